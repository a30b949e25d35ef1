/*
 * Finds the views of a ModifyHangActivity by resource id, stores them in the activity's fields,
 * and sends clicks on five of them to its onViewClicked method. unbind later clears those fields
 * and listeners. The one-argument constructor searches from the window's decor view, so it must
 * run after the activity's content view is set. Each clickable view is also kept in a field of its
 * own, so unbind can detach its listener after the activity's references are gone. unbind may run
 * only once.
 */
package com.jaldalio.nbox.activities.hangup;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldalio.nbox.R;

public class ModifyHangActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the bound views. unbind sets it to null, which is how a second unbind
   * is detected.
   */
  private ModifyHangActivity target;

  private View view2131296465;

  private View view2131296860;

  private View view2131296563;

  private View view2131296583;

  private View view2131296581;

  public ModifyHangActivity_ViewBinding(ModifyHangActivity target) {
    // Searching from the decor view means every id below must already be in the window's layout; a
    // required lookup that finds nothing throws.
    this(target, target.getWindow().getDecorView());
  }

  public ModifyHangActivity_ViewBinding(final ModifyHangActivity target, View source) {
    this.target = target;

    View view;
    // The description string only appears in the exception message when iv_back is missing from
    // the layout.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131296465 = view;
    // DebouncingOnClickListener drops clicks that follow another click too closely, so a double
    // tap reaches onViewClicked once. The clicked view is passed on so one handler can serve all
    // five views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_keep, "field 'tvKeep' and method 'onViewClicked'");
    target.tvKeep = Utils.castView(view, R.id.tv_keep, "field 'tvKeep'", TextView.class);
    view2131296860 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_device, "field 'llDevice' and method 'onViewClicked'");
    target.llDevice = Utils.castView(view, R.id.ll_device, "field 'llDevice'", LinearLayout.class);
    view2131296563 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_scheme, "field 'llScheme' and method 'onViewClicked'");
    target.llScheme = Utils.castView(view, R.id.ll_scheme, "field 'llScheme'", LinearLayout.class);
    view2131296583 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_open, "field 'llOpen' and method 'onViewClicked'");
    target.llOpen = Utils.castView(view, R.id.ll_open, "field 'llOpen'", LinearLayout.class);
    view2131296581 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // These views get no listener, so only the activity's field is set and unbind needs no extra
    // reference to them.
    target.etUploadLimit = Utils.findRequiredViewAsType(source, R.id.et_upload_limit, "field 'etUploadLimit'", EditText.class);
    target.etLoadLimit = Utils.findRequiredViewAsType(source, R.id.et_load_limit, "field 'etLoadLimit'", EditText.class);
    target.llSelf = Utils.findRequiredViewAsType(source, R.id.ll_self, "field 'llSelf'", LinearLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvSchemeName = Utils.findRequiredViewAsType(source, R.id.tv_scheme_name, "field 'tvSchemeName'", TextView.class);
    target.tvOpenName = Utils.findRequiredViewAsType(source, R.id.tv_open_name, "field 'tvOpenName'", TextView.class);
  }

  @Override
  public void unbind() {
    ModifyHangActivity target = this.target;
    // A second unbind fails here instead of reaching the view fields that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvKeep = null;
    target.llDevice = null;
    target.llScheme = null;
    target.llOpen = null;
    target.etUploadLimit = null;
    target.etLoadLimit = null;
    target.llSelf = null;
    target.tvName = null;
    target.tvSchemeName = null;
    target.tvOpenName = null;

    // Removing the listeners drops the anonymous listener objects, which hold a reference to the
    // activity.
    view2131296465.setOnClickListener(null);
    view2131296465 = null;
    view2131296860.setOnClickListener(null);
    view2131296860 = null;
    view2131296563.setOnClickListener(null);
    view2131296563 = null;
    view2131296583.setOnClickListener(null);
    view2131296583 = null;
    view2131296581.setOnClickListener(null);
    view2131296581 = null;
  }
}
