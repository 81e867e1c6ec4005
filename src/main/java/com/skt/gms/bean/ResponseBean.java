package com.skt.gms.bean;

/**
 * One decoded server frame.
 */
public class ResponseBean {
    public HeaderBean header;
    public BodyBean body;
}
