package com.selvevia.android.callmed.events;

//新的变牌订单
public class GetVarOrderEvent {
}
