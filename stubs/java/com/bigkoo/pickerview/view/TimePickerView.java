package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * Stand-in for Android-PickerView's date picker (see {@link BasePickerView}): the layout's wheels
 * year, month and day offer the dates of the range (1900 to 2100 when none is set) and start on
 * the given date; a turned wheel refits the others to the range and the month's length and
 * reports the new date to the change listener; returnData hands it to the OnTimeSelectListener.
 * Hours, minutes and seconds are not offered. Only the members the app calls.
 */
public class TimePickerView extends BasePickerView {
    private final WheelView yearWheel;
    private final WheelView monthWheel;
    private final WheelView dayWheel;
    private final Calendar start;
    private final Calendar end;

    public TimePickerView(PickerOptions options) {
        super(options);
        start = options.startDate != null ? options.startDate : new GregorianCalendar(1900, Calendar.JANUARY, 1);
        end = options.endDate != null ? options.endDate : new GregorianCalendar(2100, Calendar.DECEMBER, 31);
        yearWheel = setUp("year", options.labelYear, options.type[0]);
        monthWheel = setUp("month", options.labelMonth, options.type[1]);
        dayWheel = setUp("day", options.labelDay, options.type[2]);
        yearWheel.setOnItemSelectedListener(index -> refit());
        monthWheel.setOnItemSelectedListener(index -> refit());
        dayWheel.setOnItemSelectedListener(index -> notifyChanged());
        Calendar date = options.date != null ? options.date : Calendar.getInstance();
        fill(date.get(Calendar.YEAR), date.get(Calendar.MONTH) + 1, date.get(Calendar.DAY_OF_MONTH));
    }

    /** The layout's wheel with the library's id idName (year, month or day). */
    private WheelView setUp(String idName, String label, boolean shown) {
        WheelView wheel = contentView.findViewById(contentView.getResources().getIdentifier(idName, "id",
                mPickerOptions.context.getPackageName()));
        wheel.setTextSize(mPickerOptions.textSizeContent);
        wheel.setItemsVisibleCount(mPickerOptions.itemsVisibleCount);
        wheel.setLineSpacingMultiplier(mPickerOptions.lineSpacingMultiplier);
        wheel.setDividerType(mPickerOptions.dividerType);
        wheel.isCenterLabel(mPickerOptions.isCenterLabel);
        wheel.setLabel(label);
        wheel.setVisibility(shown ? View.VISIBLE : View.GONE);
        return wheel;
    }

    private static int selected(WheelView wheel) {
        return (Integer) wheel.getAdapter().getItem(wheel.getCurrentItem());
    }

    private void refit() {
        fill(selected(yearWheel), selected(monthWheel), selected(dayWheel));
        notifyChanged();
    }

    /** Shows year y, month m (1-12) and day d, each moved into the range if outside it. */
    private void fill(int y, int m, int d) {
        int startYear = start.get(Calendar.YEAR);
        int endYear = end.get(Calendar.YEAR);
        y = Math.max(startYear, Math.min(y, endYear));
        int minMonth = y == startYear ? start.get(Calendar.MONTH) + 1 : 1;
        int maxMonth = y == endYear ? end.get(Calendar.MONTH) + 1 : 12;
        m = Math.max(minMonth, Math.min(m, maxMonth));
        int minDay = y == startYear && m == start.get(Calendar.MONTH) + 1 ? start.get(Calendar.DAY_OF_MONTH) : 1;
        int maxDay = y == endYear && m == end.get(Calendar.MONTH) + 1 ? end.get(Calendar.DAY_OF_MONTH)
                : new GregorianCalendar(y, m - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
        d = Math.max(minDay, Math.min(d, maxDay));
        show(yearWheel, startYear, endYear, y);
        show(monthWheel, minMonth, maxMonth, m);
        show(dayWheel, minDay, maxDay, d);
    }

    private static void show(WheelView wheel, int from, int to, int value) {
        List<Integer> values = new ArrayList<>();
        for (int v = from; v <= to; v++) {
            values.add(v);
        }
        wheel.setAdapter(new ArrayWheelAdapter<>(values));
        wheel.setCurrentItem(value - from);
    }

    private Date selectedDate() {
        return new GregorianCalendar(selected(yearWheel), selected(monthWheel) - 1, selected(dayWheel)).getTime();
    }

    private void notifyChanged() {
        if (mPickerOptions.timeSelectChangeListener != null) {
            mPickerOptions.timeSelectChangeListener.onTimeSelectChanged(selectedDate());
        }
    }

    public void returnData() {
        if (mPickerOptions.timeSelectListener != null) {
            mPickerOptions.timeSelectListener.onTimeSelect(selectedDate(), contentView);
        }
    }
}
