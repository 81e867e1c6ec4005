/*
 * Cancels one order. On start it reads the order id and express flag from the intent and fetches a
 * CancelOrderBean for that order. It then shows whether cancelling is allowed and the penalty text
 * for the bean's cancel count, speaking a tip for counts one to four. The fetched bean lives in
 * mCancelOrder, which isFineApplicable and the rule link also read. Confirming sends the cancel
 * request without consulting that bean; on success it posts a TripPlaceholder event, returns
 * RESULT_OK with cancelOrder=true and closes the screen.
 */
package com.selvevia.android.callmed.ui.core;

import android.app.Activity;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evriza.base.R;
import com.evriza.base.config.H5Url;
import com.evriza.base.constants.GlobalData;
import com.evriza.base.ui.AppThemeActivity;
import com.evriza.base.util.TransferComponet;
import com.evriza.network.callback.ResultBean;
import com.evriza.platform.util.ResourceUtils;
import com.evriza.platform.util.ToastUtils2;
import com.selvevia.android.callmed.data.api.beans.CancelOrderBean;
import com.selvevia.android.callmed.data.repository.OrderApi2;
import com.selvevia.android.callmed.ui.core.trip.TripPlaceholder;
import com.evbevio.speech.TtsPlayer;
import app.net.callback.ResultCallback;

import org.greenrobot.eventbus.EventBus;

public class CancelOrderActivity extends AppThemeActivity {

    @BindView(R.id.tv_response)
    TextView mResponseTv;
    @BindView(R.id.tv_fine_time)
    TextView mFineTimeTv;
    @BindView(R.id.tv_fine_des)
    TextView mFineDesTv;
    @BindView(R.id.tv_confirm_cancel)
    TextView mConfirmCancelTv;
    @BindView(R.id.tv_cancel_rule_driver)
    TextView mCancelRuleTv;
    /**
     * Taken from the "orderId" extra; when it is empty or missing, the info request is skipped.
     */
    private String mOrderId;
    /**
     * Taken from the "isExpress" extra and false when absent. True selects rule page type 2, false
     * selects type 1.
     */
    private boolean mIsExpress;
    /**
     * Null until the info request succeeds. Until then isFineApplicable returns false and
     * showCancelInfo draws nothing.
     */
    private CancelOrderBean mCancelOrder;

    @Override
    public View getContentView() {
        return inflate(R.layout.activity_cancel_order);
    }

    @Override
    public void onContentAdded() {
        setTitle(ResourceUtils.getString(com.evriza.base.R.string.cancel_cancel));
        mOrderId = getIntent().getStringExtra("orderId");
        mIsExpress = getIntent().getBooleanExtra("isExpress", false);
        requestCancelInfo();
    }

    /**
     * 请求取消信息
     */
    private void requestCancelInfo() {
        // Needs an order id, a login token and a user. If any one is missing the request is
        // skipped and the views keep their layout defaults.
        if (TextUtils.isEmpty(mOrderId) || TextUtils.isEmpty(GlobalData.getToken()) || GlobalData.getUser() == null)
            return;
        // Sends the default reason text, the current user id and the order id; the callback stores
        // the returned bean and renders it.
        OrderApi2.cancelDriverOrder(mContext, ResourceUtils.getString(com.evriza.base.R.string.cancel_default_reason),
            GlobalData.getUserId(), mOrderId, new ResultCallback<ResultBean<CancelOrderBean>>() {
                @Override
                public void onPreStart() {
                    showProgressDialog(true);
                }

                @Override
                public void onSuccess(ResultBean<CancelOrderBean> result) {
                    // result.data may be null, in which case showCancelInfo leaves every view
                    // unchanged.
                    mCancelOrder = result.data;
                    showCancelInfo();
                }

                @Override
                public void onFailure(int code, String message) {
                    // Only a toast is shown; mCancelOrder keeps its previous value, so no terms
                    // appear after a first-time failure.
                    showToast(message);
                }
            });
    }

