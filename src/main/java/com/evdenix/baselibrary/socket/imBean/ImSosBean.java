/*
 * SOS IM message in which every field, including lon, lat and timestamp, is a String.
 */
package com.evdenix.baselibrary.socket.imBean;

public class ImSosBean {
    public String name;
    public String lon;
    public String lat;
    public String address;
    public String type;
    public String timestamp;
    public String push_title;
    public String push_body;
    public String push_userid;
    public String uuid;
    public String imei;
}
