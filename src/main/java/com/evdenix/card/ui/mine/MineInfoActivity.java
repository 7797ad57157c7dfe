/*
 * Shows the signed-in user's profile: name, avatar, relationship and phone, read from the locally
 * stored UserData user and device records when the view is set up. Tapping the name opens an input
 * dialog that is built once, and its confirm button sends the trimmed name to the server through
 * editName. Tapping the avatar row first asks for photo permission, then offers a camera or album
 * capture cropped to 800 by 800. The cropped file comes back through onActivityResult, which hands
 * it to uploadHead. On a successful request, both the on-screen row and the stored UserinfoBean
 * are updated, so the local copy matches what the server accepted.
 */
package com.evdenix.card.ui.mine;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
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
import com.evdenix.baselibrary.httpBean.login.UserinfoBean;
import com.evdenix.baselibrary.httpBean.mine.MineinfoBean;
import com.evdenix.baselibrary.utils.GlideManager;
import com.evdenix.baselibrary.utils.MediaHelper;
import com.evdenix.baselibrary.utils.PermissionUtil;
import com.evdenix.baselibrary.view.ClearEditText;
import com.evdenix.baselibrary.view.MenuView;
import com.evdenix.baselibrary.view.TitleView;
import com.evdenix.card.R;

import java.util.List;

/**
 * 个人信息
 */
public class MineInfoActivity extends BaseActivity {

    /**
     * The bound fields are assigned by MineInfoActivity_ViewBinding from the matching layout ids,
     * and its unbind sets them back to null.
     */
    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.name)
    MenuView name;
    @BindView(R.id.head)
    ImageView head;
    @BindView(R.id.headLayout)
    LinearLayout headLayout;
    @BindView(R.id.male)
    MenuView male;
    @BindView(R.id.birthday)
    MenuView birthday;
    @BindView(R.id.relation)
    MenuView relation;
    @BindView(R.id.phone)
    MenuView phone;

    /**
     * Null until the first tap on the name row; after that the same dialog instance is shown again
     * on each tap.
     */
    private DialogView nameDialog;

    /**
     * 照片选择dialog
     */
    private CommonSelectDialog mPhotoDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_info;
    }

    @Override
    protected boolean isBarWhite() {
        return false;
    }

    @Override
    protected void initView() {
        title.setWhiteStyle(false);
        title.setTitle("个人信息");
        initData();
    }

    private void initData() {
        // The values come from the local store, not from a request, so the screen shows whatever
        // was last saved with UserData.setUserData, including changes made by editName and
        // uploadHead.
        UserinfoBean userData = UserData.getUserData();
        name.setMenuInfo(userData.name);
        GlideManager.getInstance().loadHead(this, userData.avator, head);
        DeviceBean deviceData = UserData.getDeviceData();
        relation.setMenuInfo(deviceData.relationship);
        phone.setMenuInfo(userData.phone);
    }

    @OnClick({R.id.name, R.id.headLayout, R.id.male, R.id.birthday, R.id.relation})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.name:
                inputDialog();
                break;
            case R.id.headLayout:
                initPhotoView();
                break;
        }
    }

    private void initPhotoView() {
        // The selection dialog is only created and shown from onGranted, so it never appears
        // before the photo permission is granted.
        PermissionUtil.requestPhoto(new PermissionUtils.FullCallback() {
            @Override
            public void onGranted(List<String> permissionsGranted) {
                // Built on the first granted tap and reused afterwards.
                if (mPhotoDialog == null) {
                    // Both options ask MediaHelper for an 800 by 800 crop; the result does not
                    // come back here but later through onActivityResult under
                    // MediaHelper.REQUEST_CROP.
                    mPhotoDialog = new CommonSelectDialog(MineInfoActivity.this, "相机", "从相册选择", new OnCommonSelectListener() {
                        @Override
                        public void oneClick(String object) {
                            //调用照相机
                            MediaHelper.getInstance().cameraCrop(MineInfoActivity.this, 800, 800);
                        }

                        @Override
                        public void twoClick(String object) {
                            //调用相册
                            MediaHelper.getInstance().albumCrop(MineInfoActivity.this, 800, 800);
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

    /**
     * Only a successful result under MediaHelper.REQUEST_CROP is handled. The cropped file path is read
     * from MediaHelper rather than from the returned intent.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base class handling runs first for every result, including results this screen
        // ignores.
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture or crop returns something other than RESULT_OK and skips the switch
        // entirely.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case MediaHelper.REQUEST_CROP://裁剪照片回调
                    String cropPath = MediaHelper.getInstance().getCropPath();
                    // A null or empty crop path means no file was produced, so no upload is
                    // started.
                    if (!TextUtils.isEmpty(cropPath)) {
                        uploadHead(cropPath);
                    }
                    break;
            }
        }
    }

    private void inputDialog() {
        // The views and listeners are wired only on the first call; later calls just show the
        // existing dialog.
        if (nameDialog == null) {
            nameDialog = DialogManager.getInstance().initView(this, R.layout.dialog_name_input, Gravity.CENTER);
            ((TextView) nameDialog.findViewById(R.id.name)).setText("请输入名称");
            final ClearEditText input = nameDialog.findViewById(R.id.input);
            TextView mBtnCancel = nameDialog.findViewById(R.id.mBtnCancel);
            TextView mBtnConfirm = nameDialog.findViewById(R.id.mBtnConfirm);
            mBtnCancel.setOnClickListener((v) -> DialogManager.getInstance().hide(nameDialog));
            mBtnConfirm.setOnClickListener((v) -> {
                // The text is trimmed before the check, so input of only spaces counts as empty: a
                // toast is shown and the dialog stays open. Input "  abc " sends "abc".
                if (TextUtils.isEmpty(input.getText().toString().trim())) {
                    ToastUtils.showShort("请输入名称");
                } else {
                    editName(input.getText().toString().trim());
                    // The dialog closes as soon as the request is sent, before the server answers;
                    // a failure is reported only by the toast in editName.
                    DialogManager.getInstance().hide(nameDialog);
                }
            });
        }
        DialogManager.getInstance().show(nameDialog);
    }

    private void uploadHead(String path) {
        ApiManager.uploadHead(this, path, new GsonResponseHandler<MineinfoBean>() {
            @Override
            public void onSuccess(int statusCode, MineinfoBean response) {
                // On success, the URL returned by the server is shown and written into the stored
                // user record, so initData shows the new avatar the next time this screen opens.
                GlideManager.getInstance().loadCircle(MineInfoActivity.this, response.avator, head);
                UserinfoBean userData = UserData.getUserData();
                userData.avator = response.avator;
                UserData.setUserData(userData);
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                // On failure, the old avatar stays on screen and in storage.
                ToastUtils.showShort("上传照片失败，请重试！");
                LogUtils.dTag("Alex", errorMsg);
            }
        });
    }

    private void editName(String name) {
        ApiManager.editUserinfo(this, name, new GsonResponseHandler<MineinfoBean>() {
            @Override
            public void onSuccess(int statusCode, MineinfoBean response) {
                // Qualified with MineInfoActivity.this because the parameter name shadows the
                // MenuView field of the same name.
                MineInfoActivity.this.name.setMenuInfo(name);
                UserinfoBean userinfoData = UserData.getUserData();
                // The stored name changes only on success; on failure, both the row and the stored
                // record keep the old value.
                userinfoData.name=name;
                UserData.setUserData(userinfoData);
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                ToastUtils.showShort("修改姓名失败，请重试！");
            }
        });
    }
}
