/*
 * Shows a contact screen of four rows taken from the layout, filling in their texts and making the
 * first two rows act on tap. initView walks the ll_view container and tags and stores each
 * ItemLayout child in order, then sets the texts. Row 0 calls the current user's service number
 * and row 1 opens ContactHelper, while rows 2 and 3 only show text.
 */
package com.selvevia.android.callmed.ui.setting;

import android.view.View;
import android.widget.LinearLayout;

import com.evriza.base.constants.GlobalData;
import com.evriza.base.ui.AppThemeActivity;
import com.evriza.base.util.CallUtil;
import com.evriza.platform.util.ResourceUtils;
import com.selvevia.android.callmed.R;
import com.selvevia.android.callmed.common.view.ItemLayout;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ContactUsActivity extends AppThemeActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Sized for exactly four ItemLayout rows; initView fills it in layout order.
     */
    private ItemLayout[] itemLayouts = new ItemLayout[4];

    @Override
    public View getContentView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8021, new Class[0], View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8021, new Class[0], View.class);
        }
        return inflate(R.layout.activity_contact_us);
    }

    @Override
    public void onContentAdded() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8022, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8022, new Class[0], Void.TYPE);
            return;
        }
        setTitle(R.string.contact_us);
        initView();
    }

    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8023, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8023, new Class[0], Void.TYPE);
            return;
        }
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.ll_view);
        int index = 0;
        // Only ItemLayout children count, so for children [ItemLayout, divider, ItemLayout] the
        // two rows get tags and slots 0 and 1. The container must hold exactly four ItemLayouts: a
        // fifth overflows the array, and fewer leave a null slot that the lines below dereference.
        for (int i = 0; i < linearLayout.getChildCount(); i++) {
            View view = linearLayout.getChildAt(i);
            if (view instanceof ItemLayout) {
                view.setTag(Integer.valueOf(index));
                itemLayouts[index] = (ItemLayout) view;
                index++;
            }
        }
        // The hotline text is read from GlobalData's user once, at setup time.
        itemLayouts[0].setTexts(ResourceUtils.getString(R.string.customer_service_hotline), GlobalData.getUser().serviceNo);
        // Only rows 0 and 1 get the interaction color, matching the two rows that receive click
        // listeners below.
        itemLayouts[0].getmItemOneTv().setTextColor(ResourceUtils.getColor(com.evriza.base.R.color.color_interaction));
        itemLayouts[1].getmItemOneTv().setTextColor(ResourceUtils.getColor(com.evriza.base.R.color.color_interaction));
        itemLayouts[1].setTexts(ResourceUtils.getString(R.string.set_up_contact), ResourceUtils.getString(R.string.setting));
        itemLayouts[2].setTexts(ResourceUtils.getString(R.string.pursuit_driver), ResourceUtils.getString(R.string.for_call));
        itemLayouts[3].setTexts(ResourceUtils.getString(R.string.after_sales_support), ResourceUtils.getString(R.string.pursuit_near));
        //客服
        itemLayouts[0].getmItemOneTv().setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 8024, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 8024, new Class[]{View.class}, Void.TYPE);
                } else {
                    // Reads serviceNo again at tap time, so it uses the user's current number
                    // rather than the one shown at setup.
                    CallUtil.call(ContactUsActivity.this, GlobalData.getUser().serviceNo);
                }
            }
        });
        itemLayouts[1].getmItemOneTv().setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 8025, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 8025, new Class[]{View.class}, Void.TYPE);
                } else {
                    ContactHelper.open(ContactUsActivity.this);
                }
            }
        });
    }
}
