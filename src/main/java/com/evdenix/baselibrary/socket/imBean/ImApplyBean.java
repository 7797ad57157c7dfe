/*
 * Apply-type IM message with push text, user id, uuid and an int timestamp.
 */
package com.evdenix.baselibrary.socket.imBean;

public class ImApplyBean {
    public String type;
    public String push_title;
    public String push_body;
    public String push_userid;
    public String uuid;
    public int timestamp;
}
