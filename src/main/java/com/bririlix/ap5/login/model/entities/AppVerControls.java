/*
 * Single release record for an app, its version and release notes, that Gson fills from JSON and
 * LitePal stores as a row through DataSupport. Rows are found from AppInfo by the apid column, and
 * each also holds a reference to its AppInfo and that row's id.
 */
package com.bririlix.ap5.login.model.entities;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

public class AppVerControls extends DataSupport implements Serializable{
    private static final long serialVersionUID = 1L;

    /**
     * LitePal primary key, as in AppInfo.
     */
    private long id;

    /**
     * The column AppInfo.getAppVerControls filters on with "apid = ?".
     */
    @SerializedName("AP_ID")
    private String apId;

    @SerializedName("COMPANY_ID")
    private String companyId;

    @SerializedName("VERSION")
    private String version;

    @SerializedName("RELEASE_INFO")
    private String releaseInfo;

    /**
     * Row id of the linked AppInfo, kept beside the appInfo object reference.
     */
    private long appinfo_id;
    private AppInfo appInfo;

    public String getApId() {
        return apId;
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }

    public long getAppinfo_id() {
        return appinfo_id;
    }

    public String getCompanyId() {
        return companyId;
    }

    public long getId() {
        return this.id;
    }

    public String getReleaseInfo() {
        return releaseInfo;
    }

    public String getVersion() {
        return version;
    }

    public void setApId(String value) {
        this.apId = value;
    }

    public void setAppInfo(AppInfo value) {
        this.appInfo = value;
    }

    public void setAppinfo_id(long value) {
        this.appinfo_id = value;
    }

    public void setCompanyId(String value) {
        this.companyId = value;
    }

    public void setId(long value) {
        this.id = value;
    }

    public void setReleaseInfo(String value) {
        this.releaseInfo = value;
    }

    public void setVersion(String value) {
        this.version = value;
    }

}
