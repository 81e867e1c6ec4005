/*
 * Feeds fee line items to a list view. setData collects FeeInfoBean entries, getCount and
 * getFeeInfo read them, and getView fills a recycled row with a name and an amount. Each row's
 * Holder is stored as the row view's tag, so reused rows skip the view lookup. Entries that lack a
 * name or a fee still count as rows but are drawn hidden.
 */
package com.selvevia.android.callmed.ui.core.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;

import com.evriza.base.R;
import com.evriza.platform.base.ViewBinder;
import com.evriza.platform.util.ResourceUtils;
import com.selvevia.android.callmed.data.api.beans.FeeInfoBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class CostAdapter extends BaseAdapter {
  public static ChangeQuickRedirect changeQuickRedirect;

  private Context context;

  /**
   * Created lazily by setData and null until then; getCount treats null as an empty list.
   */
  private List<FeeInfoBean> feeList;

  public CostAdapter(Context context) {
    this.context = context;
  }

  public void setData(List<FeeInfoBean> datas) {
    if (PatchProxy.proxy(new Object[]{datas}, this, changeQuickRedirect, false, 5315, new Class[]{List.class},
        void.class).isSupported)
      return;
    // A non-null list is appended to what is already held, so two calls with 3 and then 2 items
    // give 5 rows. Passing null is the only way to empty the list.
    if (feeList == null) {
      feeList = new ArrayList<>();
    }
    if (datas == null) {
      feeList.clear();
    } else {
      feeList.addAll(datas);
    }
  }

  public FeeInfoBean getFeeInfo(int position) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 5317,
        new Class[]{int.class}, FeeInfoBean.class);
    if (result.isSupported)
      return (FeeInfoBean) result.result;
    // Throws for a position outside the list, and also when setData has never been called.
    return feeList.get(position);
  }

  @Override
  public int getCount() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5316, new Class[0],
        int.class);
    if (result.isSupported)
      return (Integer) result.result;
    return feeList != null ? feeList.size() : 0;
  }

  @Override
  public Object getItem(int i) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 5319,
        new Class[]{int.class}, Object.class);
    if (result.isSupported)
      return result.result;
    return getFeeInfo(i);
  }

  @Override
  public long getItemId(int i) {
    // The position serves as the id, so an id is not stable when the data changes.
    return i;
  }

  @Override
  public View getView(int i, View convertView, ViewGroup viewGroup) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(i), convertView, viewGroup}, this, changeQuickRedirect,
        false, 5318, new Class[]{int.class, View.class, ViewGroup.class}, View.class);
    if (result.isSupported)
      return (View) result.result;
    CostAdapter.Holder holder;
    if (convertView == null) {
      // A new row gets a Holder that binds its text views once, and the tag lets later calls that
      // receive this recycled view reuse that Holder.
      convertView = LayoutInflater.from(context).inflate(2131493116, null);
      holder = new Holder(convertView);
      convertView.setTag(holder);
    } else {
      holder = (Holder) convertView.getTag();
    }
    FeeInfoBean it = getFeeInfo(i);

    // A null item, an empty name or an empty fee all go to the hidden branch; both this check and
    // the amount text call getFee.
    if (it != null && !TextUtils.isEmpty(it.name) && !TextUtils.isEmpty(it.getFee())) {
      // discount entries are highlighted
      if (!TextUtils.isEmpty(it.name) && it.name.contains("\u4f18\u60e0")) {
        // Colours are set in both branches because a recycled row may still carry the colour of
        // its previous entry.
        holder.costNameTv.setTextColor(ResourceUtils.getColorStateList(R.color.color_interaction));
        holder.costNumTv.setTextColor(ResourceUtils.getColorStateList(R.color.color_interaction));
      } else {
        holder.costNameTv.setTextColor(ResourceUtils.getColorStateList(2131099701));
        holder.costNumTv.setTextColor(ResourceUtils.getColorStateList(2131099701));
      }
      // Set to visible again because a reused row may have been hidden by an earlier incomplete
      // entry.
      holder.costNameTv.setVisibility(View.VISIBLE);
      holder.costNumTv.setVisibility(View.VISIBLE);
      holder.costNameTv.setText(it.name);
      // The amount text is the fee followed by a string resource suffix, so a fee of "12.5" shows
      // as "12.5" with that suffix appended.
      holder.costNumTv.setText(it.getFee() + ResourceUtils.getString(2131755419));
    } else {
      holder.costNameTv.setVisibility(View.GONE);
      holder.costNumTv.setVisibility(View.GONE);
    }
    return convertView;
  }

  /**
   * Its two fields are assigned by CostAdapter$Holder_ViewBinding.
   */
  static class Holder extends ViewBinder {
    @BindView(2131296548)
    TextView costNameTv;
    @BindView(2131296549)
    TextView costNumTv;

    public Holder(View view) {
      super(view);
    }
  }
}
