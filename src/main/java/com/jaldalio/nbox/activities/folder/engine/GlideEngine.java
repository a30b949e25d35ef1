/*
 * Adapts the EasyPhotos ImageEngine callbacks to Glide. The picker's photos, animated GIFs, still
 * GIF frames and sized bitmaps all load through the one instance that getInstance returns, and
 * each call starts a new Glide request tied to the Context it is given.
 */
package com.jaldalio.nbox.activities.folder.engine;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.huantansheng.easyphotos.engine.ImageEngine;

/**
 * 如果你想自己写图片加载框架，只需要新建一个类实现ImageEngine接口即可
 */
public class GlideEngine implements ImageEngine {
    private static GlideEngine instance = null;

    private GlideEngine() {
    }

    /**
     * Creates the instance lazily. The second null check inside the lock stops two threads that
     * both passed the first check from each building one.
     */
    public static GlideEngine getInstance() {
        if (instance == null) {
            synchronized (GlideEngine.class) {
                if (instance == null) {
                    instance = new GlideEngine();
                }
            }
        }
        return instance;
    }

    @Override
    public void loadPhoto(Context context, String photoPath, ImageView imageView) {
        Glide.with(context)
                .load(photoPath)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);
    }

    @Override
    public void loadGifAsBitmap(Context context, String gifPath, ImageView imageView) {
        // asBitmap decodes the GIF into a single still bitmap, so the view shows no animation.
        Glide.with(context)
                .asBitmap()
                .load(gifPath)
                .into(imageView);
    }

    @Override
    public void loadGif(Context context, String gifPath, ImageView imageView) {
        Glide.with(context)
                .asGif()
                .load(gifPath)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);
    }

    @Override
    public Bitmap getCacheBitmap(final Context context, final String path, final int maxWidth, final int maxHeight)
            throws Exception {
        // submit plus get blocks the calling thread until the bitmap, decoded to fit maxWidth by
        // maxHeight, is ready; a failed load comes out as the exception get throws.
        return Glide.with(context)
                .asBitmap()
                .load(path)
                .submit(maxWidth, maxHeight)
                .get();
    }
}
