/*
 * Maps a status reply with STATUS and MESSAGE strings and an RDATA list of price offers, null when
 * RDATA is missing.
 */
package com.sytadex.smurti.recharge;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class RechargeStatusResponse {

    @SerializedName("STATUS")
    @Expose
    String status;
    @SerializedName("MESSAGE")
    @Expose
    String message;
    @SerializedName("RDATA")
    @Expose
    ArrayList<PriceOffer> data;
}
