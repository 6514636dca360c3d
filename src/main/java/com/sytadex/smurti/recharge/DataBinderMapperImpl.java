/*
 * Maps layout resource ids to their data-binding classes. The static layoutIds table turns each of
 * eleven R.layout ids into a local number from 1 to 11. getDataBinder then checks the root view's
 * tag and builds the matching binding. An unknown layout gives null, a known layout whose root has
 * no tag throws RuntimeException, and a wrong tag throws IllegalArgumentException.
 * collectDependencies adds the library's base-adapters mapper.
 */
package com.sytadex.smurti.recharge;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.sytadex.smurti.recharge.databinding.LoginBindingImpl;
import com.sytadex.smurti.recharge.databinding.MobileSubmitBindingImpl;
import com.sytadex.smurti.recharge.databinding.ProfileBinding;
import com.sytadex.smurti.recharge.databinding.ProfileInfoBinding;
import com.sytadex.smurti.recharge.databinding.RechargeBinding;
import com.sytadex.smurti.recharge.databinding.RechargeDetailsBindingImpl;
import com.sytadex.smurti.recharge.databinding.RechargeHistoryBinding;
import com.sytadex.smurti.recharge.databinding.RechargeLayoutBindingImpl;
import com.sytadex.smurti.recharge.databinding.ReportBinding;
import com.sytadex.smurti.recharge.databinding.ViewPagerTabsBindingImpl;
import com.sytadex.smurti.recharge.databinding.WalletRechargeBindingImpl;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends android.databinding.DataBinderMapper {

  /**
   * SparseIntArray.get returns 0 for a missing key. Local numbers therefore start at 1, so 0 can
   * mean "layout not handled here".
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(11);

  static {
    layoutIds.put(R.layout.activity_dashboard, 1);
    layoutIds.put(R.layout.activity_help, 2);
    layoutIds.put(R.layout.activity_login, 3);
    layoutIds.put(R.layout.forgotlayout, 4);
    layoutIds.put(R.layout.fragment_master, 5);
    layoutIds.put(R.layout.fragment_profile, 6);
    layoutIds.put(R.layout.fragment_recent__recharges, 7);
    layoutIds.put(R.layout.fragment_report, 8);
    layoutIds.put(R.layout.fragment_services, 9);
    layoutIds.put(R.layout.fragment_support, 10);
    layoutIds.put(R.layout.recharge_layout, 11);
  }

  @Override
  public ViewDataBinding getDataBinder(android.databinding.DataBindingComponent bindingComponent, View view, int layoutId) {
    // For example, R.layout.fragment_profile maps to 6. Any unregistered id maps to 0 and skips
    // the switch.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Every root view handled here must carry a tag. A null tag fails before the switch.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // The expected tag has the form "layout/<name>_0". Binding classes do not follow layout
          // names (activity_dashboard yields ViewPagerTabsBindingImpl), so this switch defines
          // each pairing.
          if ("layout/activity_dashboard_0".equals(tag)) {
            return new ViewPagerTabsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_dashboard is invalid. Received: " + tag);
        }
        case  2: {
          // activity_help is paired with RechargeDetailsBindingImpl.
          if ("layout/activity_help_0".equals(tag)) {
            return new RechargeDetailsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_help is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/activity_login_0".equals(tag)) {
            return new LoginBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  4: {
          // forgotlayout is paired with MobileSubmitBindingImpl.
          if ("layout/forgotlayout_0".equals(tag)) {
            return new MobileSubmitBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for forgotlayout is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/fragment_master_0".equals(tag)) {
            return new WalletRechargeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_master is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/fragment_profile_0".equals(tag)) {
            // Cases 6 to 10 build classes named without the Impl suffix, such as ProfileBinding.
            return new ProfileBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_profile is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/fragment_recent__recharges_0".equals(tag)) {
            return new RechargeHistoryBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_recent__recharges is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/fragment_report_0".equals(tag)) {
            return new ReportBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_report is invalid. Received: " + tag);
        }
        case  9: {
          if ("layout/fragment_services_0".equals(tag)) {
            return new RechargeBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_services is invalid. Received: " + tag);
        }
        case  10: {
          if ("layout/fragment_support_0".equals(tag)) {
            return new ProfileInfoBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_support is invalid. Received: " + tag);
        }
        case  11: {
          // Case 11 is the last entry in the table. Adding a layout needs both a put in the static
          // block and a case here.
          if ("layout/recharge_layout_0".equals(tag)) {
            return new RechargeLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for recharge_layout is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id has no entry in the table, because every case either returns
    // or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(android.databinding.DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Even a registered layout returns null after the tag check. None of the eleven layouts is
    // built from several root views.
    return null;
  }

  @Override
  public List<android.databinding.DataBinderMapper> collectDependencies() {
    ArrayList<android.databinding.DataBinderMapper> result = new ArrayList<android.databinding.DataBinderMapper>(1);
    // The list holds exactly one mapper.
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
