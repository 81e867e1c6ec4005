/*
 * Draws a scan-frame overlay: a translucent mask over the whole view except a rectangular frame,
 * plus eight filled bars that form L-shaped brackets at the frame's corners. onWindowFocusChanged
 * places the frame by centring a fixed 394×235 dp size on the screen and takes its extent from the
 * setter values, so the setters must run before focus arrives. onDraw draws the mask and then the
 * corners with the shared paint and frameRect, then schedules its own redraw 16 ms later.
 * setOptions supplies the corner colour and can hide the view.
 */
package com.selvevia.android.callmed.ui.mine.regauth;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.RegionIterator;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Size;
import android.view.View;

import com.evriza.base.R;
import com.evriza.platform.util.NetworkUtils;
import com.selvevia.android.callmed.ui.wediget.camera.ScannerFrameOption;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.uuzuche.lib_zxing.DisplayUtil;

public final class ScannerViewNew extends View {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ScannerFrameOption frameOptions;
    /**
     * Frame size in pixels from the setters; both stay 0 until set, which gives an empty frame.
     */
    private int frameWidth;
    private int frameHeight;
    private Paint paint;
    /**
     * Shared by drawMask and drawCorners and used as the redraw area in onDraw; drawCorners grows
     * it temporarily and must shrink it back.
     */
    private Rect frameRect;
    private int viewWidth;
    private int viewHeight;
    private Context context;
    private Size previewSize;

    public ScannerViewNew(Context context) {
        this(context, null);
    }

    public ScannerViewNew(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ScannerViewNew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init(context, attrs);
    }

