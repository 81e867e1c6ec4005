/*
 * Shows a driver's account balance and lets the driver submit bank details and an introducer's
 * phone number, then locks those inputs. Each time the screen resumes, it posts the token and
 * driver id to the dAccount endpoint, shows the returned balance text and stores the returned
 * account id on the shared application base. At creation, values already held on the shared driver
 * object are shown read-only. Both submissions post to dEdit, and on success they disable the
 * inputs, hide the button and copy the values onto the shared driver object, so reopening the
 * screen finds them already known. Tapping the top area opens the order list screen and passes it
 * the balance text currently shown.
 */
package com.selvevia.android.callmed.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.evriza.base.config.CallmeApi;
import com.selvevia.android.callmed.CallMeDApplication;
import com.selvevia.android.callmed.R;
import com.selvevia.android.callmed.bean.HttpResponse;
import com.selvevia.android.callmed.bean.Trip;
import com.selvevia.android.callmed.util.AjaxCallback;
import com.selvevia.android.callmed.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

public class AccountActivity extends Activity implements View.OnClickListener {
    private TextView tv_sure;
    private EditText introducer, bankAccount, bankName, bankProv, bankNo, bankCity;
    /**
     * Last data returned by dAccount; stays null until the first successful response arrives.
     */
    private Trip trip;
    private View top_bar_left, top_bar_right, body_top;
    private TextView top_bar_title;
    /**
     * cmmoney holds the balance text from the server and bank_sure submits the bank fields; both
     * are reused across the click handler and the response callbacks.
     */
    private TextView cmmoney, bank_sure;
    @Override
     protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        // Views must be looked up before initData fills them and before initListener attaches
        // clicks, so these three calls cannot be reordered.
        CallMeDApplication.app.addActivity(this);
        initView();
        initData();
        initListener();

    }

    private void initView() {
        top_bar_left = findViewById(R.id.top_bar_left);
        top_bar_right = findViewById(R.id.top_bar_right);
        top_bar_title = (TextView) findViewById(R.id.top_bar_title);
        cmmoney = (TextView) findViewById(R.id.cmmoney);
        bankAccount = (EditText) findViewById(R.id.bankAccount);
        bankName = (EditText) findViewById(R.id.bankName);
        bankProv = (EditText) findViewById(R.id.bankProv);
        bankCity = (EditText) findViewById(R.id.bankCity);
        bankNo = (EditText) findViewById(R.id.bankNo);
        introducer = (EditText) findViewById(R.id.introducer);
        bank_sure = (TextView) findViewById(R.id.bank_sure);
        tv_sure = (TextView) findViewById(R.id.tv_sure);
        body_top = findViewById(R.id.body_top);
    }

    /**
     * Reads CallMeDApplication.base.driver, so the driver object must already be populated when
     * this screen opens.
     */
    private void initData() {
        top_bar_title.setText("账户信息");
        top_bar_right.setVisibility(View.GONE);
        // Bank details can only be submitted once; hide the button when all are already known
        boolean flag = true;
        // A value counts as known only when it is non-null and non-blank after trimming, so a
        // stored value of only spaces leaves the field editable and keeps the submit button
        // visible.
        if (CallMeDApplication.base.driver.bankName != null && CallMeDApplication.base.driver.bankName.trim().length() > 0) {
            bankName.setText(CallMeDApplication.base.driver.bankName);
            bankName.setEnabled(false);
        } else {
            flag = false;
        }
        if (CallMeDApplication.base.driver.bankProv != null && CallMeDApplication.base.driver.bankProv.trim().length() > 0) {
            bankProv.setText(CallMeDApplication.base.driver.bankProv);
            bankProv.setEnabled(false);
        } else {
            // The base's province and city are only suggestions: the field stays editable and the
            // value still counts as missing, so the button remains.
            if (CallMeDApplication.base.province != null)
                bankProv.setText(CallMeDApplication.base.province);
            flag = false;
        }
        if (CallMeDApplication.base.driver.bankCity != null && CallMeDApplication.base.driver.bankCity.trim().length() > 0) {
            bankCity.setText(CallMeDApplication.base.driver.bankCity);
            bankCity.setEnabled(false);
        } else {
            if (CallMeDApplication.base.city != null)
                bankCity.setText(CallMeDApplication.base.city);
            flag = false;
        }
        if (CallMeDApplication.base.driver.bankNo != null && CallMeDApplication.base.driver.bankNo.trim().length() > 0) {
            bankNo.setText(CallMeDApplication.base.driver.bankNo);
            bankNo.setEnabled(false);
        } else {
            flag = false;
        }
        if (CallMeDApplication.base.driver.bankAccount != null && CallMeDApplication.base.driver.bankAccount.trim().length() > 0) {
            bankAccount.setText(CallMeDApplication.base.driver.bankAccount);
            bankAccount.setEnabled(false);
        } else {
            flag = false;
        }
        // For example, if name, province, city and card number are stored but the account holder
        // is blank, flag is false, so the button stays and only the account-holder field is
        // editable.
        if (flag) {
            bank_sure.setVisibility(View.GONE);
        }
        // The introducer has its own button and is tracked separately from the bank flag, so the
        // two can be locked independently.
        if (CallMeDApplication.base.driver.introducer != null && CallMeDApplication.base.driver.introducer.trim().length() > 0) {
            introducer.setText(CallMeDApplication.base.driver.introducer);
            tv_sure.setVisibility(View.GONE);
            introducer.setEnabled(false);
        } else {
            tv_sure.setOnClickListener(this);
        }
    }

    private void initListener() {
        top_bar_left.setOnClickListener(this);
        bank_sure.setOnClickListener(this);
        tv_sure.setOnClickListener(this);
        body_top.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Views are dispatched by id, so every view registered in initListener needs a case here
        // to react.
        switch (v.getId()) {
            case R.id.top_bar_left:
                finish();
                break;
            case R.id.body_top:
                Intent intent = new Intent();
                intent.setClass(AccountActivity.this, MyWholeOrderActivity.class);
                // This passes whatever the balance view shows at the time of the tap; before
                // dAccount answers, that is the layout's initial text.
                intent.putExtra("cmmoney", cmmoney.getText().toString());
                startActivity(intent);
                break;
            case R.id.bank_sure:
                // The fields are checked in a fixed order, and the first empty one shows its own
                // prompt and returns, so each tap shows at most one message.
                if (Utils.isEmptyOrNullString(bankAccount)) {
                    Toast.makeText(this, "请输入银行户名", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (Utils.isEmptyOrNullString(bankName)) {
                    Toast.makeText(this, "请输入开户行名称", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (Utils.isEmptyOrNullString(bankProv)) {
                    Toast.makeText(this, "请输入开户行所在省", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (Utils.isEmptyOrNullString(bankCity)) {
                    Toast.makeText(this, "请输入开户行所在市", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (Utils.isEmptyOrNullString(bankNo)) {
                    Toast.makeText(this, "请输入银行卡号", Toast.LENGTH_SHORT).show();
                    return;
                }
                // BankAccount sends all five fields, including prefilled disabled ones, so locked
                // values are resent unchanged alongside newly entered ones.
                BankAccount();
                break;
            case R.id.tv_sure:
                if (!Utils.isEmptyOrNullString(introducer)) {
                    String temp = introducer.getText().toString();
                    // Only the length is checked, not the characters: an entry of exactly 11
                    // characters passes, while 10 or 12 get the invalid-number message.
                    if (temp.length() == 11) {
                        // Rejects the driver's own login phone stored on the base as the
                        // introducer.
                        if (temp.equals(CallMeDApplication.base.phone)) {
                            Toast.makeText(this, "不能设置推荐人手机号码为登录手机号码", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    } else {
                        Toast.makeText(CallMeDApplication.app, "请输入有效的手机号码", Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else {
                    Toast.makeText(CallMeDApplication.app, "请输入推荐人手机号码", Toast.LENGTH_SHORT).show();
                    return;
                }

                ModifyAccount();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on every resume, not only in onCreate, means the balance is refetched when
        // the user comes back from the order screen.
        Account();
    }

    /**
     * Fetches the account summary; it relies on token and id already being set on the shared base.
     */
    private void Account() {
        OkHttpUtils
                .post()
                .url(CallmeApi.SERVER + "dAccount")
                .addParams("token", CallMeDApplication.base.token)
                .addParams("driverId", Long.toString(CallMeDApplication.base.id)).build()
                .execute(new AjaxCallback<HttpResponse<Trip>>() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Failures are only logged, with no message, so the balance keeps its
                        // previous text.
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(HttpResponse<Trip> response, int id) {
                        // An error code of 0 means success; any other code shows the server's
                        // message if it sent one.
                        if (response.getError() == 0) {
                            trip = response.getData();
                            cmmoney.setText(trip.getCmmoney());
                            // Stores the account id on the shared base, where other screens can
                            // read it after this response.
                            CallMeDApplication.base.accountId = trip.getAccountId();
                        } else {
                            if (response.getMessage() != null)
                                Toast.makeText(AccountActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Submits only the introducer; the bank update posts to the same dEdit endpoint, and the two
     * differ only in the parameters they send.
     */
    private void ModifyAccount() {
        OkHttpUtils
                .post()
                .url(CallmeApi.SERVER + "dEdit")
                .addParams("token", CallMeDApplication.base.token)
                .addParams("id", Long.toString(CallMeDApplication.base.id))
                .addParams("introducer", introducer.getText().toString())
                .build()
                .execute(new AjaxCallback<HttpResponse<Trip>>() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        // Unlike the balance fetch, a failed submission tells the user through a
                        // toast on the application context.
                        Toast.makeText(CallMeDApplication.app, "网络错误，提交失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(HttpResponse<Trip> response, int id) {
                        if (response.getError() == 0) {
                            Toast.makeText(CallMeDApplication.app, "推荐人手机号码成功提交", Toast.LENGTH_SHORT).show();
                            // The text is read again when the response arrives rather than when it
                            // was sent, and the field stays editable until then.
                            CallMeDApplication.base.driver.introducer = AccountActivity.this.introducer.getText().toString();
                            introducer.setEnabled(false);
                            tv_sure.setVisibility(View.GONE);
                        } else {
                            if (response.getMessage() != null)
                                Toast.makeText(AccountActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Sends the driver id and all five bank fields in one request; the click handler has already
     * made sure none of them is empty.
     */
    private void BankAccount() {
        OkHttpUtils
                .post()
                .url(CallmeApi.SERVER + "dEdit")
                .addParams("token", CallMeDApplication.base.token)
                .addParams("id", Long.toString(CallMeDApplication.base.id))
                .addParams("bankNo", bankNo.getText().toString())
                .addParams("bankName", bankName.getText().toString())
                .addParams("bankAccount", bankAccount.getText().toString())
                .addParams("bankProv", bankProv.getText().toString())
                .addParams("bankCity", bankCity.getText().toString())
                .build()
                .execute(new AjaxCallback<HttpResponse<Trip>>() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        Toast.makeText(CallMeDApplication.app, "网络错误，提交失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(HttpResponse<Trip> response, int id) {
                        // On success every bank field is disabled and the button hidden, matching
                        // the all-known state that initData produces on the next visit.
                        if (response.getError() == 0) {
                            Toast.makeText(CallMeDApplication.app, "银行卡信息成功提交", Toast.LENGTH_SHORT).show();
                           bankNo.setEnabled(false);
                            bankName.setEnabled(false);
                            bankAccount.setEnabled(false);
                            bankProv.setEnabled(false);
                            bankCity.setEnabled(false);
                            bank_sure.setVisibility(View.GONE);
                            // Copying the values onto the shared driver object lets initData lock
                            // these fields the next time this screen is created, without another
                            // request.
                            CallMeDApplication.base.driver.bankName = bankName.getText().toString();
                            CallMeDApplication.base.driver.bankProv = bankProv.getText().toString();
                            CallMeDApplication.base.driver.bankCity = bankCity.getText().toString();
                            CallMeDApplication.base.driver.bankNo = bankNo.getText().toString();
                            CallMeDApplication.base.driver.bankAccount = bankAccount.getText().toString();
                        } else {
                            // On a server-side rejection the fields stay editable and the button
                            // stays visible, so the user can correct the values and tap again.
                            if (response.getMessage() != null)
                                Toast.makeText(AccountActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }


}
