/*
 * Holds a profile reply whose five profile fields are Object-typed, so Gson stores whatever JSON
 * value arrives. Extending BaseObservable lets each setter notify data binding so bound views
 * refresh; Gson writes fields directly and fires no notification.
 */
package com.sytadex.smurti.recharge;

import android.databinding.BaseObservable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class UserProfile extends BaseObservable {

    @SerializedName("MESSAGE")
    @Expose
    String message;
    @SerializedName("ERROR")
    @Expose
    String error;
    /**
     * Public, so direct writes skip notifyPropertyChanged; only the setters below refresh bound
     * views.
     */
    @SerializedName("MOBILENUMBER")
    @Expose
    public Object mobileNumber;
    @SerializedName("USERNAME")
    @Expose
    public Object username;
    @SerializedName("EMAIL")
    @Expose
    public Object email;
    @SerializedName("USERTYPE")
    @Expose
    public Object userType;
    @SerializedName("WBalance")
    @Expose
    public Object walletBalance;

    // The numbers passed to notifyPropertyChanged are generated binding field ids.
    public void setMobileNumber(Object mobileNumber) {
        // Assign before notifying so observers that re-read the field see the new value.
        this.mobileNumber = mobileNumber;
        notifyPropertyChanged(28);
    }


    public void setUsername(Object username) {
        this.username = username;
        notifyPropertyChanged(2);
    }


    public void setEmail(Object email) {
        this.email = email;
        notifyPropertyChanged(25);
    }


    public void setUserType(Object userType) {
        this.userType = userType;
        notifyPropertyChanged(15);
    }


    public void setWalletBalance(Object walletBalance) {
        this.walletBalance = walletBalance;
        notifyPropertyChanged(4);
    }
}