    /**
     * Rounds dp × density to the nearest pixel by adding 0.5 before truncating: 20 dp at density
     * 2.75 gives 55.5 → 55, and 3 dp gives 8.75 → 8.
     */
    private static int dpToPx(Context context, float dp) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, new Float(dp)}, null, changeQuickRedirect, true, 7795, new Class[]{Context.class, Float.TYPE}, Integer.TYPE);
        return proxyResult.isSupported ? (Integer) proxyResult.result : (int) (dp * context.getResources().getDisplayMetrics().density + 0.5F);
    }

    /**
     * Each corner gets two bars that share its outer point, one tall and thin and one wide and
     * flat, forming an L with arm length cornerHeight and thickness cornerWidth.
     */
    private void drawCorners(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 7791, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        Paint paint = this.paint;
        paint.setColor(this.frameOptions.getFrameCornerColor());
        paint.setStyle(Paint.Style.FILL);
        Rect frameRect = this.frameRect;
        int cornerWidth = dpToPx(context, 3.0F);
        int cornerHeight = dpToPx(context, 20.0F);
        // Growing the rect by cornerWidth on every side puts the brackets just outside the frame,
        // on the mask: (146, 725, 934, 1195) with cornerWidth 6 becomes (140, 719, 940, 1201).
        frameRect.inset(-cornerWidth, -cornerWidth);
        canvas.drawRect(frameRect.left, frameRect.top, frameRect.left + cornerWidth, frameRect.top + cornerHeight, paint);
        canvas.drawRect(frameRect.left, frameRect.top, frameRect.left + cornerHeight, frameRect.top + cornerWidth, paint);
        canvas.drawRect(frameRect.right - cornerWidth, frameRect.top, frameRect.right, frameRect.top + cornerHeight, paint);
        canvas.drawRect(frameRect.right - cornerHeight, frameRect.top, frameRect.right, frameRect.top + cornerWidth, paint);
        canvas.drawRect(frameRect.left, frameRect.bottom - cornerHeight, frameRect.left + cornerWidth, frameRect.bottom, paint);
        canvas.drawRect(frameRect.left, frameRect.bottom - cornerWidth, frameRect.left + cornerHeight, frameRect.bottom, paint);
        canvas.drawRect(frameRect.right - cornerWidth, frameRect.bottom - cornerHeight, frameRect.right, frameRect.bottom, paint);
        canvas.drawRect(frameRect.right - cornerHeight, frameRect.bottom - cornerWidth, frameRect.right, frameRect.bottom, paint);
        // Shrinks the rect back; without this, the shared frameRect would grow by cornerWidth on
        // each side every frame and widen the hole in the mask.
        frameRect.inset(cornerWidth, cornerWidth);
    }

    /**
     * A Region need not be a single rectangle, so it is drawn as the rectangles its iterator
     * yields.
     */
    private void drawRegion(Canvas canvas, Region region, Paint paint) {
        if (PatchProxy.proxy(new Object[]{canvas, region, paint}, this, changeQuickRedirect, false, 7794, new Class[]{Canvas.class, Region.class, Paint.class}, Void.TYPE).isSupported) {
            return;
        }
        RegionIterator regionIterator = new RegionIterator(region);
        Rect r = new Rect();
        while (regionIterator.next(r)) {
            canvas.drawRect(r, paint);
        }
    }

    private void drawMask(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 7790, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        Paint paint = this.paint;
        paint.setColor(-2013265920);
        Region region = new Region(new Rect(0, 0, this.viewWidth, this.viewHeight));
        // XOR of the full view with the frame keeps everything outside the frame, leaving the
        // frame unmasked; any part of the frame outside the view would be added to the mask
        // instead.
        region.op(new Region(this.frameRect), Region.Op.XOR);
        paint.setStyle(Paint.Style.FILL);
        this.drawRegion(canvas, region, paint);
    }

    private void init(Context context, AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 7785, new Class[]{Context.class, AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        }
        this.context = context;
        paint = new Paint();
        frameRect = new Rect();
        new Rect();
        getDefaultOptions();
        BitmapFactory.decodeResource(getResources(), R.drawable.scan_light);
    }

    private void getDefaultOptions() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7787, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.frameOptions = new ScannerFrameOption.OptionsBuilder().build();
    }

    public ScannerFrameOption getOptions() {
        return this.frameOptions;
    }

    /**
     * Falls back to the view size when nothing is cached; before onWindowFocusChanged both sizes
     * are 0, and that 0×0 size stays cached until focus changes.
     */
    public Size getPreviewSize() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7796, new Class[0], Size.class);
        if (proxyResult.isSupported) {
            return (Size) proxyResult.result;
        } else {
            if (null == previewSize) {
                previewSize = new Size(viewWidth, viewHeight);
            }
            return previewSize;
        }
    }

    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 7789, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        canvas.save();
        drawMask(canvas);
        drawCorners(canvas);
        canvas.restore();
        // Schedules a redraw of the frame area 16 ms later, so each onDraw triggers the next one.
        postInvalidateDelayed(16, frameRect.left, frameRect.top, frameRect.right, frameRect.bottom);
    }

    /**
     * Runs on both gaining and losing focus, and recomputes the sizes and the frame each time.
     */
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        if (PatchProxy.proxy(new Object[]{new Byte(hasWindowFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7788, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onWindowFocusChanged(hasWindowFocus);
        Log.i("aaa", "*W=" + this.getWidth() + "  h=" + this.getHeight());

        viewWidth = this.getWidth();
        viewHeight = this.getHeight();
        previewSize = new Size(viewWidth, viewHeight);
        if (frameRect == null) {
            frameRect = new Rect();
        }
        Size screenSize = new Size(NetworkUtils.getScreenWidth(context), NetworkUtils.getScreenHeight(context));
        Size rectSize = new Size(DisplayUtil.dip2px(context, 394.0F), DisplayUtil.dip2px(context, 235.0F));
        // Center the frame on the screen
        Point point = new Point((screenSize.getWidth() - rectSize.getWidth()) / 2, (screenSize.getHeight() - rectSize.getHeight()) / 2);

        // The offset comes from the fixed dp size, but the extent comes from frameWidth and
        // frameHeight. At density 2 on a 1080×1920 screen the dp size is 788×470 and the offset is
        // (146, 725), so with matching setter values the frame is (146, 725, 934, 1195).
        frameRect.set(point.x, point.y, point.x + this.frameWidth, point.y + this.frameHeight);
        postInvalidate();
    }

    /**
     * Takes effect only at the next onWindowFocusChanged, which builds frameRect from it.
     */
    public void setFrameHeight(int frameHeight) {
        this.frameHeight = frameHeight;
    }

    public void setFrameWidth(int frameWidth) {
        this.frameWidth = frameWidth;
    }

    /**
     * Mode 0 hides the view with GONE; other modes leave visibility as it was, so a hidden view is
     * not shown again here.
     */
    public void setOptions(ScannerFrameOption options) {
        if (PatchProxy.proxy(new Object[]{options}, this, changeQuickRedirect, false, 7786, new Class[]{ScannerFrameOption.class}, Void.TYPE).isSupported) {
            return;
        }
        this.frameOptions = options;
        if (this.frameOptions.getFrameMode() == 0) {
            this.setVisibility(GONE);
        }
    }
}
