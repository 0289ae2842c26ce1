/*
 * Records, as a LitePal row, the last time a named service's data was updated for one language. It
 * has no Gson annotations, so it serves as local state between updates.
 */
package com.bririlix.ap5.asusitmobileportal.model.entities;

import java.util.Date;

import org.litepal.crud.DataSupport;

public class ServiceLastUpdateTime extends DataSupport {

    /**
     * A service name and language pair identify one record. The class itself does not stop
     * duplicate pairs.
     */
    private String serviceName;
    private String lang;
    private Date lastUpdateTime;

    public String getLang() {
        return lang;
    }

    public Date getLastUpdateTime() {
        return lastUpdateTime;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setLastUpdateTime(Date lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }
}
