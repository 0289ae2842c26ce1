/*
 * Serializable description of a handset: hardware identifiers, OS details, push-registration ids
 * and a token, keyed for Gson by its SerializedName values. The eight-argument constructor fills
 * the hardware and OS fields and fixes the OS code, while activation, push and token fields come
 * from setters or JSON. The static converters copy a subset of fields into the generated codegen
 * Device type, for one item or a whole list.
 */
package com.bririlix.ap5.login.model.entities;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Device implements Serializable {

    /**
     * Fixed stream version id, also exposed by getSerialVersionUID.
     */
    private static final long serialVersionUID = 1L;

    @SerializedName("ACTIVE_ID")
    private String ActiveId;

    @SerializedName("GCM_REG_ID")
    private String GCMRegId;

    @SerializedName("JPUSH_REG_ID")
    private String JPushRegId;

    /**
     * Field and accessor names keep the spelling PlayServce, so callers must use
     * getPlayServceStatus and setPlayServceStatus.
     */
    @SerializedName("PLAY_SERVICE_STATUS")
    private String PlayServceStatus;

    @SerializedName("TOKEN_ID")
    private String TokenId;

    @SerializedName("DEVICE_NAME")
    private String Name;

    @SerializedName("WIFIMAC")
    private String WifiMac;

    @SerializedName("IMEI")
    private String IMEI;

    @SerializedName("SERIAL")
    private String BuildSerial;

    @SerializedName("DEVICE_OS")
    private String DeviceOS;

    @SerializedName("ANDROID_ID")
    private String AndroidID;

    @SerializedName("OS_VERSION")
    private String OsVersion;

    @SerializedName("COUNTRY_NAME")
    private String CountryName;

    @SerializedName("SSAID")
    private String SSAID;

    /**
     * Used by Gson and by callers that fill fields through setters.
     */
    public Device() {
    }

    public String getActiveId() {
        return ActiveId;
    }

    public String getAndroidID() { return AndroidID; }

    public String getBuildSerial() { return BuildSerial; }

    public String getCountryName() { return CountryName; }

    public String getDeviceOS() {
        return DeviceOS;
    }

    public String getGCMRegId() {
        return GCMRegId;
    }

    public String getIMEI() {
        return IMEI;
    }

    public String getJPushRegId() {
        return JPushRegId;
    }

    public String getName() {
        return Name;
    }

    public String getOsVersion() {
        return OsVersion;
    }

    public String getPlayServceStatus() {
        return PlayServceStatus;
    }

    public String getSSAID() {
        return this.SSAID;
    }

    public String getTokenId() {
        return TokenId;
    }

    public String getWifiMac() {
        return WifiMac;
    }

    public void setActiveId(String value) {
        this.ActiveId = value;
    }

    public void setAndroidID(String value) {
        this.AndroidID = value;
    }

    public void setBuildSerial(String value) {
        this.BuildSerial = value;
    }

    public void setCountryName(String value) {
        this.CountryName = value;
    }

    public void setDeviceOS(String value) {
        this.DeviceOS = value;
    }

    public void setGCMRegId(String value) {
        this.GCMRegId = value;
    }

    public void setIMEI(String value) {
        this.IMEI = value;
    }

    public void setJPushRegId(String value) {
        this.JPushRegId = value;
    }

    public void setName(String value) {
        this.Name = value;
    }

    public void setOsVersion(String value) {
        this.OsVersion = value;
    }

    public void setPlayServceStatus(String value) {
        this.PlayServceStatus = value;
    }

    public void setSSAID(String value) {
        this.SSAID = value;
    }

    public void setTokenId(String value) {
        this.TokenId = value;
    }

    public void setWifiMac(String value) {
        this.WifiMac = value;
    }

    public Device(String name, String wifiMac, String IMEI, String buildSerial
            , String AndroidID, String osVersion, String countryName, String ssaid) {
        this.Name = name;
        this.WifiMac = wifiMac;
        this.IMEI = IMEI;
        this.BuildSerial = buildSerial;
        // DeviceOS is set to "A" whatever the arguments; ActiveId, both push ids, play-service
        // status and token stay null until set.
        this.DeviceOS = "A";
        this.AndroidID = AndroidID;
        this.OsVersion = osVersion;
        this.CountryName = countryName;
        this.SSAID = ssaid;
    }

    /**
     * Copies nine fields: active id, Android id, Wi-Fi MAC, IMEI, name, play-service status, OS,
     * OS version and country; GCM and JPush ids, token, build serial and SSAID are not carried
     * over, and a null device throws NullPointerException.
     */
    public static com.bririlix.ap5.login.swagger.codegen.item.Device covertToSwaggerCodegenDevice(Device device){
        com.bririlix.ap5.login.swagger.codegen.item.Device ntfDevice = new com.bririlix.ap5.login.swagger.codegen.item.Device();
        ntfDevice.setACTIVEID(device.getActiveId());
        ntfDevice.setANDROIDID(device.getAndroidID());
        ntfDevice.setWIFIMAC(device.getWifiMac());
        ntfDevice.setIMEI(device.getIMEI());
        ntfDevice.setDEVICENAME(device.getName());
        ntfDevice.setPLAYSERVICESTATUS(device.getPlayServceStatus());
        ntfDevice.setDEVICEOS(device.getDeviceOS());
        ntfDevice.setOSVERSION(device.getOsVersion());
        ntfDevice.setCOUNTRYNAME(device.getCountryName());
        return ntfDevice;
    }

    public static List<com.bririlix.ap5.login.swagger.codegen.item.Device> covertToSwaggerCodegenDeviceList
            (List<Device> devices){
        // One converted item per device in input order; an empty list gives an empty list and a
        // null list throws NullPointerException.
        List<com.bririlix.ap5.login.swagger.codegen.item.Device> ntfDevices = new ArrayList<>();
        for(Device device : devices){
            ntfDevices.add(covertToSwaggerCodegenDevice(device));
        }
        return ntfDevices;
    }

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
