/*
 * Fills the fragment's date and fortune texts from a DayFortune that WeatherThread posts with what
 * 1. Other what values, including the -1 failure, change nothing. The score appears only for a
 * logged-in user with a non-zero profile id; otherwise a login prompt takes its place.
 */
package org.lorrilia.ui;

import android.os.Handler;
import android.os.Message;

import org.lorrilia.model.DayFortune;

final class WeatherResultHandler extends Handler {
    final RightMenuFragment fragment;

    WeatherResultHandler(RightMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // Any exception, such as one from a null obj, is dropped; texts set before it stay set.
        try {
            if (msg.what == 1) {
                DayFortune dayFortune = (DayFortune) msg.obj;
                fragment.solarDateText.setText(String.format("公历日期：%s", dayFortune.getSolarDate()));
                fragment.lunarDateText.setText(String.format("农历日期：%s", dayFortune.getLunarDate()));
                fragment.ganzhiText.setText(String.format("干支：%s",dayFortune.getGanZhi()));
                // Both login state and a non-zero profile id are required, so a logged-in user
                // with id 0 still sees the prompt.
                if (fragment.appContext.isLoggedIn() && fragment.appContext.getProfileId() != 0) {
                    fragment.scoreText.setText(String.format("今天运气分数：%s分", dayFortune
                            .getTotalScore()));
                } else {
                    fragment.scoreText.setText(String.format("今天运气分数：%s", "登录后可查看今天运气"));
                }
            }
        } catch (Exception e) {
            // ignored
        }
    }
}
