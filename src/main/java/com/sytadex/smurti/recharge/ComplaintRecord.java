/*
 * Holds one complaint as read from JSON by Gson, each field filled from the key in its
 * SerializedName, for ComplaintAdapter to show.
 */
package com.sytadex.smurti.recharge;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

final class ComplaintRecord {

    @Expose
    @SerializedName("ComplainID")
    Integer ComplainID;
    @Expose
    @SerializedName("Date")
    String Date;
    @Expose
    @SerializedName("MobileNo")
    String MobileNo;
    @Expose
    @SerializedName("Amount")
    Integer Amount;
    @Expose
    @SerializedName("TransactionID")
    String TransactionID;
    /**
     * Gson reads this from the key spelled "Massage", so that spelling must stay as it is for the
     * value to load.
     */
    @Expose
    @SerializedName("Massage")
    String Massage;
    @Expose
    @SerializedName("Status")
    String Status;
    @Expose
    @SerializedName("Remark")
    String Remark;
    @Expose
    @SerializedName("ComplainStatus")
    String ComplainStatus;

}
