/*
 * Shows the selected device's profile: name, photo, IMEI, sex, birthday, school, grade, class, one
 * SOS number and four family numbers. The profile fields come from the locally cached device
 * record, while the phone numbers are fetched from the server at start. Only a user the cached
 * record marks as admin can change the photo or the name. The photo goes through a permission
 * check, a camera-or-album dialog, cropping and upload; the name goes through an input dialog and
 * upload. Each successful change is written back into the cached device record as well as shown on
 * screen.
 */
package com.evdenix.card.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.evdenix.baselibrary.base.BaseActivity;
import com.evdenix.baselibrary.database.UserData;
import com.evdenix.baselibrary.dialog.DialogManager;
import com.evdenix.baselibrary.dialog.DialogView;
import com.evdenix.baselibrary.dialog.listener.OnCommonSelectListener;
import com.evdenix.baselibrary.dialog.ui.CommonSelectDialog;
import com.evdenix.baselibrary.http.response.GsonResponseHandler;
import com.evdenix.baselibrary.httpApi.ApiManager;
import com.evdenix.baselibrary.httpBean.device.DeviceBean;
import com.evdenix.baselibrary.httpBean.device.RelationBean;
import com.evdenix.baselibrary.httpBean.device.SosPhoneBean;
import com.evdenix.baselibrary.httpBean.mine.EditDeviceBean;
import com.evdenix.baselibrary.utils.GlideManager;
import com.evdenix.baselibrary.utils.MediaHelper;
import com.evdenix.baselibrary.utils.PermissionUtil;
import com.evdenix.baselibrary.view.ClearEditText;
import com.evdenix.baselibrary.view.MenuView;
import com.evdenix.baselibrary.view.TitleView;
import com.evdenix.card.R;

import java.util.List;

