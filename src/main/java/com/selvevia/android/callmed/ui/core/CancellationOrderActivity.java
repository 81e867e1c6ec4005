/*
 * Renders the cancellation details of one trip, read as a TripItemBean from the "data" extra, and
 * lets the user act on it. ButterKnife binds the views and click handler in onCreate, and
 * onContentAdded calls bindOrderInfo. bindOrderInfo fills in who cancelled, who is liable, the
 * deduction, the appeal state and the advance or collection state. It ends with
 * computeCancelRuleType, whose cancelRuleType and compensate values onClick later reads to pick
 * the rule page. Other clicks submit an appeal, query other appealable trips, or open a
 * TripAppealDialog whose callbacks update the label and set the activity result. For type 2 trips,
 * a separate order-detail request fills in the passenger count and phone tail when it returns.
 */
package com.selvevia.android.callmed.ui.core;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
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
import com.evriza.platform.util.ActivityStack;
import com.evriza.platform.util.ImageLoaderUtil;
import com.evriza.platform.util.ResourceUtils;
import com.evriza.platform.util.ToastUtils2;
import com.selvevia.android.callmed.R;
import com.selvevia.android.callmed.data.api.beans.OrderBean;
import com.selvevia.android.callmed.data.api.beans.TripItemBean;
import com.selvevia.android.callmed.data.repository.AdvancePayErrorHandler;
import com.selvevia.android.callmed.data.repository.CallmeRequests;
import com.selvevia.android.callmed.data.repository.OrderApi2;
import com.selvevia.android.callmed.ui.core.special.OrderPhoneHelper;
import com.selvevia.android.callmed.ui.core.special.TripAppealDialog;
import com.selvevia.android.callmed.util.CallmeUtils;
import app.net.callback.ResultCallback;

import java.util.ArrayList;
import java.util.List;

public class CancellationOrderActivity extends AppThemeActivity {

    @BindView(R.id.iv_avatar)
    ImageView mAvatarIv;
    @BindView(R.id.tv_this)
    TextView mThisTv;
    @BindView(R.id.tv_this_details)
    TextView mThisDetailsTv;
    @BindView(R.id.tv_appeal)
    TextView mAppealTv;
    @BindView(R.id.tv_today)
    TextView mTodayTv;
    @BindView(R.id.tv_deduction)
    TextView mDeductionTv;
    @BindView(R.id.tv_outset)
    TextView mOutsetTv;
    @BindView(R.id.tv_end)
    TextView mEndTv;
    @BindView(R.id.tv_order_date)
    TextView tvOrderDate;
    @BindView(R.id.tv_failure_reason)
    TextView mFailureReasonTv;
    @BindView(R.id.ll_today)
    LinearLayout mTodayLl;
    @BindView(R.id.ll_cancel_reason)
    LinearLayout mCancelReasonLl;
    @BindView(R.id.tv_cancel_reason)
    TextView mCancelReasonTv;
    @BindView(R.id.tv_cancel_rule)
    TextView mCancelRuleTv;
    @BindView(R.id.tv_appeal_rule)
    TextView mAppealRuleTv;
    @BindView(R.id.tv_dunning_advancement)
    TextView mDunningAdvancementTv;
    @BindView(R.id.tv_order_person)
    TextView mOrderPerson;
    @BindView(R.id.tv_tail_number)
    TextView mTailNumberTv;
    /**
     * Set once from the "data" extra in bindOrderInfo, then read by the click handlers and the
     * dialog callbacks; onOrderSubmitted also writes its stateCollection.
     */
    private TripItemBean tripItem;
    /**
     * Stays 0 when bindOrderInfo returns early, and when computeCancelRuleType matches no branch;
     * otherwise it holds a value from 1 to 5 that is passed to H5Url.getCancelRule.
     */
    private int cancelRuleType = 0;
    /**
     * True only for a rider-cancelled trip where the rider is liable and typePayFor is "1"; it
     * makes the cancel-rule link open the fixed compensation page instead of the built one.
     */
    private boolean compensate = false;

