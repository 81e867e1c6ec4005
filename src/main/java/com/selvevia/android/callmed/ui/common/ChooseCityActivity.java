/*
 * Shows a searchable list of cities to pick from. onContentAdded requests the business city list.
 * When it arrives, the cities are converted, given pinyin initials and full spellings, sorted by
 * first initial, and handed to a CityPickerAdapter. Typing in the search box replaces the
 * adapter's list with the cities whose name or initials contain the text, and hides the letter
 * headers. Clearing the box restores the full list with letters.
 */
package com.selvevia.android.callmed.ui.common;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;

import com.evriza.base.ui.AppThemeActivity;
import com.evriza.network.callback.ResultBean;
import com.evriza.platform.widget.TextWatcherImpl;
import com.github.stuxuhai.jpinyin.PinyinFormat;
import com.github.stuxuhai.jpinyin.PinyinHelper;
import com.selvevia.android.callmed.R;
import com.selvevia.android.callmed.common.view.SearchView;
import com.selvevia.android.callmed.data.api.beans.BizCityBean;
import com.selvevia.android.callmed.data.api.beans.CityInfoBean;
import com.selvevia.android.callmed.data.repository.CallmeRequests;
import app.net.callback.ResultCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ChooseCityActivity extends AppThemeActivity {
    @BindView(R.id.lv_city)
    ListView mCityLv;
    @BindView(R.id.sv_search)
    SearchView mSearchSv;

    /**
     * Full list shown when the search box is empty. It is replaced, not appended to, each time a
     * non-empty city list arrives, and each keystroke's filter reads it afresh.
     */
    private List<CityInfoBean> cityList = new ArrayList<>();
    /**
     * Maps each initial letter to the index of its first city in the sorted list.
     */
    private Map<String, Integer> letterPositions = new HashMap<>();
    private CityPickerAdapter cityAdapter;

    @Override
    public View getContentView() {
        return inflate(R.layout.activity_choose_city);
    }

    @Override
    public void onContentAdded() {
        setTitle(R.string.choose_city);
        loadCities();
        cityAdapter = new CityPickerAdapter(this);
        mCityLv.setAdapter(cityAdapter);
        mSearchSv.addTextChangedListener(new TextWatcherImpl() {
            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s)) {
                    // The text is trimmed before filtering. Input of only spaces therefore gives
                    // an empty keyword, which every named city contains, so the whole list is
                    // shown but with letters hidden.
                    List<CityInfoBean> cities = filterCities(s.toString().trim(), cityList);
                    cityAdapter.setCities(cities);
                    cityAdapter.setHideLetters(true);
                    cityAdapter.notifyDataSetChanged();
                } else {
                    cityAdapter.setCities(cityList);
                    cityAdapter.setHideLetters(false);
                    cityAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Matching ignores case on both the city name and its initials string, so "sh" matches a city
     * whose simpleSpell is "SH". Cities with an empty name are skipped, and a city equal to one
     * already collected is added only once. The result is a new list built from the given one.
     */
    public synchronized List<CityInfoBean> filterCities(String keyword, List<CityInfoBean> list) {
        List<CityInfoBean> result = new ArrayList<>();
        for (CityInfoBean city : list) {
            String cityName = city.city;
            if (!TextUtils.isEmpty(cityName) && (cityName.toLowerCase(Locale.CHINESE).contains(keyword.toLowerCase(Locale.CHINESE)) || city.simpleSpell.toLowerCase(Locale.CHINESE).contains(keyword.toLowerCase(Locale.CHINESE))) && !result.contains(city)) {
                result.add(city);
            }
        }
        return result;
    }

    public void loadCities() {
        CallmeRequests.getBizCities(this, new ResultCallback<ResultBean<List<BizCityBean>>>() {
            @Override
            public void onSuccess(ResultBean<List<BizCityBean>> data) {
                List<BizCityBean> bizCityBeans = data.data;
                // An empty or missing list leaves the previous cityList and adapter contents as
                // they were. Failures are ignored as well.
                if (bizCityBeans != null && bizCityBeans.size() > 0) {
                    cityList = CityInfoConverter.toCityInfoList(bizCityBeans);
                    prepareCities(cityList);
                }
            }

            @Override
            public void onFailure(int code, String message) {
            }
        });
    }

    // Fills in the pinyin spellings, sorts by initial letter and records where each letter starts
    private void prepareCities(List<CityInfoBean> cityList) {
        for (int i = 0; i < cityList.size(); i++) {
            CityInfoBean city = cityList.get(i);
            String cityName = city.city;
            try {
                String whole = PinyinHelper.convertToPinyinString(cityName, "", PinyinFormat.WITHOUT_TONE);
                // The letter is the first character of the upper-cased short pinyin. simpleSpell
                // keeps all the initials, and filterCities matches against them.
                String letter = PinyinHelper.getShortPinyin(cityName).toUpperCase(Locale.CHINESE);
                city.letter = letter.substring(0, 1);
                city.simpleSpell = letter;
                city.wholeSpell = whole;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Collections.sort is stable, so cities that share an initial keep the order the converter
        // produced.
        Collections.sort(cityList, new LetterComparator());
        for (int i = 0; i < cityList.size(); i++) {
            CityInfoBean city = cityList.get(i);
            // Only the first city of each letter gets a position. For example, sorted letters A,
            // A, B give A→0 and B→2, and position is set only on the cities at indexes 0 and 2.
            if (!letterPositions.containsKey(city.letter)) {
                letterPositions.put(city.letter, i);
                city.position = i;
            }
        }
        cityAdapter.setCities(cityList);
        cityAdapter.notifyDataSetChanged();
    }

    public class LetterComparator implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            return compareLetters((CityInfoBean) o1, (CityInfoBean) o2);
        }

        public int compareLetters(CityInfoBean o1, CityInfoBean o2) {
            // Orders by initial letter alone, as a plain String comparison.
            return o1.letter.compareTo(o2.letter);
        }
    }
}
