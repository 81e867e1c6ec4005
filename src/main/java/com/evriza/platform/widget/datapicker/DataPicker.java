/*
 * Static helpers that build a row of TextWheelPicker wheels, put it in a BottomSheet and call back
 * when the confirm button is tapped. pickDate, pickFutureDate and pickBirthday all reduce to
 * showDateSheet with a first and a last year; pickData shows a single wheel. Wheel positions are
 * indexes, turned back into values only on confirm.
 */
package com.evriza.platform.widget.datapicker;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.evriza.platform.widget.BottomSheet;
import com.evriza.platform.widget.datapicker.view.TextWheelPicker;
import com.evriza.platform.widget.datapicker.view.TextWheelPickerAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Pickers in a bottom sheet: one wheel for a list of items, or one wheel per date field. The date
 * fields are chosen with the FIELD_* flags. Months are reported zero-based, as in Calendar.
 */
public class DataPicker {
    /**
     * Bit flags combined with |; for example, FIELD_YEAR | FIELD_MONTH is 6 and picks a month
     * without a day.
     */
    public static final int FIELD_YEAR = 2;
    public static final int FIELD_MONTH = 4;
    public static final int FIELD_DAY = 8;
    public static final int FIELD_HOUR = 16;
    public static final int FIELD_MINUTE = 32;
    private static final int FIELDS_DATE = FIELD_YEAR | FIELD_MONTH | FIELD_DAY;
    /**
     * The number of years on either side of now when pickDate is given no span; also how far back
     * pickBirthday reaches.
     */
    private static final int DEFAULT_YEARS = 100;

    public interface OnDataPickListener {
        void onDataPicked(Object data);
    }

    public interface OnDatePickListener {
        void onDatePicked(int year, int month, int dayOfMonth, int hourOfDay, int minute, int second);
    }

    public interface OnBirthdayPickListener {
        void onBirthPicked(int year, int month, int day);
    }

