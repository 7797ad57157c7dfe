/*
 * Screen for changing the password. initView only sets the title, and tapping save checks the old
 * and new password fields. If the checks pass, it sends both to editPwd. On success it shows 密码已修改
 * and closes.
 */
package com.evdenix.card.ui.mine;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.evdenix.baselibrary.base.BaseActivity;
import com.evdenix.baselibrary.http.response.RawResponseHandler;
import com.evdenix.baselibrary.httpApi.ApiManager;
import com.evdenix.baselibrary.view.ClearEditText;
import com.evdenix.baselibrary.view.TitleView;
import com.evdenix.card.R;

/**
 * 修改密码：原密码和新密码，检查与注册、重置密码相同
 */
public class EditPwdActivity extends BaseActivity {

    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.oldPwd)
    ClearEditText oldPwd;
    @BindView(R.id.pwd)
    ClearEditText pwd;
    @BindView(R.id.save)
    TextView save;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_pwd;
    }

    @Override
    protected boolean isBarWhite() {
        return false;
    }

    @Override
    protected void initView() {
        title.setWhiteStyle(false);
        title.setTitle("修改密码");
    }

    @OnClick(R.id.save)
    public void onViewClicked(View view) {
        // Checks run in the order old password present, new password present, new password at
        // least 6 characters after trimming, and the first that fails shows its toast and stops.
        // For example, "  12345 " trims to 5 characters and is refused.
        if (TextUtils.isEmpty(oldPwd.getText().toString().trim())) {
            ToastUtils.showShort("请输入原密码");
            return;
        }
        if (TextUtils.isEmpty(pwd.getText().toString().trim())) {
            ToastUtils.showShort("密码不能为空");
            return;
        }
        if (pwd.getText().toString().trim().length() < 6) {
            ToastUtils.showShort("密码不能少于6位");
            return;
        }
        // The checks use trimmed text, but the raw text, including any spaces around it, is sent
        // to the server.
        ApiManager.editPwd(this, oldPwd.getText().toString(), pwd.getText().toString(), new RawResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String string) {
                ToastUtils.showShort("密码已修改");
                finish();
            }

            // A failed request does nothing here, so the screen stays open with the fields as
            // typed.
            @Override
            public void onFailure(int statusCode, String string) {

            }
        });
    }
}
