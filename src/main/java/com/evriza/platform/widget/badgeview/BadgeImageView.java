/*
 * Shows an image with a badge painted over it, and hands badge state and drawing to one helper
 * object created in the constructor. Drawing and size changes reach the helper after the image
 * view's own handling. The three badge setters pass their values straight to the helper and return
 * what it returns.
 */
package com.evriza.platform.widget.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BadgeImageView extends AppCompatImageView implements IBadgeViewImpl {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Built once from this view, its context and its XML attributes, and every badge call goes
     * through it.
     */
    private IBadgeView mBadgeView;

    public BadgeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mBadgeView = new IBadgeView(this,context,attrs);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // When a patch is loaded for this method through PatchProxy, the patch replaces the body
        // below.
        if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false, 2373, new Class[]{Canvas.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, false, 2373, new Class[]{Canvas.class}, Void.TYPE);
            return;
        }
        // The image is drawn first, so the badge drawn next lands on top of it.
        super.onDraw(canvas);
        this.mBadgeView.draw(canvas);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (PatchProxy.isSupport(new Object[]{new Integer(w), new Integer(h), new Integer(oldw), new Integer(oldh)}, this, changeQuickRedirect, false, 2372, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(w), new Integer(h), new Integer(oldw), new Integer(oldh)}, this, changeQuickRedirect, false, 2372, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        super.onSizeChanged(w, h, oldw, oldh);
        // Only the new width and height reach the helper; the old size is not passed on.
        this.mBadgeView.onSizeChanged(w, h);
    }

    @Override
    public IBadgeView setBadgeColor(int color) {
        return PatchProxy.isSupport(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, 2376, new Class[]{Integer.TYPE}, IBadgeView.class) ? (IBadgeView) PatchProxy.accessDispatch(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, 2376, new Class[]{Integer.TYPE}, IBadgeView.class) : this.mBadgeView.setColor(color);
    }

    @Override
    public IBadgeView setBadgeCount(int badgeCount) {
        return PatchProxy.isSupport(new Object[]{new Integer(badgeCount)}, this, changeQuickRedirect, false, 2374, new Class[]{Integer.TYPE}, IBadgeView.class) ? (IBadgeView) PatchProxy.accessDispatch(new Object[]{new Integer(badgeCount)}, this, changeQuickRedirect, false, 2374, new Class[]{Integer.TYPE}, IBadgeView.class) : this.mBadgeView.setCount(badgeCount);
    }

    @Override
    public IBadgeView setBadgeShown(boolean show) {
        // The boolean is boxed as a Byte of 1 or 0 for the patch argument array, while the Class
        // array still declares it as boolean.
        return PatchProxy.isSupport(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2375, new Class[]{Boolean.TYPE}, IBadgeView.class) ? (IBadgeView) PatchProxy.accessDispatch(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2375, new Class[]{Boolean.TYPE}, IBadgeView.class) : this.mBadgeView.setShown(show);
    }
}
