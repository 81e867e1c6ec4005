/*
 * Base screen for the auth form pages. It builds a shared layout with a container and a next
 * button, and subclasses supply the extra form layout and the button text. Date picking goes
 * through one private helper. pickLongTermDate and pickShortTermDate pass it different field
 * values, and the picked day is written into selectedDate before onDateChanged is called. The
 * status bar is styled with ImmersionBar when enabled, and shouldInterceptKey marks every key
 * except back as interceptable.
 */
package com.selvevia.android.callmed.ui.mine.regauth;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.evriza.base.R;
import com.evriza.base.ui.AppThemeActivity;
import com.evriza.platform.widget.datapicker.DataPicker;
import com.gyf.immersionbar.ImmersionBar;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Calendar;
import java.util.Date;

public abstract class BaseAuthActivity extends AppThemeActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until the first pick or until a subclass sets it. The picker starts from this value,
     * and the same Date object is then updated in place, so any holder of this reference sees the
     * new time.
     */
    protected Date selectedDate;

    private void pickDate(int fields) {
        if (PatchProxy.proxy(new Object[]{new Integer(fields)}, this, changeQuickRedirect, false, 7482, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Defaulting to now gives the picker a start value and keeps the setTime call in the
        // callback from hitting null.
        if (this.selectedDate == null) {
            this.selectedDate = new Date();
        }
        // The calendar starts at the current moment and only year, month and day are replaced
        // below. The stored time therefore keeps the hour, minute and second at which the picker
        // opened, and the callback's time arguments go unused.
        final Calendar calendar = Calendar.getInstance();
        DataPicker.pickFutureDate(this.mContext, "", this.selectedDate, fields, 0, 100, new DataPicker.OnDatePickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDatePicked(int year, int month, int dayOfMonth, int hourOfDay, int minute, int second) {
                Class<Integer> cls = Integer.TYPE;
                if (PatchProxy.proxy(new Object[]{new Integer(year), new Integer(month), new Integer(dayOfMonth), new Integer(hourOfDay), new Integer(minute), new Integer(second)}, this, changeQuickRedirect, false, 7483, new Class[]{cls, cls, cls, cls, cls, cls}, Void.TYPE).isSupported) {
                    return;
                }
                calendar.set(year, month, dayOfMonth);
                BaseAuthActivity.this.selectedDate.setTime(calendar.getTimeInMillis());
                // onDateChanged runs after selectedDate is updated, so an override can read either
                // value.
                BaseAuthActivity.this.onDateChanged(calendar.getTimeInMillis());
            }
        });
    }

    public abstract String getButtonText();

    /**
     * Return 0 when the page adds no form content of its own.
     */
    public abstract int getExtraLayout();

    @Override
    public View getContentView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7478, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        View contentView = inflate(R.layout.activity_add_base_person_info);
        ViewGroup container = (ViewGroup) contentView.findViewById(R.id.container);
        Button button = (Button) contentView.findViewById(R.id.next_btn);
        int extraLayout = getExtraLayout();
        // A non-zero id is inflated and attached directly into the container; 0 skips the step.
        if (extraLayout != 0) {
            LayoutInflater.from(this.mContext).inflate(extraLayout, container);
        }
        String buttonText = getButtonText();
        // Null or empty text hides the button with GONE, so it takes no space in the layout.
        if (button != null) {
            if (TextUtils.isEmpty(buttonText)) {
                button.setVisibility(View.GONE);
            } else {
                button.setText(getButtonText());
            }
        }
        return contentView;
    }

    /**
     * Does nothing by default; subclasses override it to receive the picked moment in epoch
     * milliseconds.
     */
    public void onDateChanged(long timeMillis) {
    }

    public void pickLongTermDate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7480, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Differs from pickShortTermDate only in the fields value handed to the shared picker.
        pickDate(14);
    }

    public void pickShortTermDate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7481, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        pickDate(6);
    }

    @Override
    public void setStatusBarStyle() {
        // Styling is skipped when a patch handles the call or the immersion bar is off. Otherwise
        // the built bar is stored in mImmersionBar and initialised with keyboard handling and the
        // activity's status bar color.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7479, new Class[0], Void.TYPE).isSupported || !isImmersionBarEnabled()) {
            return;
        }
        (this.mImmersionBar = ImmersionBar.with(this)).statusBarView(R.id.status_bar_view).keyboardEnable(true).barColorInt(getStatusBarColor()).navigationBarColor(R.color.black).init();
    }

    public boolean shouldInterceptKey(int keyCode) {
        // Returns true for every key except back; for example, keyCode 4 (KEYCODE_BACK) gives
        // false.
        return keyCode != KeyEvent.KEYCODE_BACK;
    }
}
