package app.core;

import com.selvevia.android.callmed.R;

/** drawable resources under the names the code of this package reads. */
public final class DrawableResources {
    public static final int defaultLoadingDrawable = R.drawable.default_loading_drawable;

    private DrawableResources() {
    }
}
