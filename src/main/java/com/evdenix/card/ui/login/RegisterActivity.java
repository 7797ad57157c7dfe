/*
 * Registration screen. A code is requested for the entered phone, then the phone, code and
 * password are submitted with ApiManager.register, after checks that also require the agree box.
 * As on the reset screen, a 60-second countdown starts only after a successful code request. It
 * locks the get-code button and phone until its onFinish re-enables them. The screen also links to
 * the privacy and user-agreement pages. Unlike the login screens, it removes the countdown's
 * lifecycle observer in onDestroy.
 */
package com.evdenix.card.ui.login;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.evdenix.baselibrary.base.BaseActivity;
import com.evdenix.baselibrary.base.Constants;
import com.evdenix.baselibrary.http.response.RawResponseHandler;
import com.evdenix.baselibrary.httpApi.ApiManager;
import com.evdenix.baselibrary.utils.CountDownTimerHelper;
import com.evdenix.baselibrary.view.ClearEditText;
import com.evdenix.baselibrary.view.TitleView;
import com.evdenix.card.R;
import com.evdenix.card.ui.web.WebActivity;

public class RegisterActivity extends BaseActivity {

    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.phone)
    ClearEditText phone;
    @BindView(R.id.code)
    ClearEditText code;
    @BindView(R.id.getCode)
    TextView getCode;
    @BindView(R.id.pwd)
    ClearEditText pwd;
    @BindView(R.id.register)
    TextView register;
    @BindView(R.id.agree)
    CheckedTextView agree;
    @BindView(R.id.privacy)
    TextView privacy;
    @BindView(R.id.users)
    TextView users;
    /**
     * Shared by initView (creation and observer registration), getCOde's success callback (start)
     * and onDestroy (observer removal).
     */
    private CountDownTimerHelper countDownTimerHelper;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected boolean isBarWhite() {
        return true;
    }

    @Override
    protected void initView() {
        title.setTitle("注册");
        // 倒计时
        countDownTimerHelper = new CountDownTimerHelper(
                60000,
                1000,
                new CountDownTimerHelper.OnCountDownChangedListener() {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        getCode.setText(getString(R.string.text_code_retry, millisUntilFinished / 1000));
                    }

                    @Override
                    public void onFinish() {
                        // Re-enables the button and phone that getCOde's success disabled.
                        getCode.setText("重新获取");
                        getCode.setEnabled(true);
                        phone.setEnabled(true);
                    }
                });
        // Registered here and removed in onDestroy.
        getLifecycle().addObserver(countDownTimerHelper);
        countDownTimerHelper.create();

    }


    @OnClick({R.id.getCode, R.id.register, R.id.agree, R.id.privacy, R.id.users})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.getCode:
                // An empty phone stops the request before any network call.
                if (TextUtils.isEmpty(phone.getText())) {
                    ToastUtils.showShort("请输入手机号");
                    return;
                }
                getCOde();
                break;
            case R.id.register:

                if (TextUtils.isEmpty(phone.getText())) {
                    ToastUtils.showShort("请输入手机号");
                    return;
                }
                if (TextUtils.isEmpty(code.getText())) {
                    ToastUtils.showShort("请输入验证码");
                    return;
                }
                // This trimmed check catches input made only of spaces, which the untrimmed length
                // check below would pass. Six spaces fail here, while "abc   " passes both checks.
                if (TextUtils.isEmpty(pwd.getText().toString().trim())) {
                    ToastUtils.showShort("密码不能为空");
                    return;
                }
                if (pwd.getText().length() < 6) {
                    ToastUtils.showShort("密码不能少于6位");
                    return;
                }
                // Registration is refused until the agree box is checked.
                if (!agree.isChecked()) {
                    ToastUtils.showShort("请勾选同意后再注册");
                    return;
                }
                register();

                break;
            case R.id.agree:
                // The CheckedTextView is toggled by hand, since it does not change on click by
                // itself.
                agree.setChecked(!agree.isChecked());
                break;
            case R.id.privacy:
                // Chooses the privacy URL by exact manufacturer match, the same rule used on the
                // login screen.
                WebActivity.launcherActivity(this, "隐私政策", TextUtils.equals(Constants.huawei, DeviceUtils.getManufacturer())? Constants.privacypolicyUrl_huawei: Constants.privacypolicyUrl);
                break;
            case R.id.users:
                WebActivity.launcherActivity(this, "用户协议", Constants.userAgreementUrl);
                break;
        }
    }


    private void getCOde() {
        ApiManager.vericode(this, phone.getText().toString(), new RawResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String string) {
                // The countdown and locking start only on success. A failed request leaves
                // everything usable because onFailure is empty.
                countDownTimerHelper.startTimer();
                getCode.setEnabled(false);
                phone.setEnabled(false);
            }

            @Override
            public void onFailure(int statusCode, String string) {

            }
        });

    }

    private void register() {
        // Sends the raw field text. On success it shows a toast and finishes, returning to the
        // previous screen. On failure it does nothing.
        ApiManager.register(this, phone.getText().toString(), code.getText().toString(), pwd.getText().toString(), new RawResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String string) {
                ToastUtils.showShort("注册成功");
                finish();
            }

            @Override
            public void onFailure(int statusCode, String string) {

            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the helper from the lifecycle after the base class has handled destruction.
        getLifecycle().removeObserver(countDownTimerHelper);
    }

}
