package com.evdenix.baselibrary.httpBean.device;

public class AfterBean {


    /**
     * code : 0
     * binded_status : 0
     * admin_openid : string
     * admin_phone : string
     * imei : string
     */

    public int code;
    public int binded_status;
    public String admin_openid;
    public String admin_phone;
    public String imei;

}
