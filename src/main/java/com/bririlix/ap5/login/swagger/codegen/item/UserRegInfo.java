package com.bririlix.ap5.login.swagger.codegen.item;

import com.google.gson.annotations.SerializedName;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Objects;

import org.threeten.bp.OffsetDateTime;

/**
 * User registration info model.
 */
public class UserRegInfo  {
  /**
** ANDROID_ID.   **/
  @SerializedName("ANDROID_ID")
  private String ANDROID_ID = null;

  /**
** 啟用碼.   **/
  @SerializedName("ACTIVE_ID")
  private String ACTIVE_ID = null;

  /**
** company id.   **/
  @SerializedName("COMPANY_ID")
  private String COMPANY_ID = null;

  /**
** userid.   **/
  @SerializedName("USER_ID")
  private String USER_ID = null;

  /**
** APP_ID.   **/
  @SerializedName("APP_ID")
  private String APP_ID = null;

  /**
** 設備 ios 或 Android.   **/
  @SerializedName("DEVICE_OS")
  private String DEVICE_OS = null;

  /**
** 手機IMEI.   **/
  @SerializedName("IMEI")
  private String IMEI = null;

  /**
** 手機WIFIMAC.   **/
  @SerializedName("WIFIMAC")
  private String WIFIMAC = null;

  /**
** 設備名稱.   **/
  @SerializedName("DEVICE_NAME")
  private String DEVICE_NAME = null;

  /**
** 作業系統版本.   **/
  @SerializedName("OS_VERSION")
  private String OS_VERSION = null;

  /**
** 帳戶狀態.   **/
  @SerializedName("STATUS")
  private String STATUS = null;

  /**
** JPUSH_REG_TOKEN.   **/
  @SerializedName("JPUSH_REG_ID")
  private String JPUSH_REG_ID = null;

  /**
** Google Play Services check status.   **/
  @SerializedName("PLAY_SERVICE_STATUS")
  private String PLAY_SERVICE_STATUS = null;

  /**
** GCM_REG_TOKEN.   **/
  @SerializedName("GCM_REG_ID")
  private String GCM_REG_ID = null;

  /**
** token id   **/
  @SerializedName("TOKEN_ID")
  private String TOKEN_ID = null;

  /**
** reg_date   **/
  @SerializedName("REG_DATE")
  private OffsetDateTime REG_DATE = null;

  /**
** up_reg_date   **/
  @SerializedName("UP_REG_DATE")
  private OffsetDateTime UP_REG_DATE = null;

  /**
** IOS_ID   **/
  @SerializedName("IOS_ID")
  private String IOS_ID = null;

  /**
** IOS_KEY   **/
  @SerializedName("IOS_KEY")
  private String IOS_KEY = null;

  /**
** iOS registration id.   **/
  @SerializedName("IOS_REG_ID")
  private String IOS_REG_ID = null;

  /**
** refresh_token_id   **/
  @SerializedName("REFRESH_TOKEN_ID")
  private String REFRESH_TOKEN_ID = null;

  /**
** token_expired_time   **/
  @SerializedName("TOKEN_EXPIRED_TIME")
  private OffsetDateTime TOKEN_EXPIRED_TIME = null;

  /**
** refresh_token_id_temp   **/
  @SerializedName("REFRESH_TOKEN_ID_TEMP")
  private String REFRESH_TOKEN_ID_TEMP = null;

  /**
** token_expired_time_temp   **/
  @SerializedName("TOKEN_EXPIRED_TIME_TEMP")
  private OffsetDateTime TOKEN_EXPIRED_TIME_TEMP = null;

  /**
** refresh_token_json   **/
  @SerializedName("REFRESH_TOKEN_JSON")
  private String REFRESH_TOKEN_JSON = null;

  /**
** update_date   **/
  @SerializedName("UPDATE_DATE")
  private OffsetDateTime UPDATE_DATE = null;

