/*
 * Gives the string resources of the account screens constants under the names their code passes to
 * getString, setTitle and toasts; each field only copies a generated id.
 */
package com.account;

import com.selvevia.android.callmed.R;

/** string resources under the names the code of this package reads. */
public final class AccountStrings {
    public static final int accountTitle = R.string.accountTitle;
    public static final int account_name_format = R.string.account_name_format;
    public static final int amountPrefix = R.string.amountPrefix;
    public static final int amountSuffix = R.string.amountSuffix;
    public static final int available_balance_format = R.string.available_balance_format;
    /**
     * The bind-card screen toasts this after a card is submitted successfully, just before it
     * returns its result.
     */
    public static final int bank_bind_success = R.string.bank_bind_success;
    /**
     * bank_bind_title and bank_switch_title title the same screen: the switch title when it was
     * started with a current card, the bind title otherwise.
     */
    public static final int bank_bind_title = R.string.bank_bind_title;
    public static final int bank_management_title = R.string.bank_management_title;
    /**
     * Formatted with two arguments, the bank name and then at most the last four characters of the
     * card number, so the resource needs two placeholders in that order.
     */
    public static final int bank_switch_prompt = R.string.bank_switch_prompt;
    public static final int bank_switch_title = R.string.bank_switch_title;
    public static final int codeSentHint = R.string.codeSentHint;
    public static final int daySuffix = R.string.daySuffix;
    public static final int emptyTipSuffix = R.string.emptyTipSuffix;
    public static final int errorToast = R.string.errorToast;
    /**
     * Shown when any of the five bind-card fields is empty after trimming; no request is sent
     * then.
     */
    public static final int formIncomplete = R.string.formIncomplete;
    /**
     * getCodeText is also the name of a view id in AccountIds; the string and the id are separate
     * resources that only share a name.
     */
    public static final int getCodeText = R.string.getCodeText;
    public static final int imageCodeEmpty = R.string.imageCodeEmpty;
    public static final int input_again = R.string.input_again;
    public static final int monthSuffix = R.string.monthSuffix;
    public static final int networkUnavailable = R.string.networkUnavailable;
    public static final int orderFlowAmount = R.string.orderFlowAmount;
    public static final int orderFlowTotal = R.string.orderFlowTotal;
    public static final int passwordLengthHint = R.string.passwordLengthHint;
    public static final int passwordMismatch = R.string.passwordMismatch;
    public static final int phoneEmpty = R.string.phoneEmpty;
    public static final int phoneInvalid = R.string.phoneInvalid;
    public static final int pictureCodeWrong = R.string.pictureCodeWrong;
    public static final int recordRightText = R.string.recordRightText;
    public static final int recordTitle = R.string.recordTitle;
    public static final int requestFailedTip = R.string.requestFailedTip;
    public static final int reset_password = R.string.reset_password;
    public static final int rightTitle = R.string.rightTitle;
    public static final int secondsSuffix = R.string.secondsSuffix;
    public static final int sendingCode = R.string.sendingCode;
    public static final int titleText = R.string.titleText;
    public static final int todayEmptyTip = R.string.todayEmptyTip;
    public static final int withdraw_amount_empty = R.string.withdraw_amount_empty;
    public static final int withdraw_amount_exceed = R.string.withdraw_amount_exceed;
    public static final int withdraw_amount_invalid = R.string.withdraw_amount_invalid;
    public static final int withdraw_amount_zero = R.string.withdraw_amount_zero;
    public static final int withdraw_max_amount_prefix = R.string.withdraw_max_amount_prefix;
    public static final int withdraw_password_empty = R.string.withdraw_password_empty;
    public static final int withdraw_password_error_title = R.string.withdraw_password_error_title;
    public static final int withdraw_success = R.string.withdraw_success;
    public static final int withdrawalRulesTitle = R.string.withdrawalRulesTitle;
    public static final int withdrawals_title = R.string.withdrawals_title;
    public static final int yearSuffix = R.string.yearSuffix;

    private AccountStrings() {
    }
}
