/*
 * Lets the user pick a branch company. On creation it posts a getDepartmentTree request with the
 * stored token and lists the returned Provinces entries. Each row shows a short name and a nested
 * grid of children whose names contain a fixed substring. Tapping a nested item rebuilds the same
 * filtered list and stores the chosen name and id in CallMeDApplication.base.driver. It then
 * returns the name as a RESULT_OK extra and finishes. initView must run before initData, because
 * initData sets the adapter on the list view that initView looks up.
 */
package com.selvevia.android.callmed.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evriza.base.config.CallmeApi;
import com.selvevia.android.callmed.CallMeDApplication;
import com.selvevia.android.callmed.R;
import com.selvevia.android.callmed.adapter.BranchesAdapter;
import com.selvevia.android.callmed.bean.Children;
import com.selvevia.android.callmed.bean.Department;
import com.selvevia.android.callmed.bean.HttpResponse;
import com.selvevia.android.callmed.bean.Provinces;
import com.selvevia.android.callmed.util.AjaxCallback;
import com.selvevia.android.callmed.view.CustomLridView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Handles top bar clicks through onClick and list selection through DepartmentAdapter.
 */
public class ChoiceActivity extends Activity implements View.OnClickListener {

    private DepartmentAdapter departmentAdapter;
    private GridView mGrid;
    private int currentPosition = -1;
    private TextView top_bar_title, top_bar_right_text, commit;
    private View top_bar_left;
    private List<Provinces> provincess;
    private List<Department> departments;
    private ListView listView;
    private EditText departmentSearch;
    private View loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_department);
        // Hands the activity to the application's addActivity before setting up views.
        CallMeDApplication.app.addActivity(this);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        top_bar_left = findViewById(R.id.top_bar_left);
        findViewById(R.id.top_bar_right).setVisibility(View.VISIBLE);
        loading = findViewById(R.id.loading);
        top_bar_title = (TextView) findViewById(R.id.top_bar_title);
        top_bar_right_text = (TextView) findViewById(R.id.top_bar_right_text);
        top_bar_title.setText("请选择所属公司");
        top_bar_right_text.setText("搜索");
        // The right-hand text is hidden, and onClick has no case for it, so only the back control
        // acts.
        top_bar_right_text.setVisibility(View.GONE);
        listView = (ListView) findViewById(R.id.list);
        departmentSearch = (EditText) findViewById(R.id.et_name);
        departmentSearch.setFocusable(true);
        departmentSearch.setFocusableInTouchMode(true);
        departmentSearch.requestFocus();
    }

    private void initData() {
        provincess = new ArrayList<>();
        // The adapter starts with the empty provincess list, so the list is blank until the
        // request answers.
        departmentAdapter = new DepartmentAdapter(ChoiceActivity.this, provincess);
        listView.setAdapter(departmentAdapter);
        GetDepartment();
    }

    private void initListener() {
        top_bar_left.setOnClickListener(this);
        top_bar_right_text.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the left top bar control has a case: it closes the activity without setting a
        // result.
        switch (view.getId()) {
            case R.id.top_bar_left:
                finish();
                break;
        }
    }

    private void GetDepartment() {
        // POST with the stored token and a type parameter of "1". The callback runs onError on
        // failure and onResponse otherwise.
        OkHttpUtils.post().url(CallmeApi.SERVER + "getDepartmentTree")
                .addParams("token", CallMeDApplication.base.token)
                .addParams("type", "1")
                .build()
                .execute(new AjaxCallback<HttpResponse<Provinces>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Failures are logged and reported to the user; the list stays as it was.
                        e.printStackTrace();
                        Toast.makeText(ChoiceActivity.this, "加载失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(HttpResponse response, int id) {
                        // An error code of 0 counts as success. Any other code shows the response
                        // message when there is one.
                        if (response != null && response.getError() == 0) {
                            List<Provinces> temp = response.getRows();
                            if(temp != null && temp.size() > 0){
                                // The rows are appended to provincess, but the adapter is then
                                // switched to temp itself, so from here on it reads temp, not
                                // provincess.
                                provincess.addAll(temp);
                                departmentAdapter.setItems(temp);
                                departmentAdapter.notifyDataSetChanged();
                            }
                        } else if (response != null && response.getMessage() != null) {
                            Toast.makeText(ChoiceActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Draws one row per Provinces entry and also listens for clicks on each row's nested grid.
     */
    private class DepartmentAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
        private Context context;
        private List<Provinces> datas;
        /**
         * Record the last tapped row and nested item index; both start at -1.
         */
        private int position = -1;
        private int childPosition = -1;

        public DepartmentAdapter(Context context, List<Provinces> datas) {
            this.context = context;
            this.datas = datas;
        }


        public void setItems(List<Provinces> datas) {
            this.datas = datas;
        }

        public int getCount() {
            // A null list counts as zero rows.
            return datas != null ? datas.size() : 0;
        }

        public void setSelected(int i) {
            this.position = i;
        }

        public void setSelectedChild(int i) {
            this.childPosition = i;
        }

        public Object getItem(int position) {
            return datas.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View view, ViewGroup parent) {
            ViewHolder holder;
            Provinces provinces = datas.get(position);
            // Recycled rows reuse their holder, nested grid and BranchesAdapter; only new rows are
            // inflated and wired.
            if(view == null){
                holder = new ViewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.department_item, parent, false);
                holder.name = (TextView) view.findViewById(R.id.name);
                holder.clv_centent = (CustomLridView)view.findViewById(R.id.clv_centent);
                // Each row has its own BranchesAdapter, starting with no items until the filtered
                // children are set below.
                holder.adapter = new BranchesAdapter(context , null);
                holder.clv_centent.setAdapter(holder.adapter);
                holder.clv_centent.setOnItemClickListener(this);
                view.setTag(holder);
            }else{
                holder = (ViewHolder)view.getTag();
            }
            // The row position is stored on the nested grid on every bind, because recycled rows
            // change position and onItemClick reads this tag to find the parent entry.
            holder.clv_centent.setTag(position);
            holder.name.setText(provinces.getShortName());
            // Keeps, in order, only children whose name contains the literal. For example,
            // children X, Y, Z where X and Z match give the list X, Z, so grid index 1 means Z.
            List<Children> temp = new ArrayList<>();
            for (int i = 0 ; i < provinces.getChildren().size() ; i ++){
                Children children = provinces.getChildren().get(i);
                if(children.getName().contains("分公司")){
                    temp.add(children);
                }
            }
            holder.adapter.setItems(temp);
            holder.adapter.notifyDataSetChanged();
            return view;
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            switch (adapterView.getId()){
                case R.id.clv_centent:
                    if(adapterView.getAdapter() instanceof BranchesAdapter){
                        // Reads back the row position set in getView; the tag is unboxed from
                        // Integer.
                        int position = (int)adapterView.getTag();
                        setSelected(position);
                        setSelectedChild(i);
                        // Rebuilds the same filtered list as getView, so the clicked index i picks
                        // the same child. This depends on both filters matching and on the data
                        // not having changed in between.
                        List<Children> temp = new ArrayList<>();
                        for (int j = 0 ; j < datas.get(position).getChildren().size() ; j ++){
                            Children children = datas.get(position).getChildren().get(j);
                            if(children.getName().contains("分公司")){
                                temp.add(children);
                            }
                        }
                        CallMeDApplication.base.driver.department = temp.get(i).getName();
                        // The numeric id is stored as a string through concatenation.
                        CallMeDApplication.base.driver.departmentId = ""+temp.get(i).getId();
                        Intent intent = new Intent();
                        intent.putExtra("department" , temp.get(i).getName());
                        // The chosen name goes back to the caller as the department extra, and the
                        // activity closes.
                        setResult(RESULT_OK , intent);
                        finish();
                    }
                    break;
            }
        }

        class ViewHolder {
            private TextView name;
            private CustomLridView clv_centent;
            private BranchesAdapter adapter;
        }
    }
}
