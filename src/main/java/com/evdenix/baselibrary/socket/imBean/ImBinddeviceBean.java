/*
 * Bind-device IM message with push text, user id, uuid and an int status, but no timestamp.
 */
package com.evdenix.baselibrary.socket.imBean;

public class ImBinddeviceBean {
    public String type;
    public String push_title;
    public String push_body;
    public String push_userid;
    public String uuid;
    public int status;
}
