/*
 * Receives whether speech engine initialization succeeded or failed.
 */
package com.evbevio.speech;

public interface InitCallback {
    void onInitResult(boolean succeeded);
}
