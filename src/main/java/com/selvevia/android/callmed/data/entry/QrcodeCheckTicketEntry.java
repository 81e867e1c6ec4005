/*
 * Plain holder pairing a driver id with the scanned QR text; unlike the other entries it does not
 * extend Entry and is not registered as a LocalDbManager table.
 */
package com.selvevia.android.callmed.data.entry;

public class QrcodeCheckTicketEntry {
    private String driverId;
    private String scanQr;

    public QrcodeCheckTicketEntry(String driverId, String scanQr) {
        this.driverId = driverId;
        this.scanQr = scanQr;
    }

    public String getDriverId() {
        return driverId;
    }

    public String getScanQr() {
        return scanQr;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public void setScanQr(String scanQr) {
        this.scanQr = scanQr;
    }
}
