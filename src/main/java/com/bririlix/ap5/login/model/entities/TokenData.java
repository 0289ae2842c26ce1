/*
 * Gson model carrying an IMEI, a version code and a token. The fields are public, so they can be
 * set directly as well as through the setters.
 */
package com.bririlix.ap5.login.model.entities;

import com.google.gson.annotations.SerializedName;

public class TokenData {
    @SerializedName("IMEI")
    public String imei;
    /**
     * An int, so it stays 0 when the JSON lacks it.
     */
    @SerializedName("VersionCode")
    public int versionCode;
    @SerializedName("Token")
    public String token;

    public String getImei() {
        return imei;
    }

    public String getToken() {
        return token;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }
}
