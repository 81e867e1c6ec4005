/*
 * Holds one parsed reply: header fields, result code, message and success flag.
 */
package com.selvevia.android.callmed.ui.core.invoice;

public class CommandResult {
    public int commandId;
    public String message;
    public int resultCode;
    public int sequence;
    public boolean success;
}
