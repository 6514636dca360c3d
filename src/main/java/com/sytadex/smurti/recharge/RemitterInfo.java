/*
 * Extends DetailResponse with a remitter, their beneficiaries and limits from JSON.
 */
package com.sytadex.smurti.recharge;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

class RemitterInfo extends DetailResponse {

    /**
     * Stays null, not empty, when the JSON omits this key.
     */
    @SerializedName("beneficiary")
    @Expose
    ArrayList<Beneficiary> beneficiaries = null;
    @SerializedName("remitter")
    @Expose
    CustomerInfo remitter;
    @SerializedName("remitter_limit")
    @Expose
    private ArrayList<Object> remitterLimit = null;
}
