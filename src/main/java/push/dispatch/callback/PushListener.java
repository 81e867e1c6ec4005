/*
 * Receives each PushInfo that PushDispatcher forwards after dropping repeats.
 */
package push.dispatch.callback;

import com.evriza.push.info.PushInfo;

public interface PushListener {
    void onPushMessage(PushInfo pushInfo);
}
