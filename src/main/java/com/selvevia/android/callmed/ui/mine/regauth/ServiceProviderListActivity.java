/*
 * Shows the service providers for the city passed in the "city" extra and returns the one the user
 * taps to the caller as the "provider" extra with RESULT_OK. The list is loaded asynchronously
 * through AuthService. On success, each entry gets an upper-case pinyin-initials string in
 * simpleSpell so it can be searched by initials as well as by name. The activity's providers field
 * holds the full list. The adapter is switched between that list and filtered copies made when the
 * search view is tapped, and clearing the search box switches it back.
 */
package com.selvevia.android.callmed.ui.mine.regauth;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.net.callback.ResultCallback;
import com.evriza.base.ui.AppThemeActivity;
import com.evriza.network.callback.ResultBean;
import com.evriza.platform.util.ToastUtils2;
import com.evriza.platform.widget.TextWatcherImpl;
import com.github.stuxuhai.jpinyin.PinyinHelper;
import com.selvevia.android.callmed.R;
import com.selvevia.android.callmed.data.api.beans.ServiceProviderBean;
import com.selvevia.android.callmed.data.repository.AuthService;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 服务商列表界面
 */

public class ServiceProviderListActivity extends AppThemeActivity {
    /**
     * Filled in by ServiceProviderListActivity_ViewBinding, together with mOwnedEt.
     */
    @BindView(R.id.owned_lv)
    ListView mOwnedLv;
    @BindView(R.id.owned_et)
    EditText mOwnedEt;

    /**
     * Holds a reference to either the full providers list or a filtered copy, depending on the
     * last search.
     */
    private ProviderAdapter adapter;
    /**
     * Starts as an empty list and is replaced by result.data on each successful load, so it is
     * null when the server sends no data.
     */
    private List<ServiceProviderBean> providers;

    /**
     * Runs from onContentAdded, once the layout is in place.
     */
    private void init() {
        needHeader(false);
        mOwnedLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is read through the parent's adapter, so the position maps into
                // whichever list is currently shown, full or filtered.
                ServiceProviderBean provider = (ServiceProviderBean) parent.getAdapter().getItem(position);
                if (provider != null) {
                    Intent intent = new Intent();
                    intent.putExtra("provider", provider);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        // Gives the adapter a non-null list before the network call returns, so the list draws as
        // empty meanwhile.
        providers = new ArrayList<>();
        adapter = new ProviderAdapter(mContext, providers);
        mOwnedLv.setAdapter(adapter);
        // The city comes from the caller's "city" extra and is null when the caller did not set
        // it.
        loadProviders(getIntent().getStringExtra("city"));

        mOwnedEt.addTextChangedListener(new TextWatcherImpl() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // Only an emptied box restores the full list; typing text does not filter until
                // the search view is tapped.
                if (s.length() == 0) {
                    adapter.setProviders(providers);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void loadProviders(String city) {
        AuthService.getServiceProviderList(mContext, city, new ResultCallback<ResultBean<List<ServiceProviderBean>>>() {
            @Override
            public void onSuccess(ResultBean<List<ServiceProviderBean>> result) {
                // Reassigning the field matters because the text watcher and the search button
                // both read it later.
                providers = result.data;
                if (providers != null) {
                    for (int i = 0; i < providers.size(); i++) {
                        ServiceProviderBean provider = providers.get(i);
                        String name = provider.operatorName;
                        try {
                            // getShortPinyin gives the initials of the name, so a two-character
                            // name whose syllables start with b and j ends up as "BJ". If the
                            // conversion throws, the stack trace is printed and simpleSpell keeps
                            // its previous value.
                            String s = PinyinHelper.getShortPinyin(name);
                            provider.simpleSpell = s.toUpperCase(Locale.CHINESE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    adapter.setProviders(providers);
                    adapter.notifyDataSetChanged();
                } else {
                    // A server message takes priority over the local "no service provider" text.
                    if (!TextUtils.isEmpty(result.message)) {
                        ToastUtils2.showText(getBaseContext(), result.message);
                    } else {
                        ToastUtils2.showShortRes(getBaseContext(), R.string.no_service_provider);
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtils2.showText(getBaseContext(), msg);
            }
        });
    }

    @Override
    public View getContentView() {
        return inflate(R.layout.activity_service_provider_list);
    }

    @Override
    public void onContentAdded() {
        init();
    }

    @OnClick({R.id.back_view, R.id.search_view})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_view:
                finish();
                break;
            case R.id.search_view:
                // The emptiness check uses the untrimmed text, so a spaces-only entry passes it
                // and is trimmed to "", which every entry with a non-null name contains.
                if (!TextUtils.isEmpty(mOwnedEt.getText().toString())) {
                    List<ServiceProviderBean> temp = filterProviders(mOwnedEt.getText().toString().trim(), providers);
                    adapter.setProviders(temp);
                    adapter.notifyDataSetChanged();
                    // Zero matches leave the list empty and only add a toast; the full list
                    // returns when the box is cleared.
                    if (adapter.getCount() == 0) {
                        ToastUtils2.showShortRes(getBaseContext(), R.string.no_provider_found);
                    }
                } else {
                    ToastUtils2.showShortRes(getBaseContext(), R.string.please_input_your_company);
                }
                break;
        }
    }

    /**
     * Matching is a case-insensitive substring test on the operator name or the initials, and
     * results keep the input order. For example, the key "bj" matches simpleSpell "BJ". A null
     * list gives an empty result, entries with a null name are skipped, and the contains check
     * drops entries that are equal to one already added.
     */
    public synchronized List<ServiceProviderBean> filterProviders(String key, List<ServiceProviderBean> provider) {
        List<ServiceProviderBean> temp = new ArrayList<>();
        if (provider == null) {
            return temp;
        }
        for (ServiceProviderBean b : provider) {
            String n = b.operatorName;
            if (n == null) {
                continue;
            }
            if (n.toLowerCase(Locale.CHINESE).contains(key.toLowerCase(Locale.CHINESE))
                    || b.simpleSpell.toLowerCase(Locale.CHINESE).contains(key.toLowerCase(Locale.CHINESE))) {
                if (!temp.contains(b)) {
                    temp.add(b);
                }
            }
        }
        return temp;
    }

    /**
     * setProviders only swaps the list reference, so every call must be followed by
     * notifyDataSetChanged for the ListView to update.
     */
    public class ProviderAdapter extends BaseAdapter {
        private Context context;
        private List<ServiceProviderBean> providers;

        public ProviderAdapter(Context context, List<ServiceProviderBean> list) {
            this.context = context;
            this.providers = list;
        }

        public ServiceProviderBean getProvider(int position) {
            return providers.get(position);
        }

        public void setProviders(List<ServiceProviderBean> providers) {
            this.providers = providers;
        }

        @Override
        public int getCount() {
            // A null list shows as zero rows instead of failing.
            return providers != null ? providers.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return getProvider(position);
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the id, so ids are only stable while the same list is shown.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ServiceProviderBean provider = providers.get(position);
            ViewHolder holder;
            // Row views are inflated once and then recycled, with the holder cached in the view's
            // tag to avoid repeated findViewById calls.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_left_text, parent, false);
                holder.nameText = (TextView) convertView.findViewById(R.id.text);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.nameText.setText(provider.operatorName);
            return convertView;
        }

        class ViewHolder {
            TextView nameText;

        }
    }
}
