/*
 * Event marking the end of service for an order id; the id stays null when none is given.
 */
package com.selvevia.android.callmed.events;

public class ServiceEndEvent {
    public ServiceEndEvent(){

    }

    public ServiceEndEvent(String orderId){
        this.orderId=orderId;
    }

    public String orderId;//结束服务所对应的订单id
}
