/*
 * Lists the user's devices and lets each one be unbound after a confirmation dialog. getDeviceList
 * fetches the list, replaces deviceList in place and refreshes the adapter. It then either posts
 * NO_DEVICE or makes sure the stored current device is still in the list. A successful delete
 * fetches the list again, so that check runs again. setDevice loads a device's full details and
 * stores them as the current device.
 */
package com.evdenix.card.ui.device;

import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.evdenix.baselibrary.adapter.CommonAdapter;
import com.evdenix.baselibrary.adapter.CommonViewHolder;
import com.evdenix.baselibrary.base.BaseActivity;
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
import com.evdenix.baselibrary.view.TitleView;
import com.evdenix.card.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 我的设备（设备管理）页面
 */
public class MyDeviceActivity extends BaseActivity {


    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.list)
    SwipeRecyclerView list;


    /**
     * Backing list shared with the adapter. It is always replaced in place so the adapter's
     * reference stays valid.
     */
    private List<DeviceListBean.ChatGroupDevicesBean> deviceList = new ArrayList<>();
    private CommonAdapter<DeviceListBean.ChatGroupDevicesBean> adapter;

    @Override
    protected boolean isBarWhite() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_device;
    }

    @Override
    protected void initView() {
        title.setWhiteStyle(false);
        title.setTitle("我的设备");
        initList();
        getDeviceList();
    }


    private void initList() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        list.setLayoutManager(manager);
        adapter = new CommonAdapter<DeviceListBean.ChatGroupDevicesBean>(deviceList, new CommonAdapter.OnBindDataListener<DeviceListBean.ChatGroupDevicesBean>() {
            @Override
            public void onBindViewHolder(DeviceListBean.ChatGroupDevicesBean model, CommonViewHolder viewHolder, int type, int position) {
                // The deviceType view shows the device's imei.
                viewHolder.setText(R.id.deviceType, model.imei);
                viewHolder.setText(R.id.name, model.name);
                viewHolder.setText(R.id.phone, model.phone);
                // The position captured here is passed to deleteDevice on confirm, which looks up
                // the imei at that index in deviceList.
                viewHolder.getView(R.id.unbinder).setOnClickListener(view -> {
                    new CommonConfirmDialog(MyDeviceActivity.this, "确定解绑" + model.name, new OnCommonConfirmListener() {
                        @Override
                        public void onConfirm() {
                            deleteDevice(position);
                        }

                        @Override
                        public void onCancel() {

                        }
                    }).show();
                });
                // The edit button gets an empty listener, so tapping it does nothing.
                viewHolder.getView(R.id.edit).setOnClickListener(view -> {
                });
            }

            @Override
            public int getLayoutId(int type) {
                return R.layout.layout_my_device_list_item;
            }
        });
        list.setAdapter(adapter);


    }


    /**
     * Leaves the stored current device alone if its imei appears in the list. Otherwise it
     * switches to the first device. For example, if the stored imei was just deleted, the first
     * remaining device becomes current. The list must not be empty, which getDeviceList ensures
     * before calling.
     */
    private void checkCurrentDevice(List<DeviceListBean.ChatGroupDevicesBean> list) {
        DeviceBean bean = UserData.getDeviceData();
        for (DeviceListBean.ChatGroupDevicesBean dev : list) {
            if (TextUtils.equals(bean.imei, dev.imei)) {
                return;
            }
        }
        setDevice(list.get(0).imei);
    }

    private void getDeviceList() {
        ApiManager.getDeviceList(this, new GsonResponseHandler<DeviceListBean>() {
            @Override
            public void onSuccess(int code, DeviceListBean deviceListBean) {
                deviceList.clear();
                deviceList.addAll(deviceListBean.chatGroupDevices);
                adapter.notifyDataSetChanged();
                // An empty list posts NO_DEVICE instead of choosing a current device.
                if (deviceList.size() == 0) {
                    EventManager.post(Constants.NO_DEVICE);
                } else {
                    checkCurrentDevice(deviceListBean.chatGroupDevices);
                }
            }

            @Override
            public void onFailure(int code, String message) {

            }
        });
    }


    final void deleteDevice(int position) {
        // On success the list is fetched again rather than removing the row locally. The refresh
        // then also reselects the current device or posts NO_DEVICE.
        ApiManager.deleteDevice(this, deviceList.get(position).imei, new RawResponseHandler() {
            @Override
            public void onSuccess(int code, String message) {
                getDeviceList();
            }

            @Override
            public void onFailure(int code, String message) {

            }
        });
    }

    /**
     * Static so it can be called without an instance, using the top activity as the request
     * context. The stored device is replaced only on success; on failure the previous one stays.
     */
    public static void setDevice(String imei) {
        ApiManager.getDevices(ActivityUtils.getTopActivity(), imei, new GsonResponseHandler<DeviceBean>() {
            @Override
            public void onSuccess(int code, DeviceBean deviceBean) {
                UserData.setDeviceData(deviceBean);
            }

            @Override
            public void onFailure(int code, String message) {

            }
        });
    }

}
