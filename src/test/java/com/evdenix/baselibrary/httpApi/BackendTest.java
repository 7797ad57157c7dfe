package com.evdenix.baselibrary.httpApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.evdenix.baselibrary.Got;
import com.evdenix.baselibrary.Raw;
import com.evdenix.baselibrary.database.UserData;
import com.evdenix.baselibrary.httpBean.device.AfterBean;
import com.evdenix.baselibrary.httpBean.device.BindDevice;
import com.evdenix.baselibrary.httpBean.device.DeviceBean;
import com.evdenix.baselibrary.httpBean.device.DeviceListBean;
import com.evdenix.baselibrary.httpBean.device.VoiceAlarmBean;
import com.evdenix.baselibrary.httpBean.login.UserinfoBean;
import com.evdenix.card.AppTestBase;

import org.junit.Test;

import java.util.Random;

/** The app's own ApiManager calls against the backend stand-in (card.http set by AppTestBase). */
public class BackendTest extends AppTestBase {
    /** Unbound in the sample data; the test unbinds it again at its end. */
    private static final String IMEI = "860000000000002";

    /** Registers a new phone with the code the backend issued; returns the phone. */
    private static String register(String pwd) {
        String phone = "137" + (10000000 + new Random().nextInt(90000000));
        Raw code = new Raw();
        ApiManager.vericode(null, phone, code);
        waitFor(code::done);
        Raw wrong = new Raw();
        ApiManager.register(null, phone, "x", pwd, wrong);
        waitFor(wrong::done);
        assertEquals("验证码错误", wrong.error);
        Raw ok = new Raw();
        ApiManager.register(null, phone, backend.lastCode(phone), pwd, ok);
        waitFor(ok::done);
        assertNull(ok.error);
        return phone;
    }

    private static <T> T await(Got<T> got) {
        waitFor(got::done);
        assertNull(got.error);
        return got.value;
    }

    @Test
    public void registerWithIssuedCodeThenLogin() {
        String phone = register("pw1234");
        login(phone, "pw1234");
        Got<UserinfoBean> info = new Got<UserinfoBean>() {};
        ApiManager.userinfo(null, info);
        assertEquals(phone, await(info).phone);
    }

    @Test
    public void checkBindListAndWriteASetting() {
        login(register("pw1234"), "pw1234");
        Got<AfterBean> check = new Got<AfterBean>() {};
        ApiManager.checkDevice(null, IMEI, null, check);
        assertEquals(0, await(check).binded_status);

        Got<BindDevice> bind = new Got<BindDevice>() {};
        ApiManager.bindDevice(null, IMEI, "小红", "girl", "2016-01-01", "13900000002", null, "妈妈", 2, "", bind);
        await(bind);
        Got<DeviceListBean> list = new Got<DeviceListBean>() {};
        ApiManager.getDeviceList(null, list);
        DeviceListBean.ChatGroupDevicesBean row = await(list).chatGroupDevices.get(0);
        assertEquals(IMEI, row.imei);
        assertEquals("小红", row.name);
        assertEquals("妈妈", row.relationship);

        Got<DeviceBean> device = new Got<DeviceBean>() {};
        ApiManager.getDevices(null, IMEI, device);
        UserData.setDeviceData(await(device));
        Raw add = new Raw();
        ApiManager.addVoiceAlarm(null, "1010100", "07:30", 1, add);
        waitFor(add::done);
        Got<VoiceAlarmBean> alarms = new Got<VoiceAlarmBean>() {};
        ApiManager.getVoiceAlarm(null, alarms);
        VoiceAlarmBean.VoiceAlarmsBean alarm = await(alarms).voiceAlarms.get(0);
        assertEquals("1010100", alarm.week);
        assertEquals("07:30", alarm.time);

        Raw unbind = new Raw();
        ApiManager.deleteDevice(null, IMEI, unbind);
        waitFor(unbind::done);
        assertNull(unbind.error);
    }
}
