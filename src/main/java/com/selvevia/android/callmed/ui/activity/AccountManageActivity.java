/*
 * Runs the driver's profile screen. It shows and edits bank details, the introducer's phone, home
 * and office addresses and the sound setting, opens the detail, address-picker, web page and
 * feedback screens, and starts AsyncTasks to check for updates, log out and save changes. The
 * views, the tasks and the result callbacks all share the static CallMeDApplication.base object
 * and the default SharedPreferences. onCreate must bind the views before initData and initListener
 * use them. A picked address goes from onActivityResult into base, then through mHandler to
 * ModifyAddressask, which saves it to preferences once the server returns status 1.
 */
package com.selvevia.android.callmed.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.selvevia.android.callmed.CallMeDApplication;
import com.selvevia.android.callmed.R;
import com.selvevia.android.callmed.bean.AppInfo;
import com.selvevia.android.callmed.bean.Base;
import com.selvevia.android.callmed.bean.Car;
import com.selvevia.android.callmed.bean.Driver;
import com.selvevia.android.callmed.bean.ServerResult;
import com.selvevia.android.callmed.bean.UserGuide;
import com.selvevia.android.callmed.service.DownloadService;
import com.selvevia.android.callmed.util.ServerAPI;
import com.selvevia.android.callmed.util.Utils;
import com.selvevia.android.callmed.view.GlideCircleTransform;
import com.porster.badgeview.badgeview.BadgeTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * One onClick serves most controls and branches on the view id; only the top-bar back arrow and
 * the sound switch get their own anonymous listeners.
 */
