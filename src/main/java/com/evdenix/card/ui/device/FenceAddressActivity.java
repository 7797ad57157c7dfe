/*
 * Last step of adding a fence: the user names the address, and the save menu sends that name to
 * the server together with the latitude, longitude, radius and address held in
 * FenceSettingActivity.railReqBean. That static bean is read only at save time, so
 * FenceSettingActivity must have filled it before this screen saves. On success the screen returns
 * RESULT_OK to its caller and closes. startActivity opens it with request code 1000.
 */
package com.evdenix.card.ui.device;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.evdenix.baselibrary.base.BaseActivity;
import com.evdenix.baselibrary.http.response.RawResponseHandler;
import com.evdenix.baselibrary.httpApi.ApiManager;
import com.evdenix.baselibrary.view.ClearEditText;
import com.evdenix.baselibrary.view.TitleView;
import com.evdenix.card.R;

public class FenceAddressActivity extends BaseActivity {

    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.addressName)
    ClearEditText addressName;

    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, FenceAddressActivity.class);
        ActivityUtils.startActivityForResult(activity, intent, 1000);
    }

    @Override
    protected void initView() {
        title.setWhiteStyle(false);
        title.setTitle("添加地址");
        title.setMenuText("保存");
        title.setOnMenuViewListener(() -> addRail());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fence_address;
    }

    @Override
    protected boolean isBarWhite() {
        return false;
    }

    private void addRail() {
        // A blank or whitespace-only name stops the save with a prompt, and no request is sent.
        if (TextUtils.isEmpty(addressName.getText().toString().trim())) {
            ToastUtils.showShort("请输入地址名称");
            return;
        }
        ApiManager.addRail(this,
                addressName.getText().toString().trim(),
                FenceSettingActivity.railReqBean.lat,
                FenceSettingActivity.railReqBean.lon,
                FenceSettingActivity.railReqBean.radius,
                FenceSettingActivity.railReqBean.address,
                new RawResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, String response) {
                        ToastUtils.showShort("保存成功");
                        // RESULT_OK tells the caller that a fence was added; a failure leaves the
                        // screen open and shows no message.
                        setResult(RESULT_OK, new Intent());
                        finish();
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {

                    }
                });
    }

}
