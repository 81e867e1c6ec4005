/*
 * Backs a list view of bank names that a text query can narrow. The constructor copies the given
 * banks into the shown list. filter rebuilds that list from the full list, and getCount, getItem
 * and getView read whichever list is currently shown. Each method except the constructor,
 * getItemId and setDisplayList first asks PatchProxy whether a replacement handles the call, and
 * if so returns that result instead of running the body.
 */
package com.account;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.account.data.bean.BankNameBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BankNameAdapter extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Full, unfiltered list as passed in; filter always searches this, never the shown list, so
     * each new query starts again from every bank.
     */
    private List<BankNameBean> allBanks;
    private Context context;
    /**
     * The list currently shown; after an empty query it is the same object as allBanks rather than
     * a copy, and it is null if allBanks was null.
     */
    private List<BankNameBean> displayList = new ArrayList();

    public BankNameAdapter(Context context, List<BankNameBean> banks) {
        this.context = context;
        this.allBanks = banks;
        this.displayList = new ArrayList();
        // A null or empty input leaves the shown list empty, giving a count of zero.
        if ((banks != null) && (banks.size() > 0))
            this.displayList.addAll(banks);
    }

    public BankNameBean getBankAt(int position) {
        PatchProxyResult result = PatchProxy
                .proxy(new Object[] {Integer.valueOf(position)}, this, changeQuickRedirect, false, 218,
                        new Class[] {Integer.TYPE}, BankNameBean.class);
        if (result.isSupported) {
            return ((BankNameBean) result.result);
        }
        // Indexes the shown list, so positions refer to the current filter result, not the full
        // list; an index outside it throws.
        BankNameBean bean = this.displayList.get(position);
        return bean;
    }

    public void setDisplayList(List<BankNameBean> banks) {
        this.displayList = banks;
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy
                .proxy(new Object[0], this, changeQuickRedirect, false, 217, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        int i = 0;
        // A null shown list, reachable after an empty query with no banks, counts as zero rows.
        if (this.displayList != null)
            i = this.displayList.size();
        return i;
    }

    @Override
    public Object getItem(int position) {
        PatchProxyResult result = PatchProxy
                .proxy(new Object[] {Integer.valueOf(position)}, this, changeQuickRedirect, false, 221,
                        new Class[] {Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        BankNameBean bean = getBankAt(position);
        return bean;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy
                .proxy(new Object[] {Integer.valueOf(position), convertView, parent}, this, changeQuickRedirect,
                        false, 219, new Class[] {Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return ((View) result.result);
        }
        BankNameViewHolder holder;
        // Reuses a recycled row and the holder tagged on it, so findViewById runs only when a row
        // is first inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(AccountLayouts.bankNameItem, null);
            holder = new BankNameViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (BankNameViewHolder) convertView.getTag();
        }
        holder.nameText.setText(getBankAt(position).text);
        return convertView;
    }

    /**
     * Matches the query against the bank name and, upper-cased, against its pinyin forms.
     */
    public void filter(String query) {
        if (PatchProxy
                .proxy(new Object[] {query}, this, changeQuickRedirect, false, 220, new Class[] {String.class},
                        Void.TYPE).isSupported) {
            return;
        }
        // A null or empty query restores the full list.
        if (TextUtils.isEmpty(query)) {
            setDisplayList(this.allBanks);
        } else {
            ArrayList matches = new ArrayList();
            // With no bank list, the loop runs over an empty list and the result is an empty match
            // list.
            Iterator iterator = (this.allBanks != null ? this.allBanks : new ArrayList<BankNameBean>()).iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    setDisplayList(matches);
                    break;
                } else {
                    BankNameBean bean = (BankNameBean) iterator.next();
                    // The name test is case-sensitive and uses the query as typed, while the
                    // spelling fields get the upper-cased query; for example, query "gs" becomes
                    // "GS" and matches a simpleSpell of "GSYH". Empty spelling fields are skipped.
                    if ((bean.text.contains(query)) ||
                            ((!TextUtils.isEmpty(bean.letter)) &&
                                    (bean.letter.contains(query.toUpperCase()))) ||
                            ((!TextUtils.isEmpty(bean.simpleSpell)) &&
                                    (bean.simpleSpell.contains(query.toUpperCase()))) ||
                            ((!TextUtils.isEmpty(bean.wholeSpell)) &&
                                    (bean.wholeSpell.contains(query.toUpperCase()))))
                        matches.add(bean);
                }
            }
        }
        // Runs after either branch so the list view redraws from the new shown list.
        notifyDataSetChanged();
    }

    private class BankNameViewHolder {
        TextView nameText;

        public BankNameViewHolder(View view) {
            this.nameText = ((TextView) view.findViewById(AccountIds.bankNameTv));
        }
    }
}
