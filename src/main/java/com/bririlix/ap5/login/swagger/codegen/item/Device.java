/*
 * Holds one device record of twenty mostly string fields, which Gson maps to and from JSON objects
 * keyed by the upper-case names in the @SerializedName annotations. The Schema annotations on the
 * getters describe the properties for Swagger. Each field starts null and can be filled in two
 * ways: through a fluent method named exactly like the field, which returns this so calls chain,
 * or through a void setter whose name drops the underscores. The getters read the same fields
 * back. equals, hashCode and toString all walk the same twenty fields in declaration order, so
 * instances holding equal values compare equal, hash alike and print alike. Values are stored as
 * given, with no checks.
 */
package com.bririlix.ap5.login.swagger.codegen.item;

import com.google.gson.annotations.SerializedName;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Objects;

import org.threeten.bp.OffsetDateTime;

/**
 * Device
 */

public class Device {
    @SerializedName("USER_ID")
    private String USER_ID = null;

    @SerializedName("ANDROID_ID")
    private String ANDROID_ID = null;

    @SerializedName("WIFIMAC")
    private String WIFIMAC = null;

    @SerializedName("IMEI")
    private String IMEI = null;

    @SerializedName("SERIAL")
    private String SERIAL = null;

    @SerializedName("IP_ADDRESS")
    private String IP_ADDRESS = null;

    @SerializedName("DEVICE_OS")
    private String DEVICE_OS = null;

    @SerializedName("DEVICE_NAME")
    private String DEVICE_NAME = null;

    @SerializedName("OS_VERSION")
    private String OS_VERSION = null;

    @SerializedName("VALID")
    private String VALID = null;

    @SerializedName("JPUSH_REG_ID")
    private String JPUSH_REG_ID = null;

    @SerializedName("PLAY_SERVICE_STATUS")
    private String PLAY_SERVICE_STATUS = null;

    @SerializedName("GCM_REG_ID")
    private String GCM_REG_ID = null;

    @SerializedName("TOKEN_ID")
    private String TOKEN_ID = null;

    /**
     * This is the only non-String field. equals and hashCode rely on OffsetDateTime's own
     * equality, which compares both the local date-time and the offset, so the same instant
     * written with offsets +00:00 and +08:00 counts as different.
     */
    @SerializedName("UPDATE_DATE")
    private OffsetDateTime UPDATE_DATE = null;

    @SerializedName("COUNTRY_NAME")
    private String COUNTRY_NAME = null;

    @SerializedName("IOS_ID")
    private String IOS_ID = null;

    @SerializedName("IOS_KEY")
    private String IOS_KEY = null;

    @SerializedName("IOS_REG_ID")
    private String IOS_REG_ID = null;

    @SerializedName("ACTIVE_ID")
    private String ACTIVE_ID = null;

    /**
     * Renders one field for toString. A null becomes the text "null", and every newline in the
     * value's own text gains four spaces after it, so a multi-line value such as "a\nb" prints as
     * "a\n    b" and stays indented under its label.
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }

    /**
     * The fluent setters start here, one per field. Each assigns its argument, null included, and
     * returns this, so new Device().USER_ID("u1").IMEI("i1") yields one instance with both fields
     * set and the other eighteen still null.
     */
    public Device ACTIVE_ID(String ACTIVE_ID) {
        this.ACTIVE_ID = ACTIVE_ID;
        return this;
    }

    public Device ANDROID_ID(String ANDROID_ID) {
        this.ANDROID_ID = ANDROID_ID;
        return this;
    }

    public Device COUNTRY_NAME(String COUNTRY_NAME) {
        this.COUNTRY_NAME = COUNTRY_NAME;
        return this;
    }

    public Device DEVICE_NAME(String DEVICE_NAME) {
        this.DEVICE_NAME = DEVICE_NAME;
        return this;
    }

    public Device DEVICE_OS(String DEVICE_OS) {
        this.DEVICE_OS = DEVICE_OS;
        return this;
    }

    public Device GCM_REG_ID(String GCM_REG_ID) {
        this.GCM_REG_ID = GCM_REG_ID;
        return this;
    }

    public Device IMEI(String IMEI) {
        this.IMEI = IMEI;
        return this;
    }

    public Device IOS_ID(String IOS_ID) {
        this.IOS_ID = IOS_ID;
        return this;
    }

