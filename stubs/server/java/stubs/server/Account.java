package stubs.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Stand-in for the app's backend: one driver account. Money is in fen (1/100 yuan), as the app's
 * beans carry it. {@code profile} holds the driver as the app's UserInfoBean names its fields; an
 * area may keep more of the driver there.
 */
public final class Account {
    public final String id;
    public String phone;
    /** As the app sent it, or plain text from the seed; compare with {@link State#checkPassword}. */
    String password;
    /** Null when the driver has set none. */
    public String payPassword;
    public long balance;
    public long freeze;
    public final JSONObject profile;
    public final JSONArray bankCards;
    /** Set once the driver has proved the old phone with an SMS code (step 1 of a phone change). */
    public boolean phoneChangeAllowed;

    Account(String id, String phone, String password, JSONObject profile, JSONArray bankCards) {
        this.id = id;
        this.phone = phone;
        this.password = password;
        this.profile = profile;
        this.bankCards = bankCards;
    }

    /** The profile as the login answer carries it, with the session token and the push address. */
    JSONObject userInfo(String token, String pushAddress) {
        JSONObject info = profile.clone();
        info.put("id", id);
        info.put("loginName", phone);
        info.put("phoneNo", phone);
        info.put("token", token);
        if (pushAddress != null && pushAddress.indexOf(':') > 0) {
            info.put("wserver", pushAddress.substring(0, pushAddress.lastIndexOf(':')));
            info.put("wsport", Integer.parseInt(pushAddress.substring(pushAddress.lastIndexOf(':') + 1)));
        }
        return info;
    }
}
