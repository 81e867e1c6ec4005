/*
 * Shows the user's bound bank card in a list with a styled footer, and lets the footer open
 * BankBindCardActivity to change that card. getContentView builds the ListView and footer, and
 * onContentAdded sets the title and starts loadBankCards. The load's success callback wraps the
 * single returned card in a list and hands it to showBankList. showBankList installs a fresh
 * adapter and keeps the list in bankList, which onClick reads to pick the card passed to the bind
 * screen. When that screen returns with a bound state, the card is fetched again. Each method
 * checks PatchProxy first and skips its body when a patch handles the call.
 */
package com.account;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.account.api.WalletRequests;
import com.account.data.bean.BindBankBean;
import com.evriza.network.callback.ResultBean;
import com.evriza.platform.base.BaseActivity;
import com.evriza.platform.util.ResourceUtils;
import com.evriza.platform.util.ToastUtils2;
import app.net.callback.ResultCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class BankManagementActivity extends BaseActivity implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the last list shown; it is null until the first successful load and is read by onClick
     * to choose the card to edit.
     */
    private List<BindBankBean> bankList;
    /**
     * Created in getContentView; showBankList dereferences it, so the content view must exist
     * before a load result is shown.
     */
    private ListView listView;

    /**
     * Adapter over a list of bound cards; each row shows the bank name and a masked card number,
     * and rows are recycled through a ViewHolder stored as the row's tag.
     */
    private static class BankCardAdapter extends BaseAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        private List<BindBankBean> bankList;
        private Context context;

        public BankCardAdapter(Context context, List<BindBankBean> data) {
            this.context = context;
            this.bankList = data;
        }

        /**
         * Caches the two text views in a holder and attaches it as the row's tag, so getView can
         * skip findViewById when a row is reused.
         */
        private ViewHolder createViewHolder(View contentView) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{contentView}, this, changeQuickRedirect, false, 75, new Class[]{View.class}, ViewHolder.class);
            if (result.isSupported) {
                return (ViewHolder) result.result;
            }
            ViewHolder holder = new ViewHolder();
            holder.nameView = (TextView) contentView.findViewById(AccountIds.bank_name_tv);
            holder.cardNoView = (TextView) contentView.findViewById(AccountIds.card_no_tv);
            contentView.setTag(holder);
            return holder;
        }

        // Keeps the first four digits and the last group, masks the rest with '*' in groups of four
        private String maskCardNumber(String cardNo) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{cardNo}, this, changeQuickRedirect, false, 77, new Class[]{String.class}, String.class);
            if (result.isSupported) {
                return (String) result.result;
            } else if (TextUtils.isEmpty(cardNo)) {
                // Null or empty input is returned unchanged.
                return cardNo;
            } else {
                StringBuilder builder = new StringBuilder();
                // start is the length of the kept last group: the remainder of the length divided
                // by 4, or a full 4 when it divides evenly. That makes end a multiple of 4, so the
                // masked middle falls into whole groups of four. With 16 characters start is 4 and
                // end is 12; with 19, start is 3 and end is 16.
                int start = cardNo.length() % 4 == 0 ? 4 : cardNo.length() % 4;
                int end = cardNo.length() - start;
                List<Character> temps = new ArrayList<>();
                for (int i = 0; i < cardNo.length(); i++) {
                    // A space is inserted before each masked group and before the kept tail.
                    // Tracing "1234567812345678": indexes 0-3 are kept, spaces at 4 and 8 open two
                    // masked groups, and a space at 12 opens the tail, giving "1234 **** ****
                    // 5678". Inputs of five to eight characters have no masked part: "123456"
                    // becomes "1234 56".
                    if (i < 4 || i >= end) {
                        if (i == end) {
                            temps.add(' ');
                        }
                        temps.add(Character.valueOf(cardNo.charAt(i)));
                    } else {
                        if (i > 0 && i % 4 == 0) {
                            temps.add(' ');
                        }
                        temps.add('*');
                    }
                }
                for (Character ch : temps) {
                    builder.append(ch);
                }
                return builder.toString();
            }
        }

        /**
         * Writes the bank name and masked number into an existing holder; item must not be null.
         */
        private void bindItem(ViewHolder holder, BindBankBean item) {
            if (!PatchProxy.proxy(new Object[]{holder, item}, this, changeQuickRedirect, false, 76, new Class[]{ViewHolder.class, BindBankBean.class}, Void.TYPE).isSupported) {
                holder.nameView.setText(item.bankName);
                holder.cardNoView.setText(maskCardNumber(item.bankCardNo));
            }
        }

        /**
         * Builds a new rounded light-gray drawable for the row. It is called only when a row is
         * first inflated, so recycled rows keep the background they already have.
         */
        private void applyItemBackground(View contentView) {
            if (!PatchProxy.proxy(new Object[]{contentView}, this, changeQuickRedirect, false, 78, new Class[]{View.class}, Void.TYPE).isSupported) {
                GradientDrawable drawable = new GradientDrawable();
                drawable.setColor(this.context.getResources().getColor(AccountColors.account_bg_light_gray));
                drawable.setCornerRadius(ResourceUtils.getDimensionPixelOffset(AccountDimens.card_corner_radius));
                drawable.setDither(true);
                contentView.setBackground(drawable);
            }
        }

        /**
         * A position outside the list makes List.get throw.
         */
        public BindBankBean getItemAt(int position) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 80, new Class[]{Integer.TYPE}, BindBankBean.class);
            return (BindBankBean) (result.isSupported ? result.result : this.bankList.get(position));
        }

        @Override
        public int getCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            // A null list counts as empty, so the ListView asks for no rows before data is set.
            return this.bankList != null ? this.bankList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 82, new Class[]{Integer.TYPE}, Object.class);
            if (result.isSupported) {
                return result.result;
            }
            // Delegates to getItemAt so both accessors share one lookup.
            return getItemAt(position);
        }

        @Override
        public long getItemId(int position) {
            return (long) position;
        }

        @Override
        public View getView(int position, View contentView, ViewGroup parent) {
            ViewHolder holder;
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), contentView, parent}, this, changeQuickRedirect, false, 81, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            if (result.isSupported) {
                return (View) result.result;
            }
            // A null contentView means no row is available for reuse, so a new one is inflated,
            // styled and given a holder; otherwise the holder saved in its tag is reused. Because
            // it is inflated with a null parent, the layout params on the row's root from XML are
            // not applied.
            if (contentView == null) {
                contentView = LayoutInflater.from(this.context).inflate(AccountLayouts.item_bank_card, null);
                applyItemBackground(contentView);
                holder = createViewHolder(contentView);
            } else {
                holder = (ViewHolder) contentView.getTag();
            }
            // Rebinds on every call, recycled or not, so text left from a previous position is
            // overwritten.
            bindItem(holder, this.bankList.get(position));
            return contentView;
        }

        private static class ViewHolder {
            TextView cardNoView;
            TextView nameView;

            private ViewHolder() {
            }
        }
    }

    /**
     * Static bridge the load callback uses to reach the private showBankList; it runs its own
     * patch check before forwarding.
     */
    static void access$4900(BankManagementActivity activity, List list) {
        if (!PatchProxy.proxy(new Object[]{activity, list}, null, changeQuickRedirect, true, 66, new Class[]{BankManagementActivity.class, List.class}, Void.TYPE).isSupported) {
            activity.showBankList(list);
        }
    }

    private void loadBankCards() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63, new Class[0], Void.TYPE).isSupported) {
            // The callback gets onPreStart before the request, then onFailure or onSuccess. A
            // success that carries no card leaves the current list and adapter untouched.
            WalletRequests.getBindBankInfo(this.mContext, new ResultCallback<ResultBean<BindBankBean>>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onPreStart() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 71, new Class[0], Void.TYPE).isSupported) {
                        BankManagementActivity.this.showProgressDialog(true);
                    }
                }

                @Override
                public void onFailure(int errorCode, String error) {
                    if (!PatchProxy.proxy(new Object[]{new Integer(errorCode), error}, this, changeQuickRedirect, false, 73, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                        // The toast appears only while the activity is alive and the server sent a
                        // non-empty message; a failure after the screen has closed, or one without
                        // a message, shows nothing.
                        if (!BankManagementActivity.this.isFinishing() && !BankManagementActivity.this.isDestroyed()
                                && !TextUtils.isEmpty(error)) {
                            ToastUtils2.showText(BankManagementActivity.this.mContext, error);
                        }
                    }
                }

                @Override
                public void onSuccess(ResultBean<BindBankBean> data) {
                    if (!PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 74, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        handleBindBank(data);
                    }
                }

                private void handleBindBank(ResultBean<BindBankBean> result) {
                    if (!PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 72, new Class[]{ResultBean.class}, Void.TYPE).isSupported) {
                        // The response carries one card, not a list; it is wrapped in a
                        // one-element list because the adapter and onClick both work on lists.
                        BindBankBean item = result.data;
                        if (item != null) {
                            List<BindBankBean> items = new ArrayList<>();
                            items.add(item);
                            BankManagementActivity.access$4900(BankManagementActivity.this, items);
                        }
                    }
                }
            });
        }
    }

    /**
     * Gives the footer's bind button an outlined, filled, rounded background; the stroke width and
     * corner radius come from dimension resources.
     */
    private void styleFooterView(View contentView) {
        if (!PatchProxy.proxy(new Object[]{contentView}, this, changeQuickRedirect, false, 65, new Class[]{View.class}, Void.TYPE).isSupported) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setStroke(ResourceUtils.getDimensionPixelOffset(AccountDimens.footer_stroke_width), this.mContext.getResources().getColor(AccountColors.account_text_primary));
            drawable.setColor(this.mContext.getResources().getColor(AccountColors.account_slight_yellow));
            drawable.setCornerRadius(ResourceUtils.getDimensionPixelOffset(AccountDimens.card_corner_radius));
            drawable.setDither(true);
            contentView.setBackground(drawable);
        }
    }

    @Override
    public void onContentAdded() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68, new Class[0], Void.TYPE).isSupported) {
            setTitle(AccountStrings.bank_management_title);
            loadBankCards();
        }
    }

    private void showBankList(List<BindBankBean> cardList) {
        if (!PatchProxy.proxy(new Object[]{cardList}, this, changeQuickRedirect, false, 64, new Class[]{List.class}, Void.TYPE).isSupported) {
            // Each load installs a new adapter in place of any previous one and updates bankList,
            // so onClick picks the card from the latest result.
            this.listView.setAdapter(new BankCardAdapter(this.mContext, cardList));
            this.bankList = cardList;
        }
    }

    @Override
    public View getContentView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // The layout's root is itself the ListView, so the inflated view is cast directly and
        // returned as the whole content.
        this.listView = (ListView) LayoutInflater.from(this.mContext).inflate(AccountLayouts.activity_bank_management, null);
        View foot = LayoutInflater.from(this.mContext).inflate(AccountLayouts.bank_management_footer, null);
        // Only the inner bind button gets the styled background, but the click listener sits on
        // the whole footer.
        styleFooterView(foot.findViewById(AccountIds.bank_settings_binding_bank));
        foot.setOnClickListener(this);
        // The footer is added right after inflation, while this ListView has no adapter yet, which
        // older Android versions require for addFooterView.
        this.listView.addFooterView(foot);
        return this.listView;
    }

    @Override
    public void onClick(View view) {
        BindBankBean bankBean = null;
        // Only clicks from a view with id bank_footer_layout are handled, and only once a card has
        // been loaded; with an empty or missing list the click does nothing.
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 69, new Class[]{View.class}, Void.TYPE).isSupported && view.getId() == AccountIds.bank_footer_layout) {
            List<BindBankBean> list = this.bankList;
            if (list != null && !list.isEmpty()) {
                bankBean = list.get(0);
            }
            if (bankBean != null) {
                // The first card travels in the extra "bundle_card_info", so BindBankBean has to
                // be Serializable or Parcelable for putExtra to accept it; request code 100
                // matches the check in onActivityResult.
                Intent intent = new Intent(this.mContext, BankBindCardActivity.class);
                intent.putExtra("bundle_card_info", bankBean);
                startActivityForResult(intent, 100);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 70, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            super.onActivityResult(requestCode, resultCode, data);
            // The list is reloaded only when the bind screen returns RESULT_OK for request 100 and
            // sets "bundle_card_bind_state" to true; any other result keeps the card already
            // shown.
            if (requestCode == 100 && resultCode == RESULT_OK) {
                if (data.getBooleanExtra("bundle_card_bind_state", false)) {
                    loadBankCards();
                }
            }
        }
    }
}
