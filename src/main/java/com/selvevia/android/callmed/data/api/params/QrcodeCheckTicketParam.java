package com.selvevia.android.callmed.data.api.params;

/**
 * confirm and isConfirm are set independently, and nothing here keeps them in step.
 */
public class QrcodeCheckTicketParam {
    /**
     * passengerId 乘车人ID
     * orderNo 出行编码
     * confirm
     */
    public String passengerId;
    public String orderNo;
    public boolean confirm;
    public boolean isConfirm;//判断是否取消接单进入的  1前往调度
}
