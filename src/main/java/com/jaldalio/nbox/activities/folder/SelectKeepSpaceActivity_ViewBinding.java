/*
 * Binds SelectKeepSpaceActivity's back icon, space list and cancel text to its fields. Clicks on
 * the back icon and the cancel text go to the activity's onViewClicked through debouncing
 * listeners. unbind clears those fields, removes both listeners and drops the target, and it
 * throws if called a second time.
 */
package com.jaldalio.nbox.activities.folder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldalio.nbox.R;

public class SelectKeepSpaceActivity_ViewBinding implements Unbinder {
  private SelectKeepSpaceActivity target;

  private View view2131296465;

  private View view2131296829;

  public SelectKeepSpaceActivity_ViewBinding(SelectKeepSpaceActivity target) {
    // Searches from the decor view, so the ids must already be in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public SelectKeepSpaceActivity_ViewBinding(final SelectKeepSpaceActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131296465 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The list gets no listener here; row taps are handled by the adapter that the activity sets
    // up.
    target.rvKeepSpace = Utils.findRequiredViewAsType(source, R.id.rv_keep_space, "field 'rvKeepSpace'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    view2131296829 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SelectKeepSpaceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a repeated unbind throw at the check above.
    this.target = null;

    target.ivBack = null;
    target.rvKeepSpace = null;
    target.tvCancel = null;

    // Removing the listeners drops the anonymous classes' references to the activity.
    view2131296465.setOnClickListener(null);
    view2131296465 = null;
    view2131296829.setOnClickListener(null);
    view2131296829 = null;
  }
}
