/*
 * Lets the user pick a place, either by keyword search with saved search history or from a nearby
 * search around the last known location. readIntent decides the mode. With a non-empty "title"
 * extra, the screen edits the family address, uses its own history key and sends the chosen place
 * to the server before returning it. Otherwise the chosen PoiItem is returned at once under
 * "choosePosition". PoiSearchHelper results fill the PoiItemAdapter, and the history and result
 * lists take turns being visible as the search box empties or fills.
 */
package com.selvevia.android.callmed.ui.common;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.evriza.base.constants.GlobalData;
import com.evriza.base.ui.AppThemeActivity;
import com.evriza.network.callback.ResultBean;
import com.evriza.platform.util.ResourceUtils;
import com.evriza.platform.util.ToastUtils2;
import com.selvevia.android.callmed.R;
import com.selvevia.android.callmed.common.map.PoiSearchHelper;
import com.selvevia.android.callmed.data.api.beans.CityInfoBean;
import com.selvevia.android.callmed.data.repository.DriverApi;
import app.net.callback.ResultCallback;

import java.util.List;

public class ChoosePositionActivity extends AppThemeActivity {
    /**
     * Passed as the size to saveHistory. The new entry plus at most 19 older ones are kept, for 20
     * in all.
     */
    private static final int MAX_HISTORY = 20;
    @BindView(R.id.poi_history_lv)
    ListView mPoiHistoryLv;
    @BindView(R.id.search_et)
    EditText mSearchEt;
    @BindView(R.id.choose_city_tv)
    TextView mChooseCityTv;
    @BindView(R.id.poi_search_lv)
    ListView mPoiSearchLv;
    private SharedPreferences prefs;
    private PoiItemAdapter poiAdapter;
    /**
     * Preferences key for the history string. It switches to "search_home_text" in titled mode, so
     * the two modes keep separate histories.
     */
    private String historyKey = "search_text";
    /**
     * Stays null until the first search returns, then holds the latest result list.
     */
    private List<PoiItem> poiItems;
    /**
     * True when a non-empty "title" extra was given. It changes the search box styling, and a
     * result pick sends the place to the server first.
     */
    private boolean titled;

    @Override
    public View getContentView() {
        return inflate(R.layout.activity_choose_position);
    }

    @Override
    public void onContentAdded() {
        // readIntent must run first because it opens prefs and sets historyKey and titled, which
        // initViews and the listeners rely on.
        readIntent(); //读取输入信息
        setListeners();
        initViews();
    }

