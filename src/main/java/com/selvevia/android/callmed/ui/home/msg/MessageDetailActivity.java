/*
 * Displays one message's title, time and detail, read from the "title", "time" and "detail" intent
 * extras that ActMsgAdapter.handleItemClick puts in. The views are filled in onContentAdded, the
 * time formatted through DateUtils.formatIsoToLocal. A click on the left_view back button finishes
 * the activity.
 */
package com.selvevia.android.callmed.ui.home.msg;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.R;

import com.evriza.base.ui.AppThemeActivity;
import com.selvevia.android.callmed.util.DateUtils;

public class MessageDetailActivity extends AppThemeActivity {

    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.time)
    TextView mTime;
    @BindView(2131296618)
    TextView mDetail;

    @Override
    public View getContentView() {
        return inflate(2131492963);
    }

    @Override
    public void onContentAdded() {
        setTitle(2131755667);
        Intent intent = getIntent();

        String title = intent.getStringExtra("title");
        mTitle.setText(title);

        String time = intent.getStringExtra("time");
        // A missing or unparseable time extra makes the formatter throw, and the field then shows
        // the fixed fallback text instead.
        try {
            mTime.setText(DateUtils.formatIsoToLocal(time));
        } catch (Exception e) {
            e.printStackTrace();
            mTime.setText("未知");
        }
        String detail = intent.getStringExtra("detail");
        mDetail.setText(detail);
    }

    @OnClick(2131296968)
    public void onClick(View v) {
        // Only the left_view id finishes the screen; the binding class wires its click listener to
        // this method.
        if (v.getId() == com.evriza.base.R.id.left_view) {
            finish();
        }
    }
}
