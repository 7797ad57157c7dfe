package com.evdenix.baselibrary.httpBean.device;

import java.util.ArrayList;
import java.util.List;

public class DeviceListBean {


    /**
     * code : 0
     * ad_swtich : string
     * chatGroupDevices : [{"height":"string","imei":"string","lastTemperature":"string","max_level":"string","support_heartRate":1,"support_schoolTimeTable":1,"name":"string","sex":"string","phone":"string","avator":"string","relationship":"string","relationship_image_id":"string","lastTemperatureTime":0,"support_wifi":1,"groupid":"string","battery":"string","vendor":1,"lastHeartRateTime":0,"weight":"string","support_photo":1,"curr_level":"string","support_temperature":1,"birthday":"string","lastHeartRate":"string","support_timingSwitch":1,"my_phone":"string","identity":"string","support_costFlow":132123123,"support_video":321321312,"support_step":1123123}]
     */

    public int code;
    public String ad_swtich;
    public List<ChatGroupDevicesBean> chatGroupDevices =new ArrayList<>();

    public static class ChatGroupDevicesBean {
        /**
         * height : string
         * imei : string
         * lastTemperature : string
         * max_level : string
         * support_heartRate : 1
         * support_schoolTimeTable : 1
         * name : string
         * sex : string
         * phone : string
         * avator : string
         * relationship : string
         * relationship_image_id : string
         * lastTemperatureTime : 0
         * support_wifi : 1
         * groupid : string
         * battery : string
         * vendor : 1
         * lastHeartRateTime : 0
         * weight : string
         * support_photo : 1
         * curr_level : string
         * support_temperature : 1
         * birthday : string
         * lastHeartRate : string
         * support_timingSwitch : 1
         * my_phone : string
         * identity : string
         * support_costFlow : 132123123
         * support_video : 321321312
         * support_step : 1123123
         */

        public String height;
        public String imei;
        public String lastTemperature;
        public String max_level;
        public int support_heartRate;
        public int support_schoolTimeTable;//校园支持
        public String name;
        public String sex;
        public String phone;
        public String avator;
        public String relationship;
        public String relationship_image_id;
        public double lastTemperatureTime;//体温测量时间
        public int support_wifi;//免费扩展包支持wifi
        public String groupid;
        public String battery; //电量
        public int vendor;
        public double lastHeartRateTime;//心率测量时间
        public String weight;
        public int support_photo;// 摄像头远程拍照
        public String curr_level;
        public int support_temperature; //支持体温
        public String birthday;
        public String lastHeartRate; //心率
        public int support_timingSwitch; // 定时开关机
        public String my_phone;
        public String identity;
        public int support_costFlow;// 查询剩余流量
        public int support_video; //视频录像
        public int support_step; // 步数
    }
}
