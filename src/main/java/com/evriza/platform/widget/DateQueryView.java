/*
 * Holds the chosen period in a Calendar and, on tap, opens a DataPicker wheel in date or week
 * mode, depending on showWeek. A picked date is written into that Calendar, raised to the earliest
 * allowed date if it falls before it, shown as text and passed on with a one-based month. A picked
 * week is shown and passed on with the Calendar's year. Call setShowWeek before setTotalWeek,
 * since the week text is only refreshed when week mode is already on.
 */
package com.evriza.platform.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evriza.base.R;
import com.evriza.platform.util.CalendarUtils;
import com.evriza.platform.widget.datapicker.DataPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Shows the period being queried; a tap opens a picker for a year and month (and day, with
 * setShowDay), or for a week number with setShowWeek. The picked period is shown and reported to
 * OnDateQueryListener, with the month one-based.
 */
public class DateQueryView extends LinearLayout implements View.OnClickListener {
    private final TextView textView;
    private OnDateQueryListener queryListener;
    private OnNotDataListener notDataListener;
    private boolean showDay;
    private boolean showWeek;
    /**
     * Zero or less means no weeks are available; a tap then calls OnNotDataListener instead of
     * opening a picker.
     */
    private int totalWeek;
    /**
     * Zero means there is no lower limit, and the year wheel spans ten years.
     */
    private int startYear;
    private int startMonth;
    private int startDay;
    /**
     * The shown period. It starts at now and is only changed by pickDate.
     */
    private final Calendar selected = Calendar.getInstance();

    public interface OnDateQueryListener {
        /**
         * In week mode the second value is the week number and the third is unused.
         */
        void onQuery(int year, int month, int day);
    }

    public interface OnNotDataListener {
        void onListener();
    }

    public DateQueryView(Context context) {
        this(context, null);
    }

    public DateQueryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        textView = new TextView(context);
        addView(textView);
        setOnClickListener(this);
        // showWeek is still false here, so the text starts as the current month.
        updateText(0);
    }

    public TextView getTextView() {
        return textView;
    }

    public void setOnDateQuery(OnDateQueryListener listener) {
        queryListener = listener;
    }

    public void setNotDataListener(OnNotDataListener listener) {
        notDataListener = listener;
    }

    public void setShowDay(boolean showDay) {
        this.showDay = showDay;
        updateText(0);
    }

    public void setShowWeek(boolean showWeek) {
        this.showWeek = showWeek;
    }

    /**
     * The number of weeks offered in week mode.
     */
    public void setTotalWeek(int totalWeek) {
        this.totalWeek = totalWeek;
        if (showWeek && totalWeek > 0) {
            updateText(totalWeek);
        }
    }

    /**
     * The earliest year that can be picked.
     */
    public void setYEAR_STAR(int year) {
        startYear = year;
    }

    /**
     * The month (one-based) of the earliest date; with setDAY_START, earlier picks are raised to
     * that date.
     */
    public void setMONTH_START(int month) {
        startMonth = month;
    }

    public void setDAY_START(int day) {
        startDay = day;
    }

    private void updateText(int week) {
        if (showWeek) {
            // Week mode shows nothing until a week above zero is given.
            textView.setText(week > 0 ? getContext().getString(R.string.date_query_week, week) : "");
        } else {
            textView.setText(CalendarUtils.format(selected, showDay ? "yyyy-MM-dd" : "yyyy-MM"));
        }
    }

    @Override
    public void onClick(View v) {
        if (showWeek) {
            pickWeek();
        } else {
            pickDate();
        }
    }

    private void pickWeek() {
        if (totalWeek <= 0) {
            if (notDataListener != null) {
                notDataListener.onListener();
            }
            return;
        }
        List<Integer> weeks = new ArrayList<>();
        for (int i = 1; i <= totalWeek; i++) {
            weeks.add(i);
        }
        DataPicker.pickData(getContext(), null, weeks, new DataPicker.OnDataPickListener() {
            @Override
            public void onDataPicked(Object data) {
                // The picker returns the list element itself, so this is an Integer from 1 to
                // totalWeek.
                int week = (Integer) data;
                updateText(week);
                if (queryListener != null) {
                    queryListener.onQuery(selected.get(Calendar.YEAR), week, 0);
                }
            }
        });
    }

    private void pickDate() {
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        // Sets how far back the year wheel reaches. yearsAfter is 0, so the wheel ends at the
        // current year. With startYear five years back, the wheel offers six years; a startYear in
        // the future gives 0, leaving only this year.
        int yearsBefore = startYear > 0 ? Math.max(0, thisYear - startYear) : 10;
        int fields = DataPicker.FIELD_YEAR | DataPicker.FIELD_MONTH | (showDay ? DataPicker.FIELD_DAY : 0);
        DataPicker.pickFutureDate(getContext(), null, selected.getTime(), fields, yearsBefore, 0,
                new DataPicker.OnDatePickListener() {
                    @Override
                    public void onDatePicked(int year, int month, int dayOfMonth, int hourOfDay, int minute, int second) {
                        // month is zero-based, as DataPicker reports it. Without the day wheel,
                        // the first of the month is stored.
                        selected.set(year, month, showDay ? dayOfMonth : 1);
                        if (startYear > 0) {
                            Calendar start = Calendar.getInstance();
                            // An unset start month or day falls back to January and the 1st; for
                            // example, startMonth 0 gives max(0, -1) = 0.
                            start.set(startYear, Math.max(0, startMonth - 1), Math.max(1, startDay));
                            if (selected.before(start)) {
                                selected.setTime(start.getTime());
                            }
                        }
                        updateText(0);
                        if (queryListener != null) {
                            // Calendar months are zero-based, hence the + 1.
                            queryListener.onQuery(selected.get(Calendar.YEAR), selected.get(Calendar.MONTH) + 1,
                                    selected.get(Calendar.DAY_OF_MONTH));
                        }
                    }
                });
    }
}
