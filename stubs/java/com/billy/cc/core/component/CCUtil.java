package com.billy.cc.core.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Map;

/**
 * Stand-in for the CC library's navigation helper (see {@link CC}): a component opens its screen
 * with the call's params as intent extras, and the screen reads them back. Only the members the
 * app calls.
 */
public class CCUtil {

    public static void navigateTo(CC cc, Class<? extends Activity> activityClass) {
        Context context = cc.getContext();
        Intent intent = new Intent(context, activityClass);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        for (Map.Entry<String, Object> param : cc.getParams().entrySet()) {
            Object value = param.getValue();
            if (value instanceof Parcelable) {
                intent.putExtra(param.getKey(), (Parcelable) value);
            } else if (value instanceof Serializable) {
                intent.putExtra(param.getKey(), (Serializable) value);
            }
        }
        context.startActivity(intent);
    }

    @SuppressWarnings("unchecked")
    public static <T> T getNavigateParam(Activity activity, String key, T defaultValue) {
        Bundle extras = activity.getIntent().getExtras();
        Object value = extras == null ? null : extras.get(key);
        return value == null ? defaultValue : (T) value;
    }
}