    /**
     * A null or empty icon falls back to a head icon URL derived from the phone; otherwise the
     * icon is resolved as a document image URL. The portrait drawable is the placeholder.
     */
    public static void loadAvatar(Activity context, String icon, String phone, ImageView
            imageView) {
        ImageLoaderUtil.loadImage(context, TextUtils.isEmpty(icon) ? CallmeUtils.getHeadIconUrl
                (phone) : CallmeRequests.getDocumentImageUrl(icon), imageView, R.drawable.pic_taxi_head_portrait);
    }

    @Override
    public View getContentView() {
        return inflate(R.layout.activity_order_cancellation);
    }

    @Override
    public void onContentAdded() {
        // Sets the default title first, because bindOrderInfo replaces it for a paid-off trip
        // (state 100).
        setTitle(ResourceUtils.getString(R.string.dymo_cancelldetails));

        // The appeal view starts unclickable; bindOrderInfo makes it clickable only when
        // stateAppeal is "1".
        mAppealTv.setClickable(false);
        bindOrderInfo();
        mDunningAdvancementTv.setClickable(false);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Runs after super.onCreate; it injects the bound views and attaches onClick to the listed
        // ids.
        ButterKnife.bind(this);
    }

    /**
     * Returns without touching any view when the "data" extra is missing, so the layout keeps its
     * defaults and tripItem stays null.
     */
    private void bindOrderInfo() {
        tripItem = (TripItemBean) getIntent().getSerializableExtra("data");
        if (tripItem == null) {
            return;
        }
        //请求订单详情，返回乘车人
        if (tripItem.type == 2) {
            loadOrderDetail(String.valueOf(tripItem.getOrderId()));
        }
        String phone = tripItem.phoneNo;
        loadAvatar(this, tripItem.icon, phone, mAvatarIv);
        // For a paid-off trip only the title, status text and addresses are shown, and the method
        // returns before the cancel reason and computeCancelRuleType, so cancelRuleType stays 0
        // and compensate stays false.
        if (tripItem.state == 100) {
            mThisTv.setText(ResourceUtils.getString(R.string.payed_off));
            setTitle(ResourceUtils.getFormattedString(R.string.order_detail_title, ResourceUtils.getString(R.string.payed_off)));
            mAppealTv.setVisibility(View.GONE);
            mTodayLl.setVisibility(View.GONE);
            mDeductionTv.setVisibility(View.GONE);
            // An empty or null beginAddress falls back to sLocation; the end address falls back to
            // eLocation the same way.
            mOutsetTv.setText(TextUtils.isEmpty(tripItem.beginAddress) ? tripItem.sLocation : tripItem.beginAddress);
            mEndTv.setText(TextUtils.isEmpty(tripItem.endAddress) ? tripItem.eLocation : tripItem.endAddress);
            return;
        }


        // Builds the sentence shown under the status: canceller prefix, then a liability word,
        // then the deductions string appended at the end. For example, cancelPeople "2" with
        // isDuty "1" and dutyPeople "2" gives the driver string, "，", the has string, then
        // deductions.
        String mThisDetailsContent = "";

        if (TextUtils.equals(tripItem.cancelPeople, "1")) {
            mThisDetailsContent += (ResourceUtils.getString(R.string.you) + "，");
        } else if (TextUtils.equals(tripItem.cancelPeople, "2")) {
            mThisDetailsContent += (ResourceUtils.getString(R.string.driver) + "，");
        }
        CharSequence mThisContent = null;
        // isDuty "1" means someone is liable. dutyPeople then chooses between a money deduction
        // ("1") and a credit score deduction ("2"); any other value hides the deduction view.
        if (TextUtils.equals(tripItem.isDuty, "1")) {
            mThisContent = Html.fromHtml(ResourceUtils.getString(R.string.has) + ResourceUtils.getFormattedString(R.string.colon_gray, ResourceUtils.getString(R.string.deal_rights)));
            if (TextUtils.equals(tripItem.dutyPeople, "1")) {
                mThisDetailsContent += ResourceUtils.getString(R.string.source_of);
                // typePayFor "1" adds the driver-compensation text and shows the amount; otherwise
                // no amount is shown.
                if (TextUtils.equals(tripItem.typePayFor, "1")) {
                    mThisContent = Html.fromHtml(ResourceUtils.getString(R.string.has) + ResourceUtils.getFormattedString(R.string.colon_gray, ResourceUtils.getString(R.string.deal_rights)) + ResourceUtils.getString(R.string.driver_compensate));
                    // isPayFor 0 marks the compensation as still in progress: payFor 5 shows "5"
                    // plus the yuan string plus the compensating string, while any other isPayFor
                    // value shows only "5" plus yuan.
                    if (tripItem.isPayFor == 0) {
                        mDeductionTv.setText(tripItem.payFor + ResourceUtils.getString(R.string.yuan) + ResourceUtils.getString(R.string.compensating));
                    } else {
                        mDeductionTv.setText(tripItem.payFor + ResourceUtils.getString(R.string.yuan));
                    }
                    mDeductionTv.setVisibility(View.VISIBLE);
                } else {
                    mDeductionTv.setVisibility(View.GONE);
                }
            } else if (TextUtils.equals(tripItem.dutyPeople, "2")) {
                mThisDetailsContent += ResourceUtils.getString(R.string.has);
                mThisContent = Html.fromHtml(ResourceUtils.getString(R.string.has) + ResourceUtils.getFormattedString(R.string.colon_gray, ResourceUtils.getString(2131755984)) + ResourceUtils.getString(R.string.credit_scrore));
                // A negative score is printed as it is and any other value gets a "-" prefix, so a
                // score of 3 and a score of -3 both show "-3" followed by the fen string, and 0
                // shows "-0".
                mDeductionTv.setText((tripItem.score < 0 ? tripItem.score : ("-" + tripItem.score)) + ResourceUtils.getString(R.string.fen));
            } else {
                mDeductionTv.setVisibility(View.GONE);
            }
        } else {
            // When no one is liable, the status is a plain string with no HTML, and no deduction
            // is shown.
            mThisContent = ResourceUtils.getString(R.string.no_deal_rights);
            mThisDetailsContent += ResourceUtils.getString(R.string.source_of);
            mDeductionTv.setVisibility(View.GONE);
        }
        mThisTv.setText(mThisContent);
        mThisDetailsTv.setText(mThisDetailsContent + ResourceUtils.getString(R.string.deductions));
        // stateAppeal "1" is the only state that lets the user appeal (selected and clickable);
        // "2", "3" and "4" show a read-only status, and any other value leaves the view as the
        // layout set it.
        if (TextUtils.equals(tripItem.stateAppeal, "0")) {
            mAppealTv.setVisibility(View.GONE);
        } else if (TextUtils.equals(tripItem.stateAppeal, "1")) {
            mAppealTv.setVisibility(View.VISIBLE);
            mAppealTv.setText(ResourceUtils.getString(R.string.change_the_appeal));
            mAppealTv.setSelected(true);
            mAppealTv.setClickable(true);
        } else if (TextUtils.equals(tripItem.stateAppeal, "2")) {
            mAppealTv.setVisibility(View.VISIBLE);
            mAppealTv.setText(ResourceUtils.getString(R.string.appeal_in));
            mAppealTv.setSelected(false);
        } else if (TextUtils.equals(tripItem.stateAppeal, "3")) {
            mAppealTv.setVisibility(View.VISIBLE);
            mAppealTv.setText(ResourceUtils.getString(R.string.appeal_successful));
            mAppealTv.setSelected(false);
        } else if (TextUtils.equals(tripItem.stateAppeal, "4")) {
            mAppealTv.setText(ResourceUtils.getString(R.string.appeal_failed));
            mAppealTv.setVisibility(View.VISIBLE);
            mAppealTv.setSelected(false);
        }
        mOutsetTv.setText(TextUtils.isEmpty(tripItem.beginAddress) ? tripItem.sLocation : tripItem.beginAddress);
        mEndTv.setText(TextUtils.isEmpty(tripItem.endAddress) ? tripItem.eLocation : tripItem.endAddress);
        tvOrderDate.setText(tripItem.createDate);

        String stateAdvance = tripItem.stateAdvance;
        String stateCollection = tripItem.stateCollection;
        // This block runs only while compensation is pending (typePayFor "1" and isPayFor 0).
        // stateAdvance "0" means the collection states apply; any other value means the advance
        // states apply. In both cases, a shown dunning view hides the appeal view.
        if (TextUtils.equals(tripItem.typePayFor, "1") && tripItem.isPayFor == 0) {
            if (TextUtils.equals(stateAdvance, "0")) {
                mDunningAdvancementTv.setVisibility(View.GONE);
                if (TextUtils.equals(stateCollection, "0")) {
                    mDunningAdvancementTv.setVisibility(View.GONE);
                } else {
                    mDunningAdvancementTv.setVisibility(View.VISIBLE);
                    mAppealTv.setVisibility(View.GONE);
                    switch (stateCollection) {
                        case "1":
                            mDunningAdvancementTv.setSelected(true);
                            mDunningAdvancementTv.setClickable(true);
                            mDunningAdvancementTv.setText(getResources().getString(R.string.dynning));
                            mDunningAdvancementTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
                            mDunningAdvancementTv.getPaint().setAntiAlias(true);//抗锯齿
                            mDunningAdvancementTv.setClickable(true);
                            break;
                        case "2":
                            mDunningAdvancementTv.setSelected(false);
                            mDunningAdvancementTv.setClickable(false);
                            mDunningAdvancementTv.setText(getResources().getString(R.string.paying));
                            mDunningAdvancementTv.setClickable(true);
                            break;
                        case "3":
                            mDunningAdvancementTv.setSelected(false);
                            mDunningAdvancementTv.setClickable(false);
                            mDunningAdvancementTv.setText(getResources().getString(R.string.collection_failed));
                            break;
                        case "4":
                            mDunningAdvancementTv.setVisibility(View.VISIBLE);
                            mDunningAdvancementTv.setSelected(false);
                            mDunningAdvancementTv.setClickable(false);
                            mDunningAdvancementTv.setText(getResources().getString(R.string.paid));
                            break;
                    }
                }
            } else {
                // The tag marks advance mode: onClick checks whether the tag is null, and opens
                // the dialog with state 2 when it is set and state 1 when it is not.
                mDunningAdvancementTv.setTag(ResourceUtils.getString(R.string.replace_advance_urge_to_pay));
                mDunningAdvancementTv.setVisibility(View.VISIBLE);
                mAppealTv.setVisibility(View.GONE);

                switch (stateAdvance) {
                    case "1":
                        mDunningAdvancementTv.setSelected(true);
                        mDunningAdvancementTv.setClickable(true);
                        mDunningAdvancementTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
                        mDunningAdvancementTv.getPaint().setAntiAlias(true);//抗锯齿
                        mDunningAdvancementTv.setText(getResources().getString(R.string.replace_advance_urge_to_pay));
                        mDunningAdvancementTv.setClickable(true);
                        break;
                    case "2":
                        mDunningAdvancementTv.setSelected(false);
                        mDunningAdvancementTv.setClickable(false);
                        mDunningAdvancementTv.setText(getResources().getString(2131756093));
                        break;
                    case "3":
                        mDunningAdvancementTv.setSelected(false);
                        mDunningAdvancementTv.setClickable(false);
                        mDunningAdvancementTv.setText(getResources().getString(R.string.payment_failed));
                        // On an advance failure, the handler is asked to pay in advance for this
                        // trip, and its showDescription callback shows the failure text after the
                        // failure-reasons prefix.
                        new AdvancePayErrorHandler() {
                            @Override
                            public void showDescription(String desc) {
                                mFailureReasonTv.setText(ResourceUtils.getString(R.string.Failurereasons) + desc);
                                mFailureReasonTv.setVisibility(View.VISIBLE);
                            }
                        }.payAdvance(this, TextUtils.isEmpty(tripItem.id) ? String.valueOf
                                (tripItem.orderId) : tripItem.id);
                        break;
                    case "4":
                        mDunningAdvancementTv.setVisibility(View.VISIBLE);
                        mDunningAdvancementTv.setSelected(false);
                        mDunningAdvancementTv.setClickable(false);
                        mDunningAdvancementTv.setText(getResources().getString(2131756095));
                        break;
                }
            }
        }

        // Type 2 trips show subCancelReason and other trips show cancelReason; an empty reason
        // leaves the reason row as the layout set it.
        String reason;
        if (tripItem.type == 2) {
            reason = tripItem.subCancelReason;
        } else {
            reason = tripItem.cancelReason;
        }
        if (!TextUtils.isEmpty(reason)) {
            mCancelReasonLl.setVisibility(View.VISIBLE);
            mCancelReasonTv.setText(reason);
        }
        // Runs last and only for trips that are not paid off, because the state 100 branch has
        // already returned.
        computeCancelRuleType();
    }

