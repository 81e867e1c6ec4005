package com.selvevia.android.callmed.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evriza.platform.util.ImageLoader;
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
     * Passes 0 for both the placeholder and error resources.
     */
    public static void loadImage(Context context,ImageView imageView, String url) {
        loadImageWithPlaceholder(context, imageView, url, 0, 0);
    }

    public static void loadImageWithPlaceholder(Context context, ImageView imageView, String url, int placeholderResId, int errorResId) {
        // Returns without loading when ImageLoader rejects the context.
        if (!ImageLoader.isValidContext(context)) return;
        ImageLoader.loadImage(context, url, imageView,
                placeholderResId, errorResId, R.drawable.icon_load_photo,
                R.drawable.icon_load_photo,
                2,10);
    }
}
