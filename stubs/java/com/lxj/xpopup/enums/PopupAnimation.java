package com.lxj.xpopup.enums;

/** Stand-in for XPopup's show animations (see com.lxj.xpopup.core.BasePopupView). */
public enum PopupAnimation {
    ScrollAlphaFromBottom
}
