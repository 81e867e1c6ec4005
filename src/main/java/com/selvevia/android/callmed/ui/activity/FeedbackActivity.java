/*
 * Collects free-text feedback and sends it with ServerAPI.OpinionEdit on a background AsyncTask.
 * onCreate finds the views, sets the start state (form shown, success panel hidden) and then adds
 * click handlers, in that order because each step uses fields set by the one before. A status of 1
 * swaps the form for the success panel. Status 2 starts one automatic resubmission, and any other
 * result shows the server's message as a toast.
 */
package com.selvevia.android.callmed.ui.activity;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.selvevia.android.callmed.CallMeDApplication;
import com.selvevia.android.callmed.R;
import com.selvevia.android.callmed.bean.ServerResult;
import com.selvevia.android.callmed.util.ServerAPI;

/**
 * 反馈
 *
 */
public class FeedbackActivity extends Activity implements
        View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        initview();
        initData();
        initListener();
    }

    private EditText et_opinion;
    private TextView tv_submit;

    private View top_bar_left;
    private TextView top_bar_title;
    private View top_bar_right;

    private View ll_submit;
    private View ll_success;

    private void initview() {
        et_opinion = (EditText) findViewById(R.id.et_opinion);
        tv_submit = (TextView) findViewById(R.id.tv_submit);

        top_bar_left = findViewById(R.id.top_bar_left);
        top_bar_title = (TextView) findViewById(R.id.top_bar_title);
        top_bar_right = findViewById(R.id.top_bar_right);

        ll_submit = findViewById(R.id.ll_submit);
        ll_success = findViewById(R.id.ll_success);
    }

    private void initData() {
        // Registers with the application's activity list, as the other screens do.
        CallMeDApplication.app.addActivity(this);
        top_bar_right.setVisibility(View.GONE);

        ll_submit.setVisibility(View.VISIBLE);
        ll_success.setVisibility(View.GONE);
        top_bar_title.setText("反馈");
    }

    private void initListener() {

        tv_submit.setOnClickListener(this);
        top_bar_left.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_bar_left:
                finish();
                break;
            case R.id.tv_submit:
                new OpinionAccountTask().execute();
                break;
            default:
                break;
        }
    }

    /**
     * One submission. The opinion is captured on the UI thread, sent from the worker, and the
     * result is handled back on the UI thread. The retried flag limits automatic resubmission to
     * one.
     */
    class OpinionAccountTask extends AsyncTask<String, Void, ServerResult> {
        String opinion = null;
        boolean retried = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The text is read here on the UI thread so that doInBackground never touches the
            // EditText. A retry reads it again, so any edits made in between are sent.
            opinion = et_opinion.getText().toString();
        }

        @Override
        protected ServerResult doInBackground(String... params) {
            // The execute() parameters are ignored; only the captured opinion is sent.
            return ServerAPI.OpinionEdit(opinion
            );
        }

        @Override
        protected void onPostExecute(ServerResult result) {
            if (result.status == 1) {

                // After success the form is hidden, so this screen cannot submit again.
                ll_submit.setVisibility(View.GONE);
                ll_success.setVisibility(View.VISIBLE);
            } else if (result.status == 2 && !retried) {
                // 重试提交
                OpinionAccountTask retry = new OpinionAccountTask();
                retry.retried = true;
                retry.execute();
            } else if (result.message != null) {
                Toast.makeText(getBaseContext(), result.message,
                        Toast.LENGTH_SHORT).show();
            }

        }

    }

}
