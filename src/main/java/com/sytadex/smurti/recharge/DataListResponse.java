/*
 * Maps a reply whose lowercase error key and DATA list of StateModel entries fill the two fields.
 */
package com.sytadex.smurti.recharge;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class DataListResponse {

    @SerializedName("error")
    @Expose
    String error;
    @SerializedName("DATA")
    @Expose
    ArrayList<StateModel> data=null;
}
