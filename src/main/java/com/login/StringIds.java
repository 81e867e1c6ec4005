/*
 * Maps message and title names that the login, register and password screens read to the app's
 * R.string ids. Many pairs look alike, such as phoneEmpty and phone_empty or passwordEmpty and
 * password_empty. Each is its own resource with its own id, so the two names in a pair may show
 * different texts.
 */
package com.login;

import com.selvevia.android.callmed.R;

/** string resources under the names the code of this package reads. */
public final class StringIds {
    /**
     * agreement_not_checked and clauseNotAccepted are separate resources, not aliases.
     */
    public static final int agreement_not_checked = R.string.agreement_not_checked;
    public static final int auth_code_error = R.string.auth_code_error;
    public static final int clauseNotAccepted = R.string.clauseNotAccepted;
    public static final int code_empty = R.string.code_empty;
    public static final int code_error = R.string.code_error;
    public static final int code_send_failed = R.string.code_send_failed;
    public static final int code_sent = R.string.code_sent;
    public static final int code_too_short = R.string.code_too_short;
    /**
     * Text appended to the remaining count while the get-code button waits.
     */
    public static final int countdown_suffix = R.string.countdown_suffix;
    public static final int get_code = R.string.get_code;
    public static final int image_code_empty = R.string.image_code_empty;
    public static final int loginError = R.string.loginError;
    public static final int loginSuccess = R.string.loginSuccess;
    public static final int network_unavailable = R.string.network_unavailable;
    public static final int new_password_empty = R.string.new_password_empty;
    /**
     * The camel-case password messages are separate resources from the snake-case ones further
     * down.
     */
    public static final int passwordEmpty = R.string.passwordEmpty;
    public static final int passwordFormat = R.string.passwordFormat;
    public static final int passwordTooShort = R.string.passwordTooShort;
    /**
     * The snake-case password messages, including the ones for checking that two entries match.
     */
    public static final int password_empty = R.string.password_empty;
    public static final int password_format_invalid = R.string.password_format_invalid;
    public static final int password_invalid = R.string.password_invalid;
    public static final int password_not_match = R.string.password_not_match;
    public static final int password_too_short = R.string.password_too_short;
    /**
     * phoneEmpty and phone_empty, and phoneInvalid and phone_invalid, are distinct pairs.
     */
    public static final int phoneEmpty = R.string.phoneEmpty;
    public static final int phoneInvalid = R.string.phoneInvalid;
    public static final int phone_empty = R.string.phone_empty;
    public static final int phone_invalid = R.string.phone_invalid;
    /**
     * privacyPolicyTitle and privacy_policy are separate resources, as are userProtocolTitle and
     * user_agreement.
     */
    public static final int privacyPolicyTitle = R.string.privacyPolicyTitle;
    public static final int privacy_policy = R.string.privacy_policy;
    public static final int register_success = R.string.register_success;
    public static final int register_title = R.string.register_title;
    public static final int repeat_password_empty = R.string.repeat_password_empty;
    public static final int reset_password_failed = R.string.reset_password_failed;
    public static final int reset_password_success = R.string.reset_password_success;
    public static final int retrieve_password_title = R.string.retrieve_password_title;
    /**
     * sms_code_sent and voice_code_sent tell apart the two ways a code can be sent; code_sent is a
     * third resource.
     */
    public static final int sms_code_sent = R.string.sms_code_sent;
    public static final int userProtocolTitle = R.string.userProtocolTitle;
    public static final int user_agreement = R.string.user_agreement;
    public static final int voice_code_sent = R.string.voice_code_sent;

    /**
     * Not instantiable; the class only holds ids.
     */
    private StringIds() {
    }
}
