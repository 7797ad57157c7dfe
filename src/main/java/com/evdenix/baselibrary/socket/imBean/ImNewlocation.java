/*
 * New-location IM message with imei, address and radius held as strings.
 */
package com.evdenix.baselibrary.socket.imBean;

public class ImNewlocation {
    public String type;
    public String imei;
    public String push_title;
    public String push_body;
    public String push_userid;
    public String address;
    public String radius;
    public double lon;
    public double lat;
    /**
     * Held as a long, where other beans use int or String.
     */
    public long timestamp;
    public String uuid;
}
