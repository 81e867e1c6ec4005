/*
 * Base dialog for accepting a pushed shuttle order. Subclasses supply the inner layout, fill it in
 * initContentView and react in onShown, while this class runs a countdown that closes the dialog
 * on its own. onAttach reads the push payload and order id from the arguments and creates the
 * Handler. onViewCreated wires the two buttons and finds the countdown label, and onDialogShow
 * starts a tick once per second. Detach and dismiss both clear pending messages and drop the
 * handler, so no tick runs after the dialog is gone.
 */
package com.selvevia.android.callmed.ui.core.express;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evriza.base.R;
import com.evriza.platform.base.BaseDialogFragment;
import com.evriza.push.info.PushInfo;

/**
 * @brief 顺风车接单Fragment
 */
public abstract class ShuttleOrderFragment extends BaseDialogFragment {
    protected Context context2;

    private TextView countdownText;
    protected PushInfo pushInfo;
    protected String orderId;

    private Handler timerHandler;
    /**
     * Each tick subtracts one before checking, so the label shows 5 at start, then 4, 3, 2, 1, and
     * the fifth tick (about five seconds in) closes the dialog.
     */
    private int secondsLeft = 5;

    public abstract int getLayoutResId();

    public abstract void onShown();

    public abstract void initContentView(View view);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        context2 = context;
        timerHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                onCountdownTick(msg);
            }
        };

        Bundle bundle = getArguments();
        if (bundle != null) {
            pushInfo = (PushInfo) bundle.getSerializable("pushInfo");
            orderId = bundle.getString("orderId");

            // An explicit orderId argument wins; the push id is used only when that argument is
            // null or empty.
            if (pushInfo != null && TextUtils.isEmpty(orderId)) {
                orderId = pushInfo.getId();
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        stopCountdown();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        stopCountdown();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.btnOrder == id) {
            // Confirm closes the dialog first and then calls the hook, which does nothing unless a
            // subclass overrides it.
            dismissAllowingStateLoss();
            onConfirmClick();
        } else if (R.id.ivClose == id) {
            dismissFragment();
        }
    }

    public void onConfirmClick() {

    }

    private void onCountdownTick(Message msg) {
        // Only messages whose what is 5 drive the countdown, matching the code used when
        // scheduling in onDialogShow and below.
        if (msg.what != 5) {
            return;
        }

        secondsLeft--;
        if (secondsLeft > 0) {
            // The next tick is scheduled only while time remains, so the chain ends by itself at
            // zero.
            timerHandler.sendEmptyMessageDelayed(5, 1000);
            if (countdownText != null) {
                countdownText.setText(context2.getString(R.string.order_dialog_seconds_tips, secondsLeft));
            }
        } else if (!detached) {
            dismissFragment();
        }
    }

    private void dismissFragment() {
        dismissAllowingStateLoss();
    }

    /**
     * Synchronized and null-checked, so whichever of onDetach and onDismiss runs second does
     * nothing. Nulling the handler also stops onDialogShow from starting the timer again.
     */
    private synchronized void stopCountdown() {
        if (timerHandler != null) {
            timerHandler.removeCallbacksAndMessages(null);
            timerHandler = null;
        }
    }

    @Override
    public View onCreateView() {
        return LayoutInflater.from(context2).inflate(R.layout.fragment_shuttle_hot_order_dialog, null);
    }

    @Override
    public void onDialogShow(DialogInterface dialog) {
        // If the layout has no countdown label, or the handler was already cleared, no timer
        // starts and the dialog stays open until a button closes it.
        if (timerHandler != null && countdownText != null) {
            countdownText.setText(context2.getString(R.string.order_dialog_seconds_tips, secondsLeft));
            timerHandler.sendEmptyMessageDelayed(5, 1000);
        }
        onShown();
    }

    @Override
    public void onViewCreated(View rootView) {
        View confirm = rootView.findViewById(R.id.btnOrder);
        confirm.setOnClickListener(this);
        View close = rootView.findViewById(R.id.ivClose);
        close.setOnClickListener(this);

        LinearLayout content = (LinearLayout) rootView.findViewById(R.id.content);
        // The subclass layout is inflated straight into the content container, so getLayoutResId
        // must return a layout whose views fit as children of a LinearLayout.
        LayoutInflater.from(getContext()).inflate(getLayoutResId(), content);

        countdownText = (TextView) rootView.findViewById(R.id.tvCountDownText);

        initContentView(rootView);
    }
}
