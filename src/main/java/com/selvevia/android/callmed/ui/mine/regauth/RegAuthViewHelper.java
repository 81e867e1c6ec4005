/*
 * Drives the registration-authentication status panels and the dialog that lists why
 * authentication failed. showLayout and hideLayout switch one of three ConstraintLayout panels by
 * an integer check state. A click on the failure panel goes through onReasonClick to
 * showReasonDialog, which builds a CommonDialog, shows it with an empty list, and fills the list
 * through ReasonAdapter once AuthService returns the reasons. Dialog references are kept in fields
 * so the dismiss methods can close them and the show path can avoid stacking copies. Most methods
 * first ask PatchProxy whether a Robust patch handles the call, and if so return its result
 * instead of running the body.
 */
package com.selvevia.android.callmed.ui.mine.regauth;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.evriza.base.R;
import com.evriza.network.callback.ResultBean;
import com.evriza.platform.common.popup.CommonDialog;
import com.selvevia.android.callmed.data.api.beans.AuthNotPassReasonBean;
import com.selvevia.android.callmed.data.repository.AuthService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.net.callback.ResultCallback;

import java.util.ArrayList;
import java.util.List;

public class RegAuthViewHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Each dialog field stays null until a dialog is built; the matching dismiss method closes it
     * and sets it back to null.
     */
    private CommonDialog authDialog;
    private CommonDialog infoDialog;
    private CommonDialog reasonDialog;

    /**
     * Feeds failure reason strings to the dialog's ListView, one centered gray TextView per
     * reason.
     */
    private static class ReasonAdapter extends BaseAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        Context context;
        List<String> reasons;

        /**
         * Stored as the row view's tag so that a recycled row can be rebound without looking up
         * its child again.
         */
        private class ViewHolder {
            public TextView textView;
        }

        /**
         * A null reasonList is allowed; getCount then reports zero rows until setReasons supplies
         * a list.
         */
        public ReasonAdapter(Context context, List<String> reasonList) {
            this.context = context;
            this.reasons = reasonList;
        }

        public void setReasons(List<String> reasonList) {
            if (PatchProxy.proxy(new Object[]{reasonList}, this, changeQuickRedirect, false, 7472, new Class[]{List.class}, Void.TYPE).isSupported) {
                return;
            }
            this.reasons = reasonList;
            // Tells the ListView to query getCount and getView again, so a list that arrives after
            // the dialog is shown becomes visible.
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7473, new Class[0], Integer.TYPE);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            List<String> reasonList = this.reasons;
            // A null list counts as empty, which keeps the dialog valid while the reasons request
            // is still pending.
            if (reasonList != null) {
                return reasonList.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 7474, new Class[]{Integer.TYPE}, Object.class);
            // No null check on the list; this relies on the position being below getCount, which
            // is zero while the list is null.
            return proxy.isSupported ? proxy.result : this.reasons.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Rows have no ids of their own, so the position serves as the id.
            return (long) position;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position), view, viewGroup}, this, changeQuickRedirect, false, 7475, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            if (proxy.isSupported) {
                return (View) proxy.result;
            }
            // A recycled row is reused as is; only a missing row is built, and both kinds carry a
            // ViewHolder tag for bindView.
            if (view == null) {
                view = createItemView();
            }
            bindView((ViewHolder) view.getTag(), position);
            return view;
        }

        private void bindView(ViewHolder viewHolder, int position) {
            if (PatchProxy.proxy(new Object[]{viewHolder, new Integer(position)}, this, changeQuickRedirect, false, 7477, new Class[]{ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            viewHolder.textView.setText(this.reasons.get(position));
        }

        private View createItemView() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7476, new Class[0], View.class);
            if (proxy.isSupported) {
                return (View) proxy.result;
            }
            // The row is the TextView itself, with no wrapper layout, so the ViewHolder holds the
            // same view that is returned.
            TextView textView = new TextView(this.context);
            textView.setGravity(Gravity.CENTER);
            // The size is taken in pixels and applied with COMPLEX_UNIT_PX, so the dimension is
            // not scaled a second time.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) this.context.getResources().getDimensionPixelSize(R.dimen.font_30px));
            textView.setTextColor(this.context.getResources().getColor(R.color.font_gray));
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.textView = textView;
            // getView reads this tag back to find the ViewHolder; a row without it would fail at
            // the bindView call.
            textView.setTag(viewHolder);
            return textView;
        }
    }

    /**
     * Shows the panel for state checkState: 4 shows the first, 3 the third, and 1 or 2 the second. Any
     * other value shows nothing. This method only shows panels, so a panel from an earlier state
     * stays visible until hideLayout is called with that state.
     */
    public void showLayout(Context context, int checkState, ConstraintLayout authLayout, ConstraintLayout authingLayout, ConstraintLayout authFailLayout) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(checkState), authLayout, authingLayout, authFailLayout}, this, changeQuickRedirect, false, 7456, new Class[]{Context.class, Integer.TYPE, ConstraintLayout.class, ConstraintLayout.class, ConstraintLayout.class}, Void.TYPE).isSupported) {
            return;
        }
        if (checkState == 4) {
            authLayout.setVisibility(View.VISIBLE);
            // A new listener replaces any earlier one, so repeated calls do not add duplicate
            // handlers.
            authLayout.setOnClickListener(view -> {
                if (PatchProxy.proxy(new Object[]{context, view}, null, changeQuickRedirect, true, 7465, new Class[]{Context.class, View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Tapping the panel for state 4 opens RegAuthGuideActivity to start
                // authentication.
                context.startActivity(new Intent(context, RegAuthGuideActivity.class));
            });
        } else if (checkState == 3) {
            authFailLayout.setVisibility(View.VISIBLE);
            // Tapping the failure panel opens the dialog that lists the reasons for failure.
            authFailLayout.setOnClickListener(view -> onReasonClick(context, view));
        } else if (checkState == 2 || checkState == 1) {
            // The in-progress panel gets no click listener; it only shows status.
            authingLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The counterpart of showLayout. Pass the same checkState that was used to show the panel, or the wrong
     * panel stays visible.
     */
    public void hideLayout(int checkState, ConstraintLayout authLayout, ConstraintLayout authingLayout, ConstraintLayout authFailLayout) {
        if (PatchProxy.proxy(new Object[]{new Integer(checkState), authLayout, authingLayout, authFailLayout}, this, changeQuickRedirect, false, 7457, new Class[]{Integer.TYPE, ConstraintLayout.class, ConstraintLayout.class, ConstraintLayout.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each branch hides only the panel that showLayout made visible for the same state; values
        // other than 1 to 4 change nothing.
        if (checkState == 4) {
            authLayout.setVisibility(View.GONE);
        } else if (checkState == 3) {
            authFailLayout.setVisibility(View.GONE);
        } else if (checkState == 2 || checkState == 1) {
            authingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Closes the reason dialog if one exists and clears the field so the next showReasonDialog
     * call builds a fresh one; calling it again is harmless.
     */
    public void dismissReasonDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7460, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Dialog dialog = this.reasonDialog;
        if (dialog != null) {
            dialog.dismiss();
            this.reasonDialog = null;
        }
    }

    /**
     * Same pattern as dismissReasonDialog, for the info dialog.
     */
    public void dismissInfoDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7459, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Dialog dialog = this.infoDialog;
        if (dialog != null) {
            dialog.dismiss();
            this.infoDialog = null;
        }
    }

    /**
     * Same pattern as dismissReasonDialog, for the authentication dialog.
     */
    public void dismissAuthDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7458, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Dialog dialog = this.authDialog;
        if (dialog != null) {
            dialog.dismiss();
            this.authDialog = null;
        }
    }

    /**
     * Click target for the failure panel; the view argument is not used.
     */
    private void onReasonClick(Context context, View view) {
        if (PatchProxy.proxy(new Object[]{context, view}, this, changeQuickRedirect, false, 7464, new Class[]{Context.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        showReasonDialog(context);
    }

    private void showReasonDialog(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 7463, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        Dialog dialog = this.reasonDialog;
        // A new dialog is built only if none exists or the last one is no longer showing, so
        // repeated taps while it is open do not stack dialogs. The buttons dismiss without
        // clearing the field, so after they close it the next tap rebuilds it.
        if (dialog == null || !dialog.isShowing()) {
            View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_auth_fail_reason, (ViewGroup) null);
            this.reasonDialog = new CommonDialog(context, dialogView);
            // With back key and outside touches disabled, only the two buttons close the dialog.
            this.reasonDialog.setBackKeyCancelable(false);
            this.reasonDialog.setCanceledOnTouchOutside(false);
            dialogView.findViewById(R.id.reason_edit_btn).setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7468, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The guide screen is started first and the dialog dismissed after, so the
                    // user moves straight from the reasons to editing their documents.
                    context.startActivity(new Intent(context, RegAuthGuideActivity.class));
                    RegAuthViewHelper.this.reasonDialog.dismiss();
                }
            });
            dialogView.findViewById(R.id.reason_exit_btn).setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7469, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    RegAuthViewHelper.this.reasonDialog.dismiss();
                }
            });
            // The adapter starts empty and is filled by the reasons callback below.
            ReasonAdapter reasonAdapter = new ReasonAdapter(context, null);
            ((ListView) dialogView.findViewById(R.id.reason_listView)).setAdapter(reasonAdapter);
            // The dialog is shown before the request, so it appears at once with an empty list
            // while the reasons load.
            this.reasonDialog.show();
            // The callback keeps a reference to this adapter; if the dialog was closed before the
            // reply, the update goes to an adapter that is no longer on screen.
            AuthService.getAuthNotPassReason(context, new ResultCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onFailure(int code, String message) {
                }

                public void onSuccess(ResultBean<AuthNotPassReasonBean> resultBean) {
                    if (PatchProxy.proxy(new Object[]{resultBean}, this, changeQuickRedirect, false, 7470, new Class[]{ResultBean.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Any missing level of the reply leaves the list empty rather than failing.
                    if (resultBean != null && resultBean.data != null && resultBean.data.descriptions != null) {
                        // The descriptions are copied into a new list, which the adapter then
                        // keeps as its own.
                        ArrayList<String> reasons = new ArrayList<>();
                        for (String description : resultBean.data.descriptions) {
                            reasons.add(description);
                        }
                        // setReasons triggers notifyDataSetChanged, which is what makes the rows
                        // appear in the open dialog.
                        reasonAdapter.setReasons(reasons);
                    }
                }

                @Override
                public void onSuccess(Object result) {
                    if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 7471, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The untyped callback forwards to the typed overload above by casting the
                    // result to ResultBean.
                    onSuccess((ResultBean) result);
                }
            });
        }
    }
}
