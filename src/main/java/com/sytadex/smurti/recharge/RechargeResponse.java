/*
 * Gson maps a reply's ERROR, MESSAGE and RDATA keys into these package-private fields, with RDATA
 * parsed as a nested PlanCatalog.
 */
package com.sytadex.smurti.recharge;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class RechargeResponse
{
    //------------MESSAGE------------//

    @SerializedName("ERROR")
    @Expose
    String error;

    @SerializedName("MESSAGE")
    @Expose
    String message;


    @SerializedName("RDATA")
    @Expose
    PlanCatalog data;






}
