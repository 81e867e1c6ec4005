/*
 * Hosts a PhotoViewPane as the content pane of a GL root view and forwards lifecycle and image
 * calls to it. Both constructors run init, which creates the pane before any other method can use
 * it. Pause and resume run the base-class handling first, then call the pane while the render
 * thread is locked. Images arrive either as a ready data model or as a Bitmap wrapped in a
 * BitmapModel, each with an index hint that defaults to 0.
 */
package com.evriza.platform.widget.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import app.core.base.gl.photo.BitmapModel;
import app.core.base.gl.photo.ImageViewModels;
import app.core.base.gl.photo.PhotoViewPane;
import com.evriza.platform.glsrender.gl11.GLRootView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PhotoView extends GLRootView
{
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created in init and used by every later method; no shown code replaces it.
     */
    private PhotoViewPane mImageView;

    public PhotoView(Context context)
    {
        super(context);
        init(context);
    }

    public PhotoView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    private void init(Context context)
    {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 2558, new Class[]{Context.class},
                void.class).isSupported) {
            return;
        }
        mImageView = new PhotoViewPane(context);
        setContentPane(mImageView);
    }

    @Override
    public void onPause()
    {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2560, new Class[0], void.class).isSupported) {
            return;
        }
        super.onPause();
        // The render thread stays locked while the pane pauses, so rendering cannot run against it
        // mid-change. The finally block releases the lock even if pause throws.
        lockRenderThread();
        try {
            mImageView.pause();
        } finally {
            unlockRenderThread();
        }
    }

    @Override
    public void onResume()
    {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2559, new Class[0], void.class).isSupported) {
            return;
        }
        super.onResume();
        // Same locking as in onPause, after the base class has resumed.
        lockRenderThread();
        try {
            mImageView.resume();
        } finally {
            unlockRenderThread();
        }
    }

    public void setDataModel(ImageViewModels.DataModel dataModel)
    {
        if (PatchProxy.proxy(new Object[]{dataModel}, this, changeQuickRedirect, false, 2563,
                new Class[]{ImageViewModels.DataModel.class}, void.class).isSupported) {
            return;
        }
        setDataModel(dataModel, 0);
    }

    public void setImageBitmap(Bitmap b)
    {
        if (PatchProxy.proxy(new Object[]{b}, this, changeQuickRedirect, false, 2561, new Class[]{Bitmap.class},
                void.class).isSupported) {
            return;
        }
        setImageBitmap(b, 0);
    }

    public void setDataModel(ImageViewModels.DataModel dataModel, int indexHint)
    {
        if (PatchProxy.proxy(new Object[]{dataModel, new Integer(indexHint)}, this, changeQuickRedirect, false, 2564,
                new Class[]{ImageViewModels.DataModel.class, int.class}, void.class).isSupported) {
            return;
        }
        mImageView.setModel(dataModel, indexHint);
    }

    public void setImageBitmap(Bitmap b, int indexHint)
    {
        if (PatchProxy.proxy(new Object[]{b, new Integer(indexHint)}, this, changeQuickRedirect, false, 2562,
                new Class[]{Bitmap.class, int.class}, void.class).isSupported) {
            return;
        }
        // Wraps the bitmap in a new BitmapModel, with 512 as its second argument, then passes it
        // to the same setModel call that data models use.
        mImageView.setModel(new BitmapModel(b, 512), indexHint);
    }
}