    public Device IOS_KEY(String IOS_KEY) {
        this.IOS_KEY = IOS_KEY;
        return this;
    }

    public Device IOS_REG_ID(String IOS_REG_ID) {
        this.IOS_REG_ID = IOS_REG_ID;
        return this;
    }

    public Device IP_ADDRESS(String IP_ADDRESS) {
        this.IP_ADDRESS = IP_ADDRESS;
        return this;
    }

    public Device JPUSH_REG_ID(String JPUSH_REG_ID) {
        this.JPUSH_REG_ID = JPUSH_REG_ID;
        return this;
    }

    public Device OS_VERSION(String OS_VERSION) {
        this.OS_VERSION = OS_VERSION;
        return this;
    }

    public Device PLAY_SERVICE_STATUS(String PLAY_SERVICE_STATUS) {
        this.PLAY_SERVICE_STATUS = PLAY_SERVICE_STATUS;
        return this;
    }

    public Device SERIAL(String SERIAL) {
        this.SERIAL = SERIAL;
        return this;
    }

    public Device TOKEN_ID(String TOKEN_ID) {
        this.TOKEN_ID = TOKEN_ID;
        return this;
    }

    public Device UPDATE_DATE(OffsetDateTime UPDATE_DATE) {
        this.UPDATE_DATE = UPDATE_DATE;
        return this;
    }

    public Device USER_ID(String USER_ID) {
        this.USER_ID = USER_ID;
        return this;
    }

    public Device VALID(String VALID) {
        this.VALID = VALID;
        return this;
    }

    public Device WIFIMAC(String WIFIMAC) {
        this.WIFIMAC = WIFIMAC;
        return this;
    }


    /**
     * Two Devices are equal only when all twenty fields match by Objects.equals, where two nulls
     * count as equal. This field list must stay in step with hashCode, or equal objects could hash
     * differently in sets and maps.
     */
    @Override
    public boolean equals(Object o) {
        boolean result = true;
        if (this == o) {
            return true;
        }
        // Comparing runtime classes instead of using instanceof means an instance of a subclass
        // never equals a plain Device, even with identical field values.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Device device = (Device) o;
        // The ternary binds loosest, so the whole chain of negated comparisons is its condition.
        // The first mismatching field short-circuits to false, and only when none mismatch is
        // result, which is always true, returned. For example, two instances differing only in
        // IOS_KEY evaluate every comparison up to IOS_KEY and then yield false.
        return !Objects.equals(this.USER_ID, device.USER_ID) ||
                !Objects.equals(this.ANDROID_ID, device.ANDROID_ID) ||
                !Objects.equals(this.WIFIMAC, device.WIFIMAC) ||
                !Objects.equals(this.IMEI, device.IMEI) ||
                !Objects.equals(this.SERIAL, device.SERIAL) ||
                !Objects.equals(this.IP_ADDRESS, device.IP_ADDRESS) ||
                !Objects.equals(this.DEVICE_OS, device.DEVICE_OS) ||
                !Objects.equals(this.DEVICE_NAME, device.DEVICE_NAME) ||
                !Objects.equals(this.OS_VERSION, device.OS_VERSION) ||
                !Objects.equals(this.VALID, device.VALID) ||
                !Objects.equals(this.JPUSH_REG_ID, device.JPUSH_REG_ID) ||
                !Objects.equals(this.PLAY_SERVICE_STATUS, device.PLAY_SERVICE_STATUS) ||
                !Objects.equals(this.GCM_REG_ID, device.GCM_REG_ID) ||
                !Objects.equals(this.TOKEN_ID, device.TOKEN_ID) ||
                !Objects.equals(this.UPDATE_DATE, device.UPDATE_DATE) ||
                !Objects.equals(this.COUNTRY_NAME, device.COUNTRY_NAME) ||
                !Objects.equals(this.IOS_ID, device.IOS_ID) ||
                !Objects.equals(this.IOS_KEY, device.IOS_KEY) ||
                !Objects.equals(this.IOS_REG_ID, device.IOS_REG_ID) ||
                !Objects.equals(this.ACTIVE_ID, device.ACTIVE_ID) ? false : result;
    }

    /**
     *
     * @return activeId
     **/
    @Schema(description = "")

