package com.sytadex.smurti.recharge;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

final class CustomerProfile {

    @Expose
    @SerializedName("VC")
    String VC;
    @Expose
    @SerializedName("Name")
    String Name;
    @Expose
    @SerializedName("Rmn")
    Object Rmn;
    @Expose
    @SerializedName("Balance")
    String Balance;
    @Expose
    @SerializedName("Monthly")
    String Monthly;
    @Expose
    @SerializedName("Next Recharge Date")
    Object NextRechargeDate;
    @Expose
    @SerializedName("Address")
    Object Address;
    @Expose
    @SerializedName("City")
    Object City;
    @Expose
    @SerializedName("District")
    Object District;
    @Expose
    @SerializedName("State")
    Object State;
    @Expose
    @SerializedName("PIN Code")
    Object PINCode;

}
