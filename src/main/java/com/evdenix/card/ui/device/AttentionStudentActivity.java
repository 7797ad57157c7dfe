/*
 * Shows a device's student profile fetched from the server, lets the user pick their relationship
 * to that student, and sends a bind request for the device. startActivity passes the admin openid
 * and IMEI as intent extras. initView reads them, fills relationshipList from a string-array
 * resource and then requests the device by IMEI. The device response fills the read-only menu
 * rows. The relationship picker sets both the shown label and relationshipId, and bind sends the
 * label, the id, the IMEI and the admin openid, closing the screen when the request succeeds.
 */
package com.evdenix.card.ui.device;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.evdenix.baselibrary.base.BaseActivity;
import com.evdenix.baselibrary.base.BaseApp;
import com.evdenix.baselibrary.base.Constants;
import com.evdenix.baselibrary.http.response.GsonResponseHandler;
import com.evdenix.baselibrary.httpApi.ApiManager;
import com.evdenix.baselibrary.httpBean.device.ApplyBindBean;
import com.evdenix.baselibrary.httpBean.device.DeviceBean;
import com.evdenix.baselibrary.utils.GlideManager;
import com.evdenix.baselibrary.view.MenuView;
import com.evdenix.baselibrary.view.TitleView;
import com.evdenix.card.R;

import java.util.ArrayList;
import java.util.List;

//关注学生
public class AttentionStudentActivity extends BaseActivity {
    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.nickname)
    MenuView nickname;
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
    @BindView(R.id.devicePhone)
    MenuView devicePhone;
    @BindView(R.id.config)
    TextView config;
    /**
     * Intent extra key for the admin openid; startActivity writes it and initView reads it back.
     */
    public static String ADMIN_OPENID_EXT = "ADMIN_OPENID_EXT";
    private String admin_openid;
    private String imei;
    /**
     * Picker labels in resource-array order; a label's index plus one becomes relationshipId.
     */
    private List<String> relationshipList = new ArrayList<>();
    /**
     * Built on the first tap on the relation row and reused on later taps.
     */
    private OptionsPickerView pvOptions;
    /**
     * One-based position of the chosen relationship; it stays 0 until the picker is confirmed.
     */
    private int relationshipId;


    /**
     * Puts both extras that initView reads; an extra left out reads back as null.
     */
    public static void startActivity(Context mContext, String admin_openid, String imei) {
        Intent mIntent = new Intent(mContext, AttentionStudentActivity.class);
        mIntent.putExtra(ADMIN_OPENID_EXT, admin_openid);
        mIntent.putExtra(Constants.IMEIEXT, imei);
        mContext.startActivity(mIntent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_attention_student;
    }

    @Override
    protected boolean isBarWhite() {
        return false;
    }

    @Override
    protected void initView() {
        title.setWhiteStyle(false);
        title.setTitle("绑定信息");
        admin_openid = getIntent().getStringExtra(ADMIN_OPENID_EXT);
        imei = getIntent().getStringExtra(Constants.IMEIEXT);
        //关系列表
        String[] relationships = getResources().getStringArray(R.array.txt_relationship);
        // Cleared before refilling so that running initView again does not duplicate entries.
        relationshipList.clear();
        for (String relationship :
                relationships) {
            relationshipList.add(relationship);
        }
        //获取设备信息
        getDevice(imei);
    }

    //选择亲属关系
    private void initrelationship() {
        if (pvOptions == null) {
            pvOptions = new OptionsPickerBuilder(this, (options1, options2, options3, v) -> {
                //返回的分别是三个级别的选中位置
                relation.setMenuInfo(relationshipList.size() > 0 ?
                        relationshipList.get(options1) : "");
                // Picker positions start at zero, so the first label gives id 1 and the third
                // gives 3.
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
            // The list is handed over once, when the picker is built; initView has already filled
            // it.
            pvOptions.setPicker(relationshipList);//一级选择器
        }
        pvOptions.show();
    }

    @OnClick({R.id.config, R.id.relation})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.config:
                bind();
                break;
            case R.id.relation:
                initrelationship();
                break;
        }
    }

    private void bind() {
        // The shown label is the only required field. It stays empty until the picker is
        // confirmed, so relationshipId is at least 1 whenever this check passes with a label from
        // the list.
        if (TextUtils.isEmpty(relation.getMenuInfo())) {
            ToastUtils.showShort("请选择亲属关系");
            return;
        }
        ApiManager.applyBind(this, imei, admin_openid, relation.getMenuInfo(), relationshipId,
                new GsonResponseHandler<ApplyBindBean>() {
                    @Override
                    public void onFailure(int responseCode, String s) {

                    }

                    @Override
                    public void onSuccess(int responseCode, ApplyBindBean response) {
                        // A successful request closes the screen.
                        finish();
                    }
                });
    }

    /**
     * Asynchronous fetch: on success the response fills the rows; on failure only a toast appears
     * and the rows keep their layout values.
     */
    private void getDevice(String imei) {
        ApiManager.getDevices(this, imei,
                new GsonResponseHandler<DeviceBean>() {
                    @Override
                    public void onFailure(int responseCode, String s) {
                        ToastUtils.showShort("获取设备信息失败");
                    }

                    @Override
                    public void onSuccess(int responseCode, DeviceBean response) {
                        setDeviceData(response);
                    }
                });
    }

    private void setDeviceData(DeviceBean response) {
        // Logs the whole response as JSON through the app-wide Gson instance.
        LogUtils.dTag("Mira", BaseApp.getInstance().mGSon.toJson(response));
        nickname.setMenuInfo(response.name);
        //设置头像
        GlideManager.getInstance().loadCircle(this, response.avator, head);
        //设置性别
        male.setMenuInfo(TextUtils.equals(response.sex, "boy") ? "男孩" : "女孩");
        birthday.setMenuInfo(response.birthday);
        //设备电话号码
        devicePhone.setMenuInfo(response.phone);
    }
}
