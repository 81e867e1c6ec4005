/*
 * Callback receiving the clicked row's view and its adapter position.
 */
package com.selvevia.android.callmed.ui.mine.account;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