    /**
     * The list is copied into an ArrayList so it can be put into the Intent as a Serializable
     * extra. ActivityStack is asked to finish any open AppealCenterActivity first, so the new one
     * gets the fresh list.
     */
    private void openAppealCenter(List<TripItemBean> list) {
        ArrayList<TripItemBean> itemBeans = new ArrayList<>();
        itemBeans.addAll(list);
        ActivityStack.getInstance().finishActivity(AppealCenterActivity.class);
        Intent intent = new Intent(this, AppealCenterActivity.class);
        intent.putExtra("data", itemBeans);
        startActivity(intent);
    }

    /**
     * Loads the user's appealable trips. An empty result, or a single result whose id matches this
     * trip, shows the no-more-appeals toast; two or more trips, or one different trip, open the
     * appeal center.
     */
    private void queryAppealOrders() {
        OrderApi2.queryTripList(mContext, GlobalData.getUserId(), new ResultCallback<ResultBean<List<TripItemBean>>>() {
            @Override
            public void onPreStart() {
                showProgressDialog(true);
            }

            @Override
            public void onSuccess(ResultBean<List<TripItemBean>> resultBean) {
                List<TripItemBean> data = resultBean.data;
                if (data == null || data.size() == 0) {
                    ToastUtils2.showText(CancellationOrderActivity.this, ResourceUtils.getString(R.string.nomoreappeals));
                } else if (data.size() == 1) {
                    // The ids are compared using the same id-or-orderId fallback on both sides; a
                    // null first element gives "", which never matches this trip's id.
                    String id1 = TextUtils.isEmpty(tripItem.id) ? String.valueOf(tripItem.orderId) : tripItem.id;
                    TripItemBean tripItemBean = data.get(0);
                    String id = "";
                    if (tripItemBean != null) {
                        id = TextUtils.isEmpty(tripItemBean.id) ? String.valueOf(tripItemBean.orderId) : tripItemBean.id;
                    }
                    if (TextUtils.equals(id1, id)) {
                        ToastUtils2.showText(CancellationOrderActivity.this, ResourceUtils.getString(R.string.nomoreappeals));
                    } else {
                        openAppealCenter(data);
                    }
                } else {
                    openAppealCenter(data);
                }
            }

            @Override
            public void onFailure(int code, String desc) {
                // An empty failure description is replaced by a generic network error message, so
                // the user always sees a toast.
                if (TextUtils.isEmpty(desc)) {
                    ToastUtils2.showText(CancellationOrderActivity.this, ResourceUtils.getString(R.string.internet_communication_error));
                } else {
                    ToastUtils2.showText(CancellationOrderActivity.this, desc);
                }
            }
        });

    }

