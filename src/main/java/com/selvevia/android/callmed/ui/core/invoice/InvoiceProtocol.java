package com.selvevia.android.callmed.ui.core.invoice;

import com.evriza.platform.util.CalendarUtils;
import com.clj.fastble.utils.HexUtil;
import com.selvevia.android.callmed.data.api.beans.BleInvoiceBean;
import com.selvevia.android.callmed.util.LogUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Builds and parses the printer frames. Every method first asks PatchProxy, and a supported patch
 * result replaces the method body.
 */
public class InvoiceProtocol {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Lays out the 69-byte invoice body at fixed offsets: state 0, company code 1-6, phone 7-18,
     * car number 19-25, credential 26-37, start time 38-43, end time 44-45, unit fee 46-47,
     * mileage 48-49, wait time 50-52, amount 53-55, passenger pay 56-58, reserved 59-68.
     */
    private static byte[] encodeInvoice(BleInvoiceBean bleInvoiceBean) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bleInvoiceBean}, null, changeQuickRedirect, true, 5638, new Class[]{BleInvoiceBean.class}, byte[].class);
        if (proxy.isSupported) {
            return (byte[]) proxy.result;
        }
        byte[] bArr = new byte[69];
        // Only the low 8 bits of state are sent.
        bArr[0] = (byte) (bleInvoiceBean.state & 255);
        byte[] plateToBytes = ProtocolUtils.plateToBytes(bleInvoiceBean.companyCode);
        System.arraycopy(plateToBytes, 0, bArr, 1, plateToBytes.length);
        byte[] phoneToBytes = ProtocolUtils.phoneToBytes(bleInvoiceBean.phoneNum);
        System.arraycopy(phoneToBytes, 0, bArr, 7, phoneToBytes.length);
        byte[] carNumToBytes = ProtocolUtils.carNumToBytes(bleInvoiceBean.carNum);
        System.arraycopy(carNumToBytes, 0, bArr, 19, carNumToBytes.length);
        byte[] credentialToBytes = ProtocolUtils.credentialToBytes(bleInvoiceBean.credentialNum);
        System.arraycopy(credentialToBytes, 0, bArr, 26, credentialToBytes.length);
        byte[] formatDateToBytes = ProtocolUtils.formatDateToBytes(CalendarUtils.format(CalendarUtils.toMillis(bleInvoiceBean.startTime), "yyyyMMddHHmm"));
        System.arraycopy(formatDateToBytes, 0, bArr, 38, formatDateToBytes.length);
        byte[] formatDateToBytes2 = ProtocolUtils.formatDateToBytes(CalendarUtils.format(CalendarUtils.toMillis(bleInvoiceBean.endTime), "HHmm"));
        System.arraycopy(formatDateToBytes2, 0, bArr, 44, formatDateToBytes2.length);
        // The 2-byte slot at 46 holds a 4-digit BCD fee, so unitFee must stay within 0..9999.
        byte[] feeToBcd = ProtocolUtils.feeToBcd(bleInvoiceBean.unitFee);
        System.arraycopy(feeToBcd, 0, bArr, 46, feeToBcd.length);
        // Mileage goes in tenths as a 16-bit value. For example 12.3 is sent as 123.
        byte[] mileageToBytes = ProtocolUtils.mileageToBytes(bleInvoiceBean.mileage);
        System.arraycopy(mileageToBytes, 0, bArr, 48, mileageToBytes.length);
        byte[] formatDateToBytes3 = ProtocolUtils.formatDateToBytes(ProtocolUtils.secondsToHhmmss(bleInvoiceBean.waitTime));
        System.arraycopy(formatDateToBytes3, 0, bArr, 50, formatDateToBytes3.length);
        // Amount and passenger pay are each sent as the low 24 bits, big-endian.
        byte[] threeByteInt = ProtocolUtils.threeByteInt(bleInvoiceBean.amount);
        System.arraycopy(threeByteInt, 0, bArr, 53, threeByteInt.length);
        byte[] threeByteInt2 = ProtocolUtils.threeByteInt(bleInvoiceBean.passengerPay);
        System.arraycopy(threeByteInt2, 0, bArr, 56, threeByteInt2.length);
        byte[] reservedBytes = ProtocolUtils.reservedBytes();
        System.arraycopy(reservedBytes, 0, bArr, 59, reservedBytes.length);
        return bArr;
    }

    /**
     * Returns null for a null bean. Otherwise the body is framed as command 1 with 18 in the
     * sequence byte.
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
     * Time sync is sent as command 0, with the same sequence byte 18 as the invoice.
     */
    public static byte[] buildTimeSyncPacket() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5631, new Class[0], byte[].class);
        return proxy.isSupported ? (byte[]) proxy.result : ProtocolUtils.buildFrame(0, 18, ProtocolUtils.formatDateToBytes(CalendarUtils.format(System.currentTimeMillis(), "yyyyMMddHHmmss")));
    }

    /**
     * Never throws. A null, short or malformed frame is logged and leaves a default result:
     * success false, code 0, message null.
     */
    public static CommandResult parseCommandResponse(byte[] bArr) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bArr}, null, changeQuickRedirect, true, 5637, new Class[]{byte[].class}, CommandResult.class);
        if (proxy.isSupported) {
            return (CommandResult) proxy.result;
        }
        CommandResult commandResult = new CommandResult();
        try {
            byte[] extractPayload = ProtocolUtils.extractPayload(bArr);
            // The header is read after the payload, so if payload extraction throws, sequence and
            // commandId stay 0.
            ProtocolUtils.parseHeader(bArr, commandResult);
            if (extractPayload != null && extractPayload.length > 0) {
                int i = extractPayload[0] & 255;
                commandResult.resultCode = i;
                // 144 (0x90) is the only result code that sets success. 145 and 255 each get their
                // own message, and every other code shares one.
                if (i == 144) {
                    commandResult.message = "\u6210\u529f";
                    commandResult.success = true;
                } else if (i != 145) {
                    commandResult.message = i != 255 ? "\u5176\u4ed6\uff0c\u672a\u89e3\u6790" : "\u6821\u9a8c\u9519\u8bef";
                } else {
                    commandResult.message = "\u5931\u8d25";
                }
            }
        } catch (Exception e) {
            LogUtils.logDebug("response data:" + HexUtil.formatHexString(bArr, true) + " ex:" + e.getLocalizedMessage());
        }
        return commandResult;
    }

    /**
     * Kept as a separate entry point that only delegates to parseCommandResponse.
     */
    public static CommandResult parseResponse(byte[] bArr) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bArr}, null, changeQuickRedirect, true, 5635, new Class[]{byte[].class}, CommandResult.class);
        return proxy.isSupported ? (CommandResult) proxy.result : parseCommandResponse(bArr);
    }

    /**
     * The state code is payload byte 3, so this needs the 4-byte payload that extractPayload gives
     * only for command 0. Any other frame throws here, and that is caught and logged.
     */
    public static PrinterStateResult parsePrinterState(byte[] bArr) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bArr}, null, changeQuickRedirect, true, 5634, new Class[]{byte[].class}, PrinterStateResult.class);
        if (proxy.isSupported) {
            return (PrinterStateResult) proxy.result;
        }
        PrinterStateResult printerStateResult = new PrinterStateResult();
        try {
            ProtocolUtils.parseHeader(bArr, printerStateResult);
            byte[] extractPayload = ProtocolUtils.extractPayload(bArr);
            ProtocolUtils.byteToDigits(extractPayload[0]);
            ProtocolUtils.byteToDigits(extractPayload[1]);
            ProtocolUtils.byteToDigits(extractPayload[2]);
            int i = extractPayload[3] & 255;
            printerStateResult.resultCode = i;
            // Only code 0 sets success. Code 1 and all other codes get different messages.
            if (i == 0) {
                printerStateResult.message = "\u8bbe\u5907\u6b63\u5e38";
                printerStateResult.success = true;
            } else if (i != 1) {
                printerStateResult.message = "\u672a\u77e5\uff0c\u8bbe\u5907\u5f02\u5e38";
            } else {
                printerStateResult.message = "\u8bbe\u5907\u7f3a\u7eb8";
            }
        } catch (Exception e) {
            LogUtils.logDebug("printer state response data:" + HexUtil.formatHexString(bArr, true) + " ex:" + e.getLocalizedMessage());
        }
        return printerStateResult;
    }
}
