/*
 * Message push setting response: a code, the setting id and its status, all as ints.
 */
package com.evdenix.baselibrary.httpBean.device;

public class MessagePushGetBean {


    /**
     * code : 0
     * id : 0
     * status : 0
     */

    public int code;
    public int id;
    public int status;

}
