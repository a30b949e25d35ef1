/*
 * Binds FileFragment's views from a source view, sends clicks on five of them to the fragment's
 * onViewClicked, and undoes all of it in unbind. The constructor looks up each view by id and
 * casts it into the fragment's field. It keeps the clickable views in its own fields and gives
 * each one a debouncing listener. unbind clears target first, so a second call throws instead of
 * repeating the cleanup.
 */
package com.jaldalio.nbox.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldalio.nbox.R;

public class FileFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the bindings as cleared.
   */
  private FileFragment target;

  /**
   * Clickable views are kept here, apart from the fragment's fields, so unbind can still detach
   * their listeners after nulling those fields.
   */
  private View view2131296500;

  private View view2131296542;

  private View view2131296540;

  private View view2131296506;

  private View view2131296898;

  public FileFragment_ViewBinding(final FileFragment target, View source) {
    this.target = target;

    View view;
    // The lookup throws if the id is absent from source; the description string names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.iv_menu, "field 'ivMenu' and method 'onViewClicked'");
    target.ivMenu = Utils.castView(view, R.id.iv_menu, "field 'ivMenu'", ImageView.class);
    view2131296500 = view;
    // Each listener passes the clicked view on, so the single onViewClicked can tell the five
    // views apart, while the debouncing base ignores clicks that follow another too quickly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_upload_file, "field 'ivUploadFile' and method 'onViewClicked'");
    target.ivUploadFile = Utils.castView(view, R.id.iv_upload_file, "field 'ivUploadFile'", ImageView.class);
    view2131296542 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_transmission, "field 'ivTransmission' and method 'onViewClicked'");
    target.ivTransmission = Utils.castView(view, R.id.iv_transmission, "field 'ivTransmission'", ImageView.class);
    view2131296540 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_order_file, "field 'ivOrderFile' and method 'onViewClicked'");
    target.ivOrderFile = Utils.castView(view, R.id.iv_order_file, "field 'ivOrderFile'", ImageView.class);
    view2131296506 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    view2131296898 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These two take no click listener, so a typed lookup is all they need.
    target.rvFile = Utils.findRequiredViewAsType(source, R.id.rv_file, "field 'rvFile'", RecyclerView.class);
    target.flEmpty = Utils.findRequiredViewAsType(source, R.id.fl_empty, "field 'flEmpty'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    FileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMenu = null;
    target.ivUploadFile = null;
    target.ivTransmission = null;
    target.ivOrderFile = null;
    target.tvSearch = null;
    target.rvFile = null;
    target.flEmpty = null;

    // Removing the listeners, which capture target, stops the views from keeping the fragment
    // reachable.
    view2131296500.setOnClickListener(null);
    view2131296500 = null;
    view2131296542.setOnClickListener(null);
    view2131296542 = null;
    view2131296540.setOnClickListener(null);
    view2131296540 = null;
    view2131296506.setOnClickListener(null);
    view2131296506 = null;
    view2131296898.setOnClickListener(null);
    view2131296898 = null;
  }
}
