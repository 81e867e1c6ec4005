/*
 * Goes below atView unless Top is set, even without room; XPopup picks above or below by free
 * space when no position is set.
 */
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.lxj.xpopup.enums.PopupPosition;

/**
 * Stand-in for XPopup's attached popup (see {@link BasePopupView}): shown above the builder's
 * atView for PopupPosition.Top, otherwise below it, offsetY away from it.
 */
public abstract class AttachPopupView extends BasePopupView {

    public AttachPopupView(Context context) {
        super(context);
    }

    @Override
    protected void placeWindow(Window window) {
        View atView = popupInfo.atView;
        if (atView == null) {
            super.placeWindow(window);
            return;
        }
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        measure(MeasureSpec.makeMeasureSpec(screenWidth, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(screenHeight, MeasureSpec.AT_MOST));
        int[] location = new int[2];
        atView.getLocationOnScreen(location);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.TOP | Gravity.START;
        params.x = Math.max(0, Math.min(location[0], screenWidth - getMeasuredWidth()));
        params.y = popupInfo.popupPosition == PopupPosition.Top
                ? location[1] - getMeasuredHeight() - popupInfo.offsetY
                : location[1] + atView.getHeight() + popupInfo.offsetY;
        window.setAttributes(params);
    }
}
