package com.selvevia.android.callmed.events;

//乘客取消订单后通知前台Service
public class CancleOrderEvent {
}
