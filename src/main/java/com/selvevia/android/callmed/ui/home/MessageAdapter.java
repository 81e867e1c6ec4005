/*
 * A BaseAdapter over its own copy of the pushes, so replaceItems and removeItem never touch the
 * caller's list and never notify the list view themselves; the caller refreshes it. Expansion is
 * keyed by message id in expandedIds, which callers edit directly, so an expanded row stays
 * expanded when positions shift.
 */
package com.selvevia.android.callmed.ui.home;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evriza.push.info.PushInfo;
import com.selvevia.android.callmed.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Today's pushes on the home screen, one row each: the text (3 lines until the row is expanded)
 * and its time. The delete view of a row carries its position as tag for MainActivity.deleteItem.
 */
public class MessageAdapter extends BaseAdapter {
    private final Context context;
    private final List<PushInfo> items = new ArrayList<>();
    /** Message ids of the rows shown in full. */
    public final Set<String> expandedIds = new HashSet<>();

    /**
     * A null list gives an empty adapter.
     */
    public MessageAdapter(Context context, List<PushInfo> items) {
        this.context = context;
        replaceItems(items);
    }

    public void replaceItems(List<PushInfo> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
    }

    /**
     * Returns null for a position out of range instead of throwing.
     */
    public PushInfo getPushInfo(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    public void removeItem(int position) {
        if (position >= 0 && position < items.size()) {
            items.remove(position);
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getPushInfo(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever a row is removed.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            // A recycled row is reused as is; every field is rewritten below so no old text
            // remains.
            view = LayoutInflater.from(context).inflate(R.layout.item_home_message, parent, false);
        }
        PushInfo info = items.get(position);
        // Falls back to the description when the message is null or empty.
        String text = TextUtils.isEmpty(info.getMessage()) ? info.getDescription() : info.getMessage();
        TextView title = view.findViewById(R.id.tv_title);
        title.setText(text);
        title.setMaxLines(expandedIds.contains(info.getMessageId()) ? Integer.MAX_VALUE : 3);
        ((TextView) view.findViewById(R.id.tv_time)).setText(info.getCreateDate());
        // The tag is the position at bind time; after removeItem the rows below hold stale tags
        // until the list is redrawn.
        view.findViewById(R.id.tv_delete).setTag(position);
        return view;
    }
}
