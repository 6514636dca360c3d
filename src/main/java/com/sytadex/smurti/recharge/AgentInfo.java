package com.sytadex.smurti.recharge;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

final class AgentInfo {

    @Expose
    @SerializedName("agent_id")
    String agent_id;
    @Expose
    @SerializedName("agent_name")
    String agent_name;
    @Expose
    @SerializedName("agent_regmobile")
    String agent_regmobile;
    @Expose
    @SerializedName("agent_email")
    String agent_email;
    @Expose
    @SerializedName("Balance")
    String Balance;
}
