/*
 * Shows a list of files in a bottom sheet titled for sharing with friends. The constructor builds
 * a fixed-height ListView, backs it with an inner adapter over the given list and installs it as
 * the sheet content. It keeps that ListView in a field so that setItemClickListener, called after
 * construction, can attach the caller's handler. Each row is inflated once, its text views are
 * cached in a holder stored in the row's tag, and recycled rows are rebound with the file's name,
 * formatted size and modification day.
 */
package com.selvevia.android.callmed.ui.setting;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evriza.platform.util.CalendarUtils;
import com.evriza.platform.util.NetworkUtils;
import com.evriza.platform.widget.BottomSheet;
import com.just.agentweb.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.core.format.FileSizeFormatter;

import java.io.File;
import java.util.List;

public class FileListSheet extends BottomSheet {

    /**
     * Robust patch hook passed to every PatchProxy.proxy call in this class; when the proxy
     * reports a call as supported, the method returns at once (or returns the proxy's result) and
     * skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set at the end of initView and read by setItemClickListener; it stays null only if initView
     * returned early through the patch proxy.
     */
    private ListView listView;

    public FileListSheet(Context context, List<File> files) {
        super(context);
        initView(context, files);
    }

    private void initView(Context context, List<File> files) {
        if (PatchProxy.proxy(new Object[]{context, files}, this, changeQuickRedirect, false, 8069, new Class[]{Context.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // The height is 200dp converted to pixels for the current screen density, so the sheet
        // keeps a fixed height however many files there are.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, NetworkUtils.dipToPx(context, 200.0F));
        ListView listView = new ListView(getContext());
        listView.setBackgroundColor(context.getResources().getColor(R.color.white));
        // An empty ColorDrawable is transparent, so pressed rows show no highlight.
        listView.setSelector(new ColorDrawable());
        listView.setLayoutParams(params);
        listView.setDivider(new ColorDrawable(context.getResources().getColor(com.evriza.base.R.color.hor_divide_line)));
        // Combined with the colored divider above, this draws a one-pixel line between rows.
        listView.setDividerHeight(1);
        FileAdapter adapter = new FileAdapter(files);
        listView.setAdapter(adapter);
        setContent(listView);
        setTitle(context.getString(com.selvevia.android.callmed.R.string.share_to_friends));
        // The field is assigned only after the list is fully set up, so a listener set later
        // always finds a configured ListView.
        this.listView = listView;
    }

    /**
     * Must be called after construction; the null check turns the call into a no-op when initView
     * did not build the list.
     */
    public void setItemClickListener(AdapterView.OnItemClickListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 8070, new Class[]{AdapterView.OnItemClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.listView != null) {
            this.listView.setOnItemClickListener(listener);
        }
    }

    /**
     * Adapter over the caller's list, read directly on each call; a null list gives an empty sheet
     * through getCount.
     */
    private class FileAdapter extends BaseAdapter {

        public static ChangeQuickRedirect changeQuickRedirect;
        private List<File> files;

        FileAdapter(List<File> files) {
            this.files = files;
        }

        @Override
        public int getCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8071, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return (int) result.result;
            } else {
                // A null list counts as zero rows, so getView is never asked for a row.
                return files != null ? files.size() : 0;
            }
        }

        @Override
        public Object getItem(int position) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 8072, new Class[]{Integer.TYPE}, Object.class);
            if (result.isSupported) {
                return result.result;
            } else {
                // getItem hands back the File itself, which the sheet's click listeners cast back
                // to File.
                return files != null ? files.get(position) : null;
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 8073, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            if (result.isSupported) {
                return (View) result.result;
            }
            FileViewHolder holder;
            // A null convertView means there is no recycled row, so the layout is inflated and its
            // views are looked up once; recycled rows reuse the holder from their tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(com.selvevia.android.callmed.R.layout.setting_file_list_item, null);
                holder = createHolder(convertView);
            } else {
                holder = (FileViewHolder) convertView.getTag();
            }
            // Binding runs on both new and recycled rows, so stale text from a reused row is
            // always overwritten.
            bindData(holder, files.get(position));
            return convertView;
        }

        private FileViewHolder createHolder(View convertView) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{convertView}, this, changeQuickRedirect, false, 8074, new Class[]{View.class}, FileViewHolder.class);
            if (result.isSupported) {
                return (FileViewHolder) result.result;
            }
            FileViewHolder holder = new FileViewHolder();
            holder.nameText = convertView.findViewById(com.selvevia.android.callmed.R.id.name);
            holder.sizeText = convertView.findViewById(com.selvevia.android.callmed.R.id.size);
            holder.timeText = convertView.findViewById(butterknife.R.id.time);
            // Storing the holder in the tag is what lets later getView calls skip findViewById for
            // recycled rows.
            convertView.setTag(holder);
            return holder;
        }

        private void bindData(FileViewHolder holder, File file) {
            if (PatchProxy.proxy(new Object[]{holder, file}, this, changeQuickRedirect, false, 8075, new Class[]{FileViewHolder.class, File.class}, Void.TYPE).isSupported) {
                return;
            }
            holder.nameText.setText(file.getName());
            // Size comes from File.length in bytes; for a file that does not exist, length returns
            // 0.
            holder.sizeText.setText(FileSizeFormatter.format(file.length()));
            // lastModified is in milliseconds and is rendered with a month-and-day pattern,
            // without the year or time of day.
            holder.timeText.setText(CalendarUtils.format(file.lastModified(), "MM月dd日"));
        }

        /**
         * Caches the three text views of one row so rebinding does not search the view tree.
         */
        private class FileViewHolder {

            TextView nameText;

            TextView sizeText;

            TextView timeText;
        }
    }
}
