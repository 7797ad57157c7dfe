/*
 * Persists the signed-in session, the user profile, the current device and a few display settings
 * in SharedPreferences through SPUtils, storing beans as JSON made with the app-wide Gson
 * instance. The login, user and device setters write with a synchronous commit. The user and
 * device setters then post the saved bean through EventManager, so listeners that re-read storage
 * find the new value. Rail-tip and alarm settings are kept per device, keyed by the stored
 * device's imei, so device data must be saved before they are used.
 */
package com.evdenix.baselibrary.database;

import com.blankj.utilcode.util.SPUtils;
import com.evdenix.baselibrary.base.BaseApp;
import com.evdenix.baselibrary.event.EventManager;
import com.evdenix.baselibrary.httpBean.device.DeviceBean;
import com.evdenix.baselibrary.httpBean.login.LoginBean;
import com.evdenix.baselibrary.httpBean.login.UserinfoBean;

public class UserData {

    public static String LOGINBEAN = "LOGINBEAN";
    public static String USERINFODATA = "USERINFODATA";
    public static String LOGINPHONE = "LOGINPHONE";
    public static String DEVICEDATA = "DEVICEDATA";
    public static String MAPTYPE = "MAPTYPE";
    public static String RAILTIPS = "RAILTIPS";
    public static String ALARM = "ALARM";
    public static String NEEDAGREE = "NEEDAGREE";

    public static void setLoginData(LoginBean loginData) {
        SPUtils.getInstance().put(LOGINBEAN, BaseApp.getInstance().mGSon.toJson(loginData), true);
    }

    public static LoginBean getLoginData() {
        String sp = SPUtils.getInstance().getString(LOGINBEAN);
        return BaseApp.getInstance().mGSon.fromJson(sp, LoginBean.class);
    }

    /**
     * Removal uses apply rather than commit. The login phone, map type, agreement flag and
     * per-device settings survive this call.
     */
    public static void clearLoginData() {
        SPUtils.getInstance().remove(LOGINBEAN, false);
        SPUtils.getInstance().remove(DEVICEDATA, false);
        SPUtils.getInstance().remove(USERINFODATA, false);
    }

    public static void setDeviceData(DeviceBean deviceData) {
        SPUtils.getInstance().put(DEVICEDATA, BaseApp.getInstance().mGSon.toJson(deviceData), true);
        EventManager.post(deviceData);
    }

    public static DeviceBean getDeviceData() {
        String sp = SPUtils.getInstance().getString(DEVICEDATA);
        return BaseApp.getInstance().mGSon.fromJson(sp, DeviceBean.class);
    }

    public static void setMapType(int mapType) {
        SPUtils.getInstance().put(MAPTYPE, mapType);
    }

    /**
     * Returns 1 until setMapType has stored a value.
     */
    public static int getMapType() {
        return SPUtils.getInstance().getInt(MAPTYPE, 1);
    }

    public static void setRailTips(int railTips) {
        // The key is the constant joined to the imei, e.g. imei "860001" gives "RAILTIPS860001".
        // getDeviceData must not return null here.
        SPUtils.getInstance().put(RAILTIPS + getDeviceData().imei, railTips);
    }

    public static int getRailTips() {
        return SPUtils.getInstance().getInt(RAILTIPS + getDeviceData().imei, 1);
    }

    public static void setAlarm(int alarm) {
        SPUtils.getInstance().put(ALARM + getDeviceData().imei, alarm);
    }

    public static int getAlarm() {
        // Defaults to 1 per device, keyed the same way as setAlarm.
        return SPUtils.getInstance().getInt(ALARM + getDeviceData().imei, 1);
    }

    public static void setUserData(UserinfoBean userData) {
        SPUtils.getInstance().put(USERINFODATA, BaseApp.getInstance().mGSon.toJson(userData), true);
        EventManager.post(userData);
    }

    public static UserinfoBean getUserData() {
        String sp = SPUtils.getInstance().getString(USERINFODATA);
        return BaseApp.getInstance().mGSon.fromJson(sp, UserinfoBean.class);
    }

    public static void setLoginPhone(String phone){
        // Written with apply (isCommit false), unlike the JSON bean setters.
        SPUtils.getInstance().put(LOGINPHONE, phone, false);
    }

    public static String loginPhone(){
        return SPUtils.getInstance().getString(LOGINPHONE, "");
    }

    public static void setNeedAgree(boolean needAgree) {
        SPUtils.getInstance().put(NEEDAGREE, needAgree);
    }

    public static boolean needAgree(){
        // Returns true until setNeedAgree stores a value.
        return SPUtils.getInstance().getBoolean(NEEDAGREE, true);
    }

}
