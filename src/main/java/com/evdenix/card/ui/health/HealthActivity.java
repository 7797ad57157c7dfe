/*
 * Shows a titled screen whose tabs are health pages, chosen by the stored device's capability
 * flags. initView sets the title and a background picked by time of day, then initFragment builds
 * two parallel lists, one of fragments and one of tab titles, in a fixed order: step, sleep, heart
 * rate, oxygen, temperature. A FragmentPagerAdapter serves both lists by position to the
 * ViewPager, and the SlidingTabLayout reads its tabs from that pager.
 */
package com.evdenix.card.ui.health;

import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.evdenix.baselibrary.base.BaseActivity;
import com.evdenix.baselibrary.base.BaseApp;
import com.evdenix.baselibrary.base.BaseFragment;
import com.evdenix.baselibrary.base.Constants;
import com.evdenix.baselibrary.database.UserData;
import com.evdenix.baselibrary.httpBean.device.DeviceBean;
import com.evdenix.baselibrary.view.TitleView;
import com.evdenix.card.R;

import java.util.ArrayList;
import java.util.List;

public class HealthActivity extends BaseActivity {
    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.bg)
    LinearLayout bg;
    @BindView(R.id.tl)
    SlidingTabLayout tl;
    @BindView(R.id.pager)
    ViewPager pager;

    /**
     * Kept index-aligned with mTitles, because the adapter reads both lists at the same position;
     * every fragment added here is followed by its title.
     */
    private ArrayList<BaseFragment> mFragments = new ArrayList<>();
    private List<String> mTitles = new ArrayList<>();
    private MyPagerAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_health;
    }

    @Override
    protected boolean isBarWhite() {
        return false;
    }

    @Override
    protected void initView() {
        title.setStepWhite();
        title.setTitle("健康管理");

        // When TimeUtils.isAm() is true this picks img_health_night, otherwise img_health_day.
        bg.setBackgroundResource(TimeUtils.isAm() ? R.drawable.img_health_night : R.drawable.img_health_day);

        initFragment();
    }

    private void initFragment() {
        DeviceBean bean = UserData.getDeviceData();
        LogUtils.dTag(Constants.Tag, BaseApp.getInstance().mGSon.toJson(bean));
        // A tab is added only when its flag equals exactly 1; any other value skips it. If no flag
        // is 1, the adapter reports zero pages.
        if (bean.support_step == 1) {
            mFragments.add(new StepFragment());
            mTitles.add("步数");
        }
        if (bean.support_sleep == 1) {
            mFragments.add(new SleepFragment());
            mTitles.add("睡眠");
        }

        if (bean.support_heartRate == 1) {
            mFragments.add(new HeartRateFragment());
            mTitles.add("心率");
        }

        if (bean.support_ox == 1) {
            mFragments.add(new OxFragment());
            mTitles.add("血氧");
        }

        if (bean.support_temperature == 1) {
            mFragments.add(new TemperatureFragment());
            mTitles.add("体温");
        }

        // Both lists are complete before the adapter is made. The adapter is set on the pager
        // before tl.setViewPager, because the tab layout builds its tabs from the pager's adapter.
        mAdapter = new MyPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(mAdapter);
        tl.setViewPager(pager);
    }


    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles.get(position);
        }

        /**
         * Returns the instance built in initFragment rather than making a new one.
         */
        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }
}
