/*
 * Renders sub-orders in a BaseQuickAdapter list. convert hands each row's holder and item to
 * convertSubOrder, which writes a phone line, an optional passenger count and the start and end
 * addresses into the row.
 */
package com.selvevia.android.callmed.ui.core.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.evriza.platform.util.ResourceUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvevia.android.callmed.R;
import com.selvevia.android.callmed.data.api.beans.SubOrderBean;
import com.selvevia.android.callmed.util.CallmeUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class OrderDetailAdapter extends BaseQuickAdapter<SubOrderBean, BaseViewHolder> {
  public static ChangeQuickRedirect changeQuickRedirect;

  public OrderDetailAdapter(List<SubOrderBean> datas) {
    super(2131493134, datas);
  }

  public void convertSubOrder(BaseViewHolder helper, SubOrderBean subOrders) {
    if (PatchProxy.proxy(new Object[]{helper, subOrders}, this, changeQuickRedirect, false, 5321,
        new Class[]{BaseViewHolder.class, SubOrderBean.class}, void.class).isSupported)
      return;
    // A number longer than four characters is masked by CallmeUtils.maskDigits and put into a
    // formatted string; a null, empty or shorter number gets a fixed mask instead.
    if (!TextUtils.isEmpty(subOrders.phoneNo) && subOrders.phoneNo.length() > 4) {
      helper.setText(R.id.sub_customer_phone_no, ResourceUtils.getFormattedString(2131755878, CallmeUtils.maskDigits(subOrders.phoneNo)));
    } else {
      helper.setText(R.id.sub_customer_phone_no, "****");
    }
    TextView tvNumber = helper.getView(R.id.order_person);
    // Only type 2 shows the count. Other types hide the view, so a recycled row does not show a
    // stale count.
    if (subOrders.type == 2) {
      tvNumber.setVisibility(View.VISIBLE);
      tvNumber.setText(mContext.getString(2131755799, String.valueOf(subOrders.carPoolNum)));
    } else {
      tvNumber.setVisibility(View.GONE);
    }
    // Addresses are set on every bind, so a null location shows as empty text.
    helper.setText(R.id.start_address_txt, subOrders.sLocation);
    helper.setText(R.id.end_address_txt, subOrders.eLocation);
  }

  @Override
  public void convert(BaseViewHolder helper, SubOrderBean item) {
    if (PatchProxy.proxy(new Object[]{helper, item}, this, changeQuickRedirect, false, 5322,
        new Class[]{BaseViewHolder.class, Object.class}, void.class).isSupported)
      return;
    // Every bound row goes through convertSubOrder, so the row's display logic lives there.
    convertSubOrder(helper, item);
  }
}
