package com.evriza.network.callback;

import java.io.Serializable;
import java.util.List;

/**
 * The server's reply envelope: code 0 is success, message explains any other code, data carries
 * the payload, ts is the server's time (ms) and node an optional note. Paged lists also fill
 * total and, on the older interface, error and rows.
 */
public class ResultBean<T> implements Serializable {
    public int code;
    public String message;
    public T data;
    public int total;
    public boolean success;
    public int error;
    public List<T> rows;
    public long ts;
    public String node;

    public boolean isSuccess() {
        return success;
    }
}
