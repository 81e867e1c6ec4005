/*
 * Turns a BleInvoiceBean or the current time into a framed byte packet, and parses reply frames
 * into CommandResult or PrinterStateResult. Outgoing data flows through encodeInvoice into
 * ProtocolUtils.buildFrame, which adds the header, sequence, command id, XOR checksum and trailer.
 * Incoming frames go through ProtocolUtils.extractPayload and parseHeader before their status byte
 * is mapped to a fixed message. The parsers catch any exception, log the frame in hex and return
 * whatever fields were set so far. Each method first asks PatchProxy for a replacement result and
 * uses it when it is supported.
 */
package com.selvevia.android.callmed.ui.core.invoice;

import com.evriza.platform.util.CalendarUtils;
import com.clj.fastble.utils.HexUtil;
import com.selvevia.android.callmed.data.api.beans.BleInvoiceBean;
import com.selvevia.android.callmed.util.LogUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class InvoiceProtocol {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Fills a fixed 69-byte body at fixed offsets: state at 0, company code 1–6, phone 7–18, car
     * number 19–25, credential 26–37, start time 38–43, end time 44–45, unit fee 46–47, mileage
     * 48–49, wait time 50–52, amount 53–55, passenger pay 56–58, and ten reserved zero bytes at
     * 59–68. For in-range values each encoder returns exactly the width of its slot. The bean must
     * not be null; buildInvoicePacket checks this.
     */
    private static byte[] encodeInvoice(BleInvoiceBean bleInvoiceBean) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bleInvoiceBean}, null, changeQuickRedirect, true, 5638, new Class[]{BleInvoiceBean.class}, byte[].class);
        if (proxy.isSupported) {
            return (byte[]) proxy.result;
        }
        byte[] body = new byte[69];
        // Only the low 8 bits of state are kept.
        body[0] = (byte) (bleInvoiceBean.state & 255);
        byte[] companyCodeBytes = ProtocolUtils.plateToBytes(bleInvoiceBean.companyCode);
        System.arraycopy(companyCodeBytes, 0, body, 1, companyCodeBytes.length);
        byte[] phoneBytes = ProtocolUtils.phoneToBytes(bleInvoiceBean.phoneNum);
        System.arraycopy(phoneBytes, 0, body, 7, phoneBytes.length);
        byte[] carNumBytes = ProtocolUtils.carNumToBytes(bleInvoiceBean.carNum);
        System.arraycopy(carNumBytes, 0, body, 19, carNumBytes.length);
        byte[] credentialBytes = ProtocolUtils.credentialToBytes(bleInvoiceBean.credentialNum);
        System.arraycopy(credentialBytes, 0, body, 26, credentialBytes.length);
        // The start time is first formatted as twelve digits. formatDateToBytes treats that digit
        // string as a date pattern, which leaves digits unchanged, and packs them two per byte
        // into six bytes.
        byte[] startTimeBytes = ProtocolUtils.formatDateToBytes(CalendarUtils.format(CalendarUtils.toMillis(bleInvoiceBean.startTime), "yyyyMMddHHmm"));
        System.arraycopy(startTimeBytes, 0, body, 38, startTimeBytes.length);
        // Only the hour and minute of the end time are sent: four digits, packed into two bytes.
        byte[] endTimeBytes = ProtocolUtils.formatDateToBytes(CalendarUtils.format(CalendarUtils.toMillis(bleInvoiceBean.endTime), "HHmm"));
        System.arraycopy(endTimeBytes, 0, body, 44, endTimeBytes.length);
        byte[] unitFeeBytes = ProtocolUtils.feeToBcd(bleInvoiceBean.unitFee);
        System.arraycopy(unitFeeBytes, 0, body, 46, unitFeeBytes.length);
        byte[] mileageBytes = ProtocolUtils.mileageToBytes(bleInvoiceBean.mileage);
        System.arraycopy(mileageBytes, 0, body, 48, mileageBytes.length);
        // The wait time in seconds becomes six hhmmss digits and then three bytes; e.g. 3725 s →
        // "010205" → 0x01 0x02 0x05.
        byte[] waitTimeBytes = ProtocolUtils.formatDateToBytes(ProtocolUtils.secondsToHhmmss(bleInvoiceBean.waitTime));
        System.arraycopy(waitTimeBytes, 0, body, 50, waitTimeBytes.length);
        // Amount and passenger pay are sent as 3-byte big-endian integers, so only the low 24 bits
        // of each survive.
        byte[] amountBytes = ProtocolUtils.threeByteInt(bleInvoiceBean.amount);
        System.arraycopy(amountBytes, 0, body, 53, amountBytes.length);
        byte[] passengerPayBytes = ProtocolUtils.threeByteInt(bleInvoiceBean.passengerPay);
        System.arraycopy(passengerPayBytes, 0, body, 56, passengerPayBytes.length);
        byte[] reservedBytes = ProtocolUtils.reservedBytes();
        System.arraycopy(reservedBytes, 0, body, 59, reservedBytes.length);
        return body;
    }

    /**
     * Returns null for a null bean. Otherwise it frames the 69-byte body with command 1 and
     * sequence 18, giving an 80-byte packet.
     */
    public static byte[] buildInvoicePacket(BleInvoiceBean bleInvoiceBean) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bleInvoiceBean}, null, changeQuickRedirect, true, 5632, new Class[]{BleInvoiceBean.class}, byte[].class);
        if (proxy.isSupported) {
            return (byte[]) proxy.result;
        }
        if (bleInvoiceBean == null) {
            return null;
        }
        return ProtocolUtils.buildFrame(1, 18, encodeInvoice(bleInvoiceBean));
    }

    /**
     * Frames the current time as fourteen digits (yyyyMMddHHmmss) packed into seven bytes, with
     * command 0 and sequence 18, giving an 18-byte packet.
     */
    public static byte[] buildTimeSyncPacket() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5631, new Class[0], byte[].class);
        return proxy.isSupported ? (byte[]) proxy.result : ProtocolUtils.buildFrame(0, 18, ProtocolUtils.formatDateToBytes(CalendarUtils.format(System.currentTimeMillis(), "yyyyMMddHHmmss")));
    }

    /**
     * Reads the first payload byte as a result code. 144 (0x90) sets success; 145, 255 and any
     * other value each get their own fixed message and leave success false.
     */
    public static CommandResult parseCommandResponse(byte[] frame) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{frame}, null, changeQuickRedirect, true, 5637, new Class[]{byte[].class}, CommandResult.class);
        if (proxy.isSupported) {
            return (CommandResult) proxy.result;
        }
        CommandResult commandResult = new CommandResult();
        try {
            // extractPayload returns null for command ids other than 0, 1 and 128; in that case
            // only the header fields get set.
            byte[] payload = ProtocolUtils.extractPayload(frame);
            ProtocolUtils.parseHeader(frame, commandResult);
            if (payload != null && payload.length > 0) {
                int resultCode = payload[0] & 255;
                commandResult.resultCode = resultCode;
                if (resultCode == 144) {
                    commandResult.message = "\u6210\u529f";
                    commandResult.success = true;
                } else if (resultCode != 145) {
                    commandResult.message = resultCode != 255 ? "\u5176\u4ed6\uff0c\u672a\u89e3\u6790" : "\u6821\u9a8c\u9519\u8bef";
                } else {
                    commandResult.message = "\u5931\u8d25";
                }
            }
        } catch (Exception e) {
            // A frame too short for its header or payload throws inside the try. The error is only
            // logged, so callers must check success rather than expect an exception.
            LogUtils.logDebug("response data:" + HexUtil.formatHexString(frame, true) + " ex:" + e.getLocalizedMessage());
        }
        return commandResult;
    }

    public static CommandResult parseResponse(byte[] frame) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{frame}, null, changeQuickRedirect, true, 5635, new Class[]{byte[].class}, CommandResult.class);
        // Delegates unchanged to parseCommandResponse.
        return proxy.isSupported ? (CommandResult) proxy.result : parseCommandResponse(frame);
    }

    /**
     * Expects a payload of at least four bytes, which extractPayload gives for command id 0. The
     * fourth byte is the state code: 0 sets success, while 1 and any other value each get their
     * own fixed message.
     */
    public static PrinterStateResult parsePrinterState(byte[] frame) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{frame}, null, changeQuickRedirect, true, 5634, new Class[]{byte[].class}, PrinterStateResult.class);
        if (proxy.isSupported) {
            return (PrinterStateResult) proxy.result;
        }
        PrinterStateResult printerStateResult = new PrinterStateResult();
        try {
            // Unlike parseCommandResponse, this reads the header before the payload, so sequence
            // and command id are set even when a short payload then throws.
            ProtocolUtils.parseHeader(frame, printerStateResult);
            byte[] payload = ProtocolUtils.extractPayload(frame);
            ProtocolUtils.byteToDigits(payload[0]);
            ProtocolUtils.byteToDigits(payload[1]);
            ProtocolUtils.byteToDigits(payload[2]);
            int stateCode = payload[3] & 255;
            printerStateResult.resultCode = stateCode;
            if (stateCode == 0) {
                printerStateResult.message = "\u8bbe\u5907\u6b63\u5e38";
                printerStateResult.success = true;
            } else if (stateCode != 1) {
                printerStateResult.message = "\u672a\u77e5\uff0c\u8bbe\u5907\u5f02\u5e38";
            } else {
                printerStateResult.message = "\u8bbe\u5907\u7f3a\u7eb8";
            }
        } catch (Exception e) {
            LogUtils.logDebug("printer state response data:" + HexUtil.formatHexString(frame, true) + " ex:" + e.getLocalizedMessage());
        }
        return printerStateResult;
    }
}
