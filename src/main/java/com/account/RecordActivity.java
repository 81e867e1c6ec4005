/*
 * Shows a withdrawal record list that can be narrowed to one picked day. onContentAdded sets the
 * title and builds the adapter with a today-empty tip. Tapping the pick-date view opens a date
 * picker, and each pick stores the day as yyyy-MM-dd and chooses an empty-list tip. That tip goes
 * to showEmptyTip, which hands the adapter start and end bounds for the day and so triggers a
 * reload. The stored day is shared state that formatDateBound reads later.
 */
package com.account;

import android.text.TextUtils;
import android.view.View;

import butterknife.OnClick;

import com.evriza.platform.base.BaseListActivity;
import com.evriza.platform.util.CalendarUtils;
import com.evriza.platform.util.ResourceUtils;
import com.evriza.platform.widget.datapicker.DataPicker;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Calendar;
import java.util.Date;

public class RecordActivity extends BaseListActivity {

    public static ChangeQuickRedirect changeQuickRedirect;
    private RecordAdapter adapter;
    /**
     * The same Date object is handed to the picker on every open and is updated in place after a
     * pick; it is created in onContentAdded.
     */
    private Date pickedDate;
    /**
     * Stays empty until the first pick, and while empty both date bounds are empty strings.
     */
    private String selectedDate = "";
    private String startOfDaySuffix = " 00:00:00";
    private String endOfDaySuffix = " 23:59:59";

    /**
     * Turns the picked day into an inclusive bound: false appends " 00:00:00", true appends "
     * 23:59:59", and with no day picked both return "".
     */
    private String formatDateBound(boolean isEnd) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(isEnd ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 151, new Class[]{Boolean.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return TextUtils.isEmpty(this.selectedDate) ? "" : isEnd ? this.selectedDate + this.endOfDaySuffix : this.selectedDate + this.startOfDaySuffix;
    }

    private void showDatePicker() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 150, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        DataPicker.pickDate(this.mContext, null, this.pickedDate, new DataPicker.OnDatePickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.evriza.platform.widget.datapicker.DataPicker.OnDatePickListener
            public void onDatePicked(int year, int month, int dayOfMonth, int hourOfDay, int minute, int second) {
                if (PatchProxy.proxy(new Object[]{new Integer(year), new Integer(month), new Integer(dayOfMonth), new Integer(hourOfDay), new Integer(minute), new Integer(second)}, this, changeQuickRedirect, false, 155, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Only year, month and day are set, so the time fields keep the current clock time
                // and the picked hour, minute and second go unused; the month is zero-based as in
                // Calendar.
                Calendar calendar = Calendar.getInstance();
                calendar.set(year, month, dayOfMonth);
                RecordActivity.this.selectedDate = CalendarUtils.format(calendar.getTimeInMillis(), "yyyy-MM-dd");
                if (RecordActivity.this.pickedDate != null) {
                    RecordActivity.this.pickedDate.setTime(calendar.getTimeInMillis());
                }
                // A pick of the current day gets the fixed today tip instead of a built one; both
                // paths still end in showEmptyTip, so the list reloads either way.
                if (CalendarUtils.format(Calendar.getInstance(), "yyyy-MM-dd").equals(RecordActivity.this.selectedDate)) {
                    RecordActivity.this.showEmptyTip(ResourceUtils.getString(AccountStrings.todayEmptyTip));
                    return;
                }
                String tip;
                // The year is left out of the tip only when the picked year equals the current
                // year; the month is shown as month + 1, so a picked month of 2 reads as 3.
                if (year == Integer.valueOf(CalendarUtils.format(Calendar.getInstance(), "yyyy")).intValue()) {
                    tip = CalendarUtils.format(Calendar.getInstance(), (month + 1) + ResourceUtils.getString(AccountStrings.monthSuffix) + dayOfMonth + ResourceUtils.getString(AccountStrings.daySuffix)) + ResourceUtils.getString(AccountStrings.emptyTipSuffix);
                } else {
                    String datePart = CalendarUtils.format(Calendar.getInstance(), year + ResourceUtils.getString(AccountStrings.yearSuffix) + (month + 1) + ResourceUtils.getString(AccountStrings.monthSuffix) + dayOfMonth + ResourceUtils.getString(AccountStrings.daySuffix));
                    tip = datePart + ResourceUtils.getString(AccountStrings.emptyTipSuffix);
                }
                RecordActivity.this.showEmptyTip(tip);
            }
        });
    }

    private void showEmptyTip(String tip) {
        // Does nothing before initAdapter has run, since there is no adapter to update.
        if (PatchProxy.proxy(new Object[]{tip}, this, changeQuickRedirect, false, 149, new Class[]{String.class}, Void.TYPE).isSupported || this.adapter == null) {
            return;
        }
        this.adapter.setEmptyTitle(-1);
        this.adapter.setEmptyTipStr(tip);
        // setDateRange stores both bounds and refreshes the adapter, so the query reruns for the
        // picked day.
        this.adapter.setDateRange(formatDateBound(false), formatDateBound(true));
    }

    private void initAdapter(String tip) {
        if (PatchProxy.proxy(new Object[]{tip}, this, changeQuickRedirect, false, 148, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // No date range is set on the adapter here, so the first load has no day bounds.
        this.adapter = new RecordAdapter(this, this.listView);
        this.adapter.setEmptyTitle(-1);
        this.adapter.setEmptyTipStr(tip);
        this.listView.setAdapter(this.adapter);
    }

    @OnClick({2306})
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 154, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (view.getId() == AccountIds.pickDateView) {
            showDatePicker();
        }
    }

    @Override // com.evriza.platform.base.BaseListActivity
    public void onContentAdded() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 153, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setTitle(AccountStrings.recordTitle);
        setRightTxt(AccountStrings.recordRightText);
        initAdapter(ResourceUtils.getString(AccountStrings.todayEmptyTip));
        // Created after the adapter, so the first picker opens at the current time.
        this.pickedDate = new Date();
    }
}
