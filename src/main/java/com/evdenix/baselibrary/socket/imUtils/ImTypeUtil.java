/*
 * Turns an IM message type value into its Chinese display label through one switch with an
 * empty-string default.
 */
package com.evdenix.baselibrary.socket.imUtils;

import com.evdenix.baselibrary.socket.imType.ImConstants;

public class ImTypeUtil {


    /**
     * type must be non-null, since switching on a null String throws NullPointerException.
     */
    public static  String ImTypeStr(String type){

        String ret = "";

        switch (type) {
            case "binddeviceaction":
                ret ="设备绑定";
                break;

            case ImConstants.IM_FENCE:
                ret ="电子围栏提醒";
                break;

            case ImConstants.IM_SOS:
                ret = "SOS提醒";
                break;

            case ImConstants.IM_APPLY:
                ret = "新用户绑定设备申请";
                break;

            case ImConstants.IM_LOWBAT:
                ret = "低电量提醒";
                break;

            // Unlisted types such as "newlocation" return "".
            default:
                ret = "";
        }

        return  ret;

    }



}
