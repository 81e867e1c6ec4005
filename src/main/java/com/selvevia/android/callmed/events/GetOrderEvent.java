package com.selvevia.android.callmed.events;

//司机接单后通知前台Service
public class GetOrderEvent {
}
