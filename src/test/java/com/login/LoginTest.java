package com.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evriza.base.constants.GlobalData;
import com.evriza.base.helper.SharedPreferenceHelper;
import com.evriza.base.util.RSAUtil;
import com.selvevia.android.callmed.AppHarness;
import com.selvevia.android.callmed.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StandInServer;

/** Jobs 4–6: log in, register, reset a forgotten password; from the login screen the launcher opens. */
public class LoginTest extends AppHarness {
    private static final String NEW_PHONE = "13900000077";

    @Test
    public void logsInWithPhoneAndPassword() {
        LoginActivity login = loginScreen();
        type(login, R.id.nameEt, PHONE);
        type(login, R.id.passwordEt, PASSWORD);
        click(login, R.id.clause);
        click(login, R.id.login);
        waitUntil(login::isFinishing);

        assertEquals(server.state.tokenOf(server.state.accountByPhone(PHONE)), GlobalData.getToken());
        assertEquals(PHONE, GlobalData.getUser().loginName);
        assertEquals(PHONE, SharedPreferenceHelper.getAccountInfo(app()).userName);
        assertStarted("com.selvevia.android.callmed.ui.home.MainActivity");
    }

    @Test
    public void loginRefusesEmptyOrShortPhoneAndWrongPassword() {
        LoginActivity login = loginScreen();
        click(login, R.id.clause);
        type(login, R.id.passwordEt, PASSWORD);
        click(login, R.id.login);
        assertEquals(app().getString(R.string.phoneEmpty), toast());

        type(login, R.id.nameEt, "1390000");
        click(login, R.id.login);
        assertEquals(app().getString(R.string.phoneInvalid), toast());

        type(login, R.id.nameEt, PHONE);
        type(login, R.id.passwordEt, "wrong123");
        click(login, R.id.login);
        TextView tip = login.findViewById(R.id.loginTipTv);
        waitUntil(() -> "账号或密码错误".contentEquals(tip.getText()));
        assertNull(server.state.tokenOf(server.state.accountByPhone(PHONE)));
        assertTrue(!login.isFinishing());
    }

    @Test
    public void registersANewDriver() {
        LoginActivity login = loginScreen();
        click(login, R.id.register);
        IdentitySelectActivity identity = open(IdentitySelectActivity.class, started(IdentitySelectActivity.class));
        click(identity, R.id.registerCurrentType);
        RegisterActivity register = open(RegisterActivity.class, started(RegisterActivity.class));
        assertEquals(1, register.getIntent().getIntExtra("login_type", 0));

        type(register, R.id.phone_et, NEW_PHONE);
        type(register, R.id.image_code_et, captcha(register, R.id.image_code_iv, null, NEW_PHONE, server));
        click(register, R.id.get_code_bt);
        type(register, R.id.code_et, smsCode(NEW_PHONE, server));
        type(register, R.id.password_et, "abc123");
        click(register, R.id.clause_tv);
        click(register, R.id.regist_login_tv);
        waitUntil(register::isFinishing);

        assertNotNull(server.state.findLogin(NEW_PHONE, RSAUtil.encrypt("abc123")));
        assertEquals(NEW_PHONE, GlobalData.getUser().loginName);
        assertStarted("com.selvevia.android.callmed.ui.mine.regauth.RegAuthGuideActivity");
    }

