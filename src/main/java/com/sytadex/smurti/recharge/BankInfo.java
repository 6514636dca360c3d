/*
 * Carries a bank's name and IFSC code, read from the annotated JSON keys.
 */
package com.sytadex.smurti.recharge;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

final class BankInfo {
    @Expose
    @SerializedName("Bank_Name")
    String bankName;
    @Expose
    @SerializedName("IFSCCode")
    String ifscCode;
}
