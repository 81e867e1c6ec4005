/*
 * Converts a list of bank names into BankNameBean records that carry pinyin search keys, off the
 * main thread. doInBackground passes the task's arguments to buildBankNameBeans, which reads only
 * the first list and returns the beans as the task result. Both methods first let PatchProxy
 * supply a result in place of the body.
 */
package com.account;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.account.data.bean.BankNameBean;
import com.github.stuxuhai.jpinyin.PinyinFormat;
import com.github.stuxuhai.jpinyin.PinyinHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BankNamePinyinTask extends AsyncTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    @SuppressWarnings("unchecked")
    public List<BankNameBean> buildBankNameBeans(List<String>... lists) {
        PatchProxyResult stub = PatchProxy.proxy(new Object[]{lists}, this, changeQuickRedirect, false, 207,
                new Class[]{List[].class}, List.class);
        if (stub.isSupported)
            return (List) stub.result;
        List<BankNameBean> beans = new ArrayList();
        // At least one list must be passed, and only the first is used; any others are ignored.
        List<String> names = lists[0];
        for (int i = 0; ; ++i) {
            if (i >= names.size())
                return beans;
            else {
                String temp = names.get(i);
                // Null or empty names are skipped and produce no bean.
                if (!TextUtils.isEmpty(temp)) {
                    BankNameBean bean = new BankNameBean();
                    bean.text = temp;
                    try {
                        String wholeSpell = PinyinHelper.convertToPinyinString(temp, "", PinyinFormat.WITHOUT_TONE);
                        String shortSpell = PinyinHelper.getShortPinyin(temp).toUpperCase(Locale.CHINESE);
                        String firstLetter;
                        // The first letter is the first character of the upper-cased short
                        // spelling, e.g. "GSYH" gives "G"; an empty short spelling gives an empty
                        // letter.
                        if ((shortSpell == null) || (shortSpell.length() <= 0))
                            firstLetter = "";
                        else
                            firstLetter = shortSpell.substring(0, 1);
                        bean.letter = firstLetter;
                        bean.simpleSpell = shortSpell;
                        if (wholeSpell == null)
                            wholeSpell = null;
                        else
                            wholeSpell = wholeSpell.toUpperCase();
                        bean.wholeSpell = wholeSpell;
                        // The bean is added only after every field is set, so a name whose
                        // conversion throws is logged and left out of the result.
                        beans.add(bean);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public Object doInBackground(Object[] params) {
        PatchProxyResult stub = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 208,
                new Class[]{Object[].class}, Object.class);
        if (stub.isSupported)
            return stub.result;
        List beans = buildBankNameBeans((List[]) params);
        return beans;
    }
}
