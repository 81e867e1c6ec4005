/*
 * Settings screen that puts eight fixed menu rows into a fragment and sends each tap by its index.
 * Two rows run actions here: index 1 checks the driver's face verification state over the network,
 * and index 4 lists cached files in a bottom sheet for sharing. The other rows start an activity
 * chosen by index, with the row text passed as the title extra. The logout button either logs out
 * locally at once or first fetches account info from the server, depending on whether a token and
 * a user are present.
 */
package com.selvevia.android.callmed.ui.setting;

import android.content.ComponentName;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.OnClick;

import com.evriza.base.constants.GlobalData;
import com.evriza.base.data.api.bean.UserInfoBean;
import com.evriza.base.ui.AppThemeActivity;
import com.evriza.network.callback.ResultBean;
import com.evriza.platform.util.CacheManager;
import com.evriza.platform.util.ToastUtils2;
import com.evriza.push.gms.GmsServiceHelper;
import com.selvevia.android.callmed.R;
import com.selvevia.android.callmed.data.repository.AccountService;
import com.selvevia.android.callmed.data.repository.DriverApi;
import com.selvevia.android.callmed.util.CallmeUtils;
import com.selvevia.android.callmed.util.FileShareHelper;
import com.selvevia.android.callmed.ui.mine.account.AccountSafeActivity;
import com.selvevia.android.callmed.ui.mine.account.ItemBean;
import com.selvevia.android.callmed.ui.mine.account.ItemFragment;
import com.selvevia.android.callmed.ui.mine.account.LegalRulesActivity;
import com.selvevia.android.callmed.ui.mine.account.OnItemClickListener;
import com.selvevia.android.callmed.ui.mine.basic.ListenerOrderActivity;
import com.selvevia.android.callmed.ui.mine.face.DFaceResultActivity;
import com.selvevia.android.callmed.ui.mine.face.DriverFaceBean;
import com.selvevia.android.callmed.ui.mine.face.FaceSdkHelper;
import app.net.callback.ResultCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 系统设置页面
 */

public class SettingsActivity extends AppThemeActivity {

    @Override
    public View getContentView() {
        return inflate(R.layout.activity_system_settings);
    }

    @Override
    public void onContentAdded() {
        initItemList();
    }

    /**
     * The order in which items are added fixes the indexes used by the click handler; inserting or
     * moving a row means updating every position check below.
     */
    public void initItemList() {

        setTitle(R.string.sys_settings);

        ItemBean item1 = new ItemBean(true, getString(R.string.acc_account_security), true);
        ItemBean item2 = new ItemBean(getString(R.string.audit_status_face), true);
        ItemBean item3 = new ItemBean(true, getString(R.string.driving_settings), true);
        ItemBean item4 = new ItemBean(getString(R.string.voice_prompt), true);
        ItemBean item5 = new ItemBean(getString(R.string.mine_clean_cache), true);
        ItemBean item6 = new ItemBean(getString(R.string.permission_mgr), true);
        ItemBean item7 = new ItemBean(true, getString(R.string.settings_legal_rules), true);
        ItemBean item8 = new ItemBean(getString(R.string.about_us), true);
        final List<ItemBean> items = new ArrayList<>();
        items.add(item1);
        items.add(item2);
        items.add(item3);
        items.add(item4);
        items.add(item5);
        items.add(item6);
        items.add(item7);
        items.add(item8);
        ItemFragment fragment = ItemFragment.newInstance(items);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.itemFl, fragment);
        ft.commit();
        // The listener is set after the commit is queued, and the same items list is captured so
        // that a tapped index maps back to its row text.
        fragment.setListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Index 1 and index 4 return early, so they never reach the intent building below.
                if (position == 1) {
                    checkDriverFace();
                    return;
                }
                if (position == 4) {
                    showCacheFiles();
                    return;
                }

