/*
 * Shows a bottom sheet holding a single text wheel whose entries are built from pairs of strings,
 * and reports which entry is picked. The constructor builds the wheel and its adapter. setItems
 * later fills the shared items list, hands it to the adapter and selects the last entry.
 * getSelectedItem reads the wheel's current pick.
 */
package com.selvevia.android.callmed.ui.mine.statistics.picker;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.evriza.platform.util.ResourceUtils;
import com.evriza.platform.widget.BottomSheet;
import com.evriza.platform.widget.datapicker.view.TextWheelPicker;
import com.evriza.platform.widget.datapicker.view.TextWheelPickerAdapter;
import com.selvevia.android.callmed.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：选择器底单
 */

public class PickerSheet extends BottomSheet {
    public static ChangeQuickRedirect changeQuickRedirect;

    private TextWheelPicker picker;
    private TextWheelPickerAdapter pickerAdapter;
    /**
     * Created lazily by setItems, so it is still null when init passes it to the adapter during
     * construction.
     */
    private List<String> items;

    public PickerSheet(Context context) {
        super(context);
        init();
    }


    /**
     * Runs from the constructor, so the wheel and adapter exist before any setItems call.
     */
    private void init() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8006, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8006, new Class[0], Void.TYPE);
            return;
        }
        View view = LayoutInflater.from(getContext()).inflate(R.layout.picker_sheet, null);
        setContent(view);
        setTitle(ResourceUtils.getString(R.string.statistics));
        // The lookup goes through the window, so it relies on setContent having placed the
        // inflated view there first.
        picker = (TextWheelPicker) getWindow().findViewById(R.id.picker);
        picker.setTextSize(ResourceUtils.getDimensionPixelSize(com.evriza.base.R.dimen.font_36px));
        picker.setTextColor(ResourceUtils.getColor(R.color.char_gray));
        picker.setLineColor(ResourceUtils.getColor(R.color.gray_thriteen));
        picker.setItemSpace(ResourceUtils.getDimensionPixelOffset(com.evriza.base.R.dimen.px25));
        picker.setShadowFactor(0.8f);
        picker.setVisibleItemCount(7);
        pickerAdapter = new TextWheelPickerAdapter();
        pickerAdapter.setData(items);
        picker.setAdapter(pickerAdapter);
    }


    public String getSelectedItem() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8008, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8008, new Class[0], String.class);
        }
        return picker.getPickedData();
    }


    /**
     * 设置提供的选择列表
     */
    public void setItems(List<String[]> data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, 8007, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, 8007, new Class[]{List.class}, Void.TYPE);
            return;
        }
        if (items == null) {
            items = new ArrayList<>();
        }
        // Non-empty data is appended to whatever the list already holds; only null or empty data
        // clears it.
        if (data == null || data.size() == 0) {
            items.clear();
        } else {
            for (String[] strings : data) {
                // Each array needs at least two elements. Equal ends collapse to one label, so
                // {"3","3"} gives "3" while {"1","3"} gives "1-3".
                if (TextUtils.equals(strings[0], strings[1])) {
                    items.add(strings[0]);
                } else {
                    items.add(strings[0] + "-" + strings[1]);
                }
            }
        }
        if (pickerAdapter != null) {
            pickerAdapter.setData(items);
            // Moves the selection to the last entry after every reload, so the newest range ends
            // up picked.
            picker.setCurrentItem(pickerAdapter.getCount() - 1);
            pickerAdapter.notifyDataSetChanged();
        }
    }
}
