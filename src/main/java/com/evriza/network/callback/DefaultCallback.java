package com.evriza.network.callback;

import app.net.task.ResponseParser;

import retrofit2.Response;

/**
 * Reads the result code and message from a ResultBean body. Any other body counts as success.
 */
public class DefaultCallback extends ResponseParser<ResultBean> {

    @Override
    public int parseCode(Response response) {
        Object body = response.body();
        return body instanceof ResultBean ? ((ResultBean) body).code : 0;
    }

    @Override
    public String parseMessage(Response response) {
        Object body = response.body();
        return body instanceof ResultBean ? ((ResultBean) body).message : null;
    }
}
