/*
 * Lets the user pick an identity before registering. Each of two buttons opens RegisterActivity
 * and forwards the client_id this screen was started with. The first also forwards the incoming
 * login_type (0 if absent); the second always sends 5. The header and status bar are tinted with
 * the header background color.
 */
package com.login;

import android.content.Intent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.evriza.base.ui.AppThemeActivity;
import com.evriza.platform.util.StatusBarUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 身份选择页面
 *
 */
public class IdentitySelectActivity extends AppThemeActivity {
    /**
     * Static patch redirect checked at the start of each method and listener here; when the proxy
     * reports a call as supported, its result replaces the body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public View getContentView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8482, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        return inflate(LayoutIds.activityIdentitySelect);
    }

    @Override
    public void onContentAdded() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8483, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        StatusBarUtils.init(this);
        setStatusBarBlackFont();
        // mHeadLayout, mLeftIv and mTvTitle are not declared here, so they come from
        // AppThemeActivity and are styled once the content has been added.
        mHeadLayout.setBackgroundColor(ContextCompat.getColor(this, ColorIds.headerBackground));
        mLeftIv.setImageResource(DrawableIds.backIcon);
        mTvTitle.setTextColor(ContextCompat.getColor(this, ColorIds.titleText));

        findViewById(IdRes.registerCurrentType).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Inside the listener, this is the listener itself, so the proxy call is keyed on
                // it while still reading the activity's static redirect.
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8485, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                Intent intent = new Intent(IdentitySelectActivity.this, RegisterActivity.class);
                intent.putExtra("client_id", IdentitySelectActivity.this.getIntent().getStringExtra("client_id"));
                // getIntExtra yields 0 when the launching intent carries no login_type.
                intent.putExtra("login_type", IdentitySelectActivity.this.getIntent().getIntExtra("login_type", 0));
                startActivity(intent);
            }
        });
        findViewById(IdRes.registerTypeFive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8486, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                Intent intent = new Intent(IdentitySelectActivity.this, RegisterActivity.class);
                intent.putExtra("client_id", IdentitySelectActivity.this.getIntent().getStringExtra("client_id"));
                // A fixed type of 5 is sent, whatever login_type this screen received.
                intent.putExtra("login_type", 5);
                startActivity(intent);
            }
        });
    }

    @Override
    public int getStatusBarColor() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8484, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Uses the same color as the header background, so the status bar and header match.
        return ContextCompat.getColor(getApplicationContext(), ColorIds.headerBackground);
    }
}
