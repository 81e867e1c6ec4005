package com.lxj.xpopup.enums;

/** Stand-in for XPopup's attach positions (see com.lxj.xpopup.core.AttachPopupView). */
public enum PopupPosition {
    Top
}
