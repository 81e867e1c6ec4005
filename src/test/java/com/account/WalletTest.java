/*
 * Robolectric tests that drive the wallet through real clicks against the stub server, then check
 * both the screens and the server state those clicks changed. Amounts in server state are in fen.
 * The seed driver has a balance of 128800 (shown as 1288.00), 1200.00 withdrawable and two
 * withdrawal rows. account() and withdrawals() walk the navigation the tests share. driver() reads
 * the seed account by PHONE, so a test can change it before the screens load it.
 */
package com.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.evriza.base.util.RSAUtil;
import com.selvevia.android.callmed.AppHarness;
import com.selvevia.android.callmed.ui.home.MainActivity;
import com.selvevia.android.callmed.ui.mine.basic.UserPersonalActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import stubs.server.Account;

/** The wallet, opened from the personal centre through the CC component "account". */
public class WalletTest extends AppHarness {

    @Test
    public void showsBalanceAndThisMonthsOtherIncome() {
        // The row is added before any screen opens, so the wallet's this-month figure includes it.
        // 650 fen shows as 6.50.
        otherIncomeNow(650);
        AccountActivity account = account();
        assertEquals("我的账户", account.getIntent().getStringExtra("title"));
        assertEquals("1288.00", text(account, R.id.account_balance_tv));
        // Polls because this figure may appear after account() has returned.
        waitUntil(() -> "6.50".equals(text(account, R.id.third_cash_tv)));
    }

