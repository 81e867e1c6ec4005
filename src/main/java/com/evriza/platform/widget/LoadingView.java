/*
 * Adds nothing to ProgressBar. Its two constructors pass the context, plus the layout attributes
 * when inflated from XML, straight through.
 */
package com.evriza.platform.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The spinning indicator of the loading dialog.
 */
public class LoadingView extends ProgressBar {

    public LoadingView(Context context) {
        super(context);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
