/*
 * Callback receiving an action name plus one beneficiary's account details.
 */
package com.sytadex.smurti.recharge;

public interface BeneficiaryActionListener {
    void onBeneficiaryAction(String action, String id, String actName, String mobile, String actNo, String ifsc);
}
