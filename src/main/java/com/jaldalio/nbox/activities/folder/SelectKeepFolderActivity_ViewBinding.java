/*
 * Binds SelectKeepFolderActivity's views to its fields and sends clicks on five of them to the
 * activity's single onViewClicked handler. Unbinding later undoes all of this. The constructor
 * finds each view under a root view, casts it into the target's field and keeps its own reference
 * to it. It then installs a debouncing listener that passes the clicked view on. unbind clears the
 * target's fields and removes those listeners, and it may run only once.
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

/**
 * The target is held only from construction until unbind; a null target means the bindings are
 * already cleared.
 */
public class SelectKeepFolderActivity_ViewBinding implements Unbinder {
  private SelectKeepFolderActivity target;

  /**
   * Each of these five View fields keeps a clickable view, so unbind can remove its listener
   * without searching the layout again.
   */
  private View view2131296465;

  private View view2131296542;

  private View view2131296502;

  private View view2131296829;

  private View view2131296860;

  public SelectKeepFolderActivity_ViewBinding(SelectKeepFolderActivity target) {
    // Uses the window's decor view as the search root, so every bound id must already be in the
    // activity's content when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public SelectKeepFolderActivity_ViewBinding(final SelectKeepFolderActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the quoted description if the id is not found, so a layout
    // missing any of these views fails here instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131296465 = view;
    // DebouncingOnClickListener ignores clicks that come in quick succession, so a double tap runs
    // onViewClicked only once.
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
    view = Utils.findRequiredView(source, R.id.iv_more_file, "field 'ivMoreFile' and method 'onViewClicked'");
    target.ivMoreFile = Utils.castView(view, R.id.iv_more_file, "field 'ivMoreFile'", ImageView.class);
    view2131296502 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The list is only assigned to its field and gets no click listener here.
    target.rvKeepFolder = Utils.findRequiredViewAsType(source, R.id.rv_keep_folder, "field 'rvKeepFolder'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    view2131296829 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_keep, "field 'tvKeep' and method 'onViewClicked'");
    target.tvKeep = Utils.castView(view, R.id.tv_keep, "field 'tvKeep'", TextView.class);
    view2131296860 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SelectKeepFolderActivity target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.ivUploadFile = null;
    target.ivMoreFile = null;
    target.rvKeepFolder = null;
    target.tvCancel = null;
    target.tvKeep = null;

    // Removing each listener drops the anonymous class's hold on the target, so a view that
    // outlives the binding no longer reaches the activity.
    view2131296465.setOnClickListener(null);
    view2131296465 = null;
    view2131296542.setOnClickListener(null);
    view2131296542 = null;
    view2131296502.setOnClickListener(null);
    view2131296502 = null;
    view2131296829.setOnClickListener(null);
    view2131296829 = null;
    view2131296860.setOnClickListener(null);
    view2131296860 = null;
  }
}
