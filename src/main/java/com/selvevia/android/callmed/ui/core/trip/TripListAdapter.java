/*
 * Feeds a paged, pull-to-refresh list of a driver's trips, grouped under date headers and sorted
 * newest first by createDate. tripType picks the data source: 1 loads the income order list using
 * the shared request bean, 2 loads a single fee-detail record through initOldCall, and any other
 * value loads pages of ten orders filtered by classify. afterData rewrites the fee strings of
 * loaded beans for display, and each row binds its sub-trips into a nested TripListAdapter2. Most
 * methods first ask PatchProxy whether a patch handles the call and, if so, return that result
 * instead of running the body.
 */
package com.selvevia.android.callmed.ui.core.trip;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evriza.base.config.H5Url;
import com.evriza.base.constants.GlobalData;
import com.evriza.base.data.api.bean.UserInfoBean;
import com.evriza.base.pullrefresh.CallmeRAbsSwipeAdapter;
import com.evriza.base.util.TransferComponet;
import com.evriza.network.callback.ResultBean;
import com.evriza.platform.base.BaseActivity;
import com.evriza.platform.util.CalendarUtils;
import com.evriza.platform.widget.AdapterListView;
import com.evriza.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.google.gson.Gson;
import com.selvevia.android.callmed.R;
import com.selvevia.android.callmed.data.api.beans.ReqTripBean;
import com.selvevia.android.callmed.data.api.beans.TripItemBean;
import com.selvevia.android.callmed.data.api.params.NewTripsParam;
import com.selvevia.android.callmed.data.remote.DriverStatsApi;
import com.selvevia.android.callmed.data.remote.DriverTripApi;
import com.selvevia.android.callmed.util.CallmeUtils;
import com.selvevia.android.callmed.util.LogUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import retrofit2.Call;
import app.network.ServiceFactory;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class TripListAdapter extends CallmeRAbsSwipeAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Order category. It is sent as the filter in the default load and handed to each nested
     * adapter; when it is 2 or -1 it hides the payment-rule link in headers.
     */
    private int classify;
    /**
     * Request bean used by tripType 1 and 2 loads; initCall writes paging fields into it, and
     * setRequest replaces it.
     */
    private ReqTripBean request;
    /**
     * Same object as the constructor's context, cast once, so that context must be a BaseActivity
     * or construction throws ClassCastException.
     */
    private BaseActivity activity;
    private MyTripFragment fragment;
    /**
     * Single mode turns off auto loading, hides each row's header and arrow, shows the status
     * text, and hides the header rule link.
     */
    private boolean singleMode;
    /**
     * Only the tripType constructor sets this; the other constructor leaves it 0, which selects
     * the default order-list load.
     */
    private int tripType;

    public TripListAdapter(Context context, PullToRefreshSwipeListView listView, ReqTripBean request, int classify, MyTripFragment fragment, int currTripType) {
        // Delegates with singleMode false, so this constructor always builds a multi-row adapter,
        // then records the trip type.
        this(context,listView,request,classify,fragment,false);
        tripType = currTripType;
    }

    public TripListAdapter(Context context, PullToRefreshSwipeListView listView, ReqTripBean request, int classify, MyTripFragment fragment, boolean singleMode) {
        super(context,listView);
        this.classify=classify;
        this.request=request;
        this.activity=(BaseActivity) context;
        this.fragment=fragment;
        this.singleMode=singleMode;
    }

    /**
     * Turns a raw fee string into display text. Empty input gives ""; otherwise every ".0" is
     * removed and the integer is passed to CallmeUtils.formatFee, e.g. "1500.0" becomes "1500" and
     * then formatFee(1500).
     */
    private String formatFee(String fee){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fee}, this, changeQuickRedirect, false, 6022, new Class[]{String.class}, String.class);
        if (result.isSupported){
            return (String) result.result;
        }
        if(TextUtils.isEmpty(fee)){
            return "";
        }
        try{
            if(!TextUtils.isEmpty(fee)&&fee.contains(".0")){
                fee = fee.replace(".0","");
            }
            // A leftover decimal point or non-digit, such as in "12.5", makes parseInt throw, and
            // the catch returns "" instead.
            return CallmeUtils.formatFee(Integer.parseInt(fee));
        } catch(Exception e){
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Replaces the bean's five fee fields in place with their display strings; a null bean is
     * skipped.
     */
    private void formatFees(TripItemBean bean){
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 6021, new Class[]{ TripItemBean.class },  Void.TYPE).isSupported){
            return;
        }
        if(bean!=null){
            bean.realPayment = formatFee(bean.realPayment);
            bean.daccountFee = formatFee(bean.daccountFee);
            bean.actFee = formatFee(bean.actFee);
            bean.actFeeP = formatFee(bean.actFeeP);
            bean.driverAmount = formatFee(bean.driverAmount);
        }
    }

    /**
     * Runs over freshly loaded items and formats the fees of each top-level trip and of each of
     * its subs; a null list does nothing. Elements are cast to TripItemBean while iterating, so an
     * element of any other type throws.
     */
    @Override
    public void afterData(List items) {
        if (PatchProxy.proxy(new Object[]{items}, this, changeQuickRedirect, false, 6020, new Class[]{List.class},  Void.TYPE).isSupported){
            return;
        }
        if(items!=null){
            for(TripItemBean item:(List<TripItemBean>) items){
                formatFees(item);
                List<TripItemBean> subs = item.subs;
                if (subs != null) {
                    for (TripItemBean sub : subs) {
                        formatFees(sub);
                    }
                }
            }
        }
    }

    /**
     * Automatic loading is offered only outside single mode.
     */
    @Override
    public boolean autoLoad() {
        return !singleMode;
    }

    /**
     * The row is inflated without a parent, so its root layout params are not resolved against the
     * list.
     */
    @SuppressLint("InflateParams")
    @Override
    public View createContentItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 6024, new Class[]{Integer.TYPE},  View.class);
        if (result.isSupported){
            return (View) result.result;
        }
        return LayoutInflater.from(mContext).inflate(R.layout.item_mytrip, null);
    }

    /**
     * Single source of the date used by the comparator, the header ids and the header text; a null
     * bean throws NullPointerException.
     */
    public String getCreateDate(TripItemBean bean){
        return bean.createDate;
    }

    /**
     * Looks up the four row views once so that binding does not search the view tree again.
     */
    public ViewHolder createHolder(View contentView) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{contentView}, this, changeQuickRedirect, false, 6016, new Class[]{View.class},  ViewHolder.class);
        if (result.isSupported){
            return (ViewHolder) result.result;
        }
        ViewHolder viewHolder=new ViewHolder();
        viewHolder.headerText= contentView.findViewById(R.id.header_text);
        viewHolder.arrowIcon=contentView.findViewById(R.id.arrow_icon);
        viewHolder.subList= contentView.findViewById(R.id.sub_list);
        viewHolder.statusText= contentView.findViewById(R.id.trip_status_text);
        return  viewHolder;

    }

    class ViewHolder {
        public TextView headerText,  statusText;
        public ImageView arrowIcon;
        public AdapterListView subList;
    }

    /**
     * Stores the new request, then resets, notifies the list and refreshes, in that order, so the
     * next load reads the new bean. Only tripType 1 and 2 loads read request, so other lists are
     * unaffected by its contents.
     */
    public void setRequest(ReqTripBean request){
        if (PatchProxy.proxy(new Object[]{request}, this, changeQuickRedirect,false, 6019, new Class[]{ReqTripBean.class},  Void.TYPE).isSupported){
            return;
        }
        this.request=request;
        reset();
        notifyDataSetChanged();
        doRefresh();
    }

    /**
     * Binds one row by giving its nested list a fresh TripListAdapter2. The nested list always
     * gets at least one trip: a mark 3 row outside single mode shows only itself and ignores its
     * subs, and a row with no subs also shows itself.
     */
    public void bindItemContent(ViewHolder holder, TripItemBean item, int position) {
        if (PatchProxy.proxy(new Object[]{holder, item, new Integer(position)}, this, changeQuickRedirect,false, 6023, new Class[]{ViewHolder.class, TripItemBean.class, Integer.TYPE},  Void.TYPE).isSupported){
            return;
        }
        List<TripItemBean> subList =item.subs;
        if(singleMode) {
            holder.headerText.setVisibility(View.GONE);
            holder.arrowIcon.setVisibility(View.GONE);
            holder.statusText.setVisibility(View.VISIBLE);
        }
        if(item.mark==3&&!singleMode){
            subList=new ArrayList<TripItemBean>();
            subList.add(item);
        } else if(subList==null||subList.size()==0){
            subList = new ArrayList<>();
            subList.add(item);
        }
        int orderId = item.orderId;
        // The id passed is orderId when positive, else item.id; e.g. orderId 57 gives "57", while
        // orderId 0 falls back to item.id.
        TripListAdapter2 adapter = new TripListAdapter2(activity, holder.subList, position, fragment, subList, orderId > 0 ? orderId+"" : item.id, singleMode, item.markName, classify, item.carPoolNum, item.attribute3, item, item.date);
        adapter.setMode(tripType);
        holder.subList.setAdapter(adapter);

    }

    /**
     * Builds the paged load call. It returns null when GlobalData has no user, and also when
     * tripType is 2, whose data comes from initOldCall instead.
     */
    @Override
    public Call<ResultBean<List<TripItemBean>>> initCall() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6017, new Class[0],  Call.class);
        if (result.isSupported){
            return (Call) result.result;
        }
        if(GlobalData.getUser()==null)
            return null;
        DriverTripApi driverTripApi= ServiceFactory.createDefaultService().create(DriverTripApi.class);
        if(tripType != 1 && tripType != 2){
            NewTripsParam newTripsParam=new NewTripsParam();
            newTripsParam.classify =classify;
            // mCurrentPage is the base adapter's page counter, so each request asks for ten orders
            // of that page.
            newTripsParam.currentPage =mCurrentPage;
            newTripsParam.isPage=1;
            newTripsParam.pageSize=10;
            return driverTripApi.findOrdersByDriver(newTripsParam);
        }else if(tripType == 1){
            DriverStatsApi driverStatsApi = ServiceFactory.createDefaultService().create(DriverStatsApi.class);
            // The shared request bean is changed in place, so the bean passed to setRequest has
            // its paging fields overwritten.
            request.currentPage = mCurrentPage;
            request.pageSize =10;
            return driverStatsApi.findDriverIncomeOrderList(request);
        }
        return null;
    }

    @Override
    public Object initHolder(View contentView) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{contentView}, this, changeQuickRedirect, false, 6028, new Class[]{View.class},  Object.class);
        if (result.isSupported){
            return result.result;
        }
        return createHolder(contentView);
    }

    /**
     * Yields a call only for tripType 2, asking for the fee detail of request.driverId on
     * request.strCreateDate, so request must be non-null in that mode. It returns null when there
     * is no user or for any other tripType.
     */
    @Override
    public Call<ResultBean<TripItemBean>> initOldCall() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6018, new Class[0],  Call.class);
        if (result.isSupported){
            return (Call) result.result;
        }
        UserInfoBean user = GlobalData.getUser();
        if(user==null)
            return null;
        DriverStatsApi driverStatsApi = ServiceFactory.createDefaultService().create(DriverStatsApi.class);
        Call<ResultBean<TripItemBean>> call = null;
        if(tripType == 2){
            call =  driverStatsApi.getDriverSumOrderFeeDetail(request.driverId,request.strCreateDate);
        }
        return call;
    }

    /**
     * The holder must come from initHolder and the item must be a TripItemBean, or the casts
     * throw.
     */
    @Override
    public void setViewContent(Object holder, Object item, int position) {
        if (PatchProxy.proxy(new Object[]{holder, item, new Integer(position)}, this, changeQuickRedirect,false, 6029, new Class[]{Object.class, Object.class, Integer.TYPE},  Void.TYPE).isSupported){
            return;
        }
        bindItemContent((ViewHolder) holder, (TripItemBean) item, position);
    }


    /**
     * Orders trips newest first by createDate converted to millis. With t1 2000 and t2 1000,
     * compare returns -1, so bean1 comes first; equal times return 0.
     */
    @Override
    public Comparator<TripItemBean> getComparator() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6027, new Class[0],  Comparator.class);
        if (result.isSupported){
            return (Comparator) result.result;
        }
        return new Comparator<TripItemBean>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public int compare(TripItemBean bean1, TripItemBean bean2) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{bean1, bean2}, this, changeQuickRedirect, false, 6031, new Class[]{TripItemBean.class, TripItemBean.class}, Integer.TYPE);
                if (result.isSupported){
                    return (Integer) result.result;
                }
                long t1 =CalendarUtils.toMillis(getCreateDate(bean1));
                long t2 = CalendarUtils.toMillis(getCreateDate(bean2));
                int r = 0;
                if (t1 > t2) {
                    r = -1;
                } else if (t1 < t2) {
                    r = 1;
                }
                return r;
            }
        };
    }

    /**
     * Groups rows by the date part of createDate, the text before the first space, so trips on the
     * same day share one header id. A null item or an empty date gives -1.
     */
    @Override
    public long getHeaderId(int itemPosition) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(itemPosition)}, this, changeQuickRedirect, false, 6026, new Class[]{Integer.TYPE},  Long.TYPE);
        if (result.isSupported){
            return (Long) result.result;
        }
        // Serializes the whole loaded list to JSON and logs it on every call.
        LogUtils.writeDebug("TAG",new Gson().toJson(mBeanList));
        TripItemBean item= (TripItemBean) getItem(itemPosition);
        if(item!=null){
            String createDate=getCreateDate(item);
            // createDate must contain a space; without one, indexOf gives -1 and substring(0, -1)
            // throws.
            if(!TextUtils.isEmpty(createDate))
                return createDate.substring(0,createDate.indexOf(" ")).hashCode(); //取日期部分为id
        }
        return -1;
    }

    /**
     * Reuses convertView when one is given. The advance-payment rule link shows only on the first
     * header, outside single mode, when CallmeUtils.isBizTypeTwo() is false and classify is
     * neither 2 nor -1.
     */
    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 6025, new Class[]{Integer.TYPE, View.class, ViewGroup.class},  View.class);
        if (result.isSupported){
            return (View) result.result;
        }
        if(convertView==null){
            convertView= LayoutInflater.from(mContext).inflate(R.layout.item_disposing_header,null);
        }
        TextView headerText=(TextView)convertView.findViewById(R.id.advance_payment_rule_text);
        if(CallmeUtils.isBizTypeTwo() || singleMode || position != 0 || classify == 2 || classify == -1){
            headerText.setVisibility(View.GONE);
        } else{
            // A click opens the rule page in the browser, titled with the localized rule string.
            headerText.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;


                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6030, new Class[]{View.class},  Void.TYPE).isSupported){
                        return;
                    }
                    TransferComponet.transferBrowser(mContext.getString(R.string.press_for_advancement_payment_rule), H5Url.PRESS_FOR_ADVANCEMENT_PAYMENT_RULE);
                }
            });
            // Even when those conditions hold, the link stays hidden for tripType 1 lists.
            if(tripType == 1){
                headerText.setVisibility(View.GONE);
            }else{
                headerText.setVisibility(View.VISIBLE);
            }
        }

        //取创建时间的日期部分显示
        TextView date=(TextView)convertView.findViewById(R.id.header_date_text);
        // As in getHeaderId, the header shows the text before the first space of createDate, and a
        // date without a space throws.
        TripItemBean item= (TripItemBean) getItem(position);
        if(item!=null){
            String createDate=getCreateDate(item);
            if(!TextUtils.isEmpty(createDate))
                date.setText(createDate.substring(0,createDate.indexOf(" ")));
        }
        return convertView;
    }

}
