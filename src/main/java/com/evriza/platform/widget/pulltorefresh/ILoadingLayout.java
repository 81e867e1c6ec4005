/*
 * Declares setters for the last-updated label, loading image, pull, refreshing and release labels,
 * and text typeface, letting callers restyle a loading layout.
 */
package com.evriza.platform.widget.pulltorefresh;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

public interface ILoadingLayout {

    public void setLastUpdatedLabel(CharSequence label);



    public void setLoadingDrawable(Drawable drawable);



    public void setPullLabel(CharSequence pullLabel);

    public void setRefreshingLabel(CharSequence refreshingLabel);

    public void setReleaseLabel(CharSequence releaseLabel);

    public void setTextTypeface(Typeface tf);


}
