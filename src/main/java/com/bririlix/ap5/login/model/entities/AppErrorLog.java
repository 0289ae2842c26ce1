/*
 * Gson-mapped error report carrying device, user and app identifiers plus a type, function name
 * and message, with SerializedName giving each JSON key. It is either built empty and filled by
 * setters or filled in one step by the nine-argument constructor.
 */
package com.bririlix.ap5.login.model.entities;

import com.google.gson.annotations.SerializedName;

public class AppErrorLog {

    @SerializedName("ANDROID_ID")
    private String AndroidID;

    @SerializedName("AP_ID")
    private String ApID;

    @SerializedName("COMPANY_ID")
    private String CompanyID;

    @SerializedName("DEVICE_NAME")
    private String DeviceName;

    @SerializedName("DEVICE_OS")
    private String DeviceOS;

    @SerializedName("FUNCTION")
    private String Function;

    @SerializedName("MESSAGE")
    private String Message;

    @SerializedName("OS_VERSION")
    private String OsVersion;

    @SerializedName("TYPE")
    private String Type;

    @SerializedName("USER_ID")
    private String UserID;

    /**
     * No-argument constructor for Gson and for callers that fill fields through setters.
     */
    public AppErrorLog() {
    }

    public String getAndroidID() {
        return AndroidID;
    }

    public String getApID() {
        return ApID;
    }

    public String getDeviceName() {
        return DeviceName;
    }

    public String getDeviceOS() {
        return DeviceOS;
    }

    public String getFunction() {
        return Function;
    }

    public String getMessage() {
        return Message;
    }

    public String getOsVersion() {
        return OsVersion;
    }

    public String getType() {
        return Type;
    }

    public String getUserID() {
        return UserID;
    }

    public void setAndroidID(String value) {
        AndroidID = value;
    }

    public void setApID(String value) {
        ApID = value;
    }

    public void setDeviceName(String value) {
        DeviceName = value;
    }

    public void setDeviceOS(String value) {
        DeviceOS = value;
    }

    public void setFunction(String value) {
        Function = value;
    }

    public void setMessage(String value) {
        Message = value;
    }

    public void setOsVersion(String value) {
        OsVersion = value;
    }

    public void setType(String value) {
        Type = value;
    }

    public void setUserID(String value) {
        UserID = value;
    }

    /**
     * Parameter order (user, app, Android id, OS, device name, OS version, type, function,
     * message) differs from the field declaration order, so positional callers must follow this
     * signature rather than the field list.
     */
    public AppErrorLog(String userID, String apID, String androidID, String deviceOS, String deviceName, String osVersion, String type, String function, String message) {
        setUserID(userID);
        setApID(apID);
        setAndroidID(androidID);
        setDeviceOS(deviceOS);
        setDeviceName(deviceName);
        setOsVersion(osVersion);
        setType(type);
        setFunction(function);
        setMessage(message);
    }
}
