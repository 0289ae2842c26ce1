/*
 * Gson model for a push record. It holds user, company, device OS, invoice and document ids, a
 * status, three key/value message pairs and the updating user. Each field maps to an upper-case
 * JSON key through SerializedName, and the getters and setters only read and write those fields,
 * with no checks or conversion.
 */
package com.bririlix.ap5.login.model.entities;

import com.google.gson.annotations.SerializedName;

/**
 * Every field is a String and stays null until set. Under Gson's default settings, null fields are
 * left out of the JSON it writes, so an unset field sends no key at all.
 */
public class Push {
    /**
     * Sent and read under "USER_ID"; each field below follows the same pattern with its own key.
     */
    @SerializedName("USER_ID")
    private String userID;
    @SerializedName("COMPANY_ID")
    private String companyID;
    @SerializedName("DEVICE_OS")
    private String deviceOS;
    @SerializedName("INV_ID")
    private String invID;
    @SerializedName("DOC_ID")
    private String docID;
    @SerializedName("STATUS")
    private String status;
    /**
     * The three MESSAGEn_KEY and MESSAGEn_VALUE pairs are independent fields. Filling one pair
     * does not touch the others, and a key can be sent without its value.
     */
    @SerializedName("MESSAGE1_KEY")
    private String message1Key;
    @SerializedName("MESSAGE1_VALUE")
    private String message1Value;
    @SerializedName("MESSAGE2_KEY")
    private String message2Key;
    @SerializedName("MESSAGE2_VALUE")
    private String message2Value;
    @SerializedName("MESSAGE3_KEY")
    private String message3Key;
    @SerializedName("MESSAGE3_VALUE")
    private String message3Value;
    /**
     * Sent under "UPDATE_USER", separate from USER_ID, so the two can hold different users.
     */
    @SerializedName("UPDATE_USER")
    private String updateUser;

    public String getCompanyID() {
        return companyID;
    }

    public String getDeviceOS() {
        return deviceOS;
    }

    public String getDocID() {
        return docID;
    }

    public String getInvID() {
        return invID;
    }

    public String getMessage1Key() {
        return message1Key;
    }

    public String getMessage1Value() {
        return message1Value;
    }

    public String getMessage2Key() {
        return message2Key;
    }

    public String getMessage2Value() {
        return message2Value;
    }

    public String getMessage3Key() {
        return message3Key;
    }

    public String getMessage3Value() {
        return message3Value;
    }

    public String getStatus() {
        return status;
    }

    public String getUpdateUser() {
        return updateUser;
    }

    public String getUserID() {
        return userID;
    }

    /**
     * Setters accept any value, null included; a null here makes Gson omit the key.
     */
    public void setCompanyID(String companyID) {
        this.companyID = companyID;
    }

    public void setDeviceOS(String deviceOS) {
        this.deviceOS = deviceOS;
    }

    public void setDocID(String docID) {
        this.docID = docID;
    }

    public void setInvID(String invID) {
        this.invID = invID;
    }

    public void setMessage1Key(String message1Key) {
        this.message1Key = message1Key;
    }

    public void setMessage1Value(String message1Value) {
        this.message1Value = message1Value;
    }

    public void setMessage2Key(String message2Key) {
        this.message2Key = message2Key;
    }

    public void setMessage2Value(String message2Value) {
        this.message2Value = message2Value;
    }

    public void setMessage3Key(String message3Key) {
        this.message3Key = message3Key;
    }

    public void setMessage3Value(String message3Value) {
        this.message3Value = message3Value;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUpdateUser(String updateUser) {
        this.updateUser = updateUser;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }
}
