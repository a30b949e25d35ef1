/*
 * Wires SelectTextActivity's views into its fields. Back, select-all and upload forward their
 * clicks to onViewClicked, while the pager, the path label and the tab layout are only looked up.
 * Every lookup fails binding if the view is missing or has the wrong type. The three clickable
 * views are kept here so that unbind, which may run only once, can detach their listeners.
 */
package com.jaldalio.nbox.activities.folder;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldalio.nbox.R;

public class SelectTextActivity_ViewBinding implements Unbinder {
  private SelectTextActivity target;

  private View view7f0800f5;

  private View view7f0800cd;

  private View view7f08027d;

  public SelectTextActivity_ViewBinding(SelectTextActivity target) {
    // Without an explicit root, the window's decor view is used, so the content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public SelectTextActivity_ViewBinding(final SelectTextActivity target, View source) {
    this.target = target;

    View view;
    // The field and method names in the description string appear only in the error raised when
    // the id is missing.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view7f0800f5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_all_select, "field 'tvAllSelect' and method 'onViewClicked'");
    target.tvAllSelect = Utils.castView(view, R.id.tv_all_select, "field 'tvAllSelect'", TextView.class);
    view7f0800cd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The pager takes no clicks, so it is cast during lookup and no reference to it is kept here.
    target.vpPager = Utils.findRequiredViewAsType(source, R.id.vp_pager, "field 'vpPager'", ViewPager.class);
    target.tvFilePath = Utils.findRequiredViewAsType(source, R.id.tv_file_path, "field 'tvFilePath'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_upload, "field 'tvUpload' and method 'onViewClicked'");
    target.tvUpload = Utils.castView(view, R.id.tv_upload, "field 'tvUpload'", TextView.class);
    view7f08027d = view;
    // Debouncing drops a click that arrives before the main thread has handled the previous one,
    // so a fast double tap on upload reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The tab layout is looked up last and gets no listener, so unbind only has to null its field.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    SelectTextActivity target = this.target;
    // target doubles as the "still bound" marker: it is cleared at once, so a repeat call throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvAllSelect = null;
    target.vpPager = null;
    target.tvFilePath = null;
    target.tvUpload = null;
    target.tabLayout = null;

    // The saved views are the only remaining references to the clickable views, because the
    // activity's fields were nulled just above.
    view7f0800f5.setOnClickListener(null);
    view7f0800f5 = null;
    view7f0800cd.setOnClickListener(null);
    view7f0800cd = null;
    view7f08027d.setOnClickListener(null);
    view7f08027d = null;
  }
}
