/*
 * dispatchTouchEvent watches every touch before the scroll view or the buttons handle it and
 * reports down, first drag and tap to the listener. onTouchEvent lets the scroll view finish the
 * gesture, then snaps to fully open or fully closed. isOpen records the snapped state, so a close
 * is reported only after an open. Button width comes from the single child being wider than this
 * view, so the layout must keep one such child.
 */
package com.jaldalio.nbox.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.HorizontalScrollView;

/**
 * A list row that slides left to show its buttons. Its one child is a horizontal row: the item
 * (as wide as the screen) followed by the buttons. On release it snaps open (buttons shown) when
 * slid past half the buttons' width, else closed. The listener hears of every touch start, tap,
 * open and close, with the tag given in setSlidingButtonListener.
 */
public class SlidingButtonView extends HorizontalScrollView {

    /**
     * Optional; every callback checks it for null.
     */
    private IonSlidingButtonListener mIonSlidingButtonListener;
    /**
     * Passed back unchanged to the open and close callbacks.
     */
    private String mTag;
    private boolean isOpen = false;
    /**
     * Horizontal distance a finger must move from the down point before the gesture counts as a
     * drag.
     */
    private final int mTouchSlop;
    private float mDownX;
    private boolean isMoved;

    public SlidingButtonView(Context context) {
        this(context, null);
    }

    public SlidingButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSlidingButtonListener(IonSlidingButtonListener listener, String tag) {
        mIonSlidingButtonListener = listener;
        mTag = tag;
    }

    //按钮的总宽度：行内容超出本控件的部分
    private int getMenuWidth() {
        if (getChildCount() == 0) {
            return 0;
        }
        // The buttons' width is the overflow, e.g. a 1280 px child in a 1080 px view gives 200.
        return Math.max(0, getChildAt(0).getWidth() - getWidth());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Here events are seen even when a child button consumes them, so taps on buttons also
        // reach the listener.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                isMoved = false;
                if (mIonSlidingButtonListener != null) {
                    mIonSlidingButtonListener.onDownOrMove(this);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Only the first move past the slop in a gesture is reported, and it marks the
                // gesture as a drag.
                if (!isMoved && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                    isMoved = true;
                    if (mIonSlidingButtonListener != null) {
                        mIonSlidingButtonListener.onDownOrMove(this);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // A release with no drag counts as a tap.
                if (!isMoved && mIonSlidingButtonListener != null) {
                    mIonSlidingButtonListener.onClick(this);
                }
                break;
        }
        // The super call still passes the event on, so the buttons and the scrolling keep working.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // The super call ends the scroll view's own drag first, and the smooth scroll below
            // then sets the resting place.
            super.onTouchEvent(ev);
            int menuWidth = getMenuWidth();
            // With 200 px of buttons, a scroll of 100 px or more opens; no overflow always closes.
            if (menuWidth > 0 && getScrollX() >= menuWidth / 2) {
                openMenu();
            } else {
                closeMenu();
            }
            return true;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * 打开菜单
     */
    private void openMenu() {
        smoothScrollTo(getMenuWidth(), 0);
        // Open is reported on every call, even when the row was already open.
        isOpen = true;
        if (mIonSlidingButtonListener != null) {
            mIonSlidingButtonListener.onMenuIsOpen(this, mTag);
        }
    }

    /**
     * 关闭菜单
     */
    public void closeMenu() {
        // The scroll back always runs, but close is reported only when the row was open.
        smoothScrollTo(0, 0);
        if (isOpen) {
            isOpen = false;
            if (mIonSlidingButtonListener != null) {
                mIonSlidingButtonListener.onMenuIsClose(this, mTag);
            }
        }
    }

    public interface IonSlidingButtonListener {
        void onMenuIsOpen(View view, String tag);

        void onMenuIsClose(View view, String tag);

        void onDownOrMove(SlidingButtonView slidingButtonView);

        void onClick(SlidingButtonView slidingButtonView);
    }
}
