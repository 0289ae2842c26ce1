/*
 * Keeps the login user's details as in-memory strings backed by the "USER_LOGIN_NO_CODED"
 * shared-preferences file, and copies details from the "USER_LOGIN" file into it. Most getters
 * return the in-memory value when it is non-empty and otherwise read the stored value under the
 * matching key. The setters change memory only, and the one path in this class that writes the
 * file is loginUserV1toV2. getInstance hands out one lazily created instance, but every
 * constructor call rebinds the static preferences handle that all getters read.
 */
package com.bririlix.ap5.login.model.entities;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Keep;

import com.bririlix.ap5.login.common.CommonFunction;

import app.util.AppLogger;
import app.util.DeviceInfoProvider;

import java.io.IOException;

@Keep
public class LoginUserNoCoded {

    /**
     * Source file for loginUserV1toV2; the getters never read it.
     */
    private static final String PREFS_NAME = "USER_LOGIN";
    /**
     * The file every getter falls back to and the migration writes into.
     */
    private static final String PREFS_NAME_NO_CODED = "USER_LOGIN_NO_CODED";

    /**
     * The same key names are used in both files, so the migration reads and writes one key per
     * field.
     */
    private static final String USER_NAME = "USER_NAME";
    private static final String WORK_ID = "WORK_ID";
    private static final String PLAY_SERVICE_AVAILABLE = "PLAY_SERVICE_AVAILABLE";
    private static final String ID = "ID";
    private static final String PHONE = "PHONE";
    private static final String TOKEN_ID = "TOKEN_ID";
    private static final String COUNTRY_CODE = "COUNTRY_CODE";
    private static final String IS_REGISTER_JPUSH = "IS_REGISTER_JPUSH";
    private static final String SSO_STATUS = "SSO_STATUS";
    private static final String SSAID = "SSAID";

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static LoginUserNoCoded mLoginUserNoCoded = null;
    /**
     * Static and shared by all instances, yet reassigned by each constructor call, so the most
     * recently built instance decides which handle every instance reads.
     */
    private static SharedPreferences mPrefs;

    /**
     * An empty string means "not set in memory": each getter that falls back to the file treats ""
     * as the cue to read the stored value.
     */
    private String UserName = "";
    private String CountryCode = "";

    private String PhoneNumber = "";
    private String WorkId = "";
    private String PlayServiceAvailable = "";
    private String IsRegisterJPush = "";
    private String Id = "";
    private String tokenId = "";
    private String ssoStatus = "";
    /**
     * Held in memory only, with no key and no file fallback, so it is lost when the instance is.
     */
    private String azureAccessToken = "";
    private String ssaid = "";

    /**
     * Both the singleton and the temporary instance in loginUserV1toV2 go through here, and both
     * bind mPrefs to the same file.
     */
    protected LoginUserNoCoded(Context context) {
        this.mPrefs = context.getSharedPreferences(PREFS_NAME_NO_CODED, Context.MODE_PRIVATE);
    }

    /**
     * Only the first call's context is used; later calls return the same instance whatever context
     * they pass.
     */
    public static LoginUserNoCoded getInstance(Context context) {
        if (mLoginUserNoCoded == null) {
            mLoginUserNoCoded = new LoginUserNoCoded(context);
        }
        return mLoginUserNoCoded;
    }

    public String getAzureAccessToken() {
        return azureAccessToken;
    }

