package com.evdenix.card.settings;

import static org.junit.Assert.assertEquals;

import com.evdenix.baselibrary.view.MenuView;
import com.evdenix.card.R;
import com.evdenix.card.ui.device.AlarmClockActivity;
import com.evdenix.card.ui.device.DeviceSettingActivity;
import com.evdenix.card.ui.device.DisturbSettingActivity;
import com.evdenix.card.ui.device.FenceActivity;
import com.evdenix.card.ui.device.SoSphoneActivity;
import com.evdenix.card.ui.device.StepCountActivity;

import org.junit.Test;

/** J19: the settings hub. */
public class DeviceSettingTest extends SettingsTestBase {

    private static MenuView row(DeviceSettingActivity a, int id) {
        return a.findViewById(id);
    }

    @Test
    public void locationFrequencyChangedThenFactoryResetAfterConfirm() {
        MenuView times = row(launch(DeviceSettingActivity.class), R.id.locationTimes);
        until(() -> "精准模式".equals(times.getNemuInfo()));
        click(times);
        pick(3);
        until(() -> "超级省电模式".equals(times.getNemuInfo()));

        DeviceSettingActivity again = launch(DeviceSettingActivity.class);
        until(() -> "超级省电模式".equals(row(again, R.id.locationTimes).getNemuInfo()));
        click(row(again, R.id.reset));
        click(dialogWith(R.id.mBtnCancel).findViewById(R.id.mBtnCancel));
        click(row(again, R.id.reset));
        confirm();
        until(() -> "恢复设备出厂设置成功".equals(lastToast()));

        MenuView reset = row(launch(DeviceSettingActivity.class), R.id.locationTimes);
        until(() -> "精准模式".equals(reset.getNemuInfo()));
    }

    @Test
    public void fenceTipsAndAlarmModeKeptPerDevice() {
        DeviceSettingActivity a = launch(DeviceSettingActivity.class);
        assertEquals("震动", row(a, R.id.fenceTips).getNemuInfo());
        assertEquals("震动", row(a, R.id.alarm).getNemuInfo());
        click(row(a, R.id.fenceTips));
        pick(2);
        click(row(a, R.id.alarm));
        pick(0);
        assertEquals("铃声和震动", row(a, R.id.fenceTips).getNemuInfo());
        assertEquals("铃声", row(a, R.id.alarm).getNemuInfo());

        useDevice(OTHER_IMEI);
        DeviceSettingActivity other = launch(DeviceSettingActivity.class);
        assertEquals("震动", row(other, R.id.fenceTips).getNemuInfo());
        assertEquals("震动", row(other, R.id.alarm).getNemuInfo());
        until(() -> "低功耗模式".equals(row(other, R.id.locationTimes).getNemuInfo()));

        useDevice(IMEI);
        DeviceSettingActivity back = launch(DeviceSettingActivity.class);
        assertEquals("铃声和震动", row(back, R.id.fenceTips).getNemuInfo());
        assertEquals("铃声", row(back, R.id.alarm).getNemuInfo());
    }

    @Test
    public void eachRowOpensItsScreen() {
        DeviceSettingActivity a = launch(DeviceSettingActivity.class);
        int[] rows = {R.id.fence, R.id.sosSetting, R.id.clock, R.id.classSetting, R.id.step};
        Class<?>[] screens = {FenceActivity.class, SoSphoneActivity.class, AlarmClockActivity.class,
                DisturbSettingActivity.class, StepCountActivity.class};
        while (nextStarted() != null) idle();
        for (int i = 0; i < rows.length; i++) {
            click(row(a, rows[i]));
            assertEquals(screens[i].getName(), nextStarted().getComponent().getClassName());
        }
    }
}
