package com.selvevia.android.callmed.util;

import android.os.CountDownTimer;
import android.widget.Button;

/**
 * Counts down on a button: it shows the seconds left and cannot be pressed until the time is up,
 * then shows its text again.
 */
public class MyCountDownTimer extends CountDownTimer {
	private final Button button;
	private final String text;

	public MyCountDownTimer(long millisInFuture, long countDownInterval, Button button, String text) {
		super(millisInFuture, countDownInterval);
		this.button = button;
		this.text = text;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		button.setEnabled(false);
		button.setText(millisUntilFinished / 1000 + "秒");
	}

	@Override
	public void onFinish() {
		button.setEnabled(true);
		button.setText(text);
	}
}
