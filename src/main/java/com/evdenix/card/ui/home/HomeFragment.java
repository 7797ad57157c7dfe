/*
 * Home screen that shows one device on a map with its name, online state, battery, signal, address
 * and last update time, plus buttons that open other screens. The shown device is held in
 * deviceBean. It is filled from the UserData cache, from getDevice responses and from DeviceBean
 * events, and each change ends in refreshDevice redrawing the views. getDevice also writes its
 * response to the cache, which initMap, getDeviceList and the device picker's check marks all
 * read. The map manager is fed the fragment's lifecycle calls, and a time-tick receiver,
 * registered in onResume and removed in onPause, redraws the views every minute.
 */
package com.evdenix.card.ui.home;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.MapView;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.evdenix.baselibrary.adapter.CommonAdapter;
import com.evdenix.baselibrary.adapter.CommonViewHolder;
import com.evdenix.baselibrary.base.BaseFragment;
import com.evdenix.baselibrary.base.Constants;
import com.evdenix.baselibrary.database.UserData;
import com.evdenix.baselibrary.dialog.DialogManager;
import com.evdenix.baselibrary.dialog.DialogView;
import com.evdenix.baselibrary.dialog.listener.OnCommonConfirmListener;
import com.evdenix.baselibrary.dialog.ui.CommonConfirmDialog;
import com.evdenix.baselibrary.event.EventManager;
import com.evdenix.baselibrary.http.response.GsonResponseHandler;
import com.evdenix.baselibrary.http.response.RawResponseHandler;
import com.evdenix.baselibrary.httpApi.ApiManager;
import com.evdenix.baselibrary.httpBean.device.DeviceBean;
import com.evdenix.baselibrary.httpBean.device.DeviceListBean;
import com.evdenix.baselibrary.map.MapManager;
import com.evdenix.baselibrary.utils.BatteryUtils;
import com.evdenix.baselibrary.utils.DateUtils;
import com.evdenix.baselibrary.utils.GlideManager;
import com.evdenix.card.R;
import com.evdenix.card.ui.device.DeviceSettingActivity;
import com.evdenix.card.ui.device.QrCodeActivity;
import com.evdenix.card.ui.health.HealthActivity;
import com.evdenix.card.ui.leave.AttendanceActivity;
import com.evdenix.card.ui.leave.LeaveListActivity;
import com.evdenix.card.ui.message.MessageActivity;
import com.evdenix.card.ui.track.TrackActivity;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseFragment {


    @BindView(R.id.map)
    MapView map;
    @BindView(R.id.mapListory)
    TextView mapListory;
    @BindView(R.id.mapType)
    TextView mapType;
    @BindView(R.id.navi)
    TextView navi;
    @BindView(R.id.location)
    TextView location;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.state)
    TextView state;
    @BindView(R.id.stateImg)
    ImageView stateImg;
    @BindView(R.id.stateElect)
    ImageView stateElect;
    @BindView(R.id.state4g)
    ImageView state4g;
    @BindView(R.id.refreshTime)
    TextView refreshTime;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.call)
    TextView call;
    @BindView(R.id.msg)
    TextView msg;
    @BindView(R.id.setting)
    TextView setting;
    @BindView(R.id.leave)
    TextView leave;
    @BindView(R.id.attdance)
    TextView attdance;
    @BindView(R.id.health)
    TextView health;
    @BindView(R.id.headImg)
    ImageView headImg;
    private MapManager mMapManager;


    private DeviceBean                      deviceBean;
    /**
     * Saved state captured in onCreateView and held so initMap can pass it to the map manager's
     * onCreate.
     */
    private Bundle                          savedInstanceState;
    private CommonAdapter<DeviceListBean.ChatGroupDevicesBean> deviceAdapter;
    private     List<DeviceListBean.ChatGroupDevicesBean>deviceList=new ArrayList<>();
    /**
     * Device picker dialog, built on the first changeDevice call and reused after that.
     */
    private DialogView diviceDialog; //切换设备弹窗
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.savedInstanceState=savedInstanceState;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void initView() {
        // initMap runs first because it loads deviceBean from the cache. getDeviceList only
        // fetches the first device when that cache is empty.
        initMap();
        getDeviceList();
        EventManager.register(this);
    }
    private void initMap() {
        mMapManager = new MapManager(getActivity(),map,false);
        mMapManager.onCreate(savedInstanceState);
        deviceBean = UserData.getDeviceData();
        // A cached device is fetched again by imei. The views stay unfilled until that response
        // arrives, because refreshDevice is not called here.
        if (deviceBean != null) getDevice(deviceBean.imei);
    }

    @OnClick({R.id.leave,R.id.location,R.id.health,R.id.head,R.id.call,R.id.msg,R.id.setting,R.id.attdance,R.id.navi,R.id.mapListory,R.id.mapType})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.navi:
                naviDialog();
                break;
            case R.id.location:
                // Refetches the current device and then sends the location request. That request's
                // result is ignored.
                if (deviceBean!=null)getDevice(deviceBean.imei);
                location();
                break;
            case R.id.mapType:
                // Switches between types 1 and 2: if the map reports 1, 2 is stored, and any other
                // value stores 1. The new type is saved before mMapManager.setMapType() is called.
                UserData.setMapType(map.getMap().getMapType() == 1 ? 2 : 1);
                mMapManager.setMapType();
                break;

            case R.id.mapListory:
                ActivityUtils.startActivity(TrackActivity.class);
                break;
            case R.id.call:
                // Nothing to call until a device is loaded.
                if (deviceBean!=null)callDialog();
                break;
            case R.id.msg:
                ActivityUtils.startActivity(MessageActivity.class);
                break;
            case R.id.setting:
                ActivityUtils.startActivity(DeviceSettingActivity.class);
                break;
            case R.id.leave:
                ActivityUtils.startActivity(LeaveListActivity.class);
                break;
            case R.id.attdance:
                ActivityUtils.startActivity(AttendanceActivity.class);
                break;
            case R.id.health:
                ActivityUtils.startActivity(HealthActivity.class);
                break;
            case R.id.head:
                changeDevice();
                break;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Passes the map's state into the bundle that a later onCreateView hands back through
        // savedInstanceState to initMap.
        mMapManager.onSaveInstanceState(outState);
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapManager.onPause();
        // Must stay paired with the registration in onResume, because unregistering a receiver
        // that is not registered throws IllegalArgumentException.
        getActivity().unregisterReceiver(receiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapManager.onResume();
        IntentFilter intentFilter = new IntentFilter();
        // The system sends ACTION_TIME_TICK once a minute, and only to receivers registered at
        // runtime like this one.
        intentFilter.addAction(Intent.ACTION_TIME_TICK);
        getActivity().registerReceiver(receiver, intentFilter);
    }
    private CommonConfirmDialog callDialog;
    /**
     * Builds the dialog once and reuses it. The title is set again on every show because the
     * constructor's title holds the phone number from the first creation. The confirm handler
     * reads deviceBean.phone when it runs, so it dials the device shown at that moment.
     */
    private void callDialog(){
        //电话弹窗
        if (callDialog==null){
            callDialog=new CommonConfirmDialog(getActivity(), "呼叫" + deviceBean.phone, new OnCommonConfirmListener() {
                @Override
                public void onConfirm() {
                    PermissionUtils.permission(Manifest.permission.CALL_PHONE).callback(
                            new PermissionUtils.FullCallback() {
                                @Override
                                public void onGranted(List<String> permissionsGranted) {
                                    // Permission is checked again after the grant callback. If it
                                    // is still missing, a toast replaces the call.
                                    if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                        ToastUtils.showShort("请设置打开电话权限");
                                        return;
                                    }
                                    PhoneUtils.call(deviceBean.phone);
                                }
                                @Override
                                public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                                    ToastUtils.showShort("请设置打开电话权限");
                                }
                            }
                    ).request();
                }
                @Override
                public void onCancel() {
                }
            });
        }
        callDialog.setTitle("呼叫" + deviceBean.phone);
        callDialog.show();
    }
    private CommonConfirmDialog naviDialog;
    /**
     * Reused like the call dialog. Confirming does nothing when no device is loaded, and otherwise
     * navigates to the current device's last location.
     */
    private void naviDialog(){
        if (naviDialog==null){
            naviDialog=new CommonConfirmDialog(getActivity(), "开始导航？", new OnCommonConfirmListener() {
                @Override
                public void onConfirm() {
                    if (deviceBean!=null){
                        mMapManager.startNavi(deviceBean.lastLocation.lat,deviceBean.lastLocation.lon,deviceBean.lastLocation.address);
                    }
                }

                @Override
                public void onCancel() {
                }
            });
        }
        naviDialog.show();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        mMapManager.onDestroy();
        // Matches the registration in initView, so this fragment stops receiving DeviceBean events
        // once destroyed.
        EventManager.unRegister(this);
    }
    /**
     * Each opening requests a fresh device list, while the dialog and adapter are built only on
     * the first opening. Tapping a row calls getDevice, and its success hides the dialog, switches
     * the shown device and updates the cache.
     */
    private void changeDevice(){
        getDialogDeviceList();
        if (diviceDialog==null){
            diviceDialog = DialogManager.getInstance().initView(getActivity(), R.layout.dialog_change_divice, Gravity.CENTER);
            diviceDialog.findViewById(R.id.close).setOnClickListener(v->{
                DialogManager.getInstance().hide(diviceDialog);
            });
            TextView addDivice=diviceDialog.findViewById(R.id.addDivice);
            SwipeRecyclerView diviceList=diviceDialog.findViewById(R.id.diviceList);
            diviceList.setLayoutManager(new LinearLayoutManager(getActivity()));
            // The adapter wraps deviceList itself. getDialogDeviceList refills that list in place, so
            // the field must never be reassigned.
            deviceAdapter=new CommonAdapter<>(deviceList, new CommonAdapter.OnBindDataListener<DeviceListBean.ChatGroupDevicesBean>() {
                @Override
                public void onBindViewHolder(DeviceListBean.ChatGroupDevicesBean model, CommonViewHolder viewHolder, int type, int position) {
                    viewHolder.setText(R.id.name,model.name);
                    GlideManager.getInstance().loadCircle(viewHolder.itemView.getContext(),model.avator,viewHolder.getView(R.id.head));
                    DeviceBean bean=UserData.getDeviceData();
                    ImageView check=viewHolder.getView(R.id.check);
                    // The check mark compares each row against the cached device at bind time, not
                    // against deviceBean. With no cached device no row is checked.
                    check.setBackground(getResources().getDrawable(bean!=null&&TextUtils.equals(bean.imei,model.imei)?R.drawable.img_device_s:R.drawable.img_device_u));
                    viewHolder.itemView.setOnClickListener(v->{
                        getDevice(model.imei);
                    });
                }

                @Override
                public int getLayoutId(int type) {
                    return R.layout.layout_device_list_item;
                }
            });
            diviceList.setAdapter(deviceAdapter);
            // Opens the QR screen for adding a device and closes the picker.
            addDivice.setOnClickListener(v->{
                ActivityUtils.startActivity(QrCodeActivity.class);
                DialogManager.getInstance().hide(diviceDialog);
            });
        }
        DialogManager.getInstance().show(diviceDialog);
    }
    /**
     * Does nothing while deviceBean is null. It is called after getDevice succeeds, on each
     * DeviceBean event and on every minute tick, so the refresh time text is recomputed from the
     * same timestamp as the clock moves.
     */
    private void refreshDevice() {
        if (deviceBean!=null){
            name.setText(deviceBean.name);
            refreshTime.setText(DateUtils.getNewLocationMsgCenterTime(deviceBean.lastLocation.timestamp));
            GlideManager.getInstance().loadCircle(getActivity(), deviceBean.avator, headImg);
            address.setText(deviceBean.lastLocation.address);
            stateElect.setImageResource(BatteryUtils.batteryPic(deviceBean.battery));
            state4g.setImageResource(BatteryUtils.signalPic(deviceBean.signal));
            mMapManager.changeMapCenter(deviceBean.lastLocation.lat, deviceBean.lastLocation.lon);
            // Only online == 1 counts as online, which gives the green dot and the online text.
            // Any other value shows gray and offline.
            stateImg.setImageResource(deviceBean.online==1?R.drawable.shape_dot_green:R.drawable.shape_dot_gray);

            state.setText(deviceBean.online==1?"在线":"离线");
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceInfoEvent(DeviceBean bean){
            this.deviceBean=bean;
            refreshDevice();
    }

    /**
     * One receiver instance is created with the fragment, so onResume and onPause register and
     * unregister the same object.
     */
    BroadcastReceiver receiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_TIME_TICK)) {
                refreshDevice();
            }
        }
    };
    /**
     * On success the response becomes the shown device, is cached for the picker and later starts,
     * closes the picker and redraws. On failure a toast appears and the current device stays.
     */
    private void getDevice(String imei){
        ApiManager.getDevices(this, imei, new GsonResponseHandler<DeviceBean>() {
            @Override
            public void onSuccess(int code, DeviceBean response) {
                deviceBean=response;
                UserData.setDeviceData(deviceBean);
                DialogManager.getInstance().hide(diviceDialog);
                refreshDevice();
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtils.showShort("获取设备信息失败");
            }
        });

    }
    private void location(){
        // Sends the location request. Both outcomes are ignored, so the screen only changes when a
        // later device fetch or event brings new data.
        ApiManager.location(this, new RawResponseHandler() {
            @Override
            public void onSuccess(int code, String response) {

            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }

    private void getDeviceList(){
        ApiManager.getDeviceList(this, new GsonResponseHandler<DeviceListBean>() {
            @Override
            public void onSuccess(int code, DeviceListBean response) {
                // An empty device list posts NO_DEVICE instead of loading a device.
                if (response.chatGroupDevices.size()==0){
                    EventManager.post(Constants.NO_DEVICE);
                }else {
                    if (UserData.getDeviceData()==null){
                        // With a list of devices A and B and an empty cache, A is fetched and,
                        // through getDevice, becomes the cached device.
                        getDevice(response.chatGroupDevices.get(0).imei);
                    }

                }
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }
    private void getDialogDeviceList(){
        ApiManager.getDeviceList(this, new GsonResponseHandler<DeviceListBean>() {
            @Override
            public void onSuccess(int code, DeviceListBean response) {
                // The list is refilled in place so the adapter, which wraps this same list, sees
                // the new rows after the notify call. On failure the picker keeps its previous
                // rows.
                deviceList.clear();
                deviceList.addAll(response.chatGroupDevices);
                deviceAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }
}
