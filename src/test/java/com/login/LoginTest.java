/*
 * Robolectric tests of login, registration and password reset that type into the real screens
 * against the stub server. Each test then checks both what the app stored and the server's state.
 * loginScreen() reaches the login screen the way a first start does: the statement is agreed, the
 * launcher runs, and with no account kept it routes to LoginActivity.
 */
package com.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.evriza.base.constants.GlobalData;
import com.evriza.base.helper.SharedPreferenceHelper;
import com.evriza.base.util.RSAUtil;
import com.selvevia.android.callmed.AppHarness;
import com.selvevia.android.callmed.R;
import com.selvevia.android.callmed.ui.home.MainActivity;
import com.selvevia.android.callmed.ui.mine.regauth.RegAuthGuideActivity;

import org.junit.Test;

/** Log in, register, reset a forgotten password; from the login screen the launcher opens. */
public class LoginTest extends AppHarness {
    /**
     * A number with no account on the stub server; the refused-registration test checks it still
     * has none afterwards.
     */
    private static final String NEW_PHONE = "13900000077";

    @Test
    public void logsInWithPhoneAndPassword() {
        LoginActivity login = loginScreen();
        type(login, R.id.nameEt, PHONE);
        type(login, R.id.passwordEt, PASSWORD);
        click(login.findViewById(R.id.clause));
        click(login.findViewById(R.id.login));
        waitUntil(login::isFinishing);

        // The app's token must be the one the server issued for this account, and the phone is
        // saved as the kept account's user name.
        assertEquals(server.state.tokenOf(server.state.accountByPhone(PHONE)), GlobalData.getToken());
        assertEquals(PHONE, GlobalData.getUser().loginName);
        assertEquals(PHONE, SharedPreferenceHelper.getAccountInfo(app()).userName);
        started(MainActivity.class);
    }

    @Test
    public void loginRefusesEmptyOrShortPhoneAndWrongPassword() {
        LoginActivity login = loginScreen();
        // The terms are ticked first, so it is the phone checks that refuse each attempt.
        click(login.findViewById(R.id.clause));
        type(login, R.id.passwordEt, PASSWORD);
        click(login.findViewById(R.id.login));
        // An empty phone is refused at once with a toast, with no waiting.
        assertEquals(app().getString(R.string.phoneEmpty), toast());

        // Seven digits is too short for a phone number.
        type(login, R.id.nameEt, "1390000");
        click(login.findViewById(R.id.login));
        assertEquals(app().getString(R.string.phoneInvalid), toast());

        type(login, R.id.nameEt, PHONE);
        type(login, R.id.passwordEt, "wrong123");
        click(login.findViewById(R.id.login));
        TextView tip = login.findViewById(R.id.loginTipTv);
        // The wrong password's refusal shows in the tip line rather than as a toast, and no token
        // is issued.
        waitUntil(() -> "账号或密码错误".contentEquals(tip.getText()));
        assertNull(server.state.tokenOf(server.state.accountByPhone(PHONE)));
        assertTrue(!login.isFinishing());
    }

    @Test
    public void registersANewDriver() {
        LoginActivity login = loginScreen();
        click(login.findViewById(R.id.register));
        IdentitySelectActivity identity = follow(IdentitySelectActivity.class);
        click(identity.findViewById(R.id.registerCurrentType));
        RegisterActivity register = follow(RegisterActivity.class);
        // The chosen identity is passed on as login_type 1.
        assertEquals(1, register.getIntent().getIntExtra("login_type", 0));

        type(register, R.id.phone_et, NEW_PHONE);
        type(register, R.id.image_code_et, captcha(register, R.id.image_code_iv, null, NEW_PHONE));
        click(register.findViewById(R.id.get_code_bt));
        type(register, R.id.code_et, smsCode(NEW_PHONE));
        type(register, R.id.password_et, "abc123");
        click(register.findViewById(R.id.clause_tv));
        click(register.findViewById(R.id.regist_login_tv));
        waitUntil(register::isFinishing);

        // The server holds a login for the new phone with the RSA-encrypted form of abc123.
        assertNotNull(server.state.findLogin(NEW_PHONE, RSAUtil.encrypt("abc123")));
        assertEquals(NEW_PHONE, GlobalData.getUser().loginName);
        // A new driver is sent to the registration-authentication guide instead of the home
        // screen.
        started(RegAuthGuideActivity.class);
    }

