/*
 * Lets the EasyPhotos picker load its pictures through Glide, from a single lazily created
 * instance.
 */
package com.evdenix.baselibrary.utils;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.huantansheng.easyphotos.engine.ImageEngine;

/**
 * EasyPhotos 相册的图片加载引擎, 用 Glide 加载
 */
public class GlideEngine implements ImageEngine {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile GlideEngine mInstance;

    private GlideEngine() {
    }

    public static GlideEngine getInstance() {
        if (mInstance == null) {
            synchronized (GlideEngine.class) {
                if (mInstance == null) {
                    mInstance = new GlideEngine();
                }
            }
        }
        return mInstance;
    }

    @Override
    public void loadPhoto(Context context, Uri uri, ImageView imageView) {
        // Glide ties the load to the lifecycle of the given context.
        Glide.with(context).load(uri).into(imageView);
    }
}
