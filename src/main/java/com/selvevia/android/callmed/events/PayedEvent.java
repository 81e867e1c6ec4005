package com.selvevia.android.callmed.events;

//支付完毕通知前台Service
public class PayedEvent {
}
