/*
 * Holds ready-made references to the widgets of one layout together with a TransactionItem
 * variable, so code can reach each view through a public final field instead of searching the view
 * tree. The constructor takes every view already resolved alongside the root and stores each one
 * exactly once. A concrete subclass must implement setMenu to accept the item. The base
 * constructor is told to track one observable local field, unlike the other binding bases here,
 * which pass zero.
 */
package com.sytadex.smurti.recharge.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytadex.smurti.recharge.TransactionItem;

public abstract class DashboardBindingBase extends ViewDataBinding {
    /**
     * Protected so a subclass can keep the item handed to setMenu here and read it when it fills
     * the widgets; it stays null until something assigns it.
     */
    protected TransactionItem menu;
    public final ImageView iconImage;
    public final Button actionButton;
    public final TextView nameText;
    public final TextView typeText;
    public final TextView amountText;
    public final TextView dateText;
    public final TextView statusText;
    public final TextView balanceText;
    public final TextView codeText;
    public final TextView referenceText;
    public final TextView noteText;
    public final TextView totalText;

    protected DashboardBindingBase(DataBindingComponent bindingComponent, View root,
            ImageView iconImage,
            Button actionButton,
            TextView nameText,
            TextView typeText,
            TextView amountText,
            TextView dateText,
            TextView statusText,
            TextView balanceText,
            TextView codeText,
            TextView referenceText,
            TextView noteText,
            TextView totalText) {
        // The third argument is the local field count that ViewDataBinding uses to size its table
        // of observable fields it listens to; passing 1 reserves one slot, matching the single
        // variable this binding exposes.
        super(bindingComponent, root, 1);

        this.iconImage = iconImage;
        this.actionButton = actionButton;
        this.nameText = nameText;
        this.typeText = typeText;
        this.amountText = amountText;
        this.dateText = dateText;
        this.statusText = statusText;
        this.balanceText = balanceText;
        this.codeText = codeText;
        this.referenceText = referenceText;
        this.noteText = noteText;
        this.totalText = totalText;
    }


    /**
     * Left abstract so the subclass decides how the item is stored and when its views are
     * refreshed; callers should set it before expecting the text fields to show item data.
     */
    public abstract void setMenu(TransactionItem menu);

}
