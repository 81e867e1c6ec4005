package com.bigkoo.pickerview.view;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.List;

import ui.picker.WheelOptions;

/**
 * Stand-in for Android-PickerView's options picker (see {@link BasePickerView}): the layout's
 * wheels options1..options3 are driven by the app's copy of the library's WheelOptions; the
 * result goes to the OnOptionsSelectListener when returnData is called. Only the members the app
 * calls.
 */
public class OptionsPickerView<T> extends BasePickerView {
    private final WheelOptions<T> wheelOptions;

    public OptionsPickerView(PickerOptions options) {
        super(options);
        wheelOptions = new WheelOptions<>(contentView, false);
        wheelOptions.setTextSize(options.textSizeContent);
        wheelOptions.setItemsVisibleCount(options.itemsVisibleCount);
        wheelOptions.setLineSpacingMultiplier(options.lineSpacingMultiplier);
        wheelOptions.setDividerType(options.dividerType);
        wheelOptions.setCyclic(false, false, false);
    }

    /** One wheel. */
    public void setPicker(List<T> optionsItems) {
        wheelOptions.setLinkedItems(optionsItems, null, null);
    }

    /** Up to three wheels, each with its own list. */
    public void setNPicker(List<T> options1Items, List<T> options2Items, List<T> options3Items) {
        wheelOptions.setLinkageEnabled(false);
        wheelOptions.setItems(options1Items, options2Items, options3Items);
    }

    public void returnData() {
        if (mPickerOptions.optionsSelectListener != null) {
            int[] items = wheelOptions.getCurrentItems();
            mPickerOptions.optionsSelectListener.onOptionsSelect(items[0], items[1], items[2], contentView);
        }
    }
}