public class StudentInfoActivity extends BaseActivity {

    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.headLayout)
    LinearLayout headLayout;
    @BindView(R.id.head)
    ImageView head;
    @BindView(R.id.arrow)
    ImageView arrow;
    @BindView(R.id.name)
    MenuView name;
    @BindView(R.id.imei)
    MenuView imei;
    @BindView(R.id.male)
    MenuView male;
    @BindView(R.id.birthday)
    MenuView birthday;
    @BindView(R.id.school)
    MenuView school;
    @BindView(R.id.grade)
    MenuView grade;
    @BindView(R.id.classStr)
    MenuView classStr;
    @BindView(R.id.phone1)
    MenuView phone1;
    @BindView(R.id.phone2)
    MenuView phone2;
    @BindView(R.id.phone3)
    MenuView phone3;
    @BindView(R.id.phone4)
    MenuView phone4;
    @BindView(R.id.phone0)
    MenuView phone0;

    /**
     * Created on the first granted permission request and reused afterwards.
     */
    private CommonSelectDialog mPhotoDialog;
    private DeviceBean deviceBean;
    private DialogView nameDialog;
    /**
     * True only when the cached device record has isAdmin equal to "1". It decides whether the
     * photo and the name can be edited.
     */
    private boolean isAdmin;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_student_info;
    }

    @Override
    protected boolean isBarWhite() {
        return false;
    }

    @Override
    protected void initView() {
        title.setWhiteStyle(false);
        title.setTitle("宝贝信息");

        // The cached device record must be present here, since its isAdmin field is read at once.
        deviceBean = UserData.getDeviceData();
        isAdmin = TextUtils.equals(deviceBean.isAdmin, "1");
        // Non-admins see no edit arrows on the name row or the photo row. Their taps still reach
        // onViewClicked and get a toast.
        if (!isAdmin) {
            name.setArrowGone();
            arrow.setVisibility(View.GONE);
        }
        initData();
        getSosPhone();
        getPhone();
    }

    /**
     * Reads the cached record again instead of using the deviceBean field. Any sex value other
     * than "boy" is shown with the girl label.
     */
    private void initData() {
        DeviceBean deviceBean = UserData.getDeviceData();
        name.setMenuInfo(deviceBean.name);
        GlideManager.getInstance().loadCircle(this, deviceBean.avator, head);
        imei.setMenuInfo(deviceBean.imei);
        male.setMenuInfo(TextUtils.equals(deviceBean.sex, "boy") ? "男孩" : "女孩");
        birthday.setMenuInfo(deviceBean.birthday);
        school.setMenuInfo(deviceBean.shcool_name);
        grade.setMenuInfo(deviceBean.grade_name);
        classStr.setMenuInfo(deviceBean.class_name);
    }

    @OnClick({R.id.headLayout, R.id.name})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.headLayout:
                // The click listener is bound for every user, so the admin check happens here and
                // a non-admin only gets a toast.
                if (isAdmin) {
                    initPhotoView();
                } else {
                    ToastUtils.showShort("非管理员不可修改");
                }
                break;
            case R.id.name:
                if (isAdmin) {
                    inputDialog();
                } else {
                    ToastUtils.showShort("非管理员不可修改");
                }
                break;
        }
    }

    private void initPhotoView() {
        // If permission is denied nothing happens, so the dialog never opens.
        PermissionUtil.requestPhoto(new PermissionUtils.FullCallback() {
            @Override
            public void onGranted(List<String> permissionsGranted) {
                if (mPhotoDialog == null) {
                    mPhotoDialog = new CommonSelectDialog(StudentInfoActivity.this,
                            "相机", "从相册选择", new OnCommonSelectListener() {
                        @Override
                        public void oneClick(String result) {
                            // Both options ask MediaHelper for an 800 by 800 crop; the result
                            // comes back through onActivityResult.
                            MediaHelper.getInstance().cameraCrop(StudentInfoActivity.this, 800, 800);
                        }

                        @Override
                        public void twoClick(String result) {
                            MediaHelper.getInstance().albumCrop(StudentInfoActivity.this, 800, 800);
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful crop request is handled. A cancelled crop or an empty crop path
        // uploads nothing.
        if (resultCode == Activity.RESULT_OK && requestCode == MediaHelper.REQUEST_CROP) {
            String cropPath = MediaHelper.getInstance().getCropPath();
            if (!TextUtils.isEmpty(cropPath)) {
                uploadHead(cropPath);
            }
        }
    }

    private void inputDialog() {
        // The dialog and its listeners are built once and reused, and nothing clears the input, so
        // earlier text stays between openings.
        if (nameDialog == null) {
            nameDialog = DialogManager.getInstance().initView(this,
                    R.layout.dialog_name_input, Gravity.CENTER);
            // This local TextView is the dialog's heading, and inside this block it hides the
            // activity's name field.
            TextView name = nameDialog.findViewById(R.id.name);
            name.setText("请输入昵称");
            ClearEditText input = nameDialog.findViewById(R.id.input);
            TextView mBtnCancel = nameDialog.findViewById(R.id.mBtnCancel);
            TextView mBtnConfirm = nameDialog.findViewById(R.id.mBtnConfirm);
            mBtnCancel.setOnClickListener(v -> DialogManager.getInstance().hide(nameDialog));
            mBtnConfirm.setOnClickListener(v -> {
                // Whitespace-only input counts as empty. Otherwise the dialog closes and the
                // trimmed text is sent.
                if (TextUtils.isEmpty(input.getText().toString().trim())) {
                    ToastUtils.showShort("请输入昵称");
                } else {
                    DialogManager.getInstance().hide(nameDialog);
                    editName(input.getText().toString().trim());
                }
            });

        }
        DialogManager.getInstance().show(nameDialog);
    }

    /**
     * On success the returned avatar value replaces the one in the cached record and is loaded
     * into the header. A failure changes nothing.
     */
    private void uploadHead(String path) {
        ApiManager.uploadDevicesHead(StudentInfoActivity.this, path, new GsonResponseHandler<EditDeviceBean>() {
            @Override
            public void onSuccess(int statusCode, EditDeviceBean response) {
                DeviceBean deviceBean = UserData.getDeviceData();
                deviceBean.avator = response.avator;
                UserData.setDeviceData(deviceBean);
                GlideManager.getInstance().loadCircle(StudentInfoActivity.this, response.avator, head);
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {

            }
        });
    }

    /**
     * The screen and the cache change only after the server accepts the name. On failure a toast
     * asks the user to retry and the old name stays.
     */
    private void editName(String nameStr) {
        ApiManager.uploadDeviceName(StudentInfoActivity.this, nameStr, new GsonResponseHandler<EditDeviceBean>() {
            @Override
            public void onFailure(int statusCode, String error_msg) {
                ToastUtils.showShort("修改姓名失败，请重试！");
            }

            @Override
            public void onSuccess(int statusCode, EditDeviceBean response) {
                name.setMenuInfo(nameStr);
                // Reads the cached record again and changes only its name, so other fields written
                // to the cache since start are kept.
                DeviceBean deviceBean = UserData.getDeviceData();
                deviceBean.name = nameStr;
                UserData.setDeviceData(deviceBean);
            }
        });
    }

    private void getPhone() {
        ApiManager.getRelationphone(this, new GsonResponseHandler<RelationBean>() {
            @Override
            public void onSuccess(int statusCode, RelationBean response) {
                // The four rows are filled only when the list has at least four entries. With
                // three or fewer, none are shown, and entries past the fourth are ignored.
                if (response.relationphone.size() > 3) {
                    phone1.setMenuInfo(response.relationphone.get(0).phone);
                    phone2.setMenuInfo(response.relationphone.get(1).phone);
                    phone3.setMenuInfo(response.relationphone.get(2).phone);
                    phone4.setMenuInfo(response.relationphone.get(3).phone);
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {

            }
        });
    }

    private void getSosPhone() {
        ApiManager.getSosPhone(this, new GsonResponseHandler<SosPhoneBean>() {
            @Override
            public void onSuccess(int statusCode, SosPhoneBean response) {
                // Only the first SOS entry is shown; an empty list leaves the row untouched.
                if (response.sos.size() > 0) {
                    phone0.setMenuInfo(response.sos.get(0).phone);
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {

            }
        });
    }
}
