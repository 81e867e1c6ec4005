package com.selvevia.android.callmed.util;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evriza.platform.util.ImageLoaderUtil;
import com.selvevia.android.callmed.R;

public class ImageViewHelper {


    public static ImageView createImageView(Context context,String imageUrl) {
        // Inflated with no parent, so the layout params are set explicitly below.
        ImageView imageView = (ImageView) LayoutInflater.from(context).inflate(R.layout.item_task_image, null);
        // The view is 65% of the screen width, with height 1.4137 times the width. For example,
        // 1080 px gives 702 × 992.
        int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.65);
        int height = (int) (width * 1.4137);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);
        imageView.setLayoutParams(layoutParams);
        loadImage(context,imageView, imageUrl);
        return imageView;
    }
    public static ImageView createThumbnailView(Context context,String imageUrl) {
        ImageView imageView = (ImageView) LayoutInflater.from(context).inflate(R.layout.item_task_image_thumbnail, null);
        int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.65);
        int height = (int) (width * 1.4137);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);
        imageView.setLayoutParams(layoutParams);
        loadImage(context,imageView, imageUrl);
        return imageView;
    }

    /**
     * Passes 0 for both sizes, so the image keeps its own size.
     */
    public static void loadImage(Context context,ImageView imageView, String url) {
        loadImageWithPlaceholder(context, imageView, url, 0, 0);
    }

    /**
     * Loads url with rounded corners, resized to width by height when both are above 0, with the
     * photo placeholder shown while loading and on failure.
     */
    public static void loadImageWithPlaceholder(Context context, ImageView imageView, String url, int width, int height) {
        // Returns without loading for a missing context or a finishing or destroyed activity.
        if (!isValidContext(context)) return;
        ImageLoaderUtil.loadRoundedImage(context, url, imageView,
                width, height, R.drawable.icon_load_photo,
                R.drawable.icon_load_photo,
                2,10);
    }

    private static boolean isValidContext(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return context != null;
    }
}
