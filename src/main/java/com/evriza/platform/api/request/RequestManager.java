package com.evriza.platform.api.request;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the requests in flight from start until their outcome has been delivered.
 */
public class RequestManager {
    private static final RequestManager INSTANCE = new RequestManager();
    private final List<Request> requests = new ArrayList<>();

    public static RequestManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addRequest(Request request) {
        requests.add(request);
    }

    public synchronized void removeRequest(Request request) {
        requests.remove(request);
    }
}
