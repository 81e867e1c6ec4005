/*
 * Lets the user pick one of three voice prompt options, stored as an index under a shared
 * preference key. initItems reads the stored index before building the three rows, so that the
 * matching row shows the selected icon. A tap redraws the icons, marks the result as OK and stores
 * the new index. The static helpers read the same key so that other screens can turn the index
 * into a prompt interval or a display name, and start opens this screen for a result.
 */
package com.selvevia.android.callmed.ui.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.evriza.platform.util.PreferenceStore;
import com.selvevia.android.callmed.R;
import com.selvevia.android.callmed.ui.mine.account.ItemActivity;
import com.selvevia.android.callmed.ui.mine.account.ItemBean;

/**
 * 语音提示频率设置页面
 */
public class VoicePromptActivity extends ItemActivity {

    /**
     * Stays 0 until initItems loads the stored value; it is read only by getIconRes while the rows
     * are being built.
     */
    private int selectedIndex = 0;

    @Override
    public void initItems() {
        // Passing the current value as the default keeps index 0, the first option, when nothing
        // has been stored.
        selectedIndex = PreferenceStore.getInstance(this).getInt("key_id", selectedIndex);
        addItems(new ItemBean(true, getString(R.string.voice_prompt_always_notify), getIconRes(0), false),
                new ItemBean(getString(R.string.voice_prompt_best_notify), getIconRes(1), false),
                new ItemBean(getString(R.string.voice_prompt_no_notify), getIconRes(2), false));
    }

    @Override
    public void onItemClick(View v, int position) {
        // The row icons are updated first and then the index is saved; only the icons change here,
        // and selectedIndex is not updated.
        updateSelection(position);
        PreferenceStore.getInstance(this).putInt2("key_id", position);
    }

    private void updateSelection(int position) {
        for (int i = 0; i < items.size(); i++) {
            ItemBean item = items.get(i);
            if (i == position) {
                item.rightRes = R.drawable.aver_address_selected;
            } else {
                item.rightRes = R.drawable.aver_address_unselect;
            }
        }

        refreshFragment();
        // Marks the result as OK on each tap, so an activity that opened this screen with start
        // can react when it returns.
        setResult(Activity.RESULT_OK);
    }

    private int getIconRes(int position) {
        if (selectedIndex == position) {
            return R.drawable.aver_address_selected;
        }
        return R.drawable.aver_address_unselect;
    }

    /**
     * Turns the stored index into milliseconds: 1 gives 60000, 2 gives 180000, and 0 or any
     * unknown value gives 30000.
     */
    public static int getPromptInterval(Context ctx) {
        int index = PreferenceStore.getInstance(ctx).getInt("key_id", 0);
        switch (index) {
            case 1:
                return 60 * 1000;
            case 2:
                return 180 * 1000;
            case 0:
            default:
                return 30 * 1000;
        }
    }

    /**
     * Returns the option label for indexes 0 to 2, and falls back to the first option's label for
     * any other stored value.
     */
    public static String getPromptName(Context ctx) {
        int index = PreferenceStore.getInstance(ctx).getInt("key_id", 0);
        switch (index) {
            case 0:
                return ctx.getResources().getString(R.string.voice_prompt_always_notify);
            case 1:
                return ctx.getResources().getString(R.string.voice_prompt_best_notify);
            case 2:
                return ctx.getResources().getString(R.string.voice_prompt_no_notify);
        }
        return ctx.getResources().getString(R.string.voice_prompt_always_notify);
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, VoicePromptActivity.class);
        // The title extra names this screen, and request code 0 is what the caller receives with
        // RESULT_OK after a selection.
        intent.putExtra("title", activity.getResources().getString(R.string.mine_voice_prompt));
        activity.startActivityForResult(intent, 0);
    }
}
