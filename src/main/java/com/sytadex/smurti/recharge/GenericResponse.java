/*
 * Maps the lowercase error key and a DATA object read into a CustomerProfile.
 */
package com.sytadex.smurti.recharge;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class GenericResponse {

    @SerializedName("error")
    @Expose
    String error;
    @SerializedName("DATA")
    @Expose
    CustomerProfile data;
}
