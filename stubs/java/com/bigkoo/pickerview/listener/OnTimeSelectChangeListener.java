package com.bigkoo.pickerview.listener;

import java.util.Date;

/** Stand-in for Android-PickerView's date change callback (see com.bigkoo.pickerview.view.TimePickerView). */
public interface OnTimeSelectChangeListener {
    void onTimeSelectChanged(Date date);
}
