/*
 * Audio exception whose getType reports code 3.
 */
package com.lib.record.exception;

public class RecorderInitException extends AudioException
{

    @Override
    public int getType() {
        return 3;
    }
}
