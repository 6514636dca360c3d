/*
 * Gson fills these package-private fields from a reply's uppercase JSON keys ERROR, MESSAGE and
 * BANKLIST.
 */
package com.sytadex.smurti.recharge;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BankListResponse {



    @SerializedName("ERROR")
    @Expose
    String error;

    @SerializedName("MESSAGE")
    @Expose
    String message;


    @SerializedName("BANKLIST")
    @Expose
    ArrayList<BankItem> bankList = null ;

}
