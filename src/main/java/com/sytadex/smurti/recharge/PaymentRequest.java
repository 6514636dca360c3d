/*
 * Describes one payment request read from JSON, adding its own keys to those inherited from
 * FundListResponse; field names keep the JSON spellings.
 */
package com.sytadex.smurti.recharge;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

final class PaymentRequest extends FundListResponse {

    @Expose
    @SerializedName("Request_time")
    String Request_time;
    @Expose
    @SerializedName("MemberType")
    String MemberType;
    @Expose
    @SerializedName("Referenceno")
    String Referenceno;
    @Expose
    @SerializedName("paymentmode")
    String paymentmode;
    /**
     * Parsed as a whole number, so a fractional JSON value fails the parse.
     */
    @Expose
    @SerializedName("amount")
    Integer amount;
    @Expose
    @SerializedName("Bank")
    String Bank;
    @Expose
    @SerializedName("Status_type")
    String Status_type;
}
