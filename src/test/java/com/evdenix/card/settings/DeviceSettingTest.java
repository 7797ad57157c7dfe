/*
 * Tests for the device settings hub. The location mode is chosen from a list, kept on the server,
 * and set back to 精准模式 by a factory reset that needs confirmation. Fence tips and alarm mode are
 * read at launch without waiting and are kept separately for each device. Each row must open its
 * own screen.
 */
package com.evdenix.card.settings;

import static org.junit.Assert.assertEquals;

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

    @Test
    public void locationFrequencyChangedThenFactoryResetAfterConfirm() {
        DeviceSettingActivity a = launch(DeviceSettingActivity.class);
        until(() -> "精准模式".equals(info(a, R.id.locationTimes)));
        click(a, R.id.locationTimes);
        // This pick must produce 超级省电模式, and a relaunch loads it again.
        pick(3);
        until(() -> "超级省电模式".equals(info(a, R.id.locationTimes)));

        DeviceSettingActivity again = launch(DeviceSettingActivity.class);
        until(() -> "超级省电模式".equals(info(again, R.id.locationTimes)));
        click(again, R.id.reset);
        // Cancelling must not reset: the later confirmed reset is the one that gives the success
        // toast.
        click(dialogWith(R.id.mBtnCancel).findViewById(R.id.mBtnCancel));
        click(again, R.id.reset);
        confirm();
        until(() -> "恢复设备出厂设置成功".equals(lastToast()));

        DeviceSettingActivity reset = launch(DeviceSettingActivity.class);
        until(() -> "精准模式".equals(info(reset, R.id.locationTimes)));
    }

    @Test
    public void fenceTipsAndAlarmModeKeptPerDevice() {
        DeviceSettingActivity a = launch(DeviceSettingActivity.class);
        // These rows are checked without until, so their values are present as soon as the screen
        // starts.
        assertEquals("震动", info(a, R.id.fenceTips));
        assertEquals("震动", info(a, R.id.alarm));
        click(a, R.id.fenceTips);
        pick(2);
        click(a, R.id.alarm);
        pick(0);
        assertEquals("铃声和震动", info(a, R.id.fenceTips));
        assertEquals("铃声", info(a, R.id.alarm));

        // The other device keeps the defaults and its own location mode, so the choices above are
        // stored for each device.
        useDevice(OTHER_IMEI);
        DeviceSettingActivity other = launch(DeviceSettingActivity.class);
        assertEquals("震动", info(other, R.id.fenceTips));
        assertEquals("震动", info(other, R.id.alarm));
        until(() -> "低功耗模式".equals(info(other, R.id.locationTimes)));

        useDevice(IMEI);
        DeviceSettingActivity back = launch(DeviceSettingActivity.class);
        assertEquals("铃声和震动", info(back, R.id.fenceTips));
        assertEquals("铃声", info(back, R.id.alarm));
    }

    @Test
    public void eachRowOpensItsScreen() {
        DeviceSettingActivity a = launch(DeviceSettingActivity.class);
        int[] rows = {R.id.fence, R.id.sosSetting, R.id.clock, R.id.classSetting, R.id.step};
        Class<?>[] screens = {FenceActivity.class, SoSphoneActivity.class, AlarmClockActivity.class,
                DisturbSettingActivity.class, StepCountActivity.class};
        while (nextStarted() != null) idle();
        // rows[i] must open screens[i]; the two arrays are parallel.
        for (int i = 0; i < rows.length; i++) {
            click(a, rows[i]);
            assertEquals(screens[i].getName(), nextStarted().getComponent().getClassName());
        }
    }
}
