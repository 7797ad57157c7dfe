/*
 * Low-battery IM message carrying name and imei; its timestamp is a String here.
 */
package com.evdenix.baselibrary.socket.imBean;

public class ImLowbatBean {
    public String name;
    public String imei;
    public String type;
    public String push_title;
    public String push_body;
    public String push_userid;
    public String uuid;
    public String timestamp;
}
