/*
 * Connects FriendShareFragment's layout to it: the constructor finds three views and stores them
 * in the fragment's fields, and it routes clicks on four views to onViewClicked. unbind undoes
 * both and may run only once per instance.
 */
package com.jaldalio.nbox.fragments.translate;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldalio.nbox.R;

public class FriendShareFragment_ViewBinding implements Unbinder {
  private FriendShareFragment target;

  /**
   * The four view fields keep the clicked views so unbind can remove their listeners.
   */
  private View view2131296915;

  private View view2131296817;

  private View view2131296910;

  private View view2131296815;

  public FriendShareFragment_ViewBinding(final FriendShareFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the field and method in its message, if the layout lacks the
    // id.
    view = Utils.findRequiredView(source, R.id.tv_title_name, "field 'tvTitleName' and method 'onViewClicked'");
    target.tvTitleName = Utils.castView(view, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
    view2131296915 = view;
    // The debouncing listener turns a rapid double tap into one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_all_receiver, "field 'tvAllReceiver' and method 'onViewClicked'");
    target.tvAllReceiver = Utils.castView(view, R.id.tv_all_receiver, "field 'tvAllReceiver'", TextView.class);
    view2131296817 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The list is bound without a click handler; its rows handle their own clicks.
    target.rvFriendShare = Utils.findRequiredViewAsType(source, R.id.rv_friend_share, "field 'rvFriendShare'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_take_share, "method 'onViewClicked'");
    view2131296910 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_all_delete, "method 'onViewClicked'");
    view2131296815 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FriendShareFragment target = this.target;
    // A second call throws, so it must be paired with exactly one bind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleName = null;
    target.tvAllReceiver = null;
    target.rvFriendShare = null;

    // Removing the listeners drops their references to the fragment.
    view2131296915.setOnClickListener(null);
    view2131296915 = null;
    view2131296817.setOnClickListener(null);
    view2131296817 = null;
    view2131296910.setOnClickListener(null);
    view2131296910 = null;
    view2131296815.setOnClickListener(null);
    view2131296815 = null;
  }
}
