package com.selvevia.android.callmed.events;

//行程接送顺序已保存通知
public class TripSortEvent {
}
