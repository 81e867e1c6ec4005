/*
 * Shows the messages left on one order. It reads the order id from the launching intent and asks
 * LeaveMessageRequester for that order's messages for the current user. The result goes into a
 * single TextView: entries with t equal to 1 are joined into one sentence, and the last entry of
 * any other t is added through an HTML string template. The back button closes the screen, and the
 * views and click handler are wired by LeaveMessageActivity_ViewBinding.
 */
package com.selvevia.android.callmed.ui.core.trip;

import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evriza.base.constants.GlobalData;
import com.evriza.network.callback.ResultBean;
import com.evriza.platform.base.BaseTransactionActivity;
import com.evriza.platform.util.ToastUtils2;
import com.selvevia.android.callmed.R;
import com.selvevia.android.callmed.data.api.beans.LeaveMessageBean;

import java.util.ArrayList;
import java.util.List;

import app.net.callback.ResultCallback;

/**
 * 显示订单的留言信息
 */
public class LeaveMessageActivity extends BaseTransactionActivity {

    /**
     * Bound by LeaveMessageActivity_ViewBinding, but this class never fills it; all message text
     * goes to mOtherMessage.
     */
    @BindView(R.id.messages)
    ListView mMessages;
    @BindView(R.id.other_message)
    TextView mOtherMessage;

    /**
     * Read from the "key_order_id" extra. While it is null, no request is sent and the screen
     * stays empty.
     */
    private String orderId;


    @Override
    public View getContentView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_leave_message, null);
    }

    /**
     * The back view is the only click target bound to this handler.
     */
    @OnClick({R.id.back})
    public void onClick(View view) {
        if (view.getId() == R.id.back) {
            finish();
        }
    }

    @Override
    public void onContentAdded() {
        orderId = getIntent().getStringExtra("key_order_id");
        // Runs once the content view has been added, so the bound views already exist when the
        // callback writes to mOtherMessage.
        loadLeaveMessages();
    }

    private void loadLeaveMessages() {
        // With no logged-in user or no order id, the request is skipped and no error is shown.
        if (GlobalData.getUser() != null && orderId != null) {
            LeaveMessageRequester.requestLeaveMessage(this, orderId, GlobalData.getUserId(), new ResultCallback<ResultBean<LeaveMessageBean>>() {

                @Override
                public void onFailure(int errorCode, String message) {
                    // The server's failure message is shown as a toast; the text view keeps
                    // whatever it held before.
                    ToastUtils2.showText(getBaseContext(), message);
                }

                @Override
                public void onSuccess(ResultBean<LeaveMessageBean> response) {
                    // A null response is ignored. A null data field passes on to showMessages,
                    // which returns early for it.
                    if (response != null) {
                        LeaveMessageBean data = response.data;
                        showMessages(data);
                    }
                }
            });
        }
    }

    private void showMessages(LeaveMessageBean messageBean) {
        if (messageBean == null) {
            return;
        }
        // Holds the last entry whose t is not 1; earlier ones of that kind are overwritten in the
        // loop.
        LeaveMessageBean.Message otherMessage = null;
        List<LeaveMessageBean.Message> list = new ArrayList<LeaveMessageBean.Message>();
        for (LeaveMessageBean.Message m : messageBean.list) {
            if (m.t == 1) {
                list.add(m);
            } else {
                otherMessage = m;
            }
        }

        String messages = joinMessages(list);

        // Wraps the other entry's text in parentheses, for example "(text)", and only when that
        // text is non-empty; otherwise the template gets an empty string.
        StringBuffer otherBuffer = new StringBuffer();
        if (otherMessage != null) {
            if (!TextUtils.isEmpty(otherMessage.m)) {
                otherBuffer.append('(');
                otherBuffer.append(otherMessage.m);
                otherBuffer.append(')');
            }
        }

        // With no t-equal-to-1 entries, the other entry's text is shown plain, without parentheses
        // or template. If neither kind exists, the view is left unchanged.
        if (TextUtils.isEmpty(messages)) {
            if (otherMessage != null) {
                mOtherMessage.setText(otherMessage.m);
            }
        } else {
            // The joined text and the bracketed other text fill the template's two arguments, and
            // the result is parsed as HTML.
            CharSequence text = Html.fromHtml(getString(R.string.template_leave_message, messages, otherBuffer.toString()));
            mOtherMessage.setText(text);
        }

    }

    /**
     * Example: entries "A" and "B" give "  A、B。". Two leading spaces come first, each entry is
     * followed by '、', and the last '、' is swapped for '。'. A null or empty list returns null.
     */
    private String joinMessages(List<LeaveMessageBean.Message> list) {
        if (list != null && list.size() > 0) {
            StringBuffer sb = new StringBuffer();
            sb.append("  ");
            for (LeaveMessageBean.Message m : list) {
                sb.append(m.m);
                sb.append('、');
            }
            if (sb.length() > 0) {
                sb.deleteCharAt(sb.length() - 1);
                sb.append('。');
            }
            return sb.toString();
        }
        return null;
    }
}
