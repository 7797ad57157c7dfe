/*
 * Lets the user set an automatic power-on and power-off time for the device and switch that
 * schedule on or off. On start it loads the saved schedule from the server into the two time rows
 * and the check box, and keeps the record id for later saves. Tapping a row opens an
 * hour-and-minute picker that is built once; its confirm callback refuses a time less than five
 * minutes from the other row. Both the title-bar save action and the check box send the two times
 * and a status flag to the server. A successful save closes the activity.
 */
package com.evdenix.card.ui.mine;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.evdenix.baselibrary.base.BaseActivity;
import com.evdenix.baselibrary.http.response.GsonResponseHandler;
import com.evdenix.baselibrary.http.response.RawResponseHandler;
import com.evdenix.baselibrary.httpApi.ApiManager;
import com.evdenix.baselibrary.httpBean.device.GetOnofftimeupdateBean;
import com.evdenix.baselibrary.view.MenuView;
import com.evdenix.baselibrary.view.TitleView;
import com.evdenix.card.R;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class SleepActivity extends BaseActivity {

    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.start)
    MenuView start;
    @BindView(R.id.end)
    MenuView end;
    @BindView(R.id.onoff)
    CheckedTextView onoff;
    /**
     * Picker for the power-on time; it is built on the first tap in initStart and reused
     * afterwards.
     */
    private TimePickerView startIime;
    private TimePickerView endTime;
    /**
     * Server id of the schedule record. getTime fills it and every save sends it back; it stays
     * null until the load succeeds.
     */
    private String id;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sleep;
    }

    @Override
    protected boolean isBarWhite() {
        return false;
    }

    @Override
    protected void initView() {
        title.setWhiteStyle(false);
        title.setTitle("休眠时间设置");
        title.setMenuText("保存");
        // Saving keeps the current switch state: 1 when checked, 0 otherwise.
        title.setOnMenuViewListener(() -> setTime(onoff.isChecked() ? 1 : 0));
        getTime();
    }


    @OnClick({R.id.start, R.id.end, R.id.onoff})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.start:
                initStart();
                break;
            case R.id.end:
                initEnd();
                break;
            case R.id.onoff:
                // The check box is not toggled locally. The opposite of its current state is sent,
                // and the box only flips after the server accepts it in setTime.
                setTime(onoff.isChecked() ? 0 : 1);
                break;
        }
    }

    /**
     * Builds the power-on picker on first use with only the hour and minute wheels, then shows it.
     * The setType flags are year, month, day, hour, minute, second.
     */
    private void initStart() {
        if (startIime == null) {
            // The callback reads the end row when the user confirms, so it compares against the
            // power-off time shown at that moment.
            startIime = new TimePickerBuilder(this, (date, v) -> {
                SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.CHINA);
                // Both strings are parsed with the same HH:mm format, so only clock time counts.
                // 22:00 against 22:03 gives -3 minutes and is refused. 23:58 against 00:02 gives
                // 1436 and is accepted.
                long diff = TimeUtils.getTimeSpan(format.format(date), end.getMenuInfo(), format, TimeConstants.MIN);
                // A gap of four minutes or less in either direction is refused and the row keeps
                // its old value. A gap of exactly five minutes passes.
                if (diff < 5 && diff > -5) {
                    ToastUtils.showShort("开关机时间最少要相差5分钟");
                } else {
                    start.setMenuInfo(format.format(date));
                }
            })
                    .setType(new boolean[]{false, false, false, true, true, false})
                    .isDialog(true) //是否显示为对话框样式
                    .setItemVisibleCount(5)
                    .setTitleSize(14)
                    .setContentTextSize(16)
                    .setSubCalSize(14)
                    .setLineSpacingMultiplier(3.0f)
                    .isAlphaGradient(true) //透明度
                    .setTitleBgColor(getResources().getColor(R.color.white))
                    .setCancelColor(getResources().getColor(R.color.c1a1a1a))
                    .setSubmitColor(getResources().getColor(R.color.green))
                    .setTitleColor(getResources().getColor(R.color.c1a1a1a))
                    .setTitleText("请选择定时开机时间")
                    .build();
            // Pins the dialog content to the bottom at full width, and makes the window slide in
            // from the bottom over a dimmed background.
            Dialog mDialog = startIime.getDialog();
            if (mDialog != null) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        Gravity.BOTTOM);
                params.leftMargin = 0;
                params.rightMargin = 0;
                startIime.getDialogContainerLayout().setLayoutParams(params);
                Window dialogWindow = mDialog.getWindow();
                if (dialogWindow != null) {
                    dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                    dialogWindow.setGravity(Gravity.BOTTOM);
                    dialogWindow.setDimAmount(0.3f);//设置背景昏暗度
                }
            }
        }
        // Runs on every call and reuses the picker built the first time.
        startIime.show();
    }


    /**
     * Mirrors initStart for the power-off row, but checks the chosen time against the start row.
     */
    private void initEnd() {
        if (endTime == null) {
            endTime = new TimePickerBuilder(this, (date, v) -> {
                SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.CHINA);
                long diff = TimeUtils.getTimeSpan(format.format(date), start.getMenuInfo(), format, TimeConstants.MIN);
                if (diff < 5 && diff > -5) {
                    ToastUtils.showShort("开关机时间最少要相差5分钟");
                } else {
                    end.setMenuInfo(format.format(date));
                }
            })
                    .setType(new boolean[]{false, false, false, true, true, false})
                    .isDialog(true)
                    .setItemVisibleCount(5)
                    .setTitleSize(14)
                    .setContentTextSize(16)
                    .setSubCalSize(14)
                    .setLineSpacingMultiplier(3.0f)
                    .isAlphaGradient(true)
                    .setTitleBgColor(getResources().getColor(R.color.white))
                    .setCancelColor(getResources().getColor(R.color.c1a1a1a))
                    .setSubmitColor(getResources().getColor(R.color.green))
                    .setTitleColor(getResources().getColor(R.color.c1a1a1a))
                    .setTitleText("请选择定时关机时间")
                    .build();
            Dialog mDialog = endTime.getDialog();
            if (mDialog != null) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        Gravity.BOTTOM);
                params.leftMargin = 0;
                params.rightMargin = 0;
                endTime.getDialogContainerLayout().setLayoutParams(params);
                Window dialogWindow = mDialog.getWindow();
                if (dialogWindow != null) {
                    dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                    dialogWindow.setGravity(Gravity.BOTTOM);
                    dialogWindow.setDimAmount(0.3f);//设置背景昏暗度
                }
            }
        }
        endTime.show();
    }

    /**
     * Loads the saved schedule; a status of "1" means the schedule is on. A failed load leaves the
     * rows and check box as they were.
     */
    private void getTime() {
        ApiManager.getOnofftimeget(SleepActivity.this, new GsonResponseHandler<GetOnofftimeupdateBean>() {
            @Override
            public void onSuccess(int statusCode, GetOnofftimeupdateBean response) {
                id = response.id;
                start.setMenuInfo(response.ontime);
                end.setMenuInfo(response.offtime);
                onoff.setChecked(TextUtils.equals(response.status, "1"));

            }

            @Override
            public void onFailure(int statusCode, String error_msg) {

            }
        });
    }

    /**
     * Sends both times with the given state (1 on, 0 off). Both rows must be non-empty; otherwise
     * a toast names the missing one and nothing is sent.
     */
    private void setTime(int state) {
        if (TextUtils.isEmpty(start.getMenuInfo())) {
            ToastUtils.showShort("请选择定时开机时间");
            return;
        }
        if (TextUtils.isEmpty(end.getMenuInfo())) {
            ToastUtils.showShort("请选择定时关机时间");
            return;
        }
        ApiManager.setOnofftimeget(SleepActivity.this, id,
                start.getMenuInfo(), end.getMenuInfo(), state, new RawResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, String response) {
                        ToastUtils.showShort("保存成功");
                        // The check box shows the new state only here, after the server confirms.
                        // The screen then closes, even when the save came from the check box.
                        onoff.setChecked(state == 1);
                        finish();
                    }

                    // A failed save shows nothing and leaves the check box unchanged.
                    @Override
                    public void onFailure(int statusCode, String error_msg) {

                    }
                });
    }
}
