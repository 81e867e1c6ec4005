package com.selvevia.android.callmed.events;

//订单状态变化通知
public class OrderStateChangedEvent {
}
