/*
 * Shows wheel pickers built with the pickerview library: three single-column text lists, a
 * two-column code list, a single date and a start/end date range. Each choice is reported through
 * a callback as text, or for the range as Dates plus text. Each show method builds its picker from
 * a custom layout and wires that layout's finish, cancel and content views itself. It then stores
 * the built picker in a static field, fills it and shows it. Button handlers reach the picker
 * through that field, so they act on the picker from the latest call of that method. The range
 * picker also keeps its two text fields, and which of them the wheel is editing, in static fields.
 */
package com.selvevia.android.callmed.util;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evriza.platform.util.CalendarUtils;
import com.evriza.platform.util.ToastUtils2;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.contrarywind.view.WheelView;
import com.selvevia.android.callmed.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 选择器工具类
 */
public class PickerHelper {
    
    /**
     * Text fields of the range picker's layout, assigned when that layout is inflated. The change
     * listener and the finish button read and write yyyy-MM-dd text here.
     */
    private static TextView startTimeView;
    private static TextView endTimeView;
    /**
     * Which range field the wheel writes to: 1 is start, and 2 or any other value is end. Reset to
     * 1 on each showDateRangePicker call.
     */
    private static int selectedTimeIndex = 1;
    /**
     * The last built picker of each kind. Each show method overwrites its own field before
     * showing, and its button handlers dereference the field only when clicked.
     */
    private static OptionsPickerView<String> numberPicker;
    private static OptionsPickerView<String> colorPicker;
    private static OptionsPickerView<String> codePicker;
    private static OptionsPickerView<String> healthTipPicker;

    private static TimePickerView dateRangePicker;

    private static TimePickerView yearDatePicker;

    /**
     * Receives the text of the chosen list entry.
     */
    public interface ValueCallback {
        void onValueSelected(String value);
    }
    
    /**
     * Receives both ends of the range, each as a parsed Date and as its yyyy-MM-dd text.
     */
    public interface DateRangeCallback {
        void onRangeSelected(Date startDate, String startTime, Date endDate, String endTime);
    }

    /**
     * Receives the chosen date as yyyy-MM-dd text.
     */
    public interface DateCallback {
        void onDateSelected(String date);
    }
    /**
     * Receives the two code columns joined by a dot, for example 37.5.
     */
    public interface ValuePairCallback {
        void onValuePairSelected(String value);
    }

    /**
     * 显示数字选择器（1-3）
     */
    public static void showNumberPicker(Context context, final ValueCallback callback) {
        // Position in this list is the wheel index, so index 0 yields "1" and index 2 yields "3".
        List<String> numbers = new ArrayList<>();
        numbers.add("1");
        numbers.add("2");
        numbers.add("3");
        
        // Runs only through returnData() on the finish button, with options1 as the wheel index;
        // cancel and outside taps report nothing.
        OptionsPickerBuilder builder = new OptionsPickerBuilder(context, (options1, options2, options3, v) -> {
            if (callback != null) {
                callback.onValueSelected(numbers.get(options1));
            }
        });
        
        // The handlers reach the picker through the static field rather than a local variable,
        // because builder.build() has not returned yet when they are written.
        builder.setLayoutRes(R.layout.pickerview_options_number, view -> {
            TextView submitBtn = view.findViewById(R.id.tv_color_finish);
            submitBtn.setOnClickListener(v -> {
                // returnData() passes the current wheel index to the listener given to the
                // builder, which then calls the callback.
                numberPicker.returnData();
                numberPicker.dismiss();
            });
            ImageView cancelBtn = view.findViewById(R.id.iv_color_cancel);
            cancelBtn.setOnClickListener(v -> numberPicker.dismiss());
            View pickerContent = view.findViewById(R.id.rl_color_content);
            // An empty click handler makes the content area consume taps on itself.
            pickerContent.setOnClickListener(v -> {
                // do nothing
            });
        });
        
        builder.setContentTextSize(14);
        builder.setItemVisibleCount(4);
        builder.setLineSpacingMultiplier(1.5f);
        // A tap outside the picker closes it without calling the callback.
        builder.setOutSideCancelable(true);
        builder.setDividerType(WheelView.DividerType.WRAP);
        // The layout handlers dereference numberPicker only when clicked, which happens after this
        // assignment.
        numberPicker = builder.build();
        numberPicker.setPicker(numbers);
        numberPicker.show();
    }

