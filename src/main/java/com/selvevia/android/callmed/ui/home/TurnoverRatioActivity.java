/*
 * Screen that shows a driver's deal ratio. After the content is added, it reads the driver id from
 * the intent extra "mDriverId" and asks DriverStatsRepository for the ratio, showing a progress
 * dialog when the request starts. On success it shows the ratio as a percentage, the flush date
 * and an HTML explanation. A null result or any failure shows a network-unavailable toast.
 * TurnoverRatioActivity_ViewBinding fills in the three TextViews.
 */
package com.selvevia.android.callmed.ui.home;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.evriza.base.constants.GlobalData;
import com.evriza.base.ui.AppThemeActivity;
import com.evriza.network.callback.ResultBean;
import com.evriza.platform.util.NumberFormatUtils;
import com.evriza.platform.util.ToastUtils2;
import com.selvevia.android.callmed.R;
import com.selvevia.android.callmed.data.api.beans.DealRatioBean;
import com.selvevia.android.callmed.data.repository.DriverStatsRepository;
import app.net.callback.ResultCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 司机周转率
 */

public class TurnoverRatioActivity extends AppThemeActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Package-private so that TurnoverRatioActivity_ViewBinding can assign it from R.id.ratio.
     */
    @BindView(R.id.ratio)
    TextView mRatio;

    @BindView(R.id.date)
    TextView mDate;

    @BindView(R.id.explain)
    TextView mExplain;

    /**
     * Read from the intent once in onContentAdded and passed to the request; it is null when the
     * extra is absent.
     */
    private String driverId;

    @Override
    public View getContentView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6703, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        return inflate(R.layout.activity_turnover_ratio);
    }

    @Override
    public void onContentAdded() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6704, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setTitle(R.string.turnover_rate);

        // Must be read before loadTurnoverRatio, which passes it to the repository.
        driverId = getIntent().getStringExtra("mDriverId");
        loadTurnoverRatio();
    }

    /**
     * 加载司机周转率
     */
    private void loadTurnoverRatio() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6705, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // When GlobalData has no user, no request is made and no toast appears, so the views keep
        // their layout text.
        if (GlobalData.getUser() == null) {
            return;
        }

        DriverStatsRepository.fetchDealRatio(this, driverId, new ResultCallback<ResultBean<DealRatioBean>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPreStart() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6706, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Passes true, unlike the false passed in ErrorHandlingCallback.onPreStart.
                showProgressDialog(true);
            }

            @Override
            public void onSuccess(ResultBean<DealRatioBean> result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 6708, new Class[]{ResultBean.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (result == null) {
                    ToastUtils2.showShortRes(getBaseContext(), R.string.common_network_unavailable);
                    return;
                }
                // node is shown first. When data is present, explain1 overwrites it or clears the
                // view, so node stays visible only when data is null.
                mExplain.setText(result.node);
                DealRatioBean ratioBean = result.data;
                if (ratioBean != null) {
                    // Worked example: a dealRatio of 0.5 becomes 50.0 and is formatted with zero
                    // decimal places.
                    mRatio.setText(NumberFormatUtils.formatDouble(ratioBean.dealRatio * 100, 0));
                    mDate.setText(ratioBean.flushDate);
                    if (TextUtils.isEmpty(ratioBean.explain1)) {
                        mExplain.setText("");
                    } else {
                        // explain1 is parsed as HTML; an empty one clears the text rather than
                        // falling back to node.
                        mExplain.setText(Html.fromHtml(ratioBean.explain1));
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                if (PatchProxy.proxy(new Object[]{Integer.valueOf(errorCode), msg}, this, changeQuickRedirect, false, 6707, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Every failure shows the same toast; errorCode and the server message are not
                // shown.
                ToastUtils2.showShortRes(getBaseContext(), R.string.common_network_unavailable);
            }
        });
    }

}
