package com.evriza.platform.widget.badgeview;

/**
 * A view that carries a badge.
 */
public interface IBadgeViewImpl {

    IBadgeView setBadgeColor(int color);

    IBadgeView setBadgeCount(int badgeCount);

    IBadgeView setBadgeShown(boolean show);
}
