/*
 * Fragment that shows ItemBean rows in a RecyclerViewEmptySupport with dividers and an optional
 * empty-state view. The factory methods pack the list and the two empty-state texts into the
 * argument Bundle. initViews later reads them back, builds the ItemAdapter and wires in the click
 * listener given through setListener. refreshAdapter and updateAdapterItem only notify the
 * adapter, and they do nothing until initViews has created it.
 */
package com.selvevia.android.callmed.ui.mine.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.evriza.platform.base.BaseFragment;
import com.selvevia.android.callmed.R;
import com.selvevia.android.callmed.ui.wediget.RecyclerViewEmptySupport;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ItemFragment extends BaseFragment {

  @BindView(R.id.recyclerview)
  RecyclerViewEmptySupport mRecyclerView;
  @BindView(R.id.empty_view)
  View mEmptyView;
  /**
   * Null until initViews runs, which the two notify methods check.
   */
  ItemAdapter adapter;

  /**
   * Read only in initViews; a listener set after that point never reaches the adapter.
   */
  OnItemClickListener listener;

  public static ItemFragment newInstance(List<ItemBean> data) {
    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{data}, null, changeQuickRedirect, true, 6997, new Class[]{List.class}, ItemFragment.class)) {
      return (ItemFragment) PatchProxy.accessDispatch(new Object[]{data}, null, changeQuickRedirect, true, 6997, new Class[]{List.class}, ItemFragment.class);
    }
    // Passes no empty-state texts, so initViews will not set up the empty view.
    return newInstanceWithEmptyText(data, null, null);
  }

  public static ItemFragment newInstanceWithEmptyText(List<ItemBean> data, String noDataTitle,
      String nodataContent) {
    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{data, noDataTitle, nodataContent}, null, changeQuickRedirect, true, 6998, new Class[]{List.class, String.class, String.class}, ItemFragment.class)) {
      return (ItemFragment) PatchProxy.accessDispatch(new Object[]{data, noDataTitle, nodataContent}, null, changeQuickRedirect, true, 6998, new Class[]{List.class, String.class, String.class}, ItemFragment.class);
    }
    Bundle bundle = new Bundle();
    // The cast throws ClassCastException for a list that is not Serializable; a null list passes
    // through and is stored as null.
    bundle.putSerializable("data", (Serializable) data);
    bundle.putString("no_data_title", noDataTitle);
    bundle.putString("no_data_content", nodataContent);
    ItemFragment fragment = new ItemFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public View createContentView() {
    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6999, new Class[0], View.class)) {
      return (View) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6999, new Class[0], View.class);
    }
    // Inflating with a null parent means the root's layout attributes are not resolved against a
    // container at this point.
    return LayoutInflater.from(getActivity()).inflate(R.layout.fragment_setting_item, null);
  }

  @Override
  public void initViews() {
    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7000, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 7000, new Class[0], Void.TYPE);
      return;
    }
    // Read back from the arguments the factory stored; it is null when the factory was given null.
    ArrayList<ItemBean> data = (ArrayList<ItemBean>) getArguments().getSerializable("data");
    mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    adapter = new ItemAdapter(getActivity(), data);
    adapter.setOnItemClickListener(listener);
    String noDataTitle = getArguments().getString("no_data_title");
    String nodataContent = getArguments().getString("no_data_content");
    // The empty view is wired only when at least one text was supplied; a missing text is set as
    // null, which TextView shows as empty.
    if (noDataTitle != null || nodataContent != null) {
      mRecyclerView.setEmptyView(mEmptyView);
      ((TextView) mEmptyView.findViewById(R.id.title)).setText(noDataTitle);
      ((TextView) mEmptyView.findViewById(R.id.content)).setText(nodataContent);
    }
    mRecyclerView.setAdapter(adapter);
    // This DividerItemDecoration is built from the adapter and gets one drawable for the first
    // divider and another for all the rest.
    DividerItemDecoration itemDecoration = new DividerItemDecoration(adapter);
    itemDecoration.setFirstDivider(
        ResourcesCompat.getDrawable(getResources(), R.drawable.item_divider_first, null));
    itemDecoration
        .setDivider(ResourcesCompat.getDrawable(getResources(), R.drawable.item_divider, null));
    mRecyclerView.addItemDecoration(itemDecoration);
  }

  public void refreshAdapter() {
    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7001, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 7001, new Class[0], Void.TYPE);
      return;
    }
    if (adapter != null) {
      // Rebinds every row; updateAdapterItem is the narrower choice when only one row changed.
      adapter.notifyDataSetChanged();
    }
  }

  public void updateAdapterItem(int position) {
    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 7002, new Class[]{Integer.TYPE}, Void.TYPE)) {
      PatchProxy.accessDispatchVoid(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 7002, new Class[]{Integer.TYPE}, Void.TYPE);
      return;
    }
    if (adapter != null) {
      // Rebinds only the row at this adapter position.
      adapter.notifyItemChanged(position);
    }
  }

  public void setListener(OnItemClickListener listener) {
    this.listener = listener;
  }

  public static ChangeQuickRedirect changeQuickRedirect;
}
