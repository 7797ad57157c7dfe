/*
 * Displays one leave request passed in through the launching Intent. startActivity packs the
 * record as a Parcelable extra under DUTYBEANEXT, and initView reads it back. initData then fills
 * every view from it, including a duration in hours computed from the start and end strings.
 * Tapping the attached picture opens it in PreviewPictureActivity.
 */
package com.evdenix.card.ui.leave;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.evdenix.baselibrary.base.BaseActivity;
import com.evdenix.baselibrary.httpBean.leave.DutygetBean;
import com.evdenix.baselibrary.utils.GlideManager;
import com.evdenix.baselibrary.view.TitleView;
import com.evdenix.card.R;

import java.text.SimpleDateFormat;

public class LeaveDetailsActivity extends BaseActivity {


    /**
     * Extra key shared by startActivity and initView; both must use the same value.
     */
    public static  String DUTYBEANEXT = "DUTYBEANEXT";
    @BindView(R.id.title) TitleView title;
    @BindView(R.id.name) TextView name;
    @BindView(R.id.time) TextView time;
    @BindView(R.id.type) TextView type;
    @BindView(R.id.state) TextView state;
    @BindView(R.id.applyTime) TextView applyTime;
    @BindView(R.id.leaveContent) TextView leaveContent;
    @BindView(R.id.pic) ImageView pic;
    @BindView(R.id.leaveTime) TextView leaveTime;
    @BindView(R.id.picStr) TextView picStr;
    @BindView(R.id.leaveStart) TextView leaveStart;
    @BindView(R.id.leaveEnd) TextView leaveEnd;





    private DutygetBean.DutysListBean dutysListBean;

    public static void startActivity(Context context, DutygetBean.DutysListBean dutysListBean){
        Intent intent = new Intent(context,LeaveDetailsActivity.class);
        intent.putExtra(DUTYBEANEXT,dutysListBean);
        context.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_leave_details;
    }

    @Override
    protected void initView() {
        title.setWhiteStyle(false);
        title.setTitle("请假详情");
        // initData uses the bean without a null check, so the activity must be started with this
        // extra, as startActivity does.
        dutysListBean = getIntent().getParcelableExtra(DUTYBEANEXT);
        initData();

    }

    private void initData(){
        name.setText(dutysListBean.name);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // Parses both strings with the pattern yyyy-MM-dd HH:mm and returns end minus start in
        // whole hours, truncated. For example, 08:00 to 17:30 on the same day gives 9.
        long gap = TimeUtils.getTimeSpan( dutysListBean.endtime,dutysListBean.starttime,format,TimeConstants.HOUR);
        leaveTime.setText(gap+"小时");
        // Record timestamps are in seconds and are turned into milliseconds for formatting.
        time.setText(TimeUtils.millis2String(dutysListBean.timestamp*1000L));
        type.setText(LeaveType.dutyType(dutysListBean.type));
        state.setText(LeaveType.statusType(dutysListBean.status));
        state.setTextColor(getResources().getColor(LeaveType.statusColor(dutysListBean.status)));
        applyTime.setText(TimeUtils.millis2String(dutysListBean.update_timestamp*1000L));
        // The update time is hidden while status is "0". status is a string, so this is a text
        // comparison.
        applyTime.setVisibility(TextUtils.equals(dutysListBean.status,"0") ? View.GONE : View.VISIBLE);
        leaveContent.setText(dutysListBean.content);
        leaveStart.setText(dutysListBean.starttime);
        leaveEnd.setText(dutysListBean.endtime);
        // Without an image URL, the picture label is hidden and no load is started. The corner
        // radius is 5 dp converted to pixels.
        picStr.setVisibility(TextUtils.isEmpty(dutysListBean.imageurl) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(dutysListBean.imageurl))
            GlideManager.getInstance().loadRoundImg(this, dutysListBean.imageurl, ConvertUtils.dp2px(5),pic);
    }
    @Override
    protected boolean isBarWhite() {
        return false;
    }


    @OnClick(R.id.pic)
    public void onViewClicked() {
        PreviewPictureActivity.launcherActivity(this,dutysListBean.imageurl);
    }
}
