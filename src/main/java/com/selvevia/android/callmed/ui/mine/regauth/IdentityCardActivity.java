/*
 * Runs the identity card step of a photo-based verification flow: a list of two card images
 * (surface 1, written with side "face", and surface 2, written with side "back"), an ID number
 * field, and manual-entry rows that appear only for a side whose image is flagged
 * ocrFailureHandwriting. onContentAdded binds the rows and installs the listeners. onImagesUpdated
 * mirrors the inherited authImages list into those rows and records the recognised number in
 * ocrNum. canSubmit validates everything and writes the manual entries back into each image's
 * ocrInfo JSON. Date rows show dashed text but keep a compact yyyyMMdd tag, which the JSON and the
 * date comparisons use, and most methods first let PatchProxy substitute a patched result.
 */
package com.selvevia.android.callmed.ui.mine.regauth;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evriza.network.callback.ResultBean;
import com.evriza.platform.util.CalendarUtils;
import com.evriza.platform.util.IdCardValidator;
import com.evriza.platform.util.ResourceUtils;
import com.evriza.platform.util.ToastUtils2;
import com.evriza.platform.widget.AdapterListView;
import com.evriza.platform.widget.datapicker.DataPicker;
import com.selvevia.android.callmed.R;
import com.selvevia.android.callmed.util.CallmeUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 身份证
 */
public class IdentityCardActivity extends BaseCardLicenseActivity implements AuthImgAdapter.ActionListener {
    /**
     * PatchProxy reads this at the top of most methods; when the returned result reports
     * isSupported, the method returns that result (or nothing) instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @BindView(R.id.info)
    TextView mInfoTv;
    @BindView(R.id.title)
    TextView mIdNoTitleTv;
    /**
     * These title and input views are not bound by annotation; onContentAdded looks each one up
     * inside its row view, so they stay null until that call and every picker or validation path
     * depends on it having run.
     */
    TextView nameTitleTv;
    EditText nameInfoEt;
    TextView addressTitleTv;
    EditText addressInfoEt;
    TextView nationalityTitleTv;
    EditText nationalityInfoEt;
    TextView genderTitleTv;
    EditText genderInfoEt;
    TextView birthTitleTv;
    EditText birthInfoEt;
    TextView effectiveDateTitleTv;
    EditText effectiveDateInfoEt;
    TextView endDateTitleTv;
    EditText endDateInfoEt;
    TextView issueTitleTv;
    EditText issueInfoEt;

    @BindView(R.id.name_info_view)
    View mNameInfoView;
    @BindView(R.id.address_info_view)
    View mAddressInfoView;
    @BindView(R.id.nationality_info_view)
    View mNationalityInfoView;
    @BindView(R.id.gender_info_view)
    View mGenderInfoView;
    @BindView(R.id.birth_info_view)
    View mBirthInfoView;
    @BindView(R.id.effective_date_info_view)
    View mEffectiveDateInfoView;
    @BindView(R.id.end_date_info_view)
    View mEndDateInfoView;
    @BindView(R.id.issue_info_view)
    View mIssueInfoView;
    @BindView(R.id.auth_extra_info_view)
    View mAuthExtraInfoView;
    @BindView(R.id.card_list_view)
    AdapterListView mCardListView;
    @BindView(R.id.container_ll)
    LinearLayout mContainerLl;
    @BindView(R.id.scroll_view)
    ScrollView mScrollV;
    /**
     * Number last shown in mInfoTv by onImagesUpdated; canSubmit compares the current number
     * against it to tell whether anything changed since the images were loaded.
     */
    private String ocrNum;

