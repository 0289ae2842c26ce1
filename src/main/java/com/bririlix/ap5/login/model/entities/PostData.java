/*
 * Builds a request body from the current device and login user. The user details and the caller's
 * payload are each turned into JSON with Gson and passed through CommonFunction.EncodeCompress
 * with the device IMEI, while id and codedVersion are kept as plain text. Everything is computed
 * once in the constructor, and the class then exposes only getters for its four serialized fields.
 */
package com.bririlix.ap5.login.model.entities;

import android.content.Context;

import com.bririlix.ap5.login.common.CommonFunction;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import app.util.AppLogger;
import app.util.DeviceInfoProvider;

import java.io.IOException;

public class PostData<T> {
    @SerializedName("id")
    private String id;
    @SerializedName("userInfo")
    private String userInfo;
    @SerializedName("codedVersion")
    private String codedVersion;
    @SerializedName("data")
    private String data;

    /**
     * Order matters here: the token is put on the device before setUserInfo serializes it, so the
     * encoded user info carries the token.
     */
    public PostData(Context context, T t) {
        DeviceInfoProvider deviceInfoProvider = new DeviceInfoProvider(context);
        Device device = deviceInfoProvider.buildDevice();

        // Reads from LoginUser, not LoginUserNoCoded.
        LoginUser mLoginUser = LoginUser.getInstance(context);
        UserInfo userInfo = new UserInfo();
        // The login user's name goes into the USER_ID field.
        userInfo.setUserID(mLoginUser.getUserName());
        userInfo.setCountryCode(mLoginUser.getCountryCode());
        userInfo.setPhone(mLoginUser.getPhoneNumber());

        device.setTokenId(mLoginUser.getTokenId());
        userInfo.setDevice(device);

        setUserInfo(device.getIMEI(), userInfo, context);
        setId(mLoginUser, device.getIMEI());
        setData(device.getIMEI(), t, context);
        setCodedVersion(context);
    }

    /**
     * Gson serializes t by its runtime class. On an IOException the error is logged and data stays
     * "".
     */
    private void setData(String IMEI, T t, Context context) {
        String encodeCompress = "";
        try {
            encodeCompress = CommonFunction.EncodeCompress(IMEI, new Gson().toJson(t), context);
        } catch (IOException ex) {
            AppLogger.error("ASUS_MOBILE_FRAMEWORK", "PostData", "setData", "Exception:" + ex.getMessage());
        }
        this.data = encodeCompress;
    }

    /**
     * The parameter named id carries the IMEI. For example, if the login user's id is "", the IMEI
     * is sent; otherwise the stored id is sent.
     */
    private void setId(LoginUser mLoginUser, String id)
    {
        if ("".equals(mLoginUser.getId()))
        {
            this.id = id;
        }
        else
        {
            this.id = mLoginUser.getId();
        }
    }

    /**
     * Same encoding as setData. On an IOException the error is logged and userInfo is left as "".
     */
    private void setUserInfo(String IMEI, UserInfo userInfo, Context context) {
        String encodeCompress = "";
        try {
            encodeCompress = CommonFunction.EncodeCompress(IMEI, new Gson().toJson(userInfo), context);
        } catch (IOException ex) {
            AppLogger.error("ASUS_MOBILE_FRAMEWORK", "PostData", "setUserInfo", "Exception:" + ex.getMessage());
        }
        this.userInfo = encodeCompress;
    }

    public String getCodedVersion() {
        return codedVersion;
    }

    public String getData() {
        return data;
    }

    public String getId() {
        return id;
    }

    public String getUserInfo() {
        return userInfo;
    }

    /**
     * The context is not used; the value is always "2".
     */
    public void setCodedVersion(Context context) {
        this.codedVersion = String.valueOf(2);
    }
}