    /**
     * 提交取消
     */
    private void submitCancel(String orderId, String defaultReason) {
        // Checks only the user and token; the order id and whether terms were loaded are not
        // checked here.
        if (GlobalData.getUser() == null || TextUtils.isEmpty(GlobalData.getToken()))
            return;
        OrderApi2.cancelOrder(mContext, defaultReason, GlobalData.getUserId(), orderId, new ResultCallback<ResultBean>() {
            @Override
            public void onPreStart() {
                showProgressDialog(false);
            }

            @Override
            public void onSuccess(ResultBean result) {
                ToastUtils2.showText(CancelOrderActivity.this, ResourceUtils.getString(com.evriza.base.R.string.cancel_request_success));
                // Posted on the default EventBus before the result is set, so subscribers to
                // TripPlaceholder hear of the cancellation.
                EventBus.getDefault().post(new TripPlaceholder());
                Intent data = new Intent();
                // A caller that started this screen for a result receives RESULT_OK with
                // cancelOrder=true.
                data.putExtra("cancelOrder", true);
                setResult(Activity.RESULT_OK, data);
                finish();
            }

            @Override
            public void onFailure(int code, String message) {
                // Empty failure messages are dropped, so such a failure shows nothing at all.
                if (!TextUtils.isEmpty(message)) {
                    ToastUtils2.showText(CancelOrderActivity.this, message);
                }
            }
        });
    }

    /**
     * 展示取消信息
     */
    private void showCancelInfo() {
        if (mCancelOrder != null) {
            // Only state 1 takes the penalty branch. Any other state shows the refuse text and
            // leaves the fine views untouched.
            if (isFineApplicable()) {
                mResponseTv.setText(ResourceUtils.getString(com.evriza.base.R.string.vv_cancel_allow));

                int dCancelNum = mCancelOrder.dCancelNum;
                mFineTimeTv.setVisibility(View.VISIBLE);
                mFineDesTv.setVisibility(View.VISIBLE);
                // Counts up to 3 show just the numeral. Above 3, the vv_cancel_desc text formatted
                // with a comma is appended. A count of 6 gets an empty string from
                // toChineseNumber, so the count slot is blank.
                if (dCancelNum <= 3) {
                    mFineTimeTv.setText(ResourceUtils.getFormattedString(com.evriza.base.R.string.cancel_fine_time
                        , toChineseNumber(dCancelNum)));
                } else {
                    mFineTimeTv.setText(ResourceUtils.getFormattedString(com.evriza.base.R.string.cancel_fine_time
                        , toChineseNumber(dCancelNum)) + ResourceUtils.getFormattedString(com.evriza.base.R.string.vv_cancel_desc, "，"));
                }
                // Counts 1 and 2 show the same description and differ only in the spoken tip.
                if (dCancelNum == 1) {
                    mFineDesTv.setText(ResourceUtils.getFormattedString(com.evriza.base.R.string.vv_cancel_desc, ResourceUtils.getString(com.evriza.base.R.string.vv_cancel_order)));
                    String tip = ResourceUtils.getString(com.evriza.base.R.string.cancel_first_tip);
                    TtsPlayer.getInstance().speak(tip);
                } else if (dCancelNum == 2) {
                    mFineDesTv.setText(ResourceUtils.getFormattedString(com.evriza.base.R.string.vv_cancel_desc, ResourceUtils.getString(com.evriza.base.R.string.vv_cancel_order)));
                    String tip = ResourceUtils.getString(com.evriza.base.R.string.cancel_second_tip);
                    TtsPlayer.getInstance().speak(tip);
                } else if (dCancelNum == 3) {
                    // Count 3 adds the credit-score deduction, then colours the formatted score
                    // inside the full sentence.
                    String score = ResourceUtils.getFormattedString(com.evriza.base.R.string.vv_credit_point_two,
                        mCancelOrder.dScore);
                    mFineDesTv.setText(ResourceUtils.getFormattedString(com.evriza.base.R.string.vv_cancel_desc, ResourceUtils.getString(com.evriza.base.R.string.vv_cancel_order))
                        + "，" + ResourceUtils.getString(com.evriza.base.R.string.vv_credit_score_decrease) + score);
                    // The sentence is read back trimmed, so highlight positions refer to the
                    // trimmed string, which then replaces the view text.
                    CharSequence charSequence = highlightText(ResourceUtils.getColor(R.color.blue_light_deep),
                        mFineDesTv.getText().toString().trim(), score);
                    mFineDesTv.setText(charSequence);
                    String tip = ResourceUtils.getString(com.evriza.base.R.string.cancel_third_tip);
                    TtsPlayer.getInstance().speak(tip);
                } else if (dCancelNum == 4) {
                    String score = ResourceUtils.getFormattedString(com.evriza.base.R.string.vv_credit_point_two, mCancelOrder.dScore);
                    String closeDay = ResourceUtils.getFormattedString(com.evriza.base.R.string.vv_close_day, mCancelOrder.dCloseDay);
                    // Count 4 joins the report text, score, a comma, the response text and the
                    // close-day text, then highlights both score and closeDay.
                    mFineDesTv.setText(ResourceUtils.getString(com.evriza.base.R.string.vv_report)
                        + score + "，" + ResourceUtils.getString(com.evriza.base.R.string.vv_response_desc) + closeDay);
                    CharSequence charSequence = highlightTexts(ResourceUtils.getColor(R.color.blue_light_deep), mFineDesTv.getText().toString().trim(), score, closeDay);
                    mFineDesTv.setText(charSequence);
                    String tip = ResourceUtils.getString(com.evriza.base.R.string.cancel_fourth_tip);
                    TtsPlayer.getInstance().speak(tip);
                } else {
                    String score = ResourceUtils.getFormattedString(com.evriza.base.R.string.vv_credit_point_two, mCancelOrder.dScore);
                    String closeDay = ResourceUtils.getFormattedString(com.evriza.base.R.string.vv_close_day, mCancelOrder.dCloseDay);
                    mFineDesTv.setText(ResourceUtils.getString(com.evriza.base.R.string.vv_report) + score
                        + ResourceUtils.getString(com.evriza.base.R.string.vv_response_desc) + closeDay);
                    CharSequence charSequence = highlightTexts(ResourceUtils.getColor(R.color.blue_light_deep), mFineDesTv.getText().toString().trim(), score, closeDay);
                    mFineDesTv.setText(charSequence);
                }
            } else {
                mResponseTv.setText(ResourceUtils.getString(com.evriza.base.R.string.vv_cancel_refuse));
            }
        }
    }

