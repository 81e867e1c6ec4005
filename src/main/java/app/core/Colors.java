package app.core;

import com.selvevia.android.callmed.R;

/** color resources under the names the code of this package reads. */
public final class Colors {
    public static final int pageBackground = R.color.pageBackground;
    public static final int tabTextNormal = R.color.tabTextNormal;
    public static final int tabTextSelected = R.color.tabTextSelected;

    private Colors() {
    }
}
