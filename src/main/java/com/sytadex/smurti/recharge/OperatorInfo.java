/*
 * One operator entry read from JSON by Gson: a code, a name, and an image value with no fixed
 * type.
 */
package com.sytadex.smurti.recharge;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

final class OperatorInfo {

    @Expose
    @SerializedName("opcodenew")
    String opCode;
    @Expose
    @SerializedName("operatorname")
    String operatorName;
    @Expose
    @SerializedName("operator_img")
    Object operatorImage;
}
