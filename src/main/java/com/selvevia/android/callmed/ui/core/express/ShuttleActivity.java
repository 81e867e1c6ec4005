/*
 * Hosts an express order screen: it takes an order id from a push payload or the launching intent,
 * fetches the order and then its sub-orders, and builds a panel that drives the screen.
 * handleIntent calls loadOrder, whose success calls loadSubOrders, whose success calls
 * createExpressView; a failure at any step on this path shows a toast and finishes the activity.
 * The panel is held in expressView. Lifecycle calls, locations, push events and some activity
 * results are forwarded to it, and each is skipped while no panel exists. onNewIntent reruns the
 * same path and swaps in a new panel.
 */
package com.selvevia.android.callmed.ui.core.express;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.evriza.base.constants.GlobalData;
import com.evriza.network.callback.ResultBean;
import com.evriza.platform.util.ToastUtils2;
import com.evriza.push.info.PushInfo;
import com.selvevia.android.callmed.AidlAMapLocation;
import com.selvevia.android.callmed.R;
import com.selvevia.android.callmed.common.record.OrderAudioRecorderManager;
import com.selvevia.android.callmed.data.api.beans.OrderBean;
import com.selvevia.android.callmed.data.api.beans.SubOrderBean;
import com.selvevia.android.callmed.data.repository.OrderApi;
import com.selvevia.android.callmed.data.repository.OrderApi2;
import com.selvevia.android.callmed.push.GmsHelper;
import com.selvevia.android.callmed.location.LocationReporter;
import com.selvevia.android.callmed.ui.common.AidlBindActivity;
import com.selvevia.android.callmed.ui.core.express.near.NearExpressOrderPresenter;
import com.selvevia.android.callmed.ui.core.express.onsite.OnsiteOrderPresenter;
import com.selvevia.android.callmed.ui.home.MainActivity;
import com.selvevia.android.callmed.util.LogUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.net.callback.ResultCallback;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShuttleActivity extends AidlBindActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Current panel. It is null until the first sub-order load succeeds and is replaced on each
     * later successful load.
     */
    private ExpressOrderBasePanel expressView;
    /**
     * Read from the intent on every handleIntent call, even when no order id is found, and later
     * passed to the presenter's constructor.
     */
    private String subOrderId;
    /**
     * Set in loadOrder only after the id and token pass their checks. It is later used to refetch
     * sub-orders and is returned by getOrderId.
     */
    private String orderId;

    private void handleIntent( boolean firstLoad, Intent intent) {
        // When a Robust patch is registered for this method, PatchProxy runs it and reports
        // isSupported, and the body is skipped. Booleans are boxed as Byte so they fit in the
        // Object array.
        if (PatchProxy.proxy(new Object[] { new Byte(firstLoad ? (byte) 1 : (byte) 0), intent}, this, changeQuickRedirect, false, 5378, new Class[] { boolean.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null intent falls through to the order-info toast and finish at the end of the method.
        if (intent != null) {
            this.subOrderId = intent.getStringExtra("sub_order_id");
            Serializable pushExtra = intent.getSerializableExtra("pushInfo");
            String extraOrderId = intent.getStringExtra("orderId");
            boolean fromPushConfirm = intent.getBooleanExtra("fromPushConfirmOrder", false);
            // A push payload takes priority over the orderId extra. Every branch returns, so the
            // final toast is reached only for a null intent.
            if (pushExtra instanceof PushInfo) {
                PushInfo pushInfo = (PushInfo) pushExtra;
                loadOrder(pushInfo.getId(), firstLoad, fromPushConfirm);
                // From a push confirmation, the order fragment is shown at once, while the order
                // request started just above is still in flight.
                if (fromPushConfirm) {
                    ShuttleOrderHelper.showOrderFragment(this, pushInfo);
                    return;
                }
                return;
            } else if (!TextUtils.isEmpty(extraOrderId) && !"0".equalsIgnoreCase(extraOrderId)) {
                loadOrder(extraOrderId, firstLoad, fromPushConfirm);
                return;
            } else {
                Toast.makeText(this, R.string.ccd_get_orderid_failed, Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
        }
        Toast.makeText(this, R.string.ccd_get_order_info_failed, Toast.LENGTH_SHORT).show();
        finish();
    }

    private void loadSubOrders(final OrderBean.OrderInfoBean orderInfoBean, final boolean firstLoad, final boolean fromPushConfirm) {
        if (PatchProxy.proxy(new Object[]{orderInfoBean, new Byte(firstLoad ? (byte) 1 : (byte) 0), new Byte(fromPushConfirm ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5383, new Class[]{OrderBean.OrderInfoBean.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Second request of the chain, made only after the order itself loaded. The returned list
        // is attached to the same orderInfoBean before the panel is built from it.
        OrderApi.getSubOrders(this.mContext, orderInfoBean.orderId, true, new ResultCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPreStart() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5394, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                ShuttleActivity.this.showProgressDialog(true);
            }

            @Override
            public void onSuccess(Object result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 5397, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                onSuccess((ResultBean) result);
            }

            @Override
            public void onFailure(int code, String message) {
                if (PatchProxy.proxy(new Object[]{new Integer(code), message}, this, changeQuickRedirect, false, 5396, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Any sub-order failure ends the screen. A null server message falls back to the
                // generic request-failed text.
                ShuttleActivity.this.finish();
                String toastText = ShuttleActivity.this.getString(R.string.request_failed);
                if (message != null) {
                    toastText = message;
                }
                Toast.makeText(ShuttleActivity.this.mContext, toastText, Toast.LENGTH_LONG).show();
            }

            public void onSuccess(ResultBean<List<SubOrderBean>> resultBean) {
                if (PatchProxy.proxy(new Object[]{resultBean}, this, changeQuickRedirect, false, 5395, new Class[]{ResultBean.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A missing body or list ends the screen. The server's message is shown when
                // present; otherwise the failed-to-get-order text is shown.
                if (resultBean != null && resultBean.data != null) {
                    orderInfoBean.subs = (List<SubOrderBean>) ((List) resultBean.data);
                    // The old panel's timers stop; the map view it shares with the new panel
                    // stays alive, so onDestroyView is not called here.
                    if (ShuttleActivity.this.expressView != null && ShuttleActivity.this.expressView.handler != null) {
                        ShuttleActivity.this.expressView.handler.removeCallbacksAndMessages(null);
                    }
                    // The reference is overwritten, so the old panel gets no further lifecycle,
                    // location or push calls from this activity.
                    ShuttleActivity.this.expressView = ShuttleActivity.this.createExpressView(orderInfoBean, firstLoad, fromPushConfirm);
                } else if (resultBean == null || TextUtils.isEmpty(resultBean.message)) {
                    ShuttleActivity.this.finish();
                    ShuttleActivity.this.showToast(ShuttleActivity.this.getString(R.string.failed_get_order_info));
                } else {
                    ShuttleActivity.this.finish();
                    ShuttleActivity.this.showToast(resultBean.message);
                }
            }
        });
    }

    /**
     * Chooses and wires the panel for one order and returns it, or returns null for a null order.
     * When a patch is registered, the patch's result is returned instead.
     */
    private ExpressOrderBasePanel createExpressView( OrderBean.OrderInfoBean orderInfoBean, boolean firstLoad, boolean fromPushConfirm) {
        Object[] objArr = {orderInfoBean, new Byte(firstLoad ? (byte) 1 : (byte) 0), new Byte(fromPushConfirm ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[3];
        clsArr[0] = OrderBean.OrderInfoBean.class;
        Class cls = Boolean.TYPE;
        clsArr[1] = cls;
        clsArr[2] = cls;
        PatchProxyResult proxy = PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 5380, clsArr, ExpressOrderBasePanel.class);
        if (proxy.isSupported) {
            return (ExpressOrderBasePanel) proxy.result;
        }
        ExpressOrderBasePanel expressOrderBasePanel;
        if (orderInfoBean == null) {
            return null;
        }
        // applyPickType returning 1 selects NearExpressOrderPresenter; any other value selects
        // OnsiteOrderPresenter. Both receive the same arguments.
        int pickType = ShuttleOrderHelper.applyPickType(orderInfoBean);
        if (pickType == 1) {
            expressOrderBasePanel = new NearExpressOrderPresenter(this, this.mBaseContent, orderInfoBean, this.subOrderId);
        } else {
            expressOrderBasePanel = new OnsiteOrderPresenter(this, this.mBaseContent, orderInfoBean, this.subOrderId);
        }
        // Speech is enabled only for orders opened from a push confirmation. Visibility gets true
        // on first creation and false when the panel comes from a new intent.
        expressOrderBasePanel.setSpeechEnabled(fromPushConfirm);
        expressOrderBasePanel.onVisibilityChanged(firstLoad);
        expressOrderBasePanel.setHintView(this.mTvTitle);
        expressOrderBasePanel.setActionView(this.mRightTv);
        // getIntent() returns the latest intent here, because onNewIntent calls setIntent before
        // handleIntent.
        expressOrderBasePanel.bindViews(getIntent().getExtras());
        expressOrderBasePanel.bindListeners();
        expressOrderBasePanel.initTrip();
        // The panel is built inside a network callback, so the activity's own onResume may already
        // have run while no panel existed to forward to. Calling onResume here starts the panel
        // either way.
        expressOrderBasePanel.onResume();
        return expressOrderBasePanel;
    }

    private void loadOrder( String id, final boolean firstLoad, final boolean fromPushConfirm) {
        if (PatchProxy.proxy(new Object[]{id, new Byte(firstLoad ? (byte) 1 : (byte) 0), new Byte(fromPushConfirm ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5379, new Class[]{String.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        String token = GlobalData.getToken();
        // The token is checked before any request. A missing id takes precedence when choosing the
        // toast text, so an empty id with no token shows the order-id message.
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(token)) {
            ToastUtils2.showShortRes(this, TextUtils.isEmpty(id) ? R.string.ccd_get_orderid_failed : R.string.error_token);
            finish();
            return;
        }
        // Stored before the query runs, so orderId holds the requested id even if the query later
        // fails.
        this.orderId = id;
        OrderApi2.queryOrderWithTimeout(this, id, new ResultCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(Object result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 5393, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                onSuccess((ResultBean) result);
            }

            @Override
            public void onLoadComplete() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5392, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Closes the progress dialog when the order query completes.
                ShuttleActivity.this.closeProgressDialog();
            }

            @Override
            public void onFailure(int code, String message) {
                if (PatchProxy.proxy(new Object[]{new Integer(code), message}, this, changeQuickRedirect, false, 5391, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A failed order query ends the screen. A null message falls back to the
                // request-failed text.
                ShuttleActivity.this.finish();
                String toastText = ShuttleActivity.this.getString(R.string.request_failed);
                if (message != null) {
                    toastText = message;
                }
                Toast.makeText(ShuttleActivity.this.mContext, toastText, Toast.LENGTH_LONG).show();
            }

            public void onSuccess(ResultBean<OrderBean> resultBean) {
                if (PatchProxy.proxy(new Object[]{resultBean}, this, changeQuickRedirect, false, 5390, new Class[]{ResultBean.class}, Void.TYPE).isSupported) {
                    return;
                }
                OrderBean.OrderInfoBean orderInfoBean = null;
                OrderBean orderBean = resultBean.data;
                if (orderBean != null) {
                    orderInfoBean = orderBean.orderInfo;
                }
                if (orderInfoBean != null) {
                    // The order's state and the stored id are handed to LocationReporter before
                    // the sub-orders are requested.
                    LocationReporter.updateSource(orderInfoBean.state, ShuttleActivity.this.orderId);
                    // Copies the response timestamp onto the order, so the panel receives it
                    // together with the rest of the order.
                    orderInfoBean.ts = resultBean.ts;
                    ShuttleActivity.this.loadSubOrders(orderInfoBean, firstLoad, fromPushConfirm);
                    return;
                }
                // No order info in the response: the screen finishes. The server message is shown,
                // or the failed-to-get-order text when that message is empty.
                ShuttleActivity.this.finish();
                String toastText = ShuttleActivity.this.getString(R.string.failed_get_order_info);
                if (!(resultBean == null || TextUtils.isEmpty(resultBean.message))) {
                    toastText = resultBean.message;
                }
                Toast.makeText(ShuttleActivity.this.mContext, toastText, Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public View getContentView() {

        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5370, new Class[0], View.class);
        // Inflates activity_shuttle as the content view unless a patch supplies a view.
        return proxy.isSupported ? (View) proxy.result : inflate(R.layout.activity_shuttle);
    }

    @Override
    public void onAMapLocation( AidlAMapLocation aidlAMapLocation) {
        // Locations that arrive before a panel exists are dropped. Otherwise they are converted
        // through GmsHelper and forwarded to the panel.
        if (!PatchProxy.proxy(new Object[]{aidlAMapLocation}, this, changeQuickRedirect, false, 5382, new Class[]{AidlAMapLocation.class}, Void.TYPE).isSupported && this.expressView != null) {
            this.expressView.onLocationChanged(GmsHelper.convertToAMapLocation(aidlAMapLocation));
        }
    }

    @Override // android.app.Activity
    public void onActivityResult( int requestCode, int resultCode,  Intent intent) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), intent}, this, changeQuickRedirect, false, 5377, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, intent);
        // For this request code, the screen closes and MainActivity opens only when the result is
        // OK and carries cancelOrder=true.
        if (requestCode == 4352) {
            if (resultCode == RESULT_OK && intent.getBooleanExtra("cancelOrder", false)) {
                finish();
                startActivity(new Intent(this, MainActivity.class));
            }
        } else if (requestCode == 4353) {
            // Skipped when no order id was ever accepted by loadOrder.
            if (!TextUtils.isEmpty(this.orderId)) {
                OrderApi.getSubOrders(this.mContext, this.orderId, true, new ResultCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSuccess(Object result) {
                        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 5389, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        onSuccess((ResultBean) result);
                    }

                    @Override
                    public void onPreStart() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5386, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        ShuttleActivity.this.showProgressDialog(true);
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        if (PatchProxy.proxy(new Object[]{new Integer(code), message}, this, changeQuickRedirect, false, 5388, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        Toast.makeText(ShuttleActivity.this.mContext, message, Toast.LENGTH_SHORT).show();
                    }

                    public void onSuccess(ResultBean<List<SubOrderBean>> resultBean) {
                        if (PatchProxy.proxy(new Object[]{resultBean}, this, changeQuickRedirect, false, 5387, new Class[]{ResultBean.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (resultBean != null) {
                            if (ShuttleActivity.this.expressView != null) {
                                ShuttleActivity.this.expressView.updateSubOrders(resultBean.data);
                                ShuttleActivity.this.expressView.onRefresh();
                                return;
                            }
                            return;
                        }
                        Toast.makeText(ShuttleActivity.this.mContext, resultBean != null ? resultBean.message : ShuttleActivity.this.getString(R.string.request_failed), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } else if (requestCode == 4354 && intent != null && intent.getBooleanExtra("isSuccess", false)) {
            if (this.expressView != null) {
                this.expressView.handleUnlockAction();
            }
        }
    }

    @Override
    public void onContentAdded() {
        // Starts the load path on first creation, with firstLoad set to true.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5371, new Class[0], Void.TYPE).isSupported) {
            LogUtils.writeWarn("aaa", "=================ShuttleActivity onCreate========================");
            setTitle(R.string.app_name);
            setRightTxt(R.string.cancel_order);
            handleIntent(true, getIntent());
            Log.e("PUSH", "ID:" + this.orderId);
        }
    }

    @Override
    public void onDestroyView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5374, new Class[0], Void.TYPE).isSupported) {
            // The panel's own teardown runs after the activity's.
            super.onDestroyView();
            if (this.expressView != null) {
                this.expressView.onDestroyView();
            }
        }
    }

    @Override // android.app.Activity
    public void onNewIntent( Intent intent) {
        if (!PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 5372, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            super.onNewIntent(intent);
            LogUtils.writeWarn("aaa", "=================ShuttleActivity onNewIntent========================");
            // setIntent comes first so that createExpressView's getIntent() sees the new extras.
            setIntent(intent);
            handleIntent(false, intent);
        }
    }

    @Override // android.app.Activity
    public void onPause() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5375, new Class[0], Void.TYPE).isSupported) {
            super.onPause();
            if (this.expressView != null) {
                this.expressView.onPause();
            }
        }
    }

    /**
     * Delivered on the main thread and ignored until a panel exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPushEventBus( PushInfo pushInfo) {

        if (!PatchProxy.proxy(new Object[]{pushInfo}, this, changeQuickRedirect, false, 5381, new Class[]{PushInfo.class}, Void.TYPE).isSupported && pushInfo != null && this.expressView != null) {
            this.expressView.onPushInfo(pushInfo);
        }
    }

    @Override // android.app.Activity
    public void onResume() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5376, new Class[0], Void.TYPE).isSupported) {
            super.onResume();
            if (this.expressView != null) {
                this.expressView.onResume();
            }
        }
    }

    @Override // android.app.Activity
    public void onSaveInstanceState( Bundle bundle) {
        if (!PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 5373, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onSaveInstanceState(bundle);
            if (this.expressView != null) {
                // The panel writes its state into the same bundle. The recording-permission
                // request then runs on every save.
                this.expressView.onSaveState(bundle);
            }
            OrderAudioRecorderManager.getInstance().requestRecordPermissions(this);
        }
    }

    /**
     * Null until loadOrder accepts an id.
     */
    public String getOrderId() {
        return this.orderId;
    }

    @Override
    public boolean needRegisterEventBus() {
        return true;
    }
}
