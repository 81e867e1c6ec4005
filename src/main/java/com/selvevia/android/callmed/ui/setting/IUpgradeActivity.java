/*
 * Walks the signed-in user through a three-step upgrade screen whose state comes from the server.
 * init sets up the step indicators and the rule list, disables the next button, then calls
 * loadUpgradeState, which fills the list and redraws the screen for the returned state: 0 shows
 * the list with a start button, 1 selects the second indicator, 2 shows a success panel, 3 shows a
 * failure panel, and any other value only clears the third indicator. onClick uses the shared step
 * and allowNext fields to choose startUpgrade, resetAfterFailure or restartUpgrade. Each of these
 * changes step on success and redraws the screen, either directly or by reloading the state.
 */
package com.selvevia.android.callmed.ui.setting;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evriza.base.R;
import com.evriza.base.config.H5Url;
import com.evriza.base.constants.GlobalData;
import com.evriza.base.ui.AppThemeActivity;
import com.evriza.base.util.TransferComponet;
import com.evriza.network.callback.ResultBean;
import com.evriza.platform.util.ResourceUtils;
import com.evriza.platform.util.ToastUtils2;
import com.selvevia.android.callmed.data.api.beans.UpgradeStateBean;
import com.selvevia.android.callmed.data.repository.DriverApi;
import com.selvevia.android.callmed.util.CallmeUtils;
import app.net.callback.ResultCallback;

import java.util.ArrayList;
import java.util.List;

public class IUpgradeActivity extends AppThemeActivity {
    @BindView(R.id.step_1_tv)
    TextView mStepOneTv;
    @BindView(R.id.step_2_tv)
    TextView mStepTwoTv;
    @BindView(R.id.step_3_tv)
    TextView mStepThreeTv;
    @BindView(R.id.question_tv)
    TextView mQuestionTv;
    @BindView(R.id.next_tv)
    TextView mNextTv;
    @BindView(R.id.upgrade_lv)
    ListView mUpgradeLv;
    @BindView(R.id.icon_iv)
    ImageView mIconIv;
    @BindView(R.id.result_tv)
    TextView mResultTv;
    @BindView(R.id.success_rl)
    RelativeLayout mSuccessRl;
    /**
     * The adapter keeps the same dataList object, so loadUpgradeState clears and refills that list
     * in place and then notifies the adapter instead of replacing it.
     */
    private RuleAdapter adapter;
    private List<UpgradeStateBean.DataBean> dataList = new ArrayList<>();
    /**
     * Holds the three indicators in order, so selectStep can mark one of them and relabel them "1"
     * to "3" by index.
     */
    private TextView[] stepViews = new TextView[3];
    /**
     * Mirrors the server state after each load, but startUpgrade also increments it locally;
     * onClick reads it to pick the action, and step 2 has no next-button action because that
     * button is hidden in that state.
     */
    private int step = 0;
    /**
     * Turns false only when startUpgrade fails at step 1, so the next click calls
     * resetAfterFailure instead of submitting; the success paths that set it back to true restore
     * normal submission.
     */
    private boolean allowNext = true;

    private void init() {
        setTitle(R.string.title_upgrade);
        stepViews[0] = mStepOneTv;
        stepViews[1] = mStepTwoTv;
        stepViews[2] = mStepThreeTv;
        adapter = new RuleAdapter(this, dataList);
        mUpgradeLv.setAdapter(adapter);
        mStepOneTv.setSelected(true);
        // The button stays disabled with the disabled-look background until loadUpgradeState
        // succeeds with flag set; if no user is signed in the load is skipped and the button stays
        // disabled.
        mNextTv.setEnabled(false);
        mNextTv.setBackgroundResource(R.drawable.bg_rect_color_enable);
        // Fills the help text with the service number from CallmeUtils.
        mQuestionTv.setText(ResourceUtils.getFormattedString(R.string.upgrade_question, CallmeUtils.getServiceNo()));
        loadUpgradeState();
    }

