package com.bigkoo.pickerview.listener;

import android.view.View;

/** Stand-in for Android-PickerView's options result (see com.bigkoo.pickerview.view.OptionsPickerView). */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
