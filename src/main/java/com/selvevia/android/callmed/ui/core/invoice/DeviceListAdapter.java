/*
 * Backs an Android list view with an in-memory list of fastble BleDevice entries, deduplicated by
 * getKey() when they are added one at a time. Each row shows the device name, or "UNKNOW" when the
 * name is empty, the MAC address, and an action label whose text depends on whether BleManager
 * reports the device as connected. The row's action view carries its current BleDevice in its tag,
 * and a click hands that device to the registered DeviceClickListener. Nothing here calls
 * notifyDataSetChanged, so callers must do so after changing the list. Most methods first ask
 * PatchProxy whether a replacement is supported and, if so, return its result without running
 * their own body.
 */
package com.selvevia.android.callmed.ui.core.invoice;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.clj.fastble.data.BleDevice;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class DeviceListAdapter extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    /**
     * Changed in place by the add, remove and clear methods; row positions index straight into it.
     */
    private List<BleDevice> devices;
    /**
     * Null until setListener is called; clicks are ignored while it is null.
     */
    private DeviceClickListener listener;

    /**
     * Stored on each inflated row through View.setTag, so findViewById runs only once per row
     * view.
     */
    class ViewHolder {
        TextView nameView;
        TextView addressView;
        TextView actionView;

        ViewHolder() {
        }
    }

    public DeviceListAdapter(Context context) {
        this.context = context;
        this.devices = new ArrayList<>();
    }

    /**
     * Appends without checking for duplicates, unlike addDevice.
     */
    public void addDevices(List<BleDevice> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 5713, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        this.devices.addAll(list);
    }

    public void addDevice(BleDevice bleDevice) {
        if (PatchProxy.proxy(new Object[]{bleDevice}, this, changeQuickRedirect, false, 5712, new Class[]{BleDevice.class}, Void.TYPE).isSupported) {
            return;
        }
        // Any entry with an equal getKey() value is removed first, so a device that is found again
        // moves to the end instead of appearing twice.
        removeDevice(bleDevice);
        this.devices.add(bleDevice);
    }

    /**
     * Keeps only devices for which BleManager.getInstance().isConnected(...) returns true.
     */
    public void removeUnconnected() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5717, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        for (int i = 0; i < this.devices.size(); i++) {
            BleDevice bleDevice = this.devices.get(i);
            if (!com.clj.fastble.BleManager.getInstance().isConnected(bleDevice)) {
                this.devices.remove(i);
                // stay on this index, the next device has moved into it
                i--;
            }
        }
    }

    public void clearDevices() {
        this.devices.clear();
    }

    public void setFilter(String filter) {
    }

    /**
     * Used by getItem and getView; a position greater than the list size yields null.
     */
    public BleDevice getDevice(int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 5720, new Class[]{Integer.TYPE}, BleDevice.class);
        if (proxy.isSupported) {
            return (BleDevice) proxy.result;
        }
        if (position > this.devices.size()) {
            return null;
        }
        return this.devices.get(position);
    }

    /**
     * bleDevice must not be null, because its getKey() is read for every comparison.
     */
    public void removeDevice(BleDevice bleDevice) {
        if (PatchProxy.proxy(new Object[]{bleDevice}, this, changeQuickRedirect, false, 5715, new Class[]{BleDevice.class}, Void.TYPE).isSupported) {
            return;
        }
        for (int i = 0; i < this.devices.size(); i++) {
            BleDevice existing = this.devices.get(i);
            if (bleDevice.getKey().equals(existing.getKey())) {
                this.devices.remove(i);
                i--;
            }
        }
    }

    public void setListener(DeviceClickListener deviceClickListener) {
        this.listener = deviceClickListener;
    }

    @Override
    public int getCount() {
        List<BleDevice> list;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5719, new Class[0], Integer.TYPE);
        // A null devices list counts as zero rows.
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : (this.devices == null || (list = this.devices) == null) ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 5722, new Class[]{Integer.TYPE}, Object.class);
        return proxy.isSupported ? proxy.result : getDevice(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so row ids cannot tell devices apart.
        return 0L;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position), convertView, viewGroup}, this, changeQuickRedirect, false, 5721, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        ViewHolder viewHolder;
        View view;
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        // A recycled row already carries its ViewHolder and click listener, so only its texts and
        // tag are rebound below.
        if (convertView != null) {
            view = convertView;
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            view = View.inflate(this.context, 2131493113, null);
            viewHolder = new ViewHolder();
            view.setTag(viewHolder);
            viewHolder.nameView = (TextView) view.findViewById(2131297802);
            viewHolder.addressView = (TextView) view.findViewById(2131297801);
            viewHolder.actionView = (TextView) view.findViewById(2131296424);
            // Installed once per inflated row. It reads the device from the view's tag at click
            // time, so a recycled row reports whichever device was bound to it last.
            viewHolder.actionView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5723, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    Object tag = v.getTag();
                    // Ignores the click when no listener is set or when the tag does not hold a
                    // BleDevice, as on a row never bound to a device.
                    if (DeviceListAdapter.this.listener == null || !(tag instanceof BleDevice)) {
                        return;
                    }
                    DeviceListAdapter.this.listener.onDeviceClick((BleDevice) tag);
                }
            });
        }
        BleDevice device = getDevice(position);
        // When no device is found, the row keeps whatever texts and tag it had before.
        if (device != null) {
            boolean connected = com.clj.fastble.BleManager.getInstance().isConnected(device);
            String name = device.getName();
            String address = device.getMac();
            if (TextUtils.isEmpty(name)) {
                name = "UNKNOW";
            }
            viewHolder.nameView.setText(name);
            viewHolder.addressView.setText(address);
            // Picks one of two string resources by connection state, which is read from BleManager
            // at bind time.
            viewHolder.actionView.setText(connected ? 2131755563 : 2131755559);
            // The click listener above reads this tag back to find the row's device.
            viewHolder.actionView.setTag(device);
        }
        return view;
    }

    /**
     * Receives the device whose action view was clicked.
     */
    public interface DeviceClickListener {
        void onDeviceClick(BleDevice bleDevice);
    }
}