public class AccountManageActivity extends Activity implements View.OnClickListener {
    View top_bar_right;
    View upgrade;
    View profile_area;
    TextView top_bar_title;
    private TextView tv_exit;
    private TextView tv_guide;
    private TextView tv_feedback;
    private TextView tv_law;
    private TextView tv_sure;
    private TextView bank_sure;
    private TextView name;
    private EditText bankNo;
    private EditText bankName;
    private EditText bankProv, bankCity;
    private EditText bankAccount;
    private EditText introducer;
    private TextView home_address_text, office_address_text;
    BadgeTextView upgradeInfo;
    private ImageView profile_image;
    private View loading;
    private CheckBox voice_switch2 = null;
    /**
     * Copied from the "newVersion" intent extra, with false when it is missing; it only decides
     * whether the badge on the update row shows.
     */
    private boolean newVersion = false;
    View top_bar_left;
    /**
     * Holds the last "hasNewHeadIcon" flag returned by the profile detail screen; loadHead uses it
     * to decide whether to reload the avatar.
     */
    private boolean hasNewHeadIcon;
    public LinearLayout linearLayout;
    /**
     * Turns a message's what into the address type for a new ModifyAddressask; onActivityResult
     * sends 1 for the home address and 2 for the office address.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            new ModifyAddressask().execute(msg.what);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: initview binds every field that initData and initListener then read,
        // so calling either one earlier would hit null views.
        setContentView(R.layout.activity_account_manage);
        CallMeDApplication.app.addActivity(this);
        initview();
        initData();
        initListener();
    }

    private void initview() {
        top_bar_left = findViewById(R.id.top_bar_left_image);
        linearLayout = (LinearLayout) this.findViewById(R.id.pop_out_bg);
        voice_switch2 = (CheckBox) findViewById(R.id.voice_switch2);
        loading = findViewById(R.id.loading);
        upgrade = findViewById(R.id.upgrade);
        top_bar_right = findViewById(R.id.top_bar_right);
        top_bar_title = (TextView) findViewById(R.id.top_bar_title);
        home_address_text = (TextView) findViewById(R.id.home_address_text);
        profile_image = (ImageView) findViewById(R.id.profile_image);
        name = (TextView) findViewById(R.id.name);
        upgradeInfo = (BadgeTextView) findViewById(R.id.upgrade_info);
        profile_area = findViewById(R.id.profile_area);
        tv_exit = (TextView) findViewById(R.id.tv_exit);
        bankNo = (EditText) findViewById(R.id.bankNo);
        bankName = (EditText) findViewById(R.id.bankName);
        bankProv = (EditText) findViewById(R.id.bankProv);
        bankCity = (EditText) findViewById(R.id.bankCity);
        bankAccount = (EditText) findViewById(R.id.bankAccount);
        bank_sure = (TextView) findViewById(R.id.bank_sure);
        introducer = (EditText) findViewById(R.id.introducer);
        tv_sure = (TextView) findViewById(R.id.tv_sure);
        tv_feedback = (TextView) findViewById(R.id.tv_feedback);
        office_address_text = (TextView) findViewById(R.id.office_address_text);
        tv_guide = (TextView) findViewById(R.id.tv_guide);
        tv_law = (TextView) findViewById(R.id.tv_law);
        // Starts the avatar load from driver.headIcon as soon as profile_image is bound, before
        // initData runs.
        loadHead(true);
    }

    @SuppressWarnings("deprecation")
    private void initData() {
        newVersion = getIntent().getBooleanExtra("newVersion", false);
        // The label shows the installed version name from Utils.getVerName, whether or not a newer
        // version was flagged.
        upgradeInfo.setText("检查新版本 (当前版本:" + Utils.getVerName(this) + ")");
        if (newVersion) {
            upgradeInfo.setBadgeShown(true);
        } else {
            upgradeInfo.setBadgeShown(false);
        }
        // The initial state is set before the listener is attached, so filling in the switch here
        // writes nothing to preferences.
        voice_switch2.setChecked(CallMeDApplication.base.enableSound);
        voice_switch2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each toggle writes the flag to both the in-memory base and the
                // "callmed_enablesound" preference; commit writes synchronously on the UI thread.
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(CallMeDApplication.app);
                SharedPreferences.Editor editor = prefs.edit();
                if (isChecked) {
                    editor.putBoolean("callmed_enablesound", true);
                    CallMeDApplication.base.enableSound = true;
                } else {
                    editor.putBoolean("callmed_enablesound", false);
                    CallMeDApplication.base.enableSound = false;
                }
                editor.commit();
            }
        });
        top_bar_right.setVisibility(View.GONE);
        top_bar_title.setText("个人中心");
        top_bar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Each address label is filled only when base holds a value, so a null address leaves the
        // label's layout text in place.
        if (CallMeDApplication.base.homeAddress != null) {
            home_address_text.setText("家庭地址:" + CallMeDApplication.base.homeAddress);
        }
        if (CallMeDApplication.base.officeAddress != null) {
            office_address_text.setText("单位地址:" + CallMeDApplication.base.officeAddress);
        }
        if (CallMeDApplication.base.icon != null) {
            profile_image.setImageBitmap(Utils.stringtoBitmap(CallMeDApplication.base.icon));
        }
        bankAccount.setText(CallMeDApplication.base.driver.realName);
        bankAccount.setEnabled(false);
        // The bank submit button is hidden only if no check below clears this flag. bankNo,
        // bankName and bankAccount clear it when they are blank, and so do province and city,
        // which base may prefill.
        boolean disableBankSure = true;
        // Each bank field follows one pattern: a stored non-blank value is shown and locked,
        // otherwise the field stays editable and the submit button is kept. For example, a stored
        // bankProv of "  " trims to length 0, so the field is prefilled from base.province and
        // left editable.
        if (CallMeDApplication.base.driver.bankProv != null && CallMeDApplication.base.driver.bankProv.trim().length() > 0) {
            bankProv.setText(CallMeDApplication.base.driver.bankProv);
            bankProv.setEnabled(false);
        } else {
            if (CallMeDApplication.base.province != null) {
                bankProv.setText(CallMeDApplication.base.province);
            }
            disableBankSure = false;
        }
        if (CallMeDApplication.base.driver.bankCity != null && CallMeDApplication.base.driver.bankCity.trim().length() > 0) {
            bankCity.setText(CallMeDApplication.base.driver.bankCity);
            bankCity.setEnabled(false);
        } else {
            if (CallMeDApplication.base.city != null) {
                bankCity.setText(CallMeDApplication.base.city);
            }
            disableBankSure = false;
        }
        if (CallMeDApplication.base.driver.bankNo != null && CallMeDApplication.base.driver.bankNo.trim().length() > 0) {
            bankNo.setText(CallMeDApplication.base.driver.bankNo);
            bankNo.setEnabled(false);
        } else {
            disableBankSure = false;
        }
        if (CallMeDApplication.base.driver.bankName != null && CallMeDApplication.base.driver.bankName.trim().length() > 0) {
            bankName.setText(CallMeDApplication.base.driver.bankName);
            bankName.setEnabled(false);
        } else {
            disableBankSure = false;
        }
        // The introducer is shown here but doesn't affect the bank button; its lock and its button
        // are handled in initListener and onResume.
        if (CallMeDApplication.base.driver.introducer != null && CallMeDApplication.base.driver.introducer.trim().length() > 0) {
            introducer.setText(CallMeDApplication.base.driver.introducer);
        }
        if (CallMeDApplication.base.driver.bankAccount != null && CallMeDApplication.base.driver.bankAccount.trim().length() > 0) {
            bankAccount.setText(CallMeDApplication.base.driver.bankAccount);
        } else {
            disableBankSure = false;
        }
        if (disableBankSure) {
            bank_sure.setVisibility(View.GONE);
        }
    }

    private void initListener() {
        upgrade.setOnClickListener(this);
        // When an introducer is already stored, its confirm button is hidden and never gets a
        // click listener, so the tv_sure branch of onClick can't run.
        if (CallMeDApplication.base.driver.introducer != null && CallMeDApplication.base.driver.introducer.trim().length() > 0) {
            tv_sure.setVisibility(View.GONE);
        } else {
            tv_sure.setOnClickListener(this);
        }
        bank_sure.setOnClickListener(this);
        profile_area.setOnClickListener(this);
        tv_exit.setOnClickListener(this);
        tv_law.setOnClickListener(this);
        tv_feedback.setOnClickListener(this);
        tv_guide.setOnClickListener(this);
        home_address_text.setOnClickListener(this);
        office_address_text.setOnClickListener(this);
    }

    /**
     * Glide loads driver.headIcon with a circular transform and caches the transformed resource on
     * disk; the user icon shows while it loads and if it fails. A false argument leaves the
     * current image alone.
     */
    private void loadHead(boolean load) {
        if (load) {
            Glide.with(getApplication()).load(CallMeDApplication.base.driver.headIcon).transform(new GlideCircleTransform(this))
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(R.mipmap.icon_user).error(R.mipmap.icon_user)
                    .into(profile_image);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
        case R.id.bank_sure:
            // The fields are checked in a fixed order: account name, bank name, province, city,
            // card number. The first blank one shows its own toast and ends the case without
            // sending anything.
            if (Utils.isEmptyOrNullString(bankAccount)) {
                Toast.makeText(CallMeDApplication.app, "请输入银行户名", Toast.LENGTH_SHORT).show();
                break;
            }
            if (Utils.isEmptyOrNullString(bankName)) {
                Toast.makeText(CallMeDApplication.app, "请输入开户行名称", Toast.LENGTH_SHORT).show();
                break;
            }
            if (Utils.isEmptyOrNullString(bankProv)) {
                Toast.makeText(CallMeDApplication.app, "请输入开户行所在省", Toast.LENGTH_SHORT).show();
                break;
            }
            if (Utils.isEmptyOrNullString(bankCity)) {
                Toast.makeText(CallMeDApplication.app, "请输入开户行所在市", Toast.LENGTH_SHORT).show();
                break;
            }
            if (Utils.isEmptyOrNullString(bankNo)) {
                Toast.makeText(CallMeDApplication.app, "请输入银行卡号", Toast.LENGTH_SHORT).show();
                break;
            }

            // All five values go to the server, including fields that are locked because they are
            // already stored.
            HashMap<String, String> items = new HashMap<String, String>();
            items.put("bankNo", bankNo.getText().toString());
            items.put("bankName", bankName.getText().toString());
            items.put("bankAccount", bankAccount.getText().toString());
            items.put("bankProv", bankProv.getText().toString());
            items.put("bankCity", bankCity.getText().toString());
            new ModifyAccountTask().execute(items);
            break;
        case R.id.tv_sure:
            // The introducer must be exactly 11 characters and differ from the logged-in phone.
            // For example, a 10-digit entry gets the invalid-number toast, and the user's own
            // number gets the self-referral toast.
            if (!Utils.isEmptyOrNullString(introducer)) {
                String temp = introducer.getText().toString();
                if (temp.length() == 11) {
                    if (temp.equals(CallMeDApplication.base.phone)) {
                        Toast.makeText(CallMeDApplication.app, "不能设置推荐人手机号码为登录手机号码", Toast.LENGTH_SHORT).show();
                    } else {
                        HashMap<String, String> items2 = new HashMap<String, String>();
                        items2.put("introducer", temp);
                        new ModifyAccountTask().execute(items2);
                    }
                } else {
                    Toast.makeText(CallMeDApplication.app, "请输入有效的手机号码", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(CallMeDApplication.app, "请输入推荐人手机号码", Toast.LENGTH_SHORT).show();
            }
            break;
        case R.id.profile_area:
            intent = new Intent();
            intent.setClass(this, DriverDetailActivity.class);
            // 4373 is the request code that onActivityResult checks before it reads the head-icon
            // flag from the result.
            startActivityForResult(intent, 4373);
            break;
        case R.id.home_address_text:
            intent = new Intent(this, DestinationActivity.class);
            intent.putExtra("requestcode", 10006);
            startActivityForResult(intent, 10006);
            break;
        case R.id.office_address_text:
            intent = new Intent(this, DestinationActivity.class);
            intent.putExtra("requestcode", 10007);
            startActivityForResult(intent, 10007);
            break;
        case R.id.tv_guide:
            intent = new Intent();
            intent.setClass(this, CommonWebviewActivity.class);
            intent.putExtra("title", "使用指南");
            // Both web pages open CommonWebviewActivity and differ only in their title and the id
            // passed to Utils.getWebViewURL.
            intent.putExtra("url", Utils.getWebViewURL("100"));
            startActivity(intent);
            break;
        case R.id.tv_law:
            intent = new Intent();
            intent.setClass(this, CommonWebviewActivity.class);
            intent.putExtra("title", "法律条款");
            intent.putExtra("url", Utils.getWebViewURL("2"));
            startActivity(intent);
            break;
        case R.id.tv_feedback:
            intent = new Intent();
            intent.setClass(this, FeedbackActivity.class);
            startActivity(intent);
            break;
        case R.id.upgrade:
            // Both the update check and logout run as AsyncTasks that cover the screen with the
            // loading view until the server replies.
            new CheckUpdateTask().execute();
            break;
        case R.id.tv_exit:
            new LogoutTask().execute();
            break;
        default:
            break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the screen returns to the front, so changes to the shared driver object,
        // such as a new real name from the detail screen, appear without recreating the activity.
        if (CallMeDApplication.base.driver.realName != null) {
            name.setText(CallMeDApplication.base.driver.realName);
        }
        if (CallMeDApplication.base.driver.bankNo != null && CallMeDApplication.base.driver.bankNo.trim().length() > 0) {
            bankNo.setText(CallMeDApplication.base.driver.bankNo);
            bankNo.setEnabled(false);
        }
        if (CallMeDApplication.base.driver.introducer != null && CallMeDApplication.base.driver.introducer.trim().length() > 0) {
            introducer.setText(CallMeDApplication.base.driver.introducer);
            // The introducer is locked only here, not in initData; since onResume always follows
            // onCreate, a stored introducer is still read-only by the time the user can touch it.
            introducer.setEnabled(false);
        }
        if (CallMeDApplication.base.driver.bankAccount != null && CallMeDApplication.base.driver.bankAccount.trim().length() > 0) {
            bankAccount.setText(CallMeDApplication.base.driver.bankAccount);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // An address result is used whenever the intent carries "destination", whatever the
        // resultCode; the head-icon flag is read only on RESULT_OK.
        if (data != null) {
            if (data.hasExtra("destination")) {
                if (requestCode == 10006) {
                    CallMeDApplication.base.homeAddress = data.getExtras().getString("destination");
                    home_address_text.setText("家庭地址:" + CallMeDApplication.base.homeAddress);
                    // Bundle.getDouble returns 0.0 when the key is missing, so a result without
                    // coordinates stores 0.0 for latitude and longitude.
                    CallMeDApplication.base.homeLatitude = data.getExtras().getDouble("latitude");
                    CallMeDApplication.base.homeLongitude = data.getExtras().getDouble("longitude");
                    // The save goes through mHandler rather than starting the task here; what 1
                    // tells ModifyAddressask to save the home fields.
                    mHandler.sendEmptyMessage(1);
                }
                if (requestCode == 10007) {
                    CallMeDApplication.base.officeAddress = data.getExtras().getString("destination");
                    office_address_text.setText("单位地址:" + CallMeDApplication.base.officeAddress);
                    CallMeDApplication.base.officeLatitude = data.getExtras().getDouble("latitude");
                    CallMeDApplication.base.officeLongitude = data.getExtras().getDouble("longitude");
                    mHandler.sendEmptyMessage(2);
                }
            }
            if (resultCode == RESULT_OK) {
                if (requestCode == 4373 && data.hasExtra("hasNewHeadIcon")) {
                    hasNewHeadIcon = data.getBooleanExtra("hasNewHeadIcon", false);
                    loadHead(hasNewHeadIcon);
                }
            }
        }
    }

    /**
     * Asks the server whether an update is available and shows the loading view while it waits.
     */
    class CheckUpdateTask extends AsyncTask<Void, Void, ServerResult> {
        @Override
        protected void onPreExecute() {
            loading.setVisibility(View.VISIBLE);
            loading.bringToFront();
        }

        @Override
        protected ServerResult doInBackground(Void... param) {
            return ServerAPI.checkUpdate();
        }

        @Override
        protected void onPostExecute(ServerResult result) {
            loading.setVisibility(View.GONE);
            // Status 1 means the check succeeded. tooOld == 1 opens the upgrade dialog, any other
            // value reports that the app is current, and a failed call shows the server's message
            // if it sent one.
            if (result.status == 1) {
                AppInfo appInfo = (AppInfo) result.entity;
                if (appInfo.tooOld == 1) {
                    // Skipped while the activity is finishing, because showing a dialog on a
                    // window that is going away can throw.
                    if (!isFinishing()) {
                        upgradeDialog(AccountManageActivity.this, appInfo);
                    }
                } else {
                    Toast.makeText(AccountManageActivity.this, "当前版本为最新版本", Toast.LENGTH_SHORT).show();
                }
            } else if (result.message != null) {
                Toast.makeText(CallMeDApplication.app, result.message, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Builds and shows the upgrade prompt and returns the dialog. Confirming passes appInfo to
     * DownloadService and closes the dialog; cancelling only closes it.
     */
    private Dialog upgradeDialog(Activity activity, final AppInfo appInfo) {
        final Dialog dialog = new Dialog(activity, R.style.DialogStyle);
        dialog.setContentView(R.layout.upgrade_dialog);
        Button ok = (Button) dialog.findViewById(R.id.ok_btn);
        // The confirm button starts in the selected state.
        ok.setSelected(true);
        Button cancle = (Button) dialog.findViewById(R.id.cancel_btn);
        TextView version = (TextView) dialog.findViewById(R.id.version);
        TextView desc = (TextView) dialog.findViewById(R.id.desc);
        if (appInfo.version != null) {
            version.setText("最新版本号:" + appInfo.version);
        } else {
            version.setVisibility(View.GONE);
        }
        // Semicolons in the description become line breaks, so "a;b" is shown as "a" above "b".
        desc.setText(appInfo.description.replace(";", "\n"));
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(AccountManageActivity.this, DownloadService.class);
                i.putExtra("download", appInfo);
                startService(i);
                dialog.dismiss();
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The dialog window's width is set to the display width in pixels from getSize, before
        // show.
        Point outSize = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(outSize);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = outSize.x;
        dialog.show();
        return dialog;
    }

    /**
     * Logs out on the server and, on status 1, clears the local session and returns to login; any
     * other status only hides the loading view.
     */
    class LogoutTask extends AsyncTask<Void, Void, ServerResult> {
        @Override
        protected void onPreExecute() {
            loading.setVisibility(View.VISIBLE);
            loading.bringToFront();
        }

        @Override
        protected ServerResult doInBackground(Void... param) {
            return ServerAPI.logout();
        }

        @Override
        protected void onPostExecute(ServerResult result) {
            loading.setVisibility(View.GONE);
            if (result.status == 1) {
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
                SharedPreferences.Editor editor = prefs.edit();
                // Putting null for a string key removes it, so the saved phone and password are
                // gone from preferences.
                editor.putString("callmed_passwd", null);
                editor.putString("callmed_phone", null);
                editor.commit();
                // base is replaced with a fresh Base holding an empty Driver and Car, so code that
                // reads base.driver or base.driver.car after logout finds objects rather than
                // null.
                CallMeDApplication.base = null;
                if (CallMeDApplication.base == null) {
                    CallMeDApplication.base = new Base();
                    CallMeDApplication.base.driver = new Driver();
                    CallMeDApplication.base.driver.car = new Car();
                }
                Intent intent = new Intent();
                intent.setClass(AccountManageActivity.this, LoginActivity.class);
                startActivity(intent);
                // This screen is finished after LoginActivity starts, so Back from the login
                // screen doesn't return to the old account.
                finish();
            }
        }
    }

    /**
     * Sends either the home or the office address, chosen by the integer passed to execute, and
     * saves it to preferences once the server accepts it.
     */
    class ModifyAddressask extends AsyncTask<Integer, Void, ServerResult> {
        int type;

        @Override
        protected ServerResult doInBackground(Integer... param) {
            // type is kept in a field because onPostExecute needs it to pick which preference keys
            // to write.
            type = param[0].intValue();
            return ServerAPI.modifyAddress(type);
        }

        @Override
        protected void onPostExecute(ServerResult result) {
            if (result.status == 1) {
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
                SharedPreferences.Editor editor = prefs.edit();
                // Any type other than 1 writes the office keys; mHandler only ever sends 1 or 2.
                if (type == 1) {
                    editor.putString("callmed_homeAddress", CallMeDApplication.base.homeAddress);
                    // Coordinates are stored as strings from Double.toString, for example 31.2
                    // becomes "31.2".
                    editor.putString("callmed_homeLatitude", Double.toString(CallMeDApplication.base.homeLatitude));
                    editor.putString("callmed_homeLongitude", Double.toString(CallMeDApplication.base.homeLongitude));
                } else {
                    editor.putString("callmed_officeAddress", CallMeDApplication.base.officeAddress);
                    editor.putString("callmed_officeLatitude", Double.toString(CallMeDApplication.base.officeLatitude));
                    editor.putString("callmed_officeLongitude", Double.toString(CallMeDApplication.base.officeLongitude));
                }
                editor.commit();
            } else if (result.status == 2) {
                // Status 2 starts a new task with the same type, and this repeats for as long as
                // the server keeps returning 2.
                new ModifyAddressask().execute(type);
            }
        }
    }

    /**
     * Sends a map of account fields to the server and, on success, copies some of them back into
     * the shared driver object.
     */
    class ModifyAccountTask extends AsyncTask<HashMap<String, String>, Void, ServerResult> {
        HashMap<String, String> items;

        @Override
        protected ServerResult doInBackground(HashMap<String, String>... param) {
            // The map is kept so onPostExecute can write values back and can reuse the same map
            // for a new task.
            items = param[0];
            return ServerAPI.modifyAccount(items);
        }

        @Override
        protected void onPostExecute(ServerResult result) {
            if (result.status == 1) {
                // Only bankNo, bankAccount and introducer are written back to the driver. The
                // bankNo key brings the bank-saved toast, and the introducer key brings its own
                // toast and locks the introducer controls.
                Set<String> keys = items.keySet();
                for (String key : keys) {
                    if (key.equals("bankNo")) {
                        CallMeDApplication.base.driver.bankNo = items.get(key);
                        Toast.makeText(CallMeDApplication.app, "银行卡信息成功提交", Toast.LENGTH_SHORT).show();
                    } else if (key.equals("bankAccount")) {
                        CallMeDApplication.base.driver.bankAccount = items.get(key);
                    } else if (key.equals("introducer")) {
                        CallMeDApplication.base.driver.introducer = items.get(key);
                        Toast.makeText(CallMeDApplication.app, "推荐人手机号码成功提交", Toast.LENGTH_SHORT).show();
                        introducer.setEnabled(false);
                        tv_sure.setVisibility(View.GONE);
                    }
                }
            } else if (result.status == 2) {
                // Status 2 resubmits the same map in a new task.
                new ModifyAccountTask().execute(items);
            }
        }
    }

    /**
     * Fetches the list of user-guide entries; on status 1 with a non-empty list it builds a
     * GuideItemAdapter over them.
     */
    private class GetUserGuideListTask extends AsyncTask<Void, Void, ServerResult> {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected ServerResult doInBackground(Void... param) {
            return ServerAPI.getUserGuideList();
        }

        @Override
        protected void onPostExecute(ServerResult result) {
            if (result.status == 1) {
                @SuppressWarnings("unchecked")
                ArrayList<UserGuide> fee = (ArrayList<UserGuide>) result.entity;
                if (fee != null && fee.size() > 0) {
                    GuideItemAdapter adapter = new GuideItemAdapter(AccountManageActivity.this, fee);
                }
            }
        }
    }

    /**
     * Lists guide entries by position; each row's content and click behaviour come from
     * ActivityViewBinder.
     */
    private class GuideItemAdapter extends BaseAdapter {
        private LayoutInflater mInflater = null;
        private Activity activity;
        private List<UserGuide> feeDetails;

        public GuideItemAdapter(Activity activity, List<UserGuide> feeDetails) {
            this.activity = activity;
            this.feeDetails = feeDetails;
            if (activity != null) {
                // The inflater comes from the activity's base context when an activity is given
                // and from the application otherwise.
                this.mInflater = (LayoutInflater) this.activity.getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            } else {
                this.mInflater = (LayoutInflater) CallMeDApplication.getApp().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            }
        }

        @Override
        public int getCount() {
            return feeDetails.size();
        }

        @Override
        public Object getItem(int position) {
            return feeDetails.get(position);
        }

        @Override
        public long getItemId(int position) {
            // A row's id is its position, so ids follow list order rather than anything stored in
            // the guide.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            UserGuide guide = (UserGuide) getItem(position);
            // A new row is inflated on every call and attached to parent only for its layout
            // params, so the binder always receives a view with no tag.
            View view = activity.getLayoutInflater().inflate(R.layout.guide_item, parent, false);
            ActivityViewBinder.bindActivityView(view, guide);
            return view;
        }
    }

    /**
     * Fills a guide row and caches its child views in a ViewHolder stored as the row's tag.
     */
    private static class ActivityViewBinder {
        private static class ViewHolder {
            public TextView name;
            public View self;
        }

        private static void bindActivityView(View rootView, final UserGuide detail) {
            /** view holder模式 */
            ViewHolder temp = (ViewHolder) rootView.getTag();
            final Context c = rootView.getContext();
            // The row is bound only when it has no holder yet; a row that already carries a holder
            // keeps its text and click target.
            if (temp == null) {
                final ViewHolder views = new ViewHolder();
                rootView.setTag(views);
                views.name = (TextView) rootView.findViewById(R.id.name);
                views.name.setText(detail.name);
                views.self = rootView.findViewById(R.id.self);
                // A tap opens CommonWebviewActivity with the guide's name as the title and its id
                // turned into a URL by Utils.getWebViewURL.
                views.self.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(c, CommonWebviewActivity.class);
                        intent.putExtra("title", detail.name);
                        intent.putExtra("url", Utils.getWebViewURL(detail.id));
                        c.startActivity(intent);
                    }
                });
            }
        }
    }
}
