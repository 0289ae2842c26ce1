/*
 * Gson model for a server reply carrying a return id and a message, plus exception text that
 * callers can set.
 */
package com.bririlix.ap5.login.model.entities;

import com.google.gson.annotations.SerializedName;

public class Message {
    /**
     * Declared as Object, so Gson fills it with whatever JSON shape arrives: a map, list, string,
     * double or boolean.
     */
    @SerializedName("RetMsg")
    private Object RetMsg;

    /**
     * Stays 0 when the reply has no RetID.
     */
    @SerializedName("RetID")
    private int RetID;

    /**
     * Has no SerializedName, so Gson matches it by its field name "ExceptionMsg".
     */
    private String ExceptionMsg;

    public String getExceptionMsg() {
        return ExceptionMsg;
    }

    public int getRetID() {
        return RetID;
    }

    public Object getRetMsg() {
        return RetMsg;
    }

    public void setExceptionMsg(String exceptionMsg) {
        this.ExceptionMsg = exceptionMsg;
    }

    public void setRetID(int retID) {
        this.RetID = retID;
    }

    public void setRetMsg(Object retMsg) {
        this.RetMsg = retMsg;
    }
}
