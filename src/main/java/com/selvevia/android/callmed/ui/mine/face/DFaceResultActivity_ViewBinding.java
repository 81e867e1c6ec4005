/*
 * Connects DFaceResultActivity's bound fields and its click handler to views found under the given
 * root, and undoes that in unbind. The back view is kept so that its listener can be removed on
 * unbind.
 */
package com.selvevia.android.callmed.ui.mine.face;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvevia.android.callmed.R;

public class DFaceResultActivity_ViewBinding implements Unbinder {
    private DFaceResultActivity target;

    private View backView;

    public DFaceResultActivity_ViewBinding(DFaceResultActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the view is missing or of the wrong type, and the
        // quoted string names the field in that error.
        target.mCertResultIv = Utils.findRequiredViewAsType(source, 2131296470, "field 'mCertResultIv'", ImageView.class);
        target.mCertResultTv = Utils.findRequiredViewAsType(source, 2131296471, "field 'mCertResultTv'", TextView.class);

        View view = Utils.findRequiredView(source, R.id.certBack, "field 'mBackTv' and method 'onViewClicked'");
        target.mBackTv = Utils.castView(view, R.id.certBack, "field 'mBackTv'", TextView.class);
        backView = view;
        // DebouncingOnClickListener drops clicks that arrive before the reset it posts to the main
        // thread has run, so a fast double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    /**
     * A second call throws. The target reference is cleared first, and then the fields and the
     * click listener.
     */
    @Override
    public void unbind() {
        DFaceResultActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mCertResultIv = null;
        target.mCertResultTv = null;
        target.mBackTv = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
