/*
 * Shows a form for a leave request for the student tied to the stored device, prefilled with the
 * student's photo, name, grade, school and class and the guardian's name and relationship. Taps go
 * through onViewClicked to one of five steps: a type picker filled from a string array, two
 * date-time pickers, a photo source chooser, or submit. The pickers and the photo dialog are each
 * built on first use and then reused. The end time can only be chosen after the start and must be
 * at least one whole hour later. Submit checks type, start, end and reason in that order, then
 * posts them with the optional image path and, on success, returns RESULT_OK and closes.
 */
package com.evdenix.card.ui.leave;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.evdenix.baselibrary.base.BaseActivity;
import com.evdenix.baselibrary.database.UserData;
import com.evdenix.baselibrary.dialog.listener.OnCommonSelectListener;
import com.evdenix.baselibrary.dialog.ui.CommonSelectDialog;
import com.evdenix.baselibrary.http.response.RawResponseHandler;
import com.evdenix.baselibrary.httpApi.ApiManager;
import com.evdenix.baselibrary.httpBean.device.DeviceBean;
import com.evdenix.baselibrary.httpBean.login.UserinfoBean;
import com.evdenix.baselibrary.utils.GlideManager;
import com.evdenix.baselibrary.utils.MediaHelper;
import com.evdenix.baselibrary.utils.PermissionUtil;
import com.evdenix.baselibrary.view.ClearEditText;
import com.evdenix.baselibrary.view.MenuView;
import com.evdenix.baselibrary.view.TitleView;
import com.evdenix.card.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AddLeaveActivity extends BaseActivity implements MediaHelper.OnMediaResultListener{
    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.studenthead)
    ImageView studenthead;
    @BindView(R.id.studentName)
    TextView studentName;
    @BindView(R.id.grade)
    TextView grade;
    @BindView(R.id.gradeStr)
    TextView gradeStr;
    @BindView(R.id.schoolStr)
    TextView schoolStr;
    @BindView(R.id.schoolName)
    TextView schoolName;
    @BindView(R.id.classStr)
    TextView classStr;
    @BindView(R.id.className)
    TextView className;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.relation)
    TextView relation;
    @BindView(R.id.leaveType)
    MenuView leaveType;
    @BindView(R.id.leaveStart)
    MenuView leaveStart;
    @BindView(R.id.leaveEnd)
    MenuView leaveEnd;
    @BindView(R.id.content)
    ClearEditText content;
    @BindView(R.id.addPic)
    ImageView addPic;
    @BindView(R.id.submit)
    TextView submit;
    private List<String> dutyArray = new ArrayList<>();
    private OptionsPickerView dutyOptions;
    private TimePickerView startTime;
    private TimePickerView endTime;
    /**
     * Index into dutyArray of the chosen leave type. The picker sets it together with leaveType's
     * text, and it is the value sent as the type. It stays 0 until a pick, and submit only goes
     * ahead once leaveType shows text.
     */
    private int dutyTyoe;//请假类型

    /**
     * Built the first time photo permission is granted, then reused.
     */
    private CommonSelectDialog mPhotoDialog;
    /**
     * Path of the last photo returned by the camera or album. It is null until then and is passed
     * to dutyadd as it is, so the photo is optional.
     */
    private String imgPath;
    @Override
    protected boolean isBarWhite() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_leave;
    }

    @Override
    protected void initView() {
        title.setWhiteStyle(false);
        title.setTitle("添加请假条");
        // initData fills the header before dutyArray is loaded. The picker that reads dutyArray is
        // built only on a later tap, so the list is full by then.
        initData();
        // The order of this array defines the indices stored in dutyTyoe and sent with the
        // request.
        String[] dutyStrs = getResources().getStringArray(R.array.txt_duty_str);
        for (String str : dutyStrs) {
            dutyArray.add(str);
        }
    }

    private void initData() {
        // Device data supplies the student fields and the relationship; user data supplies only
        // the guardian's name.
        DeviceBean deviceData = UserData.getDeviceData();
        GlideManager.getInstance().loadCircle(this,deviceData.avator,studenthead);
        studentName.setText(deviceData.name);
        grade.setText(deviceData.grade_name);
        schoolName.setText(deviceData.shcool_name);
        className.setText(deviceData.class_name);
        UserinfoBean userData = UserData.getUserData();
        name.setText(userData.name);
        relation.setText(deviceData.relationship);
    }

    @OnClick({R.id.leaveType, R.id.leaveStart, R.id.leaveEnd, R.id.addPic, R.id.submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.leaveType:
                dutyType();
                break;
            case R.id.leaveStart:
                startDate();
                break;
            case R.id.leaveEnd:
                endDate();
                break;
            case R.id.addPic:
                initPhotoView();
                break;
            case R.id.submit:
                dutyadd();
                break;
        }
    }

    /**
     * 请假类型
     */
    private void dutyType() {
        // Built on the first tap and reused, so the picker keeps the list that dutyArray held at
        // that moment.
        if (dutyOptions == null) {
            OptionsPickerBuilder optionsPickerBuilder = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    // options1 is the row index in the single-level list. Picking the third entry
                    // stores 2 and shows dutyArray.get(2).
                    dutyTyoe = options1;
                    leaveType.setMenuInfo(dutyArray.get(options1));
                }
            });
            dutyOptions = optionsPickerBuilder
                    .setTitleText("定位频率")
                    .setTitleBgColor(getResources().getColor(R.color.white))
                    .setCancelColor(getResources().getColor(R.color.c1a1a1a))
                    .setSubmitColor(getResources().getColor(R.color.green))
                    .setTitleColor(getResources().getColor(R.color.c1a1a1a))
                    .setDividerColor(getResources().getColor(R.color.cf2f2f2))
                    .setTextColorCenter(getResources().getColor(R.color.c1a1a1a))
                    .setItemVisibleCount(5)//设置可见条目数
                    .setTitleSize(14)
                    .setContentTextSize(16)
                    .setSubCalSize(14)
                    .setLineSpacingMultiplier(3)//设置行间距
                    .build();
            // Passing one list gives a single column, so only options1 matters in the listener.
            dutyOptions.setPicker(dutyArray);//一级选择器
        }
        dutyOptions.show();
    }

    /**
     * 开始时间
     */
    private void startDate() {
        // Built on the first tap and reused. The range and default below are computed once at that
        // point, not on each show.
        if (startTime == null) {
            // 日期范围
            Calendar startDate = Calendar.getInstance();
            // Month index 0 is January, so the lower bound is the first day of the given year.
            // set() leaves the current time-of-day fields unchanged.
            startDate.set(2021, 0, 1);
            // 日期范围
            Calendar endDate = Calendar.getInstance();
            // The latest selectable date is one year after the moment the picker is built.
            endDate.add(Calendar.YEAR, 1);
            // 当前日期
            Calendar selectedDate = Calendar.getInstance();
            // The picker opens on the current time when that time lies inside the range; otherwise
            // it opens on the lower bound.
            if (startDate.before(selectedDate) && endDate.after(selectedDate)) {
                selectedDate.setTime(new Date());
            } else {
                selectedDate.set(2021, 0, 1);
            }
            // Runs when the user confirms a start and always overwrites the start text.
            TimePickerBuilder timePickerBuilder = new TimePickerBuilder(this, (date, v) -> {
                // Minute precision matches the columns chosen below, so the stored text can be
                // parsed back with this same pattern for the span checks.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
                leaveStart.setMenuInfo(format.format(date));
                // An end picked before must still lie an hour or more after the new start, or it is
                // cleared and picked again.
                if (!TextUtils.isEmpty(leaveEnd.getMenuInfo()) && TimeUtils.getTimeSpan(leaveEnd.getMenuInfo(), leaveStart.getMenuInfo(), format, TimeConstants.HOUR) < 1) {
                    leaveEnd.setMenuInfo("");
                }
            });
            // The six flags show the year, month, day, hour and minute columns and hide seconds.
            startTime = timePickerBuilder.setType(new boolean[]{true, true, true, true, true, false})
                    .setDate(selectedDate)// 如果不设置的话，默认是系统时间
                    .setRangDate(startDate, endDate)//起始终止年月日设定
                    .isDialog(true)
                    .setItemVisibleCount(5)//设置可见条目数
                    .setTitleSize(14)
                    .setContentTextSize(16)
                    .setSubCalSize(14)
                    .setLineSpacingMultiplier(3)//设置行间距
                    .isAlphaGradient(true)
                    .setTitleBgColor(getResources().getColor(R.color.white))
                    .setCancelColor(getResources().getColor(R.color.c1a1a1a))
                    .setSubmitColor(getResources().getColor(R.color.green))
                    .setTitleColor(getResources().getColor(R.color.c1a1a1a))
                    .setTitleText("请选择")
                    .build();
            // In dialog mode the picker sits in a dialog. Its container is stretched to full width
            // with no side margins and pinned to the bottom, and the window slides in and dims the
            // screen behind it by 0.3.
            Dialog mDialog = startTime.getDialog();
            if (mDialog != null) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        Gravity.BOTTOM);
                params.leftMargin = 0;
                params.rightMargin = 0;
                startTime.getDialogContainerLayout().setLayoutParams(params);
                Window dialogWindow = mDialog.getWindow();
                if (dialogWindow != null) {
                    dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                    dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                    dialogWindow.setDimAmount(0.3f);
                }
            }
        }
        startTime.show();
    }


    /**
     * 结束时间
     */
    private void endDate() {
        // The end picker measures against the start text, so without a start there is nothing to
        // compare to and the user is told to pick one first.
        if (TextUtils.isEmpty(leaveStart.getMenuInfo())) {
            ToastUtils.showShort("请先选择开始时间");
        } else {
            // Built once, like the start picker, with the same range and default.
            if (endTime == null) {
                // 日期范围
                Calendar startDate = Calendar.getInstance();
                startDate.set(2021, 0, 1);
                // 日期范围
                Calendar endDate = Calendar.getInstance();
                endDate.add(Calendar.YEAR, 1);
                // 当前日期
                Calendar selectedDate = Calendar.getInstance();
                if (startDate.before(selectedDate) && endDate.after(selectedDate)) {
                    selectedDate.setTime(new Date());
                } else {
                    selectedDate.set(2021, 0, 1);
                }
                TimePickerBuilder timePickerBuilder = new TimePickerBuilder(this, (date, v) -> {
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
                    // getTimeSpan gives the first time minus the second in whole hours, using the
                    // start text as it is when the user confirms. With a start of 09:00, an end of
                    // 09:59 on the same day is 59 minutes, which gives 0 and is refused; 10:00
                    // gives 1 and is accepted. An end before the start gives a negative span and
                    // is also refused.
                    long timeSpan = TimeUtils.getTimeSpan(format.format(date), leaveStart.getMenuInfo(), format, TimeConstants.HOUR);
                    if (timeSpan >= 1) {
                        leaveEnd.setMenuInfo(format.format(date));
                    } else {
                        ToastUtils.showShort("请假时间最少1个小时以上");
                    }
                });
                endTime = timePickerBuilder.setType(new boolean[]{true, true, true, true, true, false})
                        .setDate(selectedDate)// 如果不设置的话，默认是系统时间
                        .setRangDate(startDate, endDate)//起始终止年月日设定
                        .isDialog(true)
                        .setItemVisibleCount(5)//设置可见条目数
                        .setTitleSize(14)
                        .setContentTextSize(16)
                        .setSubCalSize(14)
                        .setLineSpacingMultiplier(3)//设置行间距
                        .isAlphaGradient(true)
                        .setTitleBgColor(getResources().getColor(R.color.white))
                        .setCancelColor(getResources().getColor(R.color.c1a1a1a))
                        .setSubmitColor(getResources().getColor(R.color.green))
                        .setTitleColor(getResources().getColor(R.color.c1a1a1a))
                        .setTitleText("请选择")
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
                        dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                        dialogWindow.setDimAmount(0.3f);
                    }
                }
            }
            endTime.show();
        }
    }

    /**
     * 打开图片选择
     */
    private void initPhotoView() {
        // The chooser opens only after photo permissions are granted; if they are denied, nothing
        // happens.
        PermissionUtil.requestPhoto(new PermissionUtils.FullCallback() {
            @Override
            public void onGranted(List<String> permissionsGranted) {
                if (mPhotoDialog == null) {
                    // Both choices pass this activity as the result listener, so the chosen image
                    // comes back through onResult.
                    mPhotoDialog = new CommonSelectDialog(AddLeaveActivity.this, "相机", "从相册选择", new OnCommonSelectListener() {
                        @Override
                        public void oneClick(String label) {
                            MediaHelper.getInstance().camera(AddLeaveActivity.this, AddLeaveActivity.this);
                        }

                        @Override
                        public void twoClick(String label) {
                            MediaHelper.getInstance().album(AddLeaveActivity.this, AddLeaveActivity.this);
                        }
                    });
                }
                mPhotoDialog.show();
            }

            @Override
            public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {

            }
        });
    }

    @Override
    public void onResult(String s, Uri uri) {
        // Each new pick replaces the previous path. The thumbnail shows it with 4 dp corners,
        // converted to pixels.
        imgPath = s;
        GlideManager.getInstance().loadRoundImg(this,s, ConvertUtils.dp2px(4), addPic);
    }

    /**
     * 请假条添加
     */
    private void dutyadd() {
        // Fields are checked in form order, and only the first missing one is reported. The photo
        // is not required.
        if (TextUtils.isEmpty(leaveType.getMenuInfo())) {
            ToastUtils.showShort("请选择请假类型");
        } else {
            if (TextUtils.isEmpty(leaveStart.getMenuInfo())) {
                ToastUtils.showShort("请选择开始时间");
            } else {
                if (TextUtils.isEmpty(leaveEnd.getMenuInfo())) {
                    ToastUtils.showShort("请选择结束时间");
                } else {
                    // The reason is trimmed, so input made only of spaces counts as empty, and the
                    // trimmed text is what gets sent.
                    if (TextUtils.isEmpty(content.getText().toString().trim())) {
                        ToastUtils.showShort("请填写请假原因");
                    } else {
                        // The type is sent as its index and the times as the yyyy-MM-dd HH:mm text
                        // shown in the menus.
                        ApiManager.dutyadd(this, dutyTyoe, imgPath, leaveStart.getMenuInfo(), leaveEnd.getMenuInfo(), content.getText().toString().trim(), new RawResponseHandler() {
                            @Override
                            public void onSuccess(int result, String data) {
                                // RESULT_OK with an empty Intent tells the screen that started
                                // this one that a leave was added, and finish() then closes the
                                // form.
                                AddLeaveActivity.this.setResult(RESULT_OK,new Intent());
                                finish();
                            }

                            @Override
                            public void onFailure(int statusCode, String error_msg) {

                            }
                        });
                    }
                }
            }
        }
    }
}
