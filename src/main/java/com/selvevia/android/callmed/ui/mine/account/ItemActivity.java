/*
 * Base screen that shows a list of ItemBean rows inside an ItemFragment and receives their clicks
 * through OnItemClickListener. Subclasses fill the shared items list in initItems using addItem,
 * insertItem or addItems. onContentAdded then sets the title from the "title" intent extra, and
 * attachFragment builds the fragment from that list plus optional empty-state texts. Once the
 * fragment is attached, refreshFragment and updateFragmentItem pass redraw requests on to it, and
 * getItem reads the same list by position. Each method first asks the Robust PatchProxy whether a
 * patch applies; if so, it hands the call over and skips its own body.
 */
package com.selvevia.android.callmed.ui.mine.account;

import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.evriza.base.ui.AppThemeActivity;
import com.selvevia.android.callmed.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class ItemActivity extends AppThemeActivity implements OnItemClickListener {

  /**
   * Null until attachFragment runs, which is why refreshFragment and updateFragmentItem check it
   * before use.
   */
  private ItemFragment fragment;
  /**
   * Created lazily by the add and insert methods, so it stays null if a subclass adds nothing, and
   * getItem would then throw a NullPointerException.
   */
  protected List<ItemBean> items;

  @Override
  public View getContentView() {
    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6977, new Class[0], View.class)) {
      return (View) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6977, new Class[0], View.class);
    }
    return inflate(R.layout.activity_setting_item_activity);
  }

  public void insertItem(int index, ItemBean item) {
    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(index), item}, this, changeQuickRedirect, false, 6981, new Class[]{Integer.TYPE, ItemBean.class}, Void.TYPE)) {
      PatchProxy.accessDispatchVoid(new Object[]{new Integer(index), item}, this, changeQuickRedirect, false, 6981, new Class[]{Integer.TYPE, ItemBean.class}, Void.TYPE);
      return;
    }
    if (items == null) {
      items = new ArrayList<>();
    }
    // Follows List.add(index, element): index must lie between 0 and the current size, so on a
    // fresh list only 0 is accepted.
    items.add(index, item);
  }

  public void addItem(ItemBean item) {
    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, 6980, new Class[]{ItemBean.class}, Void.TYPE)) {
      PatchProxy.accessDispatchVoid(new Object[]{item}, this, changeQuickRedirect, false, 6980, new Class[]{ItemBean.class}, Void.TYPE);
      return;
    }
    if (items == null) {
      items = new ArrayList<>();
    }
    items.add(item);
  }

  public void addItems(ItemBean... item) {
    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, 6982, new Class[]{ItemBean[].class}, Void.TYPE)) {
      PatchProxy.accessDispatchVoid(new Object[]{item}, this, changeQuickRedirect, false, 6982, new Class[]{ItemBean[].class}, Void.TYPE);
      return;
    }
    if (items == null) {
      items = new ArrayList<>();
    }
    // Arrays.asList keeps argument order, so addItems(a, b) appends a then b; a call with no
    // arguments still creates an empty list.
    items.addAll(Arrays.asList(item));
  }

  public ItemBean getItem(int position) {
    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 6983, new Class[]{Integer.TYPE}, ItemBean.class)) {
      return (ItemBean) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 6983, new Class[]{Integer.TYPE}, ItemBean.class);
    }
    // Position is the index in items in insertion order; an index out of range throws
    // IndexOutOfBoundsException.
    return items.get(position);
  }

  public abstract void initItems();


  public void attachFragment(int viewId) {
    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(viewId)}, this, changeQuickRedirect, false, 6979, new Class[]{Integer.TYPE}, Void.TYPE)) {
      PatchProxy.accessDispatchVoid(new Object[]{new Integer(viewId)}, this, changeQuickRedirect, false, 6979, new Class[]{Integer.TYPE}, Void.TYPE);
      return;
    }
    // Either extra may be absent and come back null; the fragment only sets up its empty view when
    // at least one of them is non-null.
    String dataTitle = getIntent().getStringExtra("no_data_title");
    String dataContent = getIntent().getStringExtra("no_data_content");
    // initItems must run before the fragment is created, because the next line hands over the
    // items reference as it stands.
    initItems();
    fragment = ItemFragment.newInstanceWithEmptyText(this.items, dataTitle, dataContent);
    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    // replace swaps out any fragment already held in the viewId container.
    transaction.replace(viewId, fragment);
    transaction.commit();
    // initViews passes whatever listener is set at that moment to the adapter; commit only
    // schedules the transaction rather than running it at once.
    fragment.setListener(this);
  }

  public void refreshFragment() {
    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6984, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 6984, new Class[0], Void.TYPE);
      return;
    }
    if (fragment != null) {
      fragment.refreshAdapter();
    }
  }

  public void updateFragmentItem(int position) {
    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 6985, new Class[]{Integer.TYPE}, Void.TYPE)) {
      PatchProxy.accessDispatchVoid(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 6985, new Class[]{Integer.TYPE}, Void.TYPE);
      return;
    }
    if (fragment != null) {
      fragment.updateAdapterItem(position);
    }
  }

  @Override
  public void onContentAdded() {
    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6978, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 6978, new Class[0], Void.TYPE);
      return;
    }
    setTitle(getIntent().getStringExtra("title"));
    // The fragment goes into R.id.fragment_content, which is expected in the layout returned by
    // getContentView.
    attachFragment(R.id.fragment_content);
  }

  /**
   * Static hook for the Robust patch proxy; while it is null, every method runs its own body.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
}
