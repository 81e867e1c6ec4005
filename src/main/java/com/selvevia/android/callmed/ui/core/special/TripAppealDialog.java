/*
 * Confirms one of three actions on a trip item, chosen by actionType, and carries it out when the
 * user presses confirm. The constructor inflates the dialog's layout and wires both buttons, and
 * onCreate styles them and fills the title and message views to match the action. Confirm either
 * dials the item's appeal number (0), sends OrderApi2.urgePay (1) or calls
 * AdvancePayErrorHandler.submitAdvancePay (2). Subclasses supply onOrderSubmitted and
 * onOrderCancelled, which run when request 1 or request 2 succeeds.
 */
package com.selvevia.android.callmed.ui.core.special;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.evriza.base.R;
import com.evriza.base.util.CallUtil;
import com.evriza.network.callback.ResultBean;
import com.evriza.platform.base.BaseActivity;
import com.evriza.platform.common.popup.CommonDialog;
import com.evriza.platform.util.ResourceUtils;
import com.evriza.platform.util.ToastUtils2;
import com.selvevia.android.callmed.data.api.beans.TripItemBean;
import com.selvevia.android.callmed.data.repository.AdvancePayErrorHandler;
import com.selvevia.android.callmed.data.repository.OrderApi2;
import com.selvevia.android.callmed.util.CallmeUtils;

import app.net.callback.ResultCallback;

/**
 * 行程操作确认弹窗
 */
public abstract class TripAppealDialog extends CommonDialog {

    private TripItemBean tripItem;
    /**
     * Expected values are 0, 1 and 2; any other value leaves the texts unset and makes confirm
     * just close the dialog.
     */
    private int actionType;

    public TripAppealDialog(Context context, TripItemBean tripItem, int actionType) {
        // The inflated view has no parent and becomes the dialog's content, holding the tvTitle,
        // tvMessage and tvSubMessage views read in onCreate.
        super(context, LayoutInflater.from(context).inflate(2131493076, null));
        this.tripItem = tripItem;
        this.actionType = actionType;

        setNegativeButton(2131755256, new OnButtonClickListener() {
            @Override
            public void onClick() {
                dismiss();
            }
        });
        setupConfirmButton();
    }

    /**
     * 设置确定按钮文字和逻辑
     */
    public void setupConfirmButton() {
        setPositiveButton(R.string.common_sure, new OnButtonClickListener() {
            @Override
            public void onClick() {
                switch (actionType) {
                    case 0:
                        CallUtil.call(context, tripItem.appealTel);
                        break;
                    case 1:
                        // The order key is id when non-empty, otherwise orderId as a string; e.g.
                        // id "" and orderId 42 send "42".
                        OrderApi2.urgePay(context, TextUtils.isEmpty(tripItem.id) ? String.valueOf(tripItem.orderId) : tripItem.id, tripItem.phoneNo,
                                new ResultCallback<ResultBean>() {
                                    @Override
                                    public void onPreStart() {
                                        // Here the progress dialog depends on the context being a
                                        // BaseActivity, whereas case 2 checks the owner activity
                                        // instead.
                                        if (context instanceof BaseActivity) {
                                            ((BaseActivity) context).showProgressDialog(true);
                                        }
                                    }

                                    @Override
                                    public void onFailure(int errorCode, String msg) {
                                        // A failure with an empty message shows nothing.
                                        if (!TextUtils.isEmpty(msg)) {
                                            ToastUtils2.showText(context, msg);
                                        }
                                    }

                                    @Override
                                    public void onSuccess(ResultBean bean) {
                                        // The subclass hook runs first; the toast follows only
                                        // when the result carries a non-empty message.
                                        onOrderSubmitted();

                                        if (bean != null && !TextUtils.isEmpty(bean.message)) {
                                            ToastUtils2.showText(context, bean.message);
                                        }
                                    }
                                });

                        break;
                    case 2:
                        AdvancePayErrorHandler.submitAdvancePay(context, TextUtils.isEmpty(tripItem.id) ? String.valueOf(tripItem.orderId) : tripItem.id, new ResultCallback<ResultBean>() {
                            @Override
                            public void onPreStart() {
                                Activity activity = getOwnerActivity();
                                if (activity instanceof BaseActivity) {
                                    ((BaseActivity) activity).showProgressDialog(true);
                                }
                            }

                            @Override
                            public void onSuccess(ResultBean result) {
                                // A successful submission triggers onOrderCancelled, followed by a
                                // fixed toast.
                                onOrderCancelled();
                                ToastUtils2.showShortRes(context, 2131756082);
                            }

                            @Override
                            public void onFailure(int errorCode, String msg) {
                                // An empty failure message falls back to a fixed string resource.
                                if (TextUtils.isEmpty(msg)) {
                                    ToastUtils2.showShortRes(context, 2131756096);
                                } else {
                                    ToastUtils2.showText(context, msg);
                                }
                            }
                        });
                        break;
                    default:
                        break;
                }
                // The dialog closes as soon as the call or request has started, so the request
                // callbacks run after it is already dismissed.
                dismiss();
            }
        });
    }

    /**
     * 催付请求成功后调用
     */
    public abstract void onOrderSubmitted();

    /**
     * 取消请求成功后调用
     */
    public abstract void onOrderCancelled();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getNegativeButton().setTextColor(ResourceUtils.getColor(R.color.color_interaction));
        getPositiveButton().setTextColor(ResourceUtils.getColor(2131099810));

        // Top and bottom padding of both buttons are set to the same size, keeping their existing
        // left and right padding.
        int padding = ResourceUtils.getDimensionPixelSize(R.dimen.px28);
        getNegativeButton().setPadding(getNegativeButton().getPaddingLeft(), padding,
                getNegativeButton().getPaddingRight(), padding);
        getPositiveButton().setPadding(getPositiveButton().getPaddingLeft(), padding,
                getPositiveButton().getPaddingRight(), padding);

        TextView mTitle = findViewById(R.id.tvTitle);
        TextView mMessage = findViewById(R.id.tvMessage);
        TextView mSubMessage = findViewById(R.id.tvSubMessage);

        // The title and sub-message are filled only for action 0; actions 1 and 2 set just the
        // message.
        switch (actionType) {
            // 联系申诉专员
            case 0:
                getNegativeButton().setText(ResourceUtils.getString(2131755239));
                getPositiveButton().setText(ResourceUtils.getString(2131756112));
                mTitle.setText(ResourceUtils.getString(2131755111));
                mMessage.setText(ResourceUtils.getFormattedString(2131755107, tripItem.no));
                // The wrap is deferred until the first layout pass, when the view has a size, and
                // the listener removes itself so the text is replaced only once.
                mMessage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        mMessage.setText(CallmeUtils.wrapText(mMessage));
                        mMessage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
                mSubMessage.setText(tripItem.appealNote);
                break;

            case 1:
                // An empty collectionNote falls back to a fixed string resource.
                if (TextUtils.isEmpty(tripItem.collectionNote)) {
                    mMessage.setText(ResourceUtils.getString(2131755536));
                } else {
                    mMessage.setText(tripItem.collectionNote);
                }
                mMessage.setGravity(Gravity.CENTER);
                break;

            case 2:
                mMessage.setText(ResourceUtils.getString(2131756081));
                mMessage.setGravity(Gravity.CENTER);
                break;

            default:
                break;
        }
    }
}
