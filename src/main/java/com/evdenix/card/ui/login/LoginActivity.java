/*
 * Sign-in screen. It prefills the last phone number that logged in successfully. While
 * UserData.needAgree() is true, it shows an agreement dialog the user cannot dismiss. A successful
 * login stores the phone and the returned LoginBean, registers for push again, opens MainActivity
 * and closes this screen. One click handler, dispatching by view id, also opens forgot-password,
 * registration, user-agreement and privacy pages, toggles the agree check and switches password
 * visibility. The privacy page URL depends on whether the device manufacturer equals
 * Constants.huawei, and that choice is repeated in the dialog's span.
 */
package com.evdenix.card.ui.login;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.evdenix.baselibrary.base.BaseActivity;
import com.evdenix.baselibrary.base.Constants;
import com.evdenix.baselibrary.database.UserData;
import com.evdenix.baselibrary.dialog.DialogManager;
import com.evdenix.baselibrary.dialog.DialogView;
import com.evdenix.baselibrary.http.response.GsonResponseHandler;
import com.evdenix.baselibrary.httpApi.ApiManager;
import com.evdenix.baselibrary.httpBean.login.LoginBean;
import com.evdenix.baselibrary.view.ClearEditText;
import com.evdenix.card.MainActivity;
import com.evdenix.card.R;
import com.evdenix.card.ui.web.WebActivity;
import com.mixpush.core.MixPushClient;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.phone)
    ClearEditText phone;
    @BindView(R.id.pwd)
    ClearEditText pwd;
    @BindView(R.id.forget)
    TextView forget;
    @BindView(R.id.login)
    TextView login;
    @BindView(R.id.users)
    TextView users;
    @BindView(R.id.privacy)
    TextView privacy;
    @BindView(R.id.register)
    TextView register;
    @BindView(R.id.agree)
    CheckedTextView agree;
    @BindView(R.id.pwdSee)
    CheckedTextView pwdSee;
    /**
     * Built in agreement and kept so the dialog's button listeners can cancel it.
     */
    private DialogView mConfirmView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected boolean isBarWhite() {
        return false;
    }

    @Override
    protected void initView() {
        // The stored phone is written by login's success callback, so after a successful login
        // this field comes back filled.
        phone.setText(UserData.loginPhone());

        LogUtils.dTag("Login", UserData.needAgree());

        // The dialog keeps appearing on each start until its confirm button sets needAgree to
        // false. Its cancel button closes this activity instead.
        if (UserData.needAgree())
            agreement();
    }


    @OnClick({R.id.forget, R.id.login, R.id.users, R.id.privacy, R.id.register, R.id.agree, R.id.pwdSee})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.forget:
                ActivityUtils.startActivity(ForgetPwdActivity.class);
                break;
            case R.id.login:
                if (TextUtils.isEmpty(phone.getText())) {
                    ToastUtils.showShort("请输入手机号");
                    return;
                }
                // Checks the untrimmed length, so any 6 characters pass, spaces included.
                if (pwd.getText().length() < 6) {
                    ToastUtils.showShort("请检查密码");
                    return;
                }
                // Login requires the agree box, which only changes through the agree case below.
                if (!agree.isChecked()) {
                    ToastUtils.showShort("请勾选同意后再登录");
                    return;
                }
                login();


                break;
            case R.id.users:
                WebActivity.launcherActivity(this, "用户协议", Constants.userAgreementUrl);
                break;
            case R.id.privacy:
                // TextUtils.equals compares exactly, so a manufacturer string differing only in
                // letter case still gets the default privacy URL.
                WebActivity.launcherActivity(this, "隐私政策", TextUtils.equals(Constants.huawei, DeviceUtils.getManufacturer())? Constants.privacypolicyUrl_huawei: Constants.privacypolicyUrl);
                break;
            case R.id.register:
                ActivityUtils.startActivity(RegisterActivity.class);
                break;
            case R.id.agree:
                // A CheckedTextView does not toggle itself on click, so its state is flipped here
                // by hand.
                agree.setChecked(!agree.isChecked());
                break;
            case R.id.pwdSee:

                // Checked means the password is shown. Unchecking restores masking with
                // PasswordTransformationMethod, and checking shows plain text with
                // HideReturnsTransformationMethod.
                if (pwdSee.isChecked()) {
                    pwdSee.setChecked(false);
                    pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    pwdSee.setChecked(true);
                    pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                //切换后将EditText光标置于末尾
                pwd.setSelection(pwd.getText().toString().length());
                break;
        }
    }

    private void login() {
        // onFailure is empty, so a rejected login leaves the screen and stored data unchanged.
        ApiManager.login(this, phone.getText().toString(), pwd.getText().toString(), new GsonResponseHandler<LoginBean>() {
            @Override
            public void onSuccess(int statusCode, LoginBean bean) {
                // Saved for the prefill in initView on the next start of this screen.
                UserData.setLoginPhone(phone.getText().toString());
                UserData.setLoginData(bean);
                // 登录后重新注册推送，注册id随新登录交给服务器
                MixPushClient.getInstance().register(LoginActivity.this);
                // Finishing after starting MainActivity keeps back navigation from returning to
                // the login screen.
                ActivityUtils.startActivity(MainActivity.class);
                finish();
            }

            @Override
            public void onFailure(int statusCode, String string) {

            }
        });
    }


    private void agreement() {
        mConfirmView = DialogManager.getInstance().initView(this, R.layout.layout_agreement);
        // Back and outside taps cannot close the dialog, so only its cancel and confirm buttons
        // end it.
        mConfirmView.setCancelable(false);
        TextView mTvText = mConfirmView.findViewById(R.id.mTvText);

        SpannableStringBuilder ssb = new SpannableStringBuilder("点击查看《用户协议》和《隐私政策》");
        usersClick clickSpan = new usersClick();
        ClickableSpan privacy = new privacyClick();
        // The offsets depend on this exact text: 4 to 10 covers the first bracketed title
        // (characters 4 to 9), and 11 to the end covers the second. Editing the string requires
        // new offsets.
        ssb.setSpan(clickSpan, 4, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(privacy, 11, ssb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod, the ClickableSpans would draw but never receive taps.
        mTvText.setMovementMethod(LinkMovementMethod.getInstance());
        mTvText.setText(ssb);

        mConfirmView.findViewById(R.id.mBtnCancel).setOnClickListener(v-> {
            // Declining closes the dialog and the login screen, and needAgree stays true, so the
            // dialog returns on the next start.
            mConfirmView.cancel();
            finish();
        });

        mConfirmView.findViewById(R.id.mBtnConfirm).setOnClickListener(v-> {
            mConfirmView.cancel();
            // Persisting false stops initView from showing the dialog again.
            UserData.setNeedAgree(false);
        });
        mConfirmView.show();
    }

    /**
     * A span that draws its text in R.color.cffa33c without an underline and opens the
     * user-agreement page on tap.
     */
    private class usersClick extends ClickableSpan {

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(getResources().getColor(R.color.cffa33c));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            WebActivity.launcherActivity(LoginActivity.this, "用户协议", Constants.userAgreementUrl);
        }
    }

    /**
     * Same styling as usersClick. On tap it opens the privacy page, choosing the URL by
     * manufacturer just as onViewClicked does.
     */
    private class privacyClick extends ClickableSpan {
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(getResources().getColor(R.color.cffa33c));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            WebActivity.launcherActivity(LoginActivity.this, "隐私政策", TextUtils.equals(Constants.huawei, DeviceUtils.getManufacturer()) ? Constants.privacypolicyUrl_huawei : Constants.privacypolicyUrl);
        }
    }
}
