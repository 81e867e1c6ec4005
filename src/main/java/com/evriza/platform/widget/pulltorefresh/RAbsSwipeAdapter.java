/*
 * Keeps the rows of a paged list and drives loading through a small state machine in
 * mCurrentState. A pull on the linked view calls doRefresh, and scrolling to the last row calls
 * loadMore. Both mark a running state and call the subclass's doRequest, and the subclass ends the
 * load with addListData, onFailure or changeRequestStatus, which hide the pull indicator and
 * redraw. A refresh replaces the rows when its data arrives, not when it starts, so the old rows
 * stay visible meanwhile. It also implements the section-header adapter with no headers, so it can
 * back a sticky-header list.
 */
package com.evriza.platform.widget.pulltorefresh;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evriza.base.R;
import com.evriza.platform.widget.stickylistheaders.StickyListHeadersAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Paged list adapter for a pull-to-refresh list. Pulling (or doRefresh) reloads from the first
 * page; reaching the end of the list loads the next page while autoLoad allows it. Subclasses run
 * the request in doRequest and hand the rows to addListData, or report onFailure. With no rows
 * after a load the list shows one empty-state row (icon, title, tip).
 *
 * @param <B> row bean
 * @param <H> row view holder
 */
public abstract class RAbsSwipeAdapter<B, H> extends BaseAdapter implements StickyListHeadersAdapter {
    /**
     * Values of mCurrentState; only REFRESHING and LOADING_MORE count as a load in progress, and
     * every other value is treated as finished.
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_REFRESHING = 100;
    public static final int STATE_LOADING_MORE = 101;
    public static final int STATE_REFRESH_FAILED = 102;
    public static final int STATE_LOAD_MORE_FAILED = 103;
    public static final int STATE_FAILED = 108;
    /**
     * View types for ordinary rows and for the single empty-state row; getViewTypeCount reports
     * both so the list recycles them separately.
     */
    private static final int TYPE_ROW = 0;
    private static final int TYPE_EMPTY = 1;

    protected Context mContext;
    protected PullToRefreshBase<? extends AbsListView> mListView;
    protected List<B> mBeanList;
    /**
     * The last page requested; doRefresh sets it back to 0.
     */
    protected int mCurrentPage;
    protected int mCurrentState = STATE_IDLE;
    protected boolean isLastPage;
    /**
     * Set once any load has finished, successfully or not; until then an empty list shows nothing
     * rather than the empty-state row.
     */
    private boolean loaded;
    private int emptyIcon;
    private int emptyTitle;
    private int emptyTip;
    private String emptyTipStr;

    public RAbsSwipeAdapter(Context context) {
        this(context, null, null);
    }

    public RAbsSwipeAdapter(Context context, PullToRefreshBase<? extends AbsListView> listView) {
        this(context, listView, null);
    }

