/*
 * Holds one form row's title, hint text and clickable flag; the two shorter constructors pass true
 * for the missing flags and delegate to the four-argument one.
 */
package com.selvevia.android.callmed.ui.mine.regauth;

public class FormItem {
    public String hint;
    public String title;
    public boolean clickable = true;

    public FormItem(String title, String hint) {
        this(title, hint, true);
    }

    public FormItem(String title, String hint, boolean clickable) {
        this(title, hint, clickable, true);
    }

    public FormItem(String title, String hint, boolean clickable, boolean reserved) {
        this.title = title;
        this.hint = hint;
        this.clickable = clickable;
    }
}
