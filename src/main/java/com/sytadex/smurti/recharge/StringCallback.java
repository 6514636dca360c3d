/*
 * Callback through which code hands one selected string to a listener.
 */
package com.sytadex.smurti.recharge;

public interface StringCallback {
    void onSelected(String item);
}
