/*
 * Holds a customer account profile parsed from JSON, with balance and monthly figures as strings
 * alongside contact and address details.
 */
package com.sytadex.smurti.recharge;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

final class CustomerProfile {

    @Expose
    @SerializedName("VC")
    String accountCode;
    @Expose
    @SerializedName("Name")
    String name;
    /**
     * Typed Object so any JSON value is accepted; Gson yields a String, Double, List, Map or null,
     * which callers must check before use.
     */
    @Expose
    @SerializedName("Rmn")
    Object mobileNumber;
    @Expose
    @SerializedName("Balance")
    String balance;
    @Expose
    @SerializedName("Monthly")
    String monthlyLimit;
    @Expose
    @SerializedName("Next Recharge Date")
    Object nextRechargeDate;
    @Expose
    @SerializedName("Address")
    Object address;
    @Expose
    @SerializedName("City")
    Object city;
    @Expose
    @SerializedName("District")
    Object district;
    @Expose
    @SerializedName("State")
    Object state;
    @Expose
    @SerializedName("PIN Code")
    Object pinCode;

}
