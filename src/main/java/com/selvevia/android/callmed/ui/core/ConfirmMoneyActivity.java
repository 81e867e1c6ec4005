/*
 * Shows the bill for a finished order and lets the user confirm collection by sliding a control.
 * onContentAdded reads orderId and subOrderId from the intent, sets up the cost list and the slide
 * callback, then calls loadOrderInfo. For a type 2 order with pickType 2 and a sub-order id, the
 * flow goes on to loadSubOrders and then loadOrderDetail; every other order is rendered straight
 * away by showCostDetail. Sliding calls completeOrder, which requests collection, may stop
 * location reporting, announces success by speech, opens OrderDoneActivity and finishes. The
 * network callbacks set orderInfo, expressOrder and pendingPick, and the slide and click handlers
 * read them later.
 */
package com.selvevia.android.callmed.ui.core;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evriza.base.config.H5Url;
import com.evriza.base.constants.GlobalData;
import com.evriza.base.ui.AppThemeActivity;
import com.evriza.base.util.CallUtil;
import com.evriza.base.util.TransferComponet;
import com.evriza.network.callback.ResultBean;
import com.evriza.platform.util.ResourceUtils;
import com.evriza.platform.util.ToastUtils2;
import com.evriza.platform.widget.AdapterListView;
import com.selvevia.android.callmed.R;
import com.selvevia.android.callmed.common.view.SlideToUnlockView;
import com.selvevia.android.callmed.data.api.beans.OrderBean;
import com.selvevia.android.callmed.data.api.beans.SubOrderBean;
import com.selvevia.android.callmed.data.repository.OrderApi;
import com.selvevia.android.callmed.data.repository.OrderApi2;
import com.selvevia.android.callmed.location.LocationReporter;
import com.selvevia.android.callmed.util.CallmeUtils;
import com.selvevia.android.callmed.ui.core.adapter.CostAdapter;
import com.selvevia.android.callmed.ui.core.express.ShuttleOrderHelper;
import com.selvevia.android.callmed.ui.core.trip.TripPlaceholder;
import com.evbevio.speech.TtsPlayer;