    /**
     * 显示颜色选择器（绿、黄、红）
     */
    public static void showColorPicker(Context context, final ValueCallback callback) {
        // Same flow as showNumberPicker, but this list holds three colour labels.
        List<String> numbers = new ArrayList<>();
        numbers.add("绿");
        numbers.add("黄");
        numbers.add("红");

        OptionsPickerBuilder builder = new OptionsPickerBuilder(context, (options1, options2, options3, v) -> {
            if (callback != null) {
                callback.onValueSelected(numbers.get(options1));
            }
        });

        builder.setLayoutRes(R.layout.pickerview_options_color, view -> {
            TextView submitBtn = view.findViewById(R.id.tv_color_finish);
            submitBtn.setOnClickListener(v -> {
                colorPicker.returnData();
                colorPicker.dismiss();
            });
            ImageView cancelBtn = view.findViewById(R.id.iv_color_cancel);
            cancelBtn.setOnClickListener(v -> colorPicker.dismiss());
            View pickerContent = view.findViewById(R.id.rl_color_content);
            pickerContent.setOnClickListener(v -> {
                // do nothing
            });
        });

        builder.setContentTextSize(14);
        builder.setItemVisibleCount(4);
        builder.setLineSpacingMultiplier(1.5f);
        builder.setOutSideCancelable(true);
        builder.setDividerType(WheelView.DividerType.WRAP);
        colorPicker = builder.build();
        colorPicker.setPicker(numbers);
        colorPicker.show();
    }
    /**
     * 显示健康状况选择器
     */
    public static void showHealthTipPicker(Context context, final ValueCallback callback) {
        // Two fixed statements; wheel index 0 or 1 selects the text passed to the callback.
        List<String> numbers = new ArrayList<>();
        numbers.add("身心健康，满足安全驾驶条件");
        numbers.add("有发烧、咳嗽等不适症状");

        OptionsPickerBuilder builder = new OptionsPickerBuilder(context, (options1, options2, options3, v) -> {
            if (callback != null) {
                callback.onValueSelected(numbers.get(options1));
            }
        });

        // Reuses the colour picker layout and its view ids.
        builder.setLayoutRes(R.layout.pickerview_options_color, view -> {
            TextView submitBtn = view.findViewById(R.id.tv_color_finish);
            submitBtn.setOnClickListener(v -> {
                healthTipPicker.returnData();
                healthTipPicker.dismiss();
            });
            ImageView cancelBtn = view.findViewById(R.id.iv_color_cancel);
            cancelBtn.setOnClickListener(v -> healthTipPicker.dismiss());
            View pickerContent = view.findViewById(R.id.rl_color_content);
            pickerContent.setOnClickListener(v -> {
                // do nothing
            });
        });

        builder.setContentTextSize(14);
        builder.setItemVisibleCount(4);
        builder.setLineSpacingMultiplier(1.5f);
        builder.setOutSideCancelable(true);
        builder.setDividerType(WheelView.DividerType.WRAP);
        healthTipPicker = builder.build();
        healthTipPicker.setPicker(numbers);
        healthTipPicker.show();
    }
    /**
     * 显示年月日期选择器（日历样式）
     */
    public static void showDatePicker(Context context, final DateCallback callback) {
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // The selectable range runs from January 1 of last year to December 30 of next year, since
        // Calendar months count from 0 (0 is January, 11 is December). Today is preselected.
        startDate.set(startDate.get(Calendar.YEAR) - 1, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(selectedDate.get(Calendar.YEAR) + 1, 11, 30);

        TimePickerBuilder builder = new TimePickerBuilder(context, (date, v) -> {
            if (callback != null) {
                // The chosen Date's milliseconds are formatted as yyyy-MM-dd before the callback
                // receives them.
                String selectedDateString = CalendarUtils.format(date.getTime(), "yyyy-MM-dd");
                callback.onDateSelected(selectedDateString);
            }
        });

        builder.setDate(selectedDate);
        builder.setRangDate(startDate, endDate);
        builder.setLayoutRes(R.layout.pickerview_options_year_date, view -> {
            TextView submitBtn = view.findViewById(R.id.tv_color_finish);
            submitBtn.setOnClickListener(v -> {
                yearDatePicker.returnData();
                yearDatePicker.dismiss();
            });
            ImageView cancelBtn = view.findViewById(R.id.iv_color_cancel);
            cancelBtn.setOnClickListener(v -> yearDatePicker.dismiss());
            View pickerContent = view.findViewById(R.id.rl_color_content);
            pickerContent.setOnClickListener(v -> {
                // do nothing
            });
        });

        builder.setContentTextSize(14);
        builder.setItemVisibleCount(4);
        builder.setLineSpacingMultiplier(1.5f);
        // Unlike the option pickers, this picker does not close on an outside tap; only finish or
        // cancel close it.
        builder.setOutSideCancelable(false);
        builder.setDividerType(WheelView.DividerType.WRAP);
        builder.setLabel("年", "月", "日", "时", "分", "秒");
        // Shows only the year, month and day wheels; the six flags pair with the six labels set
        // above.
        boolean[] type = {true, true, true, false, false, false};
        builder.setType(type);
        builder.isCenterLabel(false);
        yearDatePicker = builder.build();
        yearDatePicker.show();
    }

    /**
     * 显示日期范围选择器（日历样式）
     */
    public static void showDateRangePicker(Context context, final DateRangeCallback callback) {
        // Each new range picker starts with the start field selected, whatever an earlier picker
        // left here.
        selectedTimeIndex = 1;
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.set(1900, 1, 1);
        Calendar endDate = Calendar.getInstance();
        // The wheel range ends at today, so the wheel cannot move either field past today.
        endDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH));

