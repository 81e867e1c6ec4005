/*
 * Builds its view from dialog_tips and writes the stored title and button text into it. It then
 * hands the views to two empty hooks that subclasses override for styling and for the message
 * list.
 */
package com.evriza.platform.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.evriza.base.R;

/**
 * A tips dialog: a title, a message list filled by the subclass in bindListMsg, and one button
 * that closes it.
 */
public class TipsDialog extends DialogFragment {
    protected Context mContext;
    private String title;
    private String confirmText;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for subclasses, which can use it from attach onward, including in bindListMsg.
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run in onCreate, before the dialog is built, for the style to apply.
        setStyle(STYLE_NO_TITLE, R.style.CommonDialog);
    }

    public void setTitle(String title) {
        // Read only in onCreateView, so set it before the dialog is shown; later calls leave a
        // shown dialog unchanged.
        this.title = title;
    }

    public void setConfirmBtnText(String confirmText) {
        this.confirmText = confirmText;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_tips, container, false);
        TextView titleView = view.findViewById(R.id.tv_title);
        TextView confirmButton = view.findViewById(R.id.tv_confirm_btn);
        titleView.setText(title);
        confirmButton.setText(confirmText);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Styling runs after the texts are set and before the message list is bound.
        setDialogStyle(titleView, confirmButton);
        bindListMsg(view);
        return view;
    }

    /**
     * Fills the message list (list_message) of the content view.
     */
    public void bindListMsg(View contentView) {
    }

    public void setDialogStyle(TextView titleView, TextView confirmButton) {
    }
}
