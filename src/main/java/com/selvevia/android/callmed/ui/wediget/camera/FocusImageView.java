/*
 * Shows a focus indicator centered on a touched point, then hides it after a focus result.
 * showFocusAt places the view through ConstraintLayout margins, shows the focus image and starts
 * an animation. showFocusSucceed or showFocusFailed then swaps the image and posts a hide one
 * second later on the shared Handler. Every show call first clears that Handler's pending
 * callbacks, so a newer call cancels an earlier scheduled hide. The image resource ids start at -1
 * and are filled from XML attributes or setters.
 */
package com.selvevia.android.callmed.ui.wediget.camera;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.amap.api.navi.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FocusImageView extends AppCompatImageView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * -1 means no image is set, and showFocusAt throws while this value is still -1.
     */
    private int focusImg = -1;
    private int focusSucceedImg = -1;
    private int focusFailImg = -1;
    private Handler handler;
    private Animation focusAnimation;

    public FocusImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public FocusImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 8318, new Class[]{Context.class, AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        }
        // 对焦框的动画
        focusAnimation = AnimationUtils.loadAnimation(getContext(),
                R.anim.amap_navi_btn_tip_route_foot);
        // The Handler binds to the Looper of the thread that constructs the view, so the delayed
        // hides run on that thread.
        handler = new Handler();
        // 默认不显示
        setVisibility(GONE);

        if (attrs != null) {
            // 可在XML 中进行插入
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FocusImageView);
            // The styleable indexes are read by position, so each field's image depends on the
            // order of the FocusImageView styleable's attributes.
            focusImg = typedArray.getResourceId(2, -1);
            focusSucceedImg = typedArray.getResourceId(1, -1);
            focusFailImg = typedArray.getResourceId(0, -1);
            typedArray.recycle();
        }
    }

    /**
     * 对焦失败
     */
    public void showFocusFailed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8321, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setImageResource(focusFailImg);
        // Dropping earlier callbacks leaves this one-second hide as the only pending one.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8323, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                setVisibility(GONE);
            }
        }, 1000);
    }

    /**
     * 对焦成功
     */
    public void showFocusSucceed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8320, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setImageResource(focusSucceedImg);
        // Clearing first means a hide queued by a previous result cannot fire before this one.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8322, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                setVisibility(GONE);
            }
        }, 1000);
    }

    /**
     * 在指定位置显示 对焦框
     * @param x
     * @param y
     */
    public void showFocusAt(float rawX, float rawY, float x, float y) {
        // rawX and rawY are passed only to the proxy; the placement below uses the parent-relative
        // x and y.
        Object[] objArr = {new Float(rawX), new Float(rawY), new Float(x), new Float(y)};
        ChangeQuickRedirect changeQuickRedirect = FocusImageView.changeQuickRedirect;
        Class[] clsArr = new Class[4];
        Class cls = Float.TYPE;
        clsArr[0] = cls;
        clsArr[1] = cls;
        clsArr[2] = cls;
        clsArr[3] = cls;
        if (PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 8319, clsArr, Void.TYPE).isSupported) {
            return;
        }
        if (focusImg == -1) {
            throw new RuntimeException("focus image is null");
        }
        // Cancels any hide still pending from an earlier result, so the new indicator is not
        // hidden early.
        handler.removeCallbacksAndMessages(null);
        // 居中点击位置
        // 父布局是 ConstraintLayout
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) getLayoutParams();
        // 0 is ConstraintLayout's parent id, so top and left are pinned to the parent and the
        // margins act as offsets from its corner.
        layoutParams.topToTop = 0;
        layoutParams.leftToLeft = 0;
        // Subtracting half the measured size centers the view on the point; for example, y = 300
        // with height 80 gives topMargin 260. Before the first measure the size is 0, so the
        // view's corner lands on the point.
        layoutParams.topMargin = ((int) y) - (getMeasuredHeight() / 2);
        layoutParams.leftMargin = ((int) x) - (getMeasuredWidth() / 2);
        setLayoutParams(layoutParams);

        setVisibility(VISIBLE);
        setImageResource(focusImg);
        startAnimation(focusAnimation);
    }

    /**
     * 设置 聚焦 图片
     * @param res
     */
    public void setFocusImg(int res) {
        // Set this here or in XML before calling showFocusAt.
        this.focusImg = res;
    }

    /**
     * 设置 聚焦 成功 图片
     * @param res
     */
    public void setFocusSucceedImg(int res) {
        this.focusSucceedImg = res;
    }
}
