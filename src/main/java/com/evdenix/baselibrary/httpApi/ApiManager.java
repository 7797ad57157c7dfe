/*
 * Builds and sends this app's HTTP requests, one static method per backend call, with no instance
 * state. Most methods read the stored login's openid and accesstoken from UserData and put them in
 * a fresh HashMap, often with the stored device's imei. Each method then hands the map to getData,
 * postData, deleteData, patchData or Upload. Those helpers add appid and mobile_type, log the key
 * names and build a request on the shared mMyOkHttp client from BaseApp. The URL is HttpIp.getIp()
 * plus the path, and the request is queued with the caller's tag, handler and activity. No method
 * returns a value, so the handler passed in is the only route for the response.
 */
package com.evdenix.baselibrary.httpApi;

import android.app.Activity;
import android.os.Environment;
import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ArrayUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.LogUtils;
import com.evdenix.baselibrary.base.BaseApp;
import com.evdenix.baselibrary.base.Constants;
import com.evdenix.baselibrary.database.UserData;
import com.evdenix.baselibrary.http.ip.HttpIp;
import com.evdenix.baselibrary.http.response.DownloadResponseHandler;
import com.evdenix.baselibrary.http.response.IResponseHandler;
import com.evdenix.baselibrary.httpBean.device.DeviceBean;
import com.evdenix.baselibrary.httpBean.login.LoginBean;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class ApiManager {

    /**
     * 获取验证码
     * @param tag
     * @param phone
     * @param handler
     */
    public static void vericode(Object tag, String phone, IResponseHandler handler) {
        // No credentials are read here, so this works before any login is stored. The map holds
        // only the phone until getData adds appid and mobile_type.
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        getData(tag, ApiMethod.vericode, map, handler, ActivityUtils.getTopActivity());
    }

    /**
     * 登录
     * @param tag
     * @param phone
     * @param pwd
     * @param handler
     */
    public static void login(Object tag, String phone, String pwd, IResponseHandler handler) {
        // Sent as a POST body, not query parameters, because the password travels in the map. The
        // stored login is not consulted, so this can run before any LoginBean exists.
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("password", pwd);
        postData(tag, ApiMethod.login, map, handler, ActivityUtils.getTopActivity());
    }

    /**
     * 设置registrationId
     * @param tag
     * @param registrationId
     * @param handler
     */
    public static void regpush(Object tag, String type, String registrationId, IResponseHandler handler) {
        // Requires a stored login: loginBean is dereferenced directly, so a null from
        // UserData.getLoginData() would throw a NullPointerException. The same holds for every
        // method below that reads loginBean. type goes out as "platform", and the push id as
        // "pushid", next to the app's own package name.
        LoginBean loginBean = UserData.getLoginData();
        Map<String, String> map = new HashMap<>();
        map.put("openid", loginBean.openid);
        map.put("accesstoken", loginBean.accesstoken);
        map.put("packages", AppUtils.getAppPackageName());
        map.put("platform", type);
        map.put("pushid", registrationId);
        postData(tag, ApiMethod.regpush, map, handler, ActivityUtils.getTopActivity());
    }

    /**
     * 获取用户信息
     * @param tag
     * @param handler
     */
    public static void userinfo(Object tag, IResponseHandler handler) {
        // Read-only lookup through a GET, built from the credentials alone.
        LoginBean loginBean = UserData.getLoginData();
        Map<String, String> map = new HashMap<>();
        map.put("openid", loginBean.openid);
        map.put("accesstoken", loginBean.accesstoken);
        getData(tag, ApiMethod.userinfo, map, handler, ActivityUtils.getTopActivity());
    }

    /**
     * 注册
     * @param tag
     * @param phone
     * @param vercode
     * @param pwd
     * @param handler
     */
    public static void register(Object tag, String phone, String vercode, String pwd, IResponseHandler handler) {
        // Mirrors resetPassword field for field and differs only in the target path. Both rely on
        // a code obtained through vericode first.
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("vercode", vercode);
        map.put("password", pwd);
        postData(tag, ApiMethod.register, map, handler, ActivityUtils.getTopActivity());
    }

    /**
     * 重置密码
     * @param tag
     * @param phone
     * @param vercode
     * @param pwd
     * @param handler
     */
    public static void resetPassword(Object tag, String phone, String vercode, String pwd, IResponseHandler handler) {
        // Sends the same three keys as register. The server path alone decides whether an account
        // is created or a password replaced.
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("vercode", vercode);
        map.put("password", pwd);
        postData(tag, ApiMethod.resetPassword, map, handler, ActivityUtils.getTopActivity());
    }

    /**
     * 获取设备列表
     * @param tag
     * @param handler
     */
    public static void getDeviceList(Object tag, IResponseHandler handler) {
        // Lists devices with a GET on relatedDevice. bindDevice and deleteDevice reuse that path
        // with POST (upload) and DELETE.
        LoginBean loginBean = UserData.getLoginData();
        Map<String, String> map = new HashMap<>();
        map.put("openid", loginBean.openid);
        map.put("accesstoken", loginBean.accesstoken);
        getData(tag, ApiMethod.relatedDevice, map, handler, ActivityUtils.getTopActivity());
    }

    /**
     * 检查设备
     * @param tag
     * @param deviceId
     * @param phone
     * @param handler
     */
    public static void checkDevice(Object tag, String deviceId, String phone, IResponseHandler handler) {
        // The imei comes from the caller here, not from the stored DeviceBean, so a device can be
        // checked before it is stored locally.
        LoginBean loginBean = UserData.getLoginData();
        Map<String, String> map = new HashMap<>();
        map.put("openid", loginBean.openid);
        map.put("accesstoken", loginBean.accesstoken);
        map.put("imei", deviceId);
        map.put("phone", phone);
        postData(tag, ApiMethod.after, map, handler, ActivityUtils.getTopActivity());
    }

    /**
     * 添加设备
     * @param tag
     * @param deviceId
     * @param name
     * @param sex
     * @param birthday
     * @param phone
     * @param path
     * @param relationship
     * @param relationImgId
     * @param schoolClassId
     * @param handler
     */
    public static void bindDevice(Object tag, String deviceId, String name, String sex, String birthday, String phone, String path,
                                  String relationship, int relationImgId, String schoolClassId, IResponseHandler handler) {
        // relationship_image is always sent as an empty string; any picture goes only as the
        // multipart "image" part when path is non-empty. relationImgId is turned into text, for
        // example 3 becomes "3".
        LoginBean loginBean = UserData.getLoginData();
        Map<String, String> map = new HashMap<>();
        map.put("openid", loginBean.openid);
        map.put("accesstoken", loginBean.accesstoken);
        map.put("imei", deviceId);
        map.put("name", name);
        map.put("sex", sex);
        map.put("birthday", birthday);
        map.put("phone", phone);
        map.put("relationship_image", "");
        map.put("relationship", relationship);
        map.put("relationship_image_id", String.valueOf(relationImgId));
        // TextUtils.isEmpty treats both null and "" as empty. A bind with no imei therefore sends
        // bind_by_phone "1", and any non-empty imei such as "8612" sends "0".
        map.put("bind_by_phone", String.valueOf(TextUtils.isEmpty(deviceId) ? 1 : 0));
        map.put("classid", schoolClassId);
        // Uses the multipart path as a POST. When path is null or empty, no image part is
        // attached.
        Upload(tag, Constants.HTTPPOST, ApiMethod.relatedDevice, map, path, handler, ActivityUtils.getTopActivity());
    }

    /**
     * 申请绑定设备
     * @param tag
     * @param deviceId
     * @param adminOpenid
     * @param relationship
     * @param relationImgId
     * @param handler
     */
    public static void applyBind(Object tag, String deviceId, String adminOpenid, String relationship,
                                 int relationImgId, IResponseHandler handler) {
        // Asks an existing administrator, named by adminOpenid, to approve a bind. The imei comes
        // from the caller rather than from the stored device.
        LoginBean loginBean = UserData.getLoginData();
        Map<String, String> map = new HashMap<>();
        map.put("openid", loginBean.openid);
        map.put("accesstoken", loginBean.accesstoken);
        map.put("imei", deviceId);
        map.put("admin_openid", adminOpenid);
        map.put("relationship", relationship);
        map.put("relationship_image_id", String.valueOf(relationImgId));
        postData(tag, ApiMethod.applyBind, map, handler, ActivityUtils.getTopActivity());
    }

    /**
     * 删除设备
     * @param tag
     * @param deviceId
     * @param handler
     */
    public static void deleteDevice(Object tag, String deviceId, IResponseHandler handler) {
        // Uses the same relatedDevice path as the list and bind calls, told apart by the DELETE
        // verb.
        LoginBean loginBean = UserData.getLoginData();
        Map<String, String> map = new HashMap<>();
        map.put("openid", loginBean.openid);
        map.put("accesstoken", loginBean.accesstoken);
        map.put("imei", deviceId);
        deleteData(tag, ApiMethod.relatedDevice, map, handler, ActivityUtils.getTopActivity());
    }

    /**
     * 定位
     * @param tag
     * @param type
     * @param handler
     */
    public static void operation(Object tag, String type, IResponseHandler handler) {
        // The target device is the one in UserData.getDeviceData(), not a parameter. The imei is
        // appended to the path by imeiApi instead of being sent in the map.
        LoginBean loginBean = UserData.getLoginData();
        Map<String, String> map = new HashMap<>();
        map.put("openid", loginBean.openid);
        map.put("accesstoken", loginBean.accesstoken);
        map.put("opLocationMode", type);
        DeviceBean deviceBean = UserData.getDeviceData();
        // If the stored imei is null, string concatenation puts the text "null" into the path.
        postData(tag, imeiApi(ApiMethod.operation, deviceBean.imei), map, handler, ActivityUtils.getTopActivity());
    }

    /**
     * 客户端强制重启
     * @param tag
     * @param handler
     */
    public static void opReset(Object tag, IResponseHandler handler) {
        // Shares the operation path with operation(). The server sees opReset "1" instead of
        // opLocationMode.
        LoginBean loginBean = UserData.getLoginData();
        Map<String, String> map = new HashMap<>();
        map.put("openid", loginBean.openid);
        map.put("accesstoken", loginBean.accesstoken);
        map.put("opReset", String.valueOf(1));
        DeviceBean deviceBean = UserData.getDeviceData();
        postData(tag, imeiApi(ApiMethod.operation, deviceBean.imei), map, handler, ActivityUtils.getTopActivity());
    }

    /**
     * 查找学校
     * @param tag
     * @param keywords
     * @param province
     * @param city
     * @param region
     * @param handler
     */
    public static void schoolget(Object tag, String keywords, String province, String city, String region, IResponseHandler handler) {
        // region is sent under the key "country", not "region". A null activity is passed to
        // postData here and in the school, grade and class lookups below.
        LoginBean loginBean = UserData.getLoginData();
        Map<String, String> map = new HashMap<>();
        map.put("province", province);
        map.put("city", city);
        map.put("country", region);
        map.put("keywords", keywords);
        map.put("openid", loginBean.openid);
        map.put("accesstoken", loginBean.accesstoken);
        postData(tag, ApiMethod.schoolget, map, handler, null);
    }

    /**
     * 查找年级
     * @param tag
     * @param schoolid
     * @param handler
     */
    public static void gradeget(Object tag, String schoolid, IResponseHandler handler) {
        // Second step of the school picker: schoolid, usually taken from a schoolget result,
        // narrows the grades.
        LoginBean loginBean = UserData.getLoginData();
        Map<String, String> map = new HashMap<>();
        map.put("schoolid", schoolid);
        map.put("openid", loginBean.openid);
        map.put("accesstoken", loginBean.accesstoken);
        postData(tag, ApiMethod.gradeget, map, handler, null);
    }

    /**
     * 查找班级
     * @param tag
     * @param gradeid
     * @param handler
     */
    public static void classget(Object tag, String gradeid, IResponseHandler handler) {
        // Third step: gradeid narrows the classes. The chosen class id is what bindDevice later
        // sends as classid.
        LoginBean loginBean = UserData.getLoginData();
        Map<String, String> map = new HashMap<>();
        map.put("gradeid", gradeid);
        map.put("openid", loginBean.openid);
        map.put("accesstoken", loginBean.accesstoken);
        postData(tag, ApiMethod.classget, map, handler, null);
    }

    /**
     * 签到数据
     * @param tag
     * @param date
     * @param handler
     */
    public static void checkget(Object tag, Date date, IResponseHandler handler) {
        // The imei is sent in the map and the path carries no imei suffix, unlike most device
        // calls in this class.
        LoginBean loginBean = UserData.getLoginData();
        Map<String, String> map = new HashMap<>();
        map.put("openid", loginBean.openid);
        map.put("accesstoken", loginBean.accesstoken);
        DeviceBean deviceBean = UserData.getDeviceData();
        map.put("imei", deviceBean.imei);
        // The formatter is created per call; SimpleDateFormat is not thread-safe, so a local
        // instance avoids sharing one across threads.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        map.put("start_date", simpleDateFormat.format(date));
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // end_date is the day after start_date, so the window covers exactly one calendar day.
        // Calendar.add carries over boundaries: day 31 of a 31-day month gives day 1 of the next
        // month, and the last day of a year rolls the year forward.
        calendar.add(Calendar.DATE, 1);
        map.put("end_date", simpleDateFormat.format(calendar.getTime()));
        postData(tag, ApiMethod.checkget, map, handler, null);
    }

    /**
     * 设备列表
     * @param tag
     * @param deviceId
     * @param handler
     */
    public static void getDevices(Object tag, String deviceId, IResponseHandler handler) {
        // Unlike most device calls, the imei comes from the caller and is sent both in the path
        // and in the map. This lets a device other than the stored one be queried.
        LoginBean loginBean = UserData.getLoginData();
        Map<String, String> map = new HashMap<>();
        map.put("openid", loginBean.openid);
        map.put("accesstoken", loginBean.accesstoken);
        map.put("imei", deviceId);
        getData(tag, imeiApi(ApiMethod.getDevice, deviceId), map, handler, ActivityUtils.getTopActivity());
    }

    /**
     * 请求定位
     * @param tag
     * @param handler
     */
    public static void location(Object tag, IResponseHandler handler) {
        // A bare POST with only credentials. The device is identified solely by the imei path
        // suffix.
        LoginBean loginBean = UserData.getLoginData();
        Map<String, String> map = new HashMap<>();
        map.put("openid", loginBean.openid);
        map.put("accesstoken", loginBean.accesstoken);
        DeviceBean deviceBean = UserData.getDeviceData();
        postData(tag, imeiApi(ApiMethod.location, deviceBean.imei), map, handler, ActivityUtils.getTopActivity());
    }

    /**
     * 设备列表
     * @param tag
     * @param deviceId
     * @param handler
     */
    public static void getSosDevices(Object tag, String deviceId, IResponseHandler handler) {
        // Builds the same request as getDevices, but passes a null activity to getData.
        LoginBean loginBean = UserData.getLoginData();
        Map<String, String> map = new HashMap<>();
        map.put("openid", loginBean.openid);
        map.put("accesstoken", loginBean.accesstoken);
        map.put("imei", deviceId);
        getData(tag, imeiApi(ApiMethod.getDevice, deviceId), map, handler, null);
    }

    /**
     * 获取轨迹
     * @param tag
     * @param date
     * @param handler
     */
    public static void getTrack(Object tag, Date date, IResponseHandler handler) {
        // Uses the same one-day window logic as checkget: start_date is the given day and end_date
        // the next. Here the request is a GET on the imei-suffixed getTrack path.
        LoginBean loginBean = UserData.getLoginData();
        Map<String, String> map = new HashMap<>();
        map.put("openid", loginBean.openid);
        map.put("accesstoken", loginBean.accesstoken);
        DeviceBean deviceBean = UserData.getDeviceData();
        map.put("imei", deviceBean.imei);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        map.put("start_date", simpleDateFormat.format(date));
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DATE, 1);
        map.put("end_date", simpleDateFormat.format(calendar.getTime()));
        getData(tag, imeiApi(ApiMethod.getTrack, deviceBean.imei), map, handler, ActivityUtils.getTopActivity());
    }

    /**
     * 提交反馈
     * @param tag
     * @param feedback
     * @param handler
     */
    public static void feedback(Object tag, String feedback, IResponseHandler handler) {
        // The feedback text goes out under "content" with the credentials only. No device is
        // attached.
        LoginBean loginBean = UserData.getLoginData();
        Map<String, String> map = new HashMap<>();
        map.put("openid", loginBean.openid);
        map.put("accesstoken", loginBean.accesstoken);
        map.put("content", feedback);
        postData(tag, ApiMethod.feedback, map, handler, ActivityUtils.getTopActivity());
    }

    /**
     * 修改密码
     * @param tag
     * @param oldPwd
     * @param newPwd
     * @param handler
     */
    public static void editPwd(Object tag, String oldPwd, String newPwd, IResponseHandler handler) {
        // The current password travels as "password" and the new one as "newPassword" in a PATCH
        // to editUserinfo. editUserinfo() itself, despite its name, patches the userinfo path
        // instead.
        LoginBean loginBean = UserData.getLoginData();
        Map<String, String> map = new HashMap<>();
        map.put("openid", loginBean.openid);
        map.put("accesstoken", loginBean.accesstoken);
        map.put("password", oldPwd);
        map.put("newPassword", newPwd);
        patchData(tag, ApiMethod.editUserinfo, map, handler, ActivityUtils.getTopActivity());
    }

    /**
     * 获取:常用联系人
     * @param tag
     * @param handler
     */
    public static void contactList(Object tag, IResponseHandler handler) {
        // Sends the imei twice, once in the path through imeiApi and once in the map.
        LoginBean loginBean = UserData.getLoginData();
        Map<String, String> map = new HashMap<>();
        map.put("openid", loginBean.openid);
        map.put("accesstoken", loginBean.accesstoken);
        DeviceBean deviceBean = UserData.getDeviceData();
        map.put("imei", deviceBean.imei);
        getData(tag, imeiApi(ApiMethod.conactList, deviceBean.imei), map, handler, null);
    }

    /**
     * 注销账户
     * @param tag
     * @param handler
     */
    public static void deleteAccount(Object tag, IResponseHandler handler) {
        // Sent as a POST with credentials only. Clearing any locally stored login data is left to
        // whatever the handler does.
        LoginBean loginBean = UserData.getLoginData();
        Map<String, String> map = new HashMap<>();
        map.put("openid", loginBean.openid);
        map.put("accesstoken", loginBean.accesstoken);
        postData(tag, ApiMethod.deleteAccounts, map, handler, ActivityUtils.getTopActivity());
    }

    /**
     * 查询值班
     * @param tag
     * @param handler
     */
    public static void dutyget(Object tag, IResponseHandler handler) {
        // Lists duty entries for the stored device. The imei is in the map and the path has no
        // suffix.
        LoginBean loginBean = UserData.getLoginData();
        Map<String, String> map = new HashMap<>();
        map.put("openid", loginBean.openid);
        map.put("accesstoken", loginBean.accesstoken);
        DeviceBean deviceBean = UserData.getDeviceData();
        map.put("imei", deviceBean.imei);
        postData(tag, ApiMethod.dutyget, map, handler, null);
    }

    /**
     * 添加值班
     * @param tag
     * @param type
     * @param path
     * @param starttime
     * @param endtime
     * @param content
     * @param handler
     */
    public static void dutyadd(Object tag, int type, String path, String starttime, String endtime, String content, IResponseHandler handler) {
        // type is sent as its decimal text. starttime, endtime and content are passed through
        // unformatted, so their format is set by the caller.
        LoginBean loginBean = UserData.getLoginData();
        Map<String, String> map = new HashMap<>();
        map.put("openid", loginBean.openid);
        map.put("accesstoken", loginBean.accesstoken);
        DeviceBean deviceBean = UserData.getDeviceData();
        map.put("imei", deviceBean.imei);
        map.put("type", String.valueOf(type));
        map.put("starttime", starttime);
        map.put("endtime", endtime);
        map.put("content", content);
        // POST upload. An empty path sends the duty fields without an image.
        Upload(tag, Constants.HTTPPOST, ApiMethod.dutyadd, map, path, handler, ActivityUtils.getTopActivity());
    }

    /**
     * 删除值班
     * @param tag
     * @param id
     * @param handler
     */
    public static void dutydel(Object tag, String id, IResponseHandler handler) {
        // Deletion goes through POST to dutydel with the entry id, not through deleteData.
        LoginBean loginBean = UserData.getLoginData();
        Map<String, String> map = new HashMap<>();
        map.put("openid", loginBean.openid);
        map.put("accesstoken", loginBean.accesstoken);
        map.put("id", id);
        postData(tag, ApiMethod.dutydel, map, handler, ActivityUtils.getTopActivity());
    }

    /**
     * 添加常用联系人
     * @param tag
     * @param name
     * @param phone
     * @param imgId
     * @param handler
     */
    public static void addContact(Object tag, String name, String phone, int imgId, IResponseHandler handler) {
        // Adds a contact to the stored device's contact path. patchContact posts to the same path
        // and differs only in carrying an id.
        LoginBean loginBean = UserData.getLoginData();
        Map<String, String> map = new HashMap<>();
        map.put("openid", loginBean.openid);
        map.put("accesstoken", loginBean.accesstoken);
        map.put("name", name);
        map.put("phone", phone);
        map.put("relationship_image_id", String.valueOf(imgId));
        DeviceBean deviceBean = UserData.getDeviceData();
        postData(tag, imeiApi(ApiMethod.contact, deviceBean.imei), map, handler, ActivityUtils.getTopActivity());
    }

    /**
     * 编辑:常用联系人
     * @param tag
     * @param id
     * @param name
     * @param phone
     * @param imgId
     * @param handler
     */
    public static void patchContact(Object tag, String id, String name, String phone, int imgId, IResponseHandler handler) {
        // Although named patch, this goes through postData to the same path as addContact. The
        // presence of "id" is the only difference in the request.
        LoginBean loginBean = UserData.getLoginData();
        Map<String, String> map = new HashMap<>();
        map.put("openid", loginBean.openid);
        map.put("accesstoken", loginBean.accesstoken);
        map.put("id", id);
        map.put("name", name);
        map.put("phone", phone);
        map.put("relationship_image_id", String.valueOf(imgId));
        DeviceBean deviceBean = UserData.getDeviceData();
        postData(tag, imeiApi(ApiMethod.contact, deviceBean.imei), map, handler, ActivityUtils.getTopActivity());
    }

    /**
     * 新版本
     * @param tag
     * @param handler
     */
    public static void version(Object tag, IResponseHandler handler) {
        // Sends the installed version code as a number string and the device's Android ID as
        // "uuid". The channel is the fixed literal "tx".
        LoginBean loginBean = UserData.getLoginData();
        Map<String, String> map = new HashMap<>();
        map.put("openid", loginBean.openid);
        map.put("accesstoken", loginBean.accesstoken);
        map.put("version", String.valueOf(AppUtils.getAppVersionCode()));
        map.put("uuid", DeviceUtils.getAndroidID());
        map.put("channel", "tx");
        postData(tag, ApiMethod.version, map, handler, ActivityUtils.getTopActivity());
    }

    /**
     * 修改昵称
     * @param tag
     * @param name
     * @param handler
     */
    public static void editUserinfo(Object tag, String name, IResponseHandler handler) {
        // Renames the user with a PATCH on the userinfo path, the same path userinfo() reads with
        // GET and uploadHead() patches with a file.
        LoginBean loginBean = UserData.getLoginData();
        Map<String, String> map = new HashMap<>();
        map.put("openid", loginBean.openid);
        map.put("accesstoken", loginBean.accesstoken);
        map.put("name", name);
        patchData(tag, ApiMethod.userinfo, map, handler, ActivityUtils.getTopActivity());
    }

    /**
     * 更改头像
     * @param tag
     * @param path
     * @param handler
     */
    public static void uploadHead(Object tag, String path, IResponseHandler handler) {
        // Shares the userinfo path and PATCH verb with editUserinfo(), but as multipart so an
        // "image" file part can be attached.
        LoginBean loginBean = UserData.getLoginData();
        Map<String, String> map = new HashMap<>();
        map.put("openid", loginBean.openid);
        map.put("accesstoken", loginBean.accesstoken);
        // PATCH upload to the user info path. An empty path sends only the credentials.
        Upload(tag, Constants.HTTPPATCH, ApiMethod.userinfo, map, path, handler, ActivityUtils.getTopActivity());
    }

    /**
     * 更换头像
     * @param tag
     * @param path
     * @param handler
     */
    public static void uploadDevicesHead(Object tag, String path, IResponseHandler handler) {
        // Targets the stored device's editDevices path. uploadDeviceName() patches the same path
        // with a name field instead of a file.
        LoginBean loginBean = UserData.getLoginData();
        Map<String, String> map = new HashMap<>();
        map.put("openid", loginBean.openid);
        map.put("accesstoken", loginBean.accesstoken);
        DeviceBean deviceBean = UserData.getDeviceData();
        // PATCH upload to the stored device's editDevices path. An empty path sends only the
        // credentials.
        Upload(tag, Constants.HTTPPATCH, imeiApi(ApiMethod.editDevices, deviceBean.imei), map, path, handler, ActivityUtils.getTopActivity());
    }

    /**
     * 更换名称
     * @param tag
     * @param name
     * @param handler
     */
    public static void uploadDeviceName(Object tag, String name, IResponseHandler handler) {
        // Plain form PATCH (no multipart) to the same imei-suffixed editDevices path used by
        // uploadDevicesHead().
        LoginBean loginBean = UserData.getLoginData();
        Map<String, String> map = new HashMap<>();
        map.put("openid", loginBean.openid);
        map.put("accesstoken", loginBean.accesstoken);
        map.put("name", name);
        DeviceBean deviceBean = UserData.getDeviceData();
        patchData(tag, imeiApi(ApiMethod.editDevices, deviceBean.imei), map, handler, ActivityUtils.getTopActivity());
    }

    /**
     * 下载新版本
     * @param tag
     * @param url
     * @param handler
     */
    public static void downloadApk(Object tag, String url, DownloadResponseHandler handler) {
        // The target path is fixed, so each download writes to the same card/card.apk location
        // under external storage. No credentials or appid are added, because download() does not
        // touch a parameter map.
        download(tag, url, Environment.getExternalStorageDirectory() + "/card/card.apk", handler);
    }

    /**
     * 消息记录显示
     * @param tag
     * @param pageIndex
     * @param handler
     */
    public static void message(Object tag, int pageIndex, IResponseHandler handler) {
        // pageIndex is sent as given. For example, passing 2 sends pageindex "2" alongside the
        // fixed page size.
        LoginBean loginBean = UserData.getLoginData();
        Map<String, String> map = new HashMap<>();
        map.put("openid", loginBean.openid);
        map.put("accesstoken", loginBean.accesstoken);
        map.put("pageindex", String.valueOf(pageIndex));
        // Page size is fixed at Constants.pageSize (20). pageIndex is sent as given, with no range check.
        map.put("pagesize", String.valueOf(Constants.pageSize));
        getData(tag, ApiMethod.message, map, handler, null);
    }

    /**
     * 查看关注消息
     * @param tag
     * @param pageIndex
     * @param handler
     */
    public static void attention(Object tag, int pageIndex, IResponseHandler handler) {
        // Reads the same attention path that agreeAttention() posts to. Paging works the same way
        // as in message().
        LoginBean loginBean = UserData.getLoginData();
        Map<String, String> map = new HashMap<>();
        map.put("openid", loginBean.openid);
        map.put("accesstoken", loginBean.accesstoken);
        map.put("pageindex", String.valueOf(pageIndex));
        // Same fixed page size as message(), and pageIndex is likewise unchecked.
        map.put("pagesize", String.valueOf(Constants.pageSize));
        getData(tag, ApiMethod.attention, map, handler, null);
    }

    /**
     * 修改:家庭联系人
     * @param tag
     * @param ids
     * @param phones
     * @param handler
     */
    public static void saveRelationphoneupdate(Object tag, String[] ids, String[] phones, IResponseHandler handler) {
        // Arrays.toString renders the arrays in bracketed, comma-separated form: {"3","7"} becomes
        // "[3, 7]" and a null array becomes "null". ids and phones are sent as two separate
        // strings, so the server pairs entries by position.
        LoginBean loginBean = UserData.getLoginData();
        Map<String, String> map = new HashMap<>();
        map.put("openid", loginBean.openid);
        map.put("accesstoken", loginBean.accesstoken);
        map.put("ids", Arrays.toString(ids));
        map.put("phones", Arrays.toString(phones));
        DeviceBean deviceBean = UserData.getDeviceData();
        postData(tag, imeiApi(ApiMethod.relationphoneupdate, deviceBean.imei), map, handler, ActivityUtils.getTopActivity());
    }

    /**
     * 问答
     * @param tag
     * @param handler
     */
    public static void quection(Object tag, IResponseHandler handler) {
        // Read-only GET with credentials and a null activity.
        LoginBean loginBean = UserData.getLoginData();
        Map<String, String> map = new HashMap<>();
        map.put("openid", loginBean.openid);
        map.put("accesstoken", loginBean.accesstoken);
        getData(tag, ApiMethod.quection, map, handler, null);
    }

    /**
     * 更新问题
     * @param tag
     * @param hardVersion
     * @param handler
     */
    public static void quectionOther(Object tag, String hardVersion, IResponseHandler handler) {
        // hardVersion is appended as a path segment without encoding, in the same way imeiApi
        // appends an imei. A null hardVersion yields a path ending in "/null".
        LoginBean loginBean = UserData.getLoginData();
        Map<String, String> map = new HashMap<>();
        map.put("openid", loginBean.openid);
        map.put("accesstoken", loginBean.accesstoken);
        getData(tag, ApiMethod.quectionOther + "/" + hardVersion, map, handler, null);
    }

    /**
     * 获取sos电话
     * @param tag
     * @param handler
     */
    public static void getSosPhone(Object tag, IResponseHandler handler) {
        // GET on the stored device's sosphone path.
        LoginBean loginBean = UserData.getLoginData();
        Map<String, String> map = new HashMap<>();
        map.put("openid", loginBean.openid);
        map.put("accesstoken", loginBean.accesstoken);
        DeviceBean deviceBean = UserData.getDeviceData();
        getData(tag, imeiApi(ApiMethod.sosphone, deviceBean.imei), map, handler, ActivityUtils.getTopActivity());
    }

    /**
     * 查询已设置的亲情号码
     * @param tag
     * @param handler
     */
    public static void getRelationphone(Object tag, IResponseHandler handler) {
        // Despite being a query, this uses POST on the stored device's relationphone path.
        LoginBean loginBean = UserData.getLoginData();
        Map<String, String> map = new HashMap<>();
        map.put("openid", loginBean.openid);
        map.put("accesstoken", loginBean.accesstoken);
        DeviceBean deviceBean = UserData.getDeviceData();
        postData(tag, imeiApi(ApiMethod.relationphone, deviceBean.imei), map, handler, ActivityUtils.getTopActivity());
    }

    /**
     * 删除常用联系人
     * @param tag
     * @param id
     * @param handler
     */
    public static void deleteContact(Object tag, String id, IResponseHandler handler) {
        // A single id is wrapped in a one-element array and converted with ArrayUtils.toString, so
        // the key holds a list form rather than the bare id.
        LoginBean loginBean = UserData.getLoginData();
        Map<String, String> map = new HashMap<>();
        map.put("openid", loginBean.openid);
        map.put("accesstoken", loginBean.accesstoken);
        map.put("ContactIds", ArrayUtils.toString(new String[]{id}));
        DeviceBean deviceBean = UserData.getDeviceData();
        deleteData(tag, imeiApi(ApiMethod.deleteMancontactClass, deviceBean.imei), map, handler, ActivityUtils.getTopActivity());
    }

    /**
     * 显示当前设备禁用记录
     * @param tag
     * @param handler
     */
    public static void disturbBan(Object tag, IResponseHandler handler) {
        // Lists the stored device's phone and SMS rules with a GET. Adding, editing and deleting
        // use the same disturbBan path with POST, PATCH and DELETE.
        LoginBean loginBean = UserData.getLoginData();
        Map<String, String> map = new HashMap<>();
        map.put("openid", loginBean.openid);
        map.put("accesstoken", loginBean.accesstoken);
        DeviceBean deviceBean = UserData.getDeviceData();
        getData(tag, imeiApi(ApiMethod.disturbBan, deviceBean.imei), map, handler, null);
    }

    /**
     * 添加:电话短信规则
     * @param tag
     * @param week
     * @param starttime
     * @param stoptime
     * @param status
     * @param handler
     */
    public static void addDisturbBan(Object tag, String week, String starttime, String stoptime, int status, IResponseHandler handler) {
        // stoptime is sent under the key "endedtime". week, starttime and stoptime pass through as
        // the caller formats them.
        LoginBean loginBean = UserData.getLoginData();
        Map<String, String> map = new HashMap<>();
        map.put("openid", loginBean.openid);
        map.put("accesstoken", loginBean.accesstoken);
        map.put("week", week);
        map.put("starttime", starttime);
        map.put("endedtime", stoptime);
        map.put("status", String.valueOf(status));
        DeviceBean deviceBean = UserData.getDeviceData();
        postData(tag, imeiApi(ApiMethod.disturbBan, deviceBean.imei), map, handler, ActivityUtils.getTopActivity());
    }

    /**
     * 编辑:电话短信规则
     * @param tag
     * @param id
     * @param week
     * @param starttime
     * @param stoptime
     * @param status
     * @param handler
     */
    public static void patchDisturbBan(Object tag, String id, String week, String starttime, String stoptime, int status, IResponseHandler handler) {
        // Carries the full rule (id, week, times, status), while editDisturbBan() sends only id
        // and status to the same path with the same verb.
        LoginBean loginBean = UserData.getLoginData();
        Map<String, String> map = new HashMap<>();
        map.put("openid", loginBean.openid);
        map.put("accesstoken", loginBean.accesstoken);
        map.put("id", id);
        map.put("week", week);
        map.put("starttime", starttime);
        map.put("endedtime", stoptime);
        map.put("status", String.valueOf(status));
        DeviceBean deviceBean = UserData.getDeviceData();
        patchData(tag, imeiApi(ApiMethod.disturbBan, deviceBean.imei), map, handler, ActivityUtils.getTopActivity());
    }

    /**
     * 删除:电话短信规则
     * @param tag
     * @param id
     * @param handler
     */
    public static void deleteDisturbBan(Object tag, String id, IResponseHandler handler) {
        // DELETE on the disturbBan path. The rule is chosen by the id field, not by the path.
        LoginBean loginBean = UserData.getLoginData();
        Map<String, String> map = new HashMap<>();
        map.put("openid", loginBean.openid);
        map.put("accesstoken", loginBean.accesstoken);
        map.put("id", id);
        DeviceBean deviceBean = UserData.getDeviceData();
        deleteData(tag, imeiApi(ApiMethod.disturbBan, deviceBean.imei), map, handler, ActivityUtils.getTopActivity());
    }

    /**
     * 编辑:电话短信规则
     * @param tag
     * @param id
     * @param status
     * @param handler
     */
    public static void editDisturbBan(Object tag, String id, int status, IResponseHandler handler) {
        // Partial update that flips only the status of rule id, with every other field left out of
        // the request.
        LoginBean loginBean = UserData.getLoginData();
        Map<String, String> map = new HashMap<>();
        map.put("openid", loginBean.openid);
        map.put("accesstoken", loginBean.accesstoken);
        map.put("id", id);
        map.put("status", String.valueOf(status));
        DeviceBean deviceBean = UserData.getDeviceData();
        patchData(tag, imeiApi(ApiMethod.disturbBan, deviceBean.imei), map, handler, ActivityUtils.getTopActivity());
    }

    /**
     * 语音闹钟
     * @param tag
     * @param handler
     */
    public static void getVoiceAlarm(Object tag, IResponseHandler handler){
        // GET on the stored device's voiceAlarm path, which the add, edit, patch and delete calls
        // below also target.
        LoginBean loginBean = UserData.getLoginData();
        Map<String, String> map = new HashMap<>();
        map.put("openid", loginBean.openid);
        map.put("accesstoken", loginBean.accesstoken);
        DeviceBean deviceBean = UserData.getDeviceData();
        getData(tag, imeiApi(ApiMethod.voiceAlarm, deviceBean.imei), map, handler, null);
    }

    /**
     * 编辑语音闹钟
     * @param tag
     * @param id
     * @param status
     * @param handler
     */
    public static void editVoiceAlarm(Object tag, String id, int status, IResponseHandler handler) {
        // Sends only id and status, like editDisturbBan(); patchVoiceAlarm() sends the full alarm
        // to the same path.
        LoginBean loginBean = UserData.getLoginData();
        Map<String, String> map = new HashMap<>();
        map.put("openid", loginBean.openid);
        map.put("accesstoken", loginBean.accesstoken);
        map.put("id", id);
        map.put("status", String.valueOf(status));
        DeviceBean deviceBean = UserData.getDeviceData();
        patchData(tag, imeiApi(ApiMethod.voiceAlarm, deviceBean.imei), map, handler, ActivityUtils.getTopActivity());
    }

    /**
     * 删除语音闹钟
     * @param tag
     * @param id
     * @param handler
     */
    public static void deleteVoiceAlarm(Object tag, String id, IResponseHandler handler) {
        // DELETE on the voiceAlarm path with the alarm id in the map.
        LoginBean loginBean = UserData.getLoginData();
        Map<String, String> map = new HashMap<>();
        map.put("openid", loginBean.openid);
        map.put("accesstoken", loginBean.accesstoken);
        map.put("id", id);
        DeviceBean deviceBean = UserData.getDeviceData();
        deleteData(tag, imeiApi(ApiMethod.voiceAlarm, deviceBean.imei), map, handler, ActivityUtils.getTopActivity());
    }

    /**
     * 添加:语音闹钟
     * @param tag
     * @param week
     * @param time
     * @param status
     * @param handler
     */
    public static void addVoiceAlarm(Object tag, String week, String time, int status, IResponseHandler handler) {
        // time and week are sent as the caller formats them. status is stringified, for example 1
        // becomes "1".
        LoginBean loginBean = UserData.getLoginData();
        Map<String, String> map = new HashMap<>();
        map.put("openid", loginBean.openid);
        map.put("accesstoken", loginBean.accesstoken);
        map.put("week", week);
        map.put("time", time);
        map.put("status", String.valueOf(status));
        DeviceBean deviceBean = UserData.getDeviceData();
        postData(tag, imeiApi(ApiMethod.voiceAlarm, deviceBean.imei), map, handler, ActivityUtils.getTopActivity());
    }

    /**
     * 编辑:语音闹钟
     * @param tag
     * @param id
     * @param week
     * @param time
     * @param status
     * @param handler
     */
    public static void patchVoiceAlarm(Object tag, String id, String week, String time, int status, IResponseHandler handler) {
        // Full-field PATCH for alarm id. The same verb and path as editVoiceAlarm(), which sends
        // fewer keys.
        LoginBean loginBean = UserData.getLoginData();
        Map<String, String> map = new HashMap<>();
        map.put("openid", loginBean.openid);
        map.put("accesstoken", loginBean.accesstoken);
        map.put("id", id);
        map.put("week", week);
        map.put("time", time);
        map.put("status", String.valueOf(status));
        DeviceBean deviceBean = UserData.getDeviceData();
        patchData(tag, imeiApi(ApiMethod.voiceAlarm, deviceBean.imei), map, handler, ActivityUtils.getTopActivity());
    }

    /**
     * 关注信息处理
     * @param tag
     * @param id
     * @param type
     * @param handler
     */
    public static void agreeAttention(Object tag, String id, int type, IResponseHandler handler) {
        // type goes out under "agree" with the imei in the map. The POST targets the attention
        // path that attention() reads with GET.
        LoginBean loginBean = UserData.getLoginData();
        Map<String, String> map = new HashMap<>();
        map.put("openid", loginBean.openid);
        map.put("accesstoken", loginBean.accesstoken);
        DeviceBean deviceBean = UserData.getDeviceData();
        map.put("imei", deviceBean.imei);
        map.put("id", id);
        map.put("agree", String.valueOf(type));
        postData(tag, ApiMethod.attention, map, handler, ActivityUtils.getTopActivity());
    }

    /**
     * 获取开关机时间
     * @param tag
     * @param handler
     */
    public static void getOnofftimeget(Object tag, IResponseHandler handler) {
        // POST, not GET, on the stored device's getOnofftimeget path. setOnofftimeget uses its own
        // path.
        LoginBean loginBean = UserData.getLoginData();
        Map<String, String> map = new HashMap<>();
        map.put("openid", loginBean.openid);
        map.put("accesstoken", loginBean.accesstoken);
        DeviceBean deviceBean = UserData.getDeviceData();
        postData(tag, imeiApi(ApiMethod.getOnofftimeget, deviceBean.imei), map, handler, ActivityUtils.getTopActivity());
    }

    /**
     * 设置开关机时间
     * @param tag
     * @param id
     * @param starttime
     * @param stoptime
     * @param handler
     */
    public static void setOnofftimeget(Object tag, String id,String starttime, String stoptime,int status, IResponseHandler handler) {
        // starttime is sent as "ontime" and stoptime as "offtime". status is stringified alongside
        // the record id.
        LoginBean loginBean = UserData.getLoginData();
        Map<String, String> map = new HashMap<>();
        map.put("openid", loginBean.openid);
        map.put("accesstoken", loginBean.accesstoken);
        map.put("id",id);
        map.put("ontime",starttime);
        map.put("offtime",stoptime);
        map.put("status",String.valueOf(status));
        DeviceBean deviceBean = UserData.getDeviceData();
        postData(tag, imeiApi(ApiMethod.setOnofftimeget, deviceBean.imei), map, handler, ActivityUtils.getTopActivity());
    }

    /**
     * 获取围栏列表
     * @param tag
     * @param handler
     */
    public static void getRailList(Object tag, IResponseHandler handler) {
        // GET on the rail path. deleteRail and addRail use the same imei-suffixed path with DELETE
        // and POST.
        LoginBean loginBean = UserData.getLoginData();
        Map<String, String> map = new HashMap<>();
        map.put("openid", loginBean.openid);
        map.put("accesstoken", loginBean.accesstoken);
        DeviceBean deviceBean = UserData.getDeviceData();
        getData(tag, imeiApi(ApiMethod.rail, deviceBean.imei), map, handler, ActivityUtils.getTopActivity());
    }

    /**
     * 删除围栏
     * @param tag
     * @param id
     * @param handler
     */
    public static void deleteRail(Object tag, String id, IResponseHandler handler) {
        // The rail to remove is selected by the id field; the path only names the device.
        LoginBean loginBean = UserData.getLoginData();
        Map<String, String> map = new HashMap<>();
        map.put("openid", loginBean.openid);
        map.put("accesstoken", loginBean.accesstoken);
        map.put("id", id);
        DeviceBean deviceBean = UserData.getDeviceData();
        deleteData(tag, imeiApi(ApiMethod.rail, deviceBean.imei), map, handler, ActivityUtils.getTopActivity());
    }

    /**
     * 添加围栏
     * @param tag
     * @param name
     * @param lat
     * @param lng
     * @param radius
     * @param address
     * @param handler
     */
    public static void addRail(Object tag, String name, double lat,
                               double lng, int radius,
                               String address, IResponseHandler handler) {
        // lng is sent under "lon". Doubles become text through String.valueOf, so 116.4 becomes
        // "116.4" and radius 200 becomes "200". status is always "1" for a new rail.
        LoginBean loginBean = UserData.getLoginData();
        Map<String, String> map = new HashMap<>();
        map.put("openid", loginBean.openid);
        map.put("accesstoken", loginBean.accesstoken);
        map.put("name", name);
        map.put("lon", String.valueOf(lng));
        map.put("lat", String.valueOf(lat));
        map.put("radius", String.valueOf(radius));
        map.put("address", address);
        map.put("status", "1");
        DeviceBean deviceBean = UserData.getDeviceData();
        postData(tag, imeiApi(ApiMethod.rail, deviceBean.imei), map, handler, ActivityUtils.getTopActivity());
    }

    /**
     * 获取成员列表
     * @param tag
     * @param handler
     */
    public static void member(Object tag, IResponseHandler handler) {
        // Member list for the stored device, fetched with POST on its member path.
        LoginBean loginBean = UserData.getLoginData();
        Map<String, String> map = new HashMap<>();
        map.put("openid", loginBean.openid);
        map.put("accesstoken", loginBean.accesstoken);
        DeviceBean deviceBean = UserData.getDeviceData();
        postData(tag, imeiApi(ApiMethod.member, deviceBean.imei), map, handler, ActivityUtils.getTopActivity());
    }

    /**
     * 开关消息推送
     * @param tag
     * @param handler
     */
    public static void messagepushget(Object tag, IResponseHandler handler) {
        // Reads the account's push switches with credentials only. No device is involved, and a
        // null activity is passed.
        LoginBean loginBean = UserData.getLoginData();
        Map<String, String> map = new HashMap<>();
        map.put("openid", loginBean.openid);
        map.put("accesstoken", loginBean.accesstoken);
        postData(tag, ApiMethod.messagepushget, map, handler, null);
    }

    /**
     * 开关消息推送 状态改变
     * @param tag
     * @param id
     * @param status
     * @param handler
     */
    public static void messagepushupdate(Object tag, int id, int status, IResponseHandler handler) {
        // id and status are ints turned into decimal text, for example id 5 and status 0 become
        // "5" and "0".
        LoginBean loginBean = UserData.getLoginData();
        Map<String, String> map = new HashMap<>();
        map.put("openid", loginBean.openid);
        map.put("accesstoken", loginBean.accesstoken);
        map.put("id", String.valueOf(id));
        map.put("status", String.valueOf(status));
        postData(tag, ApiMethod.messagepushupdate, map, handler, ActivityUtils.getTopActivity());
    }

    /**
     * 获取所有设备定位时间
     * @param tag
     * @param handler
     */
    public static void devicesTimes(Object tag, IResponseHandler handler) {
        // GET with a null activity. The imei is appended to the devicesTimes path even though the
        // name covers all devices.
        LoginBean loginBean = UserData.getLoginData();
        Map<String, String> map = new HashMap<>();
        map.put("openid", loginBean.openid);
        map.put("accesstoken", loginBean.accesstoken);
        DeviceBean deviceBean = UserData.getDeviceData();
        getData(tag, imeiApi(ApiMethod.devicesTimes, deviceBean.imei), map, handler, null);
    }

    /**
     * 步数数据
     * @param tag
     * @param handler
     */
    public static void stepCount(Object tag, IResponseHandler handler) {
        // This and the four health-log calls below share one shape: credentials, POST,
        // imei-suffixed path and a null activity. Only the path differs.
        LoginBean loginBean = UserData.getLoginData();
        Map<String, String> map = new HashMap<>();
        map.put("openid", loginBean.openid);
        map.put("accesstoken", loginBean.accesstoken);
        DeviceBean deviceBean = UserData.getDeviceData();
        postData(tag, imeiApi(ApiMethod.step, deviceBean.imei), map, handler, null);
    }

    /**
     * 心率数据
     * @param tag
     * @param handler
     */
    public static void heartlogs(Object tag, IResponseHandler handler) {
        // Heart-rate records for the stored device through POST on the heartlogs path.
        LoginBean loginBean = UserData.getLoginData();
        Map<String, String> map = new HashMap<>();
        map.put("openid", loginBean.openid);
        map.put("accesstoken", loginBean.accesstoken);
        DeviceBean deviceBean = UserData.getDeviceData();
        postData(tag, imeiApi(ApiMethod.heartlogs, deviceBean.imei), map, handler, null);
    }

    /**
     * 血氧数据
     * @param tag
     * @param handler
     */
    public static void oxygenlogs(Object tag, IResponseHandler handler) {
        // Same request shape as heartlogs, on the oxygenlogs path.
        LoginBean loginBean = UserData.getLoginData();
        Map<String, String> map = new HashMap<>();
        map.put("openid", loginBean.openid);
        map.put("accesstoken", loginBean.accesstoken);
        DeviceBean deviceBean = UserData.getDeviceData();
        postData(tag, imeiApi(ApiMethod.oxygenlogs, deviceBean.imei), map, handler, null);
    }

    /**
     * 体温数据
     * @param tag
     * @param handler
     */
    public static void templogs(Object tag, IResponseHandler handler) {
        // Same request shape as heartlogs, on the templogs path.
        LoginBean loginBean = UserData.getLoginData();
        Map<String, String> map = new HashMap<>();
        map.put("openid", loginBean.openid);
        map.put("accesstoken", loginBean.accesstoken);
        DeviceBean deviceBean = UserData.getDeviceData();
        postData(tag, imeiApi(ApiMethod.templogs, deviceBean.imei), map, handler, null);
    }

    /**
     * 睡眠数据
     * @param tag
     * @param handler
     */
    public static void sleeplogs(Object tag, IResponseHandler handler) {
        // Same request shape as heartlogs, on the sleeplogs path.
        LoginBean loginBean = UserData.getLoginData();
        Map<String, String> map = new HashMap<>();
        map.put("openid", loginBean.openid);
        map.put("accesstoken", loginBean.accesstoken);
        DeviceBean deviceBean = UserData.getDeviceData();
        postData(tag, imeiApi(ApiMethod.sleeplogs, deviceBean.imei), map, handler, null);
    }

    /**
     * 退出登录
     * @param tag
     * @param handler
     */
    public static void logout(Object tag, IResponseHandler handler) {
        // Logout uses the DELETE verb on the logout path with the current credentials.
        LoginBean loginBean = UserData.getLoginData();
        Map<String, String> map = new HashMap<>();
        map.put("openid", loginBean.openid);
        map.put("accesstoken", loginBean.accesstoken);
        deleteData(tag, ApiMethod.logout, map, handler, ActivityUtils.getTopActivity());
    }

    /**
     * Joins a path and an id with a single slash, for example ("rail", "123") becomes "rail/123".
     * No encoding is applied, and a null imei becomes the literal "null".
     */
    public static String imeiApi(String api, String imei) {
        return api + "/" + imei;
    }

    /**
     * The caller's map is changed in place: appid and mobile_type are added, and any caller values
     * under those keys are replaced. The URL is HttpIp.getIp() concatenated with api with no
     * separator inserted, so the base must supply any slash.
     */
    public static void getData(Object tag, String api, Map<String, String> map,
                                IResponseHandler handler, Activity activity) {
        map.put("appid", Constants.APPID);
        map.put("mobile_type", Constants.MOBILE_TYPE);
        // only parameter names are logged, values may hold passwords or tokens
        LogUtils.dTag(Constants.HttpTag, map.keySet().toString());
        // Request construction on the shared client follows a fixed chain: verb, url, params, tag,
        // then enqueue with the handler and the activity as given, which may be null.
        BaseApp.getInstance().mMyOkHttp.get()
                .url(HttpIp.getIp() + api)
                .params(map)
                .tag(tag)
                .enqueue(handler, activity);
    }

    /**
     * Same steps as getData, but built with post(), so the map is sent by the client's POST
     * builder.
     */
    public static void postData(Object tag, String api, Map<String, String> map,
                                 IResponseHandler handler, Activity activity) {
        map.put("appid", Constants.APPID);
        map.put("mobile_type", Constants.MOBILE_TYPE);
        // Logs only the key set, matching getData, so values never reach the log.
        LogUtils.dTag(Constants.HttpTag, map.keySet().toString());
        BaseApp.getInstance().mMyOkHttp.post()
                .url(HttpIp.getIp() + api)
                .params(map)
                .tag(tag)
                .enqueue(handler, activity);
    }

    /**
     * Same steps as getData with delete(). The parameters still travel in the map even though the
     * verb is DELETE.
     */
    public static void deleteData(Object tag, String api, Map<String, String> map,
                                   IResponseHandler handler, Activity activity) {
        map.put("appid", Constants.APPID);
        map.put("mobile_type", Constants.MOBILE_TYPE);
        LogUtils.dTag(Constants.HttpTag, map.keySet().toString());
        BaseApp.getInstance().mMyOkHttp.delete()
                .url(HttpIp.getIp() + api)
                .params(map)
                .tag(tag)
                .enqueue(handler, activity);
    }

    /**
     * Same steps as getData with patch(). editPwd, editUserinfo and the edit calls for rules and
     * alarms depend on it.
     */
    public static void patchData(Object tag, String api, Map<String, String> map,
                                  IResponseHandler handler, Activity activity) {
        map.put("appid", Constants.APPID);
        map.put("mobile_type", Constants.MOBILE_TYPE);
        LogUtils.dTag(Constants.HttpTag, map.keySet().toString());
        BaseApp.getInstance().mMyOkHttp.patch()
                .url(HttpIp.getIp() + api)
                .params(map)
                .tag(tag)
                .enqueue(handler, activity);
    }

    /**
     * Multipart upload. type is passed to enqueue unchanged. Callers here use HTTPPOST for bindDevice
     * and dutyadd, and HTTPPATCH for the two avatar uploads. The map gets appid and mobile_type like the other
     * helpers.
     */
    public static void Upload(Object tag, int type, String api, Map<String, String> map,
                               String path, IResponseHandler handler, Activity activity) {
        // Stamps the common keys before branching, so both the file and no-file requests carry
        // appid and mobile_type.
        map.put("appid", Constants.APPID);
        map.put("mobile_type", Constants.MOBILE_TYPE);
        LogUtils.dTag(Constants.HttpTag, map.keySet().toString());
        // TextUtils.isEmpty covers null and "". Either builds a multipart request with only the
        // form fields, while any other path adds one "image" file part.
        if (TextUtils.isEmpty(path))
            BaseApp.getInstance().mMyOkHttp.upload()
                    .url(HttpIp.getIp() + api)
                    .params(map)
                    .tag(tag)
                    .enqueue(type, handler, activity);
        else
            BaseApp.getInstance().mMyOkHttp.upload()
                    .url(HttpIp.getIp() + api)
                    .params(map)
                    .addFile("image", new File(path))
                    .tag(tag)
                    .enqueue(type, handler, activity);
    }

    /**
     * Takes a full URL, not a path, so HttpIp.getIp() is not prefixed. No params map is built, so
     * appid and mobile_type are not added.
     */
    public static void download(Object tag, String url, String path, DownloadResponseHandler handler) {
        BaseApp.getInstance().mMyOkHttp.download()
                .url(url)
                .filePath(path)
                .tag(tag)
                .enqueue(handler);
    }
}