        // 选择结果由自定义布局中的完成按钮回调
        TimePickerBuilder builder = new TimePickerBuilder(context, (date, v) -> {
        });

        builder.setDate(selectedDate);
        builder.setRangDate(startDate, endDate);
        builder.setLayoutRes(R.layout.pickerview_options_date, view -> {
            TextView submitBtn = view.findViewById(R.id.tv_color_finish);
            RelativeLayout switchLayout = view.findViewById(R.id.rl_time_picker_layout);
            // Captured into static fields so the change listener, which is registered outside this
            // layout callback, can write to them.
            startTimeView = view.findViewById(R.id.tv_start);
            // Start shows today, matching the wheel's initial date. End keeps its layout text
            // until the wheel moves while end is selected.
            startTimeView.setText(CalendarUtils.format(Calendar.getInstance(), "yyyy-MM-dd"));
            endTimeView = view.findViewById(R.id.tv_finish);
            // Tapping this area closes the picker without calling the callback.
            switchLayout.setOnClickListener(v -> {
                dateRangePicker.dismiss();
            });
            submitBtn.setOnClickListener(v -> {
                if (callback != null) {
                    String startText = startTimeView.getText().toString();
                    // The checks and the callback use this variable rather than the view, so the
                    // substitution with today below reaches both.
                    String endTime = endTimeView.getText().toString();
                    // The literal 结束时间 means the wheel has not written a date into the end field.
                    // Today is used instead, so picking only a start of yesterday reports
                    // yesterday to today.
                    if(endTime.equals("结束时间")){
                        endTime = CalendarUtils.format(Calendar.getInstance(), "yyyy-MM-dd");
                    }
                    // If start is after end, a toast is shown and the method returns before the
                    // callback and before dateRangePicker.dismiss(). With a null callback this check is
                    // skipped and only dismiss() runs.
                    if(!DateUtils.isDateOnOrBefore(startTimeView.getText().toString(), endTime)){
                        ToastUtils2.showText(context, "开始时间必须小于结束时间");
                        return;
                    }
                    // Start is parsed from the same view text that startText holds. Both ends go
                    // out as a parsed Date together with their yyyy-MM-dd text.
                    callback.onRangeSelected(CalendarUtils.parseDate("yyyy-MM-dd", startTimeView.getText().toString()), startText,  CalendarUtils.parseDate("yyyy-MM-dd", endTime),endTime);
                }
                dateRangePicker.dismiss();
            });

            // Highlights start, greys end, and points later wheel changes at start. The wheel
            // itself is not moved to the date already shown in the field.
            startTimeView.setOnClickListener(v -> {
                startTimeView.setBackgroundResource(R.drawable.color_login_step1_btn_enable);
                startTimeView.setTextColor(context.getResources().getColor(R.color.white));
                endTimeView.setBackgroundResource(R.drawable.color_login_step1_btn);
                endTimeView.setTextColor(context.getResources().getColor(R.color.color_333333));
                selectedTimeIndex = 1;
            });

            // Mirror of the start handler, sending later wheel changes to the end field.
            endTimeView.setOnClickListener(v -> {
                startTimeView.setBackgroundResource(R.drawable.color_login_step1_btn);
                startTimeView.setTextColor(context.getResources().getColor(R.color.color_333333));
                endTimeView.setBackgroundResource(R.drawable.color_login_step1_btn_enable);
                endTimeView.setTextColor(context.getResources().getColor(R.color.white));
                selectedTimeIndex = 2;
            });
        });
        // The date given here goes into whichever field selectedTimeIndex names, formatted by
        // CalendarUtils as "yyyy-MM-dd".
        builder.setTimeSelectChangeListener(mDate -> {
            if(selectedTimeIndex == 1){
                startTimeView.setText(CalendarUtils.format(mDate.getTime(), "yyyy-MM-dd"));
            }else{
                endTimeView.setText(CalendarUtils.format(mDate.getTime(), "yyyy-MM-dd"));
            }
        });

