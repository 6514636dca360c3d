/*
 * One transaction report row; as a BaseReportResponse subclass it also inherits the private
 * MESSAGE, ERROR and REPORT mappings and the observable base. Public fields are read directly,
 * while amount, operator image and recharge id are package-private, reachable only within this
 * package.
 */
package com.sytadex.smurti.recharge;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class TransactionItem extends BaseReportResponse {

    @SerializedName("Date")
    @Expose
    public String date;
    @SerializedName("TranscationID")
    @Expose
    public String transactionId;
    @SerializedName("MobileNO")
    @Expose
    public String mobileNo;
    @SerializedName("Status")
    @Expose
    public String status;
    @SerializedName("Amount")
    @Expose
    String amount;
    @SerializedName("OperatorImg")
    @Expose
    String operatorImage;
    /**
     * Integer, so a missing key yields null rather than zero.
     */
    @SerializedName("RechargeID")
    @Expose
    Integer rechargeId;
    @SerializedName("Operator")
    @Expose
    public String operator;
    @SerializedName("OrignalOperatorId")
    @Expose
    public String originalOperatorId;
    @SerializedName("Medium")
    @Expose
    public String medium;

}
