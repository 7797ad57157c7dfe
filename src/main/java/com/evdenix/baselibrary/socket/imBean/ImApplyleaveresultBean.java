/*
 * Apply-leave-result IM message: the apply fields plus status and message strings, with an int
 * timestamp.
 */
package com.evdenix.baselibrary.socket.imBean;

public class ImApplyleaveresultBean {
    public String status;
    public String message;
    public String type;
    public String push_title;
    public String push_body;
    public String push_userid;
    public String uuid;
    public int timestamp;
}
