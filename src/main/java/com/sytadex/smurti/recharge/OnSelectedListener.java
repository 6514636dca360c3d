/*
 * Callback reporting the keyword string chosen by a user.
 */
package com.sytadex.smurti.recharge;

public interface OnSelectedListener {
    void onSelected(String keyword);
}
