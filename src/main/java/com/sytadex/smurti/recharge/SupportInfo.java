/*
 * Holds company support contact details from JSON; each setter stores its value, then calls
 * notifyPropertyChanged with a fixed per-property id.
 */
package com.sytadex.smurti.recharge;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class SupportInfo extends DetailsResponse {
    /**
     * Fields are public, so a direct write or Gson's reflective fill bypasses the setters and
     * sends no change notification.
     */
    @Expose
    @SerializedName("CompanyName")
    public String companyName;
    @Expose
    @SerializedName("supportId")
    public String supportId;
    @Expose
    @SerializedName("phon")
    public String phone;
    @Expose
    @SerializedName("officeAddress")
    public String officeAddress;

    public SupportInfo() {
    }

    // each setter reports its property id so bound views refresh
    public void setCompanyName(String value) {
        this.companyName = value;
        // The value is stored before notifying so anything reading the property sees the new
        // value.
        notifyPropertyChanged(3);
    }

    public void setSupportId(String value) {
        this.supportId = value;
        notifyPropertyChanged(14);
    }

    public void setPhone(String value) {
        this.phone = value;
        notifyPropertyChanged(20);
    }

    public void setOfficeAddress(String value) {
        this.officeAddress = value;
        notifyPropertyChanged(22);
    }
}