  /**
   * Convert the given object to string with each line indented by 4 spaces (except the first line).
   */
  private String toIndentedString(Object o) {
    // A null value prints as "null", and every newline inside a value is followed by four spaces,
    // so "x\ny" becomes "x\n    y" and nests under its label.
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

  public UserRegInfo ACTIVE_ID(String ACTIVE_ID) {
    this.ACTIVE_ID = ACTIVE_ID;
    return this;
  }

  public UserRegInfo ANDROID_ID(String ANDROID_ID) {
    this.ANDROID_ID = ANDROID_ID;
    return this;
  }

  public UserRegInfo APP_ID(String APP_ID) {
    this.APP_ID = APP_ID;
    return this;
  }

  public UserRegInfo COMPANY_ID(String COMPANY_ID) {
    this.COMPANY_ID = COMPANY_ID;
    return this;
  }

  public UserRegInfo DEVICE_NAME(String DEVICE_NAME) {
    this.DEVICE_NAME = DEVICE_NAME;
    return this;
  }

  public UserRegInfo DEVICE_OS(String DEVICE_OS) {
    this.DEVICE_OS = DEVICE_OS;
    return this;
  }

  public UserRegInfo GCM_REG_ID(String GCM_REG_ID) {
    this.GCM_REG_ID = GCM_REG_ID;
    return this;
  }

  public UserRegInfo IMEI(String IMEI) {
    this.IMEI = IMEI;
    return this;
  }

  public UserRegInfo IOS_ID(String IOS_ID) {
    this.IOS_ID = IOS_ID;
    return this;
  }

  public UserRegInfo IOS_KEY(String IOS_KEY) {
    this.IOS_KEY = IOS_KEY;
    return this;
  }

  public UserRegInfo IOS_REG_ID(String IOS_REG_ID) {
    this.IOS_REG_ID = IOS_REG_ID;
    return this;
  }

  public UserRegInfo JPUSH_REG_ID(String JPUSH_REG_ID) {
    this.JPUSH_REG_ID = JPUSH_REG_ID;
    return this;
  }

  public UserRegInfo OS_VERSION(String OS_VERSION) {
    this.OS_VERSION = OS_VERSION;
    return this;
  }

  public UserRegInfo PLAY_SERVICE_STATUS(String PLAY_SERVICE_STATUS) {
    this.PLAY_SERVICE_STATUS = PLAY_SERVICE_STATUS;
    return this;
  }

  public UserRegInfo REFRESH_TOKEN_ID(String REFRESH_TOKEN_ID) {
    this.REFRESH_TOKEN_ID = REFRESH_TOKEN_ID;
    return this;
  }

  public UserRegInfo REFRESH_TOKEN_ID_TEMP(String REFRESH_TOKEN_ID_TEMP) {
    this.REFRESH_TOKEN_ID_TEMP = REFRESH_TOKEN_ID_TEMP;
    return this;
  }

  public UserRegInfo REFRESH_TOKEN_JSON(String REFRESH_TOKEN_JSON) {
    this.REFRESH_TOKEN_JSON = REFRESH_TOKEN_JSON;
    return this;
  }

  /**
   * REG_DATE, UP_REG_DATE, TOKEN_EXPIRED_TIME, TOKEN_EXPIRED_TIME_TEMP and UPDATE_DATE are the
   * only non-String fields. Their type is the ThreeTen backport OffsetDateTime, not
   * java.time.OffsetDateTime, and the two types are not interchangeable in these signatures.
   */
  public UserRegInfo REG_DATE(OffsetDateTime REG_DATE) {
    this.REG_DATE = REG_DATE;
    return this;
  }

  public UserRegInfo STATUS(String STATUS) {
    this.STATUS = STATUS;
    return this;
  }

  public UserRegInfo TOKEN_EXPIRED_TIME(OffsetDateTime TOKEN_EXPIRED_TIME) {
    this.TOKEN_EXPIRED_TIME = TOKEN_EXPIRED_TIME;
    return this;
  }

  public UserRegInfo TOKEN_EXPIRED_TIME_TEMP(OffsetDateTime TOKEN_EXPIRED_TIME_TEMP) {
    this.TOKEN_EXPIRED_TIME_TEMP = TOKEN_EXPIRED_TIME_TEMP;
    return this;
  }

  public UserRegInfo TOKEN_ID(String TOKEN_ID) {
    this.TOKEN_ID = TOKEN_ID;
    return this;
  }

  public UserRegInfo UPDATE_DATE(OffsetDateTime UPDATE_DATE) {
    this.UPDATE_DATE = UPDATE_DATE;
    return this;
  }

  public UserRegInfo UP_REG_DATE(OffsetDateTime UP_REG_DATE) {
    this.UP_REG_DATE = UP_REG_DATE;
    return this;
  }

  public UserRegInfo USER_ID(String USER_ID) {
    this.USER_ID = USER_ID;
    return this;
  }

  public UserRegInfo WIFIMAC(String WIFIMAC) {
    this.WIFIMAC = WIFIMAC;
    return this;
  }

  @Override
  public boolean equals(java.lang.Object o) {
    // This identity check only short-cuts the common case. The field comparison below gives the
    // same answer for the same object.
    if (this == o) {
      return true;
    }
    // Using getClass() rather than instanceof means a subclass instance is never equal to a
    // UserRegInfo. This keeps equals symmetric.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    UserRegInfo userInfo = (UserRegInfo) o;
    // Compares all 26 fields with Objects.equals, so two nulls match. OffsetDateTime equality
    // includes the offset. For example, 10:00+08:00 and 02:00Z are the same instant but still make
    // two records unequal. A new field must appear here, in hashCode and in toString.
    return Objects.equals(this.ANDROID_ID, userInfo.ANDROID_ID) &&
        Objects.equals(this.ACTIVE_ID, userInfo.ACTIVE_ID) &&
        Objects.equals(this.COMPANY_ID, userInfo.COMPANY_ID) &&
        Objects.equals(this.USER_ID, userInfo.USER_ID) &&
        Objects.equals(this.APP_ID, userInfo.APP_ID) &&
        Objects.equals(this.DEVICE_OS, userInfo.DEVICE_OS) &&
        Objects.equals(this.IMEI, userInfo.IMEI) &&
        Objects.equals(this.WIFIMAC, userInfo.WIFIMAC) &&
        Objects.equals(this.DEVICE_NAME, userInfo.DEVICE_NAME) &&
        Objects.equals(this.OS_VERSION, userInfo.OS_VERSION) &&
        Objects.equals(this.STATUS, userInfo.STATUS) &&
        Objects.equals(this.JPUSH_REG_ID, userInfo.JPUSH_REG_ID) &&
        Objects.equals(this.PLAY_SERVICE_STATUS, userInfo.PLAY_SERVICE_STATUS) &&
        Objects.equals(this.GCM_REG_ID, userInfo.GCM_REG_ID) &&
        Objects.equals(this.TOKEN_ID, userInfo.TOKEN_ID) &&
        Objects.equals(this.REG_DATE, userInfo.REG_DATE) &&
        Objects.equals(this.UP_REG_DATE, userInfo.UP_REG_DATE) &&
        Objects.equals(this.IOS_ID, userInfo.IOS_ID) &&
        Objects.equals(this.IOS_KEY, userInfo.IOS_KEY) &&
        Objects.equals(this.IOS_REG_ID, userInfo.IOS_REG_ID) &&
        Objects.equals(this.REFRESH_TOKEN_ID, userInfo.REFRESH_TOKEN_ID) &&
        Objects.equals(this.TOKEN_EXPIRED_TIME, userInfo.TOKEN_EXPIRED_TIME) &&
        Objects.equals(this.REFRESH_TOKEN_ID_TEMP, userInfo.REFRESH_TOKEN_ID_TEMP) &&
        Objects.equals(this.TOKEN_EXPIRED_TIME_TEMP, userInfo.TOKEN_EXPIRED_TIME_TEMP) &&
        Objects.equals(this.REFRESH_TOKEN_JSON, userInfo.REFRESH_TOKEN_JSON) &&
        Objects.equals(this.UPDATE_DATE, userInfo.UPDATE_DATE);
  }

  /**
** 啟用碼.   * @return ACTIVE_ID.
  **/
  @Schema(description = "")
  public String getACTIVEID() {
    // Getters drop the underscores, as getACTIVEID does for ACTIVE_ID. Gson serialises the fields
    // themselves, so renaming a getter leaves the JSON keys unchanged.
    return ACTIVE_ID;
  }

  /**
** ANDROID_ID.   * @return ANDROID_ID.
  **/
  @Schema(description = "")
  public String getANDROIDID() {
    return ANDROID_ID;
  }

  /**
** APP_ID.   * @return APP_ID.
  **/
  @Schema(description = "")
  public String getAPPID() {
    return APP_ID;
  }

  /**
** company id.   * @return COMPANY_ID.
  **/
  @Schema(description = "")
  public String getCOMPANYID() {
    return COMPANY_ID;
  }

  /**
** 設備名稱.   * @return DEVICE_NAME.
  **/
  @Schema(description = "")
  public String getDEVICENAME() {
    return DEVICE_NAME;
  }

  /**
** 設備 ios 或 Android.   * @return DEVICE_OS.
  **/
  @Schema(description = "")
  public String getDEVICEOS() {
    return DEVICE_OS;
  }

  /**
** GCM_REG_TOKEN.   * @return GCM_REG_ID.
  **/
  @Schema(description = "")
  public String getGCMREGID() {
    return GCM_REG_ID;
  }

  /**
** 手機IMEI.   * @return IMEI.
  **/
  @Schema(description = "")
  public String getIMEI() {
    return IMEI;
  }

  /**
** IOS_ID   * @return IOS_ID.
  **/
  @Schema(description = "")
  public String getIOSID() {
    return IOS_ID;
  }

  /**
** IOS_KEY   * @return IOS_KEY.
  **/
  @Schema(description = "")
  public String getIOSKEY() {
    return IOS_KEY;
  }

  /**
** iOS registration id.   * @return IOS_REG_ID.
  **/
  @Schema(description = "")
  public String getIOSREGID() {
    return IOS_REG_ID;
  }

  /**
** JPUSH_REG_TOKEN.   * @return JPUSH_REG_ID.
  **/
  @Schema(description = "")
  public String getJPUSHREGID() {
    return JPUSH_REG_ID;
  }

  /**
** 作業系統版本.   * @return OS_VERSION.
  **/
  @Schema(description = "")
  public String getOSVERSION() {
    return OS_VERSION;
  }

  /**
** Google Play Services check status.   * @return PLAY_SERVICE_STATUS.
  **/
  @Schema(description = "")
  public String getPLAYSERVICESTATUS() {
    return PLAY_SERVICE_STATUS;
  }

  /**
** refresh_token_id   * @return REFRESH_TOKEN_ID.
  **/
  @Schema(description = "")
  public String getREFRESHTOKENID() {
    return REFRESH_TOKEN_ID;
  }

  /**
** refresh_token_id_temp   * @return REFRESH_TOKEN_ID_TEMP.
  **/
  @Schema(description = "")
  public String getREFRESHTOKENIDTEMP() {
    return REFRESH_TOKEN_ID_TEMP;
  }

  /**
** refresh_token_json   * @return REFRESH_TOKEN_JSON.
  **/
  @Schema(description = "")
  public String getREFRESHTOKENJSON() {
    return REFRESH_TOKEN_JSON;
  }

  /**
** reg_date   * @return REG_DATE.
  **/
  @Schema(description = "")
  public OffsetDateTime getREGDATE() {
    // Returns the stored instance. OffsetDateTime is immutable, so a caller cannot alter this
    // record through it.
    return REG_DATE;
  }

  /**
** 帳戶狀態.   * @return STATUS.
  **/
  @Schema(description = "")
  public String getSTATUS() {
    return STATUS;
  }

  /**
** token_expired_time   * @return TOKEN_EXPIRED_TIME.
  **/
  @Schema(description = "")
  public OffsetDateTime getTOKENEXPIREDTIME() {
    // TOKEN_EXPIRED_TIME and TOKEN_EXPIRED_TIME_TEMP are independent fields, as are
    // REFRESH_TOKEN_ID and REFRESH_TOKEN_ID_TEMP. Nothing in this class keeps either pair in step.
    return TOKEN_EXPIRED_TIME;
  }

  /**
** token_expired_time_temp   * @return TOKEN_EXPIRED_TIME_TEMP.
  **/
  @Schema(description = "")
  public OffsetDateTime getTOKENEXPIREDTIMETEMP() {
    return TOKEN_EXPIRED_TIME_TEMP;
  }

  /**
** token id   * @return TOKEN_ID.
  **/
  @Schema(description = "")
  public String getTOKENID() {
    return TOKEN_ID;
  }

  /**
** update_date   * @return UPDATE_DATE.
  **/
  @Schema(description = "")
  public OffsetDateTime getUPDATEDATE() {
    return UPDATE_DATE;
  }

  /**
** up_reg_date   * @return UP_REG_DATE.
  **/
  @Schema(description = "")
  public OffsetDateTime getUPREGDATE() {
    return UP_REG_DATE;
  }

  /**
** userid.   * @return USER_ID.
  **/
  @Schema(description = "")
  public String getUSERID() {
    return USER_ID;
  }

  /**
** 手機WIFIMAC.   * @return WIFIMAC.
  **/
  @Schema(description = "")
  public String getWIFIMAC() {
    return WIFIMAC;
  }

  @Override
  public int hashCode() {
    // Must hash exactly the fields that equals compares, or equal records could land in different
    // buckets. Objects.hash packs the 26 values into a new array on every call. Changing any field
    // after the object is used as a HashMap key or HashSet element leaves it under its old hash.
    return Objects.hash(ANDROID_ID, ACTIVE_ID, COMPANY_ID, USER_ID, APP_ID, DEVICE_OS, IMEI, WIFIMAC, DEVICE_NAME, OS_VERSION, STATUS, JPUSH_REG_ID, PLAY_SERVICE_STATUS, GCM_REG_ID, TOKEN_ID, REG_DATE, UP_REG_DATE, IOS_ID, IOS_KEY, IOS_REG_ID, REFRESH_TOKEN_ID, TOKEN_EXPIRED_TIME, REFRESH_TOKEN_ID_TEMP, TOKEN_EXPIRED_TIME_TEMP, REFRESH_TOKEN_JSON, UPDATE_DATE);
  }

  /**
** 啟用碼.   * @param ACTIVE_ID set the value for ACTIVE_ID.
  **/
  public void setACTIVEID(String ACTIVE_ID) {
    // Setters accept null, which clears the field. A cleared field then matches another null in
    // equals and prints as "null".
    this.ACTIVE_ID = ACTIVE_ID;
  }

  /**
** ANDROID_ID.   * @param ANDROID_ID set the value for ANDROID_ID.
  **/
  public void setANDROIDID(String ANDROID_ID) {
    this.ANDROID_ID = ANDROID_ID;
  }

  /**
** APP_ID.   * @param APP_ID set the value for APP_ID.
  **/
  public void setAPPID(String APP_ID) {
    this.APP_ID = APP_ID;
  }

  /**
** company id.   * @param COMPANY_ID set the value for COMPANY_ID.
  **/
  public void setCOMPANYID(String COMPANY_ID) {
    this.COMPANY_ID = COMPANY_ID;
  }

  /**
** 設備名稱.   * @param DEVICE_NAME set the value for DEVICE_NAME.
  **/
  public void setDEVICENAME(String DEVICE_NAME) {
    this.DEVICE_NAME = DEVICE_NAME;
  }

  /**
** 設備 ios 或 Android.   * @param DEVICE_OS set the value for DEVICE_OS.
  **/
  public void setDEVICEOS(String DEVICE_OS) {
    this.DEVICE_OS = DEVICE_OS;
  }

  /**
** GCM_REG_TOKEN.   * @param GCM_REG_ID set the value for GCM_REG_ID.
  **/
  public void setGCMREGID(String GCM_REG_ID) {
    this.GCM_REG_ID = GCM_REG_ID;
  }

  /**
** 手機IMEI.   * @param IMEI set the value for IMEI.
  **/
  public void setIMEI(String IMEI) {
    this.IMEI = IMEI;
  }

  /**
** IOS_ID   * @param IOS_ID set the value for IOS_ID.
  **/
  public void setIOSID(String IOS_ID) {
    this.IOS_ID = IOS_ID;
  }

  /**
** IOS_KEY   * @param IOS_KEY set the value for IOS_KEY.
  **/
  public void setIOSKEY(String IOS_KEY) {
    this.IOS_KEY = IOS_KEY;
  }

  /**
** iOS registration id.   * @param IOS_REG_ID set the value for IOS_REG_ID.
  **/
  public void setIOSREGID(String IOS_REG_ID) {
    this.IOS_REG_ID = IOS_REG_ID;
  }

  /**
** JPUSH_REG_TOKEN.   * @param JPUSH_REG_ID set the value for JPUSH_REG_ID.
  **/
  public void setJPUSHREGID(String JPUSH_REG_ID) {
    this.JPUSH_REG_ID = JPUSH_REG_ID;
  }

  /**
** 作業系統版本.   * @param OS_VERSION set the value for OS_VERSION.
  **/
  public void setOSVERSION(String OS_VERSION) {
    this.OS_VERSION = OS_VERSION;
  }

  /**
** Google Play Services check status.   * @param PLAY_SERVICE_STATUS set the value for PLAY_SERVICE_STATUS.
  **/
  public void setPLAYSERVICESTATUS(String PLAY_SERVICE_STATUS) {
    this.PLAY_SERVICE_STATUS = PLAY_SERVICE_STATUS;
  }

  /**
** refresh_token_id   * @param REFRESH_TOKEN_ID set the value for REFRESH_TOKEN_ID.
  **/
  public void setREFRESHTOKENID(String REFRESH_TOKEN_ID) {
    this.REFRESH_TOKEN_ID = REFRESH_TOKEN_ID;
  }

  /**
** refresh_token_id_temp   * @param REFRESH_TOKEN_ID_TEMP set the value for REFRESH_TOKEN_ID_TEMP.
  **/
  public void setREFRESHTOKENIDTEMP(String REFRESH_TOKEN_ID_TEMP) {
    this.REFRESH_TOKEN_ID_TEMP = REFRESH_TOKEN_ID_TEMP;
  }

  /**
** refresh_token_json   * @param REFRESH_TOKEN_JSON set the value for REFRESH_TOKEN_JSON.
  **/
  public void setREFRESHTOKENJSON(String REFRESH_TOKEN_JSON) {
    this.REFRESH_TOKEN_JSON = REFRESH_TOKEN_JSON;
  }

  /**
** reg_date   * @param REG_DATE set the value for REG_DATE.
  **/
  public void setREGDATE(OffsetDateTime REG_DATE) {
    this.REG_DATE = REG_DATE;
  }

  /**
** 帳戶狀態.   * @param STATUS set the value for STATUS.
  **/
  public void setSTATUS(String STATUS) {
    this.STATUS = STATUS;
  }

  /**
** token_expired_time   * @param TOKEN_EXPIRED_TIME set the value for TOKEN_EXPIRED_TIME.
  **/
  public void setTOKENEXPIREDTIME(OffsetDateTime TOKEN_EXPIRED_TIME) {
    this.TOKEN_EXPIRED_TIME = TOKEN_EXPIRED_TIME;
  }

  /**
** token_expired_time_temp   * @param TOKEN_EXPIRED_TIME_TEMP set the value for TOKEN_EXPIRED_TIME_TEMP.
  **/
  public void setTOKENEXPIREDTIMETEMP(OffsetDateTime TOKEN_EXPIRED_TIME_TEMP) {
    this.TOKEN_EXPIRED_TIME_TEMP = TOKEN_EXPIRED_TIME_TEMP;
  }

  /**
** token id   * @param TOKEN_ID set the value for TOKEN_ID.
  **/
  public void setTOKENID(String TOKEN_ID) {
    this.TOKEN_ID = TOKEN_ID;
  }

  /**
** update_date   * @param UPDATE_DATE set the value for UPDATE_DATE.
  **/
  public void setUPDATEDATE(OffsetDateTime UPDATE_DATE) {
    this.UPDATE_DATE = UPDATE_DATE;
  }

  /**
** up_reg_date   * @param UP_REG_DATE set the value for UP_REG_DATE.
  **/
  public void setUPREGDATE(OffsetDateTime UP_REG_DATE) {
    this.UP_REG_DATE = UP_REG_DATE;
  }

  /**
** userid.   * @param USER_ID set the value for USER_ID.
  **/
  public void setUSERID(String USER_ID) {
    this.USER_ID = USER_ID;
  }

  /**
** 手機WIFIMAC.   * @param WIFIMAC set the value for WIFIMAC.
  **/
  public void setWIFIMAC(String WIFIMAC) {
    this.WIFIMAC = WIFIMAC;
  }

  @Override
  public String toString() {
    // Prints every field, one per line, in declaration order. Unset fields show as null, and
    // multi-line values are indented by toIndentedString.
    return "class UserRegInfo {\n" +
        "    ANDROID_ID: " + toIndentedString(ANDROID_ID) + "\n"+
        "    ACTIVE_ID: " + toIndentedString(ACTIVE_ID) + "\n"+
        "    COMPANY_ID: " + toIndentedString(COMPANY_ID) + "\n"+
        "    USER_ID: " + toIndentedString(USER_ID) + "\n"+
        "    APP_ID: " + toIndentedString(APP_ID) + "\n"+
        "    DEVICE_OS: " + toIndentedString(DEVICE_OS) + "\n"+
        "    IMEI: " + toIndentedString(IMEI) + "\n"+
        "    WIFIMAC: " + toIndentedString(WIFIMAC) + "\n"+
        "    DEVICE_NAME: " + toIndentedString(DEVICE_NAME) + "\n"+
        "    OS_VERSION: " + toIndentedString(OS_VERSION) + "\n"+
        "    STATUS: " + toIndentedString(STATUS) + "\n"+
        "    JPUSH_REG_ID: " + toIndentedString(JPUSH_REG_ID) + "\n"+
        "    PLAY_SERVICE_STATUS: " + toIndentedString(PLAY_SERVICE_STATUS) + "\n"+
        "    GCM_REG_ID: " + toIndentedString(GCM_REG_ID) + "\n"+
        "    TOKEN_ID: " + toIndentedString(TOKEN_ID) + "\n"+
        "    REG_DATE: " + toIndentedString(REG_DATE) + "\n"+
        "    UP_REG_DATE: " + toIndentedString(UP_REG_DATE) + "\n"+
        "    IOS_ID: " + toIndentedString(IOS_ID) + "\n"+
        "    IOS_KEY: " + toIndentedString(IOS_KEY) + "\n"+
        "    IOS_REG_ID: " + toIndentedString(IOS_REG_ID) + "\n"+
        "    REFRESH_TOKEN_ID: " + toIndentedString(REFRESH_TOKEN_ID) + "\n"+
        "    TOKEN_EXPIRED_TIME: " + toIndentedString(TOKEN_EXPIRED_TIME) + "\n"+
        "    REFRESH_TOKEN_ID_TEMP: " + toIndentedString(REFRESH_TOKEN_ID_TEMP) + "\n"+
        "    TOKEN_EXPIRED_TIME_TEMP: " + toIndentedString(TOKEN_EXPIRED_TIME_TEMP) + "\n"+
        "    REFRESH_TOKEN_JSON: " + toIndentedString(REFRESH_TOKEN_JSON) + "\n"+
        "    UPDATE_DATE: " + toIndentedString(UPDATE_DATE) + "\n"+
        "}";
  }
}
