/*
 * Holds a decoded list of sharing messages. Each message carries identifiers, sender details,
 * content, an action, a timestamp, a device IMEI and an own flag that says which share list it
 * belongs to.
 */
package com.evdenix.baselibrary.httpBean.mine;

import java.util.ArrayList;
import java.util.List;

public class AttentionBean {


    /**
     * code : 0
     */

    public int code;
    /**
     * Starts empty, so reading code sees an empty list instead of null when nothing assigns it.
     */
    public List<MessagesBean> messages = new ArrayList<>();

    public static class MessagesBean {
        /**
         * id : 1505120593d99ba
         * type : 股侠
         * content : 主：sjsjj，在支付宝上转了5000元，你是否同意？\\n 副：同意。
         * action : open
         * timestamp : 1608872660
         */

        public String id;
        public String type;
        public String name;
        public String content;
        public String action;
        public String openid;
        public String avatar;
        public String phone;
        public long timestamp;
        public String imei;
        public String apple_openid;
        public int own;//  1、为我分享列表；2、我为别人分享的列表
    }
}
