/*
 * Gives typed access to the three views of the dialog_loading layout through Android data binding:
 * a slow-message container, a text view and a view-logs button. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.dialog_loading. Both bind overloads end in
 * ViewDataBinding.bind with the same layout id, so callers get a concrete subclass without naming
 * it. The view fields are final and are set once by the protected constructor.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldalio.nbox.R;

public abstract class DialogLoadingBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout loadingSlowMessage;

  @NonNull
  public final TextView loadingText;

  @NonNull
  public final Button viewLogs;

  /**
   * Subclasses must pass the views in this exact order, which is alphabetical by field name. Any
   * other order would store a view under the wrong field.
   */
  protected DialogLoadingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout loadingSlowMessage, TextView loadingText, Button viewLogs) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loadingSlowMessage = loadingSlowMessage;
    this.loadingText = loadingText;
    this.viewLogs = viewLogs;
  }

  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the library's default binding component and forwards to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated use DataBindingUtil.inflate(inflater, R.layout.dialog_loading, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogLoadingBinding>inflateInternal(inflater, R.layout.dialog_loading, root, attachToRoot, component);
  }

  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes on to inflate with a null parent and attachToRoot false. No parent layout params are
    // applied, and the caller must attach the returned root itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated use DataBindingUtil.inflate(inflater, R.layout.dialog_loading, null, false, component)
   */
  @NonNull
  @Deprecated
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogLoadingBinding>inflateInternal(inflater, R.layout.dialog_loading, null, false, component);
  }

  public static DialogLoadingBinding bind(@NonNull View view) {
    // Supplies the default binding component and forwards to the two-argument overload.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static DialogLoadingBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes the layout id so the library can create the binding class that belongs to this
    // layout, then casts the result to this type.
    return (DialogLoadingBinding)bind(component, view, R.layout.dialog_loading);
  }
}
