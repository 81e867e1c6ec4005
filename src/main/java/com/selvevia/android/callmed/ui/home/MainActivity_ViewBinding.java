/*
 * Binds the views of a MainActivity's inflated layout to that activity's fields and routes their
 * clicks, using Butter Knife's Unbinder contract. The constructor looks up each required id in the
 * given source view and assigns the result to a field on target. For each clickable element it
 * keeps the view in a private field here and attaches a debouncing listener that forwards to
 * target.onClick. Construction must come first and must succeed for the whole layout; unbind then
 * reverses it once by nulling the target's fields and detaching every listener. Both the click
 * handlers and unbind first offer the call to PatchProxy and skip their own body when it reports
 * the call as supported.
 */
package com.selvevia.android.callmed.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evriza.base.R;
import com.selvevia.android.callmed.ui.wediget.FmViewPager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Holds the link between one activity instance and one layout; a new binding is needed for each
 * MainActivity it binds.
 */
public class MainActivity_ViewBinding implements Unbinder {

    /**
     * Redirect handle that is passed to PatchProxy from unbind; nothing in this class assigns it,
     * so its value comes from outside.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set in the constructor and nulled in unbind; a null here is how unbind detects that bindings
     * were already cleared.
     */
    private MainActivity target;
    /**
     * Each of these View fields keeps a view that received a click listener, so unbind can detach
     * exactly those listeners. After a successful constructor run all of them are non-null, which
     * unbind relies on when it calls setOnClickListener(null) without checks.
     */
    private View levelWrapperView;
    private View incomeView;
    private View orderView;
    private View serviceView;
    private View dateView;
    private View driverGangView;
    private View listenOodView;
    private View authView;
    private View grabOrderMoreView;
    private View tripAllView;
    private View scanQrcodeView;
    private View qrcodeByCreateOrderView;
    private View runningView;
    private View otherNumMinusView;
    private View otherNumAddView;
    private View peopleDialogView;
    /**
     * leftView and rightView have no matching field on target, so these two references are the
     * only handles kept for clearing their listeners.
     */
    private View leftView;
    private View rightView;

    /**
     * Binds all views in one pass; a missing id or a view of the wrong class throws part way
     * through, leaving target with only some fields set and no Unbinder to return. The source view
     * must contain the activity's full layout, not a fragment of it.
     */
    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;
        View view;

