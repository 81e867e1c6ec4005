/*
 * Plain public fields that the builders write and the pickers read; the first three type flags
 * show the year, month and day wheels.
 */
package com.bigkoo.pickerview.configure;

import android.content.Context;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.contrarywind.view.WheelView;

import java.util.Calendar;

/** Stand-in for Android-PickerView's settings, filled by the builders and read by the pickers. */
public class PickerOptions {
    public Context context;
    public int layoutRes;
    public CustomListener customListener;
    public OnOptionsSelectListener optionsSelectListener;
    public OnTimeSelectListener timeSelectListener;
    public OnTimeSelectChangeListener timeSelectChangeListener;
    public int textSizeContent = 18;
    public int itemsVisibleCount = 9;
    public float lineSpacingMultiplier = 1.6f;
    public boolean cancelable = true;
    public WheelView.DividerType dividerType;
    public Calendar date;
    public Calendar startDate;
    public Calendar endDate;
    public String labelYear;
    public String labelMonth;
    public String labelDay;
    public boolean[] type = {true, true, true, false, false, false};
    public boolean isCenterLabel = true;
}
