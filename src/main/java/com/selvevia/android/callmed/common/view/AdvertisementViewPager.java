/*
 * Auto-advances the pager on a timer. startCirculate posts a delayed message 0 to an inner
 * Handler, and each handled message moves one page forward and posts the next one, so the loop
 * runs until stopCirculate removes the pending message or circulate turns false. Touch events
 * pause and restart the timer by action code. The playing, circulate and interval fields are
 * shared by the handler, the touch path and the start and stop calls.
 */
package com.selvevia.android.callmed.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class AdvertisementViewPager extends  ViewPager{
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * True from a successful startCirculate until stopCirculate; it blocks a second start and
     * decides whether the end of a touch restarts the timer.
     */
    private boolean playing;
    /**
     * Master switch, true by default; when false, touches are ignored, startCirculate does nothing
     * and the handler stops reposting at its next tick.
     */
    private boolean circulate;
    /**
     * Delay in milliseconds between page moves, stored by startCirculate and reused by every
     * repost.
     */
    private long interval;

    @SuppressLint ("HandlerLeak")
    private Handler handler = new Handler(){
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 4534, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            // Each tick moves on and then reposts itself; an empty adapter keeps reposting without
            // moving.
            if(msg.what == 0 && circulate){
                int count = getCurrentItem() + 1;
                if(getAdapter().getCount() == 0){
                    // No pages yet; the next tick tries again.
                }else if(count >= getAdapter().getCount()){
                    // Past the last page the index wraps without animation: with 5 pages and page
                    // 4 showing, count is 5 and 5 % 5 jumps to page 0.
                    setCurrentItem(count % getAdapter().getCount(),false);
                }else {
                    setCurrentItem(count);
                }
                sendEmptyMessageDelayed(0,interval);
            }
        }
    };

    public AdvertisementViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.playing = false;
        this.circulate = true;
    }

    /**
     * Drops queued messages with this what code; the class only ever uses 0.
     */
    private void cancelMessages(int what) {
        if (PatchProxy.proxy(new Object[]{new Integer(what)}, this, changeQuickRedirect, false, 4533, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (handler.hasMessages(what)) {
            handler.removeMessages(what);
        }
    }

    public void stopCirculate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4532, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.playing = false;
        cancelMessages(0);
    }

    public boolean dispatchTouchEvent(MotionEvent ev) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 4530, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Action 0 cancels the pending tick; actions 1 and 3 cancel it and, while playing,
        // schedule a new one a full interval later, so the timer restarts after the gesture. Every
        // event still reaches the normal ViewPager handling below.
        if (this.circulate) {
            switch (ev.getAction()) {
                case 3:
                case 1:
                    if (this.playing) {
                        cancelMessages(0);
                        this.handler.sendEmptyMessageDelayed(0, this.interval);
                    }
                    break;
                case 0:
                    cancelMessages(0);
                    break;
            }

        }
        return super.dispatchTouchEvent(ev);
    }

    public void setAdapter(PagerAdapter adapter) {
        if (PatchProxy.proxy(new Object[]{adapter}, this, changeQuickRedirect, false, 4529, new Class[]{PagerAdapter.class}, Void.TYPE).isSupported) {
            return;
        }
        super.setAdapter(adapter);
    }

    public void startCirculate(long interval) {
        if (PatchProxy.proxy(new Object[]{new Long(interval)}, this, changeQuickRedirect, false, 4531, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Starts only once: a second call while playing is ignored even with a new interval, and
        // nothing starts while circulate is false.
        if ((!this.playing) && (this.circulate)) {
            this.playing = true;
            this.interval = interval;
            this.handler.sendEmptyMessageDelayed(0, interval);
        }
    }

    /**
     * Leaves playing and any pending message unchanged; after setCirculate(false) the loop ends at
     * its next tick but playing stays true, so startCirculate stays ignored until stopCirculate.
     */
    public void setCirculate(boolean circulate) {
        this.circulate = circulate;
    }
}