    public static void pickData(Context context, String title, final List<?> items, final OnDataPickListener listener) {
        List<String> texts = new ArrayList<>();
        for (Object item : items) {
            texts.add(String.valueOf(item));
        }
        final TextWheelPicker picker = new TextWheelPicker(context);
        picker.setAdapter(new TextWheelPickerAdapter(texts));
        BottomSheet sheet = newSheet(context, title, picker);
        sheet.setRightBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the original list element at the wheel's index, not its text. An empty
                // list reports nothing, though the sheet still closes.
                if (!items.isEmpty() && listener != null) {
                    listener.onDataPicked(items.get(picker.getCurrentItem()));
                }
            }
        });
        sheet.show();
    }

    public static void pickDate(Context context, String title, Date date, OnDatePickListener listener) {
        pickDate(context, title, date, FIELDS_DATE, 0, listener);
    }

    /**
     * The year wheel spans the given number of years before and after the current one (100 for
     * 0).
     */
    public static void pickDate(Context context, String title, Date date, int fields, int years,
                                OnDatePickListener listener) {
        // The span is symmetric: years 3 gives a wheel from three years ago to three years ahead,
        // seven entries in all.
        int span = years > 0 ? years : DEFAULT_YEARS;
        pickFutureDate(context, title, date, fields, span, span, listener);
    }

    /**
     * The year wheel runs from yearsBefore years before the current year to yearsAfter after it.
     */
    public static void pickFutureDate(Context context, String title, Date date, int fields, int yearsBefore,
                                      int yearsAfter, OnDatePickListener listener) {
        Calendar initial = Calendar.getInstance();
        if (date != null) {
            initial.setTime(date);
        }
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        // The date only sets the starting wheel positions; the year range is measured from today,
        // not from that date.
        showDateSheet(context, title, initial, fields, thisYear - yearsBefore, thisYear + yearsAfter, listener);
    }

    public static void pickBirthday(Context context, String title, Calendar calendar,
                                    final OnBirthdayPickListener listener) {
        Calendar initial = calendar != null ? calendar : Calendar.getInstance();
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        // The wheel runs from 100 years ago to this year, so a birthday cannot fall in a later
        // year.
        showDateSheet(context, title, initial, FIELDS_DATE, thisYear - DEFAULT_YEARS, thisYear,
                new OnDatePickListener() {
                    @Override
                    public void onDatePicked(int year, int month, int dayOfMonth, int hourOfDay, int minute, int second) {
                        if (listener != null) {
                            listener.onBirthPicked(year, month, dayOfMonth);
                        }
                    }
                });
    }

    private static BottomSheet newSheet(Context context, String title, View content) {
        BottomSheet sheet = new BottomSheet(context);
        sheet.setContent(content);
        if (!TextUtils.isEmpty(title)) {
            sheet.setTitle(title);
        }
        return sheet;
    }

    private static void showDateSheet(Context context, String title, Calendar initial, int fields,
                                      final int firstYear, int lastYear, final OnDatePickListener listener) {
        LinearLayout row = new LinearLayout(context);
        // Each wheel index counts from the first value of its list. The year index is the year
        // minus firstYear, the month index is the zero-based Calendar month, and the day index is
        // the day minus one. An initial year outside the range is clamped by setCurrentItem to the
        // first or last entry.
        final TextWheelPicker yearWheel = addWheel(row, fields & FIELD_YEAR, range(firstYear, lastYear, "%d"),
                initial.get(Calendar.YEAR) - firstYear);
        final TextWheelPicker monthWheel = addWheel(row, fields & FIELD_MONTH, range(1, 12, "%02d"),
                initial.get(Calendar.MONTH));
        // The initial day list matches the length of the initial month.
        final TextWheelPicker dayWheel = addWheel(row, fields & FIELD_DAY,
                range(1, initial.getActualMaximum(Calendar.DAY_OF_MONTH), "%02d"), initial.get(Calendar.DAY_OF_MONTH) - 1);
        final TextWheelPicker hourWheel = addWheel(row, fields & FIELD_HOUR, range(0, 23, "%02d"),
                initial.get(Calendar.HOUR_OF_DAY));
        final TextWheelPicker minuteWheel = addWheel(row, fields & FIELD_MINUTE, range(0, 59, "%02d"),
                initial.get(Calendar.MINUTE));
        // The day wheel follows the length of the picked month.
        TextWheelPicker.OnItemSelectedListener monthChanged = new TextWheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(TextWheelPicker picker, int index) {
                Calendar c = Calendar.getInstance();
                // Day 1 is set so that a day past the end of the picked month cannot roll the
                // Calendar into the next month before its length is read.
                c.set(firstYear + yearWheel.getCurrentItem(), monthWheel.getCurrentItem(), 1);
                int day = dayWheel.getCurrentItem();
                dayWheel.setAdapter(new TextWheelPickerAdapter(range(1, c.getActualMaximum(Calendar.DAY_OF_MONTH), "%02d")));
                // setAdapter resets the wheel to the first day. Setting the old index back is
                // clamped to the new last day, so day 31 becomes 29 on moving to February of a
                // leap year.
                dayWheel.setCurrentItem(day);
            }
        };
        yearWheel.setOnItemSelectedListener(monthChanged);
        monthWheel.setOnItemSelectedListener(monthChanged);
        BottomSheet sheet = newSheet(context, title, row);
        sheet.setRightBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Converts indexes back to values by adding firstYear to the year and one to
                    // the day. Seconds are always 0, since there is no seconds wheel.
                    listener.onDatePicked(firstYear + yearWheel.getCurrentItem(), monthWheel.getCurrentItem(),
                            dayWheel.getCurrentItem() + 1, hourWheel.getCurrentItem(), minuteWheel.getCurrentItem(), 0);
                }
            }
        });
        sheet.show();
    }

    /**
     * A wheel for one field; it is added to the row only when the field is wanted, so an unwanted
     * field keeps its initial value.
     */
    private static TextWheelPicker addWheel(LinearLayout row, int wanted, List<String> items, int current) {
        TextWheelPicker wheel = new TextWheelPicker(row.getContext());
        wheel.setAdapter(new TextWheelPickerAdapter(items));
        wheel.setCurrentItem(current);
        // Unwanted wheels are still built and returned, so the confirm handler can read all five
        // without null checks.
        if (wanted != 0) {
            row.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        }
        return wheel;
    }

    private static List<String> range(int from, int to, String format) {
        List<String> items = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            // Locale.US keeps the digits ASCII whatever the device language. Both ends are
            // included, so range(1, 12) gives twelve entries.
            items.add(String.format(Locale.US, format, i));
        }
        return items;
    }
}