                Intent intent = new Intent();
                // The title extra takes the row's own label, so each target screen shows the same
                // text as the tapped row.
                intent.putExtra("title", items.get(position).leftTxt);
                Class target = null;
                switch (position) {
                    case 0:
                        target = AccountSafeActivity.class;
                        break;
                    case 2:
                        target = DrivingSettingsActivity.class;
                        break;
                    case 3:
                        target = ListenerOrderActivity.class;
                        break;
                    case 5:
                        target = PermissionMgrActivity.class;
                        break;
                    case 6:
                        target = LegalRulesActivity.class;
                        break;
                    case 7:
                        target = AboutActivity.class;
                        break;
                    default:
                        break;
                }
                // Only indexes 0, 2, 3, 5, 6 and 7 set a target class; any other index reaching
                // here leaves target null.
                ComponentName cn = new ComponentName(mContext, target);
                intent.setComponent(cn);
                startActivity(intent);
            }
        });
    }

    @OnClick({R.id.logout})
    public void onClick(View v) {
        if (v.getId() == R.id.logout) {
            String token = GlobalData.getToken();
            logout(token);
        }
    }

    /**
     * Shows a progress dialog for the request, then routes on the returned status: 0 starts
     * liveness detection with permission handling, 3 opens the result page with false, and any
     * other status opens the result page with recertification, passing true for the last argument
     * only when certLimit is 0.
     */
    private void checkDriverFace() {
        DriverApi.getDriverFace(this, new ResultCallback<ResultBean<DriverFaceBean>>() {

            @Override
            public void onPreStart() {
                showProgressDialog(true);
            }

            @Override
            public void onSuccess(ResultBean<DriverFaceBean> result) {
                DriverFaceBean bean = result.data;
                if (bean != null) {
                    if (bean.status == 0) {
                        FaceSdkHelper.startLivenessWithPermission(SettingsActivity.this, true);
                    } else if (bean.status == 3) {
                        DFaceResultActivity.startResult(SettingsActivity.this, false);
                    } else {
                        DFaceResultActivity.startResultWithRecert(SettingsActivity.this, true, bean.certLimit == 0);
                    }

                } else if (result != null && !TextUtils.isEmpty(result.message)) {
                    ToastUtils2.showText(mContext, result.message);
                }

            }

            @Override
            public void onFailure(int errno, String strMsg) {
                // Failures with an empty message are silently ignored.
                if (!TextUtils.isEmpty(strMsg)) {
                    ToastUtils2.showText(mContext, strMsg);
                }

            }

        });
    }

    /**
     * Without a token or a stored user there is nothing to confirm with the server, so the app
     * logs out locally and returns without a request.
     */
    private void logout(final String token) {
        final UserInfoBean user = GlobalData.getUser();
        if (TextUtils.isEmpty(token) || user == null) {
            CallmeUtils.logout(this, SettingsActivity.class);
            return;
        }
        AccountService.fetchAccountInfo(this, new ResultCallback<ResultBean>() {

            @Override
            public void onPreStart() {
                showProgressDialog(false);
            }

            @Override
            public void onSuccess(ResultBean result) {
                // Any non-null response leads to a local logout, the push service being told the
                // user is logged out, and this screen closing; a null response is treated as a
                // network error.
                if (result != null) {
                    CallmeUtils.logout(SettingsActivity.this, SettingsActivity.class);
                    GmsServiceHelper.sendLogin(mContext, false);
                    finish();
                } else {
                    ToastUtils2.showShortRes(SettingsActivity.this, R.string.tip_for_network_error);
                }
            }

            @Override
            public void onFailure(int errno, String strMsg) {
                ToastUtils2.showShortRes(SettingsActivity.this, R.string.tip_for_network_error);
            }

            @Override
            public boolean onError(int errno, String strMsg) {
                ToastUtils2.showShortRes(SettingsActivity.this, R.string.tip_for_network_error);
                return false;
            }
        });

    }

    /**
     * Does nothing when the cache directory gives null or no files, so no empty sheet is shown.
     */
    private void showCacheFiles() {
        File[] cacheFiles = CacheManager.getInstance().getCacheFiles();
        if (cacheFiles == null || cacheFiles.length <= 0) {
            return;
        }
        // Arrays.asList wraps the array without copying, so the sort below also reorders
        // cacheFiles.
        List<File> files = Arrays.asList(cacheFiles);
        Collections.sort(files, fileTimeComparator());
        FileListSheet sheet = new FileListSheet(mContext, files);
        // The right button gets empty text, and a row tap shares that file.
        sheet.setRightBtnText("");
        sheet.setItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The file is read back through the adapter's getItem, which returns the File at
                // that position.
                File item = (File) parent.getAdapter().getItem(position);
                FileShareHelper.shareFile(mContext, item);
            }
        });
        sheet.show();
    }

    /**
     * Sorts files newest first by modification time: a file modified at 2000 against one at 1000
     * gives -1, so the 2000 file comes first.
     */
    private Comparator<File> fileTimeComparator() {
        return new Comparator<File>() {

            private int compareTime(File file, File file1) {
                long lastM1 = file.lastModified();
                long lastM2 = file1.lastModified();
                // Comparing explicitly rather than returning the difference avoids squeezing a
                // long difference into an int, where a large gap could flip the sign.
                if (lastM1 > lastM2) {
                    return -1;
                } else if (lastM1 < lastM2) {
                    return 1;
                } else {
                    return 0;
                }
            }

            @Override
            public int compare(File file, File file1) {
                return compareTime(file, file1);
            }
        };
    }


}