    public String getACTIVEID() {
        // Getter names drop the underscores used by the fields and JSON keys, so getACTIVEID reads
        // ACTIVE_ID. The Schema annotation on each getter carries an empty description.
        return ACTIVE_ID;
    }


    /**
     *
     * @return androidId
     **/
    @Schema(description = "")

    public String getANDROIDID() {
        return ANDROID_ID;
    }


    /**
     *
     * @return countryName
     **/
    @Schema(description = "")

    public String getCOUNTRYNAME() {
        return COUNTRY_NAME;
    }


    /**
     *
     * @return deviceName
     **/
    @Schema(description = "")

    public String getDEVICENAME() {
        return DEVICE_NAME;
    }


    /**
     *
     * @return deviceOs
     **/
    @Schema(description = "")

    public String getDEVICEOS() {
        return DEVICE_OS;
    }


    /**
     *
     * @return gcmRegId
     **/
    @Schema(description = "")

    public String getGCMREGID() {
        return GCM_REG_ID;
    }


    /**
     *
     * @return imei
     **/
    @Schema(description = "")

    public String getIMEI() {
        return IMEI;
    }


    /**
     *
     * @return iosId
     **/
    @Schema(description = "")

    public String getIOSID() {
        return IOS_ID;
    }


    /**
     *
     * @return iosKey
     **/
    @Schema(description = "")

    public String getIOSKEY() {
        return IOS_KEY;
    }


    /**
     *
     * @return iosRegId
     **/
    @Schema(description = "")

    public String getIOSREGID() {
        return IOS_REG_ID;
    }


    /**
     *
     * @return ipAddress
     **/
    @Schema(description = "")

    public String getIPADDRESS() {
        return IP_ADDRESS;
    }


    /**
     *
     * @return jpushRegId
     **/
    @Schema(description = "")

    public String getJPUSHREGID() {
        return JPUSH_REG_ID;
    }


    /**
     *
     * @return osVersion
     **/
    @Schema(description = "")

    public String getOSVERSION() {
        return OS_VERSION;
    }


    /**
     *
     * @return playServiceStatus
     **/
    @Schema(description = "")

    public String getPLAYSERVICESTATUS() {
        return PLAY_SERVICE_STATUS;
    }


    /**
     *
     * @return serial
     **/
    @Schema(description = "")

    public String getSERIAL() {
        return SERIAL;
    }


    /**
     *
     * @return tokenId
     **/
    @Schema(description = "")

    public String getTOKENID() {
        return TOKEN_ID;
    }


    /**
     *
     * @return updateDate
     **/
    @Schema(description = "")

    public OffsetDateTime getUPDATEDATE() {
        return UPDATE_DATE;
    }


    /**
     *
     * @return userId
     **/
    @Schema(description = "")

    public String getUSERID() {
        return USER_ID;
    }


    /**
     *
     * @return valid
     **/
    @Schema(description = "")

    public String getVALID() {
        return VALID;
    }


    /**
     *
     * @return wifimac
     **/
    @Schema(description = "")

    public String getWIFIMAC() {
        return WIFIMAC;
    }


    /**
     * Combines the same twenty fields in the same order as equals, so equal instances get equal
     * hash codes. Null fields contribute a fixed value instead of failing. Because the object is
     * mutable, changing a field after using it as a HashSet element or HashMap key leaves it filed
     * under the old hash.
     */
    @Override
    public int hashCode() {
        return Objects.hash(USER_ID, ANDROID_ID, WIFIMAC, IMEI, SERIAL, IP_ADDRESS, DEVICE_OS, DEVICE_NAME, OS_VERSION, VALID, JPUSH_REG_ID, PLAY_SERVICE_STATUS, GCM_REG_ID, TOKEN_ID, UPDATE_DATE, COUNTRY_NAME, IOS_ID, IOS_KEY, IOS_REG_ID, ACTIVE_ID);
    }

    /**
     * The void setters mirror the fluent methods: the same assignment with no return value, named
     * in bean style after the getters. Either form leaves the object in the same state.
     */
    public void setACTIVEID(String ACTIVE_ID) {
        this.ACTIVE_ID = ACTIVE_ID;
    }

    public void setANDROIDID(String ANDROID_ID) {
        this.ANDROID_ID = ANDROID_ID;
    }

    public void setCOUNTRYNAME(String COUNTRY_NAME) {
        this.COUNTRY_NAME = COUNTRY_NAME;
    }

