/*
 * Request body for verifyWithdraw; withdrawPhase is sent exactly as given.
 */
package com.account.data.bean;

import java.io.Serializable;

public class VerifyWithdrawParam implements Serializable {

    /**
     * 验证环节（必传）
     */
    public int withdrawPhase;

}
