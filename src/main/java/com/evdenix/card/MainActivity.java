/*
 * Hosts the two tabs by keeping both fragments attached in one container and switching only their
 * visibility, so each keeps its state between switches. The activity listens on the event bus from
 * initView until onDestroy, and it owns the started ImService, stopping it on logout or when the
 * activity truly finishes.
 */
package com.evdenix.card;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.evdenix.baselibrary.base.BaseActivity;
import com.evdenix.baselibrary.base.Constants;
import com.evdenix.baselibrary.database.UserData;
import com.evdenix.baselibrary.event.EventManager;
import com.evdenix.baselibrary.event.MessageEvent;
import com.evdenix.baselibrary.view.WindowInsetsFrameLayout;
import com.evdenix.card.service.ImService;
import com.evdenix.card.ui.device.BinderActivity;
import com.evdenix.card.ui.home.HomeFragment;
import com.evdenix.card.ui.login.LoginActivity;
import com.evdenix.card.ui.mine.MineFragment;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页：首页和我的两个tab，两个Fragment都加在content里，切换时只显示/隐藏。
 * 启动时开启ImService；退出登录(100)回登录页，没有设备(101)打开BinderActivity。
 */
public class MainActivity extends BaseActivity {

    @BindView(R.id.tl)
    CommonTabLayout tl;
    @BindView(R.id.content)
    WindowInsetsFrameLayout content;

    /**
     * TAGS[i] names fragments[i]; the tags let initFragments find the fragments the
     * FragmentManager restored after recreation.
     */
    private static final String[] TAGS = {"home", "mine"};
    /**
     * Index 0 is home and 1 is mine, the same order as the tabs, because the selected tab position
     * indexes this array directly.
     */
    private final Fragment[] fragments = new Fragment[2];

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected boolean isBarWhite() {
        return false;
    }

    @Override
    protected void initView() {
        // Paired with unRegister in onDestroy; EventManager skips the call if this activity is
        // already registered.
        EventManager.register(this);
        initFragments();
        ArrayList<CustomTabEntity> tabs = new ArrayList<>();
        tabs.add(new TabEntity("首页"));
        tabs.add(new TabEntity("我的"));
        // The tab order here must match the fragments array, since showFragment uses the tab
        // position as the array index.
        tl.setTabData(tabs);
        tl.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                showFragment(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // 服务只被start，不bind
        startService(new Intent(this, ImService.class));
    }

    /**
     * 重建时FragmentManager已恢复了两个Fragment及其显示状态，按tag取回，不再重复添加
     */
    private void initFragments() {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            fragments[i] = manager.findFragmentByTag(TAGS[i]);
            if (fragments[i] == null) {
                fragments[i] = i == 0 ? new HomeFragment() : new MineFragment();
                transaction.add(R.id.content, fragments[i], TAGS[i]);
                // Only fragments created here are hidden, and home never is, so a first start
                // shows home with mine hidden.
                if (i != 0) transaction.hide(fragments[i]);
            }
        }
        // After recreation both fragments are found by tag and nothing is added, so this commits
        // an empty transaction.
        transaction.commit();
    }

    private void showFragment(int position) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (i == position) transaction.show(fragments[i]);
            else transaction.hide(fragments[i]);
        }
        // commitAllowingStateLoss lets a tab switch made after state saving go through instead of
        // throwing; that visibility change may then be lost if the activity is recreated.
        transaction.commitAllowingStateLoss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        if (event.type == Constants.LOGOUT_TYPE) {
            // Login data is cleared and the service stopped before the login screen opens;
            // NEW_TASK with CLEAR_TASK removes every activity in the task, so Back cannot return
            // into the app.
            UserData.clearLoginData();
            stopService(new Intent(this, ImService.class));
            Intent intent = new Intent(this, LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        } else if (event.type == Constants.NO_DEVICE) {
            launcherActivity(BinderActivity.class);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventManager.unRegister(this);
        // isFinishing separates a real exit from a configuration change; on rotation the service
        // keeps running, and the recreated activity's startService reaches the same running
        // service.
        if (isFinishing()) stopService(new Intent(this, ImService.class));
    }

    /**
     * tab只有文字，不显示图标
     */
    private static class TabEntity implements CustomTabEntity {
        private final String title;

        TabEntity(String title) {
            this.title = title;
        }

        @Override
        public String getTabTitle() {
            return title;
        }

        @Override
        public int getTabSelectedIcon() {
            return 0;
        }

        @Override
        public int getTabUnselectedIcon() {
            return 0;
        }
    }
}
