/*
 * Shows one or more images in a swipeable pager. Both launcherActivity overloads put a list of
 * image strings and a start index into the Intent, and initData reads them back and feeds them to
 * a MyImageAdapter inside the PhotoViewPager. The pager opens on the given index, and a page
 * listener keeps currentPosition in step with the page the user swipes to. The download icon is
 * tied to onViewClicked.
 */
package com.evdenix.card.ui.leave;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.evdenix.baselibrary.adapter.MyImageAdapter;
import com.evdenix.baselibrary.adapter.PhotoViewPager;
import com.evdenix.baselibrary.base.BaseActivity;
import com.evdenix.baselibrary.view.TitleView;
import com.evdenix.card.R;

import java.util.ArrayList;
import java.util.List;

public class PreviewPictureActivity extends BaseActivity {


    /**
     * 图片展示界面UI
     */

    private static final String EXTRA_IMG_LIST = "imgList";
    /**
     * These extra keys are shared by launcherActivity and initData, so both sides must use the
     * same constants.
     */
    private static final String EXTRA_IMG_INDEX = "index";
    @BindView(R.id.vp_view)
    PhotoViewPager vpView;
    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.iv_download)
    ImageView ivDownload;
    private MyImageAdapter adapter;
    private List<String> mImgList;
    private int currentPosition;

    public static void launcherActivity(Context context, String imgUrl) {
        ArrayList<String> imgList = new ArrayList<String>();
        imgList.add(imgUrl);
        // A single image is wrapped in a one-item list and shown at index 0.
        launcherActivity(context, 0, imgList);
    }

    public static void launcherActivity(Context context, int index, ArrayList<String> imgList) {
        Intent intent = new Intent(context, PreviewPictureActivity.class);
        intent.putStringArrayListExtra(EXTRA_IMG_LIST, imgList);
        intent.putExtra(EXTRA_IMG_INDEX, index);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_preview_picture;
    }

    @Override
    protected boolean isBarWhite() {
        return false;
    }

    @Override
    protected void initView() {
        title.setWhiteStyle(false);
        title.setBackwhite();
        initData();
    }

    private void initData() {
        mImgList = getIntent().getStringArrayListExtra(EXTRA_IMG_LIST);
        // An absent or empty image list finishes the activity.
        if (mImgList == null || mImgList.size() == 0) {
            finish();
        }
        // With no index extra the pager starts at page 0.
        currentPosition = getIntent().getIntExtra(EXTRA_IMG_INDEX, 0);
        adapter = new MyImageAdapter(mImgList, this);
        vpView.setAdapter(adapter);
        // Passing false jumps straight to the start page without a scroll animation.
        vpView.setCurrentItem(currentPosition, false);
        vpView.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                currentPosition = position;
            }
        });
    }

    @OnClick(R.id.iv_download)
    public void onViewClicked() {

    }
}
