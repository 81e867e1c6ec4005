/*
 * Maps drawable names that the login screens read to the app's R.drawable ids. Some camel-case
 * names point at snake-case resources.
 */
package com.login;

import com.selvevia.android.callmed.R;

/** drawable resources under the names the code of this package reads. */
public final class DrawableIds {
    /**
     * backIcon and back_icon hold the same id, R.drawable.back_icon, so either name gives the same
     * picture.
     */
    public static final int backIcon = R.drawable.back_icon;
    public static final int back_icon = R.drawable.back_icon;
    public static final int bg_get_code_disabled = R.drawable.bg_get_code_disabled;
    public static final int bg_get_code_enabled = R.drawable.bg_get_code_enabled;
    public static final int bg_register_disabled = R.drawable.bg_register_disabled;
    public static final int bg_register_enabled = R.drawable.bg_register_enabled;
    public static final int complete_disabled_bg = R.drawable.complete_disabled_bg;
    public static final int complete_enabled_bg = R.drawable.complete_enabled_bg;
    public static final int get_code_disabled_bg = R.drawable.get_code_disabled_bg;
    public static final int get_code_enabled_bg = R.drawable.get_code_enabled_bg;
    public static final int ic_back = R.drawable.ic_back;
    /**
     * The login button fields read from login_button_disabled and login_button_enabled.
     */
    public static final int loginButtonDisabled = R.drawable.login_button_disabled;
    public static final int loginButtonEnabled = R.drawable.login_button_enabled;

    /**
     * Not instantiable; the class only holds ids.
     */
    private DrawableIds() {
    }
}
