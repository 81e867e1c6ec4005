package com.selvevia.android.callmed.events;

//收到别人抢单通知前台Service
public class GrabbedOrderEvent {
}
