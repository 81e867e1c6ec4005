/*
 * Binds a list of ItemBean rows into one card layout: left text with a start icon, right text with
 * start and end icons, and an optional right image. A null list becomes an empty one, and getItem
 * lets DividerItemDecoration read each row's isFirst flag. The click listener is wired only when a
 * holder is created, so setOnItemClickListener must be called before holders exist for clicks to
 * work. Later calls only swap the listener seen by holders already wired.
 */
package com.selvevia.android.callmed.ui.mine.account;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evriza.base.R;

import java.util.ArrayList;
import java.util.List;

public class ItemAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<ItemBean> items;
    private OnItemClickListener listener;

    public ItemAdapter(Context context, List<ItemBean> items) {
        this.context = context;
        // The caller's list is kept, not copied, so changes to it need a notify call on this
        // adapter.
        this.items = items == null ? new ArrayList<ItemBean>() : items;
    }

    public ItemBean getItem(int position) {
        return items.get(position);
    }

    public void bindViewHolder(ItemViewHolder holder, int position) {
        ItemBean bean = items.get(position);

        // A resource id of 0 means no drawable in that slot.
        holder.leftText.setCompoundDrawablesRelativeWithIntrinsicBounds(bean.leftRes, 0, 0, 0);
        holder.leftText.setText(bean.leftTxt);
        holder.rightText.setText(bean.rightText);
        holder.rightText.setCompoundDrawablesRelativeWithIntrinsicBounds(bean.rightRes, 0, bean.rightResEnd, 0);
        // When rightImage is 0 the view is hidden and setImageResource(0) clears any image left
        // from a recycled row.
        holder.rightImage.setVisibility(bean.rightImage == 0 ? View.GONE : View.VISIBLE);
        holder.rightImage.setImageResource(bean.rightImage);
    }

    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_card, parent, false);
        final ItemViewHolder holder = new ItemViewHolder(view);
        // Holders created while no listener is set never get a click handler, even if one is set
        // later.
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The position is read at click time so it follows moves; it can be
                        // NO_POSITION (-1) while the row is being removed.
                        int pos = holder.getAdapterPosition();
                        listener.onItemClick(v, pos);
                    }
                }
            });
        }
        return holder;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder comes from createItemViewHolder.
        bindViewHolder((ItemViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView leftText, rightText;
        public ImageView rightImage;

        /**
         * The three ids come from the item_card layout inflated in createItemViewHolder.
         */
        public ItemViewHolder(View itemView) {
            super(itemView);
            leftText = (TextView) itemView.findViewById(R.id.left_text);
            rightText = (TextView) itemView.findViewById(R.id.right_text);
            rightImage = (ImageView) itemView.findViewById(R.id.right_img);
        }
    }
}
