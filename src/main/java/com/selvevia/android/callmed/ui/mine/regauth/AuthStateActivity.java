/*
 * Shows the authentication-state screen and sends the user back to the main screen. When content
 * is added, it queues a background job that clears the camera image directory. The left view, the
 * submit button and the back key all go through returnToMain. returnToMain starts MainActivity
 * with an auth-submit flag and asks ActivityStack to finish every activity except MainActivity.
 * Each method first asks PatchProxy whether a patch handles the call; if so, it returns the
 * patched result instead of running its own body.
 */
package com.selvevia.android.callmed.ui.mine.regauth;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import butterknife.OnClick;

import com.evriza.base.R;
import com.evriza.platform.base.BaseActivity;
import com.evriza.platform.util.ActivityStack;
import app.core.task.AsyncTaskRunner;
import com.selvevia.android.callmed.ui.home.MainActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class AuthStateActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public View getContentView() {
        // When no patch claims the call, the screen is just the inflated auth-state layout.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7446, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        return inflate(R.layout.activity_auth_state);
    }

    @OnClick({R.id.left_view, R.id.submit})
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7447, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int viewId = view.getId();
        // The binding class attaches this handler only to these two ids, so any other view passed
        // in is ignored.
        if (viewId == R.id.submit || viewId == R.id.left_view) {
            returnToMain();
        }
    }

    @Override
    public void onContentAdded() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7448, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The clearing job is queued each time content is added, not just once per process.
        showCameraPrompt();
    }

    private void showCameraPrompt() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7449, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Clears the camera images off the main thread
        AsyncTaskRunner.getInstance().execute(new AsyncTaskRunner.Job<Object>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Object run(AsyncTaskRunner.TaskContext backgroundTaskContext) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{backgroundTaskContext}, this, changeQuickRedirect, false, 7452, new Class[]{AsyncTaskRunner.TaskContext.class}, Object.class);
                if (result.isSupported) {
                    return result.result;
                }
                // The job yields no value, so null is returned once the directory is cleared.
                CameraActivity.clearImageDir();
                return null;
            }
        });
    }

    private void returnToMain() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7451, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // MainActivity is started before the stack is trimmed, so the main screen exists when this
        // screen and the rest are finished.
        Intent intent = new Intent(this.mContext, MainActivity.class);
        intent.putExtra("bundle_auth_submit", true);
        startActivity(intent);
        ActivityStack.getInstance().finishAllExcept(MainActivity.class);
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(i), keyEvent}, this, changeQuickRedirect, false, 7450, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Back key
        if (i == 4) {
            returnToMain();
        }
        // super still runs after returnToMain, so the default key handling applies to the back key
        // as well.
        return super.onKeyDown(i, keyEvent);
    }
}
