package com.evdenix.baselibrary.event;

import org.greenrobot.eventbus.EventBus;

/**
 * EventBus 封装
 */
public class EventManager {

    /**
     * A subscriber already registered is left as it is, so calling this twice is harmless.
     */
    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unRegister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }

    /**
     * Posts new MessageEvent(type), e.g. Constants.LOGOUT_TYPE or Constants.NO_DEVICE.
     */
    public static void post(int type) {
        post(new MessageEvent(type));
    }
}