    /**
     * 是否适合惩罚机制
     */
    public boolean isFineApplicable() {
        // Null-safe, and only state 1 counts. The same result also picks which rule URL onClick
        // opens.
        return mCancelOrder != null && 1 == mCancelOrder.state;
    }

    /**
     * 高亮显示文本
     */
    public CharSequence highlightText(int color, String orginText, String keyText) {
        SpannableStringBuilder text = new SpannableStringBuilder(orginText);
        // Any exception, such as indexOf throwing on a null key, is swallowed and the uncoloured
        // text is returned.
        try {
            // Only the first occurrence is coloured, and a missing key leaves plain text. For
            // example, "lost 2 pts" with key "2 pts" gives start 5 and a span from 5 to 10.
            int start = orginText.indexOf(keyText);
            if (start != -1) {
                text.setSpan(new ForegroundColorSpan(color), start, start + keyText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch (Exception ignored) {
        }
        return text;
    }

    /**
     * 高亮显示两个文本
     */
    public CharSequence highlightTexts(int color, String orginText, String firstKeyText, String secondKeyText) {

        SpannableStringBuilder text = new SpannableStringBuilder(orginText);
        try {
            // Each key is searched from the start of orginText on its own, so equal or overlapping
            // keys get overlapping spans. A span set before an exception is kept.
            int start = orginText.indexOf(firstKeyText);
            if (start != -1) {
                text.setSpan(new ForegroundColorSpan(color), start, start + firstKeyText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            start = orginText.indexOf(secondKeyText);
            if (start != -1) {
                text.setSpan(new ForegroundColorSpan(color), start, start + secondKeyText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch (Exception ignored) {
        }
        return text;
    }

    /**
     * 将1-5转化成中文数字
     */
    private String toChineseNumber(int number) {
        String numberStr = "";
        // Values outside 1 to 5, including 0 and 6, fall through to default and return the empty
        // string.
        switch (number) {
            case 1:
                numberStr = "一";
                break;
            case 2:
                numberStr = "二";
                break;
            case 3:
                numberStr = "三";
                break;
            case 4:
                numberStr = "四";
                break;
            case 5:
                numberStr = "五";
                break;
            default:
                break;
        }
        return numberStr;
    }

    @OnClick({R.id.tv_confirm_cancel, R.id.tv_cancel_rule_driver})
    public void onClick(View v) {
        // Both bound views route here, and the view id chooses between submitting the cancel and
        // opening the rule page.
        switch (v.getId()) {
            case R.id.tv_confirm_cancel:
                // Sends the same default reason string as the info request.
                submitCancel(mOrderId, ResourceUtils.getString(com.evriza.base.R.string.cancel_default_reason));
                break;
            case R.id.tv_cancel_rule_driver:
                // Passes the penalty state and a type of 2 for express orders, 1 otherwise. Before
                // the terms load, the state argument is false.
                String url = H5Url.getDriverCancelledRule(isFineApplicable(), mIsExpress ? 2 : 1);
                TransferComponet.transferBrowser(ResourceUtils.getString(com.evriza.base.R.string.cancel_rule_title), url);
                break;

            default:
                break;
        }
    }
}
