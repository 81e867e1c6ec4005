package com.selvevia.android.callmed.common.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 用于跑马灯效果。
 * 1.isFocused 返回 focused 标记;
 * 2.限定在一行 setSingleLine(true);
 * 3.设置省略模式为跑马灯 setEllipsize(TextUtils.TruncateAt.MARQUEE);
 * 4.设置重复次数为一直 setMarqueeRepeatLimit(-1);
 */
public class ScrollTextView extends AppCompatTextView {
    public static ChangeQuickRedirect changeQuickRedirect;

    private boolean focused = false;

    public ScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Marquee state reads this flag instead of real focus. It is set to true while attached to a window.
     */
    public boolean isFocused() {
        return this.focused;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.focused = true;
    }

    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4563, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // The flag is cleared before detaching and set again when the view is reattached.
        this.focused = false;
        super.onDetachedFromWindow();
    }

    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4562, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // These settings are applied after super.onFinishInflate, so they override any single-line
        // or ellipsize values from XML.
        super.onFinishInflate();
        //重复滚动次数，-1表示一直滚动
        this.setMarqueeRepeatLimit(-1);
        //设置不换行
        this.setSingleLine(true);
        //设置省略模式
        this.setEllipsize(TextUtils.TruncateAt.MARQUEE);
    }
}
