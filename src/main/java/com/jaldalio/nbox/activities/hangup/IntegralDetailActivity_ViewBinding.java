/*
 * Binds IntegralDetailActivity's back icon and list from a root view, and sends back-icon clicks
 * to its onViewClicked through a debouncing listener. The one-argument constructor uses the
 * window's decor view as that root. unbind clears both fields and the listener, and it works only
 * once, because a second call throws IllegalStateException.
 */
package com.jaldalio.nbox.activities.hangup;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldalio.nbox.R;

public class IntegralDetailActivity_ViewBinding implements Unbinder {
  private IntegralDetailActivity target;

  /**
   * Holds the back icon so unbind can remove its click listener after the target fields are
   * cleared.
   */
  private View view2131296465;

  @UiThread
  public IntegralDetailActivity_ViewBinding(IntegralDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntegralDetailActivity_ViewBinding(final IntegralDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent, and the description string names the field and
    // method in that message.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131296465 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvIntegralDetail = Utils.findRequiredViewAsType(source, R.id.rv_integral_detail, "field 'rvIntegralDetail'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    IntegralDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.rvIntegralDetail = null;

    view2131296465.setOnClickListener(null);
    view2131296465 = null;
  }
}
