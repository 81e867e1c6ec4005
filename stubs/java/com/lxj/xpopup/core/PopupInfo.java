package com.lxj.xpopup.core;

import android.view.View;

import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;

/** Stand-in for XPopup's popup settings (see com.lxj.xpopup.XPopup.Builder). */
public class PopupInfo {
    public View atView;
    public PopupPosition popupPosition;
    public PopupAnimation popupAnimation;
    public boolean hasShadowBg = true;
    public boolean dismissOnTouchOutside = true;
    public int offsetY;
}
