/*
 * Event marking the start of service for an order id; the id stays null when none is given.
 */
package com.selvevia.android.callmed.events;

public class ServiceStartEvent {
    public ServiceStartEvent(){

    }

    public ServiceStartEvent(String orderId){
        this.orderId=orderId;
    }

    public String orderId;//开始服务所对应的订单id
}