        builder.setContentTextSize(14);
        builder.setItemVisibleCount(4);
        builder.setLineSpacingMultiplier(1.5f);
        builder.setOutSideCancelable(false);
        builder.setDividerType(WheelView.DividerType.WRAP);
        builder.setLabel("年", "月", "日", "时", "分", "秒");
        boolean[] type = {true, true, true, false, false, false};
        builder.setType(type);
        builder.isCenterLabel(false);
        // Assigned before show(), so the finish and switch handlers can dismiss it.
        dateRangePicker = builder.build();
        dateRangePicker.show();
    }
    
    /**
     * 显示区号选择器
     */
    public static void showCodePicker ( Context context, final ValuePairCallback callback) {
        // The first column holds the eight values 35 to 42 and the second the ten digits 0 to 9.
        List<String> options1 = new ArrayList<>();
        List<String> options2 = new ArrayList<>();

        for (int i = 35; i <= 42; i++) {
            options1.add(String.valueOf(i));
        }
        for (int i = 0; i <= 9; i++) {
            options2.add(String.valueOf(i));
        }

        // For example, firstIndex 2 and secondIndex 5 pick 37 and 5, reported as 37.5.
        OptionsPickerBuilder builder = new OptionsPickerBuilder(context, (firstIndex, secondIndex, thirdIndex, v) -> {
            if (callback != null) {
                String value = options1.get(firstIndex) + "." + options2.get(secondIndex);
                callback.onValuePairSelected(value);
            }
        });

        builder.setLayoutRes(R.layout.pickerview_options_code, view -> {
            TextView submitBtn = view.findViewById(R.id.tv_color_finish);
            submitBtn.setOnClickListener(v -> {
                codePicker.returnData();
                codePicker.dismiss();
            });
            ImageView cancelBtn = view.findViewById(R.id.iv_color_cancel);
            cancelBtn.setOnClickListener(v -> codePicker.dismiss());
            View pickerContent = view.findViewById(R.id.rl_color_content);
            pickerContent.setOnClickListener(v -> {
                // do nothing
            });
        });

        builder.setContentTextSize(14);
        builder.setItemVisibleCount(4);
        builder.setLineSpacingMultiplier(1.5f);
        // An outside tap closes the picker without a value.
        builder.setOutSideCancelable(true);
        builder.setDividerType(WheelView.DividerType.WRAP);
        codePicker = builder.build();
        // No third list is passed, so thirdIndex is never read.
        codePicker.setNPicker(options1, options2, null);
        codePicker.show();
    }
}
