/*
 * Gives the layout resources of this package constants under the names its code uses; each field
 * copies a generated layout id, so renaming a layout file breaks the build here rather than at run
 * time.
 */
package app.core;

import com.selvevia.android.callmed.R;

/** layout resources under the names the code of this package reads. */
public final class LayoutResources {
    /**
     * Constant and resource names may differ, as baseFragment for base_fragment; toastLayout and
     * toast_view are two separate layouts.
     */
    public static final int baseFragment = R.layout.base_fragment;
    public static final int baseListActivity = R.layout.base_list_activity;
    public static final int baseListFragment = R.layout.base_list_fragment;
    public static final int baseTabFragment = R.layout.base_tab_fragment;
    public static final int item_compact = R.layout.item_compact;
    public static final int item_default = R.layout.item_default;
    public static final int loading_dialog = R.layout.loading_dialog;
    public static final int popup_list_item = R.layout.popup_list_item;
    public static final int popup_list_item_alternate = R.layout.popup_list_item_alternate;
    public static final int popup_list_menu = R.layout.popup_list_menu;
    public static final int tip_popup = R.layout.tip_popup;
    public static final int toastLayout = R.layout.toast_layout;
    public static final int toast_view = R.layout.toast_view;

    private LayoutResources() {
    }
}
