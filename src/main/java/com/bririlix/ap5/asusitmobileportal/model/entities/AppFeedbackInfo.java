/*
 * Carries one piece of user feedback with the sender's user id and device details, for Gson to
 * turn into JSON under the upper-case keys in the annotations. There is no constructor, so every
 * field starts null and is filled through its setter.
 */
package com.bririlix.ap5.asusitmobileportal.model.entities;

import com.google.gson.annotations.SerializedName;

/**
 * Plain data holder with no persistence base class, so instances exist only in memory and as JSON.
 */
public class AppFeedbackInfo {
    @SerializedName("FEEDBACK")
    private String feedback;
    @SerializedName("ANDROID_ID")
    private String androidId;
    @SerializedName("DEVICE_NAME")
    private String deviceName;
    @SerializedName("USER_ID")
    private String userId;
    @SerializedName("DEVICE_OS")
    private String deviceOs;
    @SerializedName("OS_VERSION")
    private String osVersion;

    public String getAndroidId() {
        return androidId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceOs() {
        return deviceOs;
    }

    public String getFeedback() {
        return feedback;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getUserId() {
        return userId;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceOs(String deviceOs) {
        this.deviceOs = deviceOs;
    }

    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
