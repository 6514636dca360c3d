/*
 * Holds one bank entry, its numeric id and display name, mapped from the Bankid and Bank_name
 * keys.
 */
package com.sytadex.smurti.recharge;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

final class BankItem extends BankListResponse {

    @SerializedName("Bankid")
    @Expose
    Integer bankId;
    @SerializedName("Bank_name")
    @Expose
    String bankName;
}
