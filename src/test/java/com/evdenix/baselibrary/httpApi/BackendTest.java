/*
 * Runs the app's own requests end to end against the test server. The register helper uses the
 * code the server issued, after first checking that a wrong code is refused. Logging in with the
 * new account then lets userinfo report the same phone. The second test checks, binds and lists a
 * device, then writes a voice alarm for it and reads it back. Finally it deletes the device again.
 */
package com.evdenix.baselibrary.httpApi;

import static org.junit.Assert.assertEquals;

import com.evdenix.baselibrary.database.UserData;
import com.evdenix.baselibrary.httpBean.device.AfterBean;
import com.evdenix.baselibrary.httpBean.device.BindDevice;
import com.evdenix.baselibrary.httpBean.device.DeviceListBean;
import com.evdenix.baselibrary.httpBean.device.VoiceAlarmBean;
import com.evdenix.baselibrary.httpBean.login.UserinfoBean;
import com.evdenix.card.AppTestBase;

import org.junit.Test;

/** The app's own ApiManager calls against the backend stand-in (card.http set by AppTestBase). */
public class BackendTest extends AppTestBase {
    /** Unbound in the sample data; the test unbinds it again at its end. */
    private static final String IMEI = "860000000000002";

    /** Registers a new phone with the code the backend issued (a wrong code is refused); returns the phone. */
    private static String register(String pwd) {
        // freshPhone supplies a number with no account yet, so registration is not refused as a
        // duplicate.
        String phone = freshPhone();
        call(h -> ApiManager.vericode(null, phone, h));
        assertEquals("验证码错误", answer(h -> ApiManager.register(null, phone, "x", pwd, h)));
        call(h -> ApiManager.register(null, phone, backend.lastCode(phone), pwd, h));
        return phone;
    }

    @Test
    public void registerWithIssuedCodeThenLogin() {
        String phone = register("pw1234");
        login(phone, "pw1234");
        assertEquals(phone, call(UserinfoBean.class, h -> ApiManager.userinfo(null, h)).phone);
    }

    @Test
    public void checkBindListAndWriteASetting() {
        login(register("pw1234"), "pw1234");
        // Status 0 is expected here because IMEI starts out unbound.
        assertEquals(0, call(AfterBean.class, h -> ApiManager.checkDevice(null, IMEI, null, h)).binded_status);

        call(BindDevice.class, h -> ApiManager.bindDevice(null, IMEI, "小红", "girl", "2016-01-01", "13900000002", null, "妈妈", 2, "", h));
        DeviceListBean.ChatGroupDevicesBean row = deviceList().get(0);
        assertEquals(IMEI, row.imei);
        assertEquals("小红", row.name);
        assertEquals("妈妈", row.relationship);

        // addVoiceAlarm and getVoiceAlarm take no device argument, so the target device is stored
        // in UserData first.
        UserData.setDeviceData(device(IMEI));
        call(h -> ApiManager.addVoiceAlarm(null, "1010100", "07:30", 1, h));
        VoiceAlarmBean.VoiceAlarmsBean alarm = call(VoiceAlarmBean.class, h -> ApiManager.getVoiceAlarm(null, h)).voiceAlarms.get(0);
        assertEquals("1010100", alarm.week);
        assertEquals("07:30", alarm.time);
        // Deleting the device at the end returns IMEI to unbound, so the status check above holds
        // on the next run.
        call(h -> ApiManager.deleteDevice(null, IMEI, h));
    }
}
