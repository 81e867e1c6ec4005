/*
 * Flattens a list of BizCityBean groups into one list of CityInfoBean rows, one row per city name,
 * keeping group order and then name order within each group. Only the city field of each new bean
 * is filled in. When the patch redirect reports that it supports the call, its result is returned
 * in place of the whole body.
 */
package com.selvevia.android.callmed.ui.common;

import com.selvevia.android.callmed.data.api.beans.BizCityBean;
import com.selvevia.android.callmed.data.api.beans.CityInfoBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class CityInfoConverter {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static List<CityInfoBean> toCityInfoList(List<BizCityBean> list) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{list}, null, changeQuickRedirect, true, 5011, new Class[]{List.class}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        // Null or empty input gives null, not an empty list, so callers must null-check the
        // result.
        if (list == null || list.isEmpty()) {
            return null;
        }
        ArrayList cityInfoList = new ArrayList();
        for (BizCityBean bizCityBean : list) {
            // Null groups and groups whose cityList is null are skipped; for example, groups [A,
            // B], null and [C] give three rows: A, B, C.
            if (!(bizCityBean == null || bizCityBean.cityList == null)) {
                for (String cityName : bizCityBean.cityList) {
                    CityInfoBean cityInfoBean = new CityInfoBean();
                    cityInfoBean.city = cityName;
                    cityInfoList.add(cityInfoBean);
                }
            }
        }
        return cityInfoList;
    }
}
