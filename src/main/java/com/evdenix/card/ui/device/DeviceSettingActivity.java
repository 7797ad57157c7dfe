/*
 * Shows a device settings screen whose rows either open other device screens or let the user pick
 * a value in place. On start, initView fills the location-frequency and fence-type lists from
 * string-array resources, shows the stored fence-tip and alarm choices from UserData, and asks the
 * server for the current location mode. The location-frequency picker sends the chosen entry to
 * the server and changes its row only after a successful reply. The fence-tip and alarm pickers
 * store the chosen position in UserData at once, with no server call. Factory reset goes through a
 * confirmation dialog before its server call.
 */
package com.evdenix.card.ui.device;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.evdenix.baselibrary.base.BaseActivity;
import com.evdenix.baselibrary.database.UserData;
import com.evdenix.baselibrary.dialog.listener.OnCommonConfirmListener;
import com.evdenix.baselibrary.dialog.ui.CommonConfirmDialog;
import com.evdenix.baselibrary.http.response.GsonResponseHandler;
import com.evdenix.baselibrary.http.response.RawResponseHandler;
import com.evdenix.baselibrary.httpApi.ApiManager;
import com.evdenix.baselibrary.httpBean.device.DeviceSettingBean;
import com.evdenix.baselibrary.view.MenuView;
import com.evdenix.baselibrary.view.TitleView;
import com.evdenix.card.R;

import java.util.ArrayList;
import java.util.List;

/**
 * title:设备设置界面
 */
public class DeviceSettingActivity extends BaseActivity {

