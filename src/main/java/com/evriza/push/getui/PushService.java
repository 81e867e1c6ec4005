/*
 * Subclasses the Getui SDK PushService unchanged, giving it a class in this package.
 */
package com.evriza.push.getui;

public class PushService extends com.igexin.sdk.PushService {

}
