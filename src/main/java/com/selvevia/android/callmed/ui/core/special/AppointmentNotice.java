/*
 * Shows a reminder before an appointment order is started, or hands straight on to the subclass's
 * proceed step when no reminder is needed. The constructor reads a time threshold and runs the
 * check at once, so constructing an instance either opens a countdown dialog or calls proceed. The
 * dialog spells out the days, hours and minutes left in bold colored text and also reads the
 * message aloud. Its positive button calls proceed and then closes; its negative button only
 * closes, so the flow stops there.
 */
package com.selvevia.android.callmed.ui.core.special;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.widget.TextView;

import com.evriza.base.R;
import com.evriza.platform.common.popup.CommonDialog;
import com.evriza.platform.util.CalendarUtils;
import com.evriza.platform.util.ResourceUtils;
import com.selvevia.android.callmed.data.api.beans.OrderBean;
import com.selvevia.android.callmed.data.repository.AppConfigManager;
import com.evbevio.speech.TtsPlayer;

import java.util.Date;

/**
 * 预约单出发时间提醒
 */
public abstract class AppointmentNotice {
    private Context context;
    private TextView noticeView;

    private OrderBean.OrderInfoBean orderInfo;
    /**
     * Remaining-time threshold in milliseconds: the dialog appears only when the appointment is
     * strictly further away than this.
     */
    private long minIntervalMillis;

    /**
     * The threshold must be read before checkAppointment runs, since the check compares against
     * it, and the check runs inside the constructor.
     */
    public AppointmentNotice(Context context, OrderBean.OrderInfoBean orderInfo, TextView noticeView) {
        this.context = context;
        this.orderInfo = orderInfo;
        this.noticeView = noticeView;

        // 最小时间间隔
        this.minIntervalMillis = AppConfigManager.getStartTripTimeLimit(context);

        // 检查预约单
        checkAppointment(orderInfo);
    }

    /**
     * 预约单提醒
     */
    private void showCountdownDialog(long diffTime, int actionRes) {
        StringBuffer countdown = new StringBuffer();
        // Seconds are truncated; e.g. diffTime 90,061,000 ms gives 1501 minutes, 25 total hours,
        // then 1 day, 1 hour and 1 minute below.
        long totalMinutes = diffTime / 1000 / 60L;

        int totalHours = (int) (totalMinutes / 60);
        int days = totalHours / 24;
        if (days > 0) {
            countdown.append(ResourceUtils.getFormattedString(2131755521, days));
        }

        // Hours left over after whole days, so this part is always 0 to 23.
        int hours = totalHours - days * 24;
        if (hours > 0) {
            countdown.append(ResourceUtils.getFormattedString(2131755522, hours));
        }

        // Any part that comes out as zero is skipped rather than shown as zero.
        int minutes = (int) (totalMinutes % 60);
        if (minutes > 0) {
            countdown.append(ResourceUtils.getFormattedString(2131755523, minutes));
        }

        // Both spans cover the whole countdown text, so all appended parts render bold in the same
        // color.
        SpannableString cdUnit = new SpannableString(countdown.toString());
        cdUnit.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, countdown.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        cdUnit.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(2131099709)), 0, countdown.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The message is a fixed prefix, the styled countdown, then a fixed suffix.
        SpannableStringBuilder buffer = new SpannableStringBuilder();
        buffer.append(ResourceUtils.getString(2131755114));
        buffer.append(cdUnit);
        buffer.append(ResourceUtils.getString(2131755115));

        CommonDialog dialog = new CommonDialog(context, buffer, "");
        dialog.setNegativeButton(2131755047, new CommonDialog.OnButtonClickListener() {
            @Override
            public void onClick() {
                dialog.dismiss();
            }
        });
        dialog.setPositiveButton(actionRes, new CommonDialog.OnButtonClickListener() {
            @Override
            public void onClick() {
                proceed(orderInfo, noticeView);
                dialog.dismiss();
            }
        });
        // Outside taps are ignored, so the user must pick one of the two buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // The buttons are styled only after show().
        dialog.getPositiveButton().setTextColor(ResourceUtils.getColor(2131099982));
        dialog.getPositiveButton().setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtils.getDimensionPixelSize(R.dimen.font_32px));
        dialog.getNegativeButton().setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtils.getDimensionPixelSize(R.dimen.font_32px));
        // toString drops the spans, so speech gets the same words as the dialog in plain text.
        TtsPlayer.getInstance().speak(buffer.toString());
    }

    /**
     * 检查预约订单
     */
    private void checkAppointment(OrderBean.OrderInfoBean orderInfo) {
        String dateTo = orderInfo.appointDate;
        // For type 2 orders the target time comes from dateFrom instead of appointDate.
        if (orderInfo.type == 2) {
            dateTo = orderInfo.dateFrom;
        }

        // Only appointment orders with a time string can show the dialog; every other path below
        // goes straight to proceed.
        if (orderInfo.appoint && !TextUtils.isEmpty(dateTo)) {
            // A string that fails to parse with this pattern gives null and is treated like no
            // appointment.
            Date dateParse = CalendarUtils.parseDate("yyyy-MM-dd HH:mm", dateTo);
            if (null != dateParse) {
                long curr = System.currentTimeMillis();
                long diffTime = dateParse.getTime() - curr;
                // A time already passed gives a negative difference, so it always goes to proceed.
                if (diffTime > minIntervalMillis) {
                    // The positive-button label depends on whether the order state is 3.
                    showCountdownDialog(diffTime, orderInfo.state == 3 ? 2131755344 : 2131755342);
                } else {
                    proceed(this.orderInfo, noticeView);
                }
            } else {
                proceed(this.orderInfo, noticeView);
            }
        } else {
            proceed(this.orderInfo, noticeView);
        }
    }

    /**
     * 继续后续流程
     *
     * @param orderInfo 订单信息
     * @param noticeTV  提醒视图
     */
    public abstract void proceed(OrderBean.OrderInfoBean orderInfo, TextView noticeTV);
}
