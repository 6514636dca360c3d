/*
 * Base for transaction report replies: Gson fills the private fields from MESSAGE, ERROR and
 * REPORT by reflection, and other code reads them only through the getters. Extending
 * BaseObservable lets data binding layouts observe instances and subclasses.
 */
package com.sytadex.smurti.recharge;

import android.databinding.BaseObservable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

class BaseReportResponse extends BaseObservable {

    @SerializedName("MESSAGE")
    @Expose
    private String message;
    @SerializedName("ERROR")
    @Expose
    private String error;

    @SerializedName("REPORT")
    @Expose
    private ArrayList<TransactionItem> reports = null;

    public String getError() {

        return error;
    }

    public String getMessage() {

        return message;
    }

    /**
     * Returns null when the reply had no REPORT key.
     */
    public ArrayList<TransactionItem> getReports() {
        return reports;
    }
}
