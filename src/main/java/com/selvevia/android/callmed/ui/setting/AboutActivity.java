/*
 * Shows an about screen with the current version label, a four-row item list and actions to check
 * for updates, copy a value, call service and open an app store. ItemActivity supplies the list.
 * initItems fills it in a fixed order and onItemClick dispatches on the same positions, so the two
 * must change together. Both the version label and row 0 lead to checkUpdate. It asks
 * UpdateHelper, then either hands a usable VersionBean to the overlay-permission request or shows
 * that the version is the newest.
 */
package com.selvevia.android.callmed.ui.setting;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.evriza.platform.util.PhoneUtils;
import com.evriza.platform.util.ResourceUtils;
import com.evriza.platform.util.ToastUtils2;
import com.selvevia.android.callmed.R;
import com.selvevia.android.callmed.common.Callback2;
import com.selvevia.android.callmed.common.notification.UpdateHelper;
import com.selvevia.android.callmed.data.api.beans.VersionBean;
import com.selvevia.android.callmed.ui.mine.account.ItemActivity;
import com.selvevia.android.callmed.ui.mine.account.ItemBean;
import com.selvevia.android.callmed.util.CallmeUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AboutActivity extends ItemActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Filled in by AboutActivity_ViewBinding; it is null before binding and again after unbind.
     */
    @BindView(R.id.version)
    TextView mVersionTv;

    @Override
    public View getContentView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8009, new Class[0], View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8009, new Class[0], View.class);
        }
        return inflate(R.layout.activity_about_layout);
    }

    @Override
    public void onContentAdded() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8010, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8010, new Class[0], Void.TYPE);
            return;
        }
        super.onContentAdded();
        // The label is the localized prefix followed directly by the version name, with no
        // separator added.
        String versionText = ResourceUtils.getString(R.string.current_version) + CallmeUtils.getVersionName(this);
        mVersionTv.setText(versionText);
        mVersionTv.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 8017, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 8017, new Class[]{View.class}, Void.TYPE);
                } else {
                    AboutActivity.this.checkUpdate();
                }
            }
        });
    }

    @Override
    public void initItems() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8011, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8011, new Class[0], Void.TYPE);
            return;
        }

        // This order sets the positions onItemClick relies on: 0 update check, 1 declaration text
        // to copy, 2 service phone, 3 store rating.
        addItem(new ItemBean(getString(R.string.vcard), "", true));
        addItem(new ItemBean(getString(R.string.declaration), "exampletravel"));
        String servicePhone = CallmeUtils.getServiceNo();
        addItem(new ItemBean(getString(R.string.contact_phone), servicePhone, true));
        addItem(new ItemBean(true, getString(R.string.praise_5t_one), true));
    }

    @Override
    public void onItemClick(View view, int position) {
        if (PatchProxy.isSupport(new Object[]{view, new Integer(position)}, this, changeQuickRedirect, false, 8013, new Class[]{View.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, new Integer(position)}, this, changeQuickRedirect, false, 8013, new Class[]{View.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        ItemBean item = getItem(position);
        // Positions outside 0 to 3 do nothing.
        switch (position) {
            case 0:
                checkUpdate();
                break;
            case 1:
                // Copies the row's right-hand text, which for row 1 is the text set in initItems.
                copyToClipboard(item.rightText);
                showToast(getString(R.string.copy_success));
                break;
            case 2:
                // Dials the number fetched again from CallmeUtils, not the text shown in the row.
                PhoneUtils.dialPhone(mContext, CallmeUtils.getServiceNo());
                break;
            case 3:
                openMarket();
                break;
        }
    }


    //打开应用市场
    private void openMarket() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8015, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8015, new Class[0], Void.TYPE);
            return;
        }
        String mMobile = Build.MANUFACTURER;//获取手机厂商
        // With no manufacturer name the method stops at a not-found toast without trying any
        // store.
        if (TextUtils.isEmpty(mMobile)) {
            ToastUtils2.showShortRes(this, R.string.not_find_market);
            return;
        }
        // Each vendor branch matches either the exact manufacturer string, compared
        // case-sensitively, or a localized name from resources. Any other manufacturer falls
        // through to the generic market intent.
        if (TextUtils.equals(mMobile, "samsung") || mMobile.contains(ResourceUtils.getString(R.string.samsung))) {
            Uri uri = Uri.parse("http://www.samsungapps.com/appquery/appDetail.as?appId=com.selvevia.android.callmed");
            Intent intent = new Intent();
            // Targets that vendor's store by explicit component; if it is not installed the
            // failure is only printed, with no toast shown.
            intent.setClassName("com.sec.android.app.samsungapps", "com.sec.android.app.samsungapps.Main");
            intent.setData(uri);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        } else if (TextUtils.equals(mMobile, "LeMobile") || mMobile.contains(ResourceUtils.getString(R.string.letv))) {
            Intent intent = new Intent();
            intent.setClassName("com.letv.app.appstore",
                    "com.letv.app.appstore.appmodule.details.DetailsActivity");
            // Opens a details screen by explicit component and action, passing the package to show
            // as the packageName extra.
            intent.setAction("com.letv.app.appstore.appdetailactivity");
            intent.putExtra("packageName", "com.selvevia.android.callmed");
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            Uri uri = Uri.parse("market://details?id=com.selvevia.android.callmed");
            // The generic market URI is left for any installed store to resolve. NEW_TASK is
            // added, and any exception shows the not-found toast.
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                startActivity(intent);
            } catch (Exception e1) {
                ToastUtils2.showShortRes(this, R.string.not_find_market);
            }
        }
    }


    /**
     * 复制到剪切板
     */
    public void copyToClipboard(String text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, false, 8014, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, false, 8014, new Class[]{String.class}, Void.TYPE);
            return;
        }
        // Replaces the primary clip with a plain-text clip that has no label.
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(null, text);
        clipboard.setPrimaryClip(clip);
    }

    private void checkUpdate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8012, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8012, new Class[0], Void.TYPE);
            return;
        }
        // The callback runs when UpdateHelper reports. Its result is cast to VersionBean, so any
        // other non-null type throws ClassCastException.
        UpdateHelper.checkUpdate(this, new Callback2() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResult(Object result) {
                if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, 8019, new Class[]{Object.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false, 8019, new Class[]{Object.class}, Void.TYPE);
                } else {
                    handleVersion((VersionBean) result);
                }
            }

            // Only a bean that reports a new version and carries a non-empty url leads to the
            // overlay-permission request. A null bean, no new version or an empty url all show the
            // newest-version toast.
            public void handleVersion(VersionBean versionBean) {
                if (PatchProxy.isSupport(new Object[]{versionBean}, this, changeQuickRedirect, false, 8018, new Class[]{VersionBean.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{versionBean}, this, changeQuickRedirect, false, 8018, new Class[]{VersionBean.class}, Void.TYPE);
                } else if (versionBean != null && versionBean.hasNewVersion && !TextUtils.isEmpty(versionBean.url)) {
                    UpdateHelper.requestOverlayPermission(AboutActivity.this, versionBean);
                } else {
                    ToastUtils2.showShortRes(AboutActivity.this.getBaseContext(), R.string.current_version_newest);
                }
            }
        });
    }
}
