/*
 * Shows one trip's details from the TripItemBean passed in the launching Intent under "data",
 * while the "isPay" extra (0 unpaid, 2 completed, anything else paid) picks the badge, the title
 * and the screen the money row opens. onContentAdded sets the title and runs initData, which fills
 * every view from the trip; for type 2 trips, loadOrderDetail also asks the server for the order
 * to show the passenger count and phone tail. The advance-payment and collection states share one
 * label, mDunningAdvancement, and its tag records which flow set it, so onClick opens the matching
 * appeal dialog. Dialog callbacks update that label and set an activity result carrying the
 * caller's list position.
 */
package com.selvevia.android.callmed.ui.core;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evriza.base.config.H5Url;
import com.evriza.base.constants.GlobalData;
import com.evriza.base.ui.AppThemeActivity;
import com.evriza.base.util.TransferComponet;
import com.evriza.network.callback.ResultBean;
import com.evriza.platform.util.ResourceUtils;
import com.evriza.platform.util.ToastUtils2;
import com.selvevia.android.callmed.R;
import com.selvevia.android.callmed.data.api.beans.OrderBean;
import com.selvevia.android.callmed.data.api.beans.TripItemBean;
import com.selvevia.android.callmed.data.repository.AdvancePayErrorHandler;
import com.selvevia.android.callmed.data.repository.OrderApi2;
import com.selvevia.android.callmed.util.CallmeUtils;
import com.selvevia.android.callmed.ui.core.special.OrderPhoneHelper;
import com.selvevia.android.callmed.ui.core.special.TripAppealDialog;
import com.selvevia.android.callmed.ui.core.trip.BillDetailActivity;
import app.net.callback.ResultCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class OrderDetailsActivity extends AppThemeActivity {
    /**
     * Patch redirect that every PatchProxy.proxy guard in this class consults; when a guard
     * reports isSupported, the method returns, or yields the redirected result, instead of running
     * its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @BindView(R.id.mAvatarIv)
    ImageView mAvatarIv;
    @BindView(R.id.mUnPayTv)
    TextView mUnPayTv;
    @BindView(R.id.mMoneyTv)
    TextView mMoneyTv;
    @BindView(R.id.custom_money_label)
    TextView mCustomMoneyLabel;
    @BindView(R.id.mOrderMoney)
    TextView mOrderMoney;
    /**
     * One label serves both the advance-payment and the collection flow; only the advance path
     * sets its tag, and onClick uses that tag to tell the two flows apart.
     */
    @BindView(R.id.mDunningAdvancement)
    TextView mDunningAdvancement;
    @BindView(R.id.mTailNumber)
    TextView mTailNumber;
    @BindView(R.id.mOrderPerson)
    TextView mOrderPerson;
    @BindView(R.id.mOutsetTv)
    TextView mOutsetTv;
    @BindView(R.id.mDestinationTv)
    TextView mDestinationTv;
    @BindView(R.id.mReasonFailureTv)
    TextView mReasonFailureTv;
    @BindView(R.id.tvMoneyNum)
    TextView moneyNumTv;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.rl_money)
    LinearLayout moneyRl;
    @BindView(R.id.tv_order_date)
    TextView tvOrderDate;
    /**
     * Held as a plain View because only its visibility and its click are used.
     */
    @BindView(R.id.pap_enter)
    View mPressAdvanceRuleTv;

    /**
     * Read from the "data" extra in initData; onOrderSubmitted changes its stateCollection so that
     * later taps see the new state.
     */
    private TripItemBean tripItem;

    /**
     * 加载订单基础信息
     *
     * @param orderNo
     */
    private void loadOrderDetail(String orderNo) {
        if (PatchProxy.proxy(new Object[]{orderNo}, this, changeQuickRedirect, false, 5246, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Without an order number or a login token, no request is made: the progress dialog never
        // opens and the passenger and phone rows stay as they are.
        if (!TextUtils.isEmpty(orderNo) && !TextUtils.isEmpty(GlobalData.getToken())) {
            OrderApi2.queryOrderDefault(this, orderNo, new ResultCallback<ResultBean<OrderBean>>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onSuccess(ResultBean<OrderBean> nameResultBean) {
                    if (PatchProxy.proxy(new Object[]{nameResultBean}, this, changeQuickRedirect, false, 5254, new Class[]{ResultBean.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // A response with null data leaves orderBean null, and nothing further is
                    // updated.
                    OrderBean.OrderInfoBean orderBean = nameResultBean.data == null ? null : (nameResultBean.data).orderInfo;
                    if (orderBean != null) {
                        // Type 2 orders show the passenger count, for example carPoolNum 3
                        // formatted into common_people_number; every other type hides the row.
                        if (orderBean.type == 2) {
                            mOrderPerson.setVisibility(View.VISIBLE);
                            mOrderPerson.setText(getString(R.string.common_people_number, String.valueOf(orderBean.carPoolNum)));
                        } else {
                            mOrderPerson.setVisibility(View.GONE);
                        }
                        // Completed orders (isPay 2) pass true to formatPhone and all others pass
                        // false; an empty result falls back to the "****" mask in both cases.
                        int isPay = getIntent().getIntExtra("isPay", 0);
                        if (isPay == 2) {
                            String tail = OrderPhoneHelper.formatPhone(orderBean, true);
                            mTailNumber.setText(ResourceUtils.getFormattedString(R.string.order_end_number, TextUtils.isEmpty(tail) ? "****" : tail));
                        } else {
                            String tail = OrderPhoneHelper.formatPhone(orderBean, false);
                            mTailNumber.setText(ResourceUtils.getFormattedString(R.string.order_end_number, TextUtils.isEmpty(tail) ? "****" : tail));
                        }
                    }
                }

                @Override
                public void onFailure(int code, String message) {
                    if (PatchProxy.proxy(new Object[]{code, message}, this, changeQuickRedirect, false, 5255, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Only a non-empty message is shown as a toast; an empty one leaves the screen
                    // unchanged.
                    if (!TextUtils.isEmpty(message)) {
                        ToastUtils2.showText(OrderDetailsActivity.this, message);
                        return;
                    }
                }

                @Override
                public void onPreStart() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5253, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // The progress dialog opens before the request is sent.
                    OrderDetailsActivity.this.showProgressDialog(true);
                }
            });
        }
    }

    /**
     * Returns RESULT_OK with the caller's "position" extra (0 when absent) and the new state under
     * "type": 1 after a submitted collection appeal, 2 from onOrderCancelled.
     */
    private void setResultPosition(int state) {
        if (PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect, false, 5249, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("position", getIntent().getIntExtra("position", 0));
        intent.putExtra("type", state);
        setResult(RESULT_OK, intent);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5245, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The label starts out unclickable; it becomes clickable again only for state "1" in
        // either flow and for collection state "2".
        mDunningAdvancement.setClickable(false);
        tripItem = (TripItemBean) getIntent().getSerializableExtra("data");
        String stateCollection = tripItem.stateCollection;
        String stateAdvance = tripItem.stateAdvance;
        int isPay = getIntent().getIntExtra("isPay", 0);
        // isPay defaults to 0 when the extra is missing, so a missing value is treated as unpaid.
        // Completed orders also hide the amount, the count and the tips.
        if (isPay == 0) {
            mUnPayTv.setText(ResourceUtils.getString(R.string.unpayment));
        } else if (isPay == 2) {
            mUnPayTv.setText(ResourceUtils.getString(R.string.completed));
            mUnPayTv.setBackgroundResource(com.evriza.base.R.drawable.bg_rect_color_blue);
            mMoneyTv.setVisibility(View.GONE);
            moneyNumTv.setVisibility(View.GONE);
            tvTips.setVisibility(View.GONE);
        } else {
            mUnPayTv.setText(ResourceUtils.getString(R.string.payment));
            mUnPayTv.setBackgroundResource(com.evriza.base.R.drawable.bg_rect_color_blue);
        }
        // The advance state takes precedence: when it is set and is not "0", the collection state
        // is never examined.
        if (!TextUtils.isEmpty(stateAdvance) && !TextUtils.equals(stateAdvance, "0")) {
            // Here the label is made visible only for unpaid orders, but state "4" below forces it
            // visible whatever isPay is.
            if (isPay == 0) {
                mDunningAdvancement.setVisibility(View.VISIBLE);
            }
            // A non-null tag marks the advance flow, so onClick opens the dialog with type 2.
            mDunningAdvancement.setTag(ResourceUtils.getString(R.string.dunning));
            // Maps "1".."4" to 0..3. Any other string keeps -1, no case below matches, and the
            // label keeps the visibility and clickability set above.
            byte c = -1;
            switch (stateAdvance) {
                case "1":
                    c = 0;
                    break;
                case "2":
                    c = 1;
                    break;
                case "3":
                    c = 2;
                    break;
                case "4":
                    c = 3;
                    break;
            }
            switch (c) {
                case 0:
                    // State "1" is the only advance state that can be acted on: the label is
                    // selected, underlined and clickable.
                    mDunningAdvancement.setSelected(true);
                    mDunningAdvancement.setClickable(true);
                    mDunningAdvancement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                    mDunningAdvancement.getPaint().setAntiAlias(true);
                    mDunningAdvancement.setText(getResources().getString(R.string.dunning));
                    mDunningAdvancement.setClickable(true);
                    break;
                case 1:
                    mDunningAdvancement.setSelected(false);
                    mDunningAdvancement.setClickable(false);
                    mDunningAdvancement.setText(getResources().getString(R.string.aready_claim));
                    break;
                // A failed claim also fetches the failure reason, keyed by id or, when id is
                // empty, the numeric orderId; the reason is shown under the label through
                // showDescription.
                case 2:
                    mDunningAdvancement.setSelected(false);
                    mDunningAdvancement.setClickable(false);
                    mDunningAdvancement.setText(getResources().getString(R.string.claim_failed));
                    new AdvancePayErrorHandler() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void showDescription(String desc) {
                            if (PatchProxy.proxy(new Object[]{desc}, this, changeQuickRedirect, false, 5252, new Class[]{String.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // The reason is appended to the reason_for_failure prefix, and the
                            // hidden row is revealed.
                            mReasonFailureTv.setText(ResourceUtils.getString(R.string.reason_for_failure) + desc);
                            mReasonFailureTv.setVisibility(View.VISIBLE);
                        }
                    }.payAdvance(this, TextUtils.isEmpty(tripItem.id) ? String.valueOf(tripItem.orderId) : tripItem.id);
                    break;
                case 3:
                    mDunningAdvancement.setVisibility(View.VISIBLE);
                    mDunningAdvancement.setSelected(false);
                    mDunningAdvancement.setClickable(false);
                    mDunningAdvancement.setText(getResources().getString(R.string.is_being_processed));
                    break;
            }
        } else {
            // The label is hidden first; below it is shown again only for unpaid orders with a
            // collection state other than empty or "0", or for state "4".
            mDunningAdvancement.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(stateCollection) && !TextUtils.equals(stateCollection, "0")) {
                if (isPay == 0) {
                    mDunningAdvancement.setVisibility(View.VISIBLE);
                }
                byte c;
                c = -1;
                // Same mapping as the advance switch: "1".."4" become 0..3, and anything else
                // matches no case.
                switch (stateCollection) {
                    case "1":
                        c = 0;
                        break;
                    case "2":
                        c = 1;
                        break;
                    case "3":
                        c = 2;
                        break;
                    case "4":
                        c = 3;
                        break;
                }
                switch (c) {
                    case 0:
                        mDunningAdvancement.setSelected(true);
                        mDunningAdvancement.setClickable(true);
                        mDunningAdvancement.setText(getResources().getString(R.string.txt_dunning_state));
                        mDunningAdvancement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                        mDunningAdvancement.getPaint().setAntiAlias(true);
                        mDunningAdvancement.setClickable(true);
                        break;
                    // Collection already submitted: the label is deselected but ends up clickable,
                    // so a tap reaches onClick, which shows already_in_circulation instead of
                    // reopening the dialog.
                    case 1:
                        mDunningAdvancement.setSelected(false);
                        mDunningAdvancement.setClickable(false);
                        mDunningAdvancement.setText(getResources().getString(R.string.claim_state));
                        mDunningAdvancement.setClickable(true);
                        break;
                    case 2:
                        mDunningAdvancement.setSelected(false);
                        mDunningAdvancement.setClickable(false);
                        mDunningAdvancement.setText(getResources().getString(R.string.txt_fail));
                        break;
                    case 3:
                        mDunningAdvancement.setVisibility(View.VISIBLE);
                        mDunningAdvancement.setSelected(false);
                        mDunningAdvancement.setClickable(false);
                        mDunningAdvancement.setText(getResources().getString(R.string.txt_handling_state));
                        break;
                }
            } else {
                mDunningAdvancement.setVisibility(View.GONE);
            }
        }
        String tailNumber = tripItem.phoneNo;
        // For biz type two with a type 1 trip, realPayment goes in the main amount and actFee in
        // the separate order money row. Otherwise the amount is daccountFee, or actFee when that
        // is empty; for example, daccountFee "" and actFee "12.5" shows "12.5".
        if(CallmeUtils.isBizTypeTwo() && tripItem.type == 1){
            mOrderMoney.setVisibility(View.VISIBLE);
            mCustomMoneyLabel.setVisibility(View.VISIBLE);
            mMoneyTv.setText(tripItem.realPayment);
            mOrderMoney.setText(getString(R.string.common_money,tripItem.actFee));
        }else {
            String montyText = TextUtils.isEmpty(tripItem.daccountFee) ? tripItem.actFee : tripItem.daccountFee;
            mMoneyTv.setText(montyText);
        }
        // Prefers the address text and falls back to the location field when the address is empty.
        mOutsetTv.setText(TextUtils.isEmpty(tripItem.beginAddress) ? tripItem.sLocation : tripItem.beginAddress);
        mDestinationTv.setText(TextUtils.isEmpty(tripItem.endAddress) ? tripItem.eLocation : tripItem.endAddress);
        tvOrderDate.setText("下单时间:" + tripItem.createDate);
        // Biz type two type 1 trips always hide the rule link; other trips show it only when the
        // type is 1 and the state is 60.
        if(CallmeUtils.isBizTypeTwo() && tripItem.type ==1){
            mPressAdvanceRuleTv.setVisibility(View.GONE);
        }else{
            mPressAdvanceRuleTv.setVisibility(tripItem.type == 1 && tripItem.state == 60 ?View.VISIBLE: View.GONE);
        }
        CancellationOrderActivity.loadAvatar(this, tripItem.icon, tripItem.phoneNo, mAvatarIv);
        // Only type 2 trips fetch server details, so only they get the passenger count and the
        // masked phone tail.
        if (tripItem.type == 2) {
            loadOrderDetail(tripItem.getOrderId());
        }
    }

    /**
     * Opens a TripAppealDialog for the trip with the type chosen by onClick, 1 for the collection
     * flow and 2 for the advance flow; its two callbacks update the shared label and the activity
     * result.
     */
    private void showDunningDialog(TripItemBean item, int type) {
        if (PatchProxy.proxy(new Object[]{item, new Integer(type)}, this, changeQuickRedirect, false, 5248, new Class[]{TripItemBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        new TripAppealDialog(this, item, type) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onOrderCancelled() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5258, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Shows the already-claimed text on a deselected, unclickable label, then reports
                // type 2 to the caller.
                mDunningAdvancement.setSelected(false);
                mDunningAdvancement.setClickable(false);
                mDunningAdvancement.setText(ResourceUtils.getString(R.string.aready_claim));
                setResultPosition(2);
            }

            @Override
            public void onOrderSubmitted() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5257, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Setting stateCollection to "2" makes a later tap on the label show a toast
                // instead of a new dialog. Clickability is left unchanged, so that tap still
                // arrives.
                tripItem.stateCollection = "2";
                mDunningAdvancement.setSelected(false);
                mDunningAdvancement.setText(ResourceUtils.getString(R.string.claim_state));
                setResultPosition(1);
            }
        }.show();
    }

    @Override
    public View getContentView() {
        // Returns the redirected view when a patch supplies one, and otherwise inflates
        // activity_order_details.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5243, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        } else {
            return inflate(R.layout.activity_order_details);
        }
    }

    @Override
    public void onContentAdded() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5244, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The title reads completed for isPay 2 and order details otherwise. initData writes to
        // the bound view fields, so it relies on ButterKnife.bind in onCreate having run first.
        int isPay = getIntent().getIntExtra("isPay", 0);
        if (isPay == 2) {
            setTitle(ResourceUtils.getString(R.string.completed));
        } else {
            setTitle(ResourceUtils.getString(R.string.ord_detail));
        }
        initData();
    }

    /**
     * Receives the taps that the ViewBinding listeners forward from the money row, the shared
     * label, the rule link and the back image.
     */
    @OnClick({R.id.rl_money, R.id.mDunningAdvancement, R.id.pap_enter, R.id.left_image})
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5247, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (v.getId() == R.id.rl_money) {
            int isPay = getIntent().getIntExtra("isPay", 0);
            // Unpaid orders open ConfirmMoneyActivity and all others open BillDetailActivity. Both
            // get "orderId" set to id or, when id is empty, String.valueOf(orderId).
            if (isPay == 0) {
                Intent intent = new Intent(OrderDetailsActivity.this, ConfirmMoneyActivity.class);
                intent.putExtra("orderId", TextUtils.isEmpty(tripItem.id) ? String.valueOf(tripItem.orderId) : tripItem.id);
                startActivity(intent);
            } else {
                Intent intent = new Intent(OrderDetailsActivity.this, BillDetailActivity.class);
                intent.putExtra("orderId", TextUtils.isEmpty(tripItem.id) ? String.valueOf(tripItem.orderId) : tripItem.id);
                startActivity(intent);
            }
        } else if (v.getId() == R.id.mDunningAdvancement) {
            // A null tag means the collection flow: state "2" only shows a toast, and any other
            // state opens dialog type 1. A tagged label always opens type 2.
            if (v.getTag() == null) {
                if (TextUtils.equals(tripItem.stateCollection, "2")) {
                    ToastUtils2.showShortRes(this, R.string.already_in_circulation);
                    return;
                } else {
                    showDunningDialog(tripItem, 1);
                    return;
                }
            } else {
                showDunningDialog(tripItem, 2);
                return;
            }
        } else if (v.getId() == R.id.pap_enter) {
            // Opens the advancement payment rule page, titled with the matching string resource.
            TransferComponet.transferBrowser(ResourceUtils.getString(R.string.press_for_advancement_payment_rule), H5Url.PRESS_FOR_ADVANCEMENT_PAYMENT_RULE);
        }else if(v.getId() == com.evriza.base.R.id.left_image){
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 5250, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and installs the click listeners through
        // OrderDetailsActivity_ViewBinding; this must happen after super.onCreate, because the
        // layout has to exist for the lookups.
        ButterKnife.bind(this);
    }

}