    /**
     * Views filled by ButterKnife.bind in onCreate; each MenuView row below is also wired to
     * onViewClicked.
     */
    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.locationTimes)
    MenuView locationTimes;
    @BindView(R.id.fence)
    MenuView fence;
    @BindView(R.id.fenceTips)
    MenuView fenceTips;
    @BindView(R.id.sosSetting)
    MenuView sosSetting;
    @BindView(R.id.alarm)
    MenuView alarm;
    @BindView(R.id.book)
    MenuView book;
    @BindView(R.id.classSetting)
    MenuView classSetting;
    @BindView(R.id.wifi)
    MenuView wifi;
    @BindView(R.id.changeDevice)
    MenuView changeDevice;
    @BindView(R.id.reset)
    MenuView reset;
    @BindView(R.id.step)
    MenuView step;
    @BindView(R.id.clock)
    MenuView clock;

    /**
     * Built on the first click of their row and cached here, so each picker and its list are set
     * up once per activity.
     */
    private OptionsPickerView licationOptions, fenceOptions, alarmOptions;

    /**
     * Values sent to the server for location frequency, matched by position to locationTimesStr:
     * the picker's chosen position indexes both.
     */
    private String locationTimesIndex[];

    /**
     * 定位频率
     */
    private List<String> locationTimesStr = new ArrayList<>();

    /**
     * 围栏方式
     */
    private List<String> fenceStr = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_setting;
    }

    @Override
    protected void initView() {
        title.setWhiteStyle(false);
        title.setTitle("设置");
        // Must run before initRailTips and initAlarm, because they index into fenceStr, which is
        // filled here.
        initLicationTimes();
        initRailTips();
        initAlarm();
        // The location row's text is set only when this request succeeds.
        getLocationTimes();
    }

    /**
     * 初始化定位频率
     */
    private void initLicationTimes() {
        // Read alongside the label array so setlocationTimes can send the value at the same
        // position as the shown label; the two arrays need equal length.
        locationTimesIndex = StringUtils.getStringArray(R.array.txt_location_times_str);
        String[] strs = StringUtils.getStringArray(R.array.txt_location_times);
        for (String str : strs) {
            locationTimesStr.add(str);
        }
        // Shared list: the fence-tip row, the alarm row and both of their pickers take their
        // labels from it.
        String[] array = StringUtils.getStringArray(R.array.txt_fence_type);
        for (String str : array) {
            fenceStr.add(str);
        }
    }

    /**
     * 围栏提示方式
     */
    private void initRailTips() {
        // The stored position must be a valid index into fenceStr, or get throws
        // IndexOutOfBoundsException.
        fenceTips.setMenuInfo(fenceStr.get(UserData.getRailTips()));
    }

    /**
     * 报警方式
     */
    private void initAlarm() {
        // Same list and same index range rule as the fence tips, read from the separately stored
        // alarm position.
        alarm.setMenuInfo(fenceStr.get(UserData.getAlarm()));
    }

    @OnClick({R.id.locationTimes, R.id.fence, R.id.fenceTips, R.id.sosSetting, R.id.alarm,
            R.id.book, R.id.classSetting, R.id.wifi, R.id.changeDevice, R.id.reset,
            R.id.step, R.id.clock})
    public void onViewClicked(View view) {
        // Rows backed by their own screen open it through ActivityUtils, three rows open a picker
        // in place, and reset asks for confirmation first.
        switch (view.getId()) {
            case R.id.locationTimes:
                locationTimesSelect();
                break;
            case R.id.fence:
                ActivityUtils.startActivity(FenceActivity.class);
                break;
            case R.id.fenceTips:
                fenceSelect();
                break;
            case R.id.sosSetting:
                ActivityUtils.startActivity(SoSphoneActivity.class);
                break;
            case R.id.alarm:
                alarmSelect();
                break;
            case R.id.clock:
                ActivityUtils.startActivity(AlarmClockActivity.class);
                break;
            case R.id.book:
                break;
            case R.id.classSetting:
                ActivityUtils.startActivity(DisturbSettingActivity.class);
                break;
            case R.id.wifi:
                break;
            case R.id.changeDevice:
                break;
            case R.id.reset:
                reset();
                break;
            case R.id.step:
                ActivityUtils.startActivity(StepCountActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * 定位频率选择
     */
    private void locationTimesSelect() {
        // Later clicks skip building and only show the cached picker.
        if (licationOptions == null) {
            licationOptions = new OptionsPickerBuilder(this, (options1, options2, options3, v) -> {
                // Only options1 is used because the picker has a single column; whether the row
                // text changes is decided by the server reply in setlocationTimes.
                setlocationTimes(options1);
            }).setTitleText("定位频率")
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
            licationOptions.setPicker(locationTimesStr);
        }
        licationOptions.show();
    }

    /**
     * 围栏方式
     */
    private void fenceSelect() {
        if (fenceOptions == null) {
            fenceOptions = new OptionsPickerBuilder(this, (options1, options2, options3, v) -> {
                // Row and stored choice change together: picking position 2 shows fenceStr.get(2)
                // and stores 2, which initRailTips reads back the next time the screen opens.
                fenceTips.setMenuInfo(fenceStr.get(options1));
                UserData.setRailTips(options1);
            }).setTitleText("围栏提醒方式")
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
            fenceOptions.setPicker(fenceStr);
        }
        fenceOptions.show();
    }

    /**
     * 报警方式
     */
    private void alarmSelect() {
        if (alarmOptions == null) {
            alarmOptions = new OptionsPickerBuilder(this, (options1, options2, options3, v) -> {
                // Alarm choices reuse fenceStr, so the stored alarm index has the same range as
                // the fence tips.
                alarm.setMenuInfo(fenceStr.get(options1));
                UserData.setAlarm(options1);
            }).setTitleText("报警方式设置")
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
            alarmOptions.setPicker(fenceStr);
        }
        alarmOptions.show();
    }

    /**
     * 定位频率设置
     */
    private void setlocationTimes(final int index) {
        // Example: choosing position 1 sends locationTimesIndex[1], and on success the row shows
        // locationTimesStr.get(1); index is final so the callback can read it.
        ApiManager.operation(this, locationTimesIndex[index], new RawResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String text) {
                // The size check gives an empty label instead of an exception if the label list
                // was never filled.
                locationTimes.setMenuInfo(locationTimesStr.size() > 0 ? locationTimesStr.get(index) : "");
            }

            @Override
            public void onFailure(int statusCode, String text) {
            }
        });
    }

    /**
     * 恢复出厂设置
     */
    private void reset() {
        new CommonConfirmDialog(this, "是否恢复设备出厂设置？", new OnCommonConfirmListener() {
            @Override
            public void onConfirm() {
                // Inside this anonymous listener, this refers to the OnCommonConfirmListener
                // object, not the activity, and that is what opReset receives.
                ApiManager.opReset(this, new RawResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, String text) {
                        ToastUtils.showShort("恢复设备出厂设置成功");
                    }

                    @Override
                    public void onFailure(int statusCode, String text) {
                    }
                });
            }

            @Override
            public void onCancel() {
            }
        }).show();
    }

    /**
     * 获取定位频率
     */
    private void getLocationTimes() {
        ApiManager.devicesTimes(this, new GsonResponseHandler<DeviceSettingBean>() {
            @Override
            public void onSuccess(int statusCode, DeviceSettingBean bean) {
                // Reads the labels again from resources rather than using locationTimesStr, so it
                // does not rely on initLicationTimes having run.
                String strings[] = StringUtils.getStringArray(R.array.txt_location_times);
                // Maps the server's mode number to a label position in reverse for 0 to 2: mode 0
                // shows entry 2, mode 1 entry 1, mode 2 entry 0, and mode 100 shows entry 3; any
                // other mode leaves the row unchanged.
                switch (bean.opLocationMode) {
                    case 0:
                        locationTimes.setMenuInfo(strings[2]);
                        break;
                    case 1:
                        locationTimes.setMenuInfo(strings[1]);
                        break;
                    case 2:
                        locationTimes.setMenuInfo(strings[0]);
                        break;
                    case 100:
                        locationTimes.setMenuInfo(strings[3]);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onFailure(int statusCode, String text) {
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Looks up views under the window's decor view through DeviceSettingActivity_ViewBinding,
        // so the layout must already be set when this runs.
        ButterKnife.bind(this);
    }

    @Override
    protected boolean isBarWhite() {
        return false;
    }
}
