package com.lib.record.exception;

/**
 * A recording failure; getType tells the kinds apart.
 */
public abstract class AudioException extends Exception {

    public abstract int getType();
}
