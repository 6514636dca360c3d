/*
 * Holds a JSON reply parsed by Gson: the MESSAGE and ERROR strings and a BANKLIST array of
 * BankInfo, which stays null when that key is absent.
 */
package com.sytadex.smurti.recharge;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class BeneficiaryBankListResponse {

    @SerializedName("MESSAGE")
    @Expose
    String message;
    @SerializedName("ERROR")
    @Expose
    String error;
    @SerializedName("BANKLIST")
    @Expose
    ArrayList<BankInfo> banks=null;
}
