/*
 * Shows how many people a member has referred and lists each one's name and phone number. onCreate
 * looks up the views, then initData sets the title bar and starts ListIncomeTask. That task calls
 * ServerAPI.listMemberShip on a worker thread. On success it writes the total into tv_people and
 * passes the returned rows to ReferralsAdapter through the shared referrals_list field. The
 * adapter reads that field on every call, so replacing the field and notifying the adapter is what
 * changes the list.
 */
package com.selvevia.android.callmed.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.selvevia.android.callmed.CallMeDApplication;
import com.selvevia.android.callmed.R;
import com.selvevia.android.callmed.bean.Referrals;
import com.selvevia.android.callmed.bean.Referrals_list;
import com.selvevia.android.callmed.bean.ServerResult;
import com.selvevia.android.callmed.util.ServerAPI;

import java.util.ArrayList;

public class ReferralsActivity extends Activity {
    private TextView tv_people, top_bar_title;
    private View top_bar_right, top_bar_left;
    private ListView lv_referrals;
    private ReferralsAdapter referralsAdapter;
    private Referrals referrals;
    /**
     * Shared with ReferralsAdapter, which reads it on every getCount and getItem call; it starts
     * empty so the list has no rows until a server result replaces it.
     */
    private ArrayList<Referrals_list> referrals_list;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_referrals);
        // initView must run first because initData writes into top_bar_title and the other views
        // it looks up.
        initView();
        initData();
    }

    private void initView() {
        tv_people = (TextView) findViewById(R.id.tv_people);
        top_bar_title = (TextView) findViewById(R.id.top_bar_title);
        top_bar_right = findViewById(R.id.top_bar_right);
        top_bar_left = findViewById(R.id.top_bar_left);
        lv_referrals = (ListView) findViewById(R.id.lv_referrals);
    }

    private void initData() {
        CallMeDApplication.app.addActivity(this);
        top_bar_title.setText("推荐乘客");
        top_bar_right.setVisibility(View.GONE);
        referrals_list = new ArrayList<>();
        // Starts the load with an empty argument array, since doInBackground ignores its
        // parameters.
        new ListIncomeTask().execute(new Integer[0]);
        top_bar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReferralsActivity.this.finish();
            }
        });
    }

    private class ListIncomeTask extends AsyncTask<Integer, Void, ServerResult> {

        private int type;

        @Override
        protected ServerResult doInBackground(Integer... param) {
            // Runs on a worker thread; the result reaches onPostExecute on the main thread, where
            // the views are changed.
            return ServerAPI.listMemberShip();
        }

        @Override
        protected void onPostExecute(ServerResult result) {
            // Status 1 is success. Status 2 starts a fresh task and keeps doing so for as long as
            // the server answers 2. Any other status shows the server message, if there is one.
            if (result.status == 1) {
                if (result.entity != null) {
                    referrals = (Referrals) result.entity;
                    // Appending an empty string turns the count into text before it is shown.
                    tv_people.setText(referrals.total + "");
                    // On the first success the adapter is created only when the list has at least
                    // one entry. An empty or null list leaves the ListView without an adapter, so
                    // a later success takes this branch again.
                    if (referralsAdapter == null) {
                        referrals_list = referrals.referrals_list;
                        if (referrals_list != null && referrals_list.size() > 0) {
                            referralsAdapter = new ReferralsAdapter();
                            lv_referrals.setAdapter(referralsAdapter);
                        }
                    } else {
                        // The adapter reads the activity's field, so reassigning it and then
                        // calling notifyDataSetChanged is enough to redraw the list with the new
                        // rows.
                        referrals_list = referrals.referrals_list;
                        referralsAdapter.notifyDataSetChanged();
                        lv_referrals.setVisibility(View.VISIBLE);
                    }
                }
            } else if (result.status == 2) {
                new ListIncomeTask().execute(new Integer[0]);
            } else {
                if (result.message != null) {
                    Toast.makeText(ReferralsActivity.this, result.message, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    private class ReferralsAdapter extends BaseAdapter {

        private LayoutInflater mInflater = null;

        public ReferralsAdapter() {
            super();
            mInflater = (LayoutInflater) CallMeDApplication.getApp().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public int getCount() {
            // A null list counts as zero rows, so the ListView never asks getItem or getView for a
            // position.
            return referrals_list != null ? referrals_list.size() : 0;
        }

        public Object getItem(int position) {
            return referrals_list.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            Referrals_list income = (Referrals_list) getItem(position);

            // A fresh row is inflated on every call and convertView is not reused. Passing
            // attachToRoot false lets the ListView add the row itself while parent still supplies
            // the layout params.
            View view = ((LayoutInflater) CallMeDApplication.getApp().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                    R.layout.item_referrals, parent, false);
            ActivityViewBinder.bindActivityView(view, income);
            return view;
        }
    }

    private static class ActivityViewBinder {

        private static class ViewHolder {
            public TextView tv_name, tv_phone;
        }

        /**
         * Every row passed in is newly inflated and has a null tag. The holder is therefore
         * created, stored as the tag, and both texts are set on each bind; a view that already had
         * a holder would keep its old texts.
         */
        private static void bindActivityView(View rootView, Referrals_list income) {
            ViewHolder viewHolder = null;
            Object object = rootView.getTag();
            ViewHolder temp = (ViewHolder) object;

            Context context = rootView.getContext();

            if (temp == null) {
                viewHolder = new ViewHolder();
                rootView.setTag(viewHolder);
                viewHolder.tv_name = (TextView) rootView.findViewById(R.id.tv_name);
                viewHolder.tv_name.setText(income.realName);
                viewHolder.tv_phone = (TextView) rootView.findViewById(R.id.tv_phone);
                viewHolder.tv_phone.setText(income.phoneNo);
            }
        }
    }

}
