/*
 * A row built from the item_layout resource with a main text, a secondary text and an arrow image.
 * The constructors inflate the layout into this view and bind the three views through ButterKnife,
 * which fills them via ItemLayout_ViewBinding, so the setters work only after construction and
 * until that binding is unbound. setText shows one text with the arrow, while setTexts and
 * setTextsAndArrow show both texts and choose whether the arrow is visible.
 */
package com.selvevia.android.callmed.common.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvevia.android.callmed.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * @desc: 通用item布局
 */
public class ItemLayout extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    @BindView(R.id.item_zero_tv)
    TextView mItemZeroTv;

    @BindView(R.id.item_one_tv)
    TextView mItemOneTv;

    @BindView(R.id.item_arrow_iv)
    ImageView mItemArrowIv;

    public ItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4544, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Inflating with this as root attaches the layout's views directly to this row, where
        // ButterKnife.bind then finds them by id.
        LayoutInflater.from(getContext()).inflate(R.layout.item_layout, this);
        ButterKnife.bind(this);
        setGravity(Gravity.CENTER_VERTICAL);
        int paddding = getResources().getDimensionPixelSize(R.dimen.paddingMain_common);
        // This padding replaces any set in XML: left and right become the common main padding and
        // top and bottom become 0.
        setPadding(paddding, 0, paddding, 0);
    }

    public void setText(String text0) {
        if (PatchProxy.proxy(new Object[]{text0}, this, changeQuickRedirect, false, 4545, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        mItemZeroTv.setText(text0);
        mItemArrowIv.setVisibility(VISIBLE);
        // INVISIBLE keeps the second text's space in the layout while hiding it.
        mItemOneTv.setVisibility(INVISIBLE);
    }

    public void setTexts(String text0, String text1) {
        if (PatchProxy.proxy(new Object[]{text0, text1}, this, changeQuickRedirect, false, 4547, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same as setTextsAndArrow with the arrow hidden.
        setTextsAndArrow(text0, text1, false);
    }

    public void setTextsAndArrow(String text0, String text1, boolean showArrow) {
        if (PatchProxy.proxy(new Object[]{text0, text1, new Byte(showArrow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4548, new Class[]{String.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mItemZeroTv.setText(text0);
        mItemOneTv.setText(text1);
        mItemOneTv.setVisibility(VISIBLE);
        //更改mItemOneTv文字位置
        mItemOneTv.setGravity(Gravity.CENTER | Gravity.LEFT);
        if (showArrow) {
            mItemArrowIv.setVisibility(VISIBLE);
        } else {
            // INVISIBLE rather than GONE, so the arrow's space is kept.
            mItemArrowIv.setVisibility(INVISIBLE);
        }
    }

    public String getName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4553, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Returns the main text as currently shown; an empty text gives an empty string.
        return mItemZeroTv.getText().toString();
    }

    /**
     * The getters hand out the bound views, which are null after the binding is unbound.
     */
    public ImageView getmItemArrowIv() {
        return this.mItemArrowIv;
    }

    public TextView getmItemOneTv() {
        return this.mItemOneTv;
    }

    public TextView getmItemZeroTv() {
        return this.mItemZeroTv;
    }

    public void setViewLink(TextView view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4550, new Class[]{TextView.class}, Void.TYPE).isSupported) {
            return;
        }
        // setFlags replaces every paint flag with only the underline flag, so anti-aliasing is
        // switched back on next; it works on any TextView passed in, not only this row's.
        view.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        view.getPaint().setAntiAlias(true);
    }

}
