/*
 * Collects a new student's profile for a device and sends a bind request with the device IMEI and
 * a class id. Extras from startActivity supply the IMEI, the class id and a phone; a supplied
 * phone is written into the device phone field, which is then locked. Each click-bound row opens
 * its own chooser, built on first use: a photo-source dialog after permission, a sex dialog, a
 * date picker and a relationship picker. Their picks land in maleChoice, imagePath, the menu rows
 * and relationshipId. bind checks the fields in a fixed order and sends them. On success it closes
 * the screen and, when a phone was supplied, texts that phone with the phone and the logged-in
 * user's openid.
 */
package com.evdenix.card.ui.device;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.evdenix.baselibrary.base.BaseActivity;
import com.evdenix.baselibrary.base.Constants;
import com.evdenix.baselibrary.database.UserData;
import com.evdenix.baselibrary.dialog.listener.OnCommonSelectListener;
import com.evdenix.baselibrary.dialog.ui.CommonSelectDialog;
import com.evdenix.baselibrary.http.response.GsonResponseHandler;
import com.evdenix.baselibrary.httpApi.ApiManager;
import com.evdenix.baselibrary.httpBean.device.BindDevice;
import com.evdenix.baselibrary.utils.MediaHelper;
import com.evdenix.baselibrary.utils.PermissionUtil;
import com.evdenix.baselibrary.view.ClearEditText;
import com.evdenix.baselibrary.view.MenuView;
import com.evdenix.baselibrary.view.TitleView;
import com.evdenix.card.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

