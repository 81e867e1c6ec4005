package com.evriza.platform.api.request;

/**
 * A request in flight, as RequestManager keeps it.
 */
public interface Request {
}
