package com.selvevia.android.callmed.events;

//主动抢单通知前台Service
public class GrabOrderEvent {
}
