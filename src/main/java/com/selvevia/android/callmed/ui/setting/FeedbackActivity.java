/*
 * Feedback screen that collects free text and sends it with CallmeRequests.submitOpinion.
 * onContentAdded shows the input panel and keeps the submit button's enabled state and background
 * in step with the text. Submit clicks arrive through the ButterKnife binding in onClick, which
 * trims the text and hands non-blank content to submitFeedback. A successful reply swaps the input
 * panel for the success panel, and a failure shows a toast.
 */
package com.selvevia.android.callmed.ui.setting;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evriza.base.R;
import com.evriza.base.constants.GlobalData;
import com.evriza.base.ui.AppThemeActivity;
import com.evriza.network.callback.ResultBean;
import com.evriza.platform.util.ToastUtils2;
import com.selvevia.android.callmed.data.repository.CallmeRequests;
import app.net.callback.ResultCallback;

/**
 * 意见反馈页面
 */

public class FeedbackActivity extends AppThemeActivity {
    @BindView(R.id.et_opinion)
    EditText mOpinionEt;
    @BindView(R.id.tv_submit)
    TextView mSubmitTv;
    @BindView(R.id.ll_submit)
    View mSubmitLl;
    @BindView(R.id.ll_success)
    View mSuccessLl;

    private void submitFeedback(String content) {
        // With no logged-in user, nothing is sent and no message is shown.
        if (GlobalData.getUser() == null) {
            // not logged in
            return;
        }
        CallmeRequests.submitOpinion(this, content, new ResultCallback<ResultBean>() {
            @Override
            public void onSuccess(ResultBean bean) {
                // A null bean leaves the input panel visible, with no toast.
                if (bean != null) {
                    mSubmitLl.setVisibility(View.GONE);
                    mSuccessLl.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(int errorType, String error) {
                // A non-empty server error message is shown as it is, and otherwise the generic
                // failure string is shown.
                if (!TextUtils.isEmpty(error)) {
                    ToastUtils2.showText(getBaseContext(), error);
                } else {
                    ToastUtils2.showShortRes(getBaseContext(), R.string.submit_feedback_failure);
                }
            }
        });
    }

    @Override
    public View getContentView() {
        return inflate(R.layout.activity_feedback);
    }

    @Override
    public void onContentAdded() {
        setTitle(R.string.callme_feedback);
        // The input panel starts visible and the success panel hidden, whatever the layout
        // declares.
        mSubmitLl.setVisibility(View.VISIBLE);
        mSuccessLl.setVisibility(View.GONE);

        mOpinionEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text disables the button and gives it the disabled background.
                if (TextUtils.isEmpty(s)) {
                    mSubmitTv.setEnabled(false);
                    mSubmitTv.setBackgroundResource(R.drawable.bg_rect_color_enable);
                } else {
                    // The blue background is only reapplied when the button goes from disabled to
                    // enabled, not on every keystroke.
                    if (!mSubmitTv.isEnabled()) {
                        mSubmitTv.setEnabled(true);
                        mSubmitTv.setBackgroundResource(R.drawable.bg_rect_color_blue);
                    }
                }
            }
        });
    }

    @OnClick(R.id.tv_submit)
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.tv_submit) {
            // Text made only of whitespace still enables the button, but trimming makes it empty
            // here, so it is rejected with the invalid-input toast.
            String content = mOpinionEt.getText().toString().trim();
            if (!TextUtils.isEmpty(content)) {
                submitFeedback(content);
            } else {
                ToastUtils2.showShortRes(getBaseContext(), R.string.input_invalid);
            }
        }
    }
}
