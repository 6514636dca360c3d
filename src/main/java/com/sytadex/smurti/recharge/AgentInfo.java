/*
 * Holds an agent's account details read from JSON, each field filled from its annotated key; the
 * balance is kept as the received text.
 */
package com.sytadex.smurti.recharge;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

final class AgentInfo {

    @Expose
    @SerializedName("agent_id")
    String agentId;
    @Expose
    @SerializedName("agent_name")
    String agentName;
    @Expose
    @SerializedName("agent_regmobile")
    String agentMobile;
    @Expose
    @SerializedName("agent_email")
    String agentEmail;
    @Expose
    @SerializedName("Balance")
    String balance;
}
