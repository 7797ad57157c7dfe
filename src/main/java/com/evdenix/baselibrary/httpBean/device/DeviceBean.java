package com.evdenix.baselibrary.httpBean.device;

public class DeviceBean {

    /**
     * code : 0
     * imei : string
     * name : string
     * lastLocation : {"timestamp":0,"lat":0,"lon":0,"address":"string"}
     * signal : 0
     * battery : 0
     * phone : string
     * sex : string
     * birthday : string
     * relationship : string
     * shcool_name : 学校名称
     * class_name : 小班
     * grade_name : 年纪
     * isAdmin : true
     * avator : string
     * online : 0
     * support_heartRate : 0 非 0 设备支持心率
     * support_temperature : 0 非 0 设备支持体温
     */

    public int code;
    public String imei;
    public String name;
    public LastLocationBean lastLocation;
    public int signal;
    public int battery;
    public String phone;
    public String sex;
    public String birthday;
    public String relationship;
    public String shcool_name;
    public String class_name;
    public String grade_name;
    public String isAdmin;
    public String avator;
    public int online;
    public int support_heartRate;
    public int support_temperature;
    public int support_step;
    public int support_sleep;
    public int support_ox;

    public static class LastLocationBean {
        /**
         * timestamp : 0
         * lat : 0.0
         * lon : 0.0
         * address : string
         */

        public long timestamp;
        public double lat;
        public double lon;
        public String address;
    }
}