    public String getCountryCode() {
        // When nothing was set in memory, the stored COUNTRY_CODE value is returned, or "" if the
        // key is absent; the read is not cached, so each call reads the file again. After
        // setCountryCode with a non-empty value, that value wins over the stored one.
        if ("".equals(CountryCode)) {
            try {
                return mPrefs.getString(COUNTRY_CODE, "");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return CountryCode;
    }

    public String getId() {
        if ("".equals(Id)) {
            try {
                return mPrefs.getString(ID, "");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return Id;
    }

    public String getIsRegisterJPush() {
        if ("".equals(IsRegisterJPush)) {
            // Unlike most getters here, the file read has no try block, so a failure reaches the
            // caller.
            return mPrefs.getString(IS_REGISTER_JPUSH, "");
        }
        return IsRegisterJPush;
    }

    public String getPhoneNumber() {
        if ("".equals(PhoneNumber)) {
            try {
                return mPrefs.getString(PHONE, "");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return PhoneNumber;
    }

    public String getPlayServiceAvailable() {
        if ("".equals(PlayServiceAvailable)) {
            return mPrefs.getString(PLAY_SERVICE_AVAILABLE, "");
        }
        return PlayServiceAvailable;
    }

    public String getSSAID() {
        if ("".equals(ssaid)) {
            try {
                return mPrefs.getString(SSAID, "");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return ssaid;
    }

    public String getSsoStatus() {
        if ("".equals(ssoStatus)) {
            try {
                return mPrefs.getString(SSO_STATUS, "");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return ssoStatus;
    }

    public String getTokenId() {
        if ("".equals(tokenId)) {
            try {
                return mPrefs.getString(TOKEN_ID, "");
            } catch (Exception ex) {
            }
        }
        return tokenId;
    }

    public String getUserName() {
        if ("".equals(UserName)) {
            try {
                return mPrefs.getString(USER_NAME, "");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return UserName;
    }

    public String getWorkId() {
        if ("".equals(WorkId)) {
            try {
                return mPrefs.getString(WORK_ID, "");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return WorkId;
    }

    /**
     * Returns only the in-memory status, with no file fallback, so it gives "" until setSsoStatus
     * is called on this instance, whereas getSsoStatus would read the stored value.
     */
    public String isSsoSuccess() {
        return ssoStatus;
    }

    /**
     * Convert user info from v1 to v2
     *
     * @param context: App context
     */
    public void loginUserV1toV2(Context context) {
        // Works on a fresh instance rather than this one; building it also rebinds the shared
        // static mPrefs.
        LoginUserNoCoded loginUserNoCoded = new LoginUserNoCoded(context);
        SharedPreferences prefsStored = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences prefsNoCodedStored = context.getSharedPreferences(PREFS_NAME_NO_CODED, Context.MODE_PRIVATE);
        // A separate file whose CODED_VERSION key is written once the copied values are committed.
        SharedPreferences prefsCodedVersion = context.getSharedPreferences("CODED_VERSION", Context.MODE_PRIVATE);
        // Runs only when the source file has a user name and the target file has none. The write
        // below always puts USER_NAME, so after a successful commit this check fails and the copy
        // is not repeated.
        if (prefsStored.contains(USER_NAME) && !prefsNoCodedStored.contains(USER_NAME)) {
            DeviceInfoProvider deviceInfoProvider = new DeviceInfoProvider(context);
            Device device = deviceInfoProvider.buildDevice();
            try {
                // Each source value goes through CommonFunction.StrDC together with the device
                // IMEI. User name, work id and id also have all whitespace removed, e.g. "ab 12"
                // becomes "ab12". An IOException from any of these calls skips every write below.
                loginUserNoCoded.setUserName(CommonFunction.StrDC(device.getIMEI(), prefsStored.getString(USER_NAME, "")).replaceAll("\\s+", ""));
                loginUserNoCoded.setWorkId(CommonFunction.StrDC(device.getIMEI(), prefsStored.getString(WORK_ID, "")).replaceAll("\\s+", ""));
                // Copied as stored, without going through StrDC.
                loginUserNoCoded.setPlayServiceAvailable((prefsStored.getString(PLAY_SERVICE_AVAILABLE, "")));
                loginUserNoCoded.setId(CommonFunction.StrDC(device.getIMEI(), prefsStored.getString(ID, "")).replaceAll("\\s+", ""));
                loginUserNoCoded.setTokenId(CommonFunction.StrDC(device.getIMEI(), prefsStored.getString(TOKEN_ID, "")));
                loginUserNoCoded.setPhoneNumber(CommonFunction.StrDC(device.getIMEI(), prefsStored.getString(PHONE, "")));
                loginUserNoCoded.setSsoStatus(CommonFunction.StrDC(device.getIMEI(), prefsStored.getString(SSO_STATUS, "")));

                // Store LoginUser info after converting version
                SharedPreferences.Editor editor = prefsNoCodedStored.edit().clear();
                try {
                    // The getter returns the temporary instance's value or, when that is "", falls
                    // back to the target file. For USER_NAME that file was just checked to be
                    // empty, so "" is stored in that case.
                    editor.putString(USER_NAME, !"".equalsIgnoreCase(loginUserNoCoded.getUserName()) ? loginUserNoCoded.getUserName() : "");
                    // The work id is stored upper-cased, e.g. "ab12" becomes "AB12".
                    editor.putString(WORK_ID, !"".equalsIgnoreCase(loginUserNoCoded.getWorkId()) ? loginUserNoCoded.getWorkId().toUpperCase() : "");
                    editor.putString(PLAY_SERVICE_AVAILABLE, loginUserNoCoded.getPlayServiceAvailable());
                    editor.putString(ID, !"".equals(loginUserNoCoded.getId()) ? loginUserNoCoded.getId() : "");
                    editor.putString(TOKEN_ID, !"".equals(loginUserNoCoded.getTokenId()) ? loginUserNoCoded.getTokenId() : "");
                    editor.putString(PHONE, !"".equals(loginUserNoCoded.getPhoneNumber()) ? loginUserNoCoded.getPhoneNumber() : "");
                    editor.putString(SSO_STATUS, !"".equals(loginUserNoCoded.getSsoStatus()) ? loginUserNoCoded.getSsoStatus() : "");
                    // commit writes synchronously, and the version marker is written only after
                    // it, so the marker is skipped if a put above throws.
                    editor.commit();

                    // Records the value 3 under CODED_VERSION in its own file, separate from the
                    // user data.
                    SharedPreferences.Editor editor1 = prefsCodedVersion.edit();
                    editor1.putString("CODED_VERSION", String.valueOf(3));
                    editor1.commit();
                } catch (Exception ex) {
                    // A failure while writing is logged. The next call runs again only if
                    // USER_NAME never reached the target file.
                    AppLogger.error("MOBILE_LOGIN", "LoginUser", "loginUserV1toV2->Exception", "Exception: " + ex.getMessage());
                    ex.printStackTrace();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }

    public void setAzureAccessToken(String azureAccessToken) {
        this.azureAccessToken = azureAccessToken;
    }

    /**
     * Like every setter here, this changes memory only; nothing is written to the preferences
     * file.
     */
    public void setCountryCode(String countryCode) {
        CountryCode = countryCode;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setIsRegisterJPush(String isRegisterJPush) {
        IsRegisterJPush = isRegisterJPush;
    }

    public void setPhoneNumber(String phoneNumber) {
        PhoneNumber = phoneNumber;
    }

    public void setPlayServiceAvailable(String playServiceAvailable) {
        PlayServiceAvailable = playServiceAvailable;
    }

    public void setSSAID(String ssaid) {
    }

    public void setSsoStatus(String ssoStatus) {
        this.ssoStatus = ssoStatus;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public void setUserName(String userName) {
        this.UserName = userName;
    }

    public void setWorkId(String workId) {
        this.WorkId = workId;
    }
}
