/*
 * Holds one published notice: a short text, a detail text, its type, language and publish date,
 * filled from JSON by Gson and stored as a LitePal row. id and syncDate have no annotation and are
 * managed locally, the first by LitePal on save.
 */
package com.bririlix.ap5.asusitmobileportal.model.entities;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

import org.litepal.crud.DataSupport;

public class AppPublishInfo extends DataSupport implements Serializable {
    private static final long serialVersionUID = 1L;

    @SerializedName("INFO")
    private String info;
    /**
     * Kept as the raw string from the JSON, so no date parsing or format check happens here.
     */
    @SerializedName("PUBLISH_DATE")
    private String publishDate;
    /**
     * Gson matches keys case-sensitively, so these two need the exact spellings Type and lang,
     * unlike the upper-case keys around them.
     */
    @SerializedName("Type")
    private String type;
    @SerializedName("lang")
    private String lang;

    private long id;

    @SerializedName("INFO_DETAIL")
    private String infoDetail;

    /**
     * Local timestamp for when this row was stored. A JSON key named exactly syncDate would also
     * fill it.
     */
    private Date syncDate;

    public long getId() {
        return id;
    }

    public String getInfo() {
        return info;
    }

    public String getInfoDetail() {
        return infoDetail;
    }

    public String getLang() {
        return lang;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public Date getSyncDate() {
        return syncDate;
    }

    public String getType() {
        return type;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setInfoDetail(String infoDetail) {
        this.infoDetail = infoDetail;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    public void setSyncDate(Date syncDate) {
        this.syncDate = syncDate;
    }

    public void setType(String type) {
        this.type = type;
    }
}
