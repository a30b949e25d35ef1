package com.jaldalio.nbox.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView for a state icon that may be animated: while animated (syncing) the icon turns
 * round, one turn a second. resId names the icon, so setting the same icon again changes nothing.
 */
public class GifView extends ImageView {

    private int mResId = 0;
    private boolean isAnimate = false;

    public GifView(Context context) {
        this(context, null);
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageResource(Bitmap bitmap, boolean animate, int resId) {
        if (resId == mResId && animate == isAnimate) {
            return;
        }
        mResId = resId;
        isAnimate = animate;
        setImageBitmap(bitmap);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!isAnimate) {
            super.onDraw(canvas);
            return;
        }
        canvas.save();
        canvas.rotate((SystemClock.uptimeMillis() % 1000) * 360f / 1000, getWidth() / 2f, getHeight() / 2f);
        super.onDraw(canvas);
        canvas.restore();
        postInvalidateDelayed(50);
    }
}
