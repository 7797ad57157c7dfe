/*
 * Shows the app version and routes each settings row to its action: a server version check, the
 * questions screen, two web pages, and a feedback dialog that posts the typed text. Both network
 * calls report through response handlers whose failure callbacks are empty in this class, so only
 * success paths change anything on screen.
 */
package com.evdenix.card.ui.mine;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.evdenix.baselibrary.base.BaseActivity;
import com.evdenix.baselibrary.base.Constants;
import com.evdenix.baselibrary.dialog.DialogManager;
import com.evdenix.baselibrary.dialog.DialogView;
import com.evdenix.baselibrary.http.response.GsonResponseHandler;
import com.evdenix.baselibrary.http.response.RawResponseHandler;
import com.evdenix.baselibrary.httpApi.ApiManager;
import com.evdenix.baselibrary.httpBean.mine.VersionBean;
import com.evdenix.baselibrary.view.ClearEditText;
import com.evdenix.baselibrary.view.MenuView;
import com.evdenix.baselibrary.view.TitleView;
import com.evdenix.card.R;
import com.evdenix.card.ui.web.WebActivity;

/**
 * 关于我们：版本号、检查更新、常见问题、用户协议、隐私政策、意见反馈
 */
public class AboutUsActivity extends BaseActivity {

    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.version)
    TextView version;
    @BindView(R.id.update)
    MenuView update;
    @BindView(R.id.question)
    MenuView question;
    @BindView(R.id.users)
    MenuView users;
    @BindView(R.id.privacy)
    MenuView privacy;
    @BindView(R.id.feedback)
    MenuView feedback;

    /**
     * 反馈输入框，第一次点击时创建，之后复用
     */
    private DialogView feedbackDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected boolean isBarWhite() {
        return false;
    }

    @Override
    protected void initView() {
        // Pads the title bar down by the status-bar height and keeps its text and icons dark.
        title.setWhiteStyle(false);
        title.setTitle("关于我们");
        // A version name of 1.2.0, for example, is shown as V1.2.0.
        version.setText("V" + AppUtils.getAppVersionName());
    }

    @OnClick({R.id.update, R.id.question, R.id.users, R.id.privacy, R.id.feedback})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.update:
                checkVersion();
                break;
            case R.id.question:
                launcherActivity(QuectionActivity.class);
                break;
            case R.id.users:
                WebActivity.launcherActivity(this, "用户协议", Constants.userAgreementUrl);
                break;
            case R.id.privacy:
                // The privacy page depends on the manufacturer: when it equals Constants.huawei
                // the huawei-specific URL opens, otherwise the general one.
                WebActivity.launcherActivity(this, "隐私政策", TextUtils.equals(Constants.huawei, DeviceUtils.getManufacturer()) ? Constants.privacypolicyUrl_huawei : Constants.privacypolicyUrl);
                break;
            case R.id.feedback:
                feedbackDialog();
                break;
        }
    }

    /**
     * 服务器的version_code比本机大才打开更新页
     */
    private void checkVersion() {
        ApiManager.version(this, new GsonResponseHandler<VersionBean>() {
            @Override
            public void onSuccess(int statusCode, VersionBean data) {
                // Version codes are compared, not names: a server code of 12 against an installed
                // 11 opens UpdateActivity with the fetched bean, while an equal or lower code only
                // shows the up-to-date toast.
                if (data.version_code > AppUtils.getAppVersionCode()) {
                    UpdateActivity.startActivity(AboutUsActivity.this, data);
                } else {
                    ToastUtils.showShort("已是最新版本");
                }
            }

            @Override
            public void onFailure(int statusCode, String msg) {

            }
        });
    }

    private void feedbackDialog() {
        if (feedbackDialog == null) {
            // Built only on the first click; later clicks reuse this dialog, so text typed before
            // a cancel is still there when it reopens.
            feedbackDialog = DialogManager.getInstance().initView(this, R.layout.dialog_name_input, Gravity.CENTER);
            ((TextView) feedbackDialog.findViewById(R.id.name)).setText("意见反馈");
            final ClearEditText input = feedbackDialog.findViewById(R.id.input);
            input.setHint("请输入反馈内容");
            TextView mBtnCancel = feedbackDialog.findViewById(R.id.mBtnCancel);
            TextView mBtnConfirm = feedbackDialog.findViewById(R.id.mBtnConfirm);
            // Cancel only hides the dialog and leaves the typed text in place.
            mBtnCancel.setOnClickListener((v) -> DialogManager.getInstance().hide(feedbackDialog));
            mBtnConfirm.setOnClickListener((v) -> {
                // The trimmed text is checked, so input of only spaces counts as empty and is
                // never sent.
                if (TextUtils.isEmpty(input.getText().toString().trim())) {
                    ToastUtils.showShort("请输入反馈内容");
                } else {
                    sendFeedback(input);
                }
            });
        }
        DialogManager.getInstance().show(feedbackDialog);
    }

    /**
     * 提交成功才关闭弹窗并清空输入，失败时保留内容可重试
     */
    private void sendFeedback(ClearEditText input) {
        // The input view is passed instead of its text so the success callback can clear it; the
        // text sent is the trimmed one.
        ApiManager.feedback(this, input.getText().toString().trim(), new RawResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String string) {
                ToastUtils.showShort("感谢您的反馈");
                input.setText("");
                DialogManager.getInstance().hide(feedbackDialog);
            }

            @Override
            public void onFailure(int statusCode, String string) {

            }
        });
    }
}
