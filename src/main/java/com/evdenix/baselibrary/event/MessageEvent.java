/*
 * Event with an integer type code and an optional payload, null when omitted.
 */
package com.evdenix.baselibrary.event;

public class MessageEvent {

    public int type;
    public Object object;

    public MessageEvent(int type) {
        this.type = type;
    }

    public MessageEvent(int type, Object object) {
        this.type = type;
        this.object = object;
    }
}
