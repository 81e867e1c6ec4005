package app.net.task;

import h.l;

/**
 * Subclasses supply the result code and message read from a response.
 */
public abstract class ResponseParser<T> {

    /**
     * 解析结果码
     */
    public abstract int parseCode(l response);


    /**
     * 解析消息
     */
    public abstract String parseMessage(l response);

}
