/*
 * Holds one customer's details and limits mapped from lowercase JSON keys; as a RemitterInfo
 * subtype it can be used wherever that type is expected.
 */
package com.sytadex.smurti.recharge;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

final class CustomerInfo extends RemitterInfo {

    @SerializedName("id")
    @Expose
    String id;

    @SerializedName("name")
    @Expose
    String name;

    @SerializedName("mobile")
    @Expose
    String mobile;

    @SerializedName("kycstatus")
    @Expose
    String kycStatus;

    /**
     * The limit fields are Integer, so an absent key leaves null, and unboxing that into an int
     * throws.
     */
    @SerializedName("consumedlimit")
    @Expose
    Integer consumedLimit;

    @SerializedName("remaininglimit")
    @Expose
    Integer remainingLimit;

    @SerializedName("perm_txn_limit")
    @Expose
    Integer permTxnLimit;

}
