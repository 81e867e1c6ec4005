/*
 * Mutable holder for an int count, exposed as a public field with no synchronization of its own.
 */
package app.socket.impl;

public class RetryCounter {
    public int value;
}
