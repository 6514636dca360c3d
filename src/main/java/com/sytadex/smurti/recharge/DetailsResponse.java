package com.sytadex.smurti.recharge;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

class DetailsResponse extends android.databinding.a_2 {

    @SerializedName("ERROR")
    @Expose
    private String error;
    @SerializedName("Details")
    @Expose
    private ArrayList<ContactInfo> details = null;

    public ArrayList<ContactInfo> getDetails() {
        return details;
    }

    public String getError() {
        return error;
    }
}
