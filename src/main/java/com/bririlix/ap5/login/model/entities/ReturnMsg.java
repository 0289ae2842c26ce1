/*
 * Gson model for a server result: a code, a state, a description and a ReturnData object that is
 * read as TokenInfo.
 */
package com.bririlix.ap5.login.model.entities;

import com.google.gson.annotations.SerializedName;

public class ReturnMsg {
    /**
     * Both int fields stay 0 when the JSON lacks them.
     */
    @SerializedName("ResultCode")
    private int resultCode;

    @SerializedName("ResultState")
    private int resultState;

    /**
     * The "ReturnData" key is parsed as a TokenInfo, so its TokenId, ExpiredTime and
     * ExpiredTimeValue keys fill that object. The field is null when the key is absent.
     */
    @SerializedName("ReturnData")
    private TokenInfo tokenInfo;

    @SerializedName("ResultDesc")
    private String resultDesc;

    public int getResultCode() {
        return resultCode;
    }

    public String getResultDesc() {
        return resultDesc;
    }

    public int getResultState() {
        return resultState;
    }

    public TokenInfo getTokenInfo() {
        return tokenInfo;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultDesc(String resultDesc) {
        this.resultDesc = resultDesc;
    }

    public void setResultState(int resultState) {
        this.resultState = resultState;
    }

    public void setTokenInfo(TokenInfo tokenInfo) {
        this.tokenInfo = tokenInfo;
    }
}
