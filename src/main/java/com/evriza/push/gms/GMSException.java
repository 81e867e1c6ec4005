/*
 * Checked exception for GMS service errors, carrying a message and optionally a cause.
 */
package com.evriza.push.gms;

public class GMSException extends Exception {

    public GMSException(String m) {
        super(m);
    }

    public GMSException(String msg, Throwable t) {
        super(msg, t);
    }

}
