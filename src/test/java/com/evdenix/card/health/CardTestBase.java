package com.evdenix.card.health;

import com.evdenix.baselibrary.database.UserData;
import com.evdenix.baselibrary.http.response.GsonResponseHandler;
import com.evdenix.baselibrary.http.response.RawResponseHandler;
import com.evdenix.baselibrary.httpApi.ApiManager;
import com.evdenix.baselibrary.httpBean.device.AfterBean;
import com.evdenix.baselibrary.httpBean.device.ApplyBindBean;
import com.evdenix.baselibrary.httpBean.device.DeviceBean;
import com.evdenix.baselibrary.httpBean.login.UserinfoBean;
import com.evdenix.card.AppTestBase;
import com.google.gson.Gson;

import java.util.Random;
import java.util.function.Consumer;

/**
 * Accounts and devices made through the app's own api calls. The IMEIs 860000000000601..603 of
 * the sample data are used by these tests only.
 */
public abstract class CardTestBase extends AppTestBase {
    protected static final String PWD = "123456";

    /** Runs one api call and returns its answer; a failure fails the test. */
    protected static String call(Consumer<RawResponseHandler> api) {
        String[] out = new String[1];
        api.accept(new RawResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                out[0] = response;
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                throw new AssertionError(errorMsg);
            }
        });
        waitFor(() -> out[0] != null);
        return out[0];
    }

    /** A new account (vericode, the code the backend sent, register), logged in. */
    protected static String newAccount() {
        String phone = "1376" + String.format("%07d", new Random().nextInt(10_000_000));
        call(h -> ApiManager.vericode(null, phone, h));
        call(h -> ApiManager.register(null, phone, backend.lastCode(phone), PWD, h));
        login(phone, PWD);
        return phone;
    }

    protected static void bind(String imei, String name, String classid) {
        call(h -> ApiManager.bindDevice(null, imei, name, "boy", "2016-05-01", "1390000" + imei.substring(11), null,
                "爸爸", 1, classid, h));
    }

    /** The logged-in account asks to follow the device and its admin agrees. */
    protected static void follow(String imei, String adminPhone, String phone) {
        AfterBean after = new Gson().fromJson(call(h -> ApiManager.checkDevice(null, imei, "", h)), AfterBean.class);
        String id = new Gson().fromJson(call(h -> ApiManager.applyBind(null, imei, after.admin_openid, "妈妈", 2, h)),
                ApplyBindBean.class).attention_id;
        login(adminPhone, PWD);
        storeDevice(imei);
        call(h -> ApiManager.agreeAttention(null, id, 1, h));
        login(phone, PWD);
    }

    /** Fetches the device and the user as the home and mine tabs do, and stores both. */
    protected static DeviceBean storeDevice(String imei) {
        DeviceBean[] out = new DeviceBean[1];
        ApiManager.getDevices(null, imei, new GsonResponseHandler<DeviceBean>() {
            @Override
            public void onSuccess(int code, DeviceBean response) {
                UserData.setDeviceData(response);
                out[0] = response;
            }

            @Override
            public void onFailure(int code, String msg) {
                throw new AssertionError(msg);
            }
        });
        waitFor(() -> out[0] != null);
        UserData.setUserData(new Gson().fromJson(call(h -> ApiManager.userinfo(null, h)), UserinfoBean.class));
        return out[0];
    }
}
