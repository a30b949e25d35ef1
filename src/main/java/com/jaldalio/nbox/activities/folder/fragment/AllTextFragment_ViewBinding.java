/*
 * ButterKnife.bind in AllTextFragment.onCreateView builds this binder, which points rvTextList at
 * the R.id.rv_text_list view and nulls it again on unbind.
 */
package com.jaldalio.nbox.activities.folder.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaldalio.nbox.R;

public class AllTextFragment_ViewBinding implements Unbinder {
  private AllTextFragment target;

  @UiThread
  public AllTextFragment_ViewBinding(AllTextFragment target, View source) {
    this.target = target;

    // Throws if the layout has no view with that id or the view is not a RecyclerView.
    target.rvTextList = Utils.findRequiredViewAsType(source, R.id.rv_text_list, "field 'rvTextList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllTextFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvTextList = null;
  }
}
