/*
 * Declares the views of a tabbed screen (toolbar, tab strip, title text and pager) plus an
 * observed profile model whose wallet balance the subclass shows and edits.
 */
package com.sytadex.smurti.recharge.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.sytadex.smurti.recharge.UserProfile;

public abstract class ViewPagerTabsBinding extends ViewDataBinding {

	public final Toolbar toolbar;

	public final TabLayout tabLayout;

	public final TextView titleText;

	public final ViewPager viewPager;

	/**
	 * Set only through setViewModel; its one observable slot is reserved by the 1 passed to super.
	 */
	protected UserProfile viewModel;

	protected ViewPagerTabsBinding(DataBindingComponent _bindingComponent, View _root, Toolbar toolbar,
			TabLayout tabLayout, TextView titleText, ViewPager viewPager) {
		// The 1 tells the base class to track one observed object, the view model.
		super(_bindingComponent, _root, 1);
		this.toolbar = toolbar;
		this.tabLayout = tabLayout;
		this.titleText = titleText;
		this.viewPager = viewPager;
	}

	/**
	 * Implementations register the profile, mark it dirty and schedule a rebind.
	 */
	public abstract void setViewModel(UserProfile viewModel);
}