    @Test
    public void registrationRefusesWrongPictureAndSmsCodes() {
        // Opens the register screen directly, with the same extra that the identity screen passes.
        Intent intent = new Intent(app(), RegisterActivity.class).putExtra("login_type", 1);
        RegisterActivity register = open(RegisterActivity.class, intent);
        type(register, R.id.phone_et, NEW_PHONE);
        String right = captcha(register, R.id.image_code_iv, null, NEW_PHONE);
        Drawable first = register.<ImageView>findViewById(R.id.image_code_iv).getBackground();
        // The wrong code is picked to differ from the right one: 0000, or 1111 when 0000 happens
        // to be right.
        type(register, R.id.image_code_et, right.equals("0000") ? "1111" : "0000");
        click(register.findViewById(R.id.get_code_bt));
        waitUntil(() -> app().getString(R.string.auth_code_error).equals(toast()));
        // A wrong picture code stops the SMS code from being sent.
        assertNull(server.state.lastSmsCode(NEW_PHONE));

        type(register, R.id.image_code_et, captcha(register, R.id.image_code_iv, first, NEW_PHONE));
        click(register.findViewById(R.id.get_code_bt));
        // The returned code is discarded; the next line reads the server's last code to choose one
        // that differs from it.
        smsCode(NEW_PHONE);
        // Same method as for the picture code: 000000, or 111111 when 000000 is the real code.
        type(register, R.id.code_et, "000000".equals(server.state.lastSmsCode(NEW_PHONE)) ? "111111" : "000000");
        type(register, R.id.password_et, "abc123");
        click(register.findViewById(R.id.clause_tv));
        click(register.findViewById(R.id.regist_login_tv));
        TextView tip = register.findViewById(R.id.code_tip_tv);
        waitUntil(() -> "短信验证码错误".contentEquals(tip.getText()));
        // The failed registration creates no account for the number.
        assertNull(server.state.accountByPhone(NEW_PHONE));
    }

    @Test
    public void resetsAForgottenPassword() {
        LoginActivity login = loginScreen();
        click(login.findViewById(R.id.forgetPassword));
        RetrievePasswordActivity retrieve = follow(RetrievePasswordActivity.class);
        type(retrieve, R.id.phone_number_et, PHONE);
        type(retrieve, R.id.image_code_et, captcha(retrieve, R.id.image_code_iv, null, PHONE));
        click(retrieve.findViewById(R.id.get_code_bt));
        type(retrieve, R.id.code_et, smsCode(PHONE));
        type(retrieve, R.id.new_password_et, "new456");
        type(retrieve, R.id.new_password_repeat_et, "new457");
        click(retrieve.findViewById(R.id.complete_tv));
        // A mismatched repeat is refused at once with a toast.
        assertEquals(app().getString(R.string.password_not_match), toast());

        type(retrieve, R.id.new_password_repeat_et, "new456");
        click(retrieve.findViewById(R.id.complete_tv));
        waitUntil(retrieve::isFinishing);

        assertNotNull(server.state.findLogin(PHONE, RSAUtil.encrypt("new456")));
        // The reset replaces the password: the new one logs in and the old one no longer does.
        assertNull(server.state.findLogin(PHONE, RSAUtil.encrypt(PASSWORD)));
    }

    /** The login screen as the launcher opens it when no account is kept. */
    private LoginActivity loginScreen() {
        agreeStatement();
        Intent intent = launch();
        // The launcher's intent is opened as it is, so the screen gets the same extras a real
        // start gives it.
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        return open(LoginActivity.class, intent);
    }
}
