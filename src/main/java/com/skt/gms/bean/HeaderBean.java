package com.skt.gms.bean;

/**
 * The fields of a frame header that the app reads: message id and serial number.
 */
public class HeaderBean {
    public int msgId;
    public int serialNum;
}