import app.net.callback.ResultCallback;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class ConfirmMoneyActivity extends AppThemeActivity {
    /**
     * Read from the intent. For a type 2 order with pickType 2 it replaces orderId as the id for
     * collection and for the detail that fills the bill.
     */
    private String subOrderId;
    private String orderId;
    @BindView(R.id.tv_money_details)
    TextView mMoneyDetailsTv;
    @BindView(R.id.tv_contact_service)
    TextView mContactServiceTv;
    @BindView(R.id.tv_income_text)
    TextView tvIncomeText;
    @BindView(R.id.ll_income)
    LinearLayout llIncome;
    @BindView(R.id.rv_income)
    RecyclerView rvIncome;
    @BindView(R.id.rl_order_type)
    RelativeLayout orderTypeRl;
    @BindView(R.id.tv_fee_details)
    TextView feeDetailsTv;

    /**
     * Set only by a successful loadOrderInfo and null until then. While it is null the slide
     * handler uses orderId, and the OrderDoneActivity extras fall back to 0.
     */
    private OrderBean.OrderInfoBean orderInfo;
    /**
     * Computed only after sub-orders load. If they never load it stays false, so completeOrder
     * turns location reporting off even for a type 2, pickType 2 order.
     */
    private boolean pendingPick;
    /**
     * True for type 2 orders, and onClick then ignores taps on the price-rule link.
     */
    private boolean expressOrder = false;

    @BindView(R.id.btn_unlock)
    SlideToUnlockView mSlvBtn;
    @BindView(R.id.tv_money)
    TextView mMoneyTv;
    @BindView(R.id.tv_confirm_money_order_type)
    TextView mConfirmMoneyOrderTypeTv;
    @BindView(R.id.lv_cost_detail)
    AdapterListView mListCostDetailLv;
    @BindView(R.id.rl_express_price_rule)
    RelativeLayout mExpressPriceRuleRl;
    @BindView(R.id.tv_money_rule)
    TextView mMoneyRuleTv;

    /**
     * Created in onContentAdded before loadOrderInfo is called. showCostDetail uses it without a
     * null check, so it must exist before any load callback runs.
     */
    private CostAdapter costAdapter;

    @Override
    public View getContentView() {
        return inflate(R.layout.activity_confirm_money);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fields marked with BindView stay null until this bind runs, and the handlers below use
        // them without checks.
        ButterKnife.bind(this);
    }

    /**
     * 加载订单详情
     *
     * @param orderId
     */
    private void loadOrderInfo(String orderId) {
        // An empty id sends no request, so orderInfo stays null and no bill is shown.
        if (TextUtils.isEmpty(orderId)) {
            return;
        }
        OrderApi2.queryOrderWithTimeout(ConfirmMoneyActivity.this, orderId, new ResultCallback<ResultBean<OrderBean>>() {
            @Override
            public void onSuccess(ResultBean<OrderBean> resultBean) {
                if (resultBean != null && resultBean.data != null && resultBean.data.orderInfo != null) {
                    orderInfo = resultBean.data.orderInfo;
                    if (orderInfo.type == 2) {
                        expressOrder = true;
                        // Runs before pickType is read just below, so the branch sees the value as
                        // applyPickType leaves it.
                        ShuttleOrderHelper.applyPickType(orderInfo);
                        // Sub-orders are loaded only when both conditions hold. A type 2 order
                        // without a sub-order id falls through and shows the parent order's own
                        // fees.
                        if (orderInfo.pickType == 2 && !TextUtils.isEmpty(subOrderId)) {
                            ShuttleOrderHelper.applyPickType(orderInfo);
                            //加载子订单
                            loadSubOrders(orderInfo.orderId);
                        } else {
                            showCostDetail(orderInfo);
                        }
                    } else {
                        expressOrder = false;
                        showCostDetail(orderInfo);
                        // The rule text is made visible here only for orders that are not type 2.
                        mMoneyRuleTv.setVisibility(View.VISIBLE);
                    }
                } else {
                    // The server message is shown only when the response carries no order data.
                    if (resultBean != null && !TextUtils.isEmpty(resultBean.message)) {
                        ToastUtils2.showText(ConfirmMoneyActivity.this, resultBean.message);
                    }
                }
                // Checked after either branch, so it also reads an orderInfo kept from an earlier
                // successful call. The service tip is rendered from HTML and shown only for type 1
                // orders.
                if (orderInfo != null && orderInfo.type == 1) {
                    mContactServiceTv.setText(Html.fromHtml(ResourceUtils.getString(R.string.order_money_service_tips)));
                    mContactServiceTv.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onLoadComplete() {
                // Closes the progress dialog once the request finishes, whatever the outcome.
                closeProgressDialog();
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                if (!TextUtils.isEmpty(strMsg)) {
                    ToastUtils2.showText(ConfirmMoneyActivity.this, strMsg);
                }
            }
        });
    }

    /**
     * 加载子订单
     *
     * @param orderId
     */
    private void loadSubOrders(String orderId) {
        OrderApi.getSubOrders(mContext, orderId, true, new ResultCallback<ResultBean<List<SubOrderBean>>>() {
            @Override
            public void onPreStart() {
                showProgressDialog(true);
            }

            @Override
            public void onSuccess(ResultBean<List<SubOrderBean>> resultBean) {
                // Stores the sub-order list on the shared orderInfo so that hasPendingSubOrder can
                // inspect it.
                orderInfo.subs = resultBean.data;
                pendingPick = ShuttleOrderHelper.hasPendingSubOrder(orderInfo.type, orderInfo.pickType, orderInfo.subs);
                // Chains to the sub-order's own detail, so for these orders the bill shows the
                // sub-order's fees, not the parent's.
                loadOrderDetail(subOrderId);
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                if (!TextUtils.isEmpty(strMsg)) {
                    ToastUtils2.showText(ConfirmMoneyActivity.this, strMsg);
                }
            }
        });
    }

    /**
     * 完成订单
     *
     * @param orderId
     */
    private void completeOrder(final String orderId) {
        // Nothing is sent without an order id and a stored token, and the slider has already been
        // reset.
        if (TextUtils.isEmpty(orderId) || TextUtils.isEmpty(GlobalData.getToken())) {
            return;
        }

        OrderApi2.launchCollection(this, orderId, new ResultCallback<ResultBean>() {
            @Override
            public void onPreStart() {
                showProgressDialog(true);
            }

            @Override
            public void onSuccess(ResultBean orderBeanResultBean) {
                // For a type 2 order with pickType 2, reporting stops only when no sub-order is
                // still pending. For example, if one of two sub-orders is still pending,
                // pendingPick is true and sourceType is left as it was. All other orders stop
                // reporting here.
                if (orderInfo != null && orderInfo.type == 2 && orderInfo.pickType == 2) {
                    if (!pendingPick) {
                        //当前接送的所有子订单均已处理完毕(关闭所有上报)
                        LocationReporter.sourceType = 0;
                    }
                } else {
                    LocationReporter.sourceType = 0;//结束整个订单
                }

                TtsPlayer.getInstance().speak(ResourceUtils.getString(R.string.order_money_collection_success));

                // OrderDoneActivity gets the collected id together with the sub-order, type and
                // pick state. orderType and pickType become 0 if the order never loaded.
                Intent intent = new Intent(ConfirmMoneyActivity.this, OrderDoneActivity.class);
                intent.putExtra("doneOrderId", orderId);
                intent.putExtra("subOrderId", subOrderId);
                intent.putExtra("orderType", null != orderInfo ? orderInfo.type : 0);
                intent.putExtra("pendingPick", pendingPick);//是否待接
                intent.putExtra("pickType", null != orderInfo ? orderInfo.pickType : 0);//接送状态

                // The event is posted before the next screen starts and this one finishes.
                EventBus.getDefault().post(new TripPlaceholder());
                startActivity(intent);
                finish();
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                if (!TextUtils.isEmpty(strMsg)) {
                    ToastUtils2.showText(ConfirmMoneyActivity.this, strMsg);
                }
            }
        });
    }

    /**
     * 根据orderId获取订单详情
     *
     * @param orderId
     */
    private void loadOrderDetail(String orderId) {
        if (TextUtils.isEmpty(orderId)) {
            return;
        }
        OrderApi2.queryOrderDefault(this, orderId, new ResultCallback<ResultBean<OrderBean>>() {
            @Override
            public void onPreStart() {
                showProgressDialog(true);
            }

            @Override
            public void onSuccess(ResultBean<OrderBean> resultBean) {
                if (resultBean != null && resultBean.data != null) {
                    OrderBean.OrderInfoBean orderInfoBean =
                            resultBean.data.orderInfo;
                    // With no order info and a non-empty message, the screen shows a toast and
                    // closes. With an empty message it stays open without a bill.
                    if (orderInfoBean != null) {
                        showCostDetail(orderInfoBean);
                    } else {
                        if (!TextUtils.isEmpty(resultBean.message)) {
                            ToastUtils2.showText(ConfirmMoneyActivity.this, resultBean.message);
                            finish();
                        }
                    }
                } else {
                    if (resultBean != null) {
                        // Uses the base class toast, and only when the response itself is not
                        // null.
                        showToast(resultBean.message);
                    }
                }

            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                if (!TextUtils.isEmpty(strMsg)) {
                    ToastUtils2.showText(ConfirmMoneyActivity.this, strMsg);
                }
            }
        });
    }

    /**
     * 行程金额(账单)
     */
    private void showCostDetail(OrderBean.OrderInfoBean orderInfoBean) {
        if (null != orderInfoBean) {
            // The default amount is realActFee, and case 1 may replace it below.
            mMoneyTv.setText(CallmeUtils.formatFee(orderInfoBean.realActFee));

            boolean isPackage = false;
            switch (orderInfoBean.type) {
                case 1://快车
                    mConfirmMoneyOrderTypeTv.setText(ResourceUtils.getString(R.string.home_action_express));
                    // For a type 1 order under biz type two with actFee 0, the amount comes from
                    // actFeeP instead. The same condition chooses the pending fee list further
                    // down, so the amount and the list match.
                    if (CallmeUtils.isBizTypeTwo() && orderInfoBean.actFee == 0) {
                        mMoneyTv.setText(CallmeUtils.formatFee(orderInfoBean.actFeeP));
                    }
                    break;
                case 2://跨城
                    mConfirmMoneyOrderTypeTv.setText(ResourceUtils.getString(R.string.intercity_title));
                    // Only type 2 sets isPackage, which hides the minimum-fee line and swaps in
                    // the package rule text. Types with no case leave the label unchanged.
                    isPackage = true;
                    break;
                case 3:
                    mConfirmMoneyOrderTypeTv.setText(ResourceUtils.getString(R.string.order_type_rails));
                    break;
                case 4://出租车
                    mConfirmMoneyOrderTypeTv.setText(ResourceUtils.getString(R.string.home_action_cab));
                    break;
                case 5://接机
                    mConfirmMoneyOrderTypeTv.setText(ResourceUtils.getString(R.string.menu_airport));
                    if (orderInfoBean.actFee == 0) {
                        mMoneyTv.setText(CallmeUtils.formatFee(orderInfoBean.realActFee));
                    }
                    break;
                case 6://送机
                    mConfirmMoneyOrderTypeTv.setText(ResourceUtils.getString(R.string.send_airport));
                    break;
                case 11:
                    mConfirmMoneyOrderTypeTv.setText(ResourceUtils.getString(R.string.private_car));
                    break;
            }

            //快车逻辑
            if (CallmeUtils.isBizTypeTwo() && orderInfoBean.type == 1 && orderInfoBean.actFee == 0) {
                // Uses the same condition as the amount override in case 1.
                costAdapter.setData(CallmeUtils.toPendingFeeInfoList(orderInfoBean.orderDetails));
            } else {
                costAdapter.setData(CallmeUtils.toFeeInfoList(orderInfoBean.orderDetails));
            }
            // The adapter is refreshed on every render, including a second render that runs after
            // the sub-order detail arrives.
            costAdapter.notifyDataSetChanged();

            //确认金额
            if (orderInfoBean.state != 6) {
                //显示普通标题
                setTitle(R.string.order_bill);
                // Every state other than 6 shows a plain bill: the title changes, the slider is
                // hidden and the price-rule block is pinned to the bottom. State 6 is the only
                // state in which collection can be triggered.
                mSlvBtn.setVisibility(View.GONE);
                ViewGroup.LayoutParams expressPriceRuleLayoutParam = mExpressPriceRuleRl.getLayoutParams();
                // The bottom rule is added only if the block's parent gives it RelativeLayout
                // parameters.
                if (expressPriceRuleLayoutParam instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) expressPriceRuleLayoutParam;
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                }

            } else {
                mSlvBtn.setVisibility(View.VISIBLE);
            }

            if (isPackage) {
                mMoneyDetailsTv.setVisibility(View.GONE);
                mMoneyRuleTv.setText(R.string.new_car_packages_rule);
            } else {
                //设置最低消费
                if (orderInfoBean.appoint || orderInfoBean.toAirport || orderInfoBean.fromAirport) {
                    // A minimum fee is shown only for appointment or airport orders. For example,
                    // actFeeMin 0 hides the line, while a positive value is formatted into the
                    // order_min_fee string.
                    int actFeeMin = orderInfoBean.actFeeMin;
                    if (actFeeMin > 0) {
                        mMoneyDetailsTv.setText(ResourceUtils.getFormattedString(R.string.order_min_fee,
                                CallmeUtils.formatFee(actFeeMin)));
                        mMoneyDetailsTv.setVisibility(View.VISIBLE);
                    } else {
                        mMoneyDetailsTv.setVisibility(View.GONE);
                    }
                } else {
                    mMoneyDetailsTv.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onContentAdded() {
        // A missing extra comes back as null, which loadOrderInfo treats as empty and ignores.
        orderId = getIntent().getStringExtra("orderId");
        subOrderId = getIntent().getStringExtra("subOrderId");
        setTitle(R.string.confirm_money);
        // Created before loadOrderInfo below, because showCostDetail writes into this adapter.
        costAdapter = new CostAdapter(this);
        mListCostDetailLv.setAdapter(costAdapter);
        mSlvBtn.setmCallBack(new SlideToUnlockView.UnlockCallback() {
            @Override
            public void onSlide(TextView view, int position) {

            }

            @Override
            public void onUnlocked(TextView view) {
                // Guards against the callback firing after the view field is gone.
                if (mSlvBtn == null) {
                    return;
                }
                // The slider is reset before the request, so a failed collection leaves it ready
                // for another try.
                mSlvBtn.reset();
                // The sub-order id is used only once a loaded order is type 2 with pickType 2.
                // Before the load, orderId is used.
                if (orderInfo != null && orderInfo.type == 2 && orderInfo.pickType == 2) {
                    completeOrder(subOrderId);
                } else {
                    completeOrder(orderId);
                }

            }
        });
        //加载订单详情
        loadOrderInfo(orderId);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 20 is handled. It passes RESULT_OK on to the caller and always closes
        // this screen.
        switch (requestCode) {
            default:
                break;
            case 20:
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK);
                }
                finish();
                break;

        }
    }

    @OnClick({R.id.money_rule_tv, R.id.contact_service_tv, R.id.money_confirm_view})
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.contact_service_tv:
                // Dials the service number stored on the current user.
                CallUtil.call(this, GlobalData.getUser().serviceNo);
                break;

            case R.id.money_rule_tv:
                // The rule page opens only for orders that have loaded and are not type 2. It is
                // built from the order type and the start coordinates, converted to strings.
                if (!expressOrder && orderInfo != null) {
                    String articleRul = H5Url.getArticleRul(orderInfo.type, String.valueOf(orderInfo.startLatitude),
                            String.valueOf(orderInfo.startLongitude));
                    TransferComponet.transferBrowser(ResourceUtils.getString(R.string.new_car_packages_rule),
                            articleRul);
                }
                break;
        }
    }
}
