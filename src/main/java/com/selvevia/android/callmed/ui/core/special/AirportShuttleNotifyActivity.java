/*
 * Shows a push message in a modal dialog over a screen whose bars are coloured through
 * ImmersionBar, and closes the screen when the dialog goes away. onCreate reads the PushInfo extra
 * and either builds the dialog or finishes at once when the extra is absent. The dialog's button
 * dismisses the dialog, and its dismiss listener then finishes the activity.
 */
package com.selvevia.android.callmed.ui.core.special;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.evriza.base.R;
import com.evriza.platform.common.popup.CommonDialog;
import com.evriza.platform.util.ResourceUtils;
import com.evriza.push.info.PushInfo;
import com.gyf.immersionbar.ImmersionBar;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AirportShuttleNotifyActivity extends AppCompatActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set in onCreate and used only during that set-up.
     */
    private ImmersionBar immersionBar;

    @Override
    public void onCreate(Bundle bundle) {
        if (!PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 5764, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onCreate(bundle);
            setContentView(2131492914);
            this.immersionBar = ImmersionBar.with(this);
            this.immersionBar.statusBarView(R.id.status_bar_view).barColorInt(ResourceUtils.getColor(R.color.black_title_bg)).navigationBarColor(R.color.black).init();
            // Here the PushInfo itself travels under the key "fromPush". This differs from the
            // boolean "fromPush" extra that ActualTimeOrderActivity sends to OrderStateActivity.
            PushInfo pushInfo = (PushInfo) getIntent().getSerializableExtra("fromPush");
            if (pushInfo != null) {
                showNotifyDialog(pushInfo);
            } else {
                // Without a PushInfo there is nothing to show, so the screen closes without ever
                // building a dialog.
                finish();
            }
        }
    }

    private void showNotifyDialog(PushInfo pushInfo) {
        if (!PatchProxy.proxy(new Object[]{pushInfo}, this, changeQuickRedirect, false, 5765, new Class[]{PushInfo.class}, Void.TYPE).isSupported) {
            // The layout is inflated with a null parent and handed to the dialog. Both views below
            // are then looked up through the dialog.
            final CommonDialog dialog = new CommonDialog(this, getLayoutInflater().inflate(2131493070, null));
            ((TextView) dialog.findViewById(2131296634)).setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5767, new Class[]{View.class}, Void.TYPE).isSupported) {
                        // Dismissing, rather than finishing directly, goes through the dismiss
                        // listener. That way a button tap and any other dismissal end the screen
                        // the same way.
                        dialog.dismiss();
                    }
                }
            });
            // Closing the dialog also closes this screen
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    if (!PatchProxy.proxy(new Object[]{dialogInterface}, this, changeQuickRedirect, false, 5768, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                        AirportShuttleNotifyActivity.this.finish();
                    }
                }
            });
            TextView messageTv = (TextView) dialog.findViewById(2131296635);
            // Always true on this path, because onCreate calls this method only with a non-null
            // PushInfo.
            if (pushInfo != null) {
                messageTv.setText(pushInfo.getMessage());
            }
            // Both listeners are attached before show, so even an immediate dismissal still
            // finishes the screen.
            dialog.show();
        }
    }

    @Override
    public void onDestroy() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5766, new Class[0], Void.TYPE).isSupported) {
            // ImmersionBar 3 releases the bar by itself when this activity is destroyed.
            super.onDestroy();
        }
    }
}
