/*
 * Gson mapping of a state's code and name from capitalised JSON keys.
 */
package com.sytadex.smurti.recharge;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

final class StateModel {
    @SerializedName("Statecode")
    @Expose
    String stateCode;

    @SerializedName("StateName")
    @Expose
    String stateName;
}
