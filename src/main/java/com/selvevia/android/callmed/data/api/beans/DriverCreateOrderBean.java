package com.selvevia.android.callmed.data.api.beans;

/**
 * The order created by the driver for a helped passenger (driverCreateOrder): its id and the fare
 * to pay, in fen.
 */
public class DriverCreateOrderBean {
    public String id;
    public int amount;
}