        // findRequiredViewAsType does the lookup and the cast in one call, so a layout change that
        // swaps this ListView for another widget class fails here at startup rather than at first
        // use.
        target.mMsgList = Utils.findRequiredViewAsType(source, R.id.mMsgList, "field 'mMsgList'", ListView.class);
        target.mService = Utils.findRequiredViewAsType(source, R.id.mService, "field 'mService'", TextView.class);
        target.mDate = Utils.findRequiredViewAsType(source, R.id.mDate, "field 'mDate'", TextView.class);
        target.mOrder = Utils.findRequiredViewAsType(source, R.id.mOrder, "field 'mOrder'", TextView.class);
        target.mOrderPay = Utils.findRequiredViewAsType(source, R.id.mOrderPay, "field 'mOrderPay'", TextView.class);
        target.mIncome = Utils.findRequiredViewAsType(source, R.id.mIncome, "field 'mIncome'", TextView.class);
        target.mIncomeTitle = Utils.findRequiredViewAsType(source, R.id.mIncomeTitle, "field 'mIncomeTitle'", TextView.class);
        // The description string appears only in the exception thrown when R.id.ll_level is
        // missing from source. Every id bound in this constructor must exist in the inflated
        // layout, or construction fails.
        view = Utils.findRequiredView(source, R.id.ll_level, "field 'mLevelWrapper' and method 'onClick'");
        target.mLevelWrapper = view;
        levelWrapperView = view;
        // DebouncingOnClickListener ignores repeat clicks that arrive before it re-enables itself,
        // so a fast double tap on this view reaches target.onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            // Each anonymous listener declares its own static redirect handle, separate from the
            // outer class's field, so PatchProxy sees a distinct handle per click handler.
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View v) {
                // The click's view is passed both as the argument array and with its parameter
                // type, so a redirect can receive the same View that onClick would. When
                // isSupported is true the handler returns without reaching target.onClick.
                if(PatchProxy.proxy(new Object[]{v},this,changeQuickRedirect, false,6442,new Class[]{View.class},Void.TYPE).isSupported){
                    return;
                }
                // Every handler in this constructor forwards to this same onClick, so the activity
                // must tell the clicked element apart by the view passed in, such as by its id.
                target.onClick(v);
            }
        });
        // Plain fields with no click handler are bound with the cast check only; they get no
        // private View field here because unbind has no listener to remove from them.
        target.mLevel = Utils.findRequiredViewAsType(source, R.id.mLevel, "field 'mLevel'", TextView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
        // Clickable elements take two steps: findRequiredView locates the view with a description
        // naming both the field and the method, then castView checks the class for the field. The
        // untyped view is what the listener is attached to and what is stored for unbind.
        view = Utils.findRequiredView(source, R.id.ll_income, "field 'llIncome' and method 'onClick'");
        // castView throws if the view at ll_income is not a LinearLayout, so the field on target
        // is only assigned with a matching type.
        target.llIncome = Utils.castView(view, R.id.ll_income, "field 'llIncome'", LinearLayout.class);
        incomeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View v) {
                if(PatchProxy.proxy(new Object[]{v},this,changeQuickRedirect, false,6452,new Class[]{View.class},Void.TYPE).isSupported){
                    return;
                }
                target.onClick(v);
            }
        });
        // viewLine takes findRequiredView without a class, so any View subclass at this id is
        // accepted.
        target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
        view = Utils.findRequiredView(source, R.id.ll_order, "field 'llOrder' and method 'onClick'");
        target.llOrder = Utils.castView(view, R.id.ll_order, "field 'llOrder'", LinearLayout.class);
        orderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View v) {
                if(PatchProxy.proxy(new Object[]{v},this,changeQuickRedirect, false,6453,new Class[]{View.class},Void.TYPE).isSupported){
                    return;
                }
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_service, "field 'llService' and method 'onClick'");
        target.llService = Utils.castView(view, R.id.ll_service, "field 'llService'", LinearLayout.class);
        serviceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View v) {
                if(PatchProxy.proxy(new Object[]{v},this,changeQuickRedirect, false,6454,new Class[]{View.class},Void.TYPE).isSupported){
                    return;
                }
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_date, "field 'llDate' and method 'onClick'");
        target.llDate = Utils.castView(view, R.id.ll_date, "field 'llDate'", LinearLayout.class);
        dateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View v) {
                if(PatchProxy.proxy(new Object[]{v},this,changeQuickRedirect, false,6455,new Class[]{View.class},Void.TYPE).isSupported){
                    return;
                }
                target.onClick(v);
            }
        });
        // layoutLlTop and layoutLlBottom are checked as different classes, LinearLayout and
        // RelativeLayout, so each id must keep its own widget type in the layout.
        target.layoutLlTop = Utils.findRequiredViewAsType(source, R.id.layout_ll_top, "field 'layoutLlTop'", LinearLayout.class);
        target.layoutLlBottom = Utils.findRequiredViewAsType(source, R.id.layout_ll_bottom, "field 'layoutLlBottom'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_driver_gang, "field 'driverGang' and method 'onClick'");
        target.driverGang = Utils.castView(view, R.id.tv_driver_gang, "field 'driverGang'", TextView.class);
        driverGangView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View v) {
                if(PatchProxy.proxy(new Object[]{v},this,changeQuickRedirect, false,6456,new Class[]{View.class},Void.TYPE).isSupported){
                    return;
                }
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_listen_ood, "field 'listenOod' and method 'onClick'");
        target.listenOod = Utils.castView(view, R.id.tv_listen_ood, "field 'listenOod'", TextView.class);
        listenOodView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View v) {
                if(PatchProxy.proxy(new Object[]{v},this,changeQuickRedirect, false,6457,new Class[]{View.class},Void.TYPE).isSupported){
                    return;
                }
                target.onClick(v);
            }
        });
        // function, funDivider and the auth views below are bound for display only; none of them
        // receives a listener here.
        target.function = Utils.findRequiredViewAsType(source, R.id.function, "field 'function'", LinearLayout.class);
        target.funDivider = Utils.findRequiredView(source, R.id.fun_divider, "field 'funDivider'");
        target.rvWaitTrip = Utils.findRequiredViewAsType(source, R.id.rv_wait_trip, "field 'rvWaitTrip'", RecyclerView.class);
        // fmViewPager must be an FmViewPager or a subclass of it, a narrower check than the
        // androidx ViewPager bound to viewPager above.
        target.fmViewPager = Utils.findRequiredViewAsType(source, R.id.fm_page, "field 'fmViewPager'", FmViewPager.class);
        target.ivHomeAuthCircle = Utils.findRequiredViewAsType(source, R.id.iv_home_auth_circle, "field 'ivHomeAuthCircle'", ImageView.class);
        target.tvAuthNum = Utils.findRequiredViewAsType(source, R.id.tv_auth_num, "field 'tvAuthNum'", TextView.class);
        target.llAuthNum = Utils.findRequiredViewAsType(source, R.id.ll_auth_num, "field 'llAuthNum'", LinearLayout.class);
        target.tvAuthTips = Utils.findRequiredViewAsType(source, R.id.tv_auth_tips, "field 'tvAuthTips'", TextView.class);
        target.tvToAuth = Utils.findRequiredViewAsType(source, R.id.tv_to_auth, "field 'tvToAuth'", TextView.class);
        // Of the auth-related views, only cl_auth is wired to onClick; the authing and failure
        // containers bound after it are not clickable through this binding.
        view = Utils.findRequiredView(source, R.id.cl_auth, "field 'clAuth' and method 'onClick'");
        // Bound as ConstraintLayout, so the cl_auth element in the layout must use that class or a
        // subclass.
        target.clAuth = Utils.castView(view, R.id.cl_auth, "field 'clAuth'", ConstraintLayout.class);
        authView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View v) {
                if(PatchProxy.proxy(new Object[]{v},this,changeQuickRedirect, false,6458,new Class[]{View.class},Void.TYPE).isSupported){
                    return;
                }
                target.onClick(v);
            }
        });
        target.ivAuthIng = Utils.findRequiredViewAsType(source, R.id.iv_auth_ing, "field 'ivAuthIng'", ImageView.class);
        target.tvAuthIng = Utils.findRequiredViewAsType(source, R.id.tv_auth_ing, "field 'tvAuthIng'", TextView.class);
        target.clAuthing = Utils.findRequiredViewAsType(source, R.id.cl_authing, "field 'clAuthing'", ConstraintLayout.class);
        target.ivAuthFail = Utils.findRequiredViewAsType(source, R.id.iv_auth_fail, "field 'ivAuthFail'", ImageView.class);
        target.tvAuthFail = Utils.findRequiredViewAsType(source, R.id.tv_auth_fail, "field 'tvAuthFail'", TextView.class);
        target.tvToAuthFail = Utils.findRequiredViewAsType(source, R.id.tv_to_auth_fail, "field 'tvToAuthFail'", TextView.class);
        target.clAuthFail = Utils.findRequiredViewAsType(source, R.id.cl_auth_fail, "field 'clAuthFail'", ConstraintLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_grab_order_more, "field 'tvGrabOrderMore' and method 'onClick'");
        target.tvGrabOrderMore = Utils.castView(view, R.id.tv_grab_order_more, "field 'tvGrabOrderMore'", TextView.class);
        grabOrderMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View v) {
                if(PatchProxy.proxy(new Object[]{v},this,changeQuickRedirect, false,6459,new Class[]{View.class},Void.TYPE).isSupported){
                    return;
                }
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_trip_all, "field 'tvTripAll' and method 'onClick'");
        target.tvTripAll = Utils.castView(view, R.id.tv_trip_all, "field 'tvTripAll'", TextView.class);
        tripAllView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View v) {
                if(PatchProxy.proxy(new Object[]{v},this,changeQuickRedirect, false,6443,new Class[]{View.class},Void.TYPE).isSupported){
                    return;
                }
                target.onClick(v);
            }
        });
        // llGrabOrder and tvGrabOrderCount sit between two clickable text views but are
        // display-only here.
        target.llGrabOrder = Utils.findRequiredViewAsType(source, R.id.ll_grab_order, "field 'llGrabOrder'", LinearLayout.class);
        target.tvGrabOrderCount = Utils.findRequiredViewAsType(source, R.id.tv_grab_order_count, "field 'tvGrabOrderCount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_scan_qrcode, "field 'tvScanQrcode' and method 'onClick'");
        target.tvScanQrcode = Utils.castView(view, R.id.tv_scan_qrcode, "field 'tvScanQrcode'", TextView.class);
        scanQrcodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View v) {
                if(PatchProxy.proxy(new Object[]{v},this,changeQuickRedirect, false,6444,new Class[]{View.class},Void.TYPE).isSupported){
                    return;
                }
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_qrcode_by_create_order, "field 'tvQrcodeByCreateOrder' and method 'onClick'");
        target.tvQrcodeByCreateOrder = Utils.castView(view, R.id.tv_qrcode_by_create_order, "field 'tvQrcodeByCreateOrder'", TextView.class);
        qrcodeByCreateOrderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View v) {
                if(PatchProxy.proxy(new Object[]{v},this,changeQuickRedirect, false,6445,new Class[]{View.class},Void.TYPE).isSupported){
                    return;
                }
                target.onClick(v);
            }
        });
        // rlScan, tvIsListener and tvRunningStatus are display-only; the clickable running
        // container is rl_running, bound next.
        target.rlScan = Utils.findRequiredViewAsType(source, R.id.rl_scan, "field 'rlScan'", RelativeLayout.class);
        target.tvIsListener = Utils.findRequiredViewAsType(source, R.id.tv_is_listener, "field 'tvIsListener'", TextView.class);
        target.tvRunningStatus = Utils.findRequiredViewAsType(source, R.id.tv_running_status, "field 'tvRunningStatus'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_running, "field 'rlRunning' and method 'onClick'");
        target.rlRunning = Utils.castView(view, R.id.rl_running, "field 'rlRunning'", RelativeLayout.class);
        runningView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View v) {
                if(PatchProxy.proxy(new Object[]{v},this,changeQuickRedirect, false,6446,new Class[]{View.class},Void.TYPE).isSupported){
                    return;
                }
                target.onClick(v);
            }
        });
        // llPeople is checked against the appcompat LinearLayoutCompat, not the framework
        // LinearLayout used elsewhere in this constructor.
        target.llPeople = Utils.findRequiredViewAsType(source, R.id.ll_people, "field 'llPeople'", LinearLayoutCompat.class);
        target.tvHwNum = Utils.findRequiredViewAsType(source, R.id.tv_hw_num, "field 'tvHwNum'", TextView.class);
        target.tvOtherNum = Utils.findRequiredViewAsType(source, R.id.tv_other_num, "field 'tvOtherNum'", TextView.class);
        target.tvRemainNum = Utils.findRequiredViewAsType(source, R.id.tv_remain_num, "field 'tvRemainNum'", TextView.class);
        target.ivGif = Utils.findRequiredViewAsType(source, R.id.iv_gif, "field 'ivGif'", ImageView.class);
        // The minus, add and people-dialog views each get their own listener, yet all three reach
        // the same onClick, which decides by the clicked view.
        view = Utils.findRequiredView(source, R.id.tv_other_num_minus, "field 'tvOtherNumMinus' and method 'onClick'");
        target.tvOtherNumMinus = Utils.castView(view, R.id.tv_other_num_minus, "field 'tvOtherNumMinus'", TextView.class);
        otherNumMinusView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View v) {
                if(PatchProxy.proxy(new Object[]{v},this,changeQuickRedirect, false,6447,new Class[]{View.class},Void.TYPE).isSupported){
                    return;
                }
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_other_num_add, "field 'tvOtherNumAdd' and method 'onClick'");
        target.tvOtherNumAdd = Utils.castView(view, R.id.tv_other_num_add, "field 'tvOtherNumAdd'", TextView.class);
        otherNumAddView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View v) {
                if(PatchProxy.proxy(new Object[]{v},this,changeQuickRedirect, false,6448,new Class[]{View.class},Void.TYPE).isSupported){
                    return;
                }
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_people_dialog, "field 'tvPeopleDialog' and method 'onClick'");
        target.tvPeopleDialog = Utils.castView(view, R.id.tv_people_dialog, "field 'tvPeopleDialog'", TextView.class);
        peopleDialogView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View v) {
                if(PatchProxy.proxy(new Object[]{v},this,changeQuickRedirect, false,6449,new Class[]{View.class},Void.TYPE).isSupported){
                    return;
                }
                target.onClick(v);
            }
        });
        // The description names only the method because target has no field for left_view;
        // findRequiredView still throws if the id is absent.
        view = Utils.findRequiredView(source, R.id.left_view, "method 'onClick'");
        leftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View v) {
                if(PatchProxy.proxy(new Object[]{v},this,changeQuickRedirect, false,6450,new Class[]{View.class},Void.TYPE).isSupported){
                    return;
                }
                target.onClick(v);
            }
        });
        // right_view is handled like left_view: required in the layout, no field on target, click
        // forwarded to onClick.
        view = Utils.findRequiredView(source, R.id.right_view, "method 'onClick'");
        rightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View v) {
                if(PatchProxy.proxy(new Object[]{v},this,changeQuickRedirect, false,6451,new Class[]{View.class},Void.TYPE).isSupported){
                    return;
                }
                target.onClick(v);
            }
        });

    }

    /**
     * Releases the binding once; a second call throws. Every field that the constructor set on
     * target is set back to null, and each listener attached in the constructor is removed.
     */
    @Override
    public void unbind() {
        // If PatchProxy reports the call as supported, nothing below runs, so target stays set and
        // a later unbind still clears everything normally.
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect, false,6441,new Class[]{},Void.TYPE).isSupported){
            return;
        }
        // The field is read into a local before being nulled so the rest of the method can still
        // clear the activity's fields.
        MainActivity target = this.target;
        // The null check guards against a repeat call: the first unbind leaves this.target null,
        // so the second fails here with IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling this.target before clearing the views marks the binding as released even if a
        // later step throws.
        this.target = null;

        // Nulling the activity's view fields drops its references to the layout; code in the
        // activity that reads these fields after unbind gets null.
        target.mMsgList = null;
        target.mService = null;
        target.mDate = null;
        target.mOrder = null;
        target.mOrderPay = null;
        target.mIncome = null;
        target.mIncomeTitle = null;
        target.mLevelWrapper = null;
        target.mLevel = null;
        target.viewPager = null;
        target.llTop = null;
        target.llIncome = null;
        target.viewLine = null;
        target.llOrder = null;
        target.llService = null;
        target.llDate = null;
        target.layoutLlTop = null;
        target.layoutLlBottom = null;
        target.driverGang = null;
        target.listenOod = null;
        target.function = null;
        target.funDivider = null;
        target.rvWaitTrip = null;
        target.fmViewPager = null;
        target.ivHomeAuthCircle = null;
        target.tvAuthNum = null;
        target.llAuthNum = null;
        target.tvAuthTips = null;
        target.tvToAuth = null;
        target.clAuth = null;
        target.ivAuthIng = null;
        target.tvAuthIng = null;
        target.clAuthing = null;
        target.ivAuthFail = null;
        target.tvAuthFail = null;
        target.tvToAuthFail = null;
        target.clAuthFail = null;
        target.tvGrabOrderMore = null;
        target.tvTripAll = null;
        target.llGrabOrder = null;
        target.tvGrabOrderCount = null;
        target.tvScanQrcode = null;
        target.tvQrcodeByCreateOrder = null;
        target.rlScan = null;
        target.tvIsListener = null;
        target.tvRunningStatus = null;
        target.rlRunning = null;
        target.llPeople = null;
        target.tvHwNum = null;
        target.tvOtherNum = null;
        target.tvRemainNum = null;
        target.ivGif = null;
        target.tvOtherNumMinus = null;
        target.tvOtherNumAdd = null;
        target.tvPeopleDialog = null;

        // The anonymous listeners captured the constructor's target parameter, not the field, so
        // nulling this.target does not release them; only removing each listener from its view
        // cuts that reference to the activity.
        levelWrapperView.setOnClickListener(null);
        levelWrapperView = null;
        incomeView.setOnClickListener(null);
        incomeView = null;
        orderView.setOnClickListener(null);
        orderView = null;
        serviceView.setOnClickListener(null);
        serviceView = null;
        dateView.setOnClickListener(null);
        dateView = null;
        driverGangView.setOnClickListener(null);
        driverGangView = null;
        listenOodView.setOnClickListener(null);
        listenOodView = null;
        authView.setOnClickListener(null);
        authView = null;
        grabOrderMoreView.setOnClickListener(null);
        grabOrderMoreView = null;
        tripAllView.setOnClickListener(null);
        tripAllView = null;
        scanQrcodeView.setOnClickListener(null);
        scanQrcodeView = null;
        qrcodeByCreateOrderView.setOnClickListener(null);
        qrcodeByCreateOrderView = null;
        runningView.setOnClickListener(null);
        runningView = null;
        otherNumMinusView.setOnClickListener(null);
        otherNumMinusView = null;
        otherNumAddView.setOnClickListener(null);
        otherNumAddView = null;
        peopleDialogView.setOnClickListener(null);
        peopleDialogView = null;
        // The two handler-only views are cleared last like the others; together these calls cover
        // every listener the constructor attached, so none stays attached after unbind.
        leftView.setOnClickListener(null);
        leftView = null;
        rightView.setOnClickListener(null);
        rightView = null;
    }
}
