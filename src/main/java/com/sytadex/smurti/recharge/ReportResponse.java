/*
 * Gson maps the ERROR, MESSAGE and REPORT keys of a reply into package-private fields.
 */
package com.sytadex.smurti.recharge;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class ReportResponse {

    @SerializedName("ERROR")
    @Expose
    String error;

    @SerializedName("MESSAGE")
    @Expose
    String message;

    /**
     * Stays null when the reply has no REPORT key.
     */
    @SerializedName("REPORT")
    @Expose
    ArrayList<ComplaintRecord> report = null;

}