    @Test
    public void bindsACardBeforeTheFirstWithdrawalThenChangesIt() {
        // With no card, the withdraw button leads to binding a card first.
        driver().bankCards.clear();
        AccountActivity account = account();
        // Clicks only after the verifyWithdraw request has gone out, and a further 300 ms after
        // that.
        waitUntil(() -> server.requests().contains("POST /api/driver/verifyWithdraw"));
        pause(300);
        account.findViewById(R.id.withdrawals_tv).performClick();
        BankBindCardActivity bind = follow(BankBindCardActivity.class);
        assertEquals(View.VISIBLE, bind.findViewById(R.id.bank_bind_tips).getVisibility());
        type(bind, R.id.account_name_et, "张伟");
        type(bind, R.id.identity_no_et, "110101199001010011");
        type(bind, R.id.bank_account_no_et, "6225880000001111");
        type(bind, R.id.bank_phone_et, PHONE);
        bind.findViewById(R.id.bind_card_click_area).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.bank_name_search) != null);
        Dialog banks = ShadowDialog.getLatestDialog();
        ((EditText) banks.findViewById(R.id.bank_name_search)).setText("zs");
        ListView names = banks.findViewById(R.id.bank_name_list);
        assertEquals(1, names.getAdapter().getCount());
        names.performItemClick(null, 0, 0);
        assertEquals("招商银行", text(bind, R.id.bank_name_et));
        bind.findViewById(R.id.commit_tv).performClick();
        waitUntil(bind::isFinishing);
        // Checked after the bind screen finishes, by which point the server holds the new card.
        assertEquals("6225880000001111", driver().bankCards.getJSONObject(0).getString("bankCardNo"));
        // Robolectric does not pass results between activities by itself, so this hands the bind
        // screen's result to the wallet.
        shadowOf(account).receiveResult(bind.getIntent(), Activity.RESULT_OK, shadowOf(bind).getResultIntent());

        account.findViewById(R.id.bank_entrance_tv).performClick();
        BankManagementActivity management = follow(BankManagementActivity.class);
        waitUntil(() -> management.findViewById(R.id.card_no_tv) != null);
        // The management list masks the card number to its first four and last four digits, so
        // 6225880000001111 shows as 6225 **** **** 1111.
        assertEquals("6225 **** **** 1111", text(management, R.id.card_no_tv));
        management.findViewById(R.id.bank_footer_layout).performClick();
        BankBindCardActivity change = follow(BankBindCardActivity.class);
        assertEquals(View.VISIBLE, change.findViewById(R.id.bank_switch_bind_tips).getVisibility());
        // The change-card screen names the current card's bank and its last four digits.
        assertTrue(text(change, R.id.prompt_switch_card).contains("招商银行（尾号1111）"));
    }

    @Test
    public void withdrawsToTheCardAndTheBalanceFalls() {
        AccountActivity account = account();
        // 33.3 yuan is 3330 fen, which is within the 1200.00 that can be withdrawn.
        WithdrawalsActivity withdraw = withdrawals(account, "33.3");
        assertTrue(text(withdraw, R.id.cardNumberTv).startsWith("6222 ****"));
        password(R.id.password_input_view, "135790");
        waitUntil(withdraw::isFinishing);
        // 128800 − 3330 = 125470 fen.
        assertEquals(125470, driver().balance);
        // Index 2 is the new row after the two seeded withdrawals, and it is still in its initial
        // status.
        assertEquals("INIT", ((JSONObject) server.state.table("withdrawals").get(2)).getString("status"));
        shadowOf(account).receiveResult(withdraw.getIntent(), Activity.RESULT_OK, shadowOf(withdraw).getResultIntent());
        // Once the result is handed back, the wallet shows 1200.00 − 33.30 = 1166.70.
        assertEquals("1166.70", text(account, R.id.can_withdraw_tv));
    }

    @Test
    public void refusesAWrongPaymentPasswordAndAnAmountAboveTheBalance() {
        WithdrawalsActivity withdraw = withdrawals(account(), "100");
        password(R.id.password_input_view, "111111");
        waitUntil(() -> "支付密码错误".equals(dialogText(R.id.tv_dialog_title)));
        // Freezing 128000 of the 128800 fen balance before the dialog is confirmed is what turns
        // the second, correct password into the insufficient-balance toast.
        driver().freeze = 128000;
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        password(R.id.password_input_view, "135790");
        waitUntil(() -> "可提现余额不足".equals(toast()));
        // Neither attempt moved money or added a withdrawal row, and the screen stays open for
        // another try.
        assertEquals(128800, driver().balance);
        assertEquals(2, server.state.table("withdrawals").size());
        assertFalse(withdraw.isFinishing());
    }

    @Test
    public void setsThePaymentPasswordWhenNoneIsSet() {
        // A driver with no payment password gets a prompt to set one instead of the password
        // dialog.
        driver().payPassword = null;
        withdrawals(account(), "100");
        waitUntil(() -> "您还未设置支付密码".equals(dialogText(R.id.tv_dialog_title)));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        PaymentPasswordActivity pay = follow(PaymentPasswordActivity.class);
        // The name field shows the account name masked down to its last character.
        waitUntil(() -> "*伟".equals(text(pay, R.id.nameEdit)));
        type(pay, R.id.imageCodeEdit, captcha(pay, R.id.imageCodeImage, null, PHONE));
        pay.findViewById(R.id.getCodeText).performClick();
        type(pay, R.id.verificationEdit, smsCode(PHONE));
        pay.findViewById(R.id.confirmText).performClick();
        password(R.id.passwordInputId, "246810");
        // The first entry only records the password; the second entry must match it.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogConfirmId).performClick();
        password(R.id.passwordInputId, "246811");
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogConfirmId).performClick();
        assertEquals("两次输入的密码不一致", dialogText(R.id.dialogErrorId));
        // A mismatch stores nothing on the server.
        assertNull(driver().payPassword);
        password(R.id.passwordInputId, "246810");
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogConfirmId).performClick();
        waitUntil(pay::isFinishing);
        // The check takes the RSA-encrypted form of the password.
        assertTrue(server.state.checkPayPassword(driver(), RSAUtil.encrypt("246810")));
    }

    @Test
    public void listsWithdrawalRecordsNewestFirst() {
        AccountActivity account = account();
        account.findViewById(R.id.right_view).performClick();
        RecordActivity records = follow(RecordActivity.class);
        waitUntil(() -> records.findViewById(R.id.applyText) != null);
        // The first row is the newest withdrawal: 100.0 yuan, which failed.
        assertEquals("提现100.0元", text(records, R.id.withdrawalsText));
        assertEquals("提现失败", text(records, R.id.applyText));
    }

    @Test
    public void showsTheOtherIncomeFlowOfTheMonth() {
        otherIncomeNow(650);
        account().findViewById(R.id.third_account_rl).performClick();
        OrderFlowActivity flow = follow(OrderFlowActivity.class);
        // the list, the running total and the month's sum are three answers that come in any order
        waitUntil(() -> flow.findViewById(R.id.orderAmountTv) != null && !text(flow, R.id.u).isEmpty()
                && !"本月合计：¥0".equals(text(flow, R.id.M)));
        assertEquals("+6.50元", text(flow, R.id.orderAmountTv));
        // u holds the running total, 31.50, which counts more than this one row. E counts this
        // month's rows (one), and M sums them to 6.50.
        assertEquals("31.50", text(flow, R.id.u));
        assertEquals("共1笔", text(flow, R.id.E));
        assertEquals("本月合计：¥6.50", text(flow, R.id.M));
    }

    /** The wallet as the personal centre (the home screen's avatar) opens it from its first row, once its balance has loaded. */
    private AccountActivity account() {
        MainActivity main = home();
        main.findViewById(R.id.left_view).performClick();
        UserPersonalActivity centre = follow(UserPersonalActivity.class);
        RecyclerView rows = centre.findViewById(R.id.recyclerview);
        waitUntil(() -> rows.getChildCount() > 0);
        rows.getChildAt(0).performClick();
        AccountActivity account = follow(AccountActivity.class);
        // Returns only once the withdrawable balance from the seed, 1200.00, has loaded, so
        // callers can click right away.
        waitUntil(() -> "1200.00".equals(text(account, R.id.can_withdraw_tv)));
        return account;
    }

    /** The withdrawal screen with an amount entered and confirmed. */
    private WithdrawalsActivity withdrawals(AccountActivity account, String amount) {
        waitUntil(() -> account.findViewById(R.id.withdrawals_tv).getVisibility() == View.VISIBLE);
        account.findViewById(R.id.withdrawals_tv).performClick();
        WithdrawalsActivity withdraw = follow(WithdrawalsActivity.class);
        // The wallet passes its withdrawable figure to the withdrawal screen as a string extra.
        assertEquals("1200.00", withdraw.getIntent().getStringExtra("effectBalance"));
        // The bank info row appears once the card has loaded, and the amount is typed only after
        // that.
        waitUntil(() -> withdraw.findViewById(R.id.bankInfoRl).getVisibility() == View.VISIBLE);
        type(withdraw, R.id.moneyEt, amount);
        // Confirming the amount opens the payment-password dialog or, when no password is set, the
        // prompt to set one.
        withdraw.findViewById(R.id.primaryAction).performClick();
        return withdraw;
    }

    /** Types a password into the showing dialog's password view. */
    private static void password(int id, String digits) {
        // Dialogs appear asynchronously, so this waits until the latest dialog contains the wanted
        // view.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(id) != null);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(id)).setText(digits);
        waitUntil(() -> true);
    }

    private static String dialogText(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = dialog == null ? null : dialog.findViewById(id);
        // Returns null while there is no dialog or no such view, so polling with
        // "text".equals(dialogText(...)) just keeps waiting.
        return view == null ? null : ((TextView) view).getText().toString();
    }

    private Account driver() {
        // Looked up on each call, so every use sees the server's current record for PHONE.
        return server.state.accountByPhone(PHONE);
    }

    /** An other-income (帮忙费) row of this month for the seed driver. */
    private void otherIncomeNow(int fen) {
        JSONObject row = new JSONObject();
        row.put("id", 90009);
        row.put("driverId", driver().id);
        row.put("no", "H-now");
        row.put("orderSource", 1);
        row.put("amount", fen);
        // The current time places the row in this month, which the wallet's month figures need.
        row.put("date", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        server.state.table("otherPayments").add(row);
    }
}
