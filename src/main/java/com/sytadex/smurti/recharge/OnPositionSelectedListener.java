/*
 * Callback reporting the index of the item a user selected.
 */
package com.sytadex.smurti.recharge;

public interface OnPositionSelectedListener {
    void onPositionSelected(int position);
}
