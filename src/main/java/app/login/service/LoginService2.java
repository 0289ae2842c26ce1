/*
 * Wraps the app's sign-in server calls. Each request method builds a payload, usually wraps it in
 * PostData, serializes it to JSON with Gson and posts it through the HTTP adapter. Answers go to
 * the LoginCallback set by setListener or to a TokenCallback passed per call. Token refresh runs
 * in two steps: refreshToken stores the server's new token under TEMP keys in the TOKEN_INFO
 * preferences, then commitRefreshToken copies those TEMP values to the active keys once the server
 * confirms. The signed-in user lives in the USER_LOGIN preferences, most fields encoded with the
 * device IMEI, written by saveLoginUser and read back by getLoginUser. The preference handles and
 * editors are static, so all instances share them and each constructor call replaces them.
 */
package app.login.service;

import com.bririlix.ap5.login.common.Constants;

import android.content.Context;
import android.content.SharedPreferences;

import com.bririlix.ap5.login.common.CommonFunction;
import com.bririlix.ap5.login.model.entities.CountryCode;
import com.bririlix.ap5.login.model.entities.Device;
import com.bririlix.ap5.login.model.entities.LoginUser;
import com.bririlix.ap5.login.model.entities.Message;
import com.bririlix.ap5.login.model.entities.PostData;
import com.bririlix.ap5.login.model.entities.ReturnMsg;
import com.bririlix.ap5.login.model.entities.TokenData;
import com.bririlix.ap5.login.model.entities.TokenInfo;
import com.bririlix.ap5.login.model.entities.UserInfo;
import com.bririlix.ap5.login.model.services.interfaces.ABaseService;
import com.bririlix.ap5.login.model.services.interfaces.AHttpAdapter;
import com.google.gson.Gson;

import app.util.AppLogger;
import app.util.DeviceInfoProvider;
import app.util.ErrorReporter;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;

import org.apache.http.Header;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHeader;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The constructor fills the mContext and mLogger fields inherited from ABaseService, which the
 * request methods and insertLog rely on.
 */
public class LoginService2 extends ABaseService {

    /**
     * Shared by all instances and reassigned by every constructor call. clearTokenInfo,
     * saveLoginUser, clearLoginUser and getLoginUser all read it, so none of them can run before
     * some instance has been built.
     */
    private static SharedPreferences userLoginPrefs;
    /**
     * Holds the last editor opened by saveLoginUser or clearLoginUser; each call replaces it
     * before writing.
     */
    private static SharedPreferences.Editor userLoginEditor;
    /**
     * Used only by the static clearTokenInfo; the token response handlers open their own local
     * handle to the same TOKEN_INFO file instead.
     */
    private static SharedPreferences tokenInfoPrefs;
    private static SharedPreferences.Editor tokenInfoEditor;
    /**
     * Loaded from storage by the constructor, then filled in and saved again by registerByAzureAD
     * when registration succeeds.
     */
    protected LoginUser loginUser = null;
    /**
     * Only passed to insertLog. The request payloads take the app id from each method's own
     * parameter instead.
     */
    private String appId = "";
    /**
     * Receives the answers of requestCountryZipCode, validateUser, logout and registerByAzureAD;
     * it stays null until setListener is called.
     */
    private LoginCallback listener = null;
    private DeviceInfoProvider deviceHelper = null;
    /**
     * Replaced by a new instance in the constructor; every asynchronous POST in this class goes
     * through it.
     */
    private AHttpAdapter<Message> httpAdapter = new HttpHelper<Message>();
    /**
     * Rebuilt from DeviceInfoProvider by the constructor, saveLoginUser and getLoginUser, so each
     * encode or decode uses a freshly built Device.
     */
    private Device device = null;

    /**
     * Order matters here: both preference handles must be set before getLoginUser runs as the last
     * step, because it reads USER_LOGIN. getLoginUser also rebuilds device, so the Device built
     * just before it is replaced.
     */
    public LoginService2(Context mContext, String appId) {
        this.mContext = mContext;
        this.appId = appId;
        this.httpAdapter = new HttpHelper<Message>();
        this.mLogger = new ErrorReporter(this.mContext);
        userLoginPrefs = this.mContext.getSharedPreferences("USER_LOGIN", Context.MODE_PRIVATE);
        tokenInfoPrefs = this.mContext.getSharedPreferences("TOKEN_INFO", Context.MODE_PRIVATE);
        device = new DeviceInfoProvider(this.mContext).buildDevice();
        loginUser = getLoginUser();
    }

