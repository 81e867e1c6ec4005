/*
 * Lets the user supply two guarantee images and an end date for auth type 6, on top of the flow
 * shared by BaseCardLicenseActivity. onContentAdded sets up the image list, registers this class
 * as its action listener and loads stored images. onAction, called for an image, opens
 * CameraActivity for one card side. The right button and the submit button both call submit, each
 * setting longTerm first. buildAuthParam reads that flag. After a result arrives, onSubmitResult
 * opens AuthStateActivity and closes this screen. Each method runs its body only when PatchProxy
 * reports that no patch took the call.
 */
package com.selvevia.android.callmed.ui.mine.regauth;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evriza.base.R;
import com.evriza.network.callback.ResultBean;
import com.evriza.platform.util.CalendarUtils;
import com.evriza.platform.widget.AdapterListView;
import com.selvevia.android.callmed.data.api.beans.CardLicenseAuthBean;
import com.selvevia.android.callmed.data.api.params.CardLicenseAuthParam;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class GuaranteeActivity extends BaseCardLicenseActivity implements AuthImgAdapter.ActionListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    @BindView(2131296464)
    AdapterListView mCardListView;
    @BindView(2131296700)
    TextView mEndDateTv;
    /**
     * onClick sets this just before it calls submit, and buildAuthParam reads it during that
     * submit. It must therefore be assigned before submit runs. It is false until the first click.
     */
    private boolean longTerm = false;

    @Override
    public void onSubmitResult(ResultBean resultBean) {
        if (!PatchProxy.proxy(new Object[]{resultBean}, this, changeQuickRedirect, false, 7697, new Class[]{ResultBean.class}, Void.TYPE).isSupported) {
            Intent intent = new Intent(this.mContext, AuthStateActivity.class);
            // AuthStateActivity receives bundle_auth_submit set to true. finish then removes this
            // screen, so going back does not return here.
            intent.putExtra("bundle_auth_submit", true);
            startActivity(intent);
            finish();
        }
    }

    /**
     * The action argument is not read; only the position picks the card side.
     */
    @Override
    public void onAction(int position, int action) {
        if (!PatchProxy.proxy(new Object[]{new Integer(position), new Integer(action)}, this, changeQuickRedirect, false, 7695, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            // The card side is 2 only when position is 1; 0 or any other value gives 1. For example, position=0
            // gives 1, position=1 gives 2 and position=3 gives 1.
            CameraActivity.start(this.mContext, getAuthType(), new CardInfo(position == 0 || position != 1 ? 1 : 2, false));
        }
    }

    @Override
    public int[] getTitleResIds() {
        // Two title ids, matching the two default image ids in getDefaultImages.
        return new int[]{2131755150, 2131755149};
    }

    @Override
    public int[] getDefaultImages() {
        // Both image slots use the same placeholder.
        return new int[]{2131230851, 2131230851};
    }

    @Override
    public int getAuthType() {
        // This auth type is passed to CameraActivity in onAction.
        return 6;
    }

    @Override
    public String getButtonText() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7692, new Class[0], String.class);
        // A patched result replaces the string resource when a patch handles the call.
        return proxy.isSupported ? (String) proxy.result : getString(2131755146);
    }

    @Override
    public void onDateChanged(long millis) {
        if (!PatchProxy.proxy(new Object[]{new Long(millis)}, this, changeQuickRedirect, false, 7698, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            // The picked time is shown in yyyy-MM-dd form, replacing any endTime text set by
            // applyAuthData.
            this.mEndDateTv.setText(CalendarUtils.format(millis, "yyyy-MM-dd"));
        }
    }

    /**
     * GuaranteeActivity_ViewBinding also wires the views to this method. Any id that matches none
     * of the four branches does nothing.
     */
    @OnClick({2131296968, 2131297330, 2131297168, 2131296702})
    public void onClick(View view) {
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7694, new Class[]{View.class}, Void.TYPE).isSupported) {
            int id = view.getId();
            if (id == R.id.left_view) {
                finish();
            } else if (id == R.id.right_view) {
                // The right button and the submit button both submit. They differ only in the
                // longTerm value that buildAuthParam will see.
                this.longTerm = true;
                submit();
            } else if (id == 2131297168) {
                this.longTerm = false;
                submit();
            } else if (id == 2131296702) {
                pickLongTermDate();
            }
        }
    }

    @Override
    public void onContentAdded() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7693, new Class[0], Void.TYPE).isSupported) {
            setTitle(2131755151);
            // The listener is set before the adapter reaches the list and before loadAuthImages
            // runs. This way, actions on loaded images already reach onAction.
            this.imageAdapter = new AuthImgAdapter(this.mContext, 0.8f);
            this.imageAdapter.setOnActionListener(this);
            this.mCardListView.setAdapter(this.imageAdapter);
            loadAuthImages();
        }
    }

    @Override
    public int getExtraLayout() {
        return 2131492945;
    }

    @Override
    public CardLicenseAuthParam buildAuthParam() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7699, new Class[0], CardLicenseAuthParam.class);
        if (proxy.isSupported) {
            return (CardLicenseAuthParam) proxy.result;
        }
        // A long-term submit replaces the base class's param with a newly constructed one. In that
        // case super.buildAuthParam is not called at all.
        if (this.longTerm) {
            return new CardLicenseAuthParam();
        }
        return super.buildAuthParam();
    }

    @Override
    public void applyAuthData(ResultBean<CardLicenseAuthBean> resultBean) {
        if (!PatchProxy.proxy(new Object[]{resultBean}, this, changeQuickRedirect, false, 7696, new Class[]{ResultBean.class}, Void.TYPE).isSupported) {
            super.applyAuthData(resultBean);
            // authBean is read after super.applyAuthData. Only a non-empty endTime overwrites the
            // date text, so an empty one leaves the view unchanged.
            if (!TextUtils.isEmpty(this.authBean.endTime)) {
                this.mEndDateTv.setText(this.authBean.endTime);
            }
        }
    }
}
