/*
 * Ping message whose type is preset, so a new instance needs no setup.
 */
package com.evdenix.baselibrary.socket.imBean;

public class ImPingBean {
    public String type = "ping";
}
