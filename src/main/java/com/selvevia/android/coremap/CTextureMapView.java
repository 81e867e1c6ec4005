/*
 * Extends TextureMapView so that MapStyleHelper applies a custom style to the map each time the
 * view is attached to a window.
 */
package com.selvevia.android.coremap;

import android.content.Context;
import android.util.AttributeSet;

import com.amap.api.maps.TextureMapView;
import com.selvevia.android.coremap.helper.MapStyleHelper;

public class CTextureMapView extends TextureMapView {
    public CTextureMapView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public CTextureMapView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // This runs on every attach, so the style is applied again after the view is detached and
        // reattached.
        MapStyleHelper.applyCustomStyle(getContext(), getMap());
    }
}