    public void setDEVICENAME(String DEVICE_NAME) {
        this.DEVICE_NAME = DEVICE_NAME;
    }

    public void setDEVICEOS(String DEVICE_OS) {
        this.DEVICE_OS = DEVICE_OS;
    }

    public void setGCMREGID(String GCM_REG_ID) {
        this.GCM_REG_ID = GCM_REG_ID;
    }

    public void setIMEI(String IMEI) {
        this.IMEI = IMEI;
    }

    public void setIOSID(String IOS_ID) {
        this.IOS_ID = IOS_ID;
    }

    public void setIOSKEY(String IOS_KEY) {
        this.IOS_KEY = IOS_KEY;
    }

    public void setIOSREGID(String IOS_REG_ID) {
        this.IOS_REG_ID = IOS_REG_ID;
    }

    public void setIPADDRESS(String IP_ADDRESS) {
        this.IP_ADDRESS = IP_ADDRESS;
    }

    public void setJPUSHREGID(String JPUSH_REG_ID) {
        this.JPUSH_REG_ID = JPUSH_REG_ID;
    }

    public void setOSVERSION(String OS_VERSION) {
        this.OS_VERSION = OS_VERSION;
    }

    public void setPLAYSERVICESTATUS(String PLAY_SERVICE_STATUS) {
        this.PLAY_SERVICE_STATUS = PLAY_SERVICE_STATUS;
    }

    public void setSERIAL(String SERIAL) {
        this.SERIAL = SERIAL;
    }

    public void setTOKENID(String TOKEN_ID) {
        this.TOKEN_ID = TOKEN_ID;
    }

    public void setUPDATEDATE(OffsetDateTime UPDATE_DATE) {
        this.UPDATE_DATE = UPDATE_DATE;
    }

    public void setUSERID(String USER_ID) {
        this.USER_ID = USER_ID;
    }

    public void setVALID(String VALID) {
        this.VALID = VALID;
    }

    public void setWIFIMAC(String WIFIMAC) {
        this.WIFIMAC = WIFIMAC;
    }


    /**
     * Builds a multi-line text with one "    NAME: value" line per field, in declaration order.
     * With only USER_ID set to "u1", the output starts "class Device {\n    USER_ID: u1\n
     * ANDROID_ID: null" and ends with "}".
     */
    @Override
    public String toString() {
        return "class Device {\n" +
                "    USER_ID: " + toIndentedString(this.USER_ID) + "\n" +
                "    ANDROID_ID: " + toIndentedString(this.ANDROID_ID) + "\n" +
                "    WIFIMAC: " + toIndentedString(this.WIFIMAC) + "\n" +
                "    IMEI: " + toIndentedString(this.IMEI) + "\n" +
                "    SERIAL: " + toIndentedString(this.SERIAL) + "\n" +
                "    IP_ADDRESS: " + toIndentedString(this.IP_ADDRESS) + "\n" +
                "    DEVICE_OS: " + toIndentedString(this.DEVICE_OS) + "\n" +
                "    DEVICE_NAME: " + toIndentedString(this.DEVICE_NAME) + "\n" +
                "    OS_VERSION: " + toIndentedString(this.OS_VERSION) + "\n" +
                "    VALID: " + toIndentedString(this.VALID) + "\n" +
                "    JPUSH_REG_ID: " + toIndentedString(this.JPUSH_REG_ID) + "\n" +
                "    PLAY_SERVICE_STATUS: " + toIndentedString(this.PLAY_SERVICE_STATUS) + "\n" +
                "    GCM_REG_ID: " + toIndentedString(this.GCM_REG_ID) + "\n" +
                "    TOKEN_ID: " + toIndentedString(this.TOKEN_ID) + "\n" +
                "    UPDATE_DATE: " + toIndentedString(this.UPDATE_DATE) + "\n" +
                "    COUNTRY_NAME: " + toIndentedString(this.COUNTRY_NAME) + "\n" +
                "    IOS_ID: " + toIndentedString(this.IOS_ID) + "\n" +
                "    IOS_KEY: " + toIndentedString(this.IOS_KEY) + "\n" +
                "    IOS_REG_ID: " + toIndentedString(this.IOS_REG_ID) + "\n" +
                "    ACTIVE_ID: " + toIndentedString(this.ACTIVE_ID) + "\n" +
                "}";
    }
}
