/*
 * Binds UploadingFragment's view fields to views in the given layout and routes clicks on the
 * title and the all-pause text to onViewClicked. unbind reverses this, nulling the fields and
 * removing both click listeners.
 */
package com.jaldalio.nbox.fragments.translate;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldalio.nbox.R;

public class UploadingFragment_ViewBinding implements Unbinder {
  private UploadingFragment target;

  /**
   * Kept so unbind can remove the title view's click listener.
   */
  private View view2131296915;

  /**
   * Kept so unbind can remove the all-pause view's listener.
   */
  private View view2131296816;

  @UiThread
  public UploadingFragment_ViewBinding(final UploadingFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_title_name, "field 'tvTitleName' and method 'onViewClicked'");
    target.tvTitleName = Utils.castView(view, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
    view2131296915 = view;
    // The debouncing listener ignores repeated taps that arrive close together.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_all_pause, "field 'tvAllPause' and method 'onViewClicked'");
    target.tvAllPause = Utils.castView(view, R.id.tv_all_pause, "field 'tvAllPause'", TextView.class);
    view2131296816 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The list has no click binding, so it needs no view field of its own.
    target.rvLoading = Utils.findRequiredViewAsType(source, R.id.rv_loading, "field 'rvLoading'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    UploadingFragment target = this.target;
    // A second unbind throws, because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleName = null;
    target.tvAllPause = null;
    target.rvLoading = null;

    view2131296915.setOnClickListener(null);
    view2131296915 = null;
    view2131296816.setOnClickListener(null);
    view2131296816 = null;
  }
}
