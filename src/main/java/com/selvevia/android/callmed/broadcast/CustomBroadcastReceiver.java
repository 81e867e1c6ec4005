/*
 * Receiver that listens for the action named in a string resource and hands the serialisable
 * "selectList" extra to a listener. The listener is checked on each broadcast, so it can be set
 * before or after registration.
 */
package com.selvevia.android.callmed.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.selvevia.android.callmed.R;
import com.selvevia.android.callmed.listener.BroadcastReceiverListener;

public class CustomBroadcastReceiver<T> extends BroadcastReceiver {

	private BroadcastReceiverListener<T> listener;

	@Override
	public void onReceive(Context context, Intent intent) {

		// With no listener, the broadcast is ignored. The cast is unchecked, so a wrong extra type
		// only fails where the listener uses the value.
		if (null != listener) {
			@SuppressWarnings("unchecked")
			T t = (T) intent.getSerializableExtra("selectList");
			listener.callBack(t);
		}
	}

	/**
	 * 设置监听广播
	 * 
	 * @param listener
	 */
	public void setOnBroadcastReceiverListener(BroadcastReceiverListener listener) {
		this.listener = listener;
	}

	/**
	 * 注册广播
	 * 
	 * @param context
	 */
	public void registerReceiver(Context context) {
		IntentFilter filter = new IntentFilter();
		filter.addAction(context.getString(R.string.broadcast_action));
		context.registerReceiver(this, filter);
	}
}
