/*
 * Declares how subclasses extract the result code and the message from a Retrofit response.
 */
package app.net.task;

import retrofit2.Response;

public abstract class ResponseParser<T> {

    /**
     * 解析结果码
     */
    public abstract int parseCode(Response response);


    /**
     * 解析消息
     */
    public abstract String parseMessage(Response response);

}
