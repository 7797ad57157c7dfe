/*
 * Holds relative endpoint paths for accounts, devices, articles and school cards as public static
 * strings. None of them is final, so any code can reassign a path at run time. Each field changes
 * on its own, even where several fields hold the same text. No path starts with a slash.
 */
package com.evdenix.baselibrary.httpApi;

public class ApiMethod {


    /**
     * 用户相关
     */
    public static String after = "getway/accounts/after";
    public static String applyBind = "getway/accounts/apply_bind";
    public static String attention = "getway/accounts/attention";
    public static String deleteAccounts = "getway/accounts/delete";
    public static String login = "getway/accounts/login";
    public static String register = "getway/accounts/register";
    public static String logout = "getway/accounts/logout";
    /**
     * userinfo, edituserinfo and editUserinfo hold the identical path, so the path alone does not
     * tell a read from an edit.
     */
    public static String userinfo = "getway/accounts/userinfo";
    public static String edituserinfo = "getway/accounts/userinfo";
    public static String editUserinfo = "getway/accounts/userinfo";

    public static String vericode = "getway/accounts/vericode";
    public static String resetPassword = "getway/accounts/resetPassword";

    public static String message = "getway/accounts/message";//修改信息消息免打扰 通话提醒

    /**
     * Reading and updating push settings use two separate paths, unlike the shared userinfo path.
     */
    public static String messagepushget = "getway/accounts/messagepushget";
    public static String messagepushupdate = "getway/accounts/messagepushupdate";

    /**
     * 设备相关
     */


    public static String devices = "getway/devices";

    public static String regpush = "getway/accounts/regpush";
    /**
     * Every devices/ path in this class ends in the fixed segment 20000, while getDevice below
     * puts that segment first.
     */
    public static String devicesTimes = "devices/20000";


    public static String disturbBan = "devices/disturbBan/20000";//免打扰模式
    public static String oxygenlogs = "devices/oxygenlogs/20000";//血氧数据
    public static String heartlogs = "devices/heartlogs/20000";//心率数据
    public static String sleeplogs = "devices/sleeplogs/20000";//睡眠数据
    public static String templogs = "devices/templogs/20000";//体温数据
    public static String location = "devices/location/last/20000";//精准定位

    /**
     * setOnofftimeget holds the onofftimeupdate path; reads go through getOnofftimeget.
     */
    public static String setOnofftimeget = "devices/onofftimeupdate/20000";
    public static String getOnofftimeget = "devices/onofftimeget/20000";

    public static String sosphone = "devices/sos/20000";//sos设置获取
    public static String operation = "devices/operation/20000";
    public static String voiceAlarm = "devices/voiceAlarm/20000";//语音提醒
    /**
     * Shares the devices/location prefix with location, which adds a last segment before 20000.
     */
    public static String getTrack = "devices/location/20000";//历史轨迹查询
    /**
     * quection asks for categories with titles, while quectionOther asks for titles only.
     */
    public static String quection = "getway/categorys_and_titles";
    public static String quectionOther = "getway/titles";
    public static String version = "getway/version";
    public static String feedback = "getway/feedback";
    public static String step = "devices/step/20000";
    /**
     * Reading and updating relation phones use separate paths.
     */
    public static String relationphone = "devices/relationphoneget/20000";
    public static String relationphoneupdate = "devices/relationphoneupdate/20000";



    /**
     * getContact, contact, editContact and conactList all hold the same contact path, and
     * reassigning one leaves the other three unchanged.
     */
    public static String getContact = "getway/devices/contact";
    public static String contact = "getway/devices/contact";
    public static String editContact = "getway/devices/contact";
    /**
     * Same path as devices.
     */
    public static String editDevices = "getway/devices";
    public static String member = "getway/devices/users";
    public static String relatedDevice = "getway/accounts/related-device";
    public static String conactList = "getway/devices/contact";

    /**
     * privacypolicy and useragreement address an article type under artitletype/, while the next
     * field addresses a single article under artitle/.
     */
    public static String privacypolicy = "artitletype/10";
    public static String privacypolicy_huawei = "artitle/18";
    public static String useragreement = "artitletype/9";
    public static String getDevice = "20000/devices";


    public static String rail = "getway/devices/rail";

    /**
     * deleteMancontactClass and mancontactClass hold the same path.
     */
    public static String deleteMancontactClass = "getway/devices/mancontact_class";
    public static String mancontactClass = "getway/devices/mancontact_class";

    /**
     * The getway/card/ group has six lookups ending in get, followed by duty add, update and
     * delete, each on its own path.
     */
    public static String schoolget = "getway/card/schoolget";
    public static String gradeget = "getway/card/gradeget";
    public static String classget = "getway/card/classget";
    public static String studentget = "getway/card/studentget";
    public static String checkget = "getway/card/checkget";
    public static String dutyget = "getway/card/dutyget";
    public static String dutyadd = "getway/card/dutyadd";
    public static String dutyupdate = "getway/card/dutyupdate";
    public static String dutydel = "getway/card/dutydel";


}
