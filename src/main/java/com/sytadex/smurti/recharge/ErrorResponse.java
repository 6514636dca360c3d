/*
 * Maps just the MESSAGE and ERROR keys of a reply; Gson ignores any other keys.
 */
package com.sytadex.smurti.recharge;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class ErrorResponse {

    @SerializedName("MESSAGE")
    @Expose
    String message;
    @SerializedName("ERROR")
    @Expose
    String error;
}
