package com.bririlix.ap5.login.model.entities;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model for a user's device, app id, country, language, activation codes, phone, user id and
 * work id, mapped to upper-case JSON keys. PostData fills only the user id, country code, phone
 * and device before encoding it. The remaining fields stay null, and Gson's defaults leave them
 * out.
 */
public class UserInfo implements Serializable {

    /**
     * Keeping this fixed lets saved forms load again after compatible changes. Java serialization
     * of an instance with a device set also needs Device to be Serializable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Nested as a JSON object under "Device".
     */
    @SerializedName("Device")
    private Device device;

    @SerializedName("AP_ID")
    private String apID;

    @SerializedName("COUNTRY_CODE")
    private String countryCode;

    @SerializedName("LANG")
    private String lang;

    @SerializedName("MAIL_ACTIVE_CODE")
    private String mailActiveCode;

    @SerializedName("PHONE")
    private String phone;

    @SerializedName("PHONE_ACTIVE_CODE")
    private String phoneActiveCode;

    /**
     * PostData fills this with the login user's user name.
     */
    @SerializedName("USER_ID")
    private String userID;

    @SerializedName("WORK_ID")
    private String workID;

    public String getApID() {
        return apID;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public Device getDevice() {
        return this.device;
    }

    public String getLang() {
        return lang;
    }

    public String getMailActiveCode() {
        return mailActiveCode;
    }

    public String getPhone() {
        return phone;
    }

    public String getPhoneActiveCode() {
        return phoneActiveCode;
    }

    public String getUserID() {
        return userID;
    }

    public String getWorkID() {
        return workID;
    }

    public void setApID(String apID) {
        this.apID = apID;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setMailActiveCode(String mailActiveCode) {
        this.mailActiveCode = mailActiveCode;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPhoneActiveCode(String phoneActiveCode) {
        this.phoneActiveCode = phoneActiveCode;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setWorkID(String workID) {
        this.workID = workID;
    }
}
