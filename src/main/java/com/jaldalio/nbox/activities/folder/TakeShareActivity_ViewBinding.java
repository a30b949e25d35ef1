/*
 * Connects TakeShareActivity's layout views to its fields and sends clicks on the back, scan,
 * take, select-all and load views to its onViewClicked. The constructor looks up every view by id
 * and fails if one is missing or of the wrong type. unbind reverses this once: it nulls the fields
 * and removes the listeners, and a second call throws.
 */
package com.jaldalio.nbox.activities.folder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldalio.nbox.R;

public class TakeShareActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the bindings as already
   * cleared.
   */
  private TakeShareActivity target;

  /**
   * The clickable views are kept so unbind can remove their listeners after the activity's fields
   * are nulled.
   */
  private View ivBackClickView;
  private View ivQrcodeScanClickView;
  private View tvTakeLinkClickView;
  private View tvAllSelectClickView;
  private View tvLoadClickView;

  @UiThread
  public TakeShareActivity_ViewBinding(TakeShareActivity target) {
    // Uses the window's decor view as the root, so lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TakeShareActivity_ViewBinding(final TakeShareActivity target, View source) {
    this.target = target;

    View view;
    // The description text is used in the error raised when the id is not found or the view has
    // another type.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackClickView = view;
    // Rapid repeat clicks are filtered before onViewClicked runs, so one tap does not start a
    // request twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are only looked up and cast; no listener is kept for them.
    target.etLoadUrl = Utils.findRequiredViewAsType(source, R.id.et_load_url, "field 'etLoadUrl'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_qrcode_scan, "field 'ivQrcodeScan' and method 'onViewClicked'");
    target.ivQrcodeScan = Utils.castView(view, R.id.iv_qrcode_scan, "field 'ivQrcodeScan'", ImageView.class);
    ivQrcodeScanClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etTakePassward = Utils.findRequiredViewAsType(source, R.id.et_take_passward, "field 'etTakePassward'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_take_link, "field 'tvTakeLink' and method 'onViewClicked'");
    target.tvTakeLink = Utils.castView(view, R.id.tv_take_link, "field 'tvTakeLink'", TextView.class);
    tvTakeLinkClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_all_select, "field 'tvAllSelect' and method 'onViewClicked'");
    target.tvAllSelect = Utils.castView(view, R.id.tv_all_select, "field 'tvAllSelect'", TextView.class);
    tvAllSelectClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvShareFile = Utils.findRequiredViewAsType(source, R.id.rv_share_file, "field 'rvShareFile'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_load, "field 'tvLoad' and method 'onViewClicked'");
    target.tvLoad = Utils.castView(view, R.id.tv_load, "field 'tvLoad'", TextView.class);
    tvLoadClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TakeShareActivity target = this.target;
    // A second unbind throws instead of failing later on the nulled click views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.etLoadUrl = null;
    target.ivQrcodeScan = null;
    target.etTakePassward = null;
    target.tvTakeLink = null;
    target.tvAllSelect = null;
    target.rvShareFile = null;
    target.tvLoad = null;

    ivBackClickView.setOnClickListener(null);
    ivBackClickView = null;
    ivQrcodeScanClickView.setOnClickListener(null);
    ivQrcodeScanClickView = null;
    tvTakeLinkClickView.setOnClickListener(null);
    tvTakeLinkClickView = null;
    tvAllSelectClickView.setOnClickListener(null);
    tvAllSelectClickView = null;
    tvLoadClickView.setOnClickListener(null);
    tvLoadClickView = null;
  }
}
