/*
 * Holds a JSON reply parsed by Gson: the MESSAGE and ERROR strings and a REPORT array of
 * DmrTransaction, which stays null when absent.
 */
package com.sytadex.smurti.recharge;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MoneyTransferReportResponse {

    @SerializedName("MESSAGE")
    @Expose
    String message;
    @SerializedName("ERROR")
    @Expose
    String error;

    @SerializedName("REPORT")
    @Expose
    ArrayList<DmrTransaction> reports = null;

}
