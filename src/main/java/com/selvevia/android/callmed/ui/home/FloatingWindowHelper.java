/*
 * Shows a small draggable overlay window over other apps through EasyFloat, but only once the
 * overlay permission is held. checkAndShow is the entry point: with permission it shows the window
 * at once, otherwise it raises a prompt dialog whose Setting button starts an AndPermission
 * overlay request, and that request's result callbacks recheck the permission before showing. The
 * floatingShown flag limits the window to one creation per instance. The title views are captured
 * when the layout inflates and are later updated by refreshTexts according to
 * GlobalData.isDriving(). The close button is routed to this object's onClick, so subclasses
 * supply that handler.
 */
package com.selvevia.android.callmed.ui.home;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.R;

import com.evriza.base.constants.GlobalData;
import com.evriza.platform.common.popup.CommonDialog;
import com.evriza.platform.util.NetworkUtils;
import com.lzf.easyfloat.EasyFloat;
import com.lzf.easyfloat.anim.AppFloatDefaultAnimator;
import com.lzf.easyfloat.anim.DefaultAnimator;
import com.lzf.easyfloat.enums.ShowPattern;
import com.lzf.easyfloat.enums.SidePattern;
import com.lzf.easyfloat.interfaces.OnDisplayHeight;
import com.lzf.easyfloat.interfaces.OnFloatCallbacks;
import com.lzf.easyfloat.interfaces.OnInvokeView;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;
import com.yanzhenjie.permission.overlay.OverlayRequest;

/**
 * 悬浮窗帮助类
 */
public abstract class FloatingWindowHelper implements View.OnClickListener {

    /**
     * Null until EasyFloat inflates the layout and runs the invoke callback, so refreshTexts has
     * nothing to update before the window is first built.
     */
    TextView titleView, subtitleView;

    /**
     * The permission prompt while it is open; its dismiss listener clears it so a later call can
     * build a new one.
     */
    private CommonDialog dialog;
    /**
     * Set to true just before the window is built and never reset here, so showFloatingWindow runs
     * its body at most once per helper.
     */
    private boolean floatingShown;

    public static class EmptyHolder {

    }

