/*
 * Shows the outcome of a cancelled order. onContentAdded reads an order id and an optional push
 * payload from the launching intent, and loadOrder queries that order to fill the trip addresses,
 * the customer phone and the avatar. The success, error and failure callbacks each end in
 * showOrderInfo, which shows or hides the trip section and calls refreshDutyViews.
 * refreshDutyViews builds the duty sentence and fine reason from the push payload, and falls back
 * to the no-duty text and the default reason when no payload exists. For appointment orders a
 * second query sets LocationReporter.sourceType according to whether an ongoing order exists.
 */
package com.selvevia.android.callmed.ui.core;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.evriza.base.R;
import com.evriza.base.constants.GlobalData;
import com.evriza.base.ui.AppThemeActivity;
import com.evriza.network.callback.ResultBean;
import com.evriza.platform.util.ResourceUtils;
import com.evriza.push.info.PushInfo;
import app.net.callback.ResultCallback;
import com.selvevia.android.callmed.data.api.beans.OnDoingOrderBean;
import com.selvevia.android.callmed.data.api.beans.OrderBean;
import com.selvevia.android.callmed.data.repository.OrderApi2;
import com.selvevia.android.callmed.location.LocationReporter;
import com.selvevia.android.callmed.ui.core.special.OrderPhoneHelper;
import com.selvevia.android.callmed.util.CallmeUtils;

/**
 *
 *  订单取消结果页：显示责任判定、扣款原因及行程信息
 *
 */
public class CancelOrderDoneActivity extends AppThemeActivity {

    @BindView(R.id.tv_response) TextView mResponseTv;
    @BindView(R.id.tv_start_location) TextView mStartAddressTv;
    @BindView(R.id.tv_end_location) TextView mEndAddressTv;
    @BindView(R.id.iv_customer_head) ImageView mCustomerHeadIv;
    @BindView(R.id.tv_customer_phone) TextView mCustomerPhoneTv;
    @BindView(R.id.btn_i_know) TextView mIKnowTv;
    @BindView(R.id.tv_fine_reason) TextView mFineReasonTv;
    /**
     * Trip rows are set INVISIBLE rather than GONE when no order info arrives, so their space in
     * the layout is kept.
     */
    @BindView(R.id.ll_order_info) LinearLayout mTripInfoLl;
    @BindView(R.id.tv_desc) TextView mTripDesTv;

    /**
     * Comes from the "orderId" extra and is used only when no push payload was passed.
     */
    private String orderId;
    /**
     * Comes from the "fromPush" extra; when present, its id is queried instead of orderId, and its
     * duty and fine reason drive refreshDutyViews.
     */
    private PushInfo pushInfo;
    /**
     * Starts true, is cleared in onContentAdded and set again in onDestroy; showOrderInfo checks
     * it together with isFinishing.
     */
    private boolean destroyed = true;

    @Override
    public View getContentView() {
        return inflate(R.layout.activity_cancel_done);
    }

    @Override
    public void onContentAdded() {
        destroyed = false;
        orderId = getIntent().getStringExtra("orderId");
        pushInfo = (PushInfo) getIntent().getSerializableExtra("fromPush");
        setTitle(ResourceUtils.getString(R.string.text_message));
        mLeftView.setVisibility(View.GONE);
        mRightTv.setTextColor(ContextCompat.getColor(this, R.color.gray_common));
        // The push id wins over the intent orderId; an empty id makes loadOrder return without
        // sending any request.
        if(pushInfo!=null){
            loadOrder(pushInfo.getId());
        }else{
            loadOrder(orderId);
        }
    }

