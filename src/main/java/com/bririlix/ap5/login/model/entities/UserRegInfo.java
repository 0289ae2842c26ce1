package com.bririlix.ap5.login.model.entities;

/**
 * The registration details that a device reports when they change; LoginService sends them as the
 * web service's UserRegInfo.
 */
public class UserRegInfo {
    private String androidID;
    private String deviceOS;
    private String playServiceStatus;

    public String getAndroidID() {
        return androidID;
    }

    public String getDeviceOS() {
        return deviceOS;
    }

    public String getPlayServiceStatus() {
        return playServiceStatus;
    }

    public void setAndroidID(String androidID) {
        this.androidID = androidID;
    }

    public void setDeviceOS(String deviceOS) {
        this.deviceOS = deviceOS;
    }

    public void setPlayServiceStatus(String playServiceStatus) {
        this.playServiceStatus = playServiceStatus;
    }
}
