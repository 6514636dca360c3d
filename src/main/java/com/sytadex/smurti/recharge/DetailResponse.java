/*
 * Carries a remitter detail reply; Gson builds the declared RemitterInfo type for DATA, not a
 * subtype.
 */
package com.sytadex.smurti.recharge;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DetailResponse {

    @SerializedName("MESSAGE")
    @Expose
    String message;

    @SerializedName("ERROR")
    @Expose
    String error;

    @SerializedName("DATA")
    @Expose
    RemitterInfo data;

}
