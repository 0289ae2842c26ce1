/*
 * Gson model for a token id and its expiry, given both as text and as a long. A second set of
 * "Temp" fields holds another id and expiry. The Temp fields have no SerializedName, so Gson reads
 * and writes them under their field names, and nothing in this class links the two sets.
 */
package com.bririlix.ap5.login.model.entities;

import com.google.gson.annotations.SerializedName;

public class TokenInfo {
    @SerializedName("TokenId")
    private String tokenId;

    /**
     * Sent and read under "tokenIdTemp".
     */
    private String tokenIdTemp;

    @SerializedName("ExpiredTime")
    private String expiredTime;

    public String getExpiredTime() {
        return expiredTime;
    }

    public String getExpiredTimeTemp() {
        return expiredTimeTemp;
    }

    /**
     * Declared among the getters but mapped like the other fields; it stays 0 when absent.
     */
    @SerializedName("ExpiredTimeValue")
    private long expiredTimeValue;

    /**
     * No SerializedName, so its JSON key is "expiredTimeTemp".
     */
    private String expiredTimeTemp;

    private long expiredTimeValueTemp;

    public long getExpiredTimeValue() {
        return expiredTimeValue;
    }

    public long getExpiredTimeValueTemp() {
        return expiredTimeValueTemp;
    }

    public String getTokenId() {
        return tokenId;
    }

    public String getTokenIdTemp() {
        return tokenIdTemp;
    }

    public void setExpiredTime(String expiredTime) {
        this.expiredTime = expiredTime;
    }

    public void setExpiredTimeTemp(String expiredTimeTemp) {
        this.expiredTimeTemp = expiredTimeTemp;
    }

    public void setExpiredTimeValue(long expiredTimeValue) {
        this.expiredTimeValue = expiredTimeValue;
    }

    public void setExpiredTimeValueTemp(long expiredTimeValueTemp) {
        this.expiredTimeValueTemp = expiredTimeValueTemp;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public void setTokenIdTemp(String tokenIdTemp) {
        this.tokenIdTemp = tokenIdTemp;
    }
}
