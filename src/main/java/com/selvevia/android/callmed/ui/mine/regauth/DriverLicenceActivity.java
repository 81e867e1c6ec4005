/*
 * Runs the driver licence step of the verification flow. A two-image card list lets the user
 * photograph each side. When recognition of a side is flagged as failed, the screen shows manual
 * entry for it: an eight-row form for the front (surface 1) and a single archive-number field for
 * the back (surface 2). onImagesUpdated toggles those inputs. canSubmit checks the images and the
 * typed values, then merges the typed values into each image's ocrInfo JSON. When no image
 * changed, canSubmit skips submission and opens QualificationActivity, which onSubmitResult also
 * opens once a result arrives.
 */
package com.selvevia.android.callmed.ui.mine.regauth;

import android.content.Intent;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evriza.base.R;
import com.evriza.network.callback.ResultBean;
import com.evriza.platform.util.IdCardValidator;
import com.evriza.platform.util.ToastUtils2;
import com.evriza.platform.widget.AdapterListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desc 驾驶证认证
 */
public class DriverLicenceActivity extends BaseCardLicenseActivity
        implements AuthImgAdapter.ActionListener {
    @BindView(R.id.doublePhotoListView)
    AdapterListView mCardListView;
    @BindView(R.id.infoListView)
    AdapterListView mInfoLv;
    @BindView(R.id.scrollView)
    ScrollView mScrollV;
    @BindView(R.id.containerView)
    LinearLayout mContainerLl;
    @BindView(R.id.fileNumberInfoView)
    View mFileNumberInfoView;


    /**
     * Rows shown by mInfoAdapter. The default rows are inserted at index 0, so indices 0 to 7 of
     * the values read in canSubmit follow their order.
     */
    private List<FormItem> mItems = new ArrayList<>();
    /**
     * Built once by loadDefaultItems and reused afterwards, so the same eight FormItem objects are
     * put back rather than recreated.
     */
    private List<FormItem> mDefaultItems = new ArrayList<>();

    /**
     * Not bound by annotation: onContentAdded looks these up inside mFileNumberInfoView. mInfoEt
     * holds the archive number that canSubmit reads.
     */
    TextView mTitleTv;
    EditText mInfoEt;


    /**
     * Created lazily on the first loadDefaultItems call and stays null until a front image has
     * been reported.
     */
    private RegisterInfoAdapter mInfoAdapter;


    @Override
    public int getExtraLayout() {
        return 2131492936;
    }

    @Override
    public int getAuthType() {
        return 2;
    }

    @Override
    public int[] getDefaultImages() {
        return new int[]{2131230840, 2131230838};
    }

    @Override
    public int[] getTitleResIds() {
        return new int[]{2131755135, 2131755134};
    }

    @Override
    public void onContentAdded() {
        setTitle(2131755136);

        // The adapter is kept in the inherited imageAdapter field and reports camera taps back
        // through onAction.
        imageAdapter = new AuthImgAdapter(mContext, 1.6666666f);
        imageAdapter.setOnActionListener(this);
        mCardListView.setAdapter(imageAdapter);

        mTitleTv = (TextView) mFileNumberInfoView.findViewById(butterknife.R.id.title);
        mInfoEt = (EditText) mFileNumberInfoView.findViewById(butterknife.R.id.info);
        mTitleTv.setText(2131755145);
        mInfoEt.setHint(2131755162);

        // Runs last, so the adapter and the archive-number views set up above already exist when
        // images are loaded.
        loadAuthImages();
    }

    @Override
    public String getButtonText() {
        return getString(2131755175);
    }

    @Override
    public void onAction(int type, int p) {
        // Always passes true as the third argument, unlike the vehicle licence screen, which
        // passes it only for type 0.
        openCamera(type, p, true);
    }

    @Override
    public void onImagesUpdated() {
        super.onImagesUpdated();
        if (authImages == null || authImages.isEmpty()) {
            return;
        }
        // Each side's ocrFailureHandwriting flag decides whether its manual input is shown:
        // surface 1 controls the eight-row form and surface 2 the archive-number field. Other
        // surfaces are ignored.
        for (AuthImgInfo item : authImages) {
            if (item.imgSurface == 1) {
                // Called on every image update, so loadDefaultItems must tolerate repeat calls.
                // The rows are filled even while the list stays hidden.
                loadDefaultItems();
                mInfoLv.setVisibility(item.ocrFailureHandwriting ? View.VISIBLE : View.GONE);
            } else if (item.imgSurface == 2) {
                mFileNumberInfoView.setVisibility(item.ocrFailureHandwriting ? View.VISIBLE : View.GONE);
            }
        }

    }


    private void loadDefaultItems() {
        // On a repeat call the rows are put back at the front only if some are gone from mItems,
        // which avoids duplicating them on each image update.
        if (mDefaultItems.size() > 0) {
            if (!mItems.containsAll(mDefaultItems)) {
                mItems.addAll(0, mDefaultItems);
                mInfoAdapter.notifyDataSetChanged();
            }
            return;
        }
        //加入默认列表
        FormItem item1 = new FormItem(getString(2131755425), getString(2131755426));
        FormItem item2 = new FormItem(getString(2131755728), getString(2131755556));
        FormItem item3 = new FormItem(getString(2131755147), null, false);
        FormItem item4 = new FormItem(getString(2131755122), getString(2131755123));
        FormItem item5 = new FormItem(getString(2131755133), null, false);
        FormItem item6 = new FormItem(getString(2131755130), null, false);
        FormItem item7 = new FormItem(getString(2131755142), getString(2131755132), false);
        FormItem item8 = new FormItem(getString(2131755432), getString(2131755131), false);
        mDefaultItems.add(item1);
        mDefaultItems.add(item2);
        mDefaultItems.add(item3);
        mDefaultItems.add(item4);
        mDefaultItems.add(item5);
        mDefaultItems.add(item6);
        mDefaultItems.add(item7);
        mDefaultItems.add(item8);

        // The adapter is created here, so the repeat-call branch above can rely on it once
        // mDefaultItems is non-empty.
        if (mInfoAdapter == null) {
            mInfoAdapter = new RegisterInfoAdapter(this);
            mInfoLv.setAdapter(mInfoAdapter);
        }
        mItems.addAll(0, mDefaultItems);
        mInfoAdapter.setItems(mItems);
        mInfoAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.left_view, R.id.right_view, R.id.next_btn})
    public void onClick(View view) {
        int id = view.getId();
        // Both the left and right title-bar views close the screen; only next_btn submits.
        if (id == com.evriza.base.R.id.left_view || id == com.evriza.base.R.id.right_view) {
            finish();
        } else if (id == R.id.next_btn) {
            submit();
        }
    }

    /**
     * 布局滚动
     *
     * @param view
     */
    private void scrollToView(final View view) {
        // getLocalVisibleRect overwrites the rect taken from the container and returns false when
        // none of the view is visible. Only in that case does the scroll view jump.
        Rect rect = new Rect();
        mContainerLl.getHitRect(rect);
        if (!view.getLocalVisibleRect(rect)) {
            // The target y is the parent's top plus the view's bottom plus a 20dp margin. For
            // example, parent top 300px, view bottom 120px and 20dp = 40px on a 2x screen scroll
            // to 460px.
            mScrollV.scrollTo(0, ((ViewGroup) view.getParent()).getTop() +
                    view.getBottom() + com.uuzuche.lib_zxing.DisplayUtil.dip2px(mContext, 20.0F));
        }
    }


    @Override
    public boolean canSubmit() {
        // An image counts as missing only when it has no uploaded shortPath, no handwriting flag
        // and no recognized ocrInfo. The first such image gets a tip and ends the check.
        for (AuthImgInfo item : authImages) {
            if (TextUtils.isEmpty(item.shortPath) && !item.ocrFailureHandwriting && TextUtils.isEmpty(item.ocrInfo)) {
                showMissingImageTip(item);
                return false;
            }
        }
        //获取用户信息列表
        AuthImgInfo item = findImageBySurface(1);
        if (item != null && item.ocrFailureHandwriting) {
            List<String> strs = new ArrayList<>();
            // Reads values straight from the list's child rows in order. Any empty row aborts with
            // a toast and scrolls the form into view.
            for (int i = 0; i < mInfoLv.getChildCount(); i++) {
                View view = mInfoLv.getChildAt(i);
                EditText infoEt = (EditText) view.findViewById(butterknife.R.id.info);
                String infoStr = infoEt.getText().toString().trim();
                if (TextUtils.isEmpty(infoStr)) {
                    ToastUtils2.showShortRes(mContext, 2131755331);
                    scrollToView(mInfoLv);
                    return false;
                } else {
                    // When a row's EditText carries a tag, the tag's string form is sent in place
                    // of the visible text.
                    if (infoEt.getTag() != null) {
                        strs.add(infoEt.getTag() + "");
                    } else {
                        strs.add(infoStr);
                    }
                }
            }
            //验证身份证号是否有效
            if (!IdCardValidator.getInstance().isValid(strs.get(0))) {
                ToastUtils2.showShortRes(mContext, 2131755427);
                return false;
            }
            try {
                // Typed values are merged into any existing ocrInfo JSON, overwriting the same
                // keys. Row i maps to the i-th key below, and side marks the front.
                JSONObject jsonObject = TextUtils.isEmpty(item.ocrInfo) ? new JSONObject() : new JSONObject(item.ocrInfo);
                jsonObject.put("num", strs.get(0));
                jsonObject.put("name", strs.get(1));
                jsonObject.put("sex", strs.get(2));
                jsonObject.put("addr", strs.get(3));
                jsonObject.put("issue_date", strs.get(4));
                jsonObject.put("vehicle_type", strs.get(5));
                jsonObject.put("start_date", strs.get(6));
                jsonObject.put("end_date", strs.get(7));
                jsonObject.put("side", "face");

                item.ocrInfo = jsonObject.toString();
            } catch (JSONException e) {
                // On a JSON error the stack trace is printed and ocrInfo keeps its previous value;
                // the check still continues.
                e.printStackTrace();
            }
        }
        //获取档案编号
        item = findImageBySurface(2);
        if (item != null && item.ocrFailureHandwriting) {
            // The back side needs only the archive number. An empty value shows the same toast as
            // an empty front row and scrolls to the field.
            String fileNumberStr = mInfoEt.getText().toString().trim();
            if (TextUtils.isEmpty(fileNumberStr)) {
                ToastUtils2.showShortRes(mContext, 2131755331);
                scrollToView(mInfoEt);
                return false;
            } else {
                try {
                    JSONObject jsonObject = TextUtils.isEmpty(item.ocrInfo) ? new JSONObject() : new JSONObject(item.ocrInfo);
                    jsonObject.put("archive_no", fileNumberStr);
                    jsonObject.put("side", "back");
                    item.ocrInfo = jsonObject.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // When no image changed since loading, the user moves straight on to QualificationActivity
        // and false is returned even though every check passed.
        if (!isImageChanged()) {
            startActivity(new Intent(mContext, QualificationActivity.class));
            return false;
        }
        return true;
    }

    @Override
    public void onSubmitResult(ResultBean data) {
        // Opens the same next screen as the unchanged path in canSubmit.
        startActivity(new Intent(mContext, QualificationActivity.class));
    }
}