    /**
     * 检查是否有权限，没有则弹窗提示申请
     */
    public void checkAndShow(Activity activity) {
        if (canDrawOverlays(activity)) {
            showFloatingWindow(activity);
            return;
        }
        // Keeps repeated calls, for example on each resume, from stacking a second prompt on top
        // of one already showing.
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        dialog = new CommonDialog(activity, com.evriza.base.R.string.permission_system_alert_window_content, "");
        dialog.setPositiveButton(com.evriza.base.R.string.setting, () -> {
            requestOverlayPermission(activity);
            dialog.dismiss();
        });
        dialog.setNegativeButton(com.evriza.base.R.string.cancel, () -> dialog.dismiss());
        // The lambda parameter shadows the field, hence this.dialog; both buttons close through
        // dismiss(), so the field is cleared however the dialog closes.
        dialog.setOnDismissListener(dialog -> {
            this.dialog = null;
        });
        // A failure to show is only printed; isShowing() then stays false, so the next call still
        // builds a fresh dialog.
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void requestOverlayPermission(Activity activity) {
        OverlayRequest alertWindowJSR = AndPermission.with(activity).overlay();
        // The rationale step shows no extra UI and calls execute() straight away, continuing to
        // the system overlay settings.
        alertWindowJSR.rationale(new Rationale() {
            @Override
            public void showRationale(Context context, Object o, RequestExecutor excuteResult) {
                grant(context, (Void) o, excuteResult);
            }

            public void grant(Context context, Void data, RequestExecutor excuteResult) {
                excuteResult.execute();
            }
        });
        // Both the denied and the granted callbacks ignore which branch fired and recheck
        // canDrawOverlays, showing the window only if the permission is now actually held.
        alertWindowJSR.onDenied(new Action() {
            @Override
            public void onAction(Object o) {
                deny((Void) o);
            }

            public void deny(Void data) {
                if (canDrawOverlays(activity)) {
                    showFloatingWindow(activity);
                }
            }
        });
        alertWindowJSR.onGranted(new Action() {
            @Override
            public void onAction(Object o) {
                deny((Void) o);
            }

            public void deny(Void data) {
                if (canDrawOverlays(activity)) {
                    showFloatingWindow(activity);
                }
            }
        });
        alertWindowJSR.start();
    }

    /**
     * 判断是否具有悬浮窗权限
     */
    public static boolean canDrawOverlays(Context context) {
        // Starts as true, so on API levels below 23, or when no AppOpsManager is returned, the
        // method reports true without checking.
        boolean allowed = true;
        if (Build.VERSION.SDK_INT >= 23) {
            AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            // checkOpNoThrow returns a mode where 0 is MODE_ALLOWED; any other mode, such as
            // ignored or default, counts as not allowed.
            if (appOpsManager != null && appOpsManager.checkOpNoThrow("android:system_alert_window",
                    android.os.Process.myUid(), context.getPackageName()) != 0) {
                allowed = false;
            }
        }
        return allowed;
    }

    private void showFloatingWindow(final Activity activity) {
        if (floatingShown) return;

        floatingShown = true;
        EasyFloat.Builder builder = EasyFloat.with(activity);
        builder.setLayout(2131493186, new OnInvokeView() {
            @Override
            public void invoke(View view) {
                // Tapping the icon brings the activity's task back to the foreground together with
                // the home stack.
                view.findViewById(R.id.icon).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ActivityManager activityManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
                        activityManager.moveTaskToFront(activity.getTaskId(), ActivityManager.MOVE_TASK_WITH_HOME);
                    }
                });
                titleView = view.findViewById(R.id.text1);
                subtitleView = view.findViewById(R.id.text2);
                // The close button is handled by this helper's onClick, which the abstract class
                // leaves to its subclass.
                view.findViewById(R.id.close).setOnClickListener(FloatingWindowHelper.this);
            }
        });
        // BACKGROUND makes EasyFloat display the window only while the app is in the background.
        builder.setShowPattern(ShowPattern.BACKGROUND);
        // After a drag ends, the window snaps to the nearer left or right edge.
        builder.setSidePattern(SidePattern.RESULT_HORIZONTAL);
        builder.setDragEnable(true);
        builder.hasEditText(false);
        // The vertical start is half the screen height, e.g. 960 on a 1920-pixel screen; gravity
        // END|CENTER is set on the next line as well.
        builder.setLocation(0, NetworkUtils.getScreenHeight(activity) / 2);
        builder.setGravity(Gravity.END | Gravity.CENTER, 0, 0);
        builder.setMatchParent(false, false);
        builder.setAnimator(new DefaultAnimator());
        builder.setAppFloatAnimator(new AppFloatDefaultAnimator());
        // EasyFloat measures the usable height from the resources' heightPixels rather than from
        // its own logic.
        builder.setDisplayHeight(new OnDisplayHeight() {
            @Override
            public int getDisplayRealHeight(Context context) {
                DisplayMetrics dis = context.getResources().getDisplayMetrics();
                return dis.heightPixels;
            }
        });
        builder.registerCallbacks(new OnFloatCallbacks() {
            @Override
            public void touchEvent(View view, MotionEvent event) {

            }

            @Override
            public void drag(View view, MotionEvent event) {

            }

            @Override
            public void dragEnd(View view) {

            }

            @Override
            public void hide(View view) {

            }

            @Override
            public void dismiss() {

            }

            @Override
            public void createdResult(boolean isCreated, String msg, View view) {

            }

            @Override
            public void show(View view) {

            }
        });
        builder.show();
    }

    /**
     * Reports whether the window was ever requested, not whether it is visible now, since the flag
     * is never cleared.
     */
    public boolean isFloatingWindowShown() {
        return floatingShown;
    }

    public void refreshTexts() {
        if (titleView == null) return;

        // The driving state picks which pair of string resources fills the title and subtitle.
        if (GlobalData.isDriving()) {
            titleView.setText(2131755611);
            subtitleView.setText(2131755769);
        } else {
            titleView.setText(2131755985);
            subtitleView.setText(2131755610);
        }
    }
}
