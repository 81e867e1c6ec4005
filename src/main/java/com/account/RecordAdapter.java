/*
 * Supplies paged withdrawal records to a pull-to-refresh list and renders each one as an amount, a
 * trade time and a status label. The base adapter drives the flow: initCall builds the request for
 * the current page, and createContentItem inflates a row. initHolder then makes a ViewHolder for
 * that row, and setViewContent fills the holder from one record. setDateRange stores the day
 * bounds that initCall sends and then refreshes, so a new range reloads the list.
 */
package com.account;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.account.data.bean.WithDrawBean;
import com.account.api.WalletRequests;
import com.evriza.base.pullrefresh.CallmeRAbsSwipeAdapter;
import com.evriza.network.callback.ResultBean;
import retrofit2.Call;
import com.evriza.platform.util.ResourceUtils;
import com.evriza.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class RecordAdapter extends CallmeRAbsSwipeAdapter {

    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    /**
     * Null until setDateRange runs, so requests made before then pass null for both bounds.
     */
    private String endDate;
    private String startDate;

    public RecordAdapter(Context context, PullToRefreshSwipeListView listView) {
        super(context, listView);
        this.context = context;
    }

    public ViewHolder createViewHolder(View root) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{root}, this, changeQuickRedirect, false, 162, new Class[]{View.class}, ViewHolder.class);
        if (result.isSupported) {
            return (ViewHolder) result.result;
        }
        return new ViewHolder(root);
    }

    /**
     * Returns early on a null record, leaving the row's views unchanged.
     */
    public void bindViewHolder(ViewHolder holder, WithDrawBean withDrawBean, int position) {
        if (PatchProxy.proxy(new Object[]{holder, withDrawBean, new Integer(position)}, this, changeQuickRedirect, false, 160, new Class[]{ViewHolder.class, WithDrawBean.class, Integer.TYPE}, Void.TYPE).isSupported || withDrawBean == null) {
            return;
        }
        // The amount sits between a prefix and a suffix string; for example, an amount of 100
        // gives prefix + "100" + suffix.
        String withdrawContent = ResourceUtils.getString(AccountStrings.amountPrefix) + withDrawBean.amount + ResourceUtils.getString(AccountStrings.amountSuffix);
        holder.tv_withdrawals.setText(withdrawContent);
        holder.tv_time.setText(withDrawBean.tradeTime);
        String status = withDrawBean.status;
        // "INIT" and unknown states show the default text
        String statusText = "申请中";
        // Matching is exact and case-sensitive, as with any String switch.
        switch (status) {
            case "REFUND":
                statusText = "交易退款";
                break;
            case "SUCCESS":
                statusText = "提现成功";
                break;
            case "FAIL":
                statusText = "提现失败";
                break;
            case "CLOSE":
                statusText = "提现关闭";
                break;
            case "PROCESSING":
                statusText = "提现中";
                break;
            case "CANCEL":
                statusText = "交易撤销";
                break;
            default:
                break;
        }
        holder.tv_apply.setText(statusText);
    }

    public void setDateRange(String start, String end) {
        if (PatchProxy.proxy(new Object[]{start, end}, this, changeQuickRedirect, false, 159, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.startDate = start;
        this.endDate = end;
        // The refresh comes after both bounds are stored, so the reload's request sees the new
        // range.
        doRefresh();
    }

    @Override
    public View createContentItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 161, new Class[]{Integer.TYPE}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // Inflated with a null parent, so no parent layout params are applied at inflation.
        return LayoutInflater.from(this.context).inflate(AccountLayouts.recordItem, null);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so an item's id changes when the list shifts.
        return position;
    }

    @Override
    public Call<ResultBean<List<WithDrawBean>>> initCall() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 158, new Class[0], Call.class);
        if (result.isSupported) {
            return (Call) result.result;
        }
        // Pages hold 10 records; the page number comes from the base adapter's mCurrentPage, and
        // the bounds come from setDateRange.
        return WalletRequests.getWithdrawInfo(this.mCurrentPage, 10, this.startDate, this.endDate);
    }

    @Override
    public Object initHolder(View content) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 163, new Class[]{View.class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        return createViewHolder(content);
    }

    @Override
    public Call<ResultBean<WithDrawBean>> initOldCall() {
        // Always null: this adapter supplies no single-record call.
        return null;
    }

    @Override
    public void setViewContent(Object holder, Object data, int position) {
        if (PatchProxy.proxy(new Object[]{holder, data, new Integer(position)}, this, changeQuickRedirect, false, 164, new Class[]{Object.class, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The casts assume that holders come from initHolder and that data items are the
        // WithDrawBean records requested by initCall.
        bindViewHolder((ViewHolder) holder, (WithDrawBean) data, position);
    }

    class ViewHolder {
        @BindView(2436)
        TextView tv_withdrawals;
        @BindView(2434)
        TextView tv_time;
        @BindView(2422)
        TextView tv_apply;

        public ViewHolder(View view) {
            // Fills the three annotated fields from the row view through the generated binding.
            ButterKnife.bind(this, view);
        }
    }
}
