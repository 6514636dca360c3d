/*
 * Wraps an account statement reply: an error value, a message and the rows listed under REPORT.
 */
package com.sytadex.smurti.recharge;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AccountStatementResponse {

    @SerializedName("ERROR")
    @Expose
    String error;
    @SerializedName("MESSAGE")
    @Expose
    String message;

    /**
     * Stays null when the reply has no REPORT key, so check it before iterating.
     */
    @SerializedName("REPORT")
    @Expose
    ArrayList<AccountStatementItem> reports = null;
}
