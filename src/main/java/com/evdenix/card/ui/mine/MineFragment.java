/*
 * Fills a personal page with the user's name and avatar, the stored device's avatar, name and
 * grade, a child count, a push toggle and the cache size, and routes taps on its rows to other
 * screens or to actions. initView starts three requests and reads the cached device. onResume
 * refreshes the child count each time the fragment resumes. EventBus subscriptions, registered in
 * initView and removed in onDestroy, update the user and child views whenever a UserinfoBean or
 * DeviceBean is posted. pushId is the only state shared between reading and updating the push
 * setting.
 */
package com.evdenix.card.ui.mine;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.evdenix.baselibrary.base.BaseFragment;
import com.evdenix.baselibrary.base.Constants;
import com.evdenix.baselibrary.database.UserData;
import com.evdenix.baselibrary.dialog.listener.OnCommonConfirmListener;
import com.evdenix.baselibrary.dialog.ui.CommonConfirmDialog;
import com.evdenix.baselibrary.event.EventManager;
import com.evdenix.baselibrary.http.response.GsonResponseHandler;
import com.evdenix.baselibrary.http.response.RawResponseHandler;
import com.evdenix.baselibrary.httpApi.ApiManager;
import com.evdenix.baselibrary.httpBean.device.DeviceBean;
import com.evdenix.baselibrary.httpBean.device.DeviceListBean;
import com.evdenix.baselibrary.httpBean.device.MessagePushGetBean;
import com.evdenix.baselibrary.httpBean.login.UserinfoBean;
import com.evdenix.baselibrary.utils.CleanMessageUtil;
import com.evdenix.baselibrary.utils.GlideManager;
import com.evdenix.baselibrary.view.MenuView;
import com.evdenix.card.R;
import com.evdenix.card.ui.device.MyDeviceActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BaseFragment {

    @BindView(R.id.head)
    ImageView head;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.child)
    TextView child;
    @BindView(R.id.device)
    TextView device;
    @BindView(R.id.childHead)
    ImageView childHead;
    @BindView(R.id.childNmae)
    TextView childNmae;
    @BindView(R.id.childClass)
    TextView childClass;
    @BindView(R.id.student)
    ConstraintLayout student;
    @BindView(R.id.editPwd)
    TextView editPwd;
    @BindView(R.id.whiteName)
    TextView whiteName;
    @BindView(R.id.mine)
    ConstraintLayout mine;
    @BindView(R.id.about)
    MenuView about;
    @BindView(R.id.sleep)
    MenuView sleep;
    @BindView(R.id.voice)
    LinearLayout voice;
    @BindView(R.id.clear)
    MenuView clear;
    @BindView(R.id.logout)
    TextView logout;
    @BindView(R.id.voiceOnoff)
    CheckedTextView voiceOnoff;
    @BindView(R.id.binderMember)
    TextView binderMember;
    /**
     * Created on the first logout tap and reused afterwards, so its listener is built once.
     */
    private CommonConfirmDialog confirmDialog;
    /**
     * Server id of the push setting, stored by getPushSwitch and sent back by setPushSwitch; it
     * stays 0 until a fetch succeeds.
     */
    private int pushId;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initView() {
        userinfo();
        deviceInfo();
        getPushSwitch();
        EventManager.register(this);
        // Reading the cache size can throw; the exception is caught and printed, and the menu
        // value is left unset.
        try {
            clear.setMenuInfo(CleanMessageUtil.getTotalCacheSize(getActivity()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void deviceInfo() {
        DeviceBean data = UserData.getDeviceData();
        // With no stored device there is nothing to show, and the child card keeps its layout
        // defaults until a DeviceBean event arrives.
        if (data == null) {
            return;
        }
        GlideManager.getInstance().loadCircle(getActivity(),  data.avator, childHead);
        childNmae.setText(data.name);
        childClass.setText(data.grade_name);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so the count reflects devices added or removed
        // on another screen such as MyDeviceActivity.
        getDeviceList();
    }

    @OnClick({R.id.mine, R.id.voice, R.id.device, R.id.student, R.id.whiteName, R.id.editPwd
            , R.id.logout, R.id.clear, R.id.voiceOnoff, R.id.about, R.id.sleep, R.id.binderMember})
    public void onViewClicked(View view) {
        // Each listed id either opens a screen through ActivityUtils or starts an action; logout
        // and clear ask for confirmation first.
        switch (view.getId()) {

            case R.id.mine:
                ActivityUtils.startActivity(MineInfoActivity.class);
                break;
            case R.id.device:
                ActivityUtils.startActivity(MyDeviceActivity.class);
                break;
            case R.id.binderMember:
                ActivityUtils.startActivity(MemberActivity.class);
                break;
            case R.id.student:
                ActivityUtils.startActivity(StudentInfoActivity.class);
                break;
            case R.id.whiteName:
                ActivityUtils.startActivity(WhiteNameActivity.class);
                break;
            case R.id.editPwd:
                ActivityUtils.startActivity(EditPwdActivity.class);
                break;
            case R.id.about:
                ActivityUtils.startActivity(AboutUsActivity.class);
                break;
            case R.id.sleep:
                ActivityUtils.startActivity(SleepActivity.class);
                break;
            case R.id.logout:
                logoutDialog();
                break;
            case R.id.clear:
                clearCache();
                break;
            case R.id.voiceOnoff:
                setPushSwitch();
                break;
        }
    }

    private void logoutDialog() {
        if (confirmDialog == null) {
            confirmDialog = new CommonConfirmDialog(getActivity(), "确定退出当前账号？", new OnCommonConfirmListener() {
                @Override
                public void onConfirm() {
                    logout();
                }

                @Override
                public void onCancel() {

                }
            });
        }
        confirmDialog.show();
    }


    private void clearCache() {
        // A new dialog is built on every tap, unlike the single reused logout dialog.
        new CommonConfirmDialog(getActivity(), "是否清空缓存?", new OnCommonConfirmListener() {
            @Override
            public void onConfirm() {
                try {
                    String cacheSize = CleanMessageUtil.getTotalCacheSize(getActivity());
                    // The size is read again at confirm time, and "0K" counts as already empty:
                    // the toast says so and nothing is deleted.
                    if (cacheSize.equals("0K")) {
                        ToastUtils.showShort("缓存已清空");
                        return;
                    }
                    CleanMessageUtil.clearAllCache(getActivity());
                    ToastUtils.showShort("成功清除缓存:" + cacheSize);
                    // The menu value is blanked directly instead of reading the size again after
                    // the delete.
                    clear.setMenuInfo("");
                } catch (Exception e) {
                    // An exception from reading or clearing lands here and shows a failure toast,
                    // leaving the menu value unchanged.
                    ToastUtils.showShort("清除失败");
                }
            }

            @Override
            public void onCancel() {

            }
        }).show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register in initView, so the subscribed methods stop receiving events once
        // the fragment is destroyed.
        EventManager.unRegister(this);
    }

    /**
     * Runs on the main thread because it writes to views; it updates the same name and head that
     * userinfo fills.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoEvent(UserinfoBean bean) {
        name.setText(bean.name);
        GlideManager.getInstance().loadHead(getActivity(), bean.avator, head);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceInfoEvent(DeviceBean data) {
        childNmae.setText(data.name);
        childClass.setText(data.grade_name);
        GlideManager.getInstance().loadCircle(getActivity(),  data.avator, childHead);
    }

    private void logout() {
        ApiManager.logout(this, new RawResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String data) {
                // The event is posted only after the server accepts the logout, and this fragment
                // takes no further step itself.
                EventManager.post(Constants.LOGOUT_TYPE);
            }

            @Override
            public void onFailure(int errCode, String msg) {

            }
        });
    }


    private void userinfo() {
        ApiManager.userinfo(this, new GsonResponseHandler<UserinfoBean>() {
            @Override
            public void onSuccess(int statusCode, UserinfoBean data) {
                GlideManager.getInstance().loadHead(getActivity(), data.avator, head);
                name.setText(data.name);
                // Saved to UserData, the same store deviceInfo reads the device from.
                UserData.setUserData(data);
            }

            @Override
            public void onFailure(int errCode, String msg) {

            }
        });
    }

    private void getPushSwitch() {
        ApiManager.messagepushget(this, new GsonResponseHandler<MessagePushGetBean>() {
            @Override
            public void onSuccess(int statusCode, MessagePushGetBean data) {
                pushId = data.id;
                // Status 1 checks the box; any other value unchecks it.
                voiceOnoff.setChecked(data.status == 1);
            }

            @Override
            public void onFailure(int errCode, String msg) {

            }
        });
    }

    private void setPushSwitch() {
        // Sends the opposite of the current state: checked sends 0 and unchecked sends 1. The box
        // flips only in onSuccess, so a failed request leaves it showing the last state the server
        // reported.
        ApiManager.messagepushupdate(this, pushId, voiceOnoff.isChecked() ? 0 : 1, new RawResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String data) {
                voiceOnoff.setChecked(!voiceOnoff.isChecked());
            }

            @Override
            public void onFailure(int errCode, String msg) {

            }
        });
    }

    private void getDeviceList() {
        ApiManager.getDeviceList(this, new GsonResponseHandler<DeviceListBean>() {
            @Override
            public void onSuccess(int statusCode, DeviceListBean data) {
                // Example: a list of 3 devices sets the text to "已添加3个小孩".
                child.setText("已添加" + data.chatGroupDevices.size() + "个小孩");
            }

            @Override
            public void onFailure(int errCode, String msg) {

            }
        });
    }
}
