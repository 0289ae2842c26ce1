/*
 * Carries a token record: the token, its update time, an imei value, application id and password,
 * a version number and a user id. Gson maps these to the camel-case JSON keys named in the
 * @SerializedName annotations. Fields start null and are filled by fluent methods that return this
 * or by void setters. equals, hashCode and toString all cover the same seven fields.
 */
package com.bririlix.ap5.login.swagger.codegen.item;

import com.google.gson.annotations.SerializedName;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Objects;

/**
 * TokenData
 */

public class TokenData {
  @SerializedName("token")
  private String token = null;

  /**
   * updateTime is kept as plain text rather than a date type, so its format is whatever the JSON
   * carries, and no parsing or validation happens here.
   */
  @SerializedName("updateTime")
  private String updateTime = null;

  @SerializedName("imei")
  private String imei = null;

  @SerializedName("appID")
  private String appID = null;

  @SerializedName("appPassword")
  private String appPassword = null;

  /**
   * The only numeric field. The boxed Integer lets an absent JSON key stay null instead of
   * becoming 0.
   */
  @SerializedName("versionCode")
  private Integer versionCode = null;

  @SerializedName("userId")
  private String userId = null;

  /**
   * Works as in the other models: null prints "null", and embedded newlines gain four spaces of
   * indent.
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

  public TokenData appID(String appID) {
    this.appID = appID;
    return this;
  }

  public TokenData appPassword(String appPassword) {
    this.appPassword = appPassword;
    return this;
  }

  @Override
  public boolean equals(Object o) {
    boolean result = true;
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    TokenData tokenData = (TokenData) o;
    // Evaluates to false at the first of the seven fields that differs by Objects.equals, with
    // nulls matching nulls, and to true only when all match. Keep this field list identical to the
    // one in hashCode.
    return !Objects.equals(this.token, tokenData.token) ||
        !Objects.equals(this.updateTime, tokenData.updateTime) ||
        !Objects.equals(this.imei, tokenData.imei) ||
        !Objects.equals(this.appID, tokenData.appID) ||
        !Objects.equals(this.appPassword, tokenData.appPassword) ||
        !Objects.equals(this.versionCode, tokenData.versionCode) ||
        !Objects.equals(this.userId, tokenData.userId) ? false : result;
  }

  /**
   *
   * @return appID
   **/
  @Schema(description = "")

  public String getAppID() {
    return appID;
  }


  /**
   *
   * @return appPassword
   **/
  @Schema(description = "")

  public String getAppPassword() {
    return appPassword;
  }


  /**
   *
   * @return imei
   **/
  @Schema(description = "")

  public String getImei() {
    return imei;
  }


  /**
   *
   * @return token
   **/
  @Schema(description = "")

  public String getToken() {
    return token;
  }


  /**
   *
   * @return updateTime
   **/
  @Schema(description = "")

  public String getUpdateTime() {
    return updateTime;
  }


  /**
   *
   * @return userId
   **/
  @Schema(description = "")

  public String getUserId() {
    return userId;
  }


  /**
   *
   * @return versionCode
   **/
  @Schema(description = "")

  public Integer getVersionCode() {
    return versionCode;
  }


  @Override
  public int hashCode() {
    return Objects.hash(token, updateTime, imei, appID, appPassword, versionCode, userId);
  }

  public TokenData imei(String imei) {
    this.imei = imei;
    return this;
  }

  public void setAppID(String appID) {
    this.appID = appID;
  }

  public void setAppPassword(String appPassword) {
    this.appPassword = appPassword;
  }

  public void setImei(String imei) {
    this.imei = imei;
  }

  public void setToken(String token) {
    this.token = token;
  }

  public void setUpdateTime(String updateTime) {
    this.updateTime = updateTime;
  }

  public void setUserId(String userId) {
    this.userId = userId;
  }

  public void setVersionCode(Integer versionCode) {
    this.versionCode = versionCode;
  }


  /**
   * Lists all seven fields one per line in declaration order, appPassword and token included
   * exactly as stored. For example, the output shows "    appPassword: null" when that field was
   * never set.
   */
  @Override
  public String toString() {
    return "class TokenData {\n" +
        "    token: " + toIndentedString(this.token) + "\n" +
        "    updateTime: " + toIndentedString(this.updateTime) + "\n" +
        "    imei: " + toIndentedString(this.imei) + "\n" +
        "    appID: " + toIndentedString(this.appID) + "\n" +
        "    appPassword: " + toIndentedString(this.appPassword) + "\n" +
        "    versionCode: " + toIndentedString(this.versionCode) + "\n" +
        "    userId: " + toIndentedString(this.userId) + "\n" +
        "}";
  }

  /**
   * Assigns the value and returns this, so new TokenData().token("t").userId("u") builds the
   * record in one expression.
   */
  public TokenData token(String token) {
    this.token = token;
    return this;
  }

  public TokenData updateTime(String updateTime) {
    this.updateTime = updateTime;
    return this;
  }

  public TokenData userId(String userId) {
    this.userId = userId;
    return this;
  }

  public TokenData versionCode(Integer versionCode) {
    this.versionCode = versionCode;
    return this;
  }
}
