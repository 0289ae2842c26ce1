/*
 * Holds one device's download record for an app: the user, device identifiers, app id and version,
 * first and latest download dates, and OS details. The class only carries data and has no
 * persistence base class, so it is built in code and turned to or from JSON by Gson. Gson matches
 * each field to the upper-case key in its annotation, so the JSON shape follows those keys rather
 * than the Java names.
 */
package com.bririlix.ap5.asusitmobileportal.model.entities;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class AppDeliveryControl {

    @SerializedName("USER_ID")
    private String UserID;
    @SerializedName("IMEI")
    private String IMEI;
    @SerializedName("SERIAL")
    private String Serial;
    @SerializedName("AP_ID")
    private String ApID;
    @SerializedName("VERSION")
    private String Version;
    /**
     * Gson reads and writes this field only under the annotated key, so renaming the Java field
     * leaves the wire name unchanged.
     */
    @SerializedName("FIST_DL_DATE")
    private Date FirstDlDate;
    @SerializedName("UPDATE_DATE")
    private Date UpdateDlDate;
    @SerializedName("ANDROID_ID")
    private String AndroidId;
    @SerializedName("DEVICE_OS")
    private String DeviceOS;
    @SerializedName("OS_VERSION")
    private String OsVersion;
    @SerializedName("WIFIMAC")
    private String WifiMac;

    /**
     * Fills only the user id, the two device identifiers, the Android id and the app id. Version,
     * dates, OS fields and the Wi-Fi field stay null until set, and by default Gson leaves null
     * fields out of the JSON it writes.
     */
    public AppDeliveryControl(String IMEI, String serial, String userID, String APID, String androidId) {
        this.IMEI = IMEI;
        this.Serial = serial;
        this.UserID = userID;
        this.ApID = APID;
        this.AndroidId = androidId;
    }

    public String getAndroidId() {
        return AndroidId;
    }

    public void setAndroidId(String androidId) {
        AndroidId = androidId;
    }

    public String getApID() {
        return ApID;
    }

    public void setApID(String apID) {
        ApID = apID;
    }

    public String getDeviceOS() {
        return DeviceOS;
    }

    public void setDeviceOS(String deviceOS) {
        DeviceOS = deviceOS;
    }

    public Date getFirstDlDate() {
        return FirstDlDate;
    }

    public void setFirstDlDate(Date firstDlDate) {
        FirstDlDate = firstDlDate;
    }

    public String getIMEI() {
        return IMEI;
    }

    /**
     * Needs the this qualifier because the parameter has the same name as the field, while the
     * other setters use lower-case parameters that differ from their fields.
     */
    public void setIMEI(String IMEI) {
        this.IMEI = IMEI;
    }

    public String getOsVersion() {
        return OsVersion;
    }

    public void setOsVersion(String osVersion) {
        OsVersion = osVersion;
    }

    public String getSerial() {
        return Serial;
    }

    public void setSerial(String serial) {
        Serial = serial;
    }

    public Date getUpdateDlDate() {
        return UpdateDlDate;
    }

    public void setUpdateDlDate(Date updateDlDate) {
        UpdateDlDate = updateDlDate;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public String getVersion() {
        return Version;
    }

    public void setVersion(String version) {
        Version = version;
    }
}
