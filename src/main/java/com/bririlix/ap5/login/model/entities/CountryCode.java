/*
 * Gson-mapped pair of a country name and its phone country code, read from the COUNTRY_NAME and
 * PHONE_COUNTRY_CODE keys, with only getters and setters.
 */
package com.bririlix.ap5.login.model.entities;

import com.google.gson.annotations.SerializedName;

public class CountryCode {

    @SerializedName("COUNTRY_NAME")
    private String countryName;

    @SerializedName("PHONE_COUNTRY_CODE")
    private String phoneCountryCode;

    public String getCountryName() {
        return countryName;
    }

    public String getPhoneCountryCode() {
        return phoneCountryCode;
    }

    public void setCountryName(String value) {
        countryName = value;
    }

    public void setPhoneCountryCode(String value) {
        phoneCountryCode = value;
    }

}
