/*
 * Holds a login reply: MESSAGE and ERROR text, plus the TOKENID token and the USERTYPE string,
 * both kept exactly as received.
 */
package com.sytadex.smurti.recharge;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class LoginResponse {

    @SerializedName("MESSAGE")
    @Expose
    String message;
    @SerializedName("ERROR")
    @Expose
    String error;
    @SerializedName("TOKENID")
    @Expose
    String tokenId;
    @SerializedName("USERTYPE")
    @Expose
    String userType;
}
