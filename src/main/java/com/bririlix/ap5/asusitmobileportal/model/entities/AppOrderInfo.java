/*
 * Stores an order number for one app, identified by inventory id and name, as a LitePal database
 * row. The string fields start as empty strings rather than null, and orderNo starts at 0.
 */
package com.bririlix.ap5.asusitmobileportal.model.entities;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

public class AppOrderInfo extends DataSupport implements Serializable {
    private static final long serialVersionUID = 1L;

    private int orderNo;
    private String invID = "";
    private String appName = "";

    public String getAppName() {
        return appName;
    }

    public String getInvID() {
        return invID;
    }

    public int getOrderNo() {
        return orderNo;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setInvID(String invID) {
        this.invID = invID;
    }

    public void setOrderNo(int orderNo) {
        this.orderNo = orderNo;
    }

    /**
     * Static accessor for the serialization version constant. It does not touch any instance
     * state.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
