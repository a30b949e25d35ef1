/*
 * Gives typed access to the twelve views of the item_folder_list1 layout through Android data
 * binding. These include a GifView and a SimpleRoundProgress from this app, image views for file
 * type, load state and menu, two relative layouts, and text views for name, transfer state, rate
 * and remaining time. Inflate overloads pass R.layout.item_folder_list1 to
 * ViewDataBinding.inflateInternal, and bind overloads pass it to ViewDataBinding.bind, so the
 * library picks the concrete class behind the returned value. Each view field is final and is set
 * once by the protected constructor.
 */
package com.jaldalio.nbox.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaldalio.nbox.R;
import com.jaldalio.nbox.views.GifView;
import com.jaldalio.nbox.views.SimpleRoundProgress;

public abstract class ItemFolderList1Binding extends ViewDataBinding {
  @NonNull
  public final GifView ivFileSyncState;

  @NonNull
  public final ImageView ivFileType;

  @NonNull
  public final ImageView ivItemMenu;

  @NonNull
  public final ImageView ivLoadState;

  /**
   * In the shown subclass this is the layout's root view, taken from slot 0, so it is the same
   * view that is passed in as _root.
   */
  @NonNull
  public final LinearLayout llItemFolder;

  @NonNull
  public final RelativeLayout rlProgress;

  @NonNull
  public final RelativeLayout rlSync;

  /**
   * GifView and SimpleRoundProgress are exposed with their own types, so callers can use their
   * methods without casting.
   */
  @NonNull
  public final SimpleRoundProgress srpStroke;

  @NonNull
  public final TextView tvFileName;

  @NonNull
  public final TextView tvSyncNeedTime;

  @NonNull
  public final TextView tvSyncRate;

  @NonNull
  public final TextView tvTransState;

  /**
   * The twelve views arrive in alphabetical order by field name. Subclasses must match this order
   * exactly, or views end up under the wrong fields.
   */
  protected ItemFolderList1Binding(Object _bindingComponent, View _root, int _localFieldCount,
      GifView ivFileSyncState, ImageView ivFileType, ImageView ivItemMenu, ImageView ivLoadState,
      LinearLayout llItemFolder, RelativeLayout rlProgress, RelativeLayout rlSync,
      SimpleRoundProgress srpStroke, TextView tvFileName, TextView tvSyncNeedTime,
      TextView tvSyncRate, TextView tvTransState) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivFileSyncState = ivFileSyncState;
    this.ivFileType = ivFileType;
    this.ivItemMenu = ivItemMenu;
    this.ivLoadState = ivLoadState;
    this.llItemFolder = llItemFolder;
    this.rlProgress = rlProgress;
    this.rlSync = rlSync;
    this.srpStroke = srpStroke;
    this.tvFileName = tvFileName;
    this.tvSyncNeedTime = tvSyncNeedTime;
    this.tvSyncRate = tvSyncRate;
    this.tvTransState = tvTransState;
  }

  @NonNull
  public static ItemFolderList1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default binding component and forwards to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated use DataBindingUtil.inflate(inflater, R.layout.item_folder_list1, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ItemFolderList1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemFolderList1Binding>inflateInternal(inflater, R.layout.item_folder_list1, root, attachToRoot, component);
  }

  @NonNull
  public static ItemFolderList1Binding inflate(@NonNull LayoutInflater inflater) {
    // Goes on to inflate with a null parent and attachToRoot false, so attaching the returned root
    // is left to the caller.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated use DataBindingUtil.inflate(inflater, R.layout.item_folder_list1, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ItemFolderList1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemFolderList1Binding>inflateInternal(inflater, R.layout.item_folder_list1, null, false, component);
  }

  public static ItemFolderList1Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ItemFolderList1Binding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets the library create the binding that belongs to this layout. The result is
    // then cast to this type.
    return (ItemFolderList1Binding)bind(component, view, R.layout.item_folder_list1);
  }
}
