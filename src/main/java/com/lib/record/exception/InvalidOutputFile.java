/*
 * Audio exception whose getType reports code 2.
 */
package com.lib.record.exception;

public class InvalidOutputFile extends AudioException
{

    @Override
    public int getType() {
        return 2;
    }
}
