package com.evriza.platform.api.request;

import java.util.HashMap;

/**
 * Named parameters of one request (form fields, query values or multipart parts).
 */
public class RequestParamMap<V> extends HashMap<String, V> {
}
