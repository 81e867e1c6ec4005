/*
 * Tests the account-safety actions reached from the settings screen of a driver who is already
 * logged in: logging out, changing the login password, and rebinding the account to a new phone.
 * Each test reaches its screen by tapping rows of the settings and account-safe RecyclerViews
 * through row(), then follows the screen started next. It checks the outcome both on the stub
 * server's accounts and logins and on the app's GlobalData and stored account info.
 */
package com.selvevia.android.callmed.ui.mine.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evriza.base.constants.GlobalData;
import com.login.LoginActivity;
import com.evriza.base.helper.SharedPreferenceHelper;
import com.evriza.base.util.RSAUtil;
import com.selvevia.android.callmed.AppHarness;
import com.selvevia.android.callmed.R;
import com.selvevia.android.callmed.ui.setting.SettingsActivity;

import org.junit.Test;

import stubs.server.Account;

/** Log out, change the login password, change the bound phone; from the settings screen. */
public class AccountSafetyTest extends AppHarness {
    /**
     * The phone number the account is moved to.
     */
    private static final String NEW_PHONE = "13900000088";

    @Test
    public void logsOut() {
        SettingsActivity settings = settings();
        // The account is fetched before logging out, because tokenOf looks the token up by
        // account.
        Account driver = server.state.accountByPhone(PHONE);
        click(settings.findViewById(R.id.logout));
        waitUntil(settings::isFinishing);

        assertNull(server.state.tokenOf(driver));
        assertNull(GlobalData.getUser());
        // After logout the stored account info keeps an empty user name, not null.
        assertEquals("", SharedPreferenceHelper.getAccountInfo(app()).userName);
        started(LoginActivity.class);
    }

    @Test
    public void changesTheLoginPassword() {
        row(accountSafe(), 0);
        EditPasswordActivity edit = follow(EditPasswordActivity.class);
        // A wrong old password is rejected by the server, so the tip appears asynchronously and is
        // awaited.
        type(edit, R.id.old_password_edit, "drive124");
        type(edit, R.id.new_password_edit, "new789");
        type(edit, R.id.new_password_repeat_edit, "new789");
        click(edit.findViewById(R.id.confirm_tt));
        TextView tip = edit.findViewById(R.id.input_tip_tt);
        waitUntil(() -> "原密码错误".contentEquals(tip.getText()));

        type(edit, R.id.old_password_edit, PASSWORD);
        type(edit, R.id.new_password_repeat_edit, "new780");
        click(edit.findViewById(R.id.confirm_tt));
        // A mismatched repeat is caught on the screen itself, so the tip is asserted at once, with
        // no wait.
        assertEquals(app().getString(R.string.password_input_is_inconsistent), tip.getText().toString());

        type(edit, R.id.new_password_repeat_edit, "new789");
        click(edit.findViewById(R.id.confirm_tt));
        waitUntil(edit::isFinishing);
        // Stored logins are matched by their RSA-encrypted password. The new password must match
        // and the old one must no longer match.
        assertNotNull(server.state.findLogin(PHONE, RSAUtil.encrypt("new789")));
        assertNull(server.state.findLogin(PHONE, RSAUtil.encrypt(PASSWORD)));
    }

    @Test
    public void changesTheBoundPhone() {
        row(accountSafe(), 1);
        PhoneChangeActivity change = follow(PhoneChangeActivity.class);
        // The current phone appears masked, with only its first three and last four digits shown.
        assertEquals("139****0001", ((TextView) change.findViewById(R.id.tv_phone)).getText().toString());
        click(change.findViewById(R.id.next_btn));

        PhoneVerifyActivity old = follow(PhoneVerifyActivity.class);
        type(old, R.id.et_image_code, captcha(old, R.id.iv_image_code, null, PHONE));
        click(old.findViewById(R.id.tv_get_verify_code));
        type(old, R.id.et_verify_code, smsCode(PHONE));
        click(old.findViewById(R.id.tv_verify_now));
        // Verifying the old phone closes that screen and starts a second verify screen for the new
        // number.
        waitUntil(old::isFinishing);

        PhoneVerifyActivity fresh = follow(PhoneVerifyActivity.class);
        // The second screen is told it is the new-phone step by the extra "entry" set to 2.
        assertEquals(2, fresh.getIntent().getIntExtra("entry", 0));
        type(fresh, R.id.et_phone, NEW_PHONE);
        type(fresh, R.id.et_image_code, captcha(fresh, R.id.iv_image_code, null, NEW_PHONE));
        click(fresh.findViewById(R.id.tv_get_verify_code));
        type(fresh, R.id.et_verify_code, smsCode(NEW_PHONE));
        click(fresh.findViewById(R.id.tv_verify_now));
        // Completing the rebind clears the logged-in user, which is the signal that the change
        // went through.
        waitUntil(() -> GlobalData.getUser() == null);

        // The login moves to the new phone and keeps the same password, and the old phone no
        // longer has an account.
        assertNotNull(server.state.findLogin(NEW_PHONE, RSAUtil.encrypt(PASSWORD)));
        assertNull(server.state.accountByPhone(PHONE));
        started(LoginActivity.class);
    }

    /** The settings screen of the driver the launcher logged in. */
    private SettingsActivity settings() {
        loggedIn();
        return open(SettingsActivity.class, new Intent(app(), SettingsActivity.class));
    }

    private AccountSafeActivity accountSafe() {
        // Row 0 of the settings list is the account-safety entry.
        row(settings(), 0);
        return follow(AccountSafeActivity.class);
    }

    /** Taps a row of the screen's item list. */
    private static void row(Activity screen, int position) {
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        // getChildAt indexes only the children that have been laid out, so the wait ensures the
        // row at the given position exists before it is tapped.
        waitUntil(() -> list.getChildCount() > position);
        list.getChildAt(position).performClick();
    }
}
