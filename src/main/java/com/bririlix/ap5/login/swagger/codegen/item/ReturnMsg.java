/*
 * Wraps a service reply as four parts: a result state, a numeric result code, a description text
 * and an untyped payload. Gson handles the JSON through the @SerializedName keys, and the two
 * nested enums convert their integer JSON form through their own adapters. Fields start null and
 * are set with fluent methods or void setters. equals, hashCode and toString cover all four
 * fields.
 */
package com.bririlix.ap5.login.swagger.codegen.item;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import io.swagger.v3.oas.annotations.media.Schema;

import java.io.IOException;
import java.util.Objects;

/**
 * ReturnMsg
 */

public class ReturnMsg {

  /**
   * Gets or Sets resultState
   */
  @JsonAdapter(ResultStateEnum.Adapter.class)
  public enum ResultStateEnum {
    /**
     * Each constant carries its integer value, with NUMBER_0 holding 0 and NUMBER_1 holding 1.
     * Lookup goes through fromValue rather than the ordinal, so a new constant needs only its
     * value.
     */
    NUMBER_0(0),

    NUMBER_1(1);

    private Integer value;

    ResultStateEnum(Integer value) {
      this.value = value;
    }

    /**
     * Scans the constants in declaration order and returns the first whose value equals the input.
     * An input of 1 gives NUMBER_1, while 2 or null gives null because no stored value equals it.
     */
    public static ResultStateEnum fromValue(Integer input) {
      for (ResultStateEnum b : ResultStateEnum.values()) {
        if (b.value.equals(input)) {
          return b;
        }
      }
      return null;
    }

    public Integer getValue() {
      return value;
    }

    /**
     * Printing a constant yields its number, so ReturnMsg.toString shows "resultState: 1" rather
     * than the constant name.
     */
    @Override
    public String toString() {
      return String.valueOf(value);
    }

    public static class Adapter extends TypeAdapter<ResultStateEnum> {
      @Override
      public void write(final JsonWriter jsonWriter, final ResultStateEnum enumeration) throws IOException {
        jsonWriter.value(String.valueOf(enumeration.getValue()));
      }

      @Override
      public ResultStateEnum read(final JsonReader jsonReader) throws IOException {
        Integer value = jsonReader.nextInt();
        // A number with no matching constant, such as 9, is read without error and leaves the
        // field null.
        return ResultStateEnum.fromValue(value);
      }
    }
  }

  @SerializedName("ResultState")
  private ResultStateEnum resultState = null;

  /**
   * Gets or Sets resultCode
   */
  @JsonAdapter(ResultCodeEnum.Adapter.class)
  public enum ResultCodeEnum {
    /**
     * Six codes valued 0 through 5. JSON numbers outside that range deserialize to null through
     * fromValue below.
     */
    NUMBER_0(0),

    NUMBER_1(1),

    NUMBER_2(2),

    NUMBER_3(3),

    NUMBER_4(4),

    NUMBER_5(5);

    private Integer value;

    ResultCodeEnum(Integer value) {
      this.value = value;
    }

    public static ResultCodeEnum fromValue(Integer input) {
      for (ResultCodeEnum b : ResultCodeEnum.values()) {
        if (b.value.equals(input)) {
          return b;
        }
      }
      return null;
    }

    public Integer getValue() {
      return value;
    }

    @Override
    public String toString() {
      return String.valueOf(value);
    }

    public static class Adapter extends TypeAdapter<ResultCodeEnum> {
      @Override
      public void write(final JsonWriter jsonWriter, final ResultCodeEnum enumeration) throws IOException {
        jsonWriter.value(String.valueOf(enumeration.getValue()));
      }

      @Override
      public ResultCodeEnum read(final JsonReader jsonReader) throws IOException {
        Integer value = jsonReader.nextInt();
        return ResultCodeEnum.fromValue(value);
      }
    }
  }

  @SerializedName("ResultCode")
  private ResultCodeEnum resultCode = null;

  @SerializedName("ResultDesc")
  private String resultDesc = null;

  /**
   * Declared as Object, so when Gson reads JSON into it, the payload arrives as generic maps,
   * lists, strings, doubles or booleans rather than as a model class.
   */
  @SerializedName("ReturnData")
  private Object returnData = null;

  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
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
    ReturnMsg returnMsg = (ReturnMsg) o;
    // The same ternary pattern as in the other models. Any of the four fields differing by
    // Objects.equals gives false, otherwise true, and returnData is compared with the equals of
    // its runtime class.
    return !Objects.equals(this.resultState, returnMsg.resultState) ||
        !Objects.equals(this.resultCode, returnMsg.resultCode) ||
        !Objects.equals(this.resultDesc, returnMsg.resultDesc) ||
        !Objects.equals(this.returnData, returnMsg.returnData) ? false : result;
  }

  /**
   * Get resultCode
   *
   * @return resultCode
   **/
  @Schema(description = "")

  public ResultCodeEnum getResultCode() {
    return resultCode;
  }


  /**
   *
   * @return resultDesc
   **/
  @Schema(description = "")

  public String getResultDesc() {
    return resultDesc;
  }


  /**
   * Get resultState
   *
   * @return resultState
   **/
  @Schema(description = "")

  public ResultStateEnum getResultState() {
    return resultState;
  }


  /**
   *
   * @return returnData
   **/
  @Schema(description = "")

  public Object getReturnData() {
    return returnData;
  }


  @Override
  public int hashCode() {
    return Objects.hash(resultState, resultCode, resultDesc, returnData);
  }

  public ReturnMsg resultCode(ResultCodeEnum resultCode) {
    this.resultCode = resultCode;
    return this;
  }

  public ReturnMsg resultDesc(String resultDesc) {
    this.resultDesc = resultDesc;
    return this;
  }

  public ReturnMsg resultState(ResultStateEnum resultState) {
    this.resultState = resultState;
    return this;
  }

  public ReturnMsg returnData(Object returnData) {
    this.returnData = returnData;
    return this;
  }

  public void setResultCode(ResultCodeEnum resultCode) {
    this.resultCode = resultCode;
  }

  public void setResultDesc(String resultDesc) {
    this.resultDesc = resultDesc;
  }

  public void setResultState(ResultStateEnum resultState) {
    this.resultState = resultState;
  }

  public void setReturnData(Object returnData) {
    this.returnData = returnData;
  }


  @Override
  public String toString() {
    return "class ReturnMsg {\n" +
        "    resultState: " + toIndentedString(this.resultState) + "\n" +
        "    resultCode: " + toIndentedString(this.resultCode) + "\n" +
        "    resultDesc: " + toIndentedString(this.resultDesc) + "\n" +
        "    returnData: " + toIndentedString(this.returnData) + "\n" +
        "}";
  }
}
