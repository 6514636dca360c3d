/*
 * Groups recharge plans by category, each JSON key holding a list of its own plan type.
 * Implementing Serializable lets the catalog be written as a whole, which requires each list's
 * element type to be Serializable too.
 */
package com.sytadex.smurti.recharge;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

final class PlanCatalog  implements Serializable  {

    @SerializedName("TOPUP")
    @Expose
    ArrayList<RechargePlan> topup;
    /**
     * The key contains a slash and a space, so only the SerializedName ties it to this field.
     */
    @SerializedName("3G/4G")
    @Expose
    ArrayList<RechargePlanItem> threeG4G;
    @SerializedName("RATE CUTTER")
    @Expose
    ArrayList<RateCutterPlan> rateCutter;
    @SerializedName("SMS")
    @Expose
    ArrayList<SmsPlan> sms;
    @SerializedName("Romaing")
    @Expose
    ArrayList<RomaingPlan> roaming;
    @SerializedName("FULLTT")
    @Expose
    ArrayList<PlanOffer> fullTopup;
    @SerializedName("COMBO")
    @Expose
    ArrayList<PlanInfo> combo;
    @SerializedName("FRC")
    @Expose
    ArrayList<PlanDetail> frc;
}
