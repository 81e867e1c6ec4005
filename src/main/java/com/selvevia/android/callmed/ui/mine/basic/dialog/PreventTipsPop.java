/*
 * Bottom-sheet popup for pop_prevent_tips with the same go-to-PreventActivity action as the fail
 * popup. It also has a confirm button that notifies the caller through CancelCallback before
 * dismissing. The callback is optional, and a null one is skipped.
 */
package com.selvevia.android.callmed.ui.mine.basic.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.selvevia.android.callmed.R;
import com.selvevia.android.callmed.ui.mine.basic.PreventActivity;
import com.lxj.xpopup.core.BottomPopupView;

public class PreventTipsPop extends BottomPopupView {

    private Context context;
    /**
     * Supplied at construction and invoked only from the confirm button, never from the go-prevent
     * button.
     */
    private PreventTipsPop.CancelCallback callback;

    public PreventTipsPop(Context context, PreventTipsPop.CancelCallback callback) {
        super(context);
        this.context = context;
        this.callback = callback;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.pop_prevent_tips;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        findViewById(2131296422).setOnClickListener(this::onConfirmClicked);
        findViewById(R.id.tv_go_prevent).setOnClickListener(this::onGoPreventClicked);
    }

    private void onGoPreventClicked(View view) {
        if (context != null) {
            context.startActivity(new Intent(context, PreventActivity.class));
        }
        dismiss();
    }

    private void onConfirmClicked(View view) {
        // The callback runs first, while the popup is still showing, and then the popup closes.
        if (callback != null) callback.cancel();
        dismiss();
    }

    /**
     * Single-method hook so the caller can react to the confirm button; a lambda or method
     * reference fits it.
     */
    public interface CancelCallback {
        void cancel();
    }
}
