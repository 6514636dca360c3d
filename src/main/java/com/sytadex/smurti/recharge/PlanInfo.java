/*
 * Holds one plan's price, description and validity text from JSON; being Serializable, it can also
 * travel through Java object serialization.
 */
package com.sytadex.smurti.recharge;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

final class PlanInfo implements Serializable {

    @Expose
    @SerializedName("rs")
    String rs;
    @Expose
    @SerializedName("desc")
    String desc;
    @Expose
    @SerializedName("validity")
    String validity;
}
