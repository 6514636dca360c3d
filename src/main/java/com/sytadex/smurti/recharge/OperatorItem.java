/*
 * Holds one operator's name and code; the image is typed Object, so Gson stores whatever JSON
 * value appears there in its generic forms.
 */
package com.sytadex.smurti.recharge;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

final class OperatorItem extends OperatorResponse {

    @SerializedName("operatorname")
    @Expose
    String operatorName;
    @SerializedName("opcodenew")
    @Expose
    String opCode;
    @SerializedName("operator_img")
    @Expose
    Object operatorImage;
}
