/*
 * Builds and runs a permission request: k wraps a Context, f gathers permission names, and g runs
 * e_2 checks that can end it early, then either reports an immediate grant through the callback or
 * passes the request to the handler from a(). Debuggable apps get extra e_2 checks first. The
 * static helpers c and d forward a list to g_2, while h, i and j start the page Intent from f_2,
 * for a result when an Activity is found and as a new task otherwise. The handler c and the fields
 * d and e are static, so all instances share them.
 */
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import java.util.List;

/**
 * 授权申请
 */
public final class h_2 {

    /**
     * 上下文对象
     */
    private final Context a_4;

    /**
     * 权限申请回调处理器
     */
    @Nullable
    private static b c;

    /**
     * Read only through e(), whose value goes to the debug-only e_2.e call.
     */
    private static boolean e;

    /**
     * 是否是 Debug 模式
     */
    private static Boolean d;

    /**
     * 权限列表
     */
    private List<String> b;

    /**
     * 获取权限申请处理器对象
     */
    @NonNull
    static b a() {
        // Built on the first call and cached in the static field, so every h_2 instance shares one
        // handler.
        if (c == null) {
            // Each of the three methods forwards to a static method of a, passing this handler
            // first, then the same activity, callback and list.
            c = new b() {
                @Override
                public void a(FragmentActivity activity, c_2 callback, List permissions, boolean skipRationale) {
                    a.b(this, activity, callback, permissions, skipRationale);
                }

                @Override
                public void b(FragmentActivity activity, c_2 callback, List permissions) {
                    a.c(this, activity, callback, permissions);
                }

                @Override
                public void c(FragmentActivity activity, c_2 callback, List permissions, boolean doNotShowRationale) {
                    a.a(this, activity, callback, permissions, doNotShowRationale);
                }
            };
        }
        return c;
    }

    /**
     * 获取上下文是否是 Debug 模式
     */
    private static boolean b(@NonNull Context context) {
        // Computed from the FLAG_DEBUGGABLE bit on the first call and cached statically, so later
        // calls ignore the context they are given.
        if (d == null) {
            d = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        }
        return d;
    }

    public static boolean c(@NonNull Activity activity, @NonNull List<String> permissions) {
        return g_2.x(activity, permissions);
    }

    public static boolean d(@NonNull Activity activity, String... permissions) {
        // Varargs form: g_2.a turns the array into a list, then c handles it.
        return c(activity, g_2.a(permissions));
    }

    private static boolean e() {
        return e;
    }

    /**
     * 根据权限列表启动对应的页面
     *
     * @param activity    Activity对象
     * @param permissions 权限列表
     */
    public static void h(@NonNull Activity activity, @NonNull List<String> permissions) {
        // The result comes back to this activity's onActivityResult under request code 1025.
        activity.startActivityForResult(f_2.g(activity, permissions), 1025);
    }

    public static void i(@NonNull Activity activity, String... permissions) {
        h(activity, g_2.a(permissions));
    }

    /**
     * 根据权限列表启动对应的页面
     *
     * @param context     上下文对象
     * @param permissions 权限列表
     */
    public static void j(@NonNull Context context, @NonNull List<String> permissions) {
        //获取Activity
        FragmentActivity activity = g_2.d(context);
        // When g_2.d finds a FragmentActivity for the context, the result-returning path through h
        // is used and the plain start below is skipped.
        if (activity != null) {
            h(activity, permissions);
            return;
        }
        Intent intent = f_2.g(context, permissions);
        if (!(context instanceof Activity)) {
            //非 Activity 上下文启动页面需要新任务标记
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 创建一个权限申请的对象
     */
    @NonNull
    public static h_2 k(@NonNull Context context) {
        return new h_2(context);
    }

    private h_2(@NonNull Context context) {
        this.a_4 = context;
    }

    @NonNull
    public h_2 f(@NonNull List<String> permissions) {
        // The first call keeps the caller's list object itself, and later calls addAll into it.
        // For example, f([A]) then f([B]) leaves b as [A, B] inside the first list passed, so that
        // list must accept additions.
        List<String> current = b;
        if (current == null) {
            b = permissions;
        } else {
            current.addAll(permissions);
        }
        return this;
    }

    /**
     * 申请权限
     */
    public void g(@Nullable c_2 callback) {
        Context context = this.a_4;
        if (context == null) {
            return;
        }
        // The first context passed here sets the debug flag for the whole process.
        boolean debuggable = b(context);
        //注意这里是获取Activity对象
        FragmentActivity activity = g_2.d(this.a_4);
        // Either check can end the request with no callback call. Both checks receive the debug
        // flag.
        if (!e_2.a(activity, debuggable)) {
            return;
        }
        if (!e_2.c(b, debuggable)) {
            return;
        }
        //仅在 Debug 模式下做的检查
        if (debuggable) {
            e_2.e(this.a_4, b, e());
            e_2.b(b);
            e_2.f(this.a_4, b);
        }
        // e_2.g runs on every build, unlike the debug-only checks around it, and before the grant
        // test.
        e_2.g(b);
        if (debuggable) {
            e_2.d(this.a_4, b);
        }
        // If g_2.s reports the list as already satisfied, a non-null callback gets the list with
        // true, and the handler is never called.
        if (g_2.s(this.a_4, b)) {
            if (callback != null) {
                callback.a(b, true);
            }
            return;
        }
        // Otherwise the shared handler receives the activity found earlier, the possibly null
        // callback and the list.
        a().b(activity, callback, b);
    }
}
