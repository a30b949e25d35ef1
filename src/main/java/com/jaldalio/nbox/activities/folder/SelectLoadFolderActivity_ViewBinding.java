/*
 * Binds the views of SelectLoadFolderActivity's layout into its fields and sends clicks on five of
 * them to its one onViewClicked method, which has to tell them apart by view id. The constructor
 * looks up every view under the given root and fails at once if one is missing or has the wrong
 * type. It keeps each clickable view in a private field so that unbind can later detach its
 * listener. unbind may run only once; afterwards the activity's view fields are null and no
 * listener stays attached.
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

public class SelectLoadFolderActivity_ViewBinding implements Unbinder {
  private SelectLoadFolderActivity target;

  private View view7f0800f5;

  private View view7f0800f7;

  private View view7f0800fa;

  private View view7f080271;

  private View view7f080272;

  public SelectLoadFolderActivity_ViewBinding(SelectLoadFolderActivity target) {
    // With only an activity, the window's decor view is the root, so every id below must be
    // present in the content already set on that window.
    this(target, target.getWindow().getDecorView());
  }

  public SelectLoadFolderActivity_ViewBinding(final SelectLoadFolderActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails here, not at first use, if the layout lacks the id; the description
    // string only names the field and method in that failure message.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // The same local is reused for the next view, so this field is the only reference unbind will
    // have for removing the listener.
    view7f0800f5 = view;
    // A debouncing listener drops clicks that arrive before the main thread has handled the
    // previous one, so a fast double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_upload_file, "field 'ivUploadFile' and method 'onViewClicked'");
    target.ivUploadFile = Utils.castView(view, R.id.iv_upload_file, "field 'ivUploadFile'", ImageView.class);
    view7f0800fa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_more_file, "field 'ivMoreFile' and method 'onViewClicked'");
    target.ivMoreFile = Utils.castView(view, R.id.iv_more_file, "field 'ivMoreFile'", ImageView.class);
    view7f0800f7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The list takes no clicks, so it is fetched already cast and needs no saved reference or
    // cleanup in unbind.
    target.rvKeepFolder = Utils.findRequiredViewAsType(source, R.id.rv_keep_folder, "field 'rvKeepFolder'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    view7f080271 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_keep, "field 'tvKeep' and method 'onViewClicked'");
    target.tvKeep = Utils.castView(view, R.id.tv_keep, "field 'tvKeep'", TextView.class);
    view7f080272 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    SelectLoadFolderActivity target = this.target;
    // target is cleared first, so a second call stops here with this exception instead of touching
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields lets its views be released even if this binding object lives
    // on.
    target.ivBack = null;
    target.ivUploadFile = null;
    target.ivMoreFile = null;
    target.rvKeepFolder = null;
    target.tvCancel = null;
    target.tvKeep = null;

    view7f0800f5.setOnClickListener(null);
    view7f0800f5 = null;
    view7f0800fa.setOnClickListener(null);
    view7f0800fa = null;
    view7f0800f7.setOnClickListener(null);
    view7f0800f7 = null;
    view7f080271.setOnClickListener(null);
    view7f080271 = null;
    view7f080272.setOnClickListener(null);
    view7f080272 = null;
  }
}
