package com.evdenix.baselibrary.base;

import com.evdenix.baselibrary.httpApi.ApiMethod;

/**
 * 常量
 */

public class Constants {
    public static final String Tag = "Hao";
    public static final String HttpTag = "HttpManager";
    public static final String ImTag = "ImManager";

    /**
     * All three pages share the same base address (the card.http setting, as in HttpIp, when it is
     * given) and differ only in the ApiMethod path.
     */
    private static final String PAGES = System.getProperty("card.http", "http://www.host.example:8081/prod-api/app/") + "getway/";
    public static final String userAgreementUrl = PAGES + ApiMethod.useragreement;
    public static final String privacypolicyUrl = PAGES + ApiMethod.privacypolicy;
    public static final String privacypolicyUrl_huawei = PAGES + ApiMethod.privacypolicy_huawei;

    /**
     * These three are not final, so they can be reassigned at runtime.
     */
    public static  String MOBILE_TYPE = "android";
    public static  String APPID = "1" ;
    public static  String IMEIEXT = "IMEIEXT";

    public static final int VERIFI_CODE_SENOND = 60;//验证码倒计时
    /**
     * Upper case; compare with that exact case.
     */
    public static final String huawei = "HUAWEI";//华为手机


    //post0, patch1
    public static final int HTTPPOST = 0;
    public static final int HTTPPATCH = 1;
    //100-退出登陆 / 但不清除IMEI 101-手机登录失败IMEI不存在
    public static final int LOGOUT_TYPE = 100;
    public static final int NO_DEVICE = 101;

    public static final String IsFirst = "ISFIRST";

    public static final int pageSize = 20;//列表每次请求多少条数据

}
