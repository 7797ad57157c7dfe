/*
 * Carries only a message uuid, the key that ImConstants.IM_MSG_ID names.
 */
package com.evdenix.baselibrary.socket.imBean;

public class ConfirmMessageBean {
    public String uuid;
}
