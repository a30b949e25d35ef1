/*
 * Connects the fragment's views to its fields once its layout is inflated. tv_title_name and
 * tv_all_delete are stored, and both send clicks to onViewClicked through debouncing listeners.
 * rv_loading is stored as the RecyclerView. The two clickable views are also kept in fields so
 * unbind can detach their listeners.
 */
package com.jaldalio.nbox.fragments.translate;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldalio.nbox.R;

public class CompleteFragment_ViewBinding implements Unbinder {
  private CompleteFragment target;

  private View view2131296915;

  private View view2131296815;

  public CompleteFragment_ViewBinding(final CompleteFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and this string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.tv_title_name, "field 'tvTitleName' and method 'onViewClicked'");
    target.tvTitleName = Utils.castView(view, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
    view2131296915 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_all_delete, "field 'tvAllDelete' and method 'onViewClicked'");
    target.tvAllDelete = Utils.castView(view, R.id.tv_all_delete, "field 'tvAllDelete'", TextView.class);
    view2131296815 = view;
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
    CompleteFragment target = this.target;
    // Unbinding works only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleName = null;
    target.tvAllDelete = null;
    target.rvLoading = null;

    view2131296915.setOnClickListener(null);
    view2131296915 = null;
    view2131296815.setOnClickListener(null);
    view2131296815 = null;
  }
}
