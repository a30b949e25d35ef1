/*
 * Connects a WordFragment to its inflated view: the constructor finds rv_text_list inside source
 * and stores it in target.rvTextList, and unbind sets that field back to null.
 */
package com.jaldalio.nbox.activities.folder.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaldalio.nbox.R;

public class WordFragment_ViewBinding implements Unbinder {
  private WordFragment target;

  @UiThread
  public WordFragment_ViewBinding(WordFragment target, View source) {
    this.target = target;

    target.rvTextList = Utils.findRequiredViewAsType(source, R.id.rv_text_list, "field 'rvTextList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WordFragment target = this.target;
    // target is cleared before the field, so a second unbind call on this object ends here with
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvTextList = null;
  }
}
