/*
 * Lets the user pick a city from a list fetched from the server and returns the chosen name to the
 * caller. onContentAdded wires the side bar, measures the pinned header, installs the adapter and
 * listeners, then calls loadCities. Its success callback adds pinyin spellings to each city, sorts
 * the cities by initial letter and records in letterIndex where each letter first appears. Three
 * parts then read that shared state: the side bar jumps to a letter's first row, the scroll
 * listener keeps the pinned letter header in step with the rows, and the search box swaps the
 * adapter between the full list and filterCities results. Tapping a row finishes the activity with
 * that city as its result.
 */
package com.selvevia.android.callmed.ui.common;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.evriza.base.ui.AppThemeActivity;
import com.evriza.network.callback.ResultBean;
import com.evriza.platform.util.ToastUtils2;
import com.evriza.platform.util.NetworkUtils;
import com.evriza.platform.widget.TextWatcherImpl;
import com.github.stuxuhai.jpinyin.PinyinFormat;
import com.github.stuxuhai.jpinyin.PinyinHelper;
import com.selvevia.android.callmed.common.view.SideBar;
import com.selvevia.android.callmed.data.api.beans.BizCityBean;
import com.selvevia.android.callmed.data.api.beans.CityInfoBean;
import com.selvevia.android.callmed.data.repository.CallmeRequests;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.net.callback.ResultCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SelectCityActivity extends AppThemeActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Full sorted list once loaded, and null until the request succeeds. Searches filter from it,
     * while the adapter may hold a filtered copy instead.
     */
    private List<CityInfoBean> cities;
    private CityInfoListAdapter cityAdapter;
    /**
     * Maps an initial letter to the index of its first city in cities, e.g. {"A"→0, "B"→3} when
     * three cities start with A. Filled after sorting.
     */
    private Map<String, Integer> letterIndex;
    @BindView(2131297060)
    ListView mCityLv;
    @BindView(2131297713)
    TextView mMiddleTextTv;
    @BindView(2131296730)
    EditText mSearchEt;
    @BindView(2131297433)
    SideBar mSidrbarSb;
    @BindView(2131297786)
    TextView mTopTextTv;
    /**
     * Layout params of the pinned header, reused so that changing the top margin can slide the
     * header upward.
     */
    private LinearLayout.LayoutParams topTextLayoutParams;
    /**
     * Height of the pinned header in pixels; it stays 0 until the posted measurement runs after
     * layout.
     */
    private int topTextHeight;

    /**
     * Orders cities by letter only, using String.compareTo. Collections.sort is stable, so cities
     * sharing a letter keep the order they had before sorting.
     */
    public class CityComparator implements Comparator {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public int compare(Object first, Object second) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{first, second}, this, changeQuickRedirect, false, 5103, new Class[]{Object.class, Object.class}, Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            return compareByLetter((CityInfoBean) first, (CityInfoBean) second);
        }

        public int compareByLetter(CityInfoBean first, CityInfoBean second) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{first, second}, this, changeQuickRedirect, false, 5102, new Class[]{CityInfoBean.class, CityInfoBean.class}, Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            return first.letter.compareTo(second.letter);
        }
    }

    @Override
    public View getContentView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5090, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        return inflate(2131492996);
    }

    @Override
    public void onContentAdded() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5091, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setTitle(2131756014);
        // Converts 11 dp to pixels for the side bar letters so they scale with screen density.
        this.mSidrbarSb.setTextSize(NetworkUtils.dipToPx(this, 11.0f));
        this.mSidrbarSb.setTextView(this.mMiddleTextTv);
        this.topTextLayoutParams = (LinearLayout.LayoutParams) this.mTopTextTv.getLayoutParams();
        // Measured in a posted runnable because getHeight returns 0 before the view has been laid
        // out.
        this.mTopTextTv.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5095, new Class[0], Void.TYPE).isSupported) {
                    SelectCityActivity.this.topTextHeight = SelectCityActivity.this.mTopTextTv.getHeight();
                }
            }
        });
        this.letterIndex = new HashMap<>();
        // cities is still null here; loadCities fills the adapter later through setCities.
        this.cityAdapter = new CityInfoListAdapter(this, this.cities);
        this.mCityLv.setAdapter(this.cityAdapter);
        setListeners();
        // Must come after letterIndex and cityAdapter are created, because the success callback
        // writes to both.
        loadCities();
    }

    private void loadCities() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5093, new Class[0], Void.TYPE).isSupported) {
            CallmeRequests.getBizCities(this, new ResultCallback<ResultBean<List<BizCityBean>>>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess(ResultBean<List<BizCityBean>> resultBean) {
                    if (!PatchProxy.proxy(new Object[]{resultBean}, this, changeQuickRedirect, false, 5100, new Class[]{ResultBean.class}, Void.TYPE).isSupported) {
                        List<BizCityBean> list = resultBean.data;
                        // A null or empty data list leaves the current list and adapter untouched.
                        if (list != null && list.size() > 0) {
                            SelectCityActivity.this.cities = CityInfoConverter.toCityInfoList(list);
                            if (SelectCityActivity.this.cities != null) {
                                // Fill in the pinyin spellings and index letter used for sorting and searching
                                for (int i = 0; i < SelectCityActivity.this.cities.size(); i++) {
                                    CityInfoBean cityInfoBean = SelectCityActivity.this.cities.get(i);
                                    String cityName = cityInfoBean.city;
                                    if (!TextUtils.isEmpty(cityName)) {
                                        // The trimmed name is written back, so the shown name and
                                        // the spellings carry no surrounding spaces.
                                        String trimmedName = cityName.trim();
                                        cityInfoBean.city = trimmedName;
                                        try {
                                            // wholeSpell is the toneless pinyin of the whole name
                                            // with no separators. initials are the first letters
                                            // of each syllable, upper-cased. For example, a name
                                            // spelled bei jing gives "beijing", "BJ" and letter
                                            // "B".
                                            String wholeSpell = PinyinHelper.convertToPinyinString(trimmedName, "", PinyinFormat.WITHOUT_TONE);
                                            String initials = PinyinHelper.getShortPinyin(trimmedName).toUpperCase(Locale.CHINESE);
                                            // letter is the first initial, or empty when no
                                            // initials come back.
                                            cityInfoBean.letter = TextUtils.isEmpty(initials) ? "" : initials.length() > 0 ? initials.substring(0, 1) : "";
                                            cityInfoBean.simpleSpell = initials;
                                            cityInfoBean.wholeSpell = wholeSpell;
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                                Collections.sort(SelectCityActivity.this.cities, new CityComparator());
                                // Remember the first position of each letter for the side bar
                                for (int i = 0; i < SelectCityActivity.this.cities.size(); i++) {
                                    CityInfoBean cityInfoBean = SelectCityActivity.this.cities.get(i);
                                    // Only the first city of each letter gets an index entry and a
                                    // position; later cities with the same letter are skipped.
                                    // This relies on the sort having grouped them.
                                    if (!SelectCityActivity.this.letterIndex.containsKey(cityInfoBean.letter)) {
                                        SelectCityActivity.this.letterIndex.put(cityInfoBean.letter, Integer.valueOf(i));
                                        cityInfoBean.position = i;
                                    }
                                }
                                // Hands the sorted list to the adapter and redraws; this is the
                                // same list object that later searches filter.
                                SelectCityActivity.this.cityAdapter.setCities(SelectCityActivity.this.cities);
                                SelectCityActivity.this.cityAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(int code, String message) {
                }
            });
        }
    }

    /**
     * Returns a new list of the cities in list that match query, ignoring case. A city matches
     * when its name or initials contain the query, or its full spelling starts with it. For
     * example, "bj" matches initials "BJ" and "bei" matches the spelling "beijing", but "jing"
     * matches neither spelling check. A null list or empty query gives an empty list, and cities
     * with no name are skipped.
     */
    public synchronized List<CityInfoBean> filterCities(String query, List<CityInfoBean> list) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{query, list}, this, changeQuickRedirect, false, 5094, new Class[]{String.class, List.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<CityInfoBean> matchedCities = new ArrayList<>();
        if (list != null && !TextUtils.isEmpty(query)) {
            for (CityInfoBean cityInfoBean : list) {
                if (cityInfoBean.city != null) {
                    if (!cityInfoBean.city.toLowerCase(Locale.CHINESE).contains(query.toLowerCase(Locale.CHINESE))) {
                        if (cityInfoBean.simpleSpell == null || !cityInfoBean.simpleSpell.toLowerCase(Locale.CHINESE).contains(query.toLowerCase(Locale.CHINESE))) {
                            if (cityInfoBean.wholeSpell == null || !cityInfoBean.wholeSpell.toLowerCase(Locale.CHINESE).startsWith(query.toLowerCase(Locale.CHINESE))) {
                                continue;
                            }
                        }
                    }
                    // Keeps each city at most once, compared with equals.
                    if (!matchedCities.contains(cityInfoBean)) {
                        matchedCities.add(cityInfoBean);
                    }
                }
            }
        }
        return matchedCities;
    }

    public void setListeners() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5092, new Class[0], Void.TYPE).isSupported) {
            this.mSidrbarSb.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onTouchingLetter(String letter) {
                    // Ignored until both the adapter and the letter index exist.
                    if (!PatchProxy.proxy(new Object[]{letter}, this, changeQuickRedirect, false, 5096, new Class[]{String.class}, Void.TYPE).isSupported && SelectCityActivity.this.cityAdapter != null && SelectCityActivity.this.letterIndex != null) {
                        Integer position = SelectCityActivity.this.letterIndex.get(letter);
                        // Jumps only to a known letter whose first index lies inside the list's
                        // current count, so a letter with no cities does nothing.
                        if (position != null && position.intValue() != -1 && position.intValue() < SelectCityActivity.this.mCityLv.getCount()) {
                            SelectCityActivity.this.mCityLv.setSelection(position.intValue());
                        }
                    }
                }
            });
            this.mCityLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    if (!PatchProxy.proxy(new Object[]{adapterView, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 5097, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
                        // The item is read from the adapter, so a tap during a search returns the
                        // city at that row of the filtered list.
                        CityInfoBean cityInfoBean = (CityInfoBean) adapterView.getAdapter().getItem(position);
                        if (cityInfoBean != null) {
                            Intent intent = new Intent();
                            intent.putExtra("city", cityInfoBean.city);
                            // The caller receives the name under the "city" key with RESULT_OK;
                            // the toast is shown after finish has been requested.
                            SelectCityActivity.this.setResult(RESULT_OK, intent);
                            SelectCityActivity.this.finish();
                            ToastUtils2.showText(SelectCityActivity.this, cityInfoBean.city);
                        }
                    }
                }
            });
            // Keeps the pinned letter header in sync with the list and pushes it up as the next section arrives
            this.mCityLv.setOnScrollListener(new AbsListView.OnScrollListener() {
                public static ChangeQuickRedirect changeQuickRedirect;
                // Letter last shown in the header; while the next row has this same letter, the
                // header is not pushed.
                String lastLetter = null;

                @Override
                public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                }

                @Override
                public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    if (PatchProxy.proxy(new Object[]{absListView, new Integer(firstVisibleItem), new Integer(visibleItemCount), new Integer(totalItemCount)}, this, changeQuickRedirect, false, 5098, new Class[]{AbsListView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    ListAdapter adapter = absListView.getAdapter();
                    if (adapter instanceof CityInfoListAdapter) {
                        View firstChild = absListView.getChildAt(0);
                        List<CityInfoBean> cities = ((CityInfoListAdapter) adapter).getCities();
                        if (cities != null && firstChild != null) {
                            // Pixels of the top row still on screen; e.g. a 60 px row scrolled to
                            // top -45 leaves 15.
                            int visibleHeight = firstChild.getHeight() - Math.abs(firstChild.getTop());
                            // The push applies only while that remainder is no taller than the
                            // header and a next row exists. For example, a 30 px header and 15 px
                            // visible set a top margin of -15, sliding the header up by 15 px so
                            // the next section's row can take its place.
                            if (SelectCityActivity.this.topTextHeight >= visibleHeight && firstVisibleItem + 1 < cities.size()) {
                                if (!cities.get(firstVisibleItem + 1).letter.equalsIgnoreCase(this.lastLetter)) {
                                    SelectCityActivity.this.topTextLayoutParams.setMargins(0, -(SelectCityActivity.this.topTextHeight - visibleHeight), 0, 0);
                                    SelectCityActivity.this.mTopTextTv.setLayoutParams(SelectCityActivity.this.topTextLayoutParams);
                                }
                            } else {
                                // Otherwise the header shows the first visible row's letter and
                                // returns to its resting position.
                                this.lastLetter = cities.get(firstVisibleItem).letter;
                                SelectCityActivity.this.mTopTextTv.setText(cities.get(firstVisibleItem).letter);
                                SelectCityActivity.this.topTextLayoutParams.setMargins(0, 0, 0, 0);
                                SelectCityActivity.this.mTopTextTv.setLayoutParams(SelectCityActivity.this.topTextLayoutParams);
                            }
                        }
                    }
                }
            });
            this.mSearchEt.addTextChangedListener(new TextWatcherImpl() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void afterTextChanged(Editable editable) {
                    if (PatchProxy.proxy(new Object[]{editable}, this, changeQuickRedirect, false, 5099, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // A non-empty box shows the filtered list without letter headers and hides the
                    // side bar, whose letterIndex positions refer to the full list. The text is
                    // trimmed first, so a box holding only spaces filters with an empty query and
                    // shows no cities.
                    if (!TextUtils.isEmpty(editable)) {
                        List<CityInfoBean> matchedCities = SelectCityActivity.this.filterCities(editable.toString().trim(), SelectCityActivity.this.cities);
                        SelectCityActivity.this.cityAdapter.setCities(matchedCities);
                        SelectCityActivity.this.cityAdapter.setHideLetters(true);
                        SelectCityActivity.this.cityAdapter.notifyDataSetChanged();
                        SelectCityActivity.this.mSidrbarSb.setVisibility(View.INVISIBLE);
                        return;
                    }
                    // Clearing the box restores the full list, the letter headers and the side
                    // bar.
                    SelectCityActivity.this.cityAdapter.setCities(SelectCityActivity.this.cities);
                    SelectCityActivity.this.cityAdapter.setHideLetters(false);
                    SelectCityActivity.this.cityAdapter.notifyDataSetChanged();
                    SelectCityActivity.this.mSidrbarSb.setVisibility(View.VISIBLE);
                }
            });
        }
    }
}
