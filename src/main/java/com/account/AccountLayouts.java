/*
 * Gives the account screens' layout resources constants under the names their code uses; the
 * bind-card screen inflates activity_bank_bind_card for its content and dialog_bank_name for the
 * bank picker.
 */
package com.account;

import com.selvevia.android.callmed.R;

/** layout resources under the names the code of this package reads. */
public final class AccountLayouts {
    public static final int account = R.layout.account;
    public static final int activity_bank_bind_card = R.layout.activity_bank_bind_card;
    public static final int activity_bank_management = R.layout.activity_bank_management;
    public static final int activity_withdrawals = R.layout.activity_withdrawals;
    /**
     * Camel-case names such as bankNameItem, orderFlowItem and recordItem point at snake-case
     * files like bank_name_item; the other names match their files.
     */
    public static final int bankNameItem = R.layout.bank_name_item;
    public static final int bank_management_footer = R.layout.bank_management_footer;
    public static final int dialog_bank_name = R.layout.dialog_bank_name;
    public static final int dialog_password_input = R.layout.dialog_password_input;
    public static final int dialog_withdraw_tip = R.layout.dialog_withdraw_tip;
    public static final int item_bank_card = R.layout.item_bank_card;
    public static final int orderFlowItem = R.layout.order_flow_item;
    public static final int passwordDialogLayout = R.layout.password_dialog_layout;
    public static final int paymentPasswordLayout = R.layout.payment_password_layout;
    public static final int recordItem = R.layout.record_item;

    private AccountLayouts() {
    }
}
