/*
 * Adapts ranking rows for a pull-to-refresh swipe list, showing for each LevelGradeBean a name,
 * ranking, grade and optional score. createContentItem inflates a row, and initHolder wraps that
 * row's views in a ViewHolder through bindViews. setViewContent casts the holder and item and
 * fills them in bindItem. The adapter's showScore flag decides whether the score view shows for
 * each row bound after it is set. The class is abstract, so a subclass must supply whatever the
 * base adapter still leaves open.
 */
package com.selvevia.android.callmed.ui.mine.statistics.ranking;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evriza.base.constants.GlobalData;
import com.evriza.base.pullrefresh.CallmeRAbsSwipeAdapter;
import com.evriza.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.selvevia.android.callmed.R;
import com.selvevia.android.callmed.data.api.beans.LevelGradeBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class RankingAdapter extends CallmeRAbsSwipeAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    public RankingAdapter(Context context, PullToRefreshSwipeListView listView) {
        super(context, listView);
    }

    /**
     * Keeps the five row views found once by bindViews, so binding a row does not search the view
     * tree again.
     */
    class ViewHolder {
        public TextView nameView;
        public TextView rankingView;
        public TextView scoreView;
        public TextView gradeView;
        public View selfMarkView;
    }

    /**
     * All five ids must exist in the row layout; a missing one leaves that holder field null, and
     * bindItem would then fail on it.
     */
    public RankingAdapter.ViewHolder bindViews(View convertView) {
        if (PatchProxy.isSupport(new Object[]{convertView}, this, changeQuickRedirect, false, 8003, new Class[]{View.class}, ViewHolder.class)) {
            return (ViewHolder) PatchProxy.accessDispatch(new Object[]{convertView}, this, changeQuickRedirect, false, 8003, new Class[]{View.class}, ViewHolder.class);
        }
        ViewHolder holder = new ViewHolder();
        TextView tvName = (TextView) convertView.findViewById(R.id.tv_name);
        TextView tvRanking = (TextView) convertView.findViewById(R.id.tv_ranking);
        TextView tvGrade = (TextView) convertView.findViewById(R.id.tv_grade);
        TextView tvScore = (TextView) convertView.findViewById(R.id.tv_score);
        View selfMark = convertView.findViewById(R.id.tv_self_mark);
        holder.nameView = tvName;
        holder.rankingView = tvRanking;
        holder.gradeView = tvGrade;
        holder.scoreView = tvScore;
        holder.selfMarkView = selfMark;
        return holder;
    }

    /**
     * False by default, so scores stay hidden until setShowScore(true) is called; the setter does
     * not refresh rows that are already bound.
     */
    private boolean showScore = false;

    public void setShowScore(boolean showScore) {
        this.showScore = showScore;
    }

    public void bindItem(ViewHolder holder, LevelGradeBean item, int pos) {
        if (PatchProxy.isSupport(new Object[]{holder, item, new Integer(pos)}, this, changeQuickRedirect, false, 8001, new Class[]{ViewHolder.class, LevelGradeBean.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder, item, new Integer(pos)}, this, changeQuickRedirect, false, 8001, new Class[]{ViewHolder.class, LevelGradeBean.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // A row for the signed-in user shows their real name instead of the id, and the self mark
        // appears only when that row is at position 0.
        if (TextUtils.equals(item.driverId, GlobalData.getUser().id)) {
            holder.nameView.setText(GlobalData.getUser().realName);
            if (pos == 0) {
                holder.selfMarkView.setVisibility(View.VISIBLE);
            } else {
                holder.selfMarkView.setVisibility(View.GONE);
            }
        } else {
            // Each branch sets the mark's visibility explicitly, so the outcome never depends on
            // what the row view showed before.
            holder.selfMarkView.setVisibility(View.GONE);
            holder.nameView.setText(item.driverId);
        }
        holder.rankingView.setText(item.ranking);
        holder.gradeView.setText(item.grade);
        if (showScore) {
            holder.scoreView.setVisibility(View.VISIBLE);
            holder.scoreView.setText(item.score);
        } else {
            holder.scoreView.setVisibility(View.GONE);
        }
    }

    @Override
    public View createContentItem(int i) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 8002, new Class[]{Integer.TYPE}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 8002, new Class[]{Integer.TYPE}, View.class);
        }
        // Inflated without a parent. The position i is not used, so every row gets the same
        // layout.
        View item = LayoutInflater.from(mContext).inflate(R.layout.item_horizontal_layout, null);
        return item;
    }

    @Override
    public Object initHolder(View itemView) {
        if (PatchProxy.isSupport(new Object[]{itemView}, this, changeQuickRedirect, false, 8004, new Class[]{View.class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{itemView}, this, changeQuickRedirect, false, 8004, new Class[]{View.class}, Object.class);
        }
        return bindViews(itemView);
    }

    @Override
    public void setViewContent(Object holder, Object item, int pos) {
        if (PatchProxy.isSupport(new Object[]{holder, item, new Integer(pos)}, this, changeQuickRedirect, false, 8005, new Class[]{Object.class, Object.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder, item, new Integer(pos)}, this, changeQuickRedirect, false, 8005, new Class[]{Object.class, Object.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // The casts assume the holder came from initHolder and the item is a LevelGradeBean; any
        // other type throws ClassCastException.
        bindItem((ViewHolder) holder, (LevelGradeBean) item, pos);
    }
}
