/*
 * LitePal model for a pushed QR-code order, written and removed through the inherited save and
 * delete calls that QrcodeOrderRepository uses.
 */
package com.selvevia.android.callmed.db;

import org.litepal.crud.LitePalSupport;

public class QrcodeOrderDao extends LitePalSupport {
    private String messageId;
    private String phone;
    private String memberId;
    private String passengerId;
    private String orderNo;
    /**
     * Matched by the repository queries against 401, 402 or 403.
     */
    private int type;
    private int timeout;
    /**
     * Expiry time in epoch milliseconds as set by the repository: save time plus the push timeout
     * times 1000; a record counts as expired once this is below the current time.
     */
    private long ts;


    public String getMemberId() {
        return memberId;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getPassengerId() {
        return passengerId;
    }

    public String getPhone() {
        return phone;
    }

    public int getTimeout() {
        return timeout;
    }

    public long getTs() {
        return ts;
    }

    public int getType() {
        return type;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setPassengerId(String passengerId) {
        this.passengerId = passengerId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

    public void setType(int type) {
        this.type = type;
    }
}
