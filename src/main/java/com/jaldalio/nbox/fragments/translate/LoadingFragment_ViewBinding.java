/*
 * Connects LoadingFragment to its inflated layout. The constructor looks up tv_title_name,
 * tv_all_pause and rv_loading, stores them in the fragment's fields, and routes clicks on the two
 * text views to onViewClicked. unbind undoes all of this and can run only once.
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

public class LoadingFragment_ViewBinding implements Unbinder {
  private LoadingFragment target;

  private View titleNameView;

  private View allPauseView;

  @UiThread
  public LoadingFragment_ViewBinding(final LoadingFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the layout lacks this ID.
    view = Utils.findRequiredView(source, R.id.tv_title_name, "field 'tvTitleName' and method 'onViewClicked'");
    target.tvTitleName = Utils.castView(view, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
    titleNameView = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_all_pause, "field 'tvAllPause' and method 'onViewClicked'");
    target.tvAllPause = Utils.castView(view, R.id.tv_all_pause, "field 'tvAllPause'", TextView.class);
    allPauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvLoading = Utils.findRequiredViewAsType(source, R.id.rv_loading, "field 'rvLoading'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LoadingFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleName = null;
    target.tvAllPause = null;
    target.rvLoading = null;

    titleNameView.setOnClickListener(null);
    titleNameView = null;
    allPauseView.setOnClickListener(null);
    allPauseView = null;
  }
}
