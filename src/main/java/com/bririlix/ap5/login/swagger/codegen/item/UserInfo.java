package com.bririlix.ap5.login.swagger.codegen.item;

import com.google.gson.annotations.SerializedName;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Objects;

public class UserInfo {

  /**
   * company id.
   */
  @SerializedName("COMPANY_ID")
  private String COMPANY_ID = null;

  /**
   * userid.
   */
  @SerializedName("USER_ID")
  private String USER_ID = null;

  /**
   * 國碼.
   */
  @SerializedName("COUNTRY_CODE")
  private String COUNTRY_CODE = null;

  /**
   * 手機號碼.
   */
  @SerializedName("PHONE")
  private String PHONE = null;

  @SerializedName("AP_ID")
  private String AP_ID = null;

  @SerializedName("MAIL_ACTIVE_CODE")
  private String MAIL_ACTIVE_CODE = null;

  @SerializedName("PHONE_ACTIVE_CODE")
  private String PHONE_ACTIVE_CODE = null;

  /**
   * 語言.
   */
  @SerializedName("LANG")
  private String LANG = null;

  /**
   * Device info.
   */
  @SerializedName("Device")
  private Device device = null;

  /**
   * 員工編號.
   */
  @SerializedName("WORK_ID")
  private String WORK_ID = null;

  /**
   * Convert the given object to string with each line indented by 4 spaces (except the first line).
   */
  private String toIndentedString(Object o) {
    // A null argument prints as the text "null", so toString never fails on an unset field.
    if (o == null) {
      return "null";
    }
    // A value spanning several lines gets four spaces after each newline, so "a\nb" becomes "a\n
    // b" and stays under its label.
    return o.toString().replace("\n", "\n    ");
  }

  /**
   * Fluent setters return this for chaining and write the same field as the matching setXXX
   * method, so either style has the same effect.
   */
  public UserInfo AP_ID(String AP_ID) {
    this.AP_ID = AP_ID;
    return this;
  }

  public UserInfo COMPANY_ID(String COMPANY_ID) {
    this.COMPANY_ID = COMPANY_ID;
    return this;
  }

  public UserInfo COUNTRY_CODE(String COUNTRY_CODE) {
    this.COUNTRY_CODE = COUNTRY_CODE;
    return this;
  }

  public UserInfo LANG(String LANG) {
    this.LANG = LANG;
    return this;
  }

  public UserInfo MAIL_ACTIVE_CODE(String MAIL_ACTIVE_CODE) {
    this.MAIL_ACTIVE_CODE = MAIL_ACTIVE_CODE;
    return this;
  }

  public UserInfo PHONE(String PHONE) {
    this.PHONE = PHONE;
    return this;
  }

  public UserInfo PHONE_ACTIVE_CODE(String PHONE_ACTIVE_CODE) {
    this.PHONE_ACTIVE_CODE = PHONE_ACTIVE_CODE;
    return this;
  }

  public UserInfo USER_ID(String USER_ID) {
    this.USER_ID = USER_ID;
    return this;
  }

  public UserInfo WORK_ID(String WORK_ID) {
    this.WORK_ID = WORK_ID;
    return this;
  }

  public UserInfo device(Device device) {
    this.device = device;
    return this;
  }

  @Override
  public boolean equals(java.lang.Object o) {
    // Using getClass() rather than instanceof means a subclass instance is never equal to a
    // UserInfo, which keeps equals symmetric.
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    UserInfo userInfo = (UserInfo) o;
    // Objects.equals treats two nulls as equal, so two fresh instances are equal. Any field added
    // here must also be added to hashCode.
    return Objects.equals(this.COMPANY_ID, userInfo.COMPANY_ID) &&
        Objects.equals(this.USER_ID, userInfo.USER_ID) &&
        Objects.equals(this.COUNTRY_CODE, userInfo.COUNTRY_CODE) &&
        Objects.equals(this.PHONE, userInfo.PHONE) &&
        Objects.equals(this.AP_ID, userInfo.AP_ID) &&
        Objects.equals(this.MAIL_ACTIVE_CODE, userInfo.MAIL_ACTIVE_CODE) &&
        Objects.equals(this.PHONE_ACTIVE_CODE, userInfo.PHONE_ACTIVE_CODE) &&
        Objects.equals(this.LANG, userInfo.LANG) &&
        Objects.equals(this.device, userInfo.device) &&
        Objects.equals(this.WORK_ID, userInfo.WORK_ID);
  }

  /**
   * @return AP_ID.
  **/
  @Schema(description = "")
  public String getAPID() {
    // Getter and setter names drop the underscores, as getAPID does for AP_ID. Gson reads the
    // fields directly, so these method names do not affect the JSON keys.
    return AP_ID;
  }

  /**
   * company id.
   * @return COMPANY_ID.
  **/
  @Schema(description = "")
  public String getCOMPANYID() {
    return COMPANY_ID;
  }

