/*
 * Runs a check for orderable call modes. It spins a loading image and fills a list from a
 * CallModeAdapter. When the adapter reports its items, it stops the spinner and shows either the
 * selected items or a no-results image and tip. Refresh taps and new intents both rerun
 * onContentAdded, which resets visibility, restarts the animation and swaps in a fresh adapter.
 * The animator and the adapter are the only state kept between runs, and both are released in
 * onDestroy.
 */
package com.selvevia.android.callmed.ui.mine.basic;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evriza.base.R;
import com.evriza.base.ui.AppThemeActivity;
import com.evriza.platform.util.JsonUtils;
import com.evriza.platform.util.LogCacheUtil;
import com.selvevia.android.callmed.util.CallmeUtils;

import java.util.ArrayList;
import java.util.List;

public class ListenerOrderActivity extends AppThemeActivity {
  @BindView(R.id.list_nearby_hint) View mCheckStateInfo;
  @BindView(R.id.nearby_listview) ListView mCheckList;
  @BindView(R.id.layout_nearby_result) View mCheckResult;
  @BindView(R.id.nearby_selected_listview) ListView mCheckResultLv;
  @BindView(R.id.loading_image_progress) ImageView mLoadingImg;
  @BindView(R.id.listener_order_tips) TextView mCheckTips;

  private ObjectAnimator loadingAnimator;

  private CallModeAdapter orderAdapter;

  @Override public int getStatusBarColorResId() {
    return R.color.listener_order_title;
  }

  @Override public View getContentView() {
    return inflate(R.layout.activity_listener_order, null);
  }

  @Override public void onContentAdded() {
    // The header background and the status bar use the same color resource.
    mHeadLayout.setBackgroundColor(getResources().getColor(R.color.listener_order_title));
    setTitle(R.string.listener_order);
    mCheckStateInfo.setVisibility(View.VISIBLE);
    mCheckResult.setVisibility(View.GONE);
    startLoadingAnimation();
    setupOrderList();
  }

  @Override public void onDestroy() {
    super.onDestroy();
    // Null checks cover the case where setup never assigned these fields.
    if (orderAdapter != null) orderAdapter.release();
    if (loadingAnimator != null) loadingAnimator.cancel();
  }

  @OnClick(R.id.listener_order_refresh) public void onClick(View view) {
    if (view.getId() == R.id.listener_order_refresh) {
      onContentAdded();
    }
  }

  private void setupOrderList() {
    mCheckList.setVisibility(View.VISIBLE);
    mCheckResult.setVisibility(View.GONE);

    // The previous adapter is released before a new one replaces it, so repeated refreshes don't
    // leave old adapters behind.
    if (orderAdapter != null) orderAdapter.release();
    orderAdapter = new CallModeAdapter(mContext);
    mCheckList.setAdapter(orderAdapter);

    // The listener is set before restart(), so any result that restart reports reaches it.
    // isFinishing drops results that arrive once the activity is closing.
    orderAdapter.setListener(new CallModeAdapter.ResultListener() {
      @Override public void onItemsLoaded(CallModeAdapter.Item[] items) {
        if (isFinishing()) return;
        showOrders(items);
      }
    });
    orderAdapter.restart();
  }

  private void showOrders(CallModeAdapter.Item[] items) {
    // The spinner is cancelled before the null check, so even a null result stops it.
    if (loadingAnimator != null) loadingAnimator.cancel();

    if (items == null) return;

    List<CallModeAdapter.Item> orderable = new ArrayList<>();
    // Keeps items with state -1 in input order and stops right after taking one whose index is 0.
    // Example with (state, index) pairs (0,3), (-1,2), (-1,0), (-1,1): the result is the items
    // with index 2 and 0, and the item with index 1 is never reached.
    for (CallModeAdapter.Item item : items) {
      if (item.state == -1) {
        orderable.add(item);
        if (item.index == 0) break;
      }
    }

    // The view null checks guard against fields that have been cleared by unbinding.
    if (!orderable.isEmpty()) {
      if (mCheckStateInfo != null) mCheckStateInfo.setVisibility(View.GONE);
      if (mCheckResult != null) mCheckResult.setVisibility(View.VISIBLE);

      ItemAdapter adapter = new ItemAdapter(mContext, orderable);
      if (mCheckResultLv != null) mCheckResultLv.setAdapter(adapter);

      // The same filtered list is serialized to JSON and written to the log cache under the tag
      // "order listener".
      String json = JsonUtils.toJson(orderable);
      LogCacheUtil.getInstance().log(mContext, CallmeUtils.isSpecialMode(), "order listener", json);

    } else {
      if (mLoadingImg != null) mLoadingImg.setImageResource(R.drawable.call_da_noimg);
      if (mCheckTips != null) mCheckTips.setText(R.string.error_no_checked);
    }
  }

  private void startLoadingAnimation() {
    if (mLoadingImg == null) return;

    if (loadingAnimator != null) loadingAnimator.cancel();

    // One full turn every 1300 ms at constant speed, repeating until cancelled. Any previous
    // animator is cancelled first, so refreshes never run two at once.
    loadingAnimator = ObjectAnimator.ofFloat(mLoadingImg, "rotation", 0f, 360f);
    loadingAnimator.setDuration(1300);
    loadingAnimator.setInterpolator(new LinearInterpolator());
    loadingAnimator.setRepeatCount(ObjectAnimator.INFINITE);
    loadingAnimator.start();
  }

  @Override public void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    onContentAdded();
  }
}
