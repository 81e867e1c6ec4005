/*
 * Plain record of one order's fees, vehicle and contact data, times, mileage and wait time, plus
 * two flags that record whether printing and uploading succeeded.
 */
package com.selvevia.android.callmed.data.api.beans;

public class BleInvoiceBean {

    public int amount;//总费用
    public int passengerPay;
    //state： 0 待支付， 1 待消费，2 待远程确认）
    public int state;
    public int orderId;
    public String carNum;
    public String phoneNum;
    public String credentialNum;
    public int unitFee;
    public String companyCode;
    public String startTime;
    public String endTime;

    public float mileage;
    public long waitTime;

    public boolean printSucc;
    public boolean uploadSucc;
}
