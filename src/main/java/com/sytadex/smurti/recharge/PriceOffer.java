/*
 * Holds one offer: its price as a string and the text from the ofrtext key.
 */
package com.sytadex.smurti.recharge;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

final class PriceOffer {

    @SerializedName("price")
    @Expose
    String price;
    @SerializedName("ofrtext")
    @Expose
    String offerText;
}
