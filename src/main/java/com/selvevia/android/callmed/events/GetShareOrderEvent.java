package com.selvevia.android.callmed.events;

//新的拼车订单
public class GetShareOrderEvent {
}
