package app.core;

import com.selvevia.android.callmed.R;

/** styleable indexes under the names the code of the platform widgets reads. */
public final class AttrIds {
    public static final int rotateDrawableWhilePulling = R.styleable.PullToRefresh_ptrRotateDrawableWhilePulling;

    private AttrIds() {
    }
}
