/*
 * Binds the fragment's title text, pause-all text and list view from the inflated layout, and
 * wires both text views to onViewClicked. unbind reverses this: it nulls the fragment's fields and
 * removes the listeners. It may run only once per binding.
 */
package com.jaldalio.nbox.fragments.translate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldalio.nbox.R;

public class DiffDeviceTraningFragment_ViewBinding implements Unbinder {
  private DiffDeviceTraningFragment target;

  private View tvTitleNameView;
  private View tvAllPauseView;

  @UiThread
  public DiffDeviceTraningFragment_ViewBinding(final DiffDeviceTraningFragment target,
      View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException with this description if the layout lacks the view.
    view = Utils.findRequiredView(source, R.id.tv_title_name, "field 'tvTitleName' and method 'onViewClicked'");
    target.tvTitleName = Utils.castView(view, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
    tvTitleNameView = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, which guards
    // pause-all against double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_all_pause, "field 'tvAllPause' and method 'onViewClicked'");
    target.tvAllPause = Utils.castView(view, R.id.tv_all_pause, "field 'tvAllPause'", TextView.class);
    tvAllPauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rvLoading = Utils.findRequiredViewAsType(source, R.id.rv_loading, "field 'rvLoading'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiffDeviceTraningFragment target = this.target;
    // A second unbind call fails here because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleName = null;
    target.tvAllPause = null;
    target.rvLoading = null;

    // Removing the listeners stops the views from calling into the fragment after its view is
    // destroyed.
    tvTitleNameView.setOnClickListener(null);
    tvTitleNameView = null;
    tvAllPauseView.setOnClickListener(null);
    tvAllPauseView = null;
  }
}
