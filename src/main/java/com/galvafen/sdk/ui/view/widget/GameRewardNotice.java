package com.galvafen.sdk.ui.view.widget;

import android.app.Activity;

import com.galvafen.sdk.common.GalvaFenToast;
import com.galvafen.sdk.common.utils.GalvaFenResourceUtils;

/**
 * A long toast telling the player of the reward for the role level reached.
 */
public class GameRewardNotice {

    private static GameRewardNotice instance;

    private GameRewardNotice() {
    }

    public static synchronized GameRewardNotice getInstance() {
        if (instance == null) {
            instance = new GameRewardNotice();
        }
        return instance;
    }

    /**
     * Level 0 (the fallback for an unreadable level) shows nothing.
     */
    public void show(Activity activity, int level) {
        if (activity == null || level <= 0) {
            return;
        }
        String text = activity.getString(GalvaFenResourceUtils.getString(activity, "xy_game_reward_notice"), level);
        GalvaFenToast.showToastLong(activity, text);
    }
}
