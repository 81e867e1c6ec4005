/*
 * Gives the view ids of the account screens constants under the names their code compares; several
 * constants hold the same id, so every name of one id matches the same view, and changing a
 * right-hand side moves all code reading that name to another view.
 */
package com.account;

import com.selvevia.android.callmed.R;

/**
 * id resources under the names the code of this package reads. A click handler that compares an id
 * under another name than its binding reads the same view: the header's right text (right_view) opens
 * the records on the account screen and the date picker on the record screen.
 */
public final class AccountIds {
    public static final int accountNameTv = R.id.accountNameTv;
    public static final int account_action_rules = R.id.account_action_rules;
    public static final int account_balance_tv = R.id.account_balance_tv;
    public static final int account_name_et = R.id.account_name_et;
    public static final int applyText = R.id.applyText;
    public static final int availableBalanceTv = R.id.availableBalanceTv;
    /**
     * bankEntrance and bank_entrance_tv are one id under two names.
     */
    public static final int bankEntrance = R.id.bank_entrance_tv;
    public static final int bankInfoRl = R.id.bankInfoRl;
    public static final int bankNameTv = R.id.bankNameTv;
    public static final int bank_account_no_et = R.id.bank_account_no_et;
    public static final int bank_bind_tips = R.id.bank_bind_tips;
    public static final int bank_entrance_tv = R.id.bank_entrance_tv;
    public static final int bank_footer_layout = R.id.bank_footer_layout;
    public static final int bank_name_et = R.id.bank_name_et;
    public static final int bank_name_list = R.id.bank_name_list;
    public static final int bank_name_search = R.id.bank_name_search;
    public static final int bank_name_tv = R.id.bank_name_tv;
    public static final int bank_phone_et = R.id.bank_phone_et;
    public static final int bank_settings_binding_bank = R.id.bank_settings_binding_bank;
    public static final int bank_switch_bind_tips = R.id.bank_switch_bind_tips;
    public static final int bind_card_click_area = R.id.bind_card_click_area;
    public static final int blankNameTv = R.id.blankNameTv;
    /**
     * can_withdraw_note_iv, pickDateView and record all read right_view, so a click check on any
     * of them fires for that one view.
     */
    public static final int can_withdraw_note_iv = R.id.right_view;
    public static final int can_withdraw_tv = R.id.can_withdraw_tv;
    public static final int cardNumberTv = R.id.cardNumberTv;
    public static final int card_no_tv = R.id.card_no_tv;
    public static final int clearIv = R.id.clearIv;
    public static final int commit_tv = R.id.commit_tv;
    /**
     * confirmId and confirmText are the same id.
     */
    public static final int confirmId = R.id.confirmText;
    public static final int confirmText = R.id.confirmText;
    public static final int dialogConfirmId = R.id.dialogConfirmId;
    public static final int dialogErrorId = R.id.dialogErrorId;
    /**
     * getCodeText is also a string name in AccountStrings; the two live in different R classes and
     * don't clash.
     */
    public static final int getCodeText = R.id.getCodeText;
    public static final int identityEdit = R.id.identityEdit;
    public static final int identity_no_et = R.id.identity_no_et;
    public static final int imageCodeEdit = R.id.imageCodeEdit;
    public static final int imageCodeImage = R.id.imageCodeImage;
    /**
     * iv_clear is clearIv under a second name.
     */
    public static final int iv_clear = R.id.clearIv;
    public static final int moneyEt = R.id.moneyEt;
    public static final int nameEdit = R.id.nameEdit;
    /**
     * nextId is the getCodeText view, so a check on it matches a click on the get-code text.
     */
    public static final int nextId = R.id.getCodeText;
    public static final int orderAmountTv = R.id.orderAmountTv;
    /**
     * orderFlow reads third_account_rl, the same view as the constant of that name below.
     */
    public static final int orderFlow = R.id.third_account_rl;
    public static final int orderTimeTv = R.id.orderTimeTv;
    public static final int passwordInputId = R.id.passwordInputId;
    public static final int password_input_view = R.id.password_input_view;
    public static final int phoneEdit = R.id.phoneEdit;
    public static final int pickDateView = R.id.right_view;
    public static final int primaryAction = R.id.primaryAction;
    public static final int prompt_switch_card = R.id.prompt_switch_card;
    public static final int record = R.id.right_view;
    /**
     * refreshImageCodeId is the image code view itself, so a click on the picture is what a
     * refresh check matches.
     */
    public static final int refreshImageCodeId = R.id.imageCodeImage;
    public static final int secondaryAction = R.id.secondaryAction;
    public static final int third_account_rl = R.id.third_account_rl;
    public static final int third_cash_tv = R.id.third_cash_tv;
    public static final int timeText = R.id.timeText;
    public static final int tv_dialog_cancel = R.id.tv_dialog_cancel;
    public static final int tv_dialog_confirm = R.id.tv_dialog_confirm;
    public static final int tv_dialog_content = R.id.tv_dialog_content;
    public static final int tv_dialog_title = R.id.tv_dialog_title;
    public static final int tv_to_payment_password = R.id.tv_to_payment_password;
    /**
     * tv_withdraw_all and tv_withdraw_confirm read the shared secondaryAction and primaryAction
     * views.
     */
    public static final int tv_withdraw_all = R.id.secondaryAction;
    public static final int tv_withdraw_confirm = R.id.primaryAction;
    public static final int verificationEdit = R.id.verificationEdit;
    /**
     * withdrawalRules is account_action_rules under another name.
     */
    public static final int withdrawalRules = R.id.account_action_rules;
    /**
     * withdrawals and withdrawals_tv are one id.
     */
    public static final int withdrawals = R.id.withdrawals_tv;
    public static final int withdrawalsText = R.id.withdrawalsText;
    public static final int withdrawals_tv = R.id.withdrawals_tv;

    private AccountIds() {
    }
}
