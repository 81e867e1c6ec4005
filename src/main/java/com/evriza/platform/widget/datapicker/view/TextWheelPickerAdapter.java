/*
 * Wheel picker adapter backed by a list of strings: the count is the list size and each item is
 * its string, and a missing list counts as empty. setData swaps the list and then notifies the
 * observers registered through TextBaseAdapter. Edits made directly to the list reach no observer
 * unless notifyDataSetChanged is called afterwards. Each method first offers the call to
 * PatchProxy and returns the patched result when one is supported.
 */
package com.evriza.platform.widget.datapicker.view;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class TextWheelPickerAdapter extends TextBaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Kept by reference. It is null after the no-argument constructor, which getCount treats as
     * zero items.
     */
    private List<String> mData;

    public TextWheelPickerAdapter(List<String> data) {
        mData = data;
    }

    public TextWheelPickerAdapter() {
    }

    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2809, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        } else if (mData != null) {
            return mData.size();
        } else {
            return 0;
        }
    }

    public String getItemText(int index) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 2810, new Class[]{Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The index must lie in 0..getCount()-1, or List.get throws; with no list, any index gives
        // null.
        return mData == null ? null : mData.get(index);
    }

    public Object getItem(int index) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 2811, new Class[]{Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // Going through getItemText means a patched getItemText also changes what getItem returns.
        return getItemText(index);
    }

    public void setData(List<String> data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 2808, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Assigned before notifying, so observers that read back see the new list.
        mData = data;
        notifyDataSetChanged();
    }
}
