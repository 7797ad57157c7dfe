/*
 * Fence IM message holding name and fencename beside push text, user id, uuid and an int
 * timestamp.
 */
package com.evdenix.baselibrary.socket.imBean;

public class ImFenceBean {
    public String name;
    public String type;
    public String push_title;
    public String push_body;
    public String push_userid;
    public String uuid;
    public String fencename;
    public int timestamp;
}
