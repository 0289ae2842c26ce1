/*
 * Describes one app in the catalog as delivered in the server's JSON and as stored in the local
 * database through LitePal, which persists DataSupport subclasses. Gson fills the annotated
 * fields, including a nested list of version entries. id, syncDate and orderNo are set locally.
 * Lists of apps sort by orderNo through compareTo. The version entries are either those Gson or a
 * setter supplied, or, when none were given, a fresh database query on the app id.
 */
package com.bririlix.ap5.asusitmobileportal.model.entities;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * Uses the raw Comparable, so compareTo takes Object and casts; comparing with any other type
 * throws ClassCastException.
 */
public class AppInfo extends DataSupport implements Serializable, Comparable {

    /**
     * Static, so Gson skips it and it only versions Java serialization of this class.
     */
    private static final long serialVersionUID = 1L;
    /**
     * LitePal's row id for this record, assigned when the object is saved.
     */
    private long id;
    @SerializedName("AP_ID")
    private String apID;
    @SerializedName("CATALOG_ID")
    private String catalogID;
    @SerializedName("INV_ID")
    private String invID;
    @SerializedName("CATALOG_NAME")
    private String catalogName;
    @SerializedName("APP_TYPE")
    private String appType;
    @SerializedName("VERSION")
    private String version;
    @SerializedName("COMPANY_ID")
    private String companyID;
    @SerializedName("DEVICE_OS")
    private String deviceOS;
    @SerializedName("APP_NAME")
    private String appName;
    @SerializedName("APP_DESC_NAME")
    private String appDescName;
    @SerializedName("APP_BRIEF_INTRO")
    private String appBriefIntro;
    /**
     * Stays 0 when the JSON has no DOWNLOAD_COUNT key, since primitives cannot be null.
     */
    @SerializedName("DOWNLOAD_COUNT")
    private int downloadCount;
    @SerializedName("LATEST_VERSION")
    private String latestVersion;
    @SerializedName("COLOR_CODE_UP")
    private String colorCodeUp;
    @SerializedName("COLOR_CODE_BOTTOM")
    private String colorCodeDown;
    @SerializedName("ICON_NAME")
    private String iconName;
    @SerializedName("ILLUSTRATE_FILE_NAMES")
    private String illustrateFileNames;
    /**
     * Server-supplied ordering value. It is separate from orderNo, which drives compareTo.
     */
    @SerializedName("SORT_NO")
    private int sortNo;
    @SerializedName("SOURCE_LINK")
    private String sourceLink;
    /**
     * Together with the AppInfo field in AppVerControls, this list forms a one-to-many link in
     * LitePal's mapping.
     */
    @SerializedName("AppVerControls")
    private List<AppVerControls> appVerControls;

    /**
     * Has no annotation. It is meant to be set locally, though Gson would still match a JSON key
     * named exactly syncDate.
     */
    private Date syncDate;

    /**
     * Local display position used by compareTo, 0 until setOrderNo runs.
     */
    private int orderNo;

    /**
     * Sorts ascending by orderNo. For example, orderNo 3 against 5 returns -2, so the app with 3
     * comes first, and equal numbers give 0.
     */
    public int compareTo(Object o) {
        AppInfo app = (AppInfo) o;
        return this.orderNo - app.getOrderNo();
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

    /**
     * A non-null list, even an empty one, is returned as is. Only null triggers the query.
     */
    public List<AppVerControls> getAppVerControls() {
        // Not loaded yet: read the stored version controls for this app
        if (appVerControls == null) {
            // Matches AppVerControls rows whose apId column equals this app's id. The result is
            // not stored in the field, so each call while the field is null runs the query again.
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
        return id;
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
        return version;
    }

    public void setApID(String apID) {
        this.apID = apID;
    }

    public void setAppBriefIntro(String appBriefIntro) {
        this.appBriefIntro = appBriefIntro;
    }

    public void setAppDescName(String appDescName) {
        this.appDescName = appDescName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    /**
     * Once set to a non-null list, getAppVerControls stops reading the database and returns this
     * list.
     */
    public void setAppVerControls(List<AppVerControls> appVerControls) {
        this.appVerControls = appVerControls;
    }

    public void setCatalogID(String catalogID) {
        this.catalogID = catalogID;
    }

    public void setCatalogName(String catalogName) {
        this.catalogName = catalogName;
    }

    public void setColorCodeDown(String colorCodeDown) {
        this.colorCodeDown = colorCodeDown;
    }

    public void setColorCodeUp(String colorCodeUp) {
        this.colorCodeUp = colorCodeUp;
    }

    public void setCompanyID(String companyID) {
        this.companyID = companyID;
    }

    public void setDeviceOS(String deviceOS) {
        this.deviceOS = deviceOS;
    }

    public void setDownloadCount(int downloadCount) {
        this.downloadCount = downloadCount;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIllustrateFileNames(String illustrateFileNames) {
        this.illustrateFileNames = illustrateFileNames;
    }

    public void setInvID(String invID) {
        this.invID = invID;
    }

    public void setLatestVersion(String latestVersion) {
        this.latestVersion = latestVersion;
    }

    public void setOrderNo(int orderNo) {
        this.orderNo = orderNo;
    }

    public void setSortNo(int sortNo) {
        this.sortNo = sortNo;
    }

    public void setSourceLink(String sourceLink) {
        this.sourceLink = sourceLink;
    }

    public void setSyncDate(Date syncDate) {
        this.syncDate = syncDate;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
