/*
 * Callback contract with a single method for closing or dismissing the implementer.
 */
package com.selvevia.android.callmed.order.callback;

public interface Dismissible {
    void dismiss();
}
