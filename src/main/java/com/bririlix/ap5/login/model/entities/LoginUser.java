/*
 * Process-wide holder for the logged-in user's profile: each getter returns the in-memory value if
 * one was set, otherwise it reads the USER_LOGIN shared preferences, passing most stored values
 * with the device IMEI through CommonFunction.StrDC. Setters change only the in-memory fields, and
 * nothing here writes to the preferences. getInstance has to run first, since it creates the
 * single instance, opens the preferences and builds the Device whose IMEI the decoding getters
 * pass on.
 */
package com.bririlix.ap5.login.model.entities;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Keep;

import app.util.DeviceInfoProvider;

import com.bririlix.ap5.login.common.CommonFunction;
import com.bririlix.ap5.login.common.Login;

import java.io.IOException;

@Deprecated
@Keep
public class LoginUser {
    /**
     * Single shared instance, created lazily on the first getInstance call.
     */
    private static LoginUser mLoginUser = null;
    /**
     * Created together with the instance, for the app id from CommonFunction.getApId.
     */
    private static Login mLogin = null;
    /**
     * Static, but assigned only by the constructor, which runs once.
     */
    private static SharedPreferences mPrefs;
    private final static String PREFS_NAME = "USER_LOGIN";
    private final static String USER_NAME = "USER_NAME";
    private final static String PHONE = "PHONE";
    private final static String COUNTRY_CODE = "COUNTRY_CODE";
    private final static String TOKEN_ID = "TOKEN_ID";
    private final static String PLAY_SERVICE_AVAILABLE = "PLAY_SERVICE_AVAILABLE";
    private final static String IS_REGISTER_JPUSH = "IS_REGISTER_JPUSH";
    private final static String ID = "ID";
    private final static String WORK_ID= "WORK_ID";
    private final static String SSO_STATUS="SSO_STATUS";
    private final static String SSAID="SSAID";
    /**
     * An empty string means "not set in memory" and makes the matching getter fall back to
     * preferences.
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
    private String ssaid= "";
    private Device mDevice;

    private LoginUser(Context context) {
        mPrefs = context.getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE);
        // The Device is built once here; its IMEI is the first argument to StrDC in every decoding
        // getter.
        DeviceInfoProvider mDeviceInfoProvider = new DeviceInfoProvider(context);
        mDevice = mDeviceInfoProvider.buildDevice();
    }

    /**
     * Only the first call's context is used; later calls return the same instance and ignore their
     * argument.
     */
    public static LoginUser getInstance(Context context) {
        if (null == mLoginUser) {
            mLoginUser = new LoginUser(context);
            mLogin = new Login(context, CommonFunction.getApId(context));
        }
        return mLoginUser;
    }

    public String getTokenId() {
        // The decoded stored value is returned but not cached, so each call while tokenId is ""
        // reads and decodes again; on IOException the empty field value is returned.
        if ("".equals(tokenId)) {
            try {
                return CommonFunction.StrDC(mDevice.getIMEI()
                        , mPrefs.getString(TOKEN_ID, ""));
            } catch (IOException e) {
            }
        }
        return tokenId;
    }

    public String getPlayServiceAvailable() {
        // This value is returned from preferences without StrDC, as in getIsRegisterJPush and
        // getSSAID.
        if ("".equals(PlayServiceAvailable))
            return mPrefs.getString(PLAY_SERVICE_AVAILABLE, "");
        return PlayServiceAvailable;
    }

    public String getIsRegisterJPush() {
        if ("".equals(IsRegisterJPush))
            return mPrefs.getString(IS_REGISTER_JPUSH, "");
        return IsRegisterJPush;
    }

    public String getUserName() {
        if ("".equals(UserName)) {
            try {
                return CommonFunction.StrDC(mDevice.getIMEI()
                        , mPrefs.getString(USER_NAME, ""));
            } catch (IOException e) {
                // The error is printed and the empty in-memory value returned, as in the other
                // decoding getters; getTokenId drops the exception without printing.
                e.printStackTrace();
            }
        }
        return UserName;
    }

    public String getCountryCode() {
        if ("".equals(CountryCode)) {
            try {
                return CommonFunction.StrDC(mDevice.getIMEI()
                        , mPrefs.getString(COUNTRY_CODE, ""));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return CountryCode;
    }

    public String getSSAID() {
        if ("".equals(ssaid)) {
            try {
                return mPrefs.getString(SSAID, "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return ssaid;
    }

    public String getPhoneNumber() {
        if ("".equals(PhoneNumber)) {
            try {
                return CommonFunction.StrDC(mDevice.getIMEI()
                        , mPrefs.getString(PHONE, ""));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return PhoneNumber;
    }

    public String getId() {
        if ("".equals(Id)) {
            try {
                return CommonFunction.StrDC(mDevice.getIMEI(), mPrefs.getString(ID, ""));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return Id;
    }

    public String getWorkId() {
        if ("".equals(WorkId)) {
            try {
                return CommonFunction.StrDC(mDevice.getIMEI(), mPrefs.getString(WORK_ID, ""));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return WorkId;
    }

    public String getSsoStatus() {
        if ("".equals(ssoStatus)) {
            try {
                return CommonFunction.StrDC(mDevice.getIMEI(), mPrefs.getString(SSO_STATUS, ""));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return ssoStatus;
    }

    public void setCountryCode(String value) {
        CountryCode = value;
    }

    public void setPlayServiceAvailable(String value) {
        PlayServiceAvailable = value;
    }

    public void setIsRegisterJPush(String value) {
        IsRegisterJPush = value;
    }

    public void setPhoneNumber(String value) {
        PhoneNumber = value;
    }

    public void setId(String value) {
        Id = value;
    }

    public void setWorkId(String value) {
        WorkId = value;
    }

    public void setUserName(String value) {
        UserName = value;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    /**
     * Returns the raw ssoStatus field with no fallback to preferences, unlike getSsoStatus.
     */
    public String isSsoSuccess() {
        return ssoStatus;
    }

    public void setSSAID(String ssaid){
    }

    public void setSsoStatus(String ssoStatus) {
        this.ssoStatus = ssoStatus;
    }
}