    /**
     * Duty "1" gives the duty wording, "0" the no-duty wording, and "2" the hint prefix with the
     * duty wording; any other non-empty duty leaves mResponseTv as it was. With no push payload,
     * or with an empty duty, the no-duty sentence and the default fine reason are shown.
     */
    private void refreshDutyViews() {
        if(pushInfo!=null) {
            if(!TextUtils.isEmpty(pushInfo.getDuty())){
                String fineReason = pushInfo.getFineReason();
                if(!TextUtils.isEmpty(fineReason)){
                    // The pipe is escaped because split takes a regex. Example: "A|B" gives
                    // ["A","B"], shown as the reason line, a newline, then the hint line. "A|"
                    // gives ["A"] because split drops trailing empty strings, so only the reason
                    // line appears.
                    if(fineReason.contains("|")){
                        String[] reasons = fineReason.split("\\|");
                        if(reasons.length==1){
                            mFineReasonTv.setText(ResourceUtils.getFormattedString(R.string.price_fine_reason_text_1, reasons[0]));
                        }else if(reasons.length==2){
                            mFineReasonTv.setText(ResourceUtils.getFormattedString(R.string.price_fine_reason_text_1, reasons[0])+"\n"
                                    +ResourceUtils.getFormattedString(R.string.price_fine_reason_hint, reasons[1]));
                        }
                    }else{
                        mFineReasonTv.setText(ResourceUtils.getFormattedString(R.string.price_fine_reason_text_1, fineReason));
                    }
                }else{
                    // A non-empty duty with an empty reason falls back to the default reason
                    // string.
                    mFineReasonTv.setText(ResourceUtils.getFormattedString(R.string.price_fine_reason_text_1, ResourceUtils.getString(R.string.fine_default_reason)));
                }
                if(TextUtils.equals("1", pushInfo.getDuty())){
                    mResponseTv.setText(buildDutyText(1));
                    // The sentence is set, then read back from the view and trimmed, so the span
                    // offsets are computed on the exact string that is reset below. The escaped
                    // search text is tinted only if it occurs in that string.
                    CharSequence spanText = highlightText(ContextCompat.getColor(this, R.color.blue_light_deep), mResponseTv.getText().toString().trim(),
                            "\u6709\u8d23");
                    mResponseTv.setText(spanText);
                } else if(TextUtils.equals("0", pushInfo.getDuty())){
                    mResponseTv.setText(buildDutyText(0));
                    CharSequence spanText = highlightText(ContextCompat.getColor(this, R.color.blue_light_deep), mResponseTv.getText().toString().trim(),
                            "\u65e0\u8d23");
                    mResponseTv.setText(spanText);
                } else if(TextUtils.equals("2", pushInfo.getDuty())) {
                    // Duty "2" swaps in the hint prefix but keeps the duty wording and the same
                    // search text as duty "1".
                    mResponseTv.setText(buildDutyHint(1));
                    CharSequence spanText = highlightText(ContextCompat.getColor(this, R.color.blue_light_deep), mResponseTv.getText().toString().trim(),
                            "\u6709\u8d23");
                    mResponseTv.setText(spanText);
                }
            }else{
                mResponseTv.setText(buildDutyText(0));
                CharSequence spanText = highlightText(ContextCompat.getColor(this, R.color.blue_light_deep), mResponseTv.getText().toString().trim(),
                        "\u65e0\u8d23");
                mResponseTv.setText(spanText);
                mFineReasonTv.setText(ResourceUtils.getFormattedString(R.string.price_fine_reason_text_1, ResourceUtils.getString(R.string.fine_default_reason)));
            }
        }else{
            mResponseTv.setText(buildDutyText(0));
            CharSequence spanText = highlightText(ContextCompat.getColor(this, R.color.blue_light_deep), mResponseTv.getText().toString().trim(),
                    "\u65e0\u8d23");
            mResponseTv.setText(spanText);
            mFineReasonTv.setText(ResourceUtils.getFormattedString(R.string.price_fine_reason_text_1, ResourceUtils.getString(R.string.fine_default_reason)));
        }
    }

    /**
     * Joins the duty prefix, the duty or no-duty wording, a comma and the default fine reason.
     * Type 1 selects the duty wording and any other value selects no-duty, so buildDutyText(0)
     * yields prefix + no-duty text + "," + default reason.
     */
    private String buildDutyText(int type){
        return new StringBuilder().append(ResourceUtils.getString(R.string.text_duty))
                .append(type==1?ResourceUtils.getString(R.string.text_duty_text):ResourceUtils.getString(R.string.text_no_duty_text))
                .append(",").append(ResourceUtils.getString(R.string.fine_default_reason)).toString();
    }

    /**
     * Same layout as buildDutyText, but it starts with the duty-hint prefix instead of the duty
     * prefix.
     */
    private String buildDutyHint(int type){
        return new StringBuilder().append(ResourceUtils.getString(R.string.text_duty_hint))
                .append(type==1?ResourceUtils.getString(R.string.text_duty_text):ResourceUtils.getString(R.string.text_no_duty_text))
                .append(",").append(ResourceUtils.getString(R.string.fine_default_reason)).toString();
    }

    @OnClick(R.id.btn_i_know)
    public void onClick(View v) {
        // Closes the screen for the confirm button; a view with any other id is ignored.
        if (v.getId() == R.id.btn_i_know) {
            finish();
        }
    }


