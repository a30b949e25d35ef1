/*
 * setProgress stores the value and redraws; onDraw fits the ring into the largest centred square.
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
 * A ring showing a percentage (0 to 100): a grey full circle with the done part drawn over it in
 * colour, clockwise from the top.
 */
public class SimpleRoundProgress extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private int mProgress = 0;

    public SimpleRoundProgress(Context context) {
        this(context, null);
    }

    public SimpleRoundProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stroke style makes both arcs rings, not filled wedges.
        mPaint.setStyle(Paint.Style.STROKE);
    }

    public void setProgress(int progress) {
        mProgress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        // The ring is a tenth of the square's side thick.
        float stroke = size / 10;
        mPaint.setStrokeWidth(stroke);
        // The oval is inset by half the stroke so the line stays in the view, e.g. 100x80 gives
        // size 80, stroke 8 and an oval from (14,4) to (86,76).
        float left = (getWidth() - size + stroke) / 2;
        float top = (getHeight() - size + stroke) / 2;
        mOval.set(left, top, left + size - stroke, top + size - stroke);
        mPaint.setColor(Color.LTGRAY);
        canvas.drawArc(mOval, 0, 360, false, mPaint);
        mPaint.setColor(Color.rgb(0x2D, 0x8C, 0xF0));
        // The arc starts at -90 degrees (the top) and sweeps 3.6 degrees per percent, e.g. 25
        // gives a quarter turn.
        canvas.drawArc(mOval, -90, 360f * mProgress / 100, false, mPaint);
    }
}
