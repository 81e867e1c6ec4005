/*
 * Builds an image request step by step on one loader object (context, source, placeholder, error
 * image, circle crop) and then loads it with Glide on an AsyncTask into an ImageView. The
 * chainable setters only store fields, and into reads them when it runs, so with and load have to
 * be called before into. The placeholder is shown in onPreExecute and the bitmap is fetched
 * synchronously in the background. showBitmap then applies the circle crop, sets the view and
 * reports to the optional callback on the main thread. Most methods first hand their arguments to
 * PatchProxy.proxy and return its result instead when it reports isSupported.
 */
package com.evriza.platform.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.signature.ObjectKey;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * <p>
 * 图片加载器
 */
public class ImageLoader {
    /**
     * Redirect handle passed to the PatchProxy.proxy checks; the anonymous AsyncTask has no field
     * of this name, so its checks read this same static field.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;
    /**
     * Stays null until load parses a path; into treats null as nothing to load and shows a
     * placeholder or error image instead.
     */
    private Uri uri;
    /**
     * Resource ids default to 0; the null-uri case uses placeholderRes only when it is above 0,
     * but onPreExecute sets it as is.
     */
    private int placeholderRes;
    private int errorRes;
    private boolean circle = false;
    /**
     * When true, the view's tag holds the uri path of the last shown bitmap so a repeat load of
     * the same path returns early, and a failed load clears the tag.
     */
    private boolean useTag;

    public ImageLoader() {

    }

    /**
     * <p>
     * 创建ImageLoader
     */
    static public synchronized ImageLoader create() {
        // Each call returns a fresh loader unless a redirect supplies one, so settings from one
        // request do not carry into the next.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 1429, new Class[]{}, ImageLoader.class);
        if (proxy.isSupported) {
            return (ImageLoader) proxy.result;
        }

        return new ImageLoader();
    }

    /**
     * <p>
     * 是否使用圆形显示的图片
     */
    public ImageLoader circle() {
        this.circle = true;
        return this;
    }

    /**
     * <p>
     * 错误图片id
     *
     * @param resId 图片资源id
     */
    public ImageLoader error(int resId) {
        this.errorRes = resId;
        return this;
    }

    /**
     * <p>
     * 加载图片到ImageView
     *
     * @param imageView 目标ImageView
     */
    public void into(ImageView imageView) {
        if (PatchProxy.proxy(new Object[]{imageView}, this, changeQuickRedirect, false, 1431, new Class[]{ImageView.class}, Void.TYPE).isSupported) {
            return;
        }

        // A null callback means showBitmap only sets the image and reports nothing.
        into(imageView, null);
    }

    /**
     * <p>
     * 加载图片到ImageView，加载完成后回调
     *
     * @param imageView      目标ImageView
     * @param bitmapCallback 加载结果回调
     */
    public synchronized void into(ImageView imageView, BitmapCallback bitmapCallback) {
        if (PatchProxy.proxy(new Object[]{imageView, bitmapCallback}, this, changeQuickRedirect, false, 1432, new Class[]{ImageView.class, BitmapCallback.class}, Void.TYPE).isSupported) {
            return;
        }

        // With no uri the view gets placeholderRes when it is positive, else errorRes, and no task
        // is started.
        if (uri == null) {
            imageView.setImageResource(placeholderRes > 0 ? placeholderRes : errorRes);
            return;
        }

        if (useTag && imageView.getTag() != null && TextUtils.equals(uri.getPath(), imageView.getTag().toString())) {
            return;
        }

        // Raw AsyncTask: doInBackground runs loadBitmap off the main thread, and onPostExecute
        // hands its result to showBitmap on the main thread; the task captures imageView,
        // bitmapCallback and this loader's fields.
        AsyncTask task = new AsyncTask() {
            public Bitmap loadBitmap(Void... params) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 1435, new Class[]{Void[].class}, Bitmap.class);
                if (proxy.isSupported) {
                    return (Bitmap) proxy.result;
                }

                Bitmap bitmap = null;

                try {
                    // A signature built from the current time makes each request key differ from
                    // earlier ones, so Glide does not reuse a cached result for this load.
                    Key key = new ObjectKey(System.currentTimeMillis());
                    RequestBuilder<Bitmap> requestBuilder;
                    requestBuilder = Glide.with(context).asBitmap().load(uri).signature(key);

                    // Integer.MIN_VALUE for both sides is Glide's SIZE_ORIGINAL, so the bitmap
                    // arrives at full size; get() blocks this background thread until Glide
                    // delivers or throws.
                    bitmap = requestBuilder.submit(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
                } catch (Exception e) {
                    if (!TextUtils.isEmpty(e.getLocalizedMessage())) {
                    }
                }

                // Null on any failure, which showBitmap turns into the error image.
                return bitmap;
            }

            public void showBitmap(Bitmap bitmap) {
                if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 1436, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
                    return;
                }

                try {
                    if (bitmap != null) {

                        if (circle) {
                            // The crop is applied before display, so the callback receives the
                            // circular bitmap rather than the loaded one.
                            bitmap = BitmapUtils.toCircleBitmap(bitmap, true);
                        }
                        imageView.setImageBitmap(bitmap);
                        if (useTag) {
                            imageView.setTag(uri.getPath());
                        }
                    } else {
                        // On failure errorRes is shown and the callback still runs, with null.
                        imageView.setImageResource(errorRes);
                        if (useTag) {
                            imageView.setTag(null);
                        }
                    }

                    if (bitmapCallback != null) {
                        bitmapCallback.onLoaded(bitmap);
                    }
                } catch (Exception e) {
                    if (!TextUtils.isEmpty(e.getLocalizedMessage())) {
                    }
                }
            }

            @Override
            public void onPreExecute() {
                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1434, new Class[]{}, Void.TYPE).isSupported) {
                    return;
                }

                imageView.setImageResource(placeholderRes);
            }

            @Override
            public Object doInBackground(Object[] params) {

                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 1438, new Class[]{Object[].class}, Object.class);
                if (proxy.isSupported) {
                    return proxy.result;
                }
                return loadBitmap((Void[]) params);
            }

            @Override
            public void onPostExecute(Object bitmap) {
                if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 1437, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }

                showBitmap((Bitmap) bitmap);
            }
        };

        task.execute(new Void[0]);
    }

    /**
     * <p>
     * 加载图片地址
     *
     * @param imagePath 图片地址
     */
    public ImageLoader load(String imagePath) {

        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{imagePath}, this, changeQuickRedirect, false, 1430, new Class[]{String.class}, ImageLoader.class);
        if (proxy.isSupported) {
            return (ImageLoader) proxy.result;
        }

        try {
            // If parsing throws, uri keeps its previous value, which is null on a fresh loader.
            this.uri = Uri.parse(imagePath);
        } catch (Exception ignore) {
        }
        return this;
    }

    /**
     * <p>
     * 占位图id
     *
     * @param resId 图片资源id
     */
    public ImageLoader placeholder(int resId) {
        this.placeholderRes = resId;
        return this;
    }

    /**
     * <p>
     * 设置context
     */
    public ImageLoader with(Context context) {
        this.context = context;
        return this;
    }

    public interface BitmapCallback {
        public void onLoaded(Bitmap bitmap);
    }
}