    /**
     * With an empty id or no login token, it returns before any request. In that case
     * showOrderInfo and refreshDutyViews never run, and the views keep whatever the layout holds.
     */
    private void loadOrder(String orderId) {
        if (TextUtils.isEmpty(orderId) || TextUtils.isEmpty(GlobalData.getToken())) return;
        OrderApi2.queryOrderDefault(this, orderId, new ResultCallback<ResultBean<OrderBean>>() {
            @Override
            public void onPreStart() {
                showProgressDialog(true);
            }

            @Override
            public void onSuccess(ResultBean<OrderBean> resultBean) {
                // Stays null when the response has no data, which later hides the trip section.
                OrderBean.OrderInfoBean orderInfo = null;
                if (resultBean.data != null) {
                    orderInfo = resultBean.data.orderInfo;
                }
                // Appointment orders trigger the ongoing-order query that decides sourceType;
                // other orders reset it to 0 right away; a null order changes nothing.
                if (orderInfo == null) {
                } else if(orderInfo.appoint){
                    loadOnDoingOrder();
                } else {
                    LocationReporter.sourceType = 0;
                }
                if (orderInfo != null) {
                    mStartAddressTv.setText(orderInfo.startLocation);
                    mEndAddressTv.setText(orderInfo.endLocation);
                    // The phone line shows OrderPhoneHelper's formatted value, while the avatar
                    // URL is built from the raw order phone; no avatar load is tried when that
                    // phone is empty.
                    mCustomerPhoneTv.setText(ResourceUtils.getFormattedString(R.string.order_mobile_format, OrderPhoneHelper.formatPhone(orderInfo)));
                    String orderPhone = OrderPhoneHelper.getOrderPhone(orderInfo);
                    if (!TextUtils.isEmpty(orderPhone)) {
                        ImageLoadHelper.loadRoundedImage(CancelOrderDoneActivity.this, CallmeUtils.getHeadIconUrl(orderPhone), mCustomerHeadIv);
                    }
                }
                // Also called with null, so the duty texts are filled even when the order carried
                // no info.
                showOrderInfo(orderInfo);
            }

            @Override
            public boolean onError(int errCode, String errMsg) {
                // Hides the trip section but still fills the duty texts, then returns whatever the
                // base callback's error handling returns.
                showOrderInfo(null);
                return super.onError(errCode, errMsg);
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                showToast(errMsg);
                showOrderInfo(null);
            }
        });
    }

    /**
     * 查询进行中的订单
     */
    private void loadOnDoingOrder() {
        // Skipped without a logged-in user or token, so sourceType keeps its previous value.
        if (GlobalData.getUser() == null || TextUtils.isEmpty(GlobalData.getToken())) {
            return;
        }
        OrderApi2.queryOnDoingOrder(mContext, new ResultCallback<ResultBean<OnDoingOrderBean>>() {
            @Override
            public void onSuccess(ResultBean<OnDoingOrderBean> resultBean) {
                // Becomes 1 when the response carries data and 0 otherwise; failures leave it
                // untouched.
                LocationReporter.sourceType = (resultBean != null && resultBean.data != null) ? 1 : 0;
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                //do nothing
            }
        });
    }

    /**
     * Returns source as a spannable with the first occurrence of searchText coloured. colorId must
     * be a resolved colour int, as the callers pass ContextCompat.getColor. Example: source "ab XY
     * cd" with search "XY" spans indexes 3 to 5. With no match, the text comes back unstyled, and
     * exceptions during the lookup are swallowed.
     */
    public CharSequence highlightText(int colorId, String source, String searchText) {
        SpannableStringBuilder spannable = new SpannableStringBuilder(source);
        try {
            int startIndexOfLink = source.indexOf(searchText);
            if (startIndexOfLink != -1) {
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(colorId);
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps the colour from spreading onto text later
                // inserted at either edge of the match.
                spannable.setSpan(colorSpan, startIndexOfLink, startIndexOfLink + searchText.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }catch(Exception e){
        }
        return spannable;
    }

    public void showOrderInfo(OrderBean.OrderInfoBean orderInfo) {
        // Views are updated unless the activity is both finishing and flagged destroyed.
        if(isFinishing()&&destroyed){
        }else {
            mTripDesTv.setVisibility(orderInfo != null ? View.VISIBLE : View.INVISIBLE);
            mTripInfoLl.setVisibility(orderInfo != null ? View.VISIBLE : View.INVISIBLE);
            refreshDutyViews();
        }
    }

    @Override
    public void onDestroy() {
        // Flagged before the base call, so callbacks arriving during teardown see it in
        // showOrderInfo.
        destroyed = true;
        super.onDestroy();
    }
}
