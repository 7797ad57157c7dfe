// Stand-in for the MixPush push service: a pushed message; the payload is the app's JSON text.
package com.mixpush.core;

public class MixPushMessage {
    private final String payload;

    public MixPushMessage(String payload) {
        this.payload = payload;
    }

    public String getPayload() {
        return payload;
    }
}
