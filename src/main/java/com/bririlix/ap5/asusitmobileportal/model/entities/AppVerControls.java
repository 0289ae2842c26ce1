/*
 * Holds one version entry for an app: its app id, company id, version string and release notes,
 * filled from JSON by Gson and stored as a LitePal row. It links back to its app both through the
 * AppInfo reference and through an explicit numeric key.
 */
package com.bririlix.ap5.asusitmobileportal.model.entities;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

public class AppVerControls extends DataSupport implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * AppInfo.getAppVerControls looks entries up by this value through the apid column, so it must
     * equal the owning app's apID for the entry to be found.
     */
    @SerializedName("AP_ID")
    private String apId;
    @SerializedName("COMPANY_ID")
    private String companyId;
    @SerializedName("VERSION")
    private String version;
    @SerializedName("RELEASE_INFO")
    private String releaseInfo;

    private long id;

    /**
     * With AppInfo's list of these entries, this forms LitePal's one-to-many association. Gson
     * also sees this field and would fill it from a JSON key named appInfo.
     */
    private AppInfo appInfo;

    /**
     * Numeric key of the owning AppInfo row, the column LitePal's association uses, separate from
     * the apId match used by the query in AppInfo.
     */
    private long appinfo_id;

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
        return id;
    }

    public String getReleaseInfo() {
        return releaseInfo;
    }

    public String getVersion() {
        return version;
    }

    public void setApId(String apId) {
        this.apId = apId;
    }

    public void setAppInfo(AppInfo appInfo) {
        this.appInfo = appInfo;
    }

    public void setAppinfo_id(long appinfo_id) {
        this.appinfo_id = appinfo_id;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setReleaseInfo(String releaseInfo) {
        this.releaseInfo = releaseInfo;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
