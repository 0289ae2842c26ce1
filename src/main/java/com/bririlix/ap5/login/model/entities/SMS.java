/*
 * Gson model pairing a phone number with a message text under the keys PHONE and MSG.
 */
package com.bririlix.ap5.login.model.entities;

import com.google.gson.annotations.SerializedName;

/**
 * Both fields are null until set, and Gson omits null fields by default.
 */
public class SMS {
    @SerializedName("PHONE")
    private String PHONE;
    @SerializedName("MSG")
    private String MSG;

    public String getMSG() {
        return MSG;
    }

    public String getPHONE() {
        return PHONE;
    }

    public void setMSG(String msg) {
        this.MSG = msg;
    }

    public void setPHONE(String phone) {
        this.PHONE = phone;
    }
}
