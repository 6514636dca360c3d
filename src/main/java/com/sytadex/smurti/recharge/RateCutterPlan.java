/*
 * Holds one rate cutter plan's amount, description and validity as strings; being Serializable
 * lets a PlanCatalog containing it serialize.
 */
package com.sytadex.smurti.recharge;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

final class RateCutterPlan  implements Serializable {

    @SerializedName("rs")
    @Expose
    String amount;
    @SerializedName("desc")
    @Expose
    String description;
    @SerializedName("validity")
    @Expose
    String validity;



}
