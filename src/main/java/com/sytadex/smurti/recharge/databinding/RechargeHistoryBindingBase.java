/*
 * Gives callers direct public final references to the views of a history screen. These are a
 * RecyclerView list, a swipe-to-refresh wrapper, a paging progress indicator from the com.wang.avi
 * library, three radio buttons, a search EditText and from/to text views. The constructor receives
 * each view already resolved and stores it once. With no variables declared, the base is told to
 * observe no local fields.
 */
package com.sytadex.smurti.recharge.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.wang.avi.AVLoadingIndicatorView;

public abstract class RechargeHistoryBindingBase extends ViewDataBinding {
    public final RecyclerView creditRecycle;
    public final FrameLayout container;
    public final TextView fromText;
    /**
     * AVLoadingIndicatorView comes from a third-party library, so showing or hiding it during
     * paging uses that library's API rather than the platform ProgressBar.
     */
    public final AVLoadingIndicatorView pagingProgress;
    public final RadioButton radioAll;
    public final RadioButton radioSearch;
    public final RadioButton radioDate;
    /**
     * SwipeRefreshLayout comes from the support library, so pull-to-refresh handling is wired on
     * this field rather than on the RecyclerView.
     */
    public final SwipeRefreshLayout refreshLayout;
    public final EditText searchNumber;
    public final LinearLayout textLayout;
    public final TextView toText;

    protected RechargeHistoryBindingBase(DataBindingComponent bindingComponent,
            View root,
            RecyclerView creditRecycle,
            FrameLayout container,
            TextView fromText,
            AVLoadingIndicatorView pagingProgress,
            RadioButton radioAll,
            RadioButton radioSearch,
            RadioButton radioDate,
            SwipeRefreshLayout refreshLayout,
            EditText searchNumber,
            LinearLayout textLayout,
            TextView toText) {

        // Zero observable local fields, since nothing here is a bindable variable.
        super(bindingComponent, root, 0);

        this.creditRecycle = creditRecycle;
        this.container = container;
        this.fromText = fromText;
        this.pagingProgress = pagingProgress;
        this.radioAll = radioAll;
        this.radioSearch = radioSearch;
        this.radioDate = radioDate;
        this.refreshLayout = refreshLayout;
        this.searchNumber = searchNumber;
        this.textLayout = textLayout;
        this.toText = toText;
    }


}
