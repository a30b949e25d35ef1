/*
 * Wires HangUpFragment to its layout: it finds each required view by id, stores it in the
 * fragment's matching field, and for the five clickable views installs a listener that forwards to
 * onViewClicked. unbind reverses this: it nulls the fields and removes the listeners, and throws
 * if called a second time.
 */
package com.jaldalio.nbox.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldalio.nbox.R;

public class HangUpFragment_ViewBinding implements Unbinder {
  private HangUpFragment target;

  /**
   * Each of these holds one clickable view so that unbind can remove its listener; there is one
   * per clickable id.
   */
  private View view2131296500;

  private View view2131296900;

  private View view2131296857;

  private View view2131296869;

  private View view2131296859;

  @UiThread
  public HangUpFragment_ViewBinding(final HangUpFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_menu, "field 'ivMenu' and method 'onViewClicked'");
    target.ivMenu = Utils.castView(view, R.id.iv_menu, "field 'ivMenu'", ImageView.class);
    view2131296500 = view;
    // The debouncing listener drops rapid repeat taps, so one quick double tap does not, for
    // example, open two dialogs or post two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_see_detail, "field 'tvSeeDetail' and method 'onViewClicked'");
    target.tvSeeDetail = Utils.castView(view, R.id.tv_see_detail, "field 'tvSeeDetail'", TextView.class);
    view2131296900 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_give_other, "field 'tvGiveOther' and method 'onViewClicked'");
    target.tvGiveOther = Utils.castView(view, R.id.tv_give_other, "field 'tvGiveOther'", TextView.class);
    view2131296857 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These three are display only and get no listener, so they need no field here.
    target.tvTotalCount = Utils.findRequiredViewAsType(source, R.id.tv_total_count, "field 'tvTotalCount'", TextView.class);
    target.tvOneCount = Utils.findRequiredViewAsType(source, R.id.tv_one_count, "field 'tvOneCount'", TextView.class);
    target.tvNowCount = Utils.findRequiredViewAsType(source, R.id.tv_now_count, "field 'tvNowCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_modify, "field 'tvModify' and method 'onViewClicked'");
    target.tvModify = Utils.castView(view, R.id.tv_modify, "field 'tvModify'", TextView.class);
    view2131296869 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvDevice = Utils.findRequiredViewAsType(source, R.id.rv_device, "field 'rvDevice'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_hang_up, "field 'tvHangUp' and method 'onViewClicked'");
    target.tvHangUp = Utils.castView(view, R.id.tv_hang_up, "field 'tvHangUp'", TextView.class);
    view2131296859 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HangUpFragment target = this.target;
    // Clearing target first makes a second call fail at this line instead of touching fields that
    // are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMenu = null;
    target.tvSeeDetail = null;
    target.tvGiveOther = null;
    target.tvTotalCount = null;
    target.tvOneCount = null;
    target.tvNowCount = null;
    target.tvModify = null;
    target.rvDevice = null;
    target.tvHangUp = null;

    // Removing each listener drops the path from the view back to the fragment through
    // target.onViewClicked.
    view2131296500.setOnClickListener(null);
    view2131296500 = null;
    view2131296900.setOnClickListener(null);
    view2131296900 = null;
    view2131296857.setOnClickListener(null);
    view2131296857 = null;
    view2131296869.setOnClickListener(null);
    view2131296869 = null;
    view2131296859.setOnClickListener(null);
    view2131296859 = null;
  }
}