    /**
     * tv_today and the numeric id that follows it share one case, and both start
     * queryAppealOrders.
     */
    @OnClick({R.id.tv_cancel_rule, R.id.tv_appeal_rule, R.id.tv_today, 2131297169, R.id.tv_dunning_advancement, R.id.tv_appeal})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel_rule:
                String url;
                // With compensate set, the fixed compensation rule page is opened; otherwise the
                // URL is built from cancelRuleType, the trip type and the trip id. The page title
                // comes from the link text.
                if (compensate) {
                    url = H5Url.COMPENSATE_RULE;
                } else {
                    url = H5Url.getCancelRule(cancelRuleType,
                            tripItem.type,
                            TextUtils.isEmpty(tripItem.id) ? String.valueOf(tripItem.orderId) : tripItem.id);
                }
                //取消扣费规则
                TransferComponet.transferBrowser(mCancelRuleTv.getText().toString(), url);
                break;
            case R.id.tv_appeal_rule: //申诉规则
                TransferComponet.transferBrowser(mAppealRuleTv.getText().toString(), H5Url.REPRESENTATIONS_RULE);
                break;
            case R.id.tv_appeal:// 申诉
                // The appeal is sent only while the view is visible, since several states in
                // bindOrderInfo hide it.
                if (mAppealTv.getVisibility() != View.VISIBLE) {
                    return;
                }
                OrderApi2.appealOrder(this, TextUtils.isEmpty(tripItem.id)
                                ? String.valueOf(tripItem
                                .orderId) : tripItem.id,
                        new ResultCallback<ResultBean>() {
                            @Override
                            public void onPreStart() {
                                showProgressDialog(true);
                            }

                            @Override
                            public void onSuccess(ResultBean resultBean) {
                                // A successful appeal opens the dialog with state 0; the dunning
                                // paths use 1 and 2.
                                showDunningDialog(tripItem, 0);
                            }

                            @Override
                            public void onFailure(int code, String desc) {
                                ToastUtils2.showText(CancellationOrderActivity.this, desc);
                            }
                        });

