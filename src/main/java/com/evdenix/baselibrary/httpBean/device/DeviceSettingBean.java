package com.evdenix.baselibrary.httpBean.device;

public class DeviceSettingBean {


    /**
     * code : 0
     * imei : string
     * name : string
     * phone : string
     * opRejectStrangeCall : 0 陌生电话设置 0拒绝接听1自动接听
     * opSettingVolume : 0 设置音量 0到6
     * opLocationMode : 0 定位模式设置 0 低功耗 1精准
     * voltage : 0.0 当前电量
     * lastLocation : {"id":"string","loc_type":"string","lat":"string","lon":"string","radius":"string","address":"string","timestamp":0}
     * avator : string
     * vendor : 0
     */

    public int code;
    public String imei;
    public String name;
    public String phone;//手表号码
    public int opRejectStrangeCall;//陌生电话设置 0 拒绝接听 1 自动接听
    public int opSettingVolume;//设置音量 0到6
    public int opLocationMode;//定位模式设置 0 低功耗 1 精准
    public double voltage;//当前电量
    public LastLocationBean lastLocation;//最后定位
    public String avator;
    public int vendor;


    public static class LastLocationBean {
        /**
         * id : string
         * loc_type : string
         * lat : string
         * lon : string
         * radius : string
         * address : string
         * timestamp : 0
         */

        public String id;
        public String loc_type;
        public String lat;
        public String lon;
        public String radius;
        public String address;
        public long timestamp;
    }
}
