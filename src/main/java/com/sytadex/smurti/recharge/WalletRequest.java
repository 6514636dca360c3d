/*
 * Gson-mapped wallet request record whose fields come from capitalised, underscore-separated JSON
 * keys; every value, amount and time included, is held as a String with no parsing.
 */
package com.sytadex.smurti.recharge;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

final class WalletRequest {
    @SerializedName("Request_Id")
    @Expose
    String requestId;

    @SerializedName("Agent_ID")
    @Expose
    String agentId;

    @SerializedName("Request_Time")
    @Expose
    String requestTime;

    @SerializedName("Payment_Mode")
    @Expose
    String paymentMode;

    @SerializedName("Reference_No")
    @Expose
    String referenceNo;

    @SerializedName("Amount")
    @Expose
    String amount;

    @SerializedName("AgentName")
    @Expose
    String agentName;
}
