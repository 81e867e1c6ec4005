/*
 * Wraps one String given at construction and read back through getText.
 */
package com.selvevia.android.callmed.data.holders;

public class StringHolder {
    private String text;

    /**
     * A null argument is kept as is.
     */
    public StringHolder(String text) {
        this.text = text;
    }


    public String getText() {
        return text;
    }
}
