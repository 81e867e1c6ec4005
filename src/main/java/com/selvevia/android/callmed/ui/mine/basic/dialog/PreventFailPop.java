/*
 * Bottom-sheet popup built on XPopup's BottomPopupView that inflates pop_prevent_fail and offers
 * two actions. One button just closes it, and the tv_go_prevent button opens PreventActivity and
 * then closes it. Listeners are attached in onCreate, after the superclass has inflated the
 * layout.
 */
package com.selvevia.android.callmed.ui.mine.basic.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.selvevia.android.callmed.R;
import com.selvevia.android.callmed.ui.mine.basic.PreventActivity;
import com.lxj.xpopup.core.BottomPopupView;

public class PreventFailPop extends BottomPopupView {

    /**
     * Used only to launch PreventActivity; the go-prevent handler skips the launch when it is
     * null.
     */
    private Context context;

    public PreventFailPop(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.pop_prevent_fail;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        findViewById(2131296422).setOnClickListener(this::onCancelClicked);
        findViewById(R.id.tv_go_prevent).setOnClickListener(this::onGoPreventClicked);
    }

    private void onGoPreventClicked(View view) {
        if (context != null) {
            context.startActivity(new Intent(context, PreventActivity.class));
        }
        // Dismisses even when no activity could be started, so the popup never stays open after
        // this tap.
        dismiss();
    }

    private void onCancelClicked(View view) {
        dismiss();
    }
}
