/*
 * Groups a list of city names under one first-letter string, extending BaseBean.
 */
package com.selvevia.android.callmed.data.api.beans;

import com.evriza.platform.base.BaseBean;

import java.util.List;

/**
* 商务专车 支持城市
*/
public class BizCityBean extends BaseBean {

    public List<String> cityList;

    public String firstLetter;
}
