/*
 * Connects SelectMusicActivity's layout to its view fields and routes clicks on back, select-all
 * and upload to its one onViewClicked method. The constructor must run after the content view is
 * set. It fails on any missing or wrongly typed view and keeps the three clickable views so unbind
 * can remove their listeners. unbind clears everything once and throws if it is called again.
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

public class SelectMusicActivity_ViewBinding implements Unbinder {
  private SelectMusicActivity target;

  private View view7f0800f5;

  private View view7f0800cd;

  private View view7f08027d;

  public SelectMusicActivity_ViewBinding(SelectMusicActivity target) {
    // The window's decor view is the root, so ids are looked up across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public SelectMusicActivity_ViewBinding(final SelectMusicActivity target, View source) {
    this.target = target;

    View view;
    // If the layout lacks this id, binding fails here with a message naming ivBack and
    // onViewClicked.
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
    // rvMusicFile and tvFilePath take no clicks, so they are fetched already cast and no reference
    // is kept for unbind.
    target.rvMusicFile = Utils.findRequiredViewAsType(source, R.id.rv_music_file, "field 'rvMusicFile'", RecyclerView.class);
    target.tvFilePath = Utils.findRequiredViewAsType(source, R.id.tv_file_path, "field 'tvFilePath'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_upload, "field 'tvUpload' and method 'onViewClicked'");
    target.tvUpload = Utils.castView(view, R.id.tv_upload, "field 'tvUpload'", TextView.class);
    view7f08027d = view;
    // All three listeners share the activity's one handler; debouncing drops clicks until the main
    // thread has handled the previous one, so a fast double tap triggers onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    SelectMusicActivity target = this.target;
    // A second unbind call ends here with an exception, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvAllSelect = null;
    target.rvMusicFile = null;
    target.tvFilePath = null;
    target.tvUpload = null;

    // Listeners are removed through the saved views, since the activity's own fields are already
    // null at this point.
    view7f0800f5.setOnClickListener(null);
    view7f0800f5 = null;
    view7f0800cd.setOnClickListener(null);
    view7f0800cd = null;
    view7f08027d.setOnClickListener(null);
    view7f08027d = null;
  }
}
