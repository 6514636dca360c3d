/*
 * Gson fills the private fields from the JSON keys ERROR and Details, and callers read them only
 * through the two getters.
 */
package com.sytadex.smurti.recharge;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

class DetailsResponse extends android.databinding.BaseObservable {

    @SerializedName("ERROR")
    @Expose
    private String error;
    @SerializedName("Details")
    @Expose
    private ArrayList<SupportInfo> details = null;

    /**
     * Returns null when the reply has no Details key.
     */
    public ArrayList<SupportInfo> getDetails() {
        return details;
    }

    public String getError() {
        return error;
    }
}
