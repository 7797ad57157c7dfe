/*
 * Shows the splash layout, then after 1 s opens the guide on a first run, otherwise login when no
 * login data is stored, otherwise the main screen, and then finishes itself. The delayed launch is
 * removed in onDestroy, so leaving the splash early launches nothing.
 */
package com.evdenix.card.ui;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.evdenix.baselibrary.base.BaseActivity;
import com.evdenix.baselibrary.base.BaseApp;
import com.evdenix.baselibrary.base.Constants;
import com.evdenix.baselibrary.database.UserData;
import com.evdenix.baselibrary.httpBean.login.LoginBean;
import com.evdenix.card.GuideActivity;
import com.evdenix.card.MainActivity;
import com.evdenix.card.R;
import com.evdenix.card.ui.login.LoginActivity;

public class SplashActivity extends BaseActivity {

    private Runnable runnable;

    @Override
    protected void initView() {
        runnable = () -> {
            LoginBean loginBean = UserData.getLoginData();
            // The flag defaults to true, so a device that has never stored it goes to the guide.
            boolean isFirst = SPUtils.getInstance().getBoolean(Constants.IsFirst, true);
            Class activity;
            if (isFirst) activity = GuideActivity.class;
            else {
                if (loginBean == null) activity = LoginActivity.class;
                else activity = MainActivity.class;
            }
            ActivityUtils.startActivity(activity);
            finish();
        };
        // The delay is posted on the app-wide handler, which outlives this activity. That is why
        // onDestroy must remove it.
        BaseApp.getInstance().mHandler.postDelayed(runnable, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BaseApp.getInstance().mHandler.removeCallbacks(runnable);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected boolean isBarWhite() {
        return false;
    }
}
