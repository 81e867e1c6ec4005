/*
 * Centered dialog that lists sub-orders. The constructor applies the dialog style, sets the
 * layout, sizes and dims the window, and fills a ListView from the given list through
 * SubOrderAdapter. Tapping outside cancels it. The dialog registers itself as its own cancel and
 * dismiss listener, though both handlers, like onClick, do nothing.
 */
package com.selvevia.android.callmed.ui.core.express;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;

import com.evriza.base.R;
import com.evriza.platform.util.NetworkUtils;
import com.selvevia.android.callmed.data.api.beans.SubOrderBean;
import com.selvevia.android.callmed.ui.core.express.near.SubOrderAdapter;

import java.util.List;

public class SubOrderDialog extends Dialog implements DialogInterface.OnCancelListener
        , DialogInterface.OnDismissListener
        , View.OnClickListener {
    private Context context;

    public SubOrderDialog(Context context, List<SubOrderBean> content) {
        super(context, R.style.CommonDialog);

        this.context = context;
        // All setup runs in the constructor, so the list must be ready when the dialog is built;
        // nothing here hands the adapter a new list later.
        setupWindow(content);
    }

    private void setupWindow(List<SubOrderBean> content) {
        this.setCanceledOnTouchOutside(true);
        Window window = SubOrderDialog.this.getWindow();
        // The layout is set before setupListView runs, so the list view can be found through the
        // window.
        this.setContentView(R.layout.dialog_sub_order);

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.dimAmount = 0.5f;
        // The width is the screen width minus the pixel value of 20dp on each side. For example,
        // if 20dp is 60px on a 1080px-wide screen, the width is 1080 - 120 = 960px.
        int width = NetworkUtils.getScreenWidth(context) - NetworkUtils.dipToPx(context, 20f) * 2;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(lp);
        // The width is fixed, while the height wraps the list content.
        window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        setupListView(window, content);
        this.setOnCancelListener(this);
        this.setOnDismissListener(this);
    }

    private void setupListView(Window window, List<SubOrderBean> content) {
        ListView listView = (ListView) window.findViewById(R.id.listView);
        listView.setDividerHeight(0);

        SubOrderAdapter adapter = new SubOrderAdapter(getContext(), content, false, true);
        listView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onDismiss(DialogInterface dialog) {

    }

    @Override
    public void onCancel(DialogInterface dialog) {

    }
}
