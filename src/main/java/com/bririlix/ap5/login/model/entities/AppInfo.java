/*
 * App catalogue entry that Gson fills from JSON keys and LitePal stores as a table row through
 * DataSupport. Its version records come either from the JSON list or, when that list was never
 * set, from a query on the AppVerControls table matched by app id. compareTo orders entries by
 * orderNo, which has no JSON key and so is set locally, as is syncDate.
 */
package com.bririlix.ap5.login.model.entities;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import org.litepal.crud.DataSupport;

public class AppInfo extends DataSupport implements Serializable, Comparable {

    /**
     * Fixed stream version id keeps serialized instances readable across builds that leave the
     * class shape unchanged.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Row id; LitePal treats a long field named id as the primary key.
     */
    private long id;

    @SerializedName("INV_ID")
    private String invID;

    @SerializedName("AP_ID")
    private String apID;

    @SerializedName("COMPANY_ID")
    private String companyID;

    @SerializedName("CATALOG_ID")
    private String catalogID;

    @SerializedName("CATALOG_NAME")
    private String catalogName;

    @SerializedName("APP_NAME")
    private String appName;

    @SerializedName("APP_BRIEF_INTRO")
    private String appBriefIntro;

    @SerializedName("APP_DESC_NAME")
    private String appDescName;

    @SerializedName("ICON_NAME")
    private String iconName;

    @SerializedName("ILLUSTRATE_FILE_NAMES")
    private String illustrateFileNames;

    @SerializedName("SOURCE_LINK")
    private String sourceLink;

    @SerializedName("DEVICE_OS")
    private String deviceOS;

    @SerializedName("APP_TYPE")
    private String appType;

    /**
     * Numeric JSON values map to int, so a missing key leaves 0.
     */
    @SerializedName("SORT_NO")
    private int sortNo;

    @SerializedName("DOWNLOAD_COUNT")
    private int downloadCount;

    @SerializedName("VERSION")
    private String version;

    @SerializedName("LATEST_VERSION")
    private String latestVersion;

    @SerializedName("COLOR_CODE_UP")
    private String colorCodeUp;

    /**
     * JSON key COLOR_CODE_BOTTOM maps to colorCodeDown, paired with colorCodeUp above.
     */
    @SerializedName("COLOR_CODE_BOTTOM")
    private String colorCodeDown;

    /**
     * Without SerializedName, Gson uses the field names syncDate and orderNo themselves.
     */
    private Date syncDate;
    private int orderNo;

    /**
     * List of version records; when Gson leaves it null the getter falls back to the database.
     */
    @SerializedName("AppVerControls")
    private List<AppVerControls> appVerControls;

    @Override
    public int compareTo(Object other) {
        // Ascending by orderNo: 2 against 5 gives -3, so this entry sorts first; other has to be
        // an AppInfo or the cast throws ClassCastException.
        return this.orderNo - ((AppInfo) other).getOrderNo();
    }

    public String getApID() {
        return apID;
    }

    public String getAppBriefIntro() {
        return appBriefIntro;
    }

    public String getAppDescName() {
        return appDescName;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppType() {
        return appType;
    }

    public List<AppVerControls> getAppVerControls() {
        // The query result is returned without being stored in the field, so each call while the
        // list is null queries again; a null apID becomes the string "null" in the condition.
        if (appVerControls == null) {
            return DataSupport.where("apid = ?", String.valueOf(apID)).find(AppVerControls.class);
        }
        return appVerControls;
    }

    public String getCatalogID() {
        return catalogID;
    }

    public String getCatalogName() {
        return catalogName;
    }

    public String getColorCodeDown() {
        return colorCodeDown;
    }

    public String getColorCodeUp() {
        return colorCodeUp;
    }

    public String getCompanyID() {
        return companyID;
    }

    public String getDeviceOS() {
        return deviceOS;
    }

    public int getDownloadCount() {
        return downloadCount;
    }

    public String getIconName() {
        return iconName;
    }

    public long getId() {
        return this.id;
    }

    public String getIllustrateFileNames() {
        return illustrateFileNames;
    }

    public String getInvID() {
        return invID;
    }

    public String getLatestVersion() {
        return latestVersion;
    }

    public int getOrderNo() {
        return orderNo;
    }

    public int getSortNo() {
        return sortNo;
    }

    public String getSourceLink() {
        return sourceLink;
    }

    public Date getSyncDate() {
        return syncDate;
    }

    public String getVersion() {
        return this.version;
    }

    public void setApID(String value) {
        this.apID = value;
    }

    public void setAppBriefIntro(String value) {
        this.appBriefIntro = value;
    }

    public void setAppDescName(String value) {
        this.appDescName = value;
    }

    public void setAppName(String value) {
        this.appName = value;
    }

    public void setAppType(String value) {
        this.appType = value;
    }

    /**
     * A non-null list set here is returned by the getter in place of the database query.
     */
    public void setAppVerControls(List<AppVerControls> value) {
        this.appVerControls = value;
    }

    public void setCatalogID(String value) {
        this.catalogID = value;
    }

    public void setCatalogName(String value) {
        this.catalogName = value;
    }

    public void setColorCodeDown(String value) {
        this.colorCodeDown = value;
    }

    public void setColorCodeUp(String value) {
        this.colorCodeUp = value;
    }

    public void setCompanyID(String value) {
        this.companyID = value;
    }

    public void setDeviceOS(String value) {
        this.deviceOS = value;
    }

    public void setDownloadCount(int value) {
        this.downloadCount = value;
    }

    public void setIconName(String value) {
        this.iconName = value;
    }

    public void setId(long value) {
        this.id = value;
    }

    public void setIllustrateFileNames(String value) {
        this.illustrateFileNames = value;
    }

    public void setInvID(String value) {
        this.invID = value;
    }

    public void setLatestVersion(String value) {
        this.latestVersion = value;
    }

    public void setOrderNo(int value) {
        this.orderNo = value;
    }

    public void setSortNo(int value) {
        this.sortNo = value;
    }

    public void setSourceLink(String value) {
        this.sourceLink = value;
    }

    public void setSyncDate(Date value) {
        this.syncDate = value;
    }

    public void setVersion(String value) {
        this.version = value;
    }

}
