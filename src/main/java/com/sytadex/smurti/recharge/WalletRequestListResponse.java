/*
 * Maps a wallet request list reply: message, error, and the WALRQLISTFORME list of WalletRequest
 * entries, left null when the reply lacks that key.
 */
package com.sytadex.smurti.recharge;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class WalletRequestListResponse {

    @SerializedName("MESSAGE")
    @Expose
    String message;
    @SerializedName("ERROR")
    @Expose
    String error;
    @SerializedName("WALRQLISTFORME")
    @Expose
    ArrayList<WalletRequest> walletRequests=null;
}
