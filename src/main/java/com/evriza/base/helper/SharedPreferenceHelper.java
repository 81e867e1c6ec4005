/*
 * Stores and loads the login account (user name, password, token and serialized user info) in the
 * private "login" preferences file. getAccountInfo reads all four keys and defaults each missing
 * one to an empty string. saveAccountInfo overwrites all four together, while updateUserInfo
 * changes only the token and user info. Writes go through apply, so memory updates at once and the
 * disk write happens asynchronously.
 */
package com.evriza.base.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.evriza.base.data.api.bean.UserInfoBean;
import com.evriza.platform.util.JsonUtils;
import com.evriza.platform.util.NetworkUtils;

import java.io.Serializable;

public class SharedPreferenceHelper {
    private static final String KEY_CONFIG_LOGIN = "login";
    public static final String KEY_USER_NAME = "user_name";
    public static final String KEY_USER_PWD = "password";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_USER_INFO = "user_info";
    
    /**
     * Value holder mirroring the four stored strings; userInfo carries the UserInfoBean in its
     * JSON-serialized form.
     */
    public static class Account implements Serializable {
        public String userName;
        public String userPwd;
        public String token;
        public String userInfo;
    }

    public static Account getAccountInfo(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(KEY_CONFIG_LOGIN,
                Context.MODE_PRIVATE);
        Account account = new Account();
        account.userName = preferences.getString(KEY_USER_NAME, "");
        account.userPwd = preferences.getString(KEY_USER_PWD, "");

        account.token = preferences.getString(KEY_TOKEN, "");
        account.userInfo = preferences.getString(KEY_USER_INFO, "");
        return account;
    }

    public static void saveAccountInfo(Context context, Account info) {
        SharedPreferences preferences = context.getSharedPreferences(KEY_CONFIG_LOGIN,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Passing a null field to putString removes that key, so a later getAccountInfo returns ""
        // for it.
        editor.putString(KEY_USER_NAME, info.userName);
        editor.putString(KEY_USER_PWD, info.userPwd);
        editor.putString(KEY_TOKEN, info.token);
        editor.putString(KEY_USER_INFO, info.userInfo);
        editor.apply();
    }

    public static void updateUserInfo(Context context, String token, UserInfoBean info) {
        SharedPreferences preferences = context.getSharedPreferences(KEY_CONFIG_LOGIN,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // A null or empty token leaves the stored token unchanged, so callers can refresh the user
        // info alone.
        if (!TextUtils.isEmpty(token)) {
            editor.putString(KEY_TOKEN, token);
        }
        //如果为null则置空
        editor.putString(KEY_USER_INFO, info == null ? "" : JsonUtils.toJson(info));
        editor.apply();
    }

    private SharedPreferences getCmSharedPreferences(Context context, String key) {
        // On SDK versions above 8, MODE_MULTI_PROCESS is requested so the file is reloaded when
        // fetched again; otherwise plain private mode is used.
        if (NetworkUtils.getSdkVersion() > 8) {
            return context.getSharedPreferences(key, Context.MODE_MULTI_PROCESS);
        } else {
            return context.getSharedPreferences(key, Context.MODE_PRIVATE);
        }
    }
}
