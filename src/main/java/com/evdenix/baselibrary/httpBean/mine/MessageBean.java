/*
 * Holds a decoded message list response: a status code plus messages that each have a type,
 * content text and a timestamp.
 */
package com.evdenix.baselibrary.httpBean.mine;

import java.util.ArrayList;
import java.util.List;

public class MessageBean {

    /**
     * code : 0
     * messages : [{"type":"INFO","content":"收到一个健康测量数据，点击查看详情","timestamp":1551251110}]
     */

    public int code;
    /**
     * Starts empty, so reading code sees an empty list instead of null when nothing assigns it.
     */
    public List<MessagesBean> messages = new ArrayList<>();

    public static class MessagesBean {
        /**
         * type : INFO
         * content : 收到一个健康测量数据，点击查看详情
         * timestamp : 1551251110
         */

        public String type;
        public String content;
        public long timestamp;
    }
}
