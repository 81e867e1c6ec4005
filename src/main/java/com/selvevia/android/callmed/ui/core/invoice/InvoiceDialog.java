/*
 * Runs a dialog that connects to a saved Bluetooth LE printer, downloads the invoices for an order
 * or ticket, and prints them one at a time. onDialogShow connects to the saved MAC. A successful
 * connection goes through onDeviceSelected, which posts handler message 2 so enableNotify
 * registers notifyCallback 100 ms later. The print button calls requestInvoices, then printNext
 * and sendCurrentCommand: a status check is sent, then the invoice packet, and each printer reply
 * moves printState forward. printState, printing and currentIndex are shared by the notify
 * callback, the timeouts and the handler messages. onDetach uploads the order IDs that printed and
 * disconnects.
 */
package com.selvevia.android.callmed.ui.core.invoice;

import android.app.Activity;
import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evriza.network.callback.ResultBean;
import com.evriza.platform.base.BaseDialogFragment;
import com.evriza.platform.util.PreferenceStore;
import com.evriza.platform.util.ToastUtils2;
import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.utils.HexUtil;
import com.selvevia.android.callmed.R;
import com.selvevia.android.callmed.data.api.beans.BleInvoiceBean;
import com.selvevia.android.callmed.data.api.beans.BleInvoiceIdsBean;
import com.selvevia.android.callmed.data.repository.CallmeRequests;
import com.selvevia.android.callmed.util.LogUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import app.net.callback.ResultCallback;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 蓝牙打印发票
 */
public class InvoiceDialog extends BaseDialogFragment {
    /**
     * Robust hook field: when a loaded patch supports a method, the PatchProxy guard at the top of
     * that method returns the patch's result and the body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created in onAttach and set to null in onDetach; every use checks for null so late callbacks
     * do nothing. Messages: 1 is the status-check timeout, 2 enables notifications, 3 restarts the
     * print step 25 s after a print reply.
     */
    private Handler handler;

    /**
     * requestInvoices uses orderId when it is non-empty and falls back to ticketId; both come from
     * setIds.
     */
    private String ticketId;
    private String orderId;

    /**
     * Loaded from preferences in onDialogShow; an empty value means no printer is saved, so
     * clearPrinter runs instead of a connect.
     */
    private String printerMac = "";

    private TextView cancelButton;
    private TextView printButton;
    private TextView deviceNameText;
    private TextView scanButton;//打印机扫描按钮

    /**
     * Set only by onDeviceSelected. It is the target of every write and of the notify
     * registration, and onDetach disconnects it; while it is null the print button only shows a
     * toast.
     */
    private BleDevice bleDevice;
    /**
     * Fetched once per dialog: requestInvoices returns early while it holds entries. printSucc on
     * each bean decides what gets reprinted and what onDetach uploads.
     */
    private List<BleInvoiceBean> invoiceList;//发票列表

    /**
     * Set true in onStartConnect() of the callback passed in onDialogShow and cleared by each of its other
     * three methods. While it is true, the buttons treat the printer as still connecting.
     */
    private boolean connected = false;
    /**
     * Re-entry guard for printNext: it is set when a step is sent and cleared when a reply arrives
     * or a timeout path runs, so only one command waits for a reply at a time.
     */
    private boolean printing = false;
    /**
     * Print step: 0 means pick the next invoice, 1 means a status check was sent, 2 means an
     * invoice packet was sent. sendCurrentCommand moves it 0 to 1 to 2; onPrintTimeout,
     * restartPrint and an invalid write reset it to 0.
     */
    private int printState = 0;
    /**
     * Held by the notification handler and by onPrintTimeout while they read and change printing
     * and printState.
     */
    private final Object lock = new Object();

