/*
 * Wraps Glide behind a lazily created singleton. Each method builds one request from a URL into an
 * ImageView, with its own scaling, circle or rounded transformation, placeholder or cache policy.
 * loadUrlToBitmap instead submits a bitmap request and waits for it on a new thread, then hands
 * the result to a callback. Apart from the singleton there is no shared state, so the methods can
 * be called in any order.
 */
package com.evdenix.baselibrary.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.evdenix.baselibrary.R;

import java.util.concurrent.ExecutionException;

/**
 * 根据Url加载图片
 */
public class GlideManager {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    private volatile static GlideManager mInstance;

    private GlideManager() {
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from creating two
     * instances.
     */
    public static GlideManager getInstance() {
        if (mInstance == null) {
            synchronized (GlideManager.class) {
                if (mInstance == null) {
                    mInstance = new GlideManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * 加载图片
     *
     * @param context
     * @param url       图片Url
     * @param imageView
     */
    public void loadUrl(Context context, String url, ImageView imageView) {
        // Glide.with(context) ties the request to that context's lifecycle, so the load is dropped
        // when the context is destroyed.
        Glide.with(context).load(url).into(imageView);
    }

    public void loadFitCenterUrl(Context context, String url, ImageView imageView) {
        Glide.with(context)
                .load(url)
                .fitCenter()
                .into(imageView);
    }

    /**
     * 加载图片不使用缓存
     */
    public void loadUrlNoCache(Context context, String url, ImageView imageView) {
        // Returns without loading when context is null. Only some methods here perform this check.
        if (context == null) {
            return;
        }

        // With no disk cache and the memory cache skipped, every call downloads and decodes the
        // image again.
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true);
        Glide.with(context).load(url).apply(options).into(imageView);
    }

    /**
     * 加载圆角图片
     */
    public void loadRoundImg(Context context, String url, int roundSize, ImageView imageView) {
        if (context == null) {
            return;
        }

        // The default head image shows while loading. The image is center-cropped and then passed
        // through a RoundTransform built with roundSize.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.img_head_default)
                .centerCrop()
                .transform(new RoundTransform(roundSize));
        Glide.with(context).load(url).apply(options).into(imageView);
    }


    public void loadHead(Context context, String url, ImageView imageView) {
        // Builds the same request as loadCircle and loadMineCircle: a circle-cropped image with
        // the default head placeholder.
        Glide.with(context)
                .load(url)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .placeholder(R.drawable.img_head_default)
                .into(imageView);
    }

    /**
     * 加载圆形图片
     */
    public void loadCircle(Context context, String url, ImageView imageView) {
        Glide.with(context)
                .load(url)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .placeholder(R.drawable.img_head_default)
                .into(imageView);
    }

    /**
     * 加载圆形图片
     */
    public void loadMineCircle(Context context, String url, ImageView imageView) {
        Glide.with(context)
                .load(url)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .placeholder(R.drawable.img_head_default)
                .into(imageView);
    }

    /**
     * 加载圆形图片并监听加载结果
     */
    public void loadCircleFinish(Context context, String url, ImageView imageView, RequestListener<Drawable> loadFinishedListener) {
        // The listener receives Glide's success or failure callback for this request, and its
        // boolean return tells Glide whether it handled the result itself instead of letting Glide
        // set the ImageView.
        Glide.with(context)
                .load(url)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .placeholder(R.drawable.img_head_default)
                .listener(loadFinishedListener)
                .into(imageView);
    }

    /**
     * 获取Glide 图片资源
     *
     * @param context
     * @param url         请求加载的图片 url
     * @param placeholder 占位图的资源id
     * @param listener
     */
    public void loadUrlToBitmap(final Context context, final String url, int placeholder, final OnGlideBitmapResultListener
            listener) {
        if (context == null) {
            return;
        }
        // submit() starts the load right away and returns a future. RGB_565 uses 2 bytes per pixel
        // instead of the 4 of ARGB_8888, and DiskCacheStrategy.ALL caches both the source data and
        // the decoded result.
        final FutureTarget<Bitmap> futureTarget = Glide.with(context)
                .asBitmap()
                .placeholder(placeholder)
                .load(url).
                format(DecodeFormat.PREFER_RGB_565)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .submit();
        // The request has already been submitted at this point, so a null listener still fetches
        // and caches the image.
        if (listener == null) {
            return;
        }
        // futureTarget.get() blocks until the load ends, so it runs on a new thread. The listener
        // is called on that background thread and receives null if loading fails or the thread is
        // interrupted.
        new Thread(() -> {
            try {
                Bitmap bitmap = futureTarget.get();
                listener.onResourceReady(bitmap);
            } catch (ExecutionException | InterruptedException e) {
                listener.onResourceReady(null);
            }
        }).start();
    }

    /**
     * 外部加载图片后的回掉
     *
     */
    public interface OnGlideBitmapResultListener {
        void onResourceReady(Bitmap bitmap);
    }
}
