/*
 * IM_TYPE and IM_MSG_ID name JSON keys; the other constants are values the type key can take.
 */
package com.evdenix.baselibrary.socket.imType;

public class ImConstants {

    //消息类型
    public static final String IM_TYPE = "type";

    //消息ID
    public static final String IM_MSG_ID = "uuid";

    //设备绑定
    public static final String IM_BINDDEVICE = "binddevice";

    //电子围栏
    public static final String IM_FENCE = "fence";

    //SOS
    public static final String IM_SOS = "sos";

    //低电报警
    public static final String IM_LOWBAT = "lowbat";

    //新位置
    public static final String IM_NEWLOCATION = "newlocation";

    //监护人申请
    public static final String IM_APPLY = "apply";

    /**
     * ImTypeUtil has no case for this value, so its label is an empty string.
     */
    public static final String IM_APPLYLEAVERESULT = "applyleaveresult";

}
