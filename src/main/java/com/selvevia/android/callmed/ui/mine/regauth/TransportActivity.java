/*
 * Screen for the road transport qualification certificate, built on BaseCardLicenseActivity with
 * auth type 5. It collects a front and a back image plus an end date. The base class loads the
 * saved record into authBean and the image list into authImages, and applyAuthData adds the saved
 * end date on top of that. canSubmit checks that every image and the date are present, then
 * compares them with the saved record. When nothing has changed, it goes straight to
 * GuaranteeActivity instead of submitting; a completed submit also leads there.
 */
package com.selvevia.android.callmed.ui.mine.regauth;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evriza.network.callback.ResultBean;
import com.evriza.platform.util.CalendarUtils;
import com.evriza.platform.widget.AdapterListView;
import com.selvevia.android.callmed.R;
import com.selvevia.android.callmed.data.api.beans.CardLicenseAuthBean;

/**
 * 道路运输从业资格证Activity
 */
public class TransportActivity extends BaseCardLicenseActivity implements AuthImgAdapter.ActionListener {

    @BindView(R.id.card_lv)
    AdapterListView mCardListView;
    @BindView(R.id.end_date_view)
    TextView mEndDateTv;

    @Override
    public void onContentAdded() {
        setTitle(R.string.transport_cert);
        setRightTxt(R.string.contact_callme);
        // The 5f / 3 argument, about 1.667, is passed to AuthImgAdapter; this activity receives
        // the adapter's camera actions through onAction.
        imageAdapter = new AuthImgAdapter(mContext, 5f / 3);
        imageAdapter.setOnActionListener(this);
        mCardListView.setAdapter(imageAdapter);

        // The saved data arrives later through applyAuthData, which fills in the end date.
        loadAuthImages();
    }

    @Override
    public int getExtraLayout() {
        return R.layout.item_card_date;
    }

    @Override
    public int getAuthType() {
        return 5;
    }

    @Override
    public void applyAuthData(ResultBean<CardLicenseAuthBean> resultBean) {
        super.applyAuthData(resultBean);
        // An empty saved end time leaves whatever text the date view already shows.
        if (!TextUtils.isEmpty(authBean.endTime)) {
            mEndDateTv.setText(authBean.endTime);
        }
    }

    @Override
    public int[] getDefaultImages() {
        // The order, front then back, must match getTitleResIds.
        return new int[]{R.drawable.transport_front, R.drawable.transport_back};
    }

    @Override
    public int[] getTitleResIds() {
        return new int[]{R.string.transport_front, R.string.transport_back};
    }

    @Override
    public void onSubmitResult(ResultBean resultBean) {
        // Moves on to GuaranteeActivity whatever the content of resultBean.
        startActivity(new Intent(mContext, GuaranteeActivity.class));
    }

    @OnClick({R.id.left_view, R.id.right_view, R.id.date_view, R.id.next_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_view:
                finish();
                break;
            case R.id.right_view:
                // The right header view opens the same next screen as a finished submit, without
                // submitting.
                startActivity(new Intent(mContext, GuaranteeActivity.class));
                break;
            case R.id.date_view:
                pickLongTermDate();
                break;
            case R.id.next_btn:
                submit();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDateChanged(long dateLong) {
        // Uses the same yyyy-MM-dd format that canSubmit compares against authBean.endTime.
        String dateText = CalendarUtils.format(dateLong, "yyyy-MM-dd");
        mEndDateTv.setText(dateText);
    }

    @Override
    public String getButtonText() {
        return getString(R.string.submit);
    }

    @Override
    public void onAction(int type, int index) {
        openCamera(type, index, false);
    }

    @Override
    public boolean canSubmit() {
        // Each image needs either an uploaded shortPath or OCR text; the first one with neither
        // shows a tip and blocks the submit.
        for (AuthImgInfo imgInfo : authImages) {
            if (TextUtils.isEmpty(imgInfo.shortPath) && TextUtils.isEmpty(imgInfo.ocrInfo)) {
                showMissingImageTip(imgInfo);
                return false;
            }
        }
        if (TextUtils.isEmpty(mEndDateTv.getText().toString())) {
            showNoticeToast();
            return false;
        }
        // A change is detected by comparing each image's shortPath with the saved firstImage
        // (surface 1) or secondImage (surface 2); images with other surfaces are never compared.
        boolean modified = false;
        for (AuthImgInfo info : authImages) {
            int imgSurface = info.imgSurface;
            if (imgSurface == 1) {
                if (!TextUtils.equals(authBean.firstImage, info.shortPath)) {
                    modified = true;
                    break;
                }
            } else if (imgSurface == 2) {
                if (!TextUtils.equals(authBean.secondImage, info.shortPath)) {
                    modified = true;
                    break;
                }
            }
        }
        // 判断日期
        if (!modified && selectedDate != null) {
            // A date counts as changed when one was picked here and it differs from the saved
            // one, including when none was saved.
            String dateText = CalendarUtils.format(selectedDate.getTime(), "yyyy-MM-dd");
            if (!TextUtils.equals(dateText, authBean.endTime)) {
                modified = true;
            }
        }

        // If neither the images nor the date differ from the saved record, the user is sent to the
        // next screen and false is returned so nothing is resubmitted.
        if (!modified) {
            startActivity(new Intent(mContext, GuaranteeActivity.class));
            return false;
        }
        return true;
    }
}
