/*
 * Help menu: a title bar, the service hotline and entries leading to other screens, all handled by
 * one onClick switch. Guide and legal entries open CommonWebviewActivity with a title and a URL
 * from Utils.getWebViewURL. Feedback and referrals open their own activities, and the hotline
 * dials CallMeDApplication.base.serviceNo once CALL_PHONE is granted. The upgrade entry posts a
 * version check, and a newer version brings up a dialog whose confirm button starts
 * FileUtils.downloadFile with that version's URL. onCreate finds views first, then fills them,
 * then attaches listeners, because the later steps use the fields set first.
 */
package com.selvevia.android.callmed.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Bundle;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.evriza.base.config.CallmeApi;
import com.selvevia.android.callmed.CallMeDApplication;
import com.selvevia.android.callmed.R;
import com.selvevia.android.callmed.bean.HttpResponse;
import com.selvevia.android.callmed.bean.VersionInfo;
import com.selvevia.android.callmed.util.AjaxCallback;
import com.selvevia.android.callmed.util.FileUtils;
import com.selvevia.android.callmed.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

public class HelpActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        initView();
        initData();
        initListener();
    }

    /**
     * 返回
     **/
    private TextView tv_bar_left;
    private TextView tv_bar_title;
    private TextView tv_bar_right;

    /**
     * 邀请好友
     **/
    private TextView tv_referrals;

    /**
     * 服务热线
     **/
    private View phone_area;

    private TextView tv_servicePhone;
    private TextView tv_guide;
    private TextView tv_law;
    private TextView tv_upgrade_info;
    private TextView tv_feedback;

    private void initView() {
        tv_bar_left = (TextView) findViewById(R.id.tv_bar_left);
        tv_bar_title = (TextView) findViewById(R.id.tv_bar_title);
        tv_bar_right = (TextView) findViewById(R.id.tv_bar_right);

        tv_referrals = (TextView) findViewById(R.id.tv_referrals);
        phone_area = findViewById(R.id.phone_area);
        tv_servicePhone = (TextView) findViewById(R.id.tv_servicePhone);
        tv_guide = (TextView) findViewById(R.id.tv_guide);

        tv_law = (TextView) findViewById(R.id.tv_law);
        tv_upgrade_info = (TextView) findViewById(R.id.tv_upgrade_info);
        tv_feedback = (TextView) findViewById(R.id.tv_feedback);

    }

    private void initData() {
        tv_bar_title.setText("帮助");
        tv_servicePhone.setText(CallMeDApplication.base.serviceNo);
        // Shows the installed version name, e.g. "1.2" gives "检查新版本 (当前版本:1.2)".
        tv_upgrade_info.setText("检查新版本 (当前版本:" + Utils.getVerName(this) + ")");
    }

    private void initListener() {
        tv_bar_left.setOnClickListener(this);
        tv_referrals.setOnClickListener(this);
        phone_area.setOnClickListener(this);

        tv_guide.setOnClickListener(this);
        tv_law.setOnClickListener(this);

        tv_upgrade_info.setOnClickListener(this);
        tv_feedback.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_guide:
                Intent guide = new Intent();
                // CommonWebviewActivity reads exactly the "title" and "url" extras, so these keys
                // must match what it expects.
                guide.setClass(HelpActivity.this, CommonWebviewActivity.class);
                guide.putExtra("title", "使用指南");
                guide.putExtra("url", Utils.getWebViewURL("100"));
                startActivity(guide);
                break;

            case R.id.tv_law:
                Intent laws = new Intent();
                laws.setClass(HelpActivity.this, CommonWebviewActivity.class);
                laws.putExtra("title", "法律条款");
                laws.putExtra("url", Utils.getWebViewURL("2"));
                startActivity(laws);
                break;
            case R.id.tv_feedback:
                Intent feedback = new Intent();
                feedback.setClass(HelpActivity.this, FeedbackActivity.class);
                startActivity(feedback);
                break;

            case R.id.tv_referrals:
                Intent referrals = new Intent(HelpActivity.this, ReferralsActivity.class);
                startActivity(referrals);
                break;

            case R.id.phone_area:
                // Without CALL_PHONE, this tap only asks for the permission (request code 104) and
                // does not dial; dialing happens on a tap made after it is granted.
                if (ContextCompat.checkSelfPermission(HelpActivity.this, Manifest.permission.CALL_PHONE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(HelpActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 104);
                } else {
                    Utils.call(HelpActivity.this, CallMeDApplication.base.serviceNo);
                }
                break;
            case R.id.tv_upgrade_info:
                // 检查版本更新！
                checkUpdate();
                break;
            case R.id.tv_bar_left:
                finish();
                break;
        }
    }

    private void checkUpdate() {
        // Posts a fixed type of "2" and the installed version name to CallmeApi.SERVER +
        // "checkAppVersion". AjaxCallback delivers the reply as HttpResponse<VersionInfo>.
        OkHttpUtils.post().url(CallmeApi.SERVER + "checkAppVersion")
                .addParams("type", "2")
                .addParams("version", Utils.getVerName(CallMeDApplication.app))
                .build()
                .execute(new AjaxCallback<HttpResponse<VersionInfo>>() {
                    @Override
                    public void onResponse(HttpResponse<VersionInfo> response, int id) {
                        // Only a non-null response with error 0 and non-null data goes on; every
                        // other case ends without any message.
                        if (null != response) {
                            if (response.getError() == 0) {
                                final VersionInfo v = response.getData();
                                if (null != v) {
                                    if (!v.isNewVersion()) {
                                        Toast.makeText(HelpActivity.this.getBaseContext(), "当前版本为最新版本", Toast.LENGTH_SHORT).show();
                                    } else if (!isFinishing()) {
                                        updatedDialog(v);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                });
    }

    private void updatedDialog(final VersionInfo v) {
        if (null != v) {
            final Dialog dialog = new Dialog(this, R.style.DialogStyle);
            dialog.setContentView(R.layout.upgrade_dialog);
            TextView version = (TextView) dialog.findViewById(R.id.version);
            TextView desc = (TextView) dialog.findViewById(R.id.desc);
            version.setText("最新版本号:" + v.getVersion());
            // Semicolons in the description become line breaks: "Fix A;Fix B" is shown on two
            // lines.
            desc.setText(v.getDescription().replace(";", "\n"));
            Button bt_sure = (Button) dialog.findViewById(R.id.ok_btn);
            Button bt_cancel = (Button) dialog.findViewById(R.id.cancel_btn);
            bt_sure.setSelected(true);
            bt_sure.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v1) {
                    // The download is given the Application rather than this activity, and the
                    // dialog is dismissed right after the download starts.
                    FileUtils.downloadFile(HelpActivity.this.getApplication(), v.getUrl());
                    dialog.dismiss();
                }
            });
            bt_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });


            Point outSize = new Point();
            getWindowManager().getDefaultDisplay().getSize(outSize);
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();

            dialog.getWindow().setAttributes(params);
            dialog.show();
        }

    }
}
