/*
 * Shows the current user's star rating. It displays an average with a row of partly filled stars,
 * a second level value, and an order count and a bar for each of the five star levels.
 * onContentAdded sets the title and right text, draws five fixed star rows holding 1 to 5 stars,
 * then calls loadStarLevel. loadStarLevel requests level data through DriverStatsRepository and
 * fills the views when the answer arrives. fillStars is shared by both paths, and tapping the
 * right-hand text opens the rating rules page in a browser.
 */
package com.selvevia.android.callmed.ui.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import app.net.callback.ResultCallback;

import com.evriza.base.R;
import com.evriza.base.config.H5Url;
import com.evriza.base.constants.GlobalData;
import com.evriza.base.data.api.bean.UserInfoBean;
import com.evriza.base.ui.AppThemeActivity;
import com.evriza.base.util.TransferComponet;
import com.evriza.network.callback.ResultBean;
import com.selvevia.android.callmed.data.api.beans.LevelInfoBean;
import com.selvevia.android.callmed.data.repository.DriverStatsRepository;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ServeStarEvaluateActivity extends AppThemeActivity {
    /**
     * Patch hook: when a loaded patch reports isSupported, the patch's result replaces the
     * method's own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Views are bound by raw resource ids. layoutRatingBar holds the average row and
     * layoutRatingBar01 to 05 the fixed rows, and fillStars casts their children to RatingBar.
     */
    @BindView(2131296956)
    LinearLayout layoutRatingBar;
    @BindView(2131296957)
    LinearLayout layoutRatingBar01;
    @BindView(2131296958)
    LinearLayout layoutRatingBar02;
    @BindView(2131296959)
    LinearLayout layoutRatingBar03;
    @BindView(2131296960)
    LinearLayout layoutRatingBar04;
    @BindView(2131296961)
    LinearLayout layoutRatingBar05;
    @BindView(2131297263)
    ProgressBar progressBar01;
    @BindView(2131297264)
    ProgressBar progressBar02;
    @BindView(2131297265)
    ProgressBar progressBar03;
    @BindView(2131297266)
    ProgressBar progressBar04;
    @BindView(2131297267)
    ProgressBar progressBar05;
    @BindView(2131297539)
    TextView textOrder01;
    @BindView(2131297540)
    TextView textOrder02;
    @BindView(2131297541)
    TextView textOrder03;
    @BindView(2131297542)
    TextView textOrder04;
    @BindView(2131297543)
    TextView textOrder05;
    @BindView(2131297547)
    TextView textStarMsg;
    @BindView(2131297548)
    TextView textStarNum;
    @BindView(2131297551)
    TextView textStarPingJunNum;

    // Fills whole stars up to the integer part, then the next star by the fraction (capped at five).
    private void fillStars(LinearLayout linearLayout, float rating) {
        if (!PatchProxy.proxy(new Object[]{linearLayout, new Float(rating)}, this, changeQuickRedirect, false, 6667, new Class[]{LinearLayout.class, Float.TYPE}, Void.TYPE).isSupported) {
            if (rating > 5.0f) {
                rating = 5.0f;
            }
            // Example: 3.6 gives fullStars = 3, so stars 0 to 2 get 1.0 and star 3 gets about 0.6.
            int fullStars = (int) rating;
            // Each child at an index below fullStars must be a RatingBar; a child of any other
            // type fails the cast with ClassCastException.
            for (int i = 0; i < fullStars; i++) {
                ((RatingBar) linearLayout.getChildAt(i)).setRating(1.0f);
            }
            // At exactly 5 every star is already full and there is no sixth child. Stars after
            // index fullStars keep whatever rating they had before.
            if (fullStars != 5) {
                ((RatingBar) linearLayout.getChildAt(fullStars)).setRating(rating - ((float) fullStars));
            }
        }
    }

    private void loadStarLevel() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6666, new Class[0], Void.TYPE).isSupported) {
            UserInfoBean user = GlobalData.getUser();
            // With no user set, nothing is requested and the views keep their layout defaults plus
            // the fixed rows.
            if (user != null) {
                // The anonymous callback holds a reference to this activity and updates its fields
                // from inside the callback.
                DriverStatsRepository.fetchLevelInfo(this, user.id, new ResultCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onPreStart() {
                        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6670, new Class[0], Void.TYPE).isSupported) {
                            // The progress dialog is shown before the request starts.
                            ServeStarEvaluateActivity.this.showProgressDialog(true);
                        }
                    }

                    // A failure leaves all rating views unchanged.
                    @Override
                    public void onFailure(int code, String message) {
                    }

                    @Override
                    public void onSuccess(Object result) {
                        if (!PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 6672, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            // The untyped callback casts the result to ResultBean and passes it to
                            // the typed overload below; a result of any other type fails the cast.
                            onSuccess((ResultBean) result);
                        }
                    }

                    public void onSuccess(ResultBean<LevelInfoBean> resultBean) {
                        // A null bean or null data skips every update.
                        if (!PatchProxy.proxy(new Object[]{resultBean}, this, changeQuickRedirect, false, 6671, new Class[]{ResultBean.class}, Void.TYPE).isSupported && resultBean != null && resultBean.data != null) {
                            LevelInfoBean levelInfoBean = resultBean.data;
                            ServeStarEvaluateActivity.this.textStarMsg.setText(levelInfoBean.contentText);
                            // avglevel is shown as text and also drawn as stars. For example, 4.5
                            // shows "4.5" and fills four stars, with the fifth at half.
                            ServeStarEvaluateActivity.this.textStarNum.setText(String.valueOf(levelInfoBean.avglevel));
                            ServeStarEvaluateActivity.this.fillStars(ServeStarEvaluateActivity.this.layoutRatingBar, levelInfoBean.avglevel);
                            ServeStarEvaluateActivity.this.textStarPingJunNum.setText(String.valueOf(levelInfoBean.goodDriverLevel));
                            // Each level count is shown as text with a fixed suffix appended.
                            ServeStarEvaluateActivity.this.textOrder01.setText(levelInfoBean.level1count + "单");
                            ServeStarEvaluateActivity.this.textOrder02.setText(levelInfoBean.level2count + "单");
                            ServeStarEvaluateActivity.this.textOrder03.setText(levelInfoBean.level3count + "单");
                            ServeStarEvaluateActivity.this.textOrder04.setText(levelInfoBean.level4count + "单");
                            ServeStarEvaluateActivity.this.textOrder05.setText(levelInfoBean.level5count + "单");
                            int level1Count = levelInfoBean.level1count;
                            int level2Count = levelInfoBean.level2count;
                            int level3Count = levelInfoBean.level3count;
                            int level4Count = levelInfoBean.level4count;
                            int level5Count = levelInfoBean.level5count;
                            // totalCount is the sum of the five counts, held as a float so the
                            // divisions below are not integer divisions.
                            float totalCount = (float) (level1Count + level2Count + level3Count + level4Count + level5Count);
                            // Each bar is set to floor(count * 0.1 / total * 100), a tenth of that
                            // level's percentage, so 50 of 100 orders gives a value near 5. When
                            // every count is 0, the float 0/0 is NaN and the int cast of NaN is 0,
                            // so every bar is set to 0.
                            ServeStarEvaluateActivity.this.progressBar01.setProgress((int) Math.floor((((float) level1Count) * 0.1f) / totalCount * 100.0f));
                            ServeStarEvaluateActivity.this.progressBar02.setProgress((int) Math.floor((((float) level2Count) * 0.1f) / totalCount * 100.0f));
                            ServeStarEvaluateActivity.this.progressBar03.setProgress((int) Math.floor((((float) level3Count) * 0.1f) / totalCount * 100.0f));
                            ServeStarEvaluateActivity.this.progressBar04.setProgress((int) Math.floor((((float) level4Count) * 0.1f) / totalCount * 100.0f));
                            ServeStarEvaluateActivity.this.progressBar05.setProgress((int) Math.floor((((float) level5Count) * 0.1f) / totalCount * 100.0f));
                        }
                    }
                });
            }
        }
    }

    @Override
    public View getContentView() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6664, new Class[0], View.class);
        // The layout is inflated from a raw resource id unless a patch supplies the view.
        return proxy.isSupported ? (View) proxy.result : inflate(2131493014);
    }

    @OnClick(2131297330)
    public void onClick(View view) {
        // R here is com.evriza.base.R. Only a tap on right_view opens H5Url.STAR_RULE.
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6668, new Class[]{View.class}, Void.TYPE).isSupported && view.getId() == R.id.right_view) {
            // The browser page title comes from a string resource and the address from
            // H5Url.STAR_RULE.
            TransferComponet.transferBrowser(getString(2131756071), H5Url.STAR_RULE);
        }
    }

    @Override
    public void onContentAdded() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6665, new Class[0], Void.TYPE).isSupported) {
            // The title, the right text and its color come from resources and are set before any
            // data arrives.
            setTitle(2131756068);
            setRightTxt(2131755989);
            this.mRightTv.setTextColor(ContextCompat.getColor(this, 2131100001));
            // The fixed rows show 1 to 5 stars. For 1.0 to 4.0, the star after the last full one
            // is set to 0.0, and for 5.0 all five stars are full.
            fillStars(this.layoutRatingBar01, 1.0f);
            fillStars(this.layoutRatingBar02, 2.0f);
            fillStars(this.layoutRatingBar03, 3.0f);
            fillStars(this.layoutRatingBar04, 4.0f);
            fillStars(this.layoutRatingBar05, 5.0f);
            // loadStarLevel runs last, so the fixed rows are drawn at once while the average row
            // waits for the request to return.
            loadStarLevel();
        }
    }
}
