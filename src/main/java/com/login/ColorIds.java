/*
 * Maps color names that the login screens read to the app's R.color ids, one field per resource.
 */
package com.login;

import com.selvevia.android.callmed.R;

/** color resources under the names the code of this package reads. */
public final class ColorIds {
    public static final int get_code_disabled_text = R.color.get_code_disabled_text;
    public static final int get_code_enabled_text = R.color.get_code_enabled_text;
    public static final int head_background = R.color.head_background;
    public static final int headerBackground = R.color.headerBackground;
    /**
     * header_background and headerBackground are separate resources, as are title_text and
     * titleText.
     */
    public static final int header_background = R.color.header_background;
    public static final int loginStatusBar = R.color.loginStatusBar;
    public static final int status_bar = R.color.status_bar;
    public static final int titleText = R.color.titleText;
    public static final int title_text = R.color.title_text;

    /**
     * Not instantiable; the class only holds ids.
     */
    private ColorIds() {
    }
}
