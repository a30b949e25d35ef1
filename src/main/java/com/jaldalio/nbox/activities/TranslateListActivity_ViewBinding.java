/*
 * Generated ButterKnife binding for TranslateListActivity: it finds the back button, tab layout
 * and pager by id, puts them in the activity's fields and sends back-button clicks to
 * onViewClicked. unbind clears all of these again.
 */
package com.jaldalio.nbox.activities;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldalio.nbox.R;
import com.jaldalio.nbox.views.NoScrollViewPager;

public class TranslateListActivity_ViewBinding implements Unbinder {
  private TranslateListActivity target;

  private View ivBackView;

  public TranslateListActivity_ViewBinding(TranslateListActivity target) {
    // Searches the window's decor view, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  public TranslateListActivity_ViewBinding(final TranslateListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // ButterKnife's debouncing listener, so quick repeated taps do not each call onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.vpPager = Utils.findRequiredViewAsType(source, R.id.vp_pager, "field 'vpPager'", NoScrollViewPager.class);
  }

  @Override
  public void unbind() {
    TranslateListActivity target = this.target;
    // Unbinding works only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tabLayout = null;
    target.vpPager = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
