/*
 * Butter Knife view binding for TransportActivity. The constructor looks up the card list and the
 * end-date text into the activity's fields. It then routes clicks on four views (the left and
 * right header views, the date view and the next button) to the single onClick, which tells them
 * apart by id. The next button's view is kept in the submitView field. unbind clears the
 * activity's fields and removes and forgets every listener. After that, the binding cannot be used
 * again, and the views no longer reference the activity.
 */
package com.selvevia.android.callmed.ui.mine.regauth;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evriza.platform.widget.AdapterListView;
import com.selvevia.android.callmed.R;

public class TransportActivity_ViewBinding implements Unbinder {
    private TransportActivity target;

    private View leftView;
    private View rightView;
    private View dateView;
    private View submitView;

    /**
     * A required view that is missing or of the wrong type makes the constructor throw, so
     * item_card_date and the activity layout together must supply every id used here.
     */
    public TransportActivity_ViewBinding(final TransportActivity target, View source) {
        this.target = target;

        View view;
        target.mCardListView = Utils.findRequiredViewAsType(source, R.id.card_lv, "field 'mCardListView'", AdapterListView.class);
        target.mEndDateTv = Utils.findRequiredViewAsType(source, R.id.end_date_view, "field 'mEndDateTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.left_view, "method 'onClick'");
        leftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.right_view, "method 'onClick'");
        rightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.date_view, "method 'onClick'");
        dateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.next_btn, "method 'onClick'");
        submitView = view;
        // The debouncing listeners keep a quick double tap on next_btn from calling submit twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Calling unbind a second time throws IllegalStateException, because target has already been
     * set to null.
     */
    @Override
    public void unbind() {
        TransportActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mCardListView = null;
        target.mEndDateTv = null;

        // Removing each listener before dropping the reference stops the views from holding on to
        // the unbound activity through their click handlers.
        leftView.setOnClickListener(null);
        leftView = null;
        rightView.setOnClickListener(null);
        rightView = null;
        dateView.setOnClickListener(null);
        dateView = null;
        submitView.setOnClickListener(null);
        submitView = null;
    }
}
