/*
 * Runs the vehicle licence step: three images are captured through the card list. Once the front
 * image (surface 1) yields a plate number, taken from its recognized JSON or its stored plateNo,
 * an editable plate field appears. A text watcher copies every plate edit back onto the front
 * image, and a month picker fills the end-date label. canSubmit checks images, plate and date,
 * then compares images, plate and month with the loaded authBean. If nothing differs it skips
 * submission and opens TransportActivity, which onSubmitResult also opens once a result arrives.
 */
package com.selvevia.android.callmed.ui.mine.regauth;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evriza.base.R;
import com.evriza.network.callback.ResultBean;
import com.evriza.platform.util.CalendarUtils;
import com.evriza.platform.util.ToastUtils2;
import com.evriza.platform.widget.AdapterListView;
import com.selvevia.android.callmed.data.api.beans.CardLicenseAuthBean;

/**
 * @desc 行驶证认证
 */
public class DrivingLicenceActivity extends BaseCardLicenseActivity
        implements AuthImgAdapter.ActionListener {
    @BindView(R.id.doublePhotoListView)
    AdapterListView mCardListView;
    @BindView(R.id.divide_line)
    View mDivideLineView;
    @BindView(R.id.extraView)
    View mAuthExtraInfoView;

    @BindView(R.id.endTimeTv)
    TextView mEndDateTv;

    /**
     * Bound by the generic info and title ids; mInfoTv holds the plate number.
     */
    @BindView(butterknife.R.id.info)
    TextView mInfoTv;
    @BindView(butterknife.R.id.title)
    TextView mPlateNoTitleTv;

    /**
     * Plate number last loaded from the images; canSubmit compares the field against it to detect
     * a change.
     */
    private String mPlateNo;

    @Override
    public int getExtraLayout() {
        return 2131492937;
    }

    @Override
    public int getAuthType() {
        return 4;
    }

    @Override
    public int[] getDefaultImages() {
        return new int[]{2131230845, 2131230842, 2131230842};
    }

    @Override
    public int[] getTitleResIds() {
        return new int[]{2131755138, 2131755137, 2131755139};
    }

    @Override
    public void onContentAdded() {
        setTitle(2131755140);
        setRightTxt(2131756059);

        imageAdapter = new AuthImgAdapter(mContext, 1.6666666f);
        imageAdapter.setOnActionListener(this);
        mCardListView.setAdapter(imageAdapter);

        mPlateNoTitleTv.setText(2131755141);
        mInfoTv.setHint(2131755169);
        addPlateNoWatcher();
        loadAuthImages();
    }

    @Override
    public String getButtonText() {
        return getString(2131755176);
    }

    @Override
    public void onAction(int type, int p) {
        // Only type 0 passes true as the third openCamera argument.
        openCamera(type, p, type == 0);
    }

    @Override
    public void onImagesUpdated() {
        if (authImages == null || authImages.isEmpty()) {
            return;
        }
        AuthImgInfo item = null;
        // Only the first surface-1 image is used; other surfaces never set the plate.
        for (AuthImgInfo temp : authImages) {
            if (temp.imgSurface == 1) {
                item = temp;
                break;
            }
        }
        if (item == null) {
            return;
        }
        String plateNo;
        // Recognized ocrInfo takes precedence and its plateno key is read. The stored plateNo is
        // used only when ocrInfo is empty.
        if (TextUtils.isEmpty(item.ocrInfo)) {
            plateNo = item.plateNo;
        } else {
            plateNo = RegAuthStateUtil.extractJsonString(item.ocrInfo, "plateno");
        }
        // An empty plate leaves the extra view hidden and mPlateNo unchanged.
        if (!TextUtils.isEmpty(plateNo)) {
            mAuthExtraInfoView.setVisibility(View.VISIBLE);
            mDivideLineView.setVisibility(View.VISIBLE);
            // setText fires the watcher, which writes the same value back onto the front image's
            // plateNo.
            mInfoTv.setText(plateNo);
            this.mPlateNo = plateNo;
        }
    }

    @OnClick({R.id.left_view, R.id.right_view, R.id.next_btn,
            R.id.end_date_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.end_date_layout:
                pickShortTermDate();
                break;
            case R.id.right_view:
                // The right title-bar view moves to the next screen without submitting.
                startActivity(new Intent(mContext, TransportActivity.class));
                break;
            case R.id.left_view:
                finish();
                break;
            case R.id.next_btn:
                submit();
                break;
        }
    }

    @Override
    public void onDateChanged(long time) {
        // Only year and month are kept, the same yyyy-MM form that canSubmit compares against
        // authBean.endTime.
        String dateStr = CalendarUtils.format(time, "yyyy-MM");
        mEndDateTv.setText(dateStr);
    }

    @Override
    public boolean canSubmit() {
        // Unlike the driver licence screen there is no handwriting exemption: each image needs an
        // uploaded shortPath or recognized ocrInfo.
        for (AuthImgInfo item : authImages) {
            if (TextUtils.isEmpty(item.shortPath) && TextUtils.isEmpty(item.ocrInfo)) {
                showMissingImageTip(item);
                return false;
            }
        }
        String plateNo = null;
        // The plate is required only while its field is visible; otherwise plateNo stays null.
        if (mInfoTv.getVisibility() == View.VISIBLE) {
            plateNo = mInfoTv.getText().toString();
            if (TextUtils.isEmpty(plateNo)) {
                ToastUtils2.showShortRes(mContext, 2131755169);
                return false;
            }
            // Written again here, besides the watcher's updates, so the front image carries the
            // text being submitted.
            setPlateNoOnFrontImage(plateNo);
        }
        String dateStr = mEndDateTv.getText().toString();
        if (TextUtils.isEmpty(dateStr)) {
            showNoticeToast();
            return false;
        }
        boolean isItemChanged = false;
        // Each surface's shortPath is compared with the matching authBean image, and the first
        // difference ends the loop.
        for (AuthImgInfo temp : authImages) {
            if (temp.imgSurface == 1) {
                if (!TextUtils.equals(authBean.firstImage, temp.shortPath)) {
                    isItemChanged = true;
                    break;
                }
            } else if (temp.imgSurface == 2) {
                if (!TextUtils.equals(authBean.secondImage, temp.shortPath)) {
                    isItemChanged = true;
                    break;
                }
            } else if (temp.imgSurface == 3) {
                if (!TextUtils.equals(authBean.thirdImage, temp.shortPath)) {
                    isItemChanged = true;
                    break;
                }
            }
        }
        // With the field hidden, both values can be null, and TextUtils.equals treats two nulls as
        // equal, so the plate counts as unchanged.
        isItemChanged = isItemChanged || !TextUtils.equals(mPlateNo, plateNo);
        // A missing stored end time always counts as a change. Otherwise the stored time is
        // reduced to yyyy-MM, so only year and month are compared with the label.
        isItemChanged = isItemChanged || TextUtils.isEmpty(authBean.endTime)
                || !TextUtils.equals(CalendarUtils.format(CalendarUtils.toMillis(authBean.endTime), "yyyy-MM"), dateStr);
        // Nothing changed, so submission is skipped and the user goes straight to
        // TransportActivity.
        if (!isItemChanged) {
            //没有改变过先跳过
            startActivity(new Intent(mContext, TransportActivity.class));
            return false;
        }
        return true;
    }

    @Override
    public void onSubmitResult(ResultBean data) {
        startActivity(new Intent(mContext, TransportActivity.class));
    }

    @Override
    public void applyAuthData(ResultBean<CardLicenseAuthBean> data) {
        super.applyAuthData(data);
        // Shows the stored end time in the same yyyy-MM form, so an untouched label compares equal
        // in canSubmit.
        if (!TextUtils.isEmpty(authBean.endTime)) {
            String endTime = CalendarUtils.format(CalendarUtils.toMillis(authBean.endTime), "yyyy-MM");
            mEndDateTv.setText(endTime);
        }
    }

    /**
     * Only the first surface-1 image receives the plate; with no images it does nothing.
     */
    private void setPlateNoOnFrontImage(String plateNo) {
        if (authImages == null || authImages.isEmpty()) {
            return;
        }
        for (AuthImgInfo item : authImages) {
            if (item.imgSurface == 1) {
                item.plateNo = plateNo;
                return;
            }
        }
    }

    private void addPlateNoWatcher() {
        mInfoTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every change, including setText from onImagesUpdated, keeping the front
                // image's plateNo in step with the field.
                setPlateNoOnFrontImage(s.toString());
            }
        });


    }
}
