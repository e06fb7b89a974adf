/*
 * Singleton with two image loaders. Each one handles an empty url itself; otherwise Glide loads
 * the url with a placeholder and an error image. The round loader chains CenterCrop and then
 * RoundTransform, so the picture is cropped to size before its corners are cut.
 */
package com.privitra.house.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

/**
 * Glide 加载图片. An empty url shows the placeholder and loads nothing.
 */
public class GlideUtils {
    private static GlideUtils instance;

    private GlideUtils() {
    }

    public static synchronized GlideUtils getInstance() {
        if (instance == null) {
            instance = new GlideUtils();
        }
        return instance;
    }

    public void LoadContextBitmap(Context context, String url, ImageView imageView, int placeholderRes, int errorRes) {
        if (TextUtils.isEmpty(url)) {
            // Clears Glide's request on this view, so an earlier load that is still running cannot
            // later replace the placeholder.
            Glide.clear(imageView);
            imageView.setImageResource(placeholderRes);
            return;
        }
        Glide.with(context).load(url).placeholder(placeholderRes).error(errorRes).crossFade().into(imageView);
    }

    /**
     * radius is in dp.
     */
    public void LoadContextRoundBitmap(Context context, String url, ImageView imageView, int radius, int defaultRes) {
        if (TextUtils.isEmpty(url)) {
            Glide.clear(imageView);
            imageView.setImageResource(defaultRes);
            return;
        }
        Glide.with(context).load(url).placeholder(defaultRes).error(defaultRes)
                .transform(new CenterCrop(context), new RoundTransform(context, radius)).into(imageView);
    }

    private static class RoundTransform extends BitmapTransformation {
        private final float radius;

        RoundTransform(Context context, int radiusDp) {
            super(context);
            // Converts dp to pixels: a radius of 4 at density 2.0 gives 8 px.
            radius = radiusDp * context.getResources().getDisplayMetrics().density;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
            // The pool may hold no bitmap of this size and return null; a new bitmap is made then.
            Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            }
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // With CLAMP and a canvas of the same size, the source is drawn one to one, and the
            // rounded rect cuts the corners with anti-aliasing.
            paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
            // Drawn at the source's own size; outWidth and outHeight go unused, since CenterCrop
            // has already sized the source.
            new Canvas(result).drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
            return result;
        }

        @Override
        public String getId() {
            // This is Glide's cache key for the transform. It holds the pixel radius, so 4 dp at
            // density 2.0 gives "RoundTransform8.0" and different radii are cached apart.
            return "RoundTransform" + radius;
        }
    }
}
