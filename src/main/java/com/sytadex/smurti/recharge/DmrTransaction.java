package com.sytadex.smurti.recharge;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

final class DmrTransaction extends ReportResponse2 {
    @Expose
    @SerializedName("Date")
    String Date;
    @Expose
    @SerializedName("amount")
    Double amount;
    @Expose
    @SerializedName("dmrbankid")
    Object dmrbankid;
    @Expose
    @SerializedName("statusdes")
    String statusdes;
    @Expose
    @SerializedName("Beneficiary")
    String Beneficiary;
    @Expose
    @SerializedName("cusmobiloeno")
    String cusmobiloeno;
    @Expose
    @SerializedName("dmrrequesttxnid")
    String dmrrequesttxnid;
}
