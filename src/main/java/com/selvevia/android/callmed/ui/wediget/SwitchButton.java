package com.selvevia.android.callmed.ui.wediget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.selvevia.android.callmed.R;

/**
 * On/off switch drawn with the switch_on / switch_off images. A tap toggles it while it is
 * enabled; the listener hears every change of state, whether from a tap or from setChecked.
 */
public class SwitchButton extends AppCompatImageView {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton view, boolean isChecked);
    }

    private boolean checked;
    private OnCheckedChangeListener listener;

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setImageResource(R.drawable.switch_off);
        setOnClickListener(v -> setChecked(!checked));
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        setImageResource(checked ? R.drawable.switch_on : R.drawable.switch_off);
        if (listener != null) {
            listener.onCheckedChanged(this, checked);
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }
}
