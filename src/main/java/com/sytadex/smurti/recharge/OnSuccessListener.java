/*
 * Callback with no arguments, signalling that an operation succeeded.
 */
package com.sytadex.smurti.recharge;

public interface OnSuccessListener {
    void onSuccess();
}
