/*
 * Runs the bank card form in two modes chosen by the intent extra: onContentAdded sets title and
 * tips and, when switching, a prompt plus the prefilled name and ID number. onClick sends the
 * commit button to submit and the bank-name area to chooseBankName. submit checks the five fields
 * before calling WalletRequests.submitBankCard; chooseBankName fetches the bank list once, turns
 * it into BankNameBean entries with BankNamePinyinTask and keeps them in bankNames for
 * showBankNameDialog. The view fields must be bound before onContentAdded, which reads them.
 */
package com.account;

import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.account.api.WalletRequests;
import com.account.data.bean.BankNameBean;
import com.account.data.bean.BindBankBean;
import com.evriza.base.ui.AppThemeActivity;
import com.evriza.network.callback.ResultBean;
import com.evriza.platform.common.popup.CommonDialog;
import com.evriza.platform.util.ToastUtils2;
import com.evriza.platform.widget.TextWatcherImpl;

import app.net.callback.ResultCallback;

import java.util.List;

/**
 * 绑定银行卡；带 "bundle_card_info"（当前的 BindBankBean）启动时为更换银行卡。
 * 提交成功后以 RESULT_OK 返回，"bundle_card_bind_state" 为 true。
 */
public class BankBindCardActivity extends AppThemeActivity {
    View mBankBindTips;
    View mBankSwitchBindTips;
    TextView mCommitTv;
    TextView mPromptTv;
    EditText mBankAccountEt;
    EditText mBankNoEt;
    EditText mBankNameEt;
    EditText mBankPhoneEt;
    EditText mIdentityEt;

    /**
     * Null until the first fetch and conversion finish; an empty server list leaves it null, so
     * the next tap asks the server again.
     */
    private List<BankNameBean> bankNames;

    @Override
    public View getContentView() {
        return inflate(AccountLayouts.activity_bank_bind_card);
    }

    @Override
    public void onContentAdded() {
        BindBankBean card = (BindBankBean) getIntent().getSerializableExtra("bundle_card_info");
        boolean switchCard = card != null;
        setTitle(switchCard ? AccountStrings.bank_switch_title : AccountStrings.bank_bind_title);
        mBankBindTips.setVisibility(switchCard ? View.GONE : View.VISIBLE);
        mBankSwitchBindTips.setVisibility(switchCard ? View.VISIBLE : View.GONE);
        if (switchCard) {
            // A null card number becomes empty, and Math.max keeps the start at least 0:
            // "6222020112345678" shows "5678", "12" shows "12".
            String cardNo = card.bankCardNo == null ? "" : card.bankCardNo;
            mPromptTv.setText(getString(AccountStrings.bank_switch_prompt, card.bankName,
                    cardNo.substring(Math.max(0, cardNo.length() - 4))));
            // Only name and ID number are prefilled; bank, card number and phone must be entered
            // again.
            mBankAccountEt.setText(card.realName);
            mIdentityEt.setText(card.certNo);
        }
    }

    public void onClick(View view) {
        int id = view.getId();
        if (id == AccountIds.commit_tv) {
            submit();
        } else if (id == AccountIds.bind_card_click_area) {
            chooseBankName();
        }
    }

    private void submit() {
        String name = mBankAccountEt.getText().toString().trim();
        String idCardNo = mIdentityEt.getText().toString().trim();
        String bankName = mBankNameEt.getText().toString().trim();
        String bankPhoneNo = mBankPhoneEt.getText().toString().trim();
        // Every space is removed, not just trimmed, so "6222 0201" is sent as "62220201"; the
        // other fields are only trimmed at the ends.
        String bankCardNo = mBankNoEt.getText().toString().replace(" ", "");
        // Checked after trimming, so a field of only spaces counts as empty.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(idCardNo) || TextUtils.isEmpty(bankName)
                || TextUtils.isEmpty(bankPhoneNo) || TextUtils.isEmpty(bankCardNo)) {
            ToastUtils2.showShortRes(this, AccountStrings.formIncomplete);
            return;
        }
        WalletRequests.submitBankCard(this, name, idCardNo, bankName, bankPhoneNo, bankCardNo, new ResultCallback() {
            @Override
            public void onPreStart() {
                showProgressDialog(false);
            }

            @Override
            public void onSuccess(Object result) {
                ToastUtils2.showShortRes(BankBindCardActivity.this, AccountStrings.bank_bind_success);
                Intent data = new Intent();
                data.putExtra("bundle_card_bind_state", true);
                // Set before finish so the caller's onActivityResult receives the result.
                setResult(RESULT_OK, data);
                finish();
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtils2.showText(BankBindCardActivity.this, msg);
            }
        });
    }

    /**
     * 银行名称列表：首次从服务器取回并生成拼音，之后直接弹出可按名称或拼音搜索的列表。
     */
    private void chooseBankName() {
        if (bankNames != null) {
            showBankNameDialog();
            return;
        }
        WalletRequests.getBankList(this, new ResultCallback() {
            @Override
            public void onPreStart() {
                showProgressDialog(false);
            }

            @Override
            @SuppressWarnings("unchecked")
            public void onSuccess(Object result) {
                // The raw callback's result is cast to a ResultBean of a string list; a body of
                // another shape throws ClassCastException here.
                List<String> names = ((ResultBean<List<String>>) result).data;
                if (names == null || names.isEmpty()) {
                    return;
                }
                new BankNamePinyinTask() {
                    @Override
                    protected void onPostExecute(Object beans) {
                        // The conversion ends later; if the screen is closing by then, the list is
                        // dropped, no dialog opens on a dead window, and the cache stays empty.
                        if (isFinishing() || isDestroyed()) {
                            return;
                        }
                        bankNames = (List<BankNameBean>) beans;
                        showBankNameDialog();
                    }
                }.execute(new List[]{names});
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtils2.showText(BankBindCardActivity.this, msg);
            }
        });
    }

    private void showBankNameDialog() {
        // View, dialog and adapter are made anew on each call, so search text from the last
        // opening is not kept.
        View content = inflate(AccountLayouts.dialog_bank_name);
        Dialog dialog = new CommonDialog(this, content);
        BankNameAdapter adapter = new BankNameAdapter(this, bankNames);
        ListView listView = content.findViewById(AccountIds.bank_name_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The name is read through the adapter, which also does the filtering, so the pick
                // matches the row shown.
                mBankNameEt.setText(adapter.getBankAt(position).text);
                dialog.dismiss();
            }
        });
        EditText searchEt = content.findViewById(AccountIds.bank_name_search);
        searchEt.addTextChangedListener(new TextWatcherImpl() {
            @Override
            public void afterTextChanged(Editable s) {
                adapter.filter(s.toString().trim());
            }
        });
        dialog.show();
    }
}
