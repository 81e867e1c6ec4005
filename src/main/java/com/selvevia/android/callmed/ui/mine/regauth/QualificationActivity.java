/*
 * Collects two qualification images and an end date for auth type 3, then leads on to
 * DrivingLicenceActivity. onContentAdded builds the image list and loads stored images.
 * applyAuthData and onDateChanged write the end-date text. The right button goes straight to the
 * driving licence screen, and the submit button calls submit. canSubmit returns whether to submit:
 * it checks each image and the date, then compares against the loaded authBean. When nothing
 * differs, canSubmit opens DrivingLicenceActivity itself and returns false. A successful submit
 * also opens that screen through onSubmitResult, without finishing this one.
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
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Iterator;

public class QualificationActivity extends BaseCardLicenseActivity implements AuthImgAdapter.ActionListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    @BindView(2131296464)
    AdapterListView mCardListView;
    @BindView(2131296700)
    TextView mEndDateTv;

    @Override
    public void onSubmitResult(ResultBean resultBean) {
        if (!PatchProxy.proxy(new Object[]{resultBean}, this, changeQuickRedirect, false, 7769, new Class[]{ResultBean.class}, Void.TYPE).isSupported) {
            // This screen is not finished, so going back from the driving licence screen returns
            // here.
            startActivity(new Intent(this.mContext, DrivingLicenceActivity.class));
        }
    }

    @Override
    public void onAction(int position, int action) {
        if (!PatchProxy.proxy(new Object[]{new Integer(position), new Integer(action)}, this, changeQuickRedirect, false, 7767, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            // The position, the action and false are passed unchanged to the base class's
            // openCamera.
            openCamera(position, action, false);
        }
    }

    @Override
    public int[] getTitleResIds() {
        // Two title ids, paired with the two default image ids in getDefaultImages.
        return new int[]{2131755182, 2131755181};
    }

    @Override
    public int[] getDefaultImages() {
        return new int[]{2131230872, 2131230871};
    }

    @Override
    public int getAuthType() {
        // Auth type reported to the base class for this screen.
        return 3;
    }

    @Override
    public boolean canSubmit() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7771, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // changed starts false and turns true at the first image or date that differs from
        // authBean.
        boolean changed = false;
        Iterator<AuthImgInfo> it = this.authImages.iterator();
        while (it.hasNext()) {
            AuthImgInfo image = it.next();
            // An image counts as missing only when both shortPath and ocrInfo are empty. The first
            // missing image shows a tip and stops the check.
            if (TextUtils.isEmpty(image.shortPath) && TextUtils.isEmpty(image.ocrInfo)) {
                showMissingImageTip(image);
                return false;
            }
        }
        // The date is checked after the images, so with both missing only the image tip appears.
        if (TextUtils.isEmpty(this.mEndDateTv.getText().toString())) {
            showNoticeToast();
            return false;
        }
        // Image differences are looked for only when a stored authBean exists.
        if (this.authBean != null) {
            Iterator<AuthImgInfo> it2 = this.authImages.iterator();
            while (true) {
                if (it2.hasNext()) {
                    AuthImgInfo image = it2.next();
                    int surface = image.imgSurface;
                    // Surface 1 is compared with firstImage, surface 2 with secondImage, and any
                    // other surface is skipped. For example, surface 2 with secondImage "a" and
                    // shortPath "b" sets changed and ends the loop.
                    if (surface != 1) {
                        if (surface == 2 && !TextUtils.equals(this.authBean.secondImage, image.shortPath)) {
                            changed = true;
                            break;
                        }
                    } else if (!TextUtils.equals(this.authBean.firstImage, image.shortPath)) {
                        changed = true;
                        break;
                    }
                } else {
                    break;
                }
            }
        }
        if (!changed) {
            // The date counts as changed when a date was picked and differs from the saved
            // endTime, including when none was saved. Both sides are compared as yyyy-MM-dd text.
            if (this.selectedDate != null) {
                changed = !TextUtils.equals(CalendarUtils.format(this.selectedDate.getTime(), "yyyy-MM-dd"), this.authBean.endTime);
            }
        }
        // Nothing changed: go straight on to the driving licence step
        if (!changed) {
            startActivity(new Intent(this.mContext, DrivingLicenceActivity.class));
            // false is returned after the navigation, so no submission is made for an unchanged
            // record.
            return false;
        }
        return true;
    }

    @Override
    public String getButtonText() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7764, new Class[0], String.class);
        return proxy.isSupported ? (String) proxy.result : getString(2131755172);
    }

    @Override
    public void onDateChanged(long timeMillis) {
        if (!PatchProxy.proxy(new Object[]{new Long(timeMillis)}, this, changeQuickRedirect, false, 7770, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            // Uses yyyy-MM-dd, the same form canSubmit uses when it compares a picked date with
            // endTime.
            this.mEndDateTv.setText(CalendarUtils.format(timeMillis, "yyyy-MM-dd"));
        }
    }

    /**
     * QualificationActivity's binding is not shown, so the annotation ids are what tie views to
     * this method. An unmatched id does nothing.
     */
    @OnClick({2131296968, 2131297330, 2131297168, 2131296702})
    public void onClick(View view) {
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7766, new Class[]{View.class}, Void.TYPE).isSupported) {
            int id = view.getId();
            if (id == R.id.left_view) {
                finish();
            } else if (id == R.id.right_view) {
                // The right button skips ahead without running canSubmit or submit.
                startActivity(new Intent(this.mContext, DrivingLicenceActivity.class));
            } else if (id == 2131297168) {
                // Only the submit view leads to submit.
                submit();
            } else if (id == 2131296702) {
                pickLongTermDate();
            }
        }
    }

    @Override
    public void onContentAdded() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7765, new Class[0], Void.TYPE).isSupported) {
            setTitle(2131755183);
            setRightTxt(2131756059);
            // The listener is set before the adapter goes to the list and before loadAuthImages
            // runs. This way, actions on loaded images reach onAction.
            this.imageAdapter = new AuthImgAdapter(this.mContext, 1.6666666f);
            this.imageAdapter.setOnActionListener(this);
            this.mCardListView.setAdapter(this.imageAdapter);
            loadAuthImages();
        }
    }

    @Override
    public int getExtraLayout() {
        return 2131492988;
    }

    @Override
    public void applyAuthData(ResultBean<CardLicenseAuthBean> resultBean) {
        if (!PatchProxy.proxy(new Object[]{resultBean}, this, changeQuickRedirect, false, 7768, new Class[]{ResultBean.class}, Void.TYPE).isSupported) {
            super.applyAuthData(resultBean);
            // authBean is read after super.applyAuthData. Only a non-empty endTime replaces the
            // date text, which canSubmit then checks for emptiness.
            if (!TextUtils.isEmpty(this.authBean.endTime)) {
                this.mEndDateTv.setText(this.authBean.endTime);
            }
        }
    }
}
