/*
 * Hooks for an Android Service's attach, detach, binding, message handling and destruction, plus a
 * list of topics and a DataFrame request carrying an int ack.
 */
package push.dispatch.callback;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Message;

import app.socket.impl.DataFrame;

import com.skt.gms.bean.ResponseBean;

public interface ServiceCallback {
    void attachService(Service service);

    String[] getTopics();

    void handleMessage(Message msg);

    IBinder onBind(Intent intent);

    void onDestroy();

    void detachService(Service service);

    void requestData(DataFrame<ResponseBean> dataFrame, int ack);
}
