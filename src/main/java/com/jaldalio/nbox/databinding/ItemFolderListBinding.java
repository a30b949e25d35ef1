/*
 * Gives typed access to the nine views of the item_folder_list layout through Android data
 * binding: text views for directory, invalid marker, item count, label, size and state, a
 * RelativeLayout named inner, an open-folder image button and an override button. Every inflate
 * overload resolves to ViewDataBinding.inflateInternal with R.layout.item_folder_list, and both
 * bind overloads resolve to ViewDataBinding.bind with that id. The library therefore decides which
 * concrete class to return. All view fields are final and are assigned once in the protected
 * constructor.
 */
package com.jaldalio.nbox.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaldalio.nbox.R;

public abstract class ItemFolderListBinding extends ViewDataBinding {
  @NonNull
  public final TextView directory;

  @NonNull
  public final RelativeLayout inner;

  @NonNull
  public final TextView invalid;

  @NonNull
  public final TextView items;

  @NonNull
  public final TextView label;

  @NonNull
  public final ImageButton openFolder;

  @NonNull
  public final Button override;

  @NonNull
  public final TextView size;

  @NonNull
  public final TextView state;

  /**
   * The nine views come in alphabetical order by field name. Any subclass must pass them in the
   * same order, or a view lands in the wrong field.
   */
  protected ItemFolderListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView directory, RelativeLayout inner, TextView invalid, TextView items, TextView label,
      ImageButton openFolder, Button override, TextView size, TextView state) {
    super(_bindingComponent, _root, _localFieldCount);
    this.directory = directory;
    this.inner = inner;
    this.invalid = invalid;
    this.items = items;
    this.label = label;
    this.openFolder = openFolder;
    this.override = override;
    this.size = size;
    this.state = state;
  }

  @NonNull
  public static ItemFolderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the library's default binding component and forwards to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated use DataBindingUtil.inflate(inflater, R.layout.item_folder_list, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ItemFolderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemFolderListBinding>inflateInternal(inflater, R.layout.item_folder_list, root, attachToRoot, component);
  }

  @NonNull
  public static ItemFolderListBinding inflate(@NonNull LayoutInflater inflater) {
    // Leads to inflation with a null parent and attachToRoot false. No parent layout params apply,
    // and the caller must add the returned root to a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated use DataBindingUtil.inflate(inflater, R.layout.item_folder_list, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ItemFolderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemFolderListBinding>inflateInternal(inflater, R.layout.item_folder_list, null, false, component);
  }

  public static ItemFolderListBinding bind(@NonNull View view) {
    // Supplies the default binding component and forwards to the two-argument overload.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ItemFolderListBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes the layout id so the library builds the binding for this layout, then casts the
    // result to this type.
    return (ItemFolderListBinding)bind(component, view, R.layout.item_folder_list);
  }
}