    @Test
    public void registrationRefusesWrongPictureAndSmsCodes() {
        Intent intent = new Intent(app(), RegisterActivity.class).putExtra("login_type", 1);
        RegisterActivity register = open(RegisterActivity.class, intent);
        type(register, R.id.phone_et, NEW_PHONE);
        String right = captcha(register, R.id.image_code_iv, null, NEW_PHONE, server);
        Drawable first = register.<ImageView>findViewById(R.id.image_code_iv).getBackground();
        type(register, R.id.image_code_et, right.equals("0000") ? "1111" : "0000");
        click(register, R.id.get_code_bt);
        waitUntil(() -> app().getString(R.string.auth_code_error).equals(toast()));
        assertNull(server.state.lastSmsCode(NEW_PHONE));

        type(register, R.id.image_code_et, captcha(register, R.id.image_code_iv, first, NEW_PHONE, server));
        click(register, R.id.get_code_bt);
        smsCode(NEW_PHONE, server);
        type(register, R.id.code_et, "000000".equals(server.state.lastSmsCode(NEW_PHONE)) ? "111111" : "000000");
        type(register, R.id.password_et, "abc123");
        click(register, R.id.clause_tv);
        click(register, R.id.regist_login_tv);
        TextView tip = register.findViewById(R.id.code_tip_tv);
        waitUntil(() -> "短信验证码错误".contentEquals(tip.getText()));
        assertNull(server.state.accountByPhone(NEW_PHONE));
    }

    @Test
    public void resetsAForgottenPassword() {
        LoginActivity login = loginScreen();
        click(login, R.id.forgetPassword);
        RetrievePasswordActivity retrieve = open(RetrievePasswordActivity.class, started(RetrievePasswordActivity.class));
        type(retrieve, R.id.phone_number_et, PHONE);
        type(retrieve, R.id.image_code_et, captcha(retrieve, R.id.image_code_iv, null, PHONE, server));
        click(retrieve, R.id.get_code_bt);
        type(retrieve, R.id.code_et, smsCode(PHONE, server));
        type(retrieve, R.id.new_password_et, "new456");
        type(retrieve, R.id.new_password_repeat_et, "new457");
        click(retrieve, R.id.complete_tv);
        assertEquals(app().getString(R.string.password_not_match), toast());

        type(retrieve, R.id.new_password_repeat_et, "new456");
        click(retrieve, R.id.complete_tv);
        waitUntil(retrieve::isFinishing);

        assertNotNull(server.state.findLogin(PHONE, RSAUtil.encrypt("new456")));
        assertNull(server.state.findLogin(PHONE, RSAUtil.encrypt(PASSWORD)));
    }

    /** The login screen as the launcher opens it when no account is kept. */
    private LoginActivity loginScreen() {
        agreeStatement();
        Intent intent = launch();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        return open(LoginActivity.class, intent);
    }

    /** The picture code the screen shows once it has loaded a picture other than {@code before}. */
    public static String captcha(Activity screen, int imageId, Drawable before, String phone, StandInServer server) {
        ImageView image = screen.findViewById(imageId);
        waitUntil(() -> image.getBackground() != null && image.getBackground() != before);
        return server.state.captchaCode(phone);
    }

    /** The SMS code the server sent to the phone. */
    public static String smsCode(String phone, StandInServer server) {
        waitUntil(() -> server.state.lastSmsCode(phone) != null);
        return server.state.lastSmsCode(phone);
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
        waitUntil(() -> true);
    }

    /** Taps a view, then lets the main thread run (the click handlers drop a second tap until it has). */
    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        waitUntil(() -> true);
    }

    /** The text of the last toast the app showed (ToastUtils2 shows its own view). */
    public static String toast() {
        if (ShadowToast.getLatestToast() == null) {
            return null;
        }
        TextView text = ShadowToast.getLatestToast().getView().findViewById(R.id.toastText);
        return text.getText().toString();
    }

    /** The intent of the next activity of this type that the app started. */
    public static Intent started(Class<? extends Activity> type) {
        return assertStarted(type.getName());
    }

    /** Waits until the app has started an activity of this class; skips the others started before it. */
    public static Intent assertStarted(String className) {
        Intent[] found = new Intent[1];
        waitUntil(() -> {
            for (Intent i = shadowOf(app()).getNextStartedActivity(); i != null; i = shadowOf(app()).getNextStartedActivity()) {
                if (className.equals(i.getComponent().getClassName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }
}