    /**
     * Scrolls only when the view is wholly off screen. The target y adds the parent's top to the
     * view's bottom, which is a position inside mContainerLl only while the view's parent is a
     * direct child of that container. A 20 margin, converted by DisplayUtil.dip2px, is added below
     * it.
     */
    private void scrollToView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7724, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        Rect rect = new Rect();
        this.mContainerLl.getHitRect(rect);
        if (!view.getLocalVisibleRect(rect)) {
            this.mScrollV.scrollTo(0, ((ViewGroup) view.getParent()).getTop() + view.getBottom() + com.uuzuche.lib_zxing.DisplayUtil.dip2px(this.mContext, 20.0f));
        }
    }

    /**
     * Offers two localized options from string resources, so the gender saved into the JSON by
     * canSubmit is that display text, not a code.
     */
    private void pickGender() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7723, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        List<String> genders = new ArrayList<>();
        genders.add(ResourceUtils.getString(R.string.gender_man));
        genders.add(ResourceUtils.getString(R.string.gender_woman));
        DataPicker.pickData(this, "", genders, new DataPicker.OnDataPickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDataPicked(Object data) {
                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 7738, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A null pick clears the field, which later makes canSubmit reject the form while
                // the front side needs manual entry.
                if (data != null) {
                    String gender = data.toString();
                    genderInfoEt.setText(gender);
                } else {
                    genderInfoEt.setText("");
                }
            }
        });
    }

    /**
     * Opens the camera for both sides at once, passing CardInfo entries built with 1 and 2, the
     * same numbers onImagesUpdated tests as imgSurface.
     */
    private void startCardCapture() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7712, new Class[0], Void.TYPE).isSupported) {
            CameraActivity.start(this.mContext, 2, new CardInfo(1, true), new CardInfo(2, true));
        }
    }

    /**
     * Builds the tag form of a date; because year, month and day are zero-padded in that order,
     * the string read as an integer grows with the date, which is what isLaterDate relies on. The
     * month goes straight into Calendar.set, whose months count from 0.
     */
    private String formatDateCompact(int year, int month, int dayOfMonth) {
        Object[] objArr = {Integer.valueOf(year), Integer.valueOf(month), Integer.valueOf(dayOfMonth)};
        PatchProxyResult result = PatchProxy.proxy(objArr, this, IdentityCardActivity.changeQuickRedirect, false, 7719, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        Calendar instance = Calendar.getInstance();
        instance.set(year, month, dayOfMonth);
        return CalendarUtils.format(instance, "yyyyMMdd");
    }

    /**
     * Builds the display form of the same date; the picker callback writes this as the field text
     * and the compact form as the tag, so both must come from the same year, month and day.
     */
    private String formatDateDashed(int year, int month, int dayOfMonth) {
        Object[] objArr = {Integer.valueOf(year), Integer.valueOf(month), Integer.valueOf(dayOfMonth)};
        PatchProxyResult result = PatchProxy.proxy(objArr, this, IdentityCardActivity.changeQuickRedirect, false, 7720, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        Calendar instance = Calendar.getInstance();
        instance.set(year, month, dayOfMonth);
        return CalendarUtils.format(instance, "yyyy-MM-dd");
    }

    /**
     * Trimming here means both isTextEmpty and the JSON values ignore leading and trailing spaces.
     */
    private String getTrimmedText(EditText editText) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{editText}, this, changeQuickRedirect, false, 7716, new Class[]{EditText.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return editText.getText().toString().trim();
    }

    /**
     * Returns null rather than the text "null" when no tag was set, so a date row the user never
     * picked reads as empty to the cross-checks in the date callback.
     */
    private String getViewTagText(View view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7722, new Class[]{View.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if (view.getTag() == null) {
            return null;
        } else {
            return String.valueOf(view.getTag());
        }
    }

    /**
     * Whitespace-only input counts as empty, because the text is trimmed before the check.
     */
    private boolean isTextEmpty(EditText editText) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{editText}, this, changeQuickRedirect, false, 7717, new Class[]{EditText.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return TextUtils.isEmpty(getTrimmedText(editText));
    }

    /**
     * The picker starts at the current date; allowCurrentDay only selects which of two mode values
     * DataPicker receives, and each caller in onContentAdded passes true.
     */
    private void showDatePicker(final View target, String title, boolean allowCurrentDay) {
        if (!PatchProxy.proxy(new Object[]{target, title, Byte.valueOf(allowCurrentDay ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 7718, new Class[]{View.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            DataPicker.pickDate(this.mContext, title, new Date(), allowCurrentDay ? 14 : 6, 0, new DataPicker.OnDatePickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onDatePicked(int year, int month, int day, int hour, int minute, int second) {
                    Object[] objArr = {Integer.valueOf(year), Integer.valueOf(month), Integer.valueOf(day), Integer.valueOf(hour), Integer.valueOf(minute), Integer.valueOf(second)};
                    if (PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 7737, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Birth date has no partner field, so it is stored without any comparison.
                    if (target == birthInfoEt) {
                        birthInfoEt.setText(formatDateDashed(year, month, day));
                        birthInfoEt.setTag(formatDateCompact(year, month, day));
                        return;
                    }
                    // The compact form is computed once because both checks below compare it
                    // against the partner row's tag.
                    String compactDate = formatDateCompact(year, month, day);
                    if (target == effectiveDateInfoEt) {
                        // the start date must not be later than the chosen end date
                        String endDate = getViewTagText(endDateInfoEt);
                        // An equal start and end date passes here, since isLaterDate is strict; a
                        // rejected pick shows a toast and leaves the row's text and tag unchanged.
                        if (!TextUtils.isEmpty(endDate) && isLaterDate(compactDate, endDate)) {
                            showToast(R.string.effective_date_later);
                            return;
                        }
                        effectiveDateInfoEt.setText(formatDateDashed(year, month, day));
                        effectiveDateInfoEt.setTag(compactDate);
                        return;
                    }
                    if (target == endDateInfoEt) {
                        // the end date must be later than the chosen start date
                        String startDate = getViewTagText(effectiveDateInfoEt);
                        // Equality is rejected here: if the chosen end equals the stored start,
                        // isLaterDate returns false and the toast is shown, so the end must be at
                        // least one day after the start.
                        if (!TextUtils.isEmpty(startDate) && !isLaterDate(compactDate, startDate)) {
                            showToast(R.string.end_date_earlier);
                            return;
                        }
                        endDateInfoEt.setText(formatDateDashed(year, month, day));
                        endDateInfoEt.setTag(compactDate);
                    }
                }
            });
        }
    }

    /**
     * Both arguments are compact yyyyMMdd tags; eight digits stay below the int limit, so
     * comparing the parsed integers orders the dates correctly.
     */
    private boolean isLaterDate(String date, String earlierDate) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{date, earlierDate}, this, changeQuickRedirect, false, 7721, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return CallmeUtils.parseIntSafely(date) > CallmeUtils.parseIntSafely(earlierDate);
    }

    /**
     * Only the first surface-1 image in authImages gets the number; nothing happens when the list
     * is null or holds no such image.
     */
    private void setFrontNum(String num) {
        if (!PatchProxy.proxy(new Object[]{num}, this, changeQuickRedirect, false, 7715, new Class[]{String.class}, Void.TYPE).isSupported && this.authImages != null) {
            for (AuthImgInfo authImgInfo : this.authImages) {
                if (authImgInfo.imgSurface == 1) {
                    authImgInfo.num = num;
                    return;
                }
            }
        }
    }

    private void addInfoTextWatcher() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7714, new Class[0], Void.TYPE).isSupported) {
            // Every change to the number field, whether typed or set by onImagesUpdated, is copied
            // into the front image's num, so that value always tracks what is on screen.
            this.mInfoTv.addTextChangedListener(new TextWatcher() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void afterTextChanged(Editable s) {
                    if (!PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 7736, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                        setFrontNum(s.toString());
                    }
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }
            });
        }
    }

    @Override
    public void onSubmitResult(ResultBean data) {
        if (!PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 7711, new Class[]{ResultBean.class}, Void.TYPE).isSupported) {
            // After a successful submit, the inherited check on the driver licence state chooses
            // between moving on to DriverLicenceActivity and reopening the camera for both card
            // sides.
            if (shouldInterceptKey(RegAuthStateHolder.state.driverLicenseState)) {
                startActivity(new Intent(this.mContext, DriverLicenceActivity.class));
            } else {
                startCardCapture();
            }
        }
    }

    @Override
    public void onImagesUpdated() {
        // Does nothing while authImages is null or empty; otherwise each side's manual rows are
        // shown only when that image is flagged ocrFailureHandwriting, and hidden again when it is
        // not.
        if (!(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7710, new Class[0], Void.TYPE).isSupported || this.authImages == null || this.authImages.isEmpty())) {
            String num;
            AuthImgInfo frontInfo = null;
            for (AuthImgInfo info : this.authImages) {
                if (info.imgSurface == 1) {
                    this.mNameInfoView.setVisibility(info.ocrFailureHandwriting ? View.VISIBLE : View.GONE);
                    this.mAddressInfoView.setVisibility(info.ocrFailureHandwriting ? View.VISIBLE : View.GONE);
                    this.mNationalityInfoView.setVisibility(info.ocrFailureHandwriting ? View.VISIBLE : View.GONE);
                    this.mGenderInfoView.setVisibility(info.ocrFailureHandwriting ? View.VISIBLE : View.GONE);
                    this.mBirthInfoView.setVisibility(info.ocrFailureHandwriting ? View.VISIBLE : View.GONE);
                    // If several surface-1 images exist, the last one in the list wins.
                    frontInfo = info;
                } else if (info.imgSurface == 2) {
                    this.mEffectiveDateInfoView.setVisibility(info.ocrFailureHandwriting ? View.VISIBLE : View.GONE);
                    this.mEndDateInfoView.setVisibility(info.ocrFailureHandwriting ? View.VISIBLE : View.GONE);
                    this.mIssueInfoView.setVisibility(info.ocrFailureHandwriting ? View.VISIBLE : View.GONE);
                }
            }
            // A recognised number inside ocrInfo takes priority over the stored num; with no
            // ocrInfo, the num kept by setFrontNum is used instead.
            if (frontInfo != null) {
                if (TextUtils.isEmpty(frontInfo.ocrInfo)) {
                    num = frontInfo.num;
                } else {
                    num = RegAuthStateUtil.extractJsonString(frontInfo.ocrInfo, "num");
                }
                // The extra info block is shown whenever a front image exists, even when no number
                // could be found.
                this.mAuthExtraInfoView.setVisibility(View.VISIBLE);
                // An empty result leaves the field and ocrNum untouched, so a previously shown
                // number survives a reload without one.
                if (!TextUtils.isEmpty(num)) {
                    this.mInfoTv.setText(num);
                    this.ocrNum = num;
                }
            }
        }
    }

    @Override
    public void onAction(int action, int position) {
        // Forwards the adapter's action and row position to the inherited camera opener, always
        // with the third argument true.
        if (!PatchProxy.proxy(new Object[]{Integer.valueOf(action), Integer.valueOf(position)}, this, changeQuickRedirect, false, 7709, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            openCamera(action, position, true);
        }
    }

    @Override
    public String getButtonText() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7706, new Class[0], String.class);
        return result.isSupported ? (String) result.result : getString(R.string.auth_inspect);
    }

    @OnClick({R.id.left_view, R.id.next_btn})
    public void onClick(View view) {
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7708, new Class[]{View.class}, Void.TYPE).isSupported) {
            int id = view.getId();
            // left_view and right_view both close the screen. Any other id apart from next_btn
            // is ignored.
            if (id != com.evriza.base.R.id.left_view) {
                if (id == R.id.next_btn) {
                    submit();
                    return;
                }
                if (id != com.evriza.base.R.id.right_view) {
                    return;
                }
            }
            finish();
        }
    }

    @Override
    public void onContentAdded() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7707, new Class[0], Void.TYPE).isSupported) {
            setTitle(R.string.identity_card_auth);
            // The adapter reports its actions back to this activity, which is why onAction exists.
            this.imageAdapter = new AuthImgAdapter(this.mContext, 1.6666666f);
            this.imageAdapter.setOnActionListener(this);
            this.mCardListView.setAdapter(this.imageAdapter);
            this.mIdNoTitleTv.setText(R.string.identity_num);
            this.mInfoTv.setHint(R.string.identity_num_hint);
            this.nameTitleTv = (TextView) this.mNameInfoView.findViewById(R.id.title);
            this.nameInfoEt = (EditText) this.mNameInfoView.findViewById(R.id.info);
            this.addressTitleTv = (TextView) this.mAddressInfoView.findViewById(R.id.title);
            this.addressInfoEt = (EditText) this.mAddressInfoView.findViewById(R.id.info);
            this.effectiveDateTitleTv = (TextView) this.mEffectiveDateInfoView.findViewById(R.id.title);
            this.effectiveDateInfoEt = (EditText) this.mEffectiveDateInfoView.findViewById(R.id.info);
            this.nameTitleTv.setText(R.string.name);
            this.nameInfoEt.setHint(R.string.input_name);
            this.addressTitleTv.setText(R.string.address);
            this.addressInfoEt.setHint(R.string.input_address);
            this.effectiveDateTitleTv.setText(R.string.effective_start_date);
            // The date and gender rows are made non-focusable and given an arrow icon so a tap
            // runs the click listeners set below, which open pickers, instead of bringing up the
            // keyboard.
            this.effectiveDateInfoEt.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, com.evriza.base.R.drawable.arrow_right, 0);
            this.effectiveDateInfoEt.setFocusable(false);
            this.effectiveDateInfoEt.setCompoundDrawablePadding(12);
            this.effectiveDateInfoEt.setHint(R.string.select_effective_start_date);
            this.endDateTitleTv = (TextView) this.mEndDateInfoView.findViewById(R.id.title);
            this.endDateInfoEt = (EditText) this.mEndDateInfoView.findViewById(R.id.info);
            this.endDateInfoEt.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, com.evriza.base.R.drawable.arrow_right, 0);
            this.endDateInfoEt.setFocusable(false);
            this.endDateInfoEt.setCompoundDrawablePadding(12);
            this.endDateTitleTv.setText(R.string.effective_end_date);
            this.endDateInfoEt.setHint(R.string.select_effective_end_date);
            this.nationalityTitleTv = (TextView) this.mNationalityInfoView.findViewById(R.id.title);
            this.nationalityInfoEt = (EditText) this.mNationalityInfoView.findViewById(R.id.info);
            this.genderTitleTv = (TextView) this.mGenderInfoView.findViewById(R.id.title);
            this.genderInfoEt = (EditText) this.mGenderInfoView.findViewById(R.id.info);
            this.birthTitleTv = (TextView) this.mBirthInfoView.findViewById(R.id.title);
            this.birthInfoEt = (EditText) this.mBirthInfoView.findViewById(R.id.info);
            this.issueTitleTv = (TextView) this.mIssueInfoView.findViewById(R.id.title);
            this.issueInfoEt = (EditText) this.mIssueInfoView.findViewById(R.id.info);
            this.nationalityTitleTv.setText(R.string.nationality);
            this.nationalityInfoEt.setHint(R.string.input_nationality);
            this.genderTitleTv.setText(R.string.gender);
            this.genderInfoEt.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, com.evriza.base.R.drawable.arrow_right, 0);
            this.birthTitleTv.setText(R.string.birth);
            this.birthInfoEt.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, com.evriza.base.R.drawable.arrow_right, 0);
            this.genderInfoEt.setFocusable(false);
            this.birthInfoEt.setFocusable(false);
            this.genderInfoEt.setCompoundDrawablePadding(12);
            this.birthInfoEt.setCompoundDrawablePadding(12);
            this.issueTitleTv.setText(R.string.card_issued);
            this.issueInfoEt.setHint(R.string.input_card_issued);
            // The watcher is attached before loadAuthImages, so any number set on mInfoTv from
            // then on also reaches the front image through setFrontNum.
            addInfoTextWatcher();
            loadAuthImages();
            this.genderInfoEt.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7732, new Class[]{View.class}, Void.TYPE).isSupported) {
                        pickGender();
                    }
                }
            });
            this.birthInfoEt.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7733, new Class[]{View.class}, Void.TYPE).isSupported) {
                        showDatePicker(v, getString(R.string.select_birth), true);
                    }
                }
            });
            this.effectiveDateInfoEt.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7734, new Class[]{View.class}, Void.TYPE).isSupported) {
                        showDatePicker(v, getString(R.string.select_effective_start_date), true);
                    }
                }
            });
            this.endDateInfoEt.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7735, new Class[]{View.class}, Void.TYPE).isSupported) {
                        showDatePicker(v, getString(R.string.effective_end_date), true);
                    }
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 7705, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onCreate(savedInstanceState);
        }
    }

    @Override
    public boolean canSubmit() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7713, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // An image blocks submission only if it has no shortPath, is not flagged for manual entry
        // and carries no ocrInfo; the first such image gets the inherited tip.
        for (AuthImgInfo info : this.authImages) {
            if (TextUtils.isEmpty(info.shortPath) && !info.ocrFailureHandwriting && TextUtils.isEmpty(info.ocrInfo)) {
                showMissingImageTip(info);
                return false;
            }
        }
        String num = null;
        // The number is checked only while the field is visible; when it is hidden, num stays null
        // for the JSON and for the final comparison with ocrNum.
        if (this.mInfoTv.getVisibility() == View.VISIBLE) {
            num = this.mInfoTv.getText().toString();
            if (TextUtils.isEmpty(num)) {
                ToastUtils2.showShortRes(this.mContext, R.string.identity_num_hint);
                scrollToView(this.mInfoTv);
                return false;
            } else if (IdCardValidator.getInstance().isValid(num)) {
                // A valid number is pushed into the front image here as well, so the image is
                // current even if the watcher has not run.
                setFrontNum(num);
            } else {
                ToastUtils2.showShortRes(this.mContext, R.string.identity_num_err);
                return false;
            }
        }
        AuthImgInfo frontInfo = findImageBySurface(1);
        // Front manual rows are checked in screen order and the first empty one stops validation.
        if (frontInfo != null && frontInfo.ocrFailureHandwriting) {
            if (isTextEmpty(this.nameInfoEt)) {
                ToastUtils2.showShortRes(this.mContext, R.string.text_can_not_be_empty);
                scrollToView(this.nameInfoEt);
                return false;
            } else if (isTextEmpty(this.addressInfoEt)) {
                ToastUtils2.showShortRes(this.mContext, R.string.text_can_not_be_empty);
                scrollToView(this.addressInfoEt);
                return false;
            } else if (isTextEmpty(this.nationalityInfoEt)) {
                ToastUtils2.showShortRes(this.mContext, R.string.text_can_not_be_empty);
                scrollToView(this.nationalityInfoEt);
                return false;
            } else if (isTextEmpty(this.genderInfoEt)) {
                ToastUtils2.showShortRes(this.mContext, R.string.text_can_not_be_empty);
                scrollToView(this.genderInfoEt);
                return false;
            } else if (isTextEmpty(this.birthInfoEt)) {
                ToastUtils2.showShortRes(this.mContext, R.string.text_can_not_be_empty);
                return false;
            } else {
                try {
                    JSONObject json;
                    // Manual values are merged into the existing OCR JSON when there is one, so
                    // keys not written here are kept. org.json drops a key when put is given a
                    // null value, which is what happens to num while the number field is hidden.
                    if (TextUtils.isEmpty(frontInfo.ocrInfo)) {
                        json = new JSONObject();
                    } else {
                        json = new JSONObject(frontInfo.ocrInfo);
                    }
                    json.put("num", num);
                    json.put("name", getTrimmedText(this.nameInfoEt));
                    json.put("address", getTrimmedText(this.addressInfoEt));
                    json.put("side", "face");
                    json.put("nationality", getTrimmedText(this.nationalityInfoEt));
                    json.put("sex", getTrimmedText(this.genderInfoEt));
                    // The birth value comes from the tag, which the date picker sets to the
                    // compact yyyyMMdd form, not from the dashed text shown in the field.
                    json.put("birth", this.birthInfoEt.getTag() + "");
                    frontInfo.ocrInfo = json.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        AuthImgInfo backInfo = findImageBySurface(2);
        if (backInfo != null && backInfo.ocrFailureHandwriting) {
            if (isTextEmpty(this.effectiveDateInfoEt)) {
                ToastUtils2.showShortRes(this.mContext, R.string.select_effective_start_date);
                scrollToView(this.effectiveDateInfoEt);
                return false;
            } else if (isTextEmpty(this.endDateInfoEt)) {
                ToastUtils2.showShortRes(this.mContext, R.string.select_effective_end_date);
                scrollToView(this.endDateInfoEt);
                return false;
            } else if (isTextEmpty(this.issueInfoEt)) {
                ToastUtils2.showShortRes(this.mContext, R.string.input_card_issued);
                scrollToView(this.issueInfoEt);
                return false;
            } else {
                try {
                    JSONObject json;
                    if (TextUtils.isEmpty(backInfo.ocrInfo)) {
                        json = new JSONObject();
                    } else {
                        json = new JSONObject(backInfo.ocrInfo);
                    }
                    // Start and end dates also come from the compact tags the picker stored,
                    // matching the format isLaterDate compares.
                    json.put("start_date", this.effectiveDateInfoEt.getTag() + "");
                    json.put("end_date", this.endDateInfoEt.getTag() + "");
                    json.put("issue", getTrimmedText(this.issueInfoEt));
                    json.put("side", "back");
                    backInfo.ocrInfo = json.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // nothing changed: move on to the driver licence step instead of submitting again
        if (!isImageChanged() && TextUtils.equals(this.ocrNum, num)) {
            startActivity(new Intent(this.mContext, DriverLicenceActivity.class));
            return false;
        }
        return true;
    }

    @Override
    public int[] getDefaultImages() {
        // One placeholder per side, in the same order as the titles from getTitleResIds.
        return new int[]{R.drawable.identity_card_default_front, R.drawable.identity_card_default_back};
    }

    @Override
    public int[] getTitleResIds() {
        // One title per side; these two arrays have to keep the same length and order.
        return new int[]{R.string.identity_front, R.string.identity_back};
    }

    @Override
    public int getExtraLayout() {
        return R.layout.layout_info_identity;
    }

    @Override
    public int getAuthType() {
        return 1;
    }
}
