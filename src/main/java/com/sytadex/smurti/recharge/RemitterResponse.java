/*
 * Holds a remitter operation reply: error, message and status strings, with the mobile number and
 * remitter id also kept as strings.
 */
package com.sytadex.smurti.recharge;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class RemitterResponse {

    @SerializedName("ERROR")
    @Expose
    String error;
    @SerializedName("MESSAGE")
    @Expose
    String message;
    @SerializedName("STATUS")
    @Expose
    String status;
    @SerializedName("MOBILENO")
    @Expose
    String mobileNo;
    @SerializedName("REMITTER_ID")
    @Expose
    String remitterId;
    /**
     * The beneficiary id alone is Integer, so Gson accepts a number or numeric string here and
     * fails on other text.
     */
    @SerializedName("BENEFICIARY_ID")
    @Expose
    Integer beneficiaryId;
}
