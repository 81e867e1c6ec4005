/*
 * Pairs a shadowed Bluetooth printer with the done screen's invoice dialog and checks that
 * printing to a device that never replies leaves the receipt unprinted. The dialog is a fragment
 * tagged invoice_print on OrderDoneActivity. The printer is picked through PrinterScanActivity,
 * whose result the test hands back by hand. The print and cancel buttons are then judged by the
 * requests the server logs and the order's invoicePrinted flag.
 */
package com.selvevia.android.callmed.ui.core.invoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.selvevia.android.callmed.R;
import com.selvevia.android.callmed.ui.core.OrderDoneActivity;
import com.selvevia.android.callmed.ui.core.TripHarness;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.Collections;

/**
 * After the fare of taxi order 50005 is requested, the driver pairs the Bluetooth receipt
 * printer and prints. The printer is a device that never answers here.
 */
public class ReceiptPrintTest extends TripHarness {

    /**
     * Looks the view up in the dialog's own window rather than in the activity, so it works only
     * once the fragment has built its dialog.
     */
    private static String text(InvoiceDialog invoice, int id) {
        return ((TextView) invoice.getDialog().findViewById(id)).getText().toString();
    }

    @Test
    public void aPrinterThatNeverAnswersPrintsNoReceipt() {
        // One enabled adapter with exactly one bonded device, so the scan list later fills with a
        // single row and child 0 is this printer.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice printer = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(printer).setName("TaxiPrinter");
        shadowOf(adapter).setBondedDevices(Collections.singleton(printer));
        endedTrip(60);
        home();
        OrderDoneActivity done = open(OrderDoneActivity.class, new Intent(app(), OrderDoneActivity.class)
                .putExtra("doneOrderId", ORDER).putExtra("orderType", 4));
        await(() -> done.getSupportFragmentManager().findFragmentByTag("invoice_print") != null);
        InvoiceDialog invoice = (InvoiceDialog) done.getSupportFragmentManager().findFragmentByTag("invoice_print");
        assertEquals("未连接设备", text(invoice, R.id.txtBleDevice));

        invoice.getDialog().findViewById(R.id.txtScanButton).performClick();
        // Robolectric does not pass results between activities, so the request intent is caught
        // here and the scan screen's result is delivered to the done screen by receiveResult.
        ShadowActivity.IntentForResult asked = startedForResult(done, PrinterScanActivity.class);
        PrinterScanActivity scan = open(PrinterScanActivity.class, asked.intent);
        ListView devices = scan.findViewById(R.id.print_device);
        await(() -> devices.getChildCount() == 1);
        devices.getChildAt(0).findViewById(R.id.btn_connect).performClick();
        await(scan::isFinishing);
        shadowOf(done).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(scan).getResultIntent());
        assertTrue(text(invoice, R.id.txtBleDevice).contains("TaxiPrinter"));

        invoice.getDialog().findViewById(R.id.txtPrintButton).performClick();
        await(() -> server.requests().contains("GET /api/pk/getInvoiceInfo"));
        // Each check of the printer's state goes unanswered for 3 s and is sent again.
        settle(15000);
        // About five unanswered three-second checks pass in 15 s, yet the dialog stays up and the
        // server never marks the order printed.
        assertTrue(invoice.getDialog().isShowing());
        assertFalse(order().getBooleanValue("invoicePrinted"));

        invoice.getDialog().findViewById(R.id.txtCancelButton).performClick();
        await(() -> done.getSupportFragmentManager().findFragmentByTag("invoice_print") == null
                && server.requests().contains("POST /api/pk/invoiceOver"));
        assertFalse(order().getBooleanValue("invoicePrinted"));
    }
}
