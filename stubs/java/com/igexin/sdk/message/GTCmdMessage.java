package com.igexin.sdk.message;

/**
 * Stand-in for the Getui SDK's command result (see com.igexin.sdk.PushManager); the app sends no
 * commands, so none arrives.
 */
public class GTCmdMessage {
}
