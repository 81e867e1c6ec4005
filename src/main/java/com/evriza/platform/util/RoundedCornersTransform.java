/*
 * Glide transformation that crops the source bitmap around its center to the target's aspect ratio
 * and draws the crop with rounded corners into a bitmap from Glide's pool. The corner radius is
 * given in target pixels and scaled to the crop's size. setCorners chooses corners to paint over
 * as square. The new bitmap is returned wrapped as a pooled resource.
 */
package com.evriza.platform.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.security.MessageDigest;

/**
 * <p>
 * glide圆角transformation
 */
public class RoundedCornersTransform implements Transformation<Bitmap> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Taken from the Glide instance at construction; supplies the output bitmap and is also handed
     * to the returned resource.
     */
    private BitmapPool bitmapPool;
    /**
     * Corner radius measured against the target height passed to transform.
     */
    private float radius;
    /**
     * Each true flag makes transform paint a radius-sized square over that corner, so the corner
     * ends up square, not rounded; all four start false.
     */
    private boolean roundTopLeft;
    private boolean roundTopRight;
    private boolean roundBottomLeft;
    private boolean roundBottomRight;

    public RoundedCornersTransform(Context context, float radius) {
        this.bitmapPool = Glide.get(context).getBitmapPool();
        this.radius = radius;
    }

    @Override
    public Resource<Bitmap> transform(Context context, Resource<Bitmap> resource, int width, int height) {
        Object[] objArr = new Object[]{context, resource, new Integer(width), new Integer(height)};
        ChangeQuickRedirect changeQuickRedirect = RoundedCornersTransform.changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 1354, new Class[]{Context.class,
                Resource.class, Integer.TYPE, Integer.TYPE}, Resource.class);
        if (proxy.isSupported) {

            return (Resource<Bitmap>) proxy.result;
        }

        Bitmap source = resource.get();

        int reWidth;
        int reHeight;
        // The crop keeps the target aspect ratio at the largest size the source allows. Example: a
        // 200x100 target on a 400x300 source gives 400x200; on a 400x150 source the height of 200
        // is too tall, so it becomes 150 and the width 150 * 2 = 300.
        if (width > height) {
            reWidth = source.getWidth();
            float r = height / (float) width;
            reHeight = (int) (reWidth * r);
            if (reHeight > source.getHeight()) {
                reHeight = source.getHeight();
                r = width / (float) height;
                reWidth = (int) (reHeight * r);
            }
        } else if (width < height) {
            reHeight = source.getHeight();
            float r = width / (float) height;
            reWidth = (int) (reHeight * r);
            if (reWidth > source.getWidth()) {
                reWidth = source.getWidth();
                r = height / (float) width;
                reHeight = (int) (reWidth * r);
            }
        } else {
            // A square target uses the shorter source side for both sides.
            reHeight = Math.min(source.getWidth(), source.getHeight());
            reWidth = reHeight;
        }

        // Scales the radius from target pixels to crop pixels; with a 100-pixel-high target and a
        // 200-pixel-high crop, a radius of 8 becomes 16.
        float radius = this.radius * ((float) reHeight / height);


        // ARGB_8888 keeps an alpha channel for the areas outside the rounded rectangle.
        Bitmap result = bitmapPool.get(reWidth, reHeight, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(reWidth, reHeight, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();

        BitmapShader shader;
        shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        // source isn't square, move viewport to center
        int dx = (source.getWidth() - reWidth) / 2;
        // Worked example: a 400x300 source cropped to 400x200 gives dx 0 and dy 50, so the shader
        // shifts up 50 pixels and source rows 50 to 249 are drawn.
        int dy = (source.getHeight() - reHeight) / 2;
        if (dx != 0 || dy != 0) {
            Matrix matrix = new Matrix();
            matrix.setTranslate(-dx, -dy);
            shader.setLocalMatrix(matrix);
        }

        paint.setShader(shader);
        paint.setAntiAlias(true);

        RectF rectF = new RectF(0, 0, canvas.getWidth(), canvas.getHeight());
        // The rounded rectangle covers the whole canvas; the corner squares below reuse the same
        // shader paint, so they fill in with image pixels.
        canvas.drawRoundRect(rectF, radius, radius, paint);

        if (roundTopLeft) {
            canvas.drawRect(0, 0, radius, radius, paint);
        }

        if (roundTopRight) {
            canvas.drawRect(canvas.getWidth() - radius, 0, canvas.getWidth(), radius, paint);
        }

        if (roundBottomLeft) {
            canvas.drawRect(0, canvas.getHeight() - radius, radius, canvas.getHeight(), paint);
        }

        if (roundBottomRight) {
            canvas.drawRect(canvas.getWidth() - radius, canvas.getHeight() - radius, canvas.getWidth(), canvas.getHeight(), paint);
        }

        // Wrapped with the pool so Glide can return the bitmap to it when the resource is
        // released.
        return BitmapResource.obtain(result, bitmapPool);
    }

    /**
     * The flags are read on every transform call, so they take effect for any transform that runs
     * after this call.
     */
    public void setCorners(boolean roundTopLeft, boolean roundTopRight, boolean roundBottomLeft, boolean roundBottomRight) {
        this.roundTopLeft = roundTopLeft;
        this.roundTopRight = roundTopRight;
        this.roundBottomLeft = roundBottomLeft;
        this.roundBottomRight = roundBottomRight;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
    }
}