    private void initViews() {
        poiAdapter = new PoiItemAdapter(this, poiItems);//没有具体数据
        mPoiSearchLv.setAdapter(poiAdapter);

        // History is stored as one comma-separated string, newest first.
        String history = prefs.getString(historyKey, null);
        if (!TextUtils.isEmpty(history)) {
            String[] strings = history.split(",");
            StringArrayAdapter historyAdapter = new StringArrayAdapter(this, strings);
            mPoiHistoryLv.setAdapter(historyAdapter);
            mPoiHistoryLv.setVisibility(View.VISIBLE);
            mPoiSearchLv.setVisibility(View.INVISIBLE);
        } else {
            mPoiSearchLv.setVisibility(View.VISIBLE);
            mPoiHistoryLv.setVisibility(View.INVISIBLE);
            //搜索当前地址
            Object loc = GlobalData.mCheckingAMapLocation;
            if (loc != null && loc instanceof com.amap.api.location.AMapLocation) {
                com.amap.api.location.AMapLocation aMapLocation = (AMapLocation) loc;
                // Searches for the current location's POI name within its district.
                searchPois(aMapLocation.getPoiName(), aMapLocation.getDistrict());//查询附近位置
            }
        }

        // In titled mode the city label is hidden, but keyword searches still read its text. The
        // margin of 23 and the padding of 20 are in pixels.
        if (titled) {
            mChooseCityTv.setVisibility(View.GONE);
            mSearchEt.setHint(ResourceUtils.getString(R.string.family_address_hint));
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mSearchEt.getLayoutParams();
            layoutParams.leftMargin = 23;
            mSearchEt.setLayoutParams(layoutParams);
            mSearchEt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.home_orange, 0, 0, 0);
            mSearchEt.setCompoundDrawablePadding(20);
        }
    }

    @OnClick({R.id.left_view, R.id.choose_city_tv})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.choose_city_tv) {
            //选择城市
            Intent intent = new Intent(getApplicationContext(), ChooseCityActivity.class);
            // Request code 17 is the same value as the 0x11 checked in onActivityResult.
            startActivityForResult(intent, 17);
        } else if (id == R.id.left_view) {
            // Back returns RESULT_OK with an empty intent, with no "choosePosition" extra.
            setResult(Activity.RESULT_OK, new Intent());
            finish();
        }
    }

    private void setListeners() {
        //输入框
        mSearchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    mPoiHistoryLv.setVisibility(View.VISIBLE);//显示历史记录
                    mPoiSearchLv.setVisibility(View.INVISIBLE);
                } else {
                    mPoiHistoryLv.setVisibility(View.INVISIBLE);
                    mPoiSearchLv.setVisibility(View.VISIBLE);
                    // Every change to non-empty text starts a new search.
                    searchKeyword(s.toString());
                }
            }
        });
        //搜索结果
        mPoiSearchLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PoiItem poiItem = (PoiItem) parent.getAdapter().getItem(position);
                if (poiItem != null) {
                    // The typed keyword is saved to history. When the box is empty, as with
                    // results from the current-location search, the POI title is saved instead.
                    String searchWord = mSearchEt.getText().toString();//获取关键字
                    if (TextUtils.isEmpty(searchWord)) {
                        saveHistory(poiItem.getTitle(), MAX_HISTORY);//缓存历史
                    } else {
                        saveHistory(searchWord, MAX_HISTORY);
                    }

                    // In titled mode the result is returned only after the server update succeeds.
                    if (titled) {
                        selectPoi(poiItem);
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("choosePosition", poiItem);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                }
            }
        });

        //历史记录
        mPoiHistoryLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String historyKey = (String) parent.getAdapter().getItem(position);
                if (!TextUtils.isEmpty(historyKey)) {
                    // Setting the text fires afterTextChanged, which switches to the result list
                    // and searches this entry.
                    mSearchEt.setText(historyKey);
                }
            }
        });
    }

    private void readIntent() {
        // All history lives in the private "search" preferences file.
        prefs = getSharedPreferences("search", MODE_PRIVATE);

        if (getIntent() != null && !TextUtils.isEmpty(getIntent().getStringExtra("title"))) {
            setTitle(getIntent().getStringExtra("title"));
            titled = true;
            historyKey = "search_home_text";
        } else {
            setTitle(R.string.whereAreYou);
        }
    }

    private void selectPoi(final PoiItem poiItem) {
        DriverApi.updateFamilyLocation(this, poiItem, new ResultCallback<ResultBean>() {

            @Override
            public void onFailure(int code, String message) {
                // On failure the screen stays open and shows the server message, or a network
                // error text if the message is empty.
                if (!TextUtils.isEmpty(message))
                    ToastUtils2.showText(getBaseContext(), message);
                else ToastUtils2.showShortRes(getBaseContext(), R.string.network_err);
            }

            @Override
            public void onSuccess(ResultBean data) {
                // The cached user's location is updated before the place is returned.
                GlobalData.getUser().eLocation = poiItem.getTitle();
                Intent intent = new Intent();
                intent.putExtra("choosePosition", poiItem);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    // Puts the key in front of the comma-separated history, keeping at most size entries; a key already present is left as is
    private void saveHistory(String key, int size) {
        // Worked example: history "a,b,c", key "d" and size 3 keep ",a" and ",b" and skip index 2,
        // giving "d,a,b". With key "b", the loop returns at index 1 and nothing is written.
        if (TextUtils.isEmpty(key)) return;
        String history = prefs.getString(historyKey, null);
        if (!TextUtils.isEmpty(history)) {
            String[] strings = history.split(",");
            String newHistory = "";
            for (int i = 0; i < strings.length; i++) {
                if (i < size - 1) {
                    if (TextUtils.equals(strings[i], key)) return;
                    else newHistory += "," + strings[i];
                }
            }

            // The new key goes in front, followed by the kept older entries.
            key = key + newHistory;
        }

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(historyKey, key);
        // apply writes the change asynchronously.
        editor.apply();
    }

    private void searchKeyword(String s) {
        // Uses the label text as it stands, which comes from the layout until a city is chosen.
        String city = mChooseCityTv.getText().toString();//获取城市
        searchPois(s, city);
    }

    private void searchPois(String keyword, String city) {
        PoiSearchHelper.searchPoi(getBaseContext(), keyword, city, 0, new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int i) {
                // A null result leaves the previous results on screen.
                if (poiResult == null) return;
                poiItems = poiResult.getPois();
                poiAdapter.setItems(poiItems);
                poiAdapter.notifyDataSetChanged();
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0x11 && resultCode == RESULT_OK && data != null) {
            // The chosen city arrives as a serializable "chooseCity" extra. Only its city name is
            // shown, and later keyword searches use it.
            CityInfoBean mCity = (CityInfoBean) data.getSerializableExtra("chooseCity");
            if (mCity != null) mChooseCityTv.setText(mCity.city);
        }
    }
}
