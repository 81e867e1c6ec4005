/*
 * Builds a bottom-anchored dialog from the bottom_sheet layout and keeps references to its title,
 * confirm button and content frame. Callers fill it through setContent, setTitle and the two
 * confirm setters before calling show.
 */
package com.evriza.platform.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evriza.base.R;

/**
 * Dialog at the bottom of the screen: a bar with cancel, title and confirm, over content set by
 * the subclass. Both buttons close the sheet; confirm first runs its listener.
 */
public class BottomSheet extends Dialog {
    private final TextView titleView;
    private final TextView rightButton;
    private final FrameLayout contentLayout;
    private View.OnClickListener rightListener;

    public BottomSheet(Context context) {
        super(context, R.style.CommonDialog);
        setContentView(R.layout.bottom_sheet);
        // Gravity and size are set after setContentView, so the sheet spans the full width and is
        // only as tall as its content.
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleView = findViewById(R.id.middle_title);
        rightButton = findViewById(R.id.right_text);
        contentLayout = findViewById(R.id.content_container);
        findViewById(R.id.left_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional. The sheet closes whether or not one is set, and only
                // after the listener returns.
                if (rightListener != null) {
                    rightListener.onClick(v);
                }
                dismiss();
            }
        });
    }

    public void setContent(View view) {
        // Clearing first means each call replaces the earlier content rather than stacking views.
        contentLayout.removeAllViews();
        contentLayout.addView(view);
    }

    @Override
    public void setTitle(CharSequence title) {
        // The bar's text view shows the title; the call to super keeps the dialog's own title in
        // step.
        super.setTitle(title);
        titleView.setText(title);
    }

    /**
     * An empty text hides the confirm button.
     */
    public void setRightBtnText(String text) {
        rightButton.setText(text);
        // TextUtils.isEmpty is also true for null, so null hides the button too.
        rightButton.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    public void setRightBtnClickListener(View.OnClickListener listener) {
        rightListener = listener;
    }
}
