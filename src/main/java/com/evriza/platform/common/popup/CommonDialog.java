/*
 * A dialog window built from the dialog_common layout. Every constructor first runs init, which
 * sets that layout and looks up its views. The constructor then either puts a caller's view into
 * the content frame, or sets the message and an optional title. Buttons appear only once
 * setPositiveButton, setNegativeButton or setConfirmButton is called, and Back honours the flag
 * that setBackKeyCancelable sets.
 */
package com.evriza.platform.common.popup;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evriza.base.R;

/**
 * Dialog with an optional title, a message (or a custom view in its place) and up to two buttons.
 * The whole view is built in the constructor, so findViewById works before show().
 */
public class CommonDialog extends Dialog {
    protected Context context;
    private TextView titleView;
    private TextView messageView;
    private TextView positiveButton;
    private TextView negativeButton;
    private View buttonBar;
    private boolean backKeyCancelable = true;

    public CommonDialog(Context context, View view) {
        super(context, R.style.CommonDialog);
        init(context);
        // Whatever dialog_common put in this frame is removed, so the given view fills it alone:
        // full width, at its own height.
        FrameLayout content = findViewById(R.id.content_dialog);
        content.removeAllViews();
        content.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * A title of 0 means no title.
     */
    public CommonDialog(Context context, int messageRes, int titleRes) {
        // titleRes is checked before getString, since getString with id 0 throws
        // Resources.NotFoundException.
        this(context, context.getString(messageRes), titleRes == 0 ? null : context.getString(titleRes));
    }

    public CommonDialog(Context context, int messageRes, String title) {
        this(context, context.getString(messageRes), title);
    }

    /**
     * An empty or null title means no title.
     */
    public CommonDialog(Context context, CharSequence message, String title) {
        super(context, R.style.CommonDialog);
        init(context);
        messageView.setText(message);
        // Only a non-empty title touches the title view; otherwise it keeps the visibility
        // dialog_common gives it.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        }
    }

    private void init(Context context) {
        this.context = context;
        // The layout must be set before the lookups below, which search the dialog's content view.
        setContentView(R.layout.dialog_common);
        titleView = findViewById(R.id.dialog_title);
        messageView = findViewById(R.id.content_tv_dialog);
        buttonBar = findViewById(R.id.dialog_btn_content);
        negativeButton = findViewById(R.id.left_btn);
        positiveButton = findViewById(R.id.right_btn);
    }

    public TextView getMessageView() {
        return messageView;
    }

    public TextView getPositiveButton() {
        return positiveButton;
    }

    public TextView getNegativeButton() {
        return negativeButton;
    }

    public void setPositiveButton(int textRes, OnButtonClickListener listener) {
        setupButton(positiveButton, textRes, listener);
    }

    public void setNegativeButton(int textRes, OnButtonClickListener listener) {
        setupButton(negativeButton, textRes, listener);
    }

    /**
     * Leaves the dialog a single button.
     */
    public void setConfirmButton(int textRes, OnButtonClickListener listener) {
        // A later setNegativeButton call makes the negative button visible again.
        negativeButton.setVisibility(View.GONE);
        setupButton(positiveButton, textRes, listener);
    }

    /**
     * False keeps the dialog open on Back.
     */
    public void setBackKeyCancelable(boolean cancelable) {
        backKeyCancelable = cancelable;
    }

    @Override
    public void onBackPressed() {
        if (backKeyCancelable) {
            // Calling super leaves the outcome to Dialog, which still honours setCancelable.
            super.onBackPressed();
        }
    }

    /**
     * A null listener makes the button just close the dialog.
     */
    private void setupButton(TextView button, int textRes, final OnButtonClickListener listener) {
        button.setText(textRes);
        button.setVisibility(View.VISIBLE);
        // The button bar becomes visible with the first button set; a dialog with no buttons set
        // keeps the bar as the layout defines it.
        buttonBar.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A listener replaces the default close, so it must call dismiss itself if the
                // dialog should close.
                if (listener != null) {
                    listener.onClick();
                } else {
                    dismiss();
                }
            }
        });
    }

    public interface OnButtonClickListener {
        void onClick();
    }
}
