/*
 * Tips dialog that lists the registration-info messages from a string array, with a set title and
 * confirm text. onAttach loads the messages, and bindListMsg shows them through the inner adapter
 * in the list view. The first two messages are drawn in red and the rest in black. onDestroy drops
 * the messages, so the adapter then reports no rows.
 */
package com.selvevia.android.callmed.ui.mine.regauth;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evriza.base.R;
import com.evriza.platform.widget.TipsDialog;

public class AuthInfoTipsDialog extends TipsDialog {

    private String[] messages;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Loaded when a context is first available; bindListMsg and the adapter read this array.
        messages = context.getResources().getStringArray(R.array.auth_info_tips);
        setTitle(getString(R.string.registration_info_title));
        setConfirmBtnText(getString(R.string.driver_know));
    }

    @Override
    public void bindListMsg(View contentView) {
        ListView lv_msg = (ListView) contentView.findViewById(R.id.list_message);
        // With no messages the list gets no adapter and keeps the visibility set by its layout.
        if (messages != null && messages.length > 0) {
            lv_msg.setVisibility(View.VISIBLE);
            lv_msg.setAdapter(new MessageAdapter());
        }
    }

    @Override
    public void setDialogStyle(TextView tv_title, TextView tv_confirm_btn) {
        // Applies a black bold title and a solid background drawable to the confirm button.
        tv_title.setTextColor(getResources().getColor(R.color.font_black));
        tv_title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tv_confirm_btn.setBackground(getResources().getDrawable(R.drawable.bg_rect_blue_43b7f4_solid));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this getCount returns 0, so a list still attached shows nothing.
        messages = null;
    }

    public class MessageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return messages != null ? messages.length : 0;
        }

        @Override
        public Object getItem(int position) {
            return messages[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reused views already carry the ViewHolder tag set in createItemView, so only new
            // views are inflated.
            if (convertView == null) {
                convertView = createItemView();
            }
            bindItem((ViewHolder) convertView.getTag(), position);
            return convertView;
        }

        private View createItemView() {
            View convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_anthinfo_tips_item, null);
            ViewHolder holder = new ViewHolder();
            holder.label = (TextView) convertView.findViewById(R.id.msg_tv);
            convertView.setTag(holder);
            return convertView;
        }

        private void bindItem(ViewHolder holder, int position) {
            // Positions 0 and 1 both count as "first" and are shown in red; every later message is
            // black.
            final boolean isFirstMsg = (position == 1 || position == 0);
            holder.label.setTextColor(getResources().getColor(isFirstMsg ? R.color.font_red : R.color.font_black));
            holder.label.setText(messages[position]);
        }

        private class ViewHolder {
            public TextView label;
        }
    }
}
