/*
 * Maps the dimen resources this package reads onto constants under the names its code uses; each
 * field only copies a generated id, and the private constructor keeps the class from being
 * created.
 */
package app.core;

import com.selvevia.android.callmed.R;

/** dimen resources under the names the code of this package reads. */
public final class Dimens {
    public static final int indicatorInset = R.dimen.indicatorInset;
    public static final int popup_menu_offset = R.dimen.popup_menu_offset;
    public static final int tabDimension = R.dimen.tabDimension;
    public static final int tabTextSizeNormal = R.dimen.tabTextSizeNormal;
    public static final int tabTextSizeSelected = R.dimen.tabTextSizeSelected;
    public static final int tip_text_size = R.dimen.tip_text_size;

    private Dimens() {
    }
}
