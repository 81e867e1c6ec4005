package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * Stand-in for XPopup's popup base (see com.lxj.xpopup.XPopup): on the first show the layout of
 * {@link #getImplLayoutId()} is inflated into this view and {@link #onCreate()} runs; the view is
 * shown on a plain Dialog placed by {@link #placeWindow}, and {@link #onDismiss()} runs when it
 * closes. Only the members the app calls.
 */
public abstract class BasePopupView extends FrameLayout {
    public PopupInfo popupInfo = new PopupInfo();
    private Dialog dialog;
    private boolean created;

    public BasePopupView(Context context) {
        super(context);
    }

    protected abstract int getImplLayoutId();

    protected void onCreate() {
    }

    protected void onDismiss() {
    }

    /** Centred; subclasses place the window where they show. */
    protected void placeWindow(Window window) {
        window.setGravity(Gravity.CENTER);
    }

    public BasePopupView show() {
        if (dialog != null) {
            return this;
        }
        if (!created) {
            LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, true);
            created = true;
            onCreate();
        }
        dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(this);
        dialog.setCanceledOnTouchOutside(popupInfo.dismissOnTouchOutside);
        dialog.setOnDismissListener(d -> {
            dialog = null;
            ((ViewGroup) getParent()).removeView(this);
            onDismiss();
        });
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (!popupInfo.hasShadowBg) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        placeWindow(window);
        dialog.show();
        if (popupInfo.popupAnimation != null) {
            setAlpha(0f);
            post(() -> {
                setTranslationY(getHeight() / 2f);
                animate().alpha(1f).translationY(0f).setDuration(300).start();
            });
        }
        return this;
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