    @OnClick({R.id.msg_tv, R.id.next_tv})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.msg_tv) {
            String url = H5Url.UP_AND_DOWN_GRADE_RULE;
            TransferComponet.transferBrowser(ResourceUtils.getString(R.string.upgrade_rule), url);
        } else if (id == R.id.next_tv) {
            // At step 0 a click submits. At step 1 it submits again unless the last submit failed,
            // in which case it resets instead. At step 3 it resubmits through restartUpgrade.
            if (step == 0) {
                startUpgrade();
            } else if (step == 1) {
                if (allowNext)
                    startUpgrade();
                else
                    resetAfterFailure();
            } else if (step == 3)
                restartUpgrade();
        }
    }

    /**
     * 开始升级，成功后进入下一步
     */
    private void startUpgrade() {
        // Success needs only a non-null result; step goes up by one and the second indicator is
        // selected before the branch below runs.
        DriverApi.getDriverLicense(mContext, GlobalData.getUserId(), new ResultCallback<ResultBean>() {
            @Override
            public void onSuccess(ResultBean result) {
                if (result != null) {
                    // For example, from step 0 step becomes 1 and loadUpgradeState runs, and its
                    // reply then overwrites step with the server value; from step 1 step becomes 2
                    // and the success panel is shown locally without a reload.
                    step++;
                    selectStep(mStepTwoTv);
                    if (step < 2) {
                        loadUpgradeState();
                    } else if (step == 2) {
                        allowNext = true;
                        mIconIv.setImageResource(R.mipmap.yes);
                        mUpgradeLv.setVisibility(View.GONE);
                        mSuccessRl.setVisibility(View.VISIBLE);
                        mQuestionTv.setVisibility(View.INVISIBLE);
                        mNextTv.setVisibility(View.GONE);
                        mStepTwoTv.setSelected(false);
                        mStepThreeTv.setSelected(true);
                    }
                } else {
                    ToastUtils2.showShortRes(getBaseContext(), R.string.operation_failed);
                }
            }

            @Override
            public void onFailure(int errCode, String msg) {
                // Shows the server message only when it is non-empty. At step 0 nothing else
                // changes; at step 1 the button turns into a resubmit button and allowNext goes
                // false, so the next click resets.
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtils2.showText(getBaseContext(), msg);
                }
                if (step == 1) {
                    mNextTv.setText(R.string.resubmit);
                    mNextTv.setBackgroundResource(R.drawable.bg_rect_color_blue);
                    allowNext = false;
                }
            }
        });
    }

    /**
     * 再次提交，成功后回到第一步并刷新状态
     */
    private void restartUpgrade() {
        // On success loadUpgradeState runs last, so its reply can override the local step 0 and
        // the button look set just before it.
        DriverApi.getDriverInfo(mContext, GlobalData.getUserId(), new ResultCallback<ResultBean>() {
            @Override
            public void onSuccess(ResultBean result) {
                if (result != null) {
                    step = 0;
                    mSuccessRl.setVisibility(View.GONE);
                    mNextTv.setBackgroundResource(R.drawable.bg_rect_color_blue);
                    mNextTv.setText(R.string.start_upgrade);
                    selectStep(mStepOneTv);
                    loadUpgradeState();
                } else {
                    ToastUtils2.showShortRes(getBaseContext(), R.string.operation_failed);
                }
            }

            @Override
            public void onFailure(int errCode, String msg) {
                // Falls back to the generic failure toast when the server sends no message.
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtils2.showText(getBaseContext(), msg);
                } else {
                    ToastUtils2.showShortRes(getBaseContext(), R.string.operation_failed);
                }
            }
        });
    }

    /**
     * 升级失败后重置状态
     */
    private void resetAfterFailure() {
        // Unlike restartUpgrade, success here does not reload the state: it resets step,
        // allowNext, the start button and the help text locally, and leaves the rule list as it
        // was.
        DriverApi.getDriverCertStatus(mContext, GlobalData.getUserId(), new ResultCallback<ResultBean>() {
            @Override
            public void onSuccess(ResultBean result) {
                if (result != null) {
                    step = 0;
                    mSuccessRl.setVisibility(View.GONE);
                    mNextTv.setBackgroundResource(R.drawable.bg_rect_color_blue);
                    mNextTv.setText(R.string.start_upgrade);
                    mQuestionTv.setVisibility(View.VISIBLE);
                    allowNext = true;
                    selectStep(mStepOneTv);
                } else {
                    ToastUtils2.showShortRes(getBaseContext(), R.string.operation_failed);
                }
            }

            @Override
            public void onFailure(int errCode, String msg) {
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtils2.showText(getBaseContext(), msg);
                } else {
                    ToastUtils2.showShortRes(getBaseContext(), R.string.operation_failed);
                }
            }
        });
    }

    private void loadUpgradeState() {
        // Without a signed-in user no request is made and the screen keeps its current look.
        if (GlobalData.getUser() == null) {
            return;
        }
        DriverApi.getUpgradeState(mContext, GlobalData.getUserId(), new ResultCallback<ResultBean<UpgradeStateBean>>() {
            @Override
            public void onSuccess(ResultBean<UpgradeStateBean> result) {
                if (result != null) {
                    UpgradeStateBean upgradeState = result.data;
                    // The list is cleared before it is refilled, so a reply with null data leaves
                    // it empty instead of showing the previous rules.
                    dataList.clear();
                    if (upgradeState.data != null) {
                        dataList.addAll(upgradeState.data);
                    }
                    adapter.notifyDataSetChanged();
                    // step takes the server value here, replacing any local increment.
                    step = upgradeState.state;
                    if (step == 0) {
                        mSuccessRl.setVisibility(View.GONE);
                        mNextTv.setText(R.string.start_upgrade);
                        mNextTv.setBackgroundResource(R.drawable.bg_rect_color_blue);
                        mUpgradeLv.setVisibility(View.VISIBLE);
                        // Step 0 also restores the third indicator's circle background, which step
                        // 3 and unknown states replace with an image.
                        mStepThreeTv.setBackgroundResource(R.drawable.bg_circle_step_unselect);
                        selectStep(mStepOneTv);
                    } else if (step == 1) {
                        mNextTv.setBackgroundResource(R.drawable.bg_rect_color_enable);
                        mUpgradeLv.setVisibility(View.VISIBLE);
                        selectStep(mStepTwoTv);
                    } else if (step == 2) {
                        mUpgradeLv.setVisibility(View.GONE);
                        mIconIv.setImageResource(R.mipmap.yes);
                        mUpgradeLv.setVisibility(View.GONE);
                        mResultTv.setText(getString(R.string.upgrade_success));
                        mSuccessRl.setVisibility(View.VISIBLE);
                        mQuestionTv.setVisibility(View.INVISIBLE);
                        mNextTv.setVisibility(View.GONE);
                        mStepTwoTv.setSelected(false);
                        mStepThreeTv.setSelected(true);
                        selectStep(mStepThreeTv);
                    } else if (step == 3) {
                        // The failed state replaces the third indicator's background with an image
                        // and clears its number; any later selectStep call writes "3" back into
                        // it.
                        mStepThreeTv.setBackgroundResource(R.mipmap.two_no);
                        mStepThreeTv.setText("");
                        mStepOneTv.setSelected(false);
                        mStepTwoTv.setSelected(false);
                        mUpgradeLv.setVisibility(View.GONE);
                        mSuccessRl.setVisibility(View.VISIBLE);
                        mIconIv.setImageResource(R.mipmap.close);
                        mResultTv.setText(getString(R.string.upgrade_fail));
                        mQuestionTv.setVisibility(View.INVISIBLE);
                        mNextTv.setVisibility(View.VISIBLE);
                        // For example, waitDay 0 gives an enabled resubmit button, while waitDay 5
                        // shows upgrade_fail_tip, then 5, then upgrade_fail_tip2 on a disabled
                        // button.
                        if (upgradeState.waitDay == 0) {
                            mNextTv.setText(R.string.resubmit);
                            mNextTv.setEnabled(true);
                            mNextTv.setBackgroundResource(R.drawable.bg_rect_color_blue);
                        } else {
                            String waitText = ResourceUtils.getString(R.string.upgrade_fail_tip) + upgradeState.waitDay + ResourceUtils.getString(R.string.upgrade_fail_tip2);
                            mNextTv.setText(waitText);
                            mNextTv.setEnabled(false);
                            mNextTv.setBackgroundResource(R.drawable.bg_rect_color_enable);
                        }
                    } else {
                        mStepThreeTv.setBackgroundResource(R.mipmap.two_no);
                        mStepThreeTv.setText("");
                    }
                    // Runs after every state branch, so flag decides the button's final enabled
                    // state and background, overriding what the branch set, including the step 3
                    // wait-day choice.
                    if (upgradeState.flag) {
                        mNextTv.setBackgroundResource(R.drawable.bg_rect_color_blue);
                        mNextTv.setEnabled(true);
                    } else {
                        mNextTv.setBackgroundResource(R.drawable.bg_rect_color_enable);
                        mNextTv.setEnabled(false);
                    }
                } else {
                    ToastUtils2.showShortRes(getBaseContext(), R.string.operation_failed);
                }
            }

            @Override
            public void onFailure(int errCode, String msg) {
                // Any request failure shows only the generic toast and leaves the screen
                // unchanged.
                ToastUtils2.showShortRes(getBaseContext(), R.string.operation_failed);
            }
        });
    }

    /**
     * Selects only the given indicator and deselects the others, and a view not in stepViews
     * deselects all three. Every call also relabels them "1", "2", "3", which undoes the empty
     * text set for state 3.
     */
    private void selectStep(View view) {
        for (int i = 0; i < stepViews.length; i++) {
            if (stepViews[i] == view) {
                stepViews[i].setSelected(true);
            } else {
                stepViews[i].setSelected(false);
            }
            stepViews[i].setText(String.valueOf(i + 1));
        }
    }

    @Override
    public View getContentView() {
        return inflate(R.layout.activity_up_down_grade);
    }

    /**
     * init needs the views of the layout returned by getContentView, so it is called once that
     * content has been added.
     */
    @Override
    public void onContentAdded() {
        init();
    }
}
