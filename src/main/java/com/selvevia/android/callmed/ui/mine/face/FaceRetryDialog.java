/*
 * Dialog showing the recognition-timeout message with one retry button that closes the dialog and
 * restarts liveness in registration mode. The constructor calls the overridden setConfirmButton
 * with placeholder arguments, and that call installs the retry button.
 */
package com.selvevia.android.callmed.ui.mine.face;

import android.content.Context;

import com.evriza.platform.common.popup.CommonDialog;
import com.evriza.platform.util.ResourceUtils;
import com.selvevia.android.callmed.R;

public class FaceRetryDialog extends CommonDialog {

    public FaceRetryDialog(Context context) {
        super(context, ResourceUtils.getString(R.string.cert_recog_timeout), "");
        setConfirmButton(0, null);
    }

    // Always shows the retry button, whatever is passed in
    @Override
    public void setConfirmButton(int index, OnButtonClickListener listener) {
        super.setConfirmButton(R.string.faceAuth_retry, new OnButtonClickListener() {
            @Override
            public void onClick() {
                FaceRetryDialog.this.dismiss();
                // Passing true always retries through the registration path, whatever mode led to
                // this dialog.
                FaceSdkHelper.startLivenessWithPermission(FaceRetryDialog.this.context, true);
            }
        });
    }
}
