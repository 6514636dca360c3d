/*
 * Represents one transaction row from JSON, extending CreditListResponse with date, user, mobile,
 * type and balance fields.
 */
package com.sytadex.smurti.recharge;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

final class TransferRecord extends CreditListResponse {

    @Expose
    @SerializedName("Txn_Date")
    String Txn_Date;
    @Expose
    @SerializedName("UserName")
    String UserName;
    @Expose
    @SerializedName("Mobile_No")
    String Mobile_No;
    /**
     * Amount and balance stay text; callers convert them before any arithmetic.
     */
    @Expose
    @SerializedName("Amount")
    String Amount;
    @Expose
    @SerializedName("Txn_Type")
    String Txn_Type;
    @Expose
    @SerializedName("Balance")
    String Balance;

}
