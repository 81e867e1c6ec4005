package stubs.server;

/**
 * Stand-in for the app's backend: how the HTTP side reaches the push socket side. The push side
 * sets itself on {@link State#push} when it starts.
 */
public interface PushChannel {
    /** Where the app connects its push socket, "host:port". */
    String address();

    /** Hands a push (PushInfo JSON) to the driver's socket; false when the driver is not connected. */
    boolean send(Account driver, String pushInfoJson);
}
