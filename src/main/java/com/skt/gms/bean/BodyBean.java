package com.skt.gms.bean;

/**
 * A server frame's body. A general response (0x8001) fills msgId (the answered message), result
 * and resultDesc; a push (0x8500) fills controlId and carries its JSON in resultDesc.
 */
public class BodyBean {
    public int msgId;
    public byte result;
    public String resultDesc;
    public int controlId;
}
