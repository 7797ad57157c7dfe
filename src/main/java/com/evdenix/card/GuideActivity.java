/*
 * Shows a three-page swipeable intro, then sends the user to login or to the main screen.
 * initViewPate inflates one page per guide image and hands these views to GuideAdapter, which adds
 * and removes the same view objects in the pager. Each page change calls setDot, which highlights
 * the matching indicator and, on the last page, swaps the indicator row for the start button.
 * Tapping start records that the intro has been seen and picks the next screen from the stored
 * login data.
 */
package com.evdenix.card;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.evdenix.baselibrary.base.BaseActivity;
import com.evdenix.baselibrary.base.Constants;
import com.evdenix.baselibrary.database.UserData;
import com.evdenix.card.ui.login.LoginActivity;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity {
    @BindView(R.id.pager)
    ViewPager pager;
    @BindView(R.id.index1)
    ImageView index1;
    @BindView(R.id.index2)
    ImageView index2;
    @BindView(R.id.index3)
    ImageView index3;
    @BindView(R.id.dot)
    LinearLayout dot;
    @BindView(R.id.start)
    TextView start;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    protected boolean isBarWhite() {
        return false;
    }

    @Override
    protected void initView() {
        initViewPate();

    }

    private void initViewPate() {
        // Pages are built once and kept for the activity's whole life, and the adapter re-attaches
        // these same objects instead of inflating new ones.
        List<View> mList = new ArrayList<>();

        View view1 = View.inflate(this, R.layout.layout_guide_item, null);
        ImageView img = view1.findViewById(R.id.guidePic);
        img.setImageResource(R.drawable.img_guide_1);
        mList.add(view1);

        View view2 = View.inflate(this, R.layout.layout_guide_item, null);
        ImageView img2 = view2.findViewById(R.id.guidePic);
        img2.setImageResource(R.drawable.img_guide_2);
        mList.add(view2);

        View view3 = View.inflate(this, R.layout.layout_guide_item, null);
        ImageView img3 = view3.findViewById(R.id.guidePic);
        img3.setImageResource(R.drawable.img_guide_3);
        mList.add(view3);

        GuideAdapter mAdapter = new GuideAdapter(mList);
        pager.setAdapter(mAdapter);
        // Only onPageSelected matters here, and onPageScrolled is left empty, so the indicators
        // change once a page settles rather than while dragging.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                setDot(i);
            }
        });

        // onPageSelected is not fired for the page shown at first, so the indicators are set for
        // page 0 here.
        setDot(0);
    }

    @OnClick(R.id.start)
    public void onViewClicked() {
        // The third argument false makes SPUtils write with apply rather than commit, so the flag
        // is saved in the background.
        SPUtils.getInstance().put(Constants.IsFirst, false, false);

        // Null login data means there is no stored session, so the user goes to login, otherwise
        // straight to the main screen.
        if (UserData.getLoginData() == null) {
            ActivityUtils.startActivity(LoginActivity.class);
        } else {
            ActivityUtils.startActivity(MainActivity.class);
        }
        // Finishing removes the guide from the back stack, so Back from the next screen does not
        // return to it.
        finish();

    }

    /**
     * id is a page index from 0 to 2, with 2 as the last page. For example, setDot(1) keeps the
     * dots shown, hides start and marks only index2 selected. Any other value leaves all three
     * dots unselected and start hidden.
     */
    private void setDot(int id) {
        dot.setVisibility(id == 2 ? View.GONE : View.VISIBLE);
        start.setVisibility(id == 2 ? View.VISIBLE : View.GONE);

        index1.setImageResource(id == 0 ? R.drawable.shape_guide_index_s : R.drawable.shape_guide_index_d);
        index2.setImageResource(id == 1 ? R.drawable.shape_guide_index_s : R.drawable.shape_guide_index_d);
        index3.setImageResource(id == 2 ? R.drawable.shape_guide_index_s : R.drawable.shape_guide_index_d);

    }

    public class GuideAdapter extends PagerAdapter {
        private List<View> mList;

        public GuideAdapter(List<View> mList) {
            this.mList = mList;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            // An identity check is enough because instantiateItem returns the page view itself as
            // its key.
            return view == o;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // This only detaches the view. It stays in mList and is added back when the pager
            // needs that position again.
            container.removeView(mList.get(position));
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            container.addView(mList.get(position));
            return mList.get(position);
        }

    }
}