  /**
   * 國碼.
   * @return COUNTRY_CODE.
  **/
  @Schema(description = "")
  public String getCOUNTRYCODE() {
    return COUNTRY_CODE;
  }

  /**
   * Device info.
   * @return device.
  **/
  @Schema(description = "")
  public Device getDevice() {
    return device;
  }

  /**
   * 語言.
   * @return LANG.
  **/
  @Schema(description = "")
  public String getLANG() {
    return LANG;
  }

  /**
   * @return MAIL_ACTIVE_CODE.
  **/
  @Schema(description = "")
  public String getMAILACTIVECODE() {
    return MAIL_ACTIVE_CODE;
  }

  /**
   * 手機號碼.
   * @return PHONE.
  **/
  @Schema(description = "")
  public String getPHONE() {
    return PHONE;
  }

  /**
   * @return PHONE_ACTIVE_CODE.
  **/
  @Schema(description = "")
  public String getPHONEACTIVECODE() {
    return PHONE_ACTIVE_CODE;
  }

  /**
   * userid.
   * @return USER_ID.
  **/
  @Schema(description = "")
  public String getUSERID() {
    return USER_ID;
  }

  /**
   * 員工編號.
   * @return WORK_ID.
  **/
  @Schema(description = "")
  public String getWORKID() {
    return WORK_ID;
  }

  @Override
  public int hashCode() {
    // Must hash exactly the fields that equals compares. All fields are mutable, so changing one
    // after the object is stored in a hash-based collection leaves it under its old hash.
    return Objects.hash(COMPANY_ID, USER_ID, COUNTRY_CODE, PHONE, AP_ID, MAIL_ACTIVE_CODE, PHONE_ACTIVE_CODE, LANG, device, WORK_ID);
  }

  /**
   * @param AP_ID set the value for AP_ID.
  **/
  public void setAPID(String AP_ID) {
    this.AP_ID = AP_ID;
  }

  /**
   * company id.
   * @param COMPANY_ID set the value for COMPANY_ID.
  **/
  public void setCOMPANYID(String COMPANY_ID) {
    this.COMPANY_ID = COMPANY_ID;
  }

  /**
   * 國碼.
   * @param COUNTRY_CODE set the value for COUNTRY_CODE.
  **/
  public void setCOUNTRYCODE(String COUNTRY_CODE) {
    this.COUNTRY_CODE = COUNTRY_CODE;
  }

  /**
   * Device info.
   * @param device set the value for device.
  **/
  public void setDevice(Device device) {
    this.device = device;
  }

  /**
   * 語言.
   * @param LANG set the value for LANG.
  **/
  public void setLANG(String LANG) {
    this.LANG = LANG;
  }

  /**
   * @param MAIL_ACTIVE_CODE set the value for MAIL_ACTIVE_CODE.
  **/
  public void setMAILACTIVECODE(String MAIL_ACTIVE_CODE) {
    this.MAIL_ACTIVE_CODE = MAIL_ACTIVE_CODE;
  }

  /**
   * 手機號碼.
   * @param PHONE set the value for PHONE.
  **/
  public void setPHONE(String PHONE) {
    this.PHONE = PHONE;
  }

  /**
   * @param PHONE_ACTIVE_CODE set the value for PHONE_ACTIVE_CODE.
  **/
  public void setPHONEACTIVECODE(String PHONE_ACTIVE_CODE) {
    this.PHONE_ACTIVE_CODE = PHONE_ACTIVE_CODE;
  }

  /**
   * userid.
   * @param USER_ID set the value for USER_ID.
  **/
  public void setUSERID(String USER_ID) {
    this.USER_ID = USER_ID;
  }

  /**
   * 員工編號.
   * @param WORK_ID set the value for WORK_ID.
  **/
  public void setWORKID(String WORK_ID) {
    this.WORK_ID = WORK_ID;
  }

  @Override
  public String toString() {
    // Prints every field, one per line, in declaration order.
    return "class UserInfo {\n" +
        "    COMPANY_ID: " + toIndentedString(COMPANY_ID) + "\n"+
        "    USER_ID: " + toIndentedString(USER_ID) + "\n"+
        "    COUNTRY_CODE: " + toIndentedString(COUNTRY_CODE) + "\n"+
        "    PHONE: " + toIndentedString(PHONE) + "\n"+
        "    AP_ID: " + toIndentedString(AP_ID) + "\n"+
        "    MAIL_ACTIVE_CODE: " + toIndentedString(MAIL_ACTIVE_CODE) + "\n"+
        "    PHONE_ACTIVE_CODE: " + toIndentedString(PHONE_ACTIVE_CODE) + "\n"+
        "    LANG: " + toIndentedString(LANG) + "\n"+
        "    device: " + toIndentedString(device) + "\n"+
        "    WORK_ID: " + toIndentedString(WORK_ID) + "\n"+
        "}";
  }
}