//绑定学生
public class BindStudentActivity extends BaseActivity {
    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.head)
    ImageView head;
    @BindView(R.id.headLayout)
    LinearLayout headLayout;
    @BindView(R.id.nickname)
    ClearEditText nickname;
    @BindView(R.id.male)
    MenuView male;
    @BindView(R.id.birthday)
    MenuView birthday;
    @BindView(R.id.relation)
    MenuView relation;
    @BindView(R.id.devicePhone)
    ClearEditText devicePhone;
    @BindView(R.id.config)
    TextView config;
    private String imei;
    //班级id 电话
    private String classId, phone;
    /**
     * Intent extra keys for the class id and the phone, written by startActivity and read in
     * initView.
     */
    public static String CLASSIDEXT = "CLASSIDEXT";
    public static String PHONEEXT = "PHONEEXT";

    /**
     * The phone may be empty; initView then leaves the device phone field editable.
     */
    public static void startActivity(Context mContext, String imei, String phone, String classId) {
        Intent intent = new Intent(mContext, BindStudentActivity.class);
        intent.putExtra(Constants.IMEIEXT, imei);
        intent.putExtra(CLASSIDEXT, classId);
        intent.putExtra(PHONEEXT, phone);
        mContext.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_student;
    }

    @Override
    protected boolean isBarWhite() {
        return false;
    }

    @Override
    protected void initView() {
        title.setWhiteStyle(false);
        title.setTitle("绑定信息");
        //初始化imei
        imei = getIntent().getStringExtra(Constants.IMEIEXT);
        classId = getIntent().getStringExtra(CLASSIDEXT);
        phone = getIntent().getStringExtra(PHONEEXT);
        // A supplied phone is shown and disabled so that bind sends it unchanged; the same value
        // later decides whether an SMS is sent.
        if (!TextUtils.isEmpty(phone)) {
            devicePhone.setText(phone);
            devicePhone.setEnabled(false);
        }
        //关系列表
        String[] relationships = getResources().getStringArray(R.array.txt_relationship);
        // Cleared before refilling so that running initView again does not duplicate entries.
        relationshipList.clear();
        for (String relationship :
                relationships) {
            relationshipList.add(relationship);
        }
    }

    /**
     * Created on the first granted permission request and reused afterwards.
     */
    private CommonSelectDialog mPhotoDialog;

    @OnClick({R.id.headLayout, R.id.male, R.id.birthday, R.id.relation, R.id.config})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.headLayout:
                initPhotoView();
                break;
            case R.id.male:
                initMale();
                break;
            case R.id.birthday:
                initBirthDayView();
                break;
            case R.id.relation:
                initrelationship();
                break;
            case R.id.config:
                bind();
                break;
        }
    }

    private void initPhotoView() {
        // The chooser opens only after photo permission is granted; a denial leaves the avatar and
        // imagePath as they were.
        PermissionUtil.requestPhoto(new PermissionUtils.FullCallback() {
            @Override
            public void onGranted(List<String> permissionsGranted) {
                if (mPhotoDialog == null) {
                    mPhotoDialog = new CommonSelectDialog(BindStudentActivity.this, "相机", "从相册选择", new OnCommonSelectListener() {
                        @Override
                        public void oneClick(String content) {
                            // Both sources ask for an 800 by 800 crop; a crop result is handled in
                            // onActivityResult when it returns with REQUEST_CROP.
                            MediaHelper.getInstance().cameraCrop(BindStudentActivity.this, 800, 800);
                        }

                        @Override
                        public void twoClick(String content) {
                            MediaHelper.getInstance().albumCrop(BindStudentActivity.this, 800, 800);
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

    private CommonSelectDialog mMaleDialog;

    private void initMale() {
        if (mMaleDialog == null) {
            mMaleDialog = new CommonSelectDialog(this, "男孩", "女孩", new OnCommonSelectListener() {
                @Override
                public void oneClick(String content) {
                    male.setMenuInfo(content);
                    // The label shown comes from the dialog's content, while the value sent is the
                    // fixed code "boy" or "girl".
                    maleChoice = "boy";
                }

                @Override
                public void twoClick(String content) {
                    male.setMenuInfo(content);
                    maleChoice = "girl";
                }
            });
        }
        mMaleDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //裁剪图片返回
        if (resultCode == RESULT_OK && requestCode == MediaHelper.REQUEST_CROP) {
            String cropPath = MediaHelper.getInstance().getCropPath();
            // An empty crop path keeps the earlier path, whose image stays on screen.
            if (!TextUtils.isEmpty(cropPath)) {
                imagePath = cropPath;
                LogUtils.dTag("Mira", cropPath);
                Glide.with(this).load(new File(cropPath)).into(head);
            }
        }
    }

    /**
     * Null until the sex dialog is used; bind checks the shown label, which both dialog callbacks
     * set together with this field.
     */
    private String maleChoice;
    /**
     * bind sends whatever this holds, which is the empty default when no crop has succeeded.
     */
    private String imagePath = "";

    private TimePickerView pvTime;

    /**
     * Range, start date and dialog window are configured once; later taps only show the same
     * picker again.
     */
    private void initBirthDayView() {
        if (pvTime == null) {
            //控制时间范围
            Calendar startDate = Calendar.getInstance();
            startDate.set(1990, 0, 1);
            Calendar endDate = Calendar.getInstance();
            endDate.set(2021, 0, 1);
            Calendar selectedDate = Calendar.getInstance();
            selectedDate.set(2000, 0, 1);//弹出时间设置为2000.1.1
            pvTime = new TimePickerBuilder(this, (date, v) -> {
                // Zero-padded year-month-day, so the ninth day of the third month appears as
                // -03-09 after the year.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                birthday.setMenuInfo(sdf.format(date));//设置出生年月日
            })
                    .setType(new boolean[]{true, true, true, false, false, false})
                    .setDate(selectedDate)
                    .setRangDate(startDate, endDate)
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
                    .setTitleText("请选择你的生日")
                    .build();
            // isDialog(true) hosts the picker in a dialog. When one exists, its container is
            // stretched to full width and the window is pinned to the bottom, slightly dimmed.
            Dialog mDialog = pvTime.getDialog();
            if (mDialog != null) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        Gravity.BOTTOM);
                params.leftMargin = 0;
                params.rightMargin = 0;
                pvTime.getDialogContainerLayout().setLayoutParams(params);
                Window dialogWindow = mDialog.getWindow();
                if (dialogWindow != null) {
                    dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                    dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                    dialogWindow.setDimAmount(0.3f);
                }
            }
        }
        pvTime.show();
    }

    /**
     * Picker built on the first tap on the relation row and reused; relationshipId is the chosen
     * position plus one, and 0 until a pick is confirmed.
     */
    private OptionsPickerView pvOptions;
    private List<String> relationshipList = new ArrayList<>();
    private int relationshipId;

    private void initrelationship() {
        if (pvOptions == null) {
            pvOptions = new OptionsPickerBuilder(this, (options1, options2, options3, v) -> {
                //返回的分别是三个级别的选中位置
                relation.setMenuInfo(relationshipList.size() > 0 ?
                        relationshipList.get(options1) : "");
                // Zero-based position plus one: the first label gives 1.
                relationshipId = options1 + 1;
            })
                    .setTitleText("选择关系")
                    .setTitleBgColor(getResources().getColor(R.color.white))
                    .setCancelColor(getResources().getColor(R.color.c1a1a1a))
                    .setSubmitColor(getResources().getColor(R.color.green))
                    .setTitleColor(getResources().getColor(R.color.c1a1a1a))
                    .setDividerColor(getResources().getColor(R.color.cf2f2f2))
                    .setTextColorCenter(getResources().getColor(R.color.c1a1a1a))
                    .setItemVisibleCount(5)
                    .setTitleSize(14)
                    .setContentTextSize(16)
                    .setSubCalSize(14)
                    .setLineSpacingMultiplier(3.0f)
                    .build();
            pvOptions.setPicker(relationshipList);//一级选择器
        }
        pvOptions.show();
    }

    /**
     * Checks run in screen order and stop at the first failure with its toast, so each tap shows
     * at most one message.
     */
    private void bind() {
        if (TextUtils.isEmpty(nickname.getText().toString().trim())) {
            ToastUtils.showShort("请输入昵称");
            return;
        }
        if (TextUtils.isEmpty(male.getMenuInfo())) {
            ToastUtils.showShort("请选择性别");
            return;
        }
        if (TextUtils.isEmpty(birthday.getMenuInfo())) {
            ToastUtils.showShort("请选择出生日期");
            return;
        }
        if (TextUtils.isEmpty(relation.getMenuInfo())) {
            ToastUtils.showShort("请选择亲属关系");
            return;
        }
        // Trimmed text of any length but 11 characters is rejected: 10 and 12 characters fail.
        // The untrimmed text is what gets sent.
        if (TextUtils.isEmpty(devicePhone.getText().toString().trim()) ||
                devicePhone.getText().toString().trim().length() != 11) {
            ToastUtils.showShort("请输入11位设备电话号码");
            return;
        }
        // The nickname is checked after trimming but sent untrimmed; maleChoice is set whenever
        // the sex label passed its check.
        ApiManager.bindDevice(this, imei, nickname.getText().toString(), maleChoice,
                birthday.getMenuInfo(), devicePhone.getText().toString(), imagePath, relation.getMenuInfo(), relationshipId, classId,
                new GsonResponseHandler<BindDevice>() {
                    @Override
                    public void onFailure(int responseCode, String s) {
                        LogUtils.dTag(Constants.HttpTag, s);
                    }

                    @Override
                    public void onSuccess(int responseCode, BindDevice response) {
                        finish();
                        // Only a phone passed in at launch gets the SMS, not one typed into the
                        // field.
                        if (!TextUtils.isEmpty(phone)) {
                            PhoneUtils.sendSms(phone, smsContent(phone, UserData.getLoginData().openid));
                        }
                    }
                });
    }

    /**
     * Joins the parts with "#" after a "#BIND#" prefix: phone "123" and openid "abc" give
     * "#BIND#123#abc".
     */
    private String smsContent(String phone, String openid) {
        return "#BIND#" + phone + "#" + openid;
    }
}
