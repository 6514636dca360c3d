/*
 * Holds one money-transfer report entry filled by Gson from JSON, adding date, amount, beneficiary
 * and request fields to the MoneyTransferReportResponse it extends.
 */
package com.sytadex.smurti.recharge;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

final class DmrTransaction extends MoneyTransferReportResponse {
    @Expose
    @SerializedName("Date")
    String date;
    @Expose
    @SerializedName("amount")
    Double amount;
    /**
     * Declared as Object, so Gson keeps whatever JSON value arrives here without a fixed type.
     */
    @Expose
    @SerializedName("dmrbankid")
    Object dmrBankId;
    @Expose
    @SerializedName("statusdes")
    String statusDescription;
    @Expose
    @SerializedName("Beneficiary")
    String beneficiary;
    @Expose
    @SerializedName("cusmobiloeno")
    String customerMobile;
    @Expose
    @SerializedName("dmrrequesttxnid")
    String dmrRequestTxnId;
}
