/*
 * Receives an encoded location record in place of the default GMS send.
 */
package com.selvevia.android.callmed.location;

public interface ByteCallback {
    void onBytes(byte[] data);
}
