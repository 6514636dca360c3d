/*
 * Gson-mapped plan entry; all three values, the "rs" amount included, stay strings, and the class
 * is Serializable.
 */
package com.sytadex.smurti.recharge;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

final class RechargePlan implements Serializable {
    @SerializedName("validity")
    @Expose
    String validity;

    @SerializedName("desc")
    @Expose
    String description;

    @SerializedName("rs")
    @Expose
    String amount;
}
