/*
 * Gson request body for the Log call. Each SerializedName fixes the server's upper-case key, and
 * every field starts null. Gson leaves null fields out by default, so an unset field is left out
 * of the JSON entirely.
 */
package com.bririlix.ap5.login.swagger.codegen.item;

import com.google.gson.annotations.SerializedName;

/**
 * An app's error log as the Log call takes it.
 */
public class AppErrorLog {

  /**
   * The annotation value pins the key, so renaming a field leaves the JSON unchanged.
   */
  @SerializedName("USER_ID")
  private String USER_ID = null;

  @SerializedName("AP_ID")
  private String AP_ID = null;

  @SerializedName("ANDROID_ID")
  private String ANDROID_ID = null;

  @SerializedName("DEVICE_OS")
  private String DEVICE_OS = null;

  @SerializedName("DEVICE_NAME")
  private String DEVICE_NAME = null;

  @SerializedName("OS_VERSION")
  private String OS_VERSION = null;

  @SerializedName("TYPE")
  private String TYPE = null;

  @SerializedName("FUNCTION")
  private String FUNCTION = null;

  @SerializedName("MESSAGE")
  private String MESSAGE = null;

  /**
   * There are only setters: the object is filled, serialized and never read back here.
   */
  public void setUSERID(String USER_ID) {
    this.USER_ID = USER_ID;
  }

  public void setAPID(String AP_ID) {
    this.AP_ID = AP_ID;
  }

  public void setANDROIDID(String ANDROID_ID) {
    this.ANDROID_ID = ANDROID_ID;
  }

  public void setDEVICEOS(String DEVICE_OS) {
    this.DEVICE_OS = DEVICE_OS;
  }

  public void setDEVICENAME(String DEVICE_NAME) {
    this.DEVICE_NAME = DEVICE_NAME;
  }

  public void setOSVERSION(String OS_VERSION) {
    this.OS_VERSION = OS_VERSION;
  }

  public void setTYPE(String TYPE) {
    this.TYPE = TYPE;
  }

  public void setFUNCTION(String FUNCTION) {
    this.FUNCTION = FUNCTION;
  }

  public void setMESSAGE(String MESSAGE) {
    this.MESSAGE = MESSAGE;
  }
}
