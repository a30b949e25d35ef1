/*
 * isOpen is the only state: onDraw reads it to paint the track and the knob, and setIsOpen changes
 * it and redraws. performClick flips it, tells the OnOpenedListener and then runs the normal click
 * handling.
 */
package com.jaldalio.nbox.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch: a rounded track (green when open, grey when closed) with a white knob on the
 * right or left. A tap turns it over and tells the OnOpenedListener; setIsOpen does not.
 */
public class EasySwitchButton extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private boolean isOpen = false;
    private OnOpenedListener mOnOpenedListener;

    public EasySwitchButton(Context context) {
        this(context, null);
    }

    public EasySwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Clickable so a tap reaches performClick.
        setClickable(true);
    }

    public void setIsOpen(boolean isOpen) {
        this.isOpen = isOpen;
        invalidate();
    }

    public void setOnCheckChangedListener(OnOpenedListener listener) {
        mOnOpenedListener = listener;
    }

    @Override
    public boolean performClick() {
        // The state is flipped before the listener runs, so the listener receives the new value.
        setIsOpen(!isOpen);
        if (mOnOpenedListener != null) {
            mOnOpenedListener.onChecked(this, isOpen);
        }
        // The super call runs any OnClickListener and the accessibility click event.
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // The wanted size is 50 by 28 dp; resolveSize keeps an exact size from the parent or
        // shrinks to an at-most limit.
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
                resolveSize((int) (28 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float h = getHeight();
        float w = getWidth();
        mRect.set(0, 0, w, h);
        mPaint.setColor(isOpen ? Color.rgb(0x4C, 0xD9, 0x64) : Color.LTGRAY);
        // A corner radius of half the height gives fully round ends.
        canvas.drawRoundRect(mRect, h / 2, h / 2, mPaint);
        mPaint.setColor(Color.WHITE);
        // The knob centre sits half a height in from the open or closed end; its radius h/2 - h/14
        // leaves a margin, e.g. h=28 gives radius 12 and a 2 px gap.
        float cx = isOpen ? w - h / 2 : h / 2;
        canvas.drawCircle(cx, h / 2, h / 2 - h / 14, mPaint);
    }

    public interface OnOpenedListener {
        void onChecked(View v, boolean isChecked);
    }
}