                break;
            case R.id.tv_today: // 请求申诉列表
            case 2131297169:
                queryAppealOrders();
                break;
            case R.id.tv_dunning_advancement: // 催缴
                // With no tag, the view is in collection mode. stateCollection "2" shows a toast
                // instead of the dialog, and onOrderSubmitted sets that same value, so tapping
                // again after submitting only shows the toast.
                if (view.getTag() == null) {
                    if (TextUtils.equals(tripItem.stateCollection, "2")) {
                        ToastUtils2.showShortRes(this, R.string.dunning_advancement);
                    } else {
                        showDunningDialog(tripItem, 1);
                    }
                } else {
                    showDunningDialog(tripItem, 2);
                }
                break;
        }
    }

    private void loadOrderDetail(String orderId) {
        // String.valueOf never returns an empty string, so in practice the login token check
        // decides whether the request is sent.
        if (!TextUtils.isEmpty(orderId) && !TextUtils.isEmpty(GlobalData.getToken())) {
            OrderApi2.queryOrderDefault(CancellationOrderActivity.this, orderId, new ResultCallback<ResultBean<OrderBean>>() {
                @Override
                public void onPreStart() {
                    showProgressDialog(true);
                }

                @Override
                public void onSuccess(ResultBean<OrderBean> resultBean) {

                    OrderBean orderBean = resultBean.data;

                    // The chain is null-safe: a missing data or orderInfo leaves both views
                    // unchanged.
                    OrderBean.OrderInfoBean orderInfo = orderBean == null ? null
                            : orderBean.orderInfo;

                    if (orderInfo != null) {
                        // Only carpool orders (orderInfo.type 2) show the passenger count; every
                        // other type hides that row.
                        if (orderInfo.type == 2) {
                            mOrderPerson.setVisibility(View.VISIBLE);
                            mOrderPerson.setText(getString(R.string.who_carpool, String.valueOf(orderInfo.carPoolNum)));
                        } else {
                            mOrderPerson.setVisibility(View.GONE);
                        }

                        String phone = OrderPhoneHelper.formatPhone(orderInfo);
                        // When no phone tail can be formatted, "****" is shown in its place.
                        mTailNumberTv.setText(ResourceUtils.getFormattedString(R.string.vehicle_phone_tail,
                                TextUtils.isEmpty(phone) ? "****" : phone));
                    }
                }

                @Override
                public void onFailure(int code, String desc) {
                    if (!TextUtils.isEmpty(desc)) {
                        ToastUtils2.showText(CancellationOrderActivity.this, desc);
                    }
                }
            });
        }
    }

    /**
     * Only sets RESULT_OK with the caller's "position" extra (0 if absent) and the outcome type (1
     * submitted, 2 cancelled); the activity stays open.
     */
    private void finishWithResult(int type) {
        Intent intent = new Intent();
        intent.putExtra("position", getIntent().getIntExtra("position", 0));
        intent.putExtra("type", type);
        setResult(RESULT_OK, intent);
    }

    /**
     * The tripItem parameter shadows the field, so the callbacks below use the outer-class
     * reference when they must change the shared state.
     */
    private void showDunningDialog(TripItemBean tripItem, int state) {
        new TripAppealDialog(this, tripItem, state) {
            @Override
            public void onOrderSubmitted() {
                // Updating the field makes the next dunning tap show the toast instead of
                // reopening the dialog.
                CancellationOrderActivity.this.tripItem.stateCollection = "2";
                mDunningAdvancementTv.setSelected(false);
                mDunningAdvancementTv.setText(ResourceUtils.getString(R.string.paying));
                finishWithResult(1);
            }

            @Override
            public void onOrderCancelled() {
                // The cancelled outcome also locks the dunning view, making it unselected and
                // unclickable.
                finishWithResult(2);
                mDunningAdvancementTv.setSelected(false);
                mDunningAdvancementTv.setClickable(false);
                mDunningAdvancementTv.setText(ResourceUtils.getString(2131756093));
            }
        }.show();
    }

    // Picks the cancel-rule page type from who cancelled and who is liable
    private void computeCancelRuleType() {

        // Mapping: cancelPeople "1" with no liability gives 1, with liability and dutyPeople "1"
        // gives 2, with dutyPeople "2" gives 3; cancelPeople "2" gives 4 when dutyPeople is "2"
        // and 5 otherwise, without checking isDuty. Any other canceller leaves the value at 0.
        if (TextUtils.equals(tripItem.cancelPeople, "1")) {
            if (TextUtils.equals(tripItem.isDuty, "1")) {
                if (TextUtils.equals(tripItem.dutyPeople, "1")) {
                    if (TextUtils.equals(tripItem.typePayFor, "1")) {
                        cancelRuleType = 2;
                        // Only the compensation case changes the appeal-rule link text, together
                        // with setting compensate.
                        mAppealRuleTv.setText(R.string.representations_rules);
                        compensate = true;
                    } else {
                        cancelRuleType = 2;
                    }
                } else if (TextUtils.equals(tripItem.dutyPeople, "2")) {
                    cancelRuleType = 3;
                }
            } else {
                cancelRuleType = 1;
            }
        } else if (TextUtils.equals(tripItem.cancelPeople, "2")) {
            if (TextUtils.equals(tripItem.dutyPeople, "2")) {
                cancelRuleType = 4;
            } else {
                cancelRuleType = 5;
            }
        }
    }
}
