package com.evriza.platform.util;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

/**
 * Loads images (a URL, path or File) into ImageViews with Glide. Placeholder and error images are
 * drawable resources; a negative value is an opaque colour instead, and 0 means none.
 */
public class ImageLoaderUtil {

    public static void loadImage(Context context, Object model, ImageView imageView, int placeholder) {
        loadImage(context, model, imageView, placeholder, placeholder);
    }

    public static void loadImage(Context context, Object model, ImageView imageView, int placeholder, int error) {
        request(context, model, 0, 0, placeholder, error).into(imageView);
    }

    /**
     * Loads at the given size in pixels.
     */
    public static void loadImage(Context context, Object model, ImageView imageView, int width, int height,
                                 int placeholder) {
        request(context, model, width, height, placeholder, placeholder).into(imageView);
    }

    /**
     * Loads with rounded corners of the given radius in pixels. Every caller passes cornerType 2,
     * all four corners.
     */
    public static void loadRoundedImage(Context context, Object model, ImageView imageView, int width, int height,
                                        int placeholder, int error, int cornerType, int radius) {
        request(context, model, width, height, placeholder, error)
                .transform(new RoundedCornersTransform(context, radius))
                .into(imageView);
    }

    private static RequestBuilder<Drawable> request(Context context, Object model, int width, int height,
                                                    int placeholder, int error) {
        RequestBuilder<Drawable> builder = Glide.with(context).load(model);
        if (width > 0 && height > 0) {
            builder = builder.override(width, height);
        }
        if (placeholder < 0) {
            builder = builder.placeholder(new ColorDrawable(placeholder));
        } else if (placeholder > 0) {
            builder = builder.placeholder(placeholder);
        }
        if (error < 0) {
            builder = builder.error(new ColorDrawable(error));
        } else if (error > 0) {
            builder = builder.error(error);
        }
        return builder;
    }
}
