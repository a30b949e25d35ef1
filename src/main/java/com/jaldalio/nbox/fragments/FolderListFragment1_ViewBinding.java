/*
 * Binds FolderListFragment1's list view from the inflated layout and clears it again in unbind,
 * which throws if the bindings were already cleared.
 */
package com.jaldalio.nbox.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaldalio.nbox.R;

public class FolderListFragment1_ViewBinding implements Unbinder {
  private FolderListFragment1 target;

  public FolderListFragment1_ViewBinding(FolderListFragment1 target, View source) {
    this.target = target;

    // Throws if rv_friend_share is absent from source or is not a RecyclerView.
    target.rvFriendShare = Utils.findRequiredViewAsType(source, R.id.rv_friend_share, "field 'rvFriendShare'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FolderListFragment1 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvFriendShare = null;
  }
}
