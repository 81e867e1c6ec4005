/*
 * Audio exception whose getType reports code 9.
 */
package com.lib.record.exception;

public class RecordingException extends AudioException
{

    @Override
    public int getType() {
        return 9;
    }
}