    //当前发票下标
    private int currentIndex;
    /**
     * Chosen by nextUnprinted only when printState is 0, so the reply to a status check reuses the
     * same invoice for the print packet.
     */
    private BleInvoiceBean currentInvoice;
    private DialogInterface.OnDismissListener dismissListener;
    /**
     * One reference is shared by the cancel countdown and the print countdown; resetButtons, both
     * onFinish methods and onDetach cancel and clear it.
     */
    private CountDownTimer countDownTimer;
    private TextView statusText;

    /**
     * Registered by enableNotify. Each reply from the printer is routed by the current printState
     * to the status-check or print-result branch.
     */
    private BleNotifyCallback notifyCallback = new BleNotifyCallback() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onCharacteristicChanged(final byte[] data) {
            if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 5704, new Class[] { byte[].class }, Void.TYPE).isSupported) {
                return;
            }
            // Handles the reply on the UI thread, where the views, toasts and handler messages are
            // used.
            getActivity().runOnUiThread(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5705, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    synchronized (lock) {
                        // Cleared first so that printNext, called below, is not blocked by its own
                        // guard.
                        printing = false;
                        switch (printState) {
                            case 1://检查打印机状态的响应
                                // The reply arrived, so the 3-second timeout (1) and any pending
                                // notify-enable message (2) are removed; otherwise the timeout
                                // would resend the status check.
                                if (handler != null) {
                                    handler.removeMessages(2);
                                    handler.removeMessages(1);
                                }
                                LogUtils.logDebug("Response state:" + HexUtil.formatHexString(data, true));
                                // On success printState is still 1, so printNext keeps
                                // currentInvoice and sendCurrentCommand sends the invoice packet
                                // as the next step.
                                CommandResult result = InvoiceProtocol.parsePrinterState(data);
                                if (result.success) {
                                    printNext();//打印，放在下一步
                                } else {
                                    //打印机出错
                                    ToastUtils2.showText(context, result.message);
                                    hideProgressDialog();
                                }
                                break;
                            case 2://打印发票的响应
                                // Only the status timeout is removed here. printState stays 2, so
                                // a later reply for the same invoice (for example sequence 19) is
                                // also recorded by updatePrintResult.
                                if (handler != null) {
                                    handler.removeMessages(1);
                                }
                                LogUtils.logDebug("Response print:" + HexUtil.formatHexString(data, true));
                                CommandResult printResult = InvoiceProtocol.parseResponse(data);
                                updatePrintResult(currentInvoice, printResult);
                                // A sequence-18 reply schedules message 3; 25 s later restartPrint
                                // sets printState to 0 and printNext moves to the next unprinted
                                // invoice.
                                if (printResult.sequence == 18 && handler != null) {
                                    //25秒后再次打印
                                    handler.sendEmptyMessageDelayed(3, 25000);
                                }
                                break;
                            // With no command in flight, replies are ignored.
                            case 0:
                            default:
                                break;
                        }
                    }
                }
            });
        }

        @Override
        public void onNotifyFailure(BleException exception) {
            if (PatchProxy.proxy(new Object[]{exception}, this, changeQuickRedirect, false, 5703, new Class[] { BleException.class }, Void.TYPE).isSupported) {
                return;
            }
            LogUtils.logDebug("onNotifyFailure:" + exception.getDescription());
            // A failed notification setup is handled like a missing reply, so the current step is
            // retried or skipped according to printState.
            onPrintTimeout();
        }

        @Override
        public void onNotifySuccess() {
        }
    };

    /**
     * Stops any running countdown and restores both button labels; the print button calls it first
     * so the auto-dismiss countdown cannot close the dialog mid-print.
     */
    private void resetButtons() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5668, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        cancelButton.setText(R.string.cancel_print);
        printButton.setText(R.string.print_invoice);
    }

    /**
     * Fetches the invoice list once and starts printing it. On success every bean gets state 1,
     * the index is rewound to 0 and printNext starts the first step; on failure only the server
     * error is shown.
     */
    private void requestInvoices() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5674, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (invoiceList != null && !invoiceList.isEmpty()) return;
        // For example, with orderId "" and ticketId "T1", the request is made for "T1".
        String id = TextUtils.isEmpty(orderId) ? ticketId : orderId;
        CallmeRequests.getBleInvoices(context, id, new ResultCallback<ResultBean<List<BleInvoiceBean>>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPreStart() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5706, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                showProgressDialog(true);
            }

            @Override
            public void onSuccess(ResultBean<List<BleInvoiceBean>> response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 5707, new Class[] { ResultBean.class }, Void.TYPE).isSupported) {
                    return;
                }
                if (response != null && response.data != null) {
                    invoiceList = response.data;
                    currentIndex = 0;
                    markState(1);
                    printNext();
                }
            }

            @Override
            public void onFailure(int code, String error) {
                if (PatchProxy.proxy(new Object[]{new Integer(code), error}, this, changeQuickRedirect, false, 5708, new Class[] { Integer.TYPE, String.class }, Void.TYPE).isSupported) {
                    return;
                }
                ToastUtils2.showText(context, error);
            }
        });
    }

    /**
     * Moves printing forward by one step, or finishes when nothing is left. If a step is already
     * waiting it returns at once. When the list is used up from currentIndex but some invoice
     * still has printSucc false, it starts a 20 s print countdown, rewinds to index 0 and retries.
     * Example: three invoices where the second failed; after index 3, nextUnprinted returns null,
     * hasUnprinted is true, and the rewind picks invoice two. With all printed, it shows a toast
     * and dismisses.
     */
    private void printNext() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5675, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (printing) return;
        printing = true;
        // Only in state 0 is a new invoice taken; in state 1 the invoice already checked is kept.
        if (printState == 0) {
            currentInvoice = nextUnprinted();
        }
        if (currentInvoice != null) {
            sendCurrentCommand();
        } else {
            hideProgressDialog();
            boolean hasUn = hasUnprinted();
            if (hasUn) {
                if (statusText != null) {
                    statusText.setText(R.string.printing_info);
                }
                startPrintTimer();
                currentIndex = 0;
                currentInvoice = nextUnprinted();
                sendCurrentCommand();
            } else {
                LogUtils.logDebug("print invoice finish");
                ToastUtils2.showShortRes(context, R.string.turn_finish);//本轮打印结束
                dismiss();
            }
        }
    }

    /**
     * Handler message 3: drops back to state 0 so printNext picks the next unprinted invoice
     * instead of waiting in state 2.
     */
    private void restartPrint() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5676, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        printState = 0;
        printNext();
    }

    /**
     * Sends the command for the current step and advances printState before the write, so the
     * reply handler sees the step it answers.
     */
    private void sendCurrentCommand() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5677, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        switch (printState) {
            case 0:
                //先检查打印机的状态
                printState = 1;
                LogUtils.logWarn("check printer state, sending delay between notify and check state:" + printState);
                byte[] timeSyncPacket = InvoiceProtocol.buildTimeSyncPacket();
                sendBytes(bleDevice, timeSyncPacket);
                if (handler != null) {
                    //3秒内无响应视为检查状态超时
                    handler.sendEmptyMessageDelayed(1, 3000);
                }
                break;
            // No timeout message is posted for the invoice packet; a failed write or notify
            // failure calls onPrintTimeout, and a sequence-18 reply schedules the restart.
            case 1://打印发票
                printState = 2;
                LogUtils.logWarn("start print... " + printState);
                if (currentInvoice != null) {
                    byte[] printPacket = InvoiceProtocol.buildInvoicePacket(currentInvoice);
                    sendBytes(bleDevice, printPacket);
                } else {
                    LogUtils.logDebug("not find print invoice");
                }
                break;
            case 2:
            default:
                break;
        }
    }

    /**
     * Writes one packet to the printer's write characteristic; replies come back through the
     * notify characteristic registered by enableNotify.
     */
    private void sendBytes(final BleDevice bleDevice, final byte[] bytes) {
        if (PatchProxy.proxy(new Object[]{bleDevice, bytes}, this, changeQuickRedirect, false, 5683, new Class[] { BleDevice.class, byte[].class }, Void.TYPE).isSupported) {
            return;
        }
        // With no device or an empty packet nothing is written; printState returns to 0 and the
        // progress dialog is hidden.
        if (bleDevice == null || bytes == null || bytes.length == 0) {
            printState = 0;
            hideProgressDialog();
        } else {
            BleManager.getInstance().write(bleDevice, BleUuids.SERVICE_UUID, BleUuids.WRITE_CHARACTERISTIC_UUID, bytes, new BleWriteCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onWriteFailure(BleException exception) {
                    if (PatchProxy.proxy(new Object[]{exception}, this, changeQuickRedirect, false, 5711, new Class[] { BleException.class }, Void.TYPE).isSupported) {
                        return;
                    }
                    // Write failures are logged. A failed invoice packet is handled like a reply
                    // timeout; other steps rely on the timeout message or the notification
                    // failure path.
                    LogUtils.logDebug(exception.toString());
                    if (printState == 2) {
                        onPrintTimeout();
                    }
                }

                @Override
                public void onWriteSuccess(int current, int total, final byte[] justWrite) {
                    if (PatchProxy.proxy(new Object[]{new Integer(current), new Integer(total), justWrite}, this, changeQuickRedirect, false, 5710, new Class[] { Integer.TYPE, Integer.TYPE, byte[].class }, Void.TYPE).isSupported) {
                        return;
                    }
                    // Logged only: a completed write does not advance the step, which waits for
                    // the printer's notification.
                    LogUtils.logWarn("write success, current: " + current
                            + " total: " + total
                            + " justWrite: " + HexUtil.formatHexString(justWrite, true));
                }
            });

        }
    }

    /**
     * True when any invoice has printSucc false; a null or empty list gives false.
     */
    private boolean hasUnprinted() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5681, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (invoiceList == null || invoiceList.isEmpty()) return false;

        for (BleInvoiceBean bean : invoiceList) {
            if (!bean.printSucc) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the first invoice from currentIndex onward whose printSucc is false, and leaves
     * currentIndex just past it. Example: [printed, unprinted] with index 0 reads item 0, moves to
     * 1, recurses, returns item 1 and leaves the index at 2. An index outside the list gives null.
     * The recursion can go as deep as the list is long.
     */
    private BleInvoiceBean nextUnprinted() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5680, new Class[0], BleInvoiceBean.class);
        if (result.isSupported) {
            return (BleInvoiceBean) result.result;
        }
        LogUtils.logWarn("index:" + currentIndex);
        if (invoiceList == null || invoiceList.isEmpty()) return null;
        //有发票，根据下标
        if (currentIndex > -1 && currentIndex < invoiceList.size()) {
            BleInvoiceBean bean = invoiceList.get(currentIndex++);
            if (!bean.printSucc) {
                return bean;
            } else {
                return nextUnprinted();//获取下一个发票数据，
            }
        } else {
            return null;
        }
    }

    /**
     * Handles a missing reply or a failed write. In state 1 it resends the status check for the
     * same invoice and sets printing so printNext stays blocked. In state 2 it gives up on this
     * invoice, whose printSucc stays false so a rewind round retries it, and moves on. In state 0
     * it does nothing.
     */
    private void onPrintTimeout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5678, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (handler != null) {
            handler.removeMessages(1);
        }
        synchronized (lock) {
            printing = false;
            switch (printState) {
                case 0:
                    break;
                case 1:
                    printState = 0;
                    printing = true;
                    sendCurrentCommand();
                    break;
                case 2:
                    printState = 0;
                    printNext();
                    break;
            }
        }
    }

    /**
     * Runs on the handler's thread; the what codes are those posted by sendCurrentCommand (1),
     * onDeviceSelected (2) and the print-reply branch (3).
     */
    private void handleStateMessage(Message msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 5684, new Class[] { Message.class }, Void.TYPE).isSupported) {
            return;
        }
        switch (msg.what) {
            case 1://检查状态超时
                LogUtils.logWarn("msg check state timeout");
                onPrintTimeout();
                break;
            case 2:
                LogUtils.logWarn("operator delay, set notify after ble is connected");
                enableNotify(bleDevice);
                break;
            case 3://再次打印,
                LogUtils.logWarn("====again print====");
                restartPrint();
                break;
        }
    }

    /**
     * Stores device.getMac() and device.getName() under the mac and name keys that onDialogShow reads back.
     */
    private void saveDevice(BleDevice device) {
        if (PatchProxy.proxy(new Object[]{device}, this, changeQuickRedirect, false, 5670, new Class[] { BleDevice.class }, Void.TYPE).isSupported) {
            return;
        }
        PreferenceStore.getInstance(context).putString2("key_printer_bluetooth_mac", device.getMac());
        PreferenceStore.getInstance(context).putString2("key_printer_bluetooth_name", device.getName());
    }

    /**
     * Resets the device row to the no-device look and blanks the saved MAC and name, so the next
     * onDialogShow skips the connect.
     */
    private void clearPrinter() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5663, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        deviceNameText.setText(R.string.no_device);
        deviceNameText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_unselect_printer, 0, 0, 0);
        scanButton.setVisibility(View.VISIBLE);
        scanButton.setText(R.string.link_device);
        PreferenceStore.getInstance(context).putString2("key_printer_bluetooth_mac", "");
        PreferenceStore.getInstance(context).putString2("key_printer_bluetooth_name", "");
    }

    /**
     * 开启打印机的通知
     *
     * @param bleDevice
     */
    private void enableNotify(BleDevice bleDevice) {
        // Runs from handler message 2, 100 ms after a device is selected. With no device it does
        // nothing; otherwise replies start arriving in notifyCallback.
        if (PatchProxy.proxy(new Object[]{bleDevice}, this, changeQuickRedirect, false, 5673, new Class[] { BleDevice.class }, Void.TYPE).isSupported) {
            return;
        }
        if (bleDevice == null) return;
        BleManager.getInstance().notify(bleDevice, BleUuids.SERVICE_UUID, BleUuids.NOTIFY_CHARACTERISTIC_UUID, notifyCallback);
    }

    /**
     * Shows a 20-second countdown on the cancel button, updated every 500 ms, and dismisses the
     * dialog when it ends. Any running timer is cancelled first. It starts after each connect
     * outcome, so the dialog closes unless the user acts; pressing print calls resetButtons, which
     * stops it.
     */
    private void startCancelTimer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5666, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LogUtils.logWarn("start cancel print count timer!");
        // After detach the fragment has no context for getString, so no countdown starts.
        if (isDetached()) return;
        if (cancelButton != null) {
            cancelButton.setText(Html.fromHtml(getString(R.string.cancel_print_countdown,
                    20)));
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(20 * 1000, 500) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onTick(long millisUntilFinished) {
                if (PatchProxy.proxy(new Object[]{new Long(millisUntilFinished)}, this, changeQuickRedirect, false, 5699, new Class[] { Long.TYPE }, Void.TYPE).isSupported) {
                    return;
                }
                // Rounds up to whole seconds, so 19,500 ms shows 20 and 1 ms shows 1; the label
                // never reads 0 while time remains.
                int seconds = new BigDecimal(millisUntilFinished).divide(new BigDecimal(1000), BigDecimal.ROUND_UP).intValue();
                if (cancelButton != null) {
                    cancelButton.setText(Html.fromHtml(getString(R.string.cancel_print_countdown,
                            seconds)));
                }
            }

            @Override
            public void onFinish() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5700, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // The field is cleared so resetButtons and onDetach do not act on a timer that has
                // finished.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
                dismiss();
                LogUtils.logWarn("cancel print timer finish!");
            }
        };
        countDownTimer.start();
    }

    /**
     * Same 20-second countdown as startCancelTimer, shown on the print button. printNext starts it
     * when a rewind round retries failed invoices, and dismisses the dialog when it ends.
     */
    private void startPrintTimer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5667, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (isDetached()) return;
        LogUtils.logWarn("start print count timer!");
        if (printButton != null) {
            printButton.setText(Html.fromHtml(getString(R.string.print_countdown,
                    20)));
        }
        countDownTimer = new CountDownTimer(20 * 1000, 500) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onTick(long millisUntilFinished) {
                if (PatchProxy.proxy(new Object[]{new Long(millisUntilFinished)}, this, changeQuickRedirect, false, 5701, new Class[] { Long.TYPE }, Void.TYPE).isSupported) {
                    return;
                }
                int seconds = new BigDecimal(millisUntilFinished).divide(new BigDecimal(1000), BigDecimal.ROUND_UP).intValue();
                if (printButton != null) {
                    printButton.setText(Html.fromHtml(getString(R.string.print_countdown,
                            seconds)));
                }
            }

            @Override
            public void onFinish() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5702, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
                dismiss();
                LogUtils.logWarn("print timer finish!");
            }
        };
        countDownTimer.start();
    }

    /**
     * Sets the same state value on every invoice; a null or empty list is left unchanged.
     */
    private void markState(int state) {
        if (PatchProxy.proxy(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, 5679, new Class[] { Integer.TYPE }, Void.TYPE).isSupported) {
            return;
        }
        if (invoiceList == null || invoiceList.isEmpty()) return;
        for (BleInvoiceBean bean : invoiceList) {
            bean.state = state;
        }
    }

    /**
     * Records a print reply on the invoice: sequence 18 sets printSucc and sequence 19 sets
     * uploadSucc, each to the reply's success flag. Other sequences and a null invoice change
     * nothing.
     */
    private void updatePrintResult(BleInvoiceBean invoice, CommandResult result) {
        if (invoice == null) return;
        if (result.success) {
            if (result.sequence == 18) {
                invoice.printSucc = true;
            }
            if (result.sequence == 19) {
                invoice.uploadSucc = true;
            }
        } else {
            if (result.sequence == 18) {
                invoice.printSucc = false;
            }
            if (result.sequence == 19) {
                invoice.uploadSucc = false;
            }
        }
    }

    /**
     * Takes a printer from a successful connect or from the scan screen. A null device is ignored.
     * The device is stored and saved as the default, and handler message 2 is posted so
     * notifications are enabled 100 ms later.
     */
    public void onDeviceSelected(BleDevice device) {
        if (PatchProxy.proxy(new Object[]{device}, this, changeQuickRedirect, false, 5669, new Class[] { BleDevice.class }, Void.TYPE).isSupported) {
            return;
        }
        if (device == null) return;
        bleDevice = device;//新的打印机
        String name = bleDevice.getName();
        // A device with no advertised name is shown under the unknown-device label.
        if (TextUtils.isEmpty(name)) name = getString(R.string.device_name_unknown);
        deviceNameText.setText(getString(R.string.ble_device, name));
        deviceNameText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_select_printer, 0, 0, 0);
        scanButton.setText(R.string.change_device);
        scanButton.setVisibility(View.VISIBLE);
        saveDevice(bleDevice);//保存当前打印机为目标打印机
        if (handler != null) {
            handler.sendEmptyMessageDelayed(2, 100);
        }
    }

    /**
     * The listener is called from onDismiss with the same dialog.
     */
    public void setDismissListener(DialogInterface.OnDismissListener listener) {
        this.dismissListener = listener;
    }

    /**
     * Must be called before printing starts; requestInvoices reads these fields when the user
     * presses print.
     */
    public void setIds(String ticketId, String orderId) {
        this.ticketId = ticketId;
        this.orderId = orderId;
    }

    @Override
    public int getWidth() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5665, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f);
    }

    @Override
    public int getHeight() {
        // -2 is the Android WRAP_CONTENT value, so the height follows the layout.
        return -2;
    }

    @Override
    public boolean isCanceledOnTouchOutside() {
        // Taps outside do not close the dialog; it closes through the cancel button, a countdown
        // or a finished print.
        return false;
    }

    @Override
    public void onDialogShow(DialogInterface dialog) {
        // Connects to the printer saved by saveDevice, or shows the no-device state if none is
        // saved. BleManager is set up with the Application context: one reconnect after 5 s, a 20
        // s connect timeout and a 5 s timeout per operation. Each connect result then starts the
        // 20-second cancel countdown.
        if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 5661, new Class[] { DialogInterface.class }, Void.TYPE).isSupported) {
            return;
        }
        BleManager.getInstance().init(getActivity().getApplication());
        printerMac = PreferenceStore.getInstance(context).getString("key_printer_bluetooth_mac", "");
        // The stored name is shown while connecting; without one the unknown-device label is used.
        final String printerName = PreferenceStore.getInstance(context).getString("key_printer_bluetooth_name", getString(R.string.device_name_unknown));
        cancelButton.setText(R.string.cancel_print);
        boolean emptyMac = TextUtils.isEmpty(printerMac);
        if (emptyMac) {
            clearPrinter();
        } else {
            BleManager bleManager = BleManager.getInstance();
            bleManager.enableLog(true);
            bleManager.setReConnectCount(1, 5000);
            bleManager.setConnectOverTime(20000);
            bleManager.setOperateTimeout(5000);
            deviceNameText.setText(getString(R.string.connecting_device, printerName));//打印机的名字
            deviceNameText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_select_printer, 0, 0, 0);
            //连接打印机，连接快慢不一
            BleManager.getInstance().connect(printerMac, new BleGattCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onStartConnect() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5695, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    connected = true;//开始连接
                    deviceNameText.setText(getString(R.string.connecting_device, printerName));
                    // The scan button is hidden while connecting; onClick also refuses to scan
                    // while connected is set.
                    scanButton.setVisibility(View.GONE);
                }

                @Override
                public void onDisConnected(boolean isActiveDisConnected, BleDevice bleDevice, BluetoothGatt gatt, int status) {
                    if (PatchProxy.proxy(new Object[]{new Byte(isActiveDisConnected ? (byte) 1 : (byte) 0), bleDevice, gatt, new Integer(status)}, this, changeQuickRedirect, false, 5698, new Class[] { Boolean.TYPE, BleDevice.class, BluetoothGatt.class, Integer.TYPE }, Void.TYPE).isSupported) {
                        return;
                    }
                    // A dropped link forgets the saved printer, so the next show does not
                    // reconnect, and starts the auto-dismiss countdown.
                    connected = false;//断开连接
                    clearPrinter();
                    startCancelTimer();
                }

                @Override
                public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
                    if (PatchProxy.proxy(new Object[]{bleDevice, gatt, new Integer(status)}, this, changeQuickRedirect, false, 5697, new Class[] { BleDevice.class, BluetoothGatt.class, Integer.TYPE }, Void.TYPE).isSupported) {
                        return;
                    }
                    // onDeviceSelected stores the device and schedules notification setup; the
                    // user then has 20 s to press print before the dialog dismisses itself.
                    connected = false;
                    onDeviceSelected(bleDevice);
                    startCancelTimer();
                }

                @Override
                public void onConnectFail(BleDevice bleDevice, BleException exception) {
                    if (PatchProxy.proxy(new Object[]{bleDevice, exception}, this, changeQuickRedirect, false, 5696, new Class[] { BleDevice.class, BleException.class }, Void.TYPE).isSupported) {
                        return;
                    }
                    // A failed connect also forgets the saved printer and shows the scan button
                    // again through clearPrinter.
                    connected = false;
                    clearPrinter();
                    startCancelTimer();
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 5672, new Class[] { Integer.TYPE, Integer.TYPE, Intent.class }, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1
                && resultCode == Activity.RESULT_OK
                && data != null) {
            BleDevice bleDevice = data.getParcelableExtra("device");
            onDeviceSelected(bleDevice);
        }
    }

    @Override
    public void onAttach(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 5658, new Class[] { Context.class }, Void.TYPE).isSupported) {
            return;
        }
        super.onAttach(context);

        handler = new Handler() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void handleMessage(Message msg) {
                if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 5694, new Class[] { Message.class }, Void.TYPE).isSupported) {
                    return;
                }
                handleStateMessage(msg);
            }
        };

    }

    @Override
    public View onCreateView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5659, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        return LayoutInflater.from(context).inflate(R.layout.dialog_invoice, null);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5664, new Class[] { View.class }, Void.TYPE).isSupported) {
            return;
        }
        switch (v.getId()) {
            case R.id.txtScanButton:
                if (!connected) {
                    // Labels are restored and the countdown stopped before leaving, so the dialog
                    // does not dismiss itself while the picker is open.
                    cancelButton.setText(R.string.cancel_print);
                    printButton.setText(R.string.print_invoice);
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    Intent intent = new Intent(context, PrinterScanActivity.class);
                    // The current device is passed to the scan screen; it may be null when none is
                    // selected.
                    intent.putExtra("device", bleDevice);//传递当前的蓝牙对象，扫描当前打印机
                    startActivityForResult(intent, 1);
                }
                break;
            case R.id.txtPrintButton:
                resetButtons();
                if (connected) {
                    ToastUtils2.showText(context, getString(R.string.connecting_device, getString(R.string.device_name_unknown)));
                } else if (bleDevice != null) {
                    requestInvoices();
                } else {
                    ToastUtils2.showShortRes(context, R.string.turn_off_bluetooth);
                }
                break;
            case R.id.txtCancelButton:
                // While connecting, cancel disconnects all devices instead of dismissing.
                if (connected) {
                    BleManager.getInstance().disconnectAllDevice();
                } else {
                    dismiss();
                }
                break;
        }
    }

    @Override
    public void onViewCreated(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5660, new Class[] { View.class }, Void.TYPE).isSupported) {
            return;
        }
        cancelButton = view.findViewById(R.id.txtCancelButton);
        printButton = view.findViewById(R.id.txtPrintButton);
        deviceNameText = view.findViewById(R.id.txtBleDevice);
        scanButton = view.findViewById(R.id.txtScanButton);
        cancelButton.setOnClickListener(this);
        printButton.setOnClickListener(this);
        scanButton.setOnClickListener(this);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 5662, new Class[] { DialogInterface.class }, Void.TYPE).isSupported) {
            return;
        }
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    @Override
    public void onDetach() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5671, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDetach();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (invoiceList != null && !invoiceList.isEmpty()) {
            // Only printSucc is checked here; uploadSucc from sequence-19 replies is not used.
            BleInvoiceIdsBean bleInvoiceIds = new BleInvoiceIdsBean();
            bleInvoiceIds.orderIds = new ArrayList<>();
            //打印成功的发票
            for (BleInvoiceBean invoice : invoiceList) {
                if (invoice.printSucc) {
                    bleInvoiceIds.orderIds.add(invoice.orderId);
                }
            }
            //把成功的发票列表，提交给服务器
            CallmeRequests.uploadBleInvoiceIds(null, bleInvoiceIds, null);

            LogUtils.logDebug("invoice list is not empty");
        } else {
            LogUtils.logDebug("invoice list is empty");
        }

        if (bleDevice != null) {
            BleManager.getInstance().disconnect(bleDevice);
        }
        if (invoiceList != null) {
            invoiceList.clear();
            invoiceList = null;
        }
    }
}
