/*
 * Shows a picture in an ImageView from a string that is a resource id in digits, a file path or an
 * http(s) URL. display sets the view's tag to the string and shows the default picture first, then
 * shows digits and cached bitmaps at once, and otherwise loads on the IO scheduler and shows the
 * result on the main thread. The tag check keeps a slow load from overwriting a view that has
 * since been given another picture. One bitmap cache keyed by the string is shared by every
 * builder.
 */
package com.welbelia.utils.imageUtils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.DrawableRes;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Shows a picture in an ImageView: an http(s) URL (loaded in the background), a file path
 * (optionally {@code file://}), or a resource id written as a number. The default picture shows
 * while loading and when there is nothing to load or the load fails. Loaded pictures are kept in
 * memory unless {@link #disableAllCache()} is called.
 */
public class ImageBuilder {
    /**
     * Copied into each builder when it is created, so changing it later leaves existing builders
     * as they are.
     */
    private static int sGlobalDefaultImgRes;
    /**
     * LruCache counts entries when sizeOf is not overridden, so at most 32 bitmaps are kept and
     * the least recently used goes first.
     */
    private static final LruCache<String, Bitmap> sCache = new LruCache<>(32);

    private int mDefaultImageRes = sGlobalDefaultImgRes;
    private boolean mUseCache = true;
    private boolean mRoundedCircle;

    public static void setGlobalDefaultImgRes(@DrawableRes int resId) {
        sGlobalDefaultImgRes = resId;
    }

    public ImageBuilder setDefaultImageRes(@DrawableRes int resId) {
        mDefaultImageRes = resId;
        return this;
    }

    public ImageBuilder disableAllCache() {
        mUseCache = false;
        return this;
    }

    public ImageBuilder setRoundedCircle() {
        mRoundedCircle = true;
        return this;
    }

    public void display(ImageView imageView, @DrawableRes int resId) {
        // The id goes through as its digits, e.g. 42 becomes "42", which the digit check below
        // turns back into a resource id.
        display(imageView, String.valueOf(resId));
    }

    public void display(final ImageView imageView, final String url) {
        if (imageView == null) {
            return;
        }
        // Marks which string this view now wants; a background result is shown only if the tag
        // still matches.
        imageView.setTag(url);
        // 0 means no default, so the view keeps what it showed before until the new picture
        // arrives.
        if (mDefaultImageRes != 0) {
            imageView.setImageResource(mDefaultImageRes);
        }
        if (url == null || url.trim().isEmpty()) {
            return;
        }
        // Only a string of digits alone is taken as a resource id; paths and URLs contain other
        // characters and go on.
        if (url.matches("\\d+")) {
            imageView.setImageResource(Integer.parseInt(url));
            return;
        }
        // With disableAllCache this builder neither reads nor writes the shared cache.
        Bitmap cached = mUseCache ? sCache.get(url) : null;
        if (cached != null) {
            show(imageView, cached);
            return;
        }
        Observable.fromCallable(new Callable<Bitmap>() {
            @Override
            public Bitmap call() throws Exception {
                return load(url);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Bitmap>() {
            @Override
            public void call(Bitmap bitmap) {
                // A null bitmap, such as from a file that is not a picture, leaves the default in
                // place.
                if (bitmap == null || !url.equals(imageView.getTag())) {
                    return;
                }
                if (mUseCache) {
                    sCache.put(url, bitmap);
                }
                show(imageView, bitmap);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // The default picture stays.
            }
        });
    }

    private static Bitmap load(String url) throws Exception {
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            return BitmapFactory.decodeFile(url.startsWith("file://") ? url.substring(7) : url);
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream()) {
            // decodeStream returns null for data it cannot decode; network errors throw instead
            // and end in the error callback, which leaves the default picture.
            return BitmapFactory.decodeStream(in);
        } finally {
            connection.disconnect();
        }
    }

    private void show(ImageView imageView, Bitmap bitmap) {
        // setCircular clips the bitmap to a circle inside its bounds.
        if (mRoundedCircle) {
            RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(imageView.getResources(), bitmap);
            drawable.setCircular(true);
            imageView.setImageDrawable(drawable);
        } else {
            imageView.setImageBitmap(bitmap);
        }
    }
}
