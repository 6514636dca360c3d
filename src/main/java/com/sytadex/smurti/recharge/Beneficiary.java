/*
 * Gson-mapped beneficiary record whose fields take same-named JSON keys, with "id" going to
 * beneficiaryId; bank is typed Object, so Gson keeps whatever JSON shape arrives there.
 */
package com.sytadex.smurti.recharge;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

final class Beneficiary extends RemitterInfo {
    @SerializedName("id")
    @Expose
    String beneficiaryId;

    @SerializedName("name")
    @Expose
    String name;

    @SerializedName("mobile")
    @Expose
    String mobile;

    @SerializedName("account")
    @Expose
    String account;

    @SerializedName("bank")
    @Expose
    Object bank;

    @SerializedName("ifsc")
    @Expose
    String ifsc;

    @SerializedName("status")
    @Expose
    String status;
}
