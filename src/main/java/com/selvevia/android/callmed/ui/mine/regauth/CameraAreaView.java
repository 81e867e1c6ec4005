package com.selvevia.android.callmed.ui.mine.regauth;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Marks the area of the camera screen that the card has to fill; CameraActivity reads its size to
 * choose how far a taken photo is scaled down.
 */
public class CameraAreaView extends View {

    public CameraAreaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