    public RAbsSwipeAdapter(Context context, PullToRefreshBase<? extends AbsListView> listView, List<B> list) {
        mContext = context;
        mListView = listView;
        // Without a list, a new empty one is used; a list that is passed in is the one changed in
        // place.
        mBeanList = list != null ? list : new ArrayList<B>();
        // Without a linked view the adapter never starts loads on its own, and doRefresh must be
        // called directly.
        if (listView == null) {
            return;
        }
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh() {
                doRefresh();
            }
        });
        AbsListView view = listView.getRefreshableView();
        // This replaces any scroll listener already set on the list.
        view.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView v, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView v, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Fires whenever the list reports a scroll with its last row on screen; for
                // example, first 10, visible 5 and total 15 trigger it. loadMore's checks stop a
                // second request.
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    loadMore();
                }
            }
        });
        view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Positions past the rows, such as the empty-state row, are ignored.
                if (position < mBeanList.size()) {
                    onDataItemClick(position, mBeanList.get(position));
                }
            }
        });
        // Runs once the subclass is constructed, so autoLoad sees its fields.
        listView.post(new Runnable() {
            @Override
            public void run() {
                if (autoLoad()) {
                    // setRefreshing shows the header and calls the refresh listener set above,
                    // which runs doRefresh.
                    mListView.setRefreshing(true);
                }
            }
        });
    }

    /**
     * Called with mCurrentState already REFRESHING or LOADING_MORE, and for a refresh with
     * mCurrentPage at 0. The reply must end in addListData, onFailure or changeRequestStatus, or
     * the state stays busy and no further page loads.
     */
    public abstract void doRequest();

    /**
     * Called only when no view can be reused; initHolder then runs on the result, and the holder
     * is stored as a view tag.
     */
    public abstract View createContentItem(int position);

    public abstract Object initHolder(View contentView);

    /**
     * item is the bean at position, taken from getItem.
     */
    public abstract void setViewContent(Object holder, Object item, int position);

    /**
     * Whether the list loads by itself: the first page when shown, and further pages at its end.
     */
    public boolean autoLoad() {
        // Also read on every end-of-list scroll, not only once.
        return true;
    }

    /**
     * Sees each page's rows before they are added.
     */
    public void afterData(List<B> data) {
    }

    /**
     * A non-null comparator keeps the rows sorted.
     */
    public Comparator<B> getComparator() {
        return null;
    }

    public void onDataItemClick(int position, Object bean) {
    }

    public void onLoadComplete() {
    }

    /**
     * Ends the running load as failed.
     */
    public void onFailure(int errCode, String msg) {
        // The failed state depends on what was running: a failed page load, a failed refresh, or a
        // general failure otherwise.
        if (mCurrentState == STATE_LOADING_MORE) {
            changeRequestStatus(STATE_LOAD_MORE_FAILED);
        } else if (mCurrentState == STATE_REFRESHING) {
            changeRequestStatus(STATE_REFRESH_FAILED);
        } else {
            changeRequestStatus(STATE_FAILED);
        }
    }

    /**
     * Records the request state; any state other than a running load ends the pull indicator.
     */
    public void changeRequestStatus(int state) {
        mCurrentState = state;
        // The two running states leave the indicator alone; every other state marks data as
        // loaded, so an empty list now shows the empty-state row.
        if (state != STATE_REFRESHING && state != STATE_LOADING_MORE) {
            loaded = true;
            if (mListView != null) {
                mListView.onRefreshComplete();
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Reloads from the first page.
     */
    public void doRefresh() {
        mCurrentState = STATE_REFRESHING;
        // Rows are not cleared here; addListData clears them when the refresh data arrives.
        mCurrentPage = 0;
        isLastPage = false;
        doRequest();
    }

    private void loadMore() {
        // Skipped when auto-loading is off, the last page was seen, there are no rows yet (the
        // first page comes from a refresh), or a load is already running.
        if (!autoLoad() || isLastPage || mBeanList.isEmpty()
                || mCurrentState == STATE_REFRESHING || mCurrentState == STATE_LOADING_MORE) {
            return;
        }
        mCurrentState = STATE_LOADING_MORE;
        doRequest();
    }

    /**
     * Adds a page of rows and ends the running load; a null or empty page marks the last page.
     */
    public void addListData(List<B> data) {
        // A refresh's reply replaces the rows; a page load's reply is appended.
        if (mCurrentState == STATE_REFRESHING) {
            mBeanList.clear();
        }
        // An empty reply still ends the load; after a refresh it leaves the list empty, and the
        // empty-state row shows.
        if (data == null || data.isEmpty()) {
            isLastPage = true;
        } else {
            mBeanList.addAll(data);
            Comparator<B> comparator = getComparator();
            if (comparator != null) {
                // The whole list is re-sorted after each page, so appended rows may land between
                // older ones.
                Collections.sort(mBeanList, comparator);
            }
        }
        changeRequestStatus(STATE_IDLE);
    }

    public void removeItem(int position) {
        if (position >= 0 && position < mBeanList.size()) {
            mBeanList.remove(position);
            notifyDataSetChanged();
        }
    }

    /**
     * Drops all rows and the paging state.
     */
    public void reset() {
        mBeanList.clear();
        mCurrentPage = 0;
        isLastPage = false;
        // Clearing loaded hides the empty-state row until a later load finishes.
        loaded = false;
        mCurrentState = STATE_IDLE;
        notifyDataSetChanged();
    }

    /**
     * 0 keeps the icon from the layout.
     */
    public void setEmptyIcon(int resId) {
        emptyIcon = resId;
    }

    /**
     * -1 hides the title.
     */
    public void setEmptyTitle(int resId) {
        // Any positive id sets the title text; 0 leaves the layout's own text.
        emptyTitle = resId;
    }

    public void setEmptyTip(int resId) {
        // Clearing the string tip lets this resource take effect; a string set later takes
        // priority over it.
        emptyTip = resId;
        emptyTipStr = null;
        notifyDataSetChanged();
    }

    public void setEmptyTipStr(String tip) {
        emptyTipStr = tip;
        notifyDataSetChanged();
    }

    private boolean showsEmpty() {
        // An empty list becomes one empty-state row only after a finished load; before that
        // getCount is 0.
        return loaded && mBeanList.isEmpty();
    }

    @Override
    public int getCount() {
        return showsEmpty() ? 1 : mBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions, including the empty-state row, give null.
        return position >= 0 && position < mBeanList.size() ? mBeanList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // All positions share one type at any moment, since the empty row and data rows never
        // appear together.
        return showsEmpty() ? TYPE_EMPTY : TYPE_ROW;
    }

    @Override
    public boolean isEnabled(int position) {
        return !showsEmpty();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (showsEmpty()) {
            return getEmptyView(convertView, parent);
        }
        Object holder;
        if (convertView == null) {
            convertView = createContentItem(position);
            holder = initHolder(convertView);
            // Stored under an id key so that the tag does not clash with other tags on the view.
            convertView.setTag(R.id.item_content, holder);
        } else {
            holder = convertView.getTag(R.id.item_content);
        }
        setViewContent(holder, getItem(position), position);
        return convertView;
    }

    private View getEmptyView(View convertView, ViewGroup parent) {
        // A recycled view here is an empty-state view, because getItemViewType keeps the two types
        // apart.
        View view = convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(R.layout.list_empty_view, parent, false);
        ImageView icon = view.findViewById(R.id.empty_icon);
        TextView title = view.findViewById(R.id.empty_title);
        TextView tip = view.findViewById(R.id.empty_tip);
        // Fields left at 0 keep what the inflated layout shows, and a recycled view keeps the
        // values it was last given.
        if (emptyIcon != 0) {
            icon.setImageResource(emptyIcon);
        }
        // -1 hides the title and any other value shows it; only a positive id changes its text.
        title.setVisibility(emptyTitle == -1 ? View.GONE : View.VISIBLE);
        if (emptyTitle > 0) {
            title.setText(emptyTitle);
        }
        if (emptyTipStr != null) {
            tip.setText(emptyTipStr);
        } else if (emptyTip != 0) {
            tip.setText(emptyTip);
        }
        return view;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        // No header views, so a sticky-header list over this adapter draws and pins none.
        return null;
    }

    @Override
    public long getHeaderId(int position) {
        // Every row shares id 0, so only position 0 starts a section.
        return 0;
    }
}
