/*
 * Describes one account statement row as Gson fills it from JSON, each field bound to the exact
 * key named in its SerializedName annotation.
 */
package com.sytadex.smurti.recharge;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

final class AccountStatementItem extends AccountStatementResponse {

    @SerializedName("Date")
    @Expose
    String date;
    /**
     * This is the only numeric field here; the balances and amounts stay strings, so they must be
     * parsed before any arithmetic.
     */
    @SerializedName("TranscationID")
    @Expose
    Integer transactionId;
    @SerializedName("OpneningBalance")
    @Expose
    String openingBalance;
    @SerializedName("CreditAmount")
    @Expose
    String creditAmount;
    @SerializedName("DebitAmount")
    @Expose
    String debitAmount;
    @SerializedName("ClosingAmount")
    @Expose
    String closingAmount;
    @SerializedName("Type")
    @Expose
    String type;
}
