/*
 * Lets a user reset a password by phone. The user first requests a verification code with
 * ApiManager.vericode, then sends the phone, code and new password with ApiManager.resetPassword.
 * A 60-second countdown helper is created in initView and tied to the activity lifecycle. It
 * starts only after a code request succeeds. While it runs, the get-code button and the phone
 * field stay disabled, and its onFinish turns both back on. One click handler checks the input
 * before either network call, and a successful reset closes the screen.
 */
package com.evdenix.card.ui.login;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.evdenix.baselibrary.base.BaseActivity;
import com.evdenix.baselibrary.http.response.RawResponseHandler;
import com.evdenix.baselibrary.httpApi.ApiManager;
import com.evdenix.baselibrary.utils.CountDownTimerHelper;
import com.evdenix.baselibrary.view.ClearEditText;
import com.evdenix.baselibrary.view.TitleView;
import com.evdenix.card.R;

public class ForgetPwdActivity extends BaseActivity {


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
    @BindView(R.id.save)
    TextView save;
    /**
     * Created in initView and started only from the code request's success callback, so the button
     * text changes only after a code was actually requested.
     */
    private CountDownTimerHelper countDownTimerHelper;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    protected boolean isBarWhite() {
        return true;
    }

    @Override
    protected void initView() {
        title.setTitle("忘记密码");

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
                        // Undoes the disabling done in getCOde's success callback, so a new code
                        // can be requested for the same or an edited number.
                        getCode.setText("重新获取");
                        getCode.setEnabled(true);
                        phone.setEnabled(true);
                    }
                });
        // Registering the helper as a lifecycle observer lets it receive this activity's lifecycle
        // events. The helper is then created before any click can start it.
        getLifecycle().addObserver(countDownTimerHelper);
        countDownTimerHelper.create();


    }

    @OnClick({R.id.getCode, R.id.save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.getCode:
                // An empty phone blocks the request, so no call or countdown starts.
                if (TextUtils.isEmpty(phone.getText())) {
                    ToastUtils.showShort("请输入手机号");
                    return;
                }
                getCOde();
                break;
            case R.id.save:
                if (TextUtils.isEmpty(phone.getText())) {
                    ToastUtils.showShort("请输入手机号");
                    return;
                }
                if (TextUtils.isEmpty(code.getText())) {
                    ToastUtils.showShort("请输入验证码");
                    return;
                }
                // The length is measured after trimming, so "12345 " counts as 5 and is rejected.
                // save still sends the untrimmed text.
                if (pwd.getText().toString().trim().length()<6) {
                    ToastUtils.showShort("密码不能少于6位");
                    return;
                }
                save();
                break;
        }
    }


    private void getCOde() {
        // The timer and the disabling happen only in onSuccess. A failed request leaves the button
        // and phone usable, because onFailure does nothing.
        ApiManager.vericode(this, phone.getText().toString(), new RawResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String string) {
                countDownTimerHelper.startTimer();
                getCode.setEnabled(false);
                // The phone stays locked until the countdown ends, so the number the code went to
                // is the number save submits.
                phone.setEnabled(false);
            }

            @Override
            public void onFailure(int statusCode, String string) {

            }
        });

    }

    private void save() {
        // Sends the current text of all three fields. On success it shows a toast and finishes,
        // which returns to the previous screen. On failure it does nothing, so the form stays
        // filled.
        ApiManager.resetPassword(this, phone.getText().toString(), code.getText().toString(), pwd.getText().toString(), new RawResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String string) {
                ToastUtils.showShort("密码已重置");
                finish();
            }

            @Override
            public void onFailure(int statusCode, String string) {

            }
        });

    }
}