    /**
     * Removes every key in TOKEN_INFO, both the active and the TEMP entries, and writes
     * synchronously with commit. Although static, it uses the handle that the most recent
     * constructor call opened.
     */
    public static void clearTokenInfo() {
        tokenInfoEditor = tokenInfoPrefs.edit().clear();
        tokenInfoEditor.commit();
    }

    /**
     * Only RetID 1 reaches listener.onSuccess; any other RetID reaches listener.onFailure with no
     * error.
     * setListener must be called before the response arrives.
     */
    public void requestCountryZipCode() {
        // Only the device's country name is sent; PostData wraps it together with the Context.
        CountryCode countryCode = new CountryCode();
        countryCode.setCountryName(device.getCountryName());
        PostData<CountryCode> postData = new PostData<CountryCode>(mContext, countryCode);
        StringEntity entity = null;
        try {
            entity = new StringEntity(new Gson().toJson(postData));
        } catch (UnsupportedEncodingException e) {
            AppLogger.error("MOBILE_FRAMEWORK", "LoginService", "CountryZipCode", "StringEntity->Exception:" + e.getMessage());
            entity = null;
        }
        entity.setContentType(new BasicHeader("Content-Type", "application/json"));
        // The handler asks for the body parsed as Message, and the RetID check below reads that
        // parsed object.
        httpAdapter.PostAsync(mContext, Constants.MOBILE_PORTAL_API + "CountryCode/CountryZipCode", entity, new HttpHelper.ResponseHandler<Message>() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody, Message message) {
                if (1 == message.getRetID()) {
                    listener.onSuccess(statusCode, headers, responseBody, message);
                } else {
                    listener.onFailure(statusCode, headers, responseBody, null);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                listener.onFailure(statusCode, headers, responseBody, error);
            }
        }, Message.class);
    }

    /**
     * Posts the current token and app version to Token/RefreshTokenNew. The returned ReturnMsg is
     * the same object the handler writes into, so what it holds on return depends on whether the
     * handler has already run. The outcome always reaches callback.onResult or callback.onError.
     */
    public ReturnMsg refreshToken(final String token, final int versionCode, final TokenCallback callback) {
        // Declared final so the anonymous handler can still write into it after this method has
        // returned.
        final ReturnMsg result = new ReturnMsg();
        try {
            TokenData tokenData = new TokenData();
            tokenData.setToken(token);
            tokenData.setVersionCode(versionCode);

            PostData<TokenData> postData = new PostData<TokenData>(mContext, tokenData);
            StringEntity entity = null;
            try {
                entity = new StringEntity(new Gson().toJson(postData));
            } catch (UnsupportedEncodingException e) {
                AppLogger.error("MOBILE_FRAMEWORK", "LoginService", "refreshToken", "StringEntity->Exception:" + e.getMessage());
                entity = null;
            }
            entity.setContentType(new BasicHeader("Content-Type", "application/json"));
            AppLogger.info("SERVICE_TUNING", "LoginService", "refreshToken", "PostAsync Start");
            httpAdapter.PostAsync(mContext, Constants.MOBILE_PORTAL_API + "Token/RefreshTokenNew", entity, new HttpHelper.ResponseHandler<ReturnMsg>() {

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody, ReturnMsg message) {
                    AppLogger.info("SERVICE_TUNING", "LoginService", "refreshToken->onSuccess", "Start");
                    // A null message skips all storage work but is still passed to
                    // callback.onResult as null.
                    if (null != message) {
                        try {
                            // Opens a local handle that shadows the static field, so this handler
                            // works on the TOKEN_INFO file of this instance's own Context.
                            SharedPreferences tokenInfoPrefs = mContext.getSharedPreferences("TOKEN_INFO", Context.MODE_PRIVATE);
                            SharedPreferences.Editor tokenInfoEditor = null;
                            tokenInfoEditor = tokenInfoPrefs.edit();
                            // Every branch requires ResultState 1. Any other state falls through
                            // untouched to callback.onResult, with the server message as received.
                            if (message.getResultCode() == 1 && message.getResultState() == 1) {
                                // The new token is kept as temporary until the commit is confirmed
                                TokenInfo tokenInfo = message.getTokenInfo();
                                tokenInfoEditor.putString("TOKEN_ID_TEMP", tokenInfo.getTokenId());
                                tokenInfoEditor.putString("EXPIRED_TIME_TEMP", tokenInfo.getExpiredTime());
                                tokenInfoEditor.putLong("EXPIRED_TIME_VALUE_TEMP", tokenInfo.getExpiredTimeValue());
                                // Uses commit rather than apply, so the TEMP keys are written
                                // before the commit request starts and its handler copies them to
                                // the active keys.
                                tokenInfoEditor.commit();
                                // The callback is also handed to commitRefreshToken, so one
                                // refresh can call onResult twice: once from the commit and once
                                // at the end of this handler. commitResult holds only what the
                                // commit had set by the time it returned.
                                ReturnMsg commitResult = commitRefreshToken(token, versionCode, 0, callback);
                                result.setResultCode(commitResult.getResultCode());
                                result.setResultState(commitResult.getResultState());
                                result.setResultDesc(commitResult.getResultDesc());
                            } else if (message.getResultCode() == 0 && message.getResultState() == 1) {
                                String tokenIdTemp = tokenInfoPrefs.getString("TOKEN_ID_TEMP", "");
                                // Example: sent token A with stored TEMP token B commits B. A TEMP
                                // token equal to A, or an empty one, sets the message code to 4
                                // instead.
                                if (!tokenIdTemp.equals(token) && !"".equals(tokenIdTemp)) {
                                    ReturnMsg commitResult = commitRefreshToken(tokenIdTemp, versionCode, 0, callback);
                                    result.setResultCode(commitResult.getResultCode());
                                    result.setResultState(commitResult.getResultState());
                                    result.setResultDesc(commitResult.getResultDesc());
                                    // On commit code 1, result carries the TEMP token and its
                                    // expiry values read back from storage.
                                    if (commitResult.getResultCode() == 1) {
                                        TokenInfo tokenInfo = null;
                                        if (null == result.getTokenInfo()) {
                                            tokenInfo = new TokenInfo();
                                        } else {
                                            tokenInfo = result.getTokenInfo();
                                        }
                                        tokenInfo.setExpiredTime(tokenInfoPrefs.getString("EXPIRED_TIME_TEMP", ""));
                                        tokenInfo.setExpiredTimeValue(tokenInfoPrefs.getLong("EXPIRED_TIME_VALUE_TEMP", 0));
                                        tokenInfo.setTokenId(tokenIdTemp);
                                        result.setTokenInfo(tokenInfo);
                                    }
                                } else {
                                    // Nothing in storage changes here; only the message handed to
                                    // callback.onResult now reports code 4.
                                    message.setResultCode(4);
                                }
                            } else if (message.getResultCode() == 2 && message.getResultState() == 1) {

                            } else if (message.getResultCode() == 4 && message.getResultState() == 1) {
                                String tokenIdTemp = tokenInfoPrefs.getString("TOKEN_ID_TEMP", "");
                                if (!tokenIdTemp.equals(token) && !"".equals(tokenIdTemp)) {
                                    ReturnMsg commitResult = commitRefreshToken(tokenIdTemp, versionCode, 0, callback);
                                    result.setResultCode(commitResult.getResultCode());
                                    result.setResultState(commitResult.getResultState());
                                    result.setResultDesc(commitResult.getResultDesc());
                                    if (commitResult.getResultCode() == 1) {
                                        TokenInfo tokenInfo = null;
                                        if (null == result.getTokenInfo()) {
                                            tokenInfo = new TokenInfo();
                                        } else {
                                            tokenInfo = result.getTokenInfo();
                                        }
                                        tokenInfo.setExpiredTime(tokenInfoPrefs.getString("EXPIRED_TIME_TEMP", ""));
                                        tokenInfo.setExpiredTimeValue(tokenInfoPrefs.getLong("EXPIRED_TIME_VALUE_TEMP", 0));
                                        tokenInfo.setTokenId(tokenIdTemp);
                                        result.setTokenInfo(tokenInfo);
                                    }
                                    // The callback therefore sees the commit's code rather than
                                    // the server's 4.
                                    message.setResultCode(commitResult.getResultCode());
                                } else {
                                    // Clears through the static handle, which points at the file
                                    // opened by the latest constructor call.
                                    clearTokenInfo();
                                }
                            }
                        } catch (Exception e) {
                            // Any failure in the storage step marks result with state 20; the
                            // message still goes to onResult below.
                            result.setResultState(20);
                            AppLogger.error("MOBILE_LOGIN", "HttpHelper", "GenJsonObj", "Message:" + e.getMessage());
                        }
                    }
                    // Reached for every success response, including a null message and after an
                    // error caught above.
                    callback.onResult(statusCode, message);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    // A null body is logged as an empty string. The body text is logged under the
                    // sent token with code "6" before onError is called.
                    String tokenStr = "";
                    try {
                        if (responseBody == null) {
                            responseBody = "".getBytes();
                        }
                        tokenStr = new String(responseBody, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    insertLog(token, appId, "6", "LoginService", "refreshToken->onFailure", tokenStr);
                    callback.onError(statusCode, error);
                }
            }, ReturnMsg.class);
        } catch (Exception e) {
            // Only a failure while preparing or starting the request lands here. result then comes
            // back with state 0, and no callback is invoked from this path.
            result.setResultState(0);
            e.printStackTrace();
            AppLogger.error("MOBILE_LOGIN", "LoginService", "RefreshTokenSync", "Exception:" + e.getMessage());
        }
        return result;
    }

    /**
     * Posts the token to Token/CommitRefreshToken. On code 1 with state 1, the handler copies the
     * TEMP token values into the active keys. refreshTimes counts setup retries (see the catch
     * below).
     */
    public ReturnMsg commitRefreshToken(final String token, final int versionCode, final int refreshTimes, final TokenCallback callback) {
        // Declared final so the handlers can set values on it after this method has returned.
        final ReturnMsg result = new ReturnMsg();
        try {
            TokenData tokenData = new TokenData();
            tokenData.setToken(token);
            tokenData.setVersionCode(versionCode);
            PostData<TokenData> postData = new PostData<TokenData>(mContext, tokenData);
            StringEntity entity = null;
            try {
                entity = new StringEntity(new Gson().toJson(postData));
            } catch (UnsupportedEncodingException e) {
                AppLogger.error("MOBILE_FRAMEWORK", "LoginService", "commitRefreshToken", "StringEntity->Exception:" + e.getMessage());
                entity = null;
            }
            entity.setContentType(new BasicHeader("Content-Type", "application/json"));
            AppLogger.info("SERVICE_TUNING", "LoginService", "commitRefreshToken", "PostAsync Start");
            httpAdapter.PostAsync(mContext, Constants.MOBILE_PORTAL_API + "Token/CommitRefreshToken", entity, new HttpHelper.ResponseHandler<ReturnMsg>() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody, ReturnMsg message) {
                    AppLogger.info("SERVICE_TUNING", "LoginService", "commitRefreshToken->onSuccess", "Start");
                    if (null != message) {
                        try {
                            // The server's TokenInfo is copied first, so result holds it even if
                            // the storage work below throws.
                            result.setTokenInfo(message.getTokenInfo());

                            SharedPreferences tokenInfoPrefs = mContext.getSharedPreferences("TOKEN_INFO", Context.MODE_PRIVATE);
                            SharedPreferences.Editor tokenInfoEditor = null;
                            tokenInfoEditor = tokenInfoPrefs.edit();
                            if (message.getResultCode() == 1 && message.getResultState() == 1) {
                                // Commit confirmed: the temporary token becomes the active one
                                tokenInfoEditor.putString("TOKEN_ID", tokenInfoPrefs.getString("TOKEN_ID_TEMP", ""));
                                // A missing TEMP entry becomes an empty string or 0 in the active
                                // keys. The TEMP keys themselves stay in place after the copy.
                                tokenInfoEditor.putString("EXPIRED_TIME", tokenInfoPrefs.getString("EXPIRED_TIME_TEMP", ""));
                                tokenInfoEditor.putLong("EXPIRED_TIME_VALUE", tokenInfoPrefs.getLong("EXPIRED_TIME_VALUE_TEMP", 0));
                                tokenInfoEditor.commit();
                                // After a successful promotion the callback receives code 3, not
                                // the server's 1.
                                message.setResultCode(3);
                            } else if (message.getResultCode() == 0 && message.getResultState() == 1) {

                            } else if (message.getResultCode() == 2 && message.getResultState() == 1) {

                            } else if (message.getResultCode() == 4 && message.getResultState() == 1) {
                                AppLogger.error("MOBILE_LOGIN", "LoginService", "RefreshTokenSync->clearTokenInfo", "ReturnMsg: " + new Gson().toJson(message));
                            }

                        } catch (Exception e) {
                            // State 20 marks a failure in the storage step; the callback still
                            // runs below.
                            result.setResultState(20);
                            AppLogger.error("MOBILE_LOGIN", "HttpHelper", "GenJsonObj", "Message:" + e.getMessage());
                        }
                    }
                    // For a null message, onResult receives null.
                    callback.onResult(statusCode, message);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    // Sets state 17 on result; the error goes to onError without being logged
                    // here.
                    result.setResultState(17);
                    callback.onError(statusCode, error);
                }
            }, ReturnMsg.class);
        } catch (Exception e) {
            e.printStackTrace();
            AppLogger.error("MOBILE_LOGIN", "LoginService", "CommitRefreshTokenSync", "Exception:" + e.getMessage());
            // An exception while building or starting the request calls this method again with
            // refreshTimes + 1, while refreshTimes is at most 3. A call starting at 0 therefore
            // makes up to five attempts (0 through 4), and each retry's result replaces this one.
            if (refreshTimes <= 3) {
                return commitRefreshToken(token, versionCode, refreshTimes + 1, callback);
            }
        }
        return result;
    }

    /**
     * Posts app id, user id, work id, language and the stored device to Authenticate/ValidateUser.
     * The parsed Message goes to listener.onSuccess whatever its RetID.
     */
    @Deprecated
    public void validateUser(final String appID, final String userID, final String workID) {
        UserInfo userInfo = new UserInfo();
        userInfo.setApID(appID);
        userInfo.setUserID(userID);
        userInfo.setWorkID(workID);
        userInfo.setLang(CommonFunction.getLanguage());
        // Uses the Device held in the field, built by the constructor or the latest save or load,
        // not a freshly built one.
        userInfo.setDevice(this.device);
        PostData<UserInfo> postData = new PostData<UserInfo>(this.mContext, userInfo);
        StringEntity entity = null;
        try {
            entity = new StringEntity(new Gson().toJson(postData));
        } catch (UnsupportedEncodingException e) {
            AppLogger.error("MOBILE_FRAMEWORK", "LoginService", "PhoneActive", "StringEntity->Exception:" + e.getMessage());
            entity = null;
        }
        entity.setContentType(new BasicHeader("Content-Type", "application/json"));
        AppLogger.info("SERVICE_TUNING", "LoginService", "ValidateUser", "PostAsync Start");

        httpAdapter.PostAsync(mContext, Constants.MOBILE_PORTAL_API + "Authenticate/ValidateUser", entity, new HttpHelper.ResponseHandler<Message>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody, Message message) {
                AppLogger.info("SERVICE_TUNING", "LoginService", "ValidateUser->onSuccess", "Start");
                // No RetID check here, unlike requestCountryZipCode.
                listener.onSuccess(statusCode, headers, responseBody, message);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A null body is logged as an empty string under the user id with code "6", before
                // the listener hears of the failure.
                String tokenStr = "";
                try {
                    tokenStr = new String(responseBody == null ? "".getBytes() : responseBody, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                insertLog(userID, appId, "6", "LoginService", "ValidateUser->onFailure", tokenStr);
                listener.onFailure(statusCode, headers, responseBody, error);
            }
        }, Message.class);
    }

    /**
     * Blocking variant of validateUser over HttpURLConnection. It returns the parsed Message on
     * HTTP 200, a Message with RetID 17 on HTTP 401, RetID 1000 on a timeout and RetID 5 on an
     * unknown host. It returns null for any other status, for a body that does not parse, and for
     * any other exception.
     */
    @Deprecated
    public Message validateUserSync(String apId, String workID, String userID, String tokenID) {
        Message returnMsg = null;
        HttpURLConnection httpCon = null;
        try {
            try {
                httpCon = (HttpURLConnection) new URL(Constants.MOBILE_PORTAL_API + "Authenticate/ValidateUser").openConnection();
                // Both timeouts are in milliseconds, so connecting and reading may each wait up to
                // 8 seconds, blocking the calling thread.
                httpCon.setReadTimeout(8000);
                httpCon.setConnectTimeout(8000);
                httpCon.setRequestProperty("Content-Type", "application/json");
                httpCon.setRequestMethod("POST");
                httpCon.setDoInput(true);
                httpCon.setDoOutput(true);
                UserInfo userInfo = new UserInfo();
                userInfo.setApID(apId);
                userInfo.setUserID(userID);
                userInfo.setWorkID(workID);
                userInfo.setLang(CommonFunction.getLanguage());
                userInfo.setDevice(this.device);
                // The body is fully written and closed before getResponseCode, which then
                // completes the request and waits for the status.
                OutputStream outputStream = httpCon.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(outputStream, "UTF-8"));
                PostData<UserInfo> postData = new PostData<UserInfo>(mContext, userInfo);
                writer.write(new Gson().toJson(postData));
                writer.flush();
                writer.close();
                outputStream.close();
                int responseCode = httpCon.getResponseCode();
                String resString = "";
                if (HttpURLConnection.HTTP_OK == responseCode) {
                    // Lines are concatenated without their line breaks, which JSON parsing does
                    // not need.
                    BufferedReader in = new BufferedReader(new InputStreamReader(httpCon.getInputStream()));
                    String inputLine;
                    while ((inputLine = in.readLine()) != null)
                        resString += inputLine;
                    try {
                        // A parse failure is only logged, which leaves returnMsg null.
                        returnMsg = new Gson().fromJson(resString, Message.class);
                    } catch (Exception e) {
                        AppLogger.error("MOBILE_LOGIN", "HttpHelper", "GenJsonObj", "Message:" + e.getMessage());
                    }
                } else if (HttpURLConnection.HTTP_UNAUTHORIZED == responseCode) {
                    returnMsg = new Message();
                    returnMsg.setRetID(17);
                }

            } catch (SocketTimeoutException ste_e) {
                returnMsg = new Message();
                returnMsg.setRetID(1000);
                AppLogger.error("MOBILE_LOGIN", "LoginService", "ValidateUserSync", "Exception:" + ste_e.getMessage());

            } catch (ConnectTimeoutException cte_e) {
                returnMsg = new Message();
                returnMsg.setRetID(1000);
                AppLogger.error("MOBILE_LOGIN", "LoginService", "ValidateUserSync", "Exception:" + cte_e.getMessage());
            } catch (UnknownHostException uke_e) {
                returnMsg = new Message();
                returnMsg.setRetID(5);
                AppLogger.error("MOBILE_LOGIN", "LoginService", "ValidateUserSync", "Exception:" + uke_e.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
                AppLogger.error("MOBILE_LOGIN", "LoginService", "ValidateUserSync", "Exception:" + e.getMessage());
            }
        } finally {
            // Runs on every path, including the exception paths, so the connection is always
            // released.
            if (httpCon != null) {
                httpCon.disconnect();
            }
        }

        return returnMsg;
    }

    /**
     * Tells the server that the user of the request signs out of this device; the answer goes to
     * the listener.
     */
    public void logout(UserInfo request) {
        PostData<UserInfo> postData = new PostData<UserInfo>(mContext, request);
        StringEntity entity = null;
        try {
            entity = new StringEntity(new Gson().toJson(postData));
        } catch (UnsupportedEncodingException e) {
            AppLogger.error("MOBILE_FRAMEWORK", "LoginService", "Logout", "StringEntity->Exception:" + e.getMessage());
            // Unlike the other request methods, an encoding failure here returns without sending
            // anything and without telling the listener.
            return;
        }
        entity.setContentType(new BasicHeader("Content-Type", "application/json"));
        httpAdapter.PostAsync(mContext, Constants.MOBILE_PORTAL_API + "Authenticate/Logout", entity, new HttpHelper.ResponseHandler<Message>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody, Message message) {
                // The message is passed on as it is, with no RetID check.
                listener.onSuccess(statusCode, headers, responseBody, message);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                listener.onFailure(statusCode, headers, responseBody, error);
            }
        }, Message.class);
    }

    /**
     * Replaces any earlier listener. The handlers read this field when they fire, so responses
     * arriving later go to the new listener.
     */
    public void setListener(LoginCallback callback) {
        this.listener = callback;
    }

    /**
     * Rebuilds device first, so values are encoded with the IMEI of a freshly built Device, the
     * same source getLoginUser decodes with. The editor is cleared before the puts, so any key not
     * written here is dropped. If a put throws, commit is never reached and the stored user stays
     * as it was.
     */
    public void saveLoginUser(LoginUser loginUser) {
        device = new DeviceInfoProvider(this.mContext).buildDevice();
        userLoginEditor = userLoginPrefs.edit().clear();
        try {
            // Each non-empty value is encoded with the IMEI, and an empty one is stored as ""
            // without encoding.
            userLoginEditor.putString("USER_NAME", !"".equals(loginUser.getUserName()) ? CommonFunction.EncodeCompress(device.getIMEI(), loginUser.getUserName(), this.mContext) : "");
            // The work id is upper-cased before both the empty check and the encoding, so it is
            // always read back in upper case.
            userLoginEditor.putString("WORK_ID", !"".equals(loginUser.getWorkId().toUpperCase()) ? CommonFunction.EncodeCompress(device.getIMEI(), loginUser.getWorkId().toUpperCase(), this.mContext) : "");
            userLoginEditor.putString("COUNTRY_CODE", !"".equals(loginUser.getCountryCode()) ? CommonFunction.EncodeCompress(device.getIMEI(), loginUser.getCountryCode(), this.mContext) : "");
            userLoginEditor.putString("PHONE", !"".equals(loginUser.getPhoneNumber()) ? CommonFunction.EncodeCompress(device.getIMEI(), loginUser.getPhoneNumber(), this.mContext) : "");
            // These two flags are stored as plain text, and getLoginUser reads them back without
            // decoding.
            userLoginEditor.putString("PLAY_SERVICE_AVAILABLE", loginUser.getPlayServiceAvailable());
            userLoginEditor.putString("IS_REGISTER_JPUSH", loginUser.getIsRegisterJPush());
            userLoginEditor.putString("ID", !"".equals(loginUser.getId()) ? CommonFunction.EncodeCompress(device.getIMEI(), loginUser.getId(), this.mContext) : "");
            userLoginEditor.putString("TOKEN_ID", !"".equals(loginUser.getTokenId()) ? CommonFunction.EncodeCompress(device.getIMEI(), loginUser.getTokenId(), this.mContext) : "");
            userLoginEditor.putString("SSO_STATUS", !"".equals(loginUser.getSsoStatus()) ? CommonFunction.EncodeCompress(device.getIMEI(), loginUser.getSsoStatus(), this.mContext) : "");
            userLoginEditor.commit();
        } catch (Exception e) {
            AppLogger.error("MOBILE_LOGIN", "LoginService", "saveLoginUser->Exception", "IMEI: " + device.getIMEI() + "+" + " Exception: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Removes all USER_LOGIN keys at once; the in-memory loginUser field is left untouched.
     */
    public void clearLoginUser() {
        userLoginEditor = userLoginPrefs.edit().clear();
        userLoginEditor.commit();
    }

    public LoginUser getLoginUser() {
        // Fields are filled in order. If a decode throws, the fields before it hold stored values
        // and the later ones keep whatever storedUser already held.
        LoginUser storedUser = LoginUser.getInstance(mContext);
        // Rebuilt before decoding so the IMEI comes from the same source saveLoginUser encoded
        // with.
        device = new DeviceInfoProvider(mContext).buildDevice();
        try {
            // A missing key yields "", which goes through StrDC like any other stored value.
            storedUser.setUserName(CommonFunction.StrDC(device.getIMEI(), userLoginPrefs.getString("USER_NAME", "")));
            storedUser.setWorkId(CommonFunction.StrDC(device.getIMEI(), userLoginPrefs.getString("WORK_ID", "")));
            storedUser.setPlayServiceAvailable(userLoginPrefs.getString("PLAY_SERVICE_AVAILABLE", ""));
            storedUser.setIsRegisterJPush(userLoginPrefs.getString("IS_REGISTER_JPUSH", ""));
            storedUser.setId(CommonFunction.StrDC(device.getIMEI(), userLoginPrefs.getString("ID", "")));
            storedUser.setCountryCode(CommonFunction.StrDC(device.getIMEI(), userLoginPrefs.getString("COUNTRY_CODE", "")));
            storedUser.setPhoneNumber(CommonFunction.StrDC(device.getIMEI(), userLoginPrefs.getString("PHONE", "")));
            storedUser.setTokenId(CommonFunction.StrDC(device.getIMEI(), userLoginPrefs.getString("TOKEN_ID", "")));
            storedUser.setSsoStatus(CommonFunction.StrDC(device.getIMEI(), userLoginPrefs.getString("SSO_STATUS", "")));
        } catch (Exception e) {
            AppLogger.error("MOBILE_LOGIN", "LoginService", "getLoginUser->Exception", "IMEI: " + device.getIMEI() + "+" + " Exception: " + e.getMessage());
            e.printStackTrace();
        }
        return storedUser;
    }

    /**
     * Registers loginName with the default phone number, the given country code and the device.
     * Unlike the other requests, it posts the UserInfo itself rather than wrapping it in PostData.
     * On RetID 1 or 13 it decodes the returned ids, saves the user and clears TOKEN_INFO.
     */
    @Deprecated
    public void registerByAzureAD(final String loginName, String country_code, String apId, String tokenId) {
        UserInfo userInfo = new UserInfo();
        String phone = Constants.DEFAULT_PHONE_NUM;
        // Normalizes the country code to carry a "+": "86" becomes "+86", "+86" is kept, and null
        // or blank becomes "".
        if (country_code != null && !"".equals(country_code.trim())) {
            if (!(country_code.contains("+"))) {
                userInfo.setCountryCode("+" + country_code);
            } else {
                userInfo.setCountryCode(country_code);
            }
        } else {
            userInfo.setCountryCode("");
        }
        // A null name becomes "", and the name is trimmed for the request, but the untrimmed
        // loginName is what gets saved later.
        userInfo.setUserID(null != loginName ? loginName.trim() : "");
        userInfo.setPhone(phone);
        userInfo.setApID(apId);
        userInfo.setLang(CommonFunction.getLanguage());
        // Sets the play-services flag on the Device field, so it is sent with the request.
        if (CommonFunction.isPlayServicesAvailable(mContext)) {
            device.setPlayServceStatus("Y");
        } else {
            device.setPlayServceStatus("N");
        }
        // Logged before the device and its sign-in token are attached, so no token reaches the log.
        insertLog(loginName, appId, "4", "LoginService", "RegisterByAzureAD->PostData", new Gson().toJson(userInfo));
        device.setTokenId(tokenId);
        userInfo.setDevice(device);
        StringEntity entity = null;
        try {
            // The charset is given as UTF-8 explicitly, unlike the one-argument StringEntity
            // constructor used by the other requests.
            entity = new StringEntity(new Gson().toJson(userInfo), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            AppLogger.error("MOBILE_FRAMEWORK", "LoginService", "RegisterByAzureAD", "StringEntity->Exception:" + e.getMessage());
            entity = null;
        }
        entity.setContentType(new BasicHeader("Content-Type", "application/json"));
        AppLogger.info("SERVICE_TUNING", "LoginService", "RegisterByAzureAD", "PostAsync Start");
        httpAdapter.PostAsync(mContext, Constants.MOBILE_PORTAL_API + "Authenticate/RegisterByAzureAD", entity, new HttpHelper.ResponseHandler<Message>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody, Message message) {
                AppLogger.info("SERVICE_TUNING", "LoginService", "Register->onSuccess", "Start");
                // Only RetID 1 or 13 saves the user; any other RetID goes straight to
                // listener.onSuccess below.
                if (1 == message.getRetID() || 13 == message.getRetID()) {
                    // parse json
                    String tokenStr = "";
                    String id = "";
                    String workId = "";
                    try {
                        // RetMsg holds an IMEI-encoded JSON string. It is decoded here, and again
                        // for each of the next two fields.
                        JSONObject j = new JSONObject(CommonFunction.StrDC(device.getIMEI(), (String) message.getRetMsg()));
                        // A missing key in any of the three lookups throws JSONException, which
                        // reports onFailure and returns before anything is saved.
                        id = (String) j.get("Id");
                        tokenStr = (String) new JSONObject(CommonFunction.StrDC(device.getIMEI(), (String) message.getRetMsg())).get("TokenId");
                        workId = (String) new JSONObject(CommonFunction.StrDC(device.getIMEI(), (String) message.getRetMsg())).get("WorkId");
                    } catch (JSONException e) {
                        AppLogger.error("MOBILE_FRAMEWORK", "LoginService", "RegisterByAzureAD", "onSuccess->Exception:" + e.getMessage());
                        listener.onFailure(statusCode, headers, responseBody, e);
                        return;
                    } catch (IOException e) {
                        AppLogger.error("MOBILE_FRAMEWORK", "LoginService", "RegisterByAzureAD", "onSuccess->Exception:" + e.getMessage());
                        listener.onFailure(statusCode, headers, responseBody, e);
                        return;
                    }

                    // A reply that could not be parsed went to listener.onFailure above, so only
                    // parsed ids are saved here.
                    loginUser.setId(id);
                    loginUser.setTokenId(tokenStr);
                    loginUser.setSsoStatus("SUCCESS");
                    loginUser.setUserName(loginName);
                    // The country code is saved as it was passed in, without the "+" added for the
                    // request.
                    loginUser.setCountryCode(country_code);
                    // phone is always the default number on this path.
                    loginUser.setPhoneNumber(phone);
                    loginUser.setWorkId(workId);

                    // check device's play service and update to loginuser object
                    if (CommonFunction.isPlayServicesAvailable(mContext)) {
                        loginUser.setPlayServiceAvailable("Y");
                    } else {
                        loginUser.setPlayServiceAvailable("N");
                    }
                    // saveLoginUser rebuilds device, so it replaces the object whose flag and
                    // token were set before the request.
                    saveLoginUser(loginUser);
                    insertLog(loginName, appId, "4", "LoginService", "RegisterByAzureAD->SaveLoginUser", "WorkId: " + workId);
                    // Wipes the active and TEMP token entries only after the new user is stored.
                    clearTokenInfo();
                }
                // The listener is told of every parsed response, whatever the RetID.
                listener.onSuccess(statusCode, headers, responseBody, message);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // The failure body is logged under loginName with code "6" before the listener is
                // told; a null body is logged as an empty string.
                String tokenStr = "";
                try {
                    tokenStr = new String(responseBody == null ? "".getBytes() : responseBody, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                insertLog(loginName, appId, "6", "LoginService", "Register->onFailure", tokenStr);
                listener.onFailure(statusCode, headers, responseBody, error);
            }

        }, Message.class);
    }

    /**
     * Receives the results of the listener-based requests. onFailure can get a null error, since
     * requestCountryZipCode passes null for any RetID other than 1.
     */
    public interface LoginCallback {
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody, Message message);

        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error);
    }

    /**
     * onResult may get a message whose ResultCode this class has changed: 3 after a successful
     * commit, or 4 or the commit's code in refreshToken. onError gets the transport error as
     * reported.
     */
    public interface TokenCallback {
        public void onResult(int statusCode, ReturnMsg message);

        public void onError(int statusCode, Throwable throwable);
    }

}
