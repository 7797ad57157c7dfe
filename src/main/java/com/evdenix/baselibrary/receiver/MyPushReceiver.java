package com.evdenix.baselibrary.receiver;

import android.content.Context;
import android.text.TextUtils;

import com.mixpush.core.MixPushMessage;
import com.mixpush.core.MixPushPlatform;
import com.mixpush.core.MixPushReceiver;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only notification clicks are handled; registration success is ignored.
 */
public class MyPushReceiver extends MixPushReceiver {

    @Override
    public void onRegisterSucceed(Context context, MixPushPlatform platform) {
    }

    /**
     * 消息被点击
     */
    @Override
    public void onNotificationMessageClicked(Context context, MixPushMessage message) {

        // An empty payload, or one without a non-empty "type", is ignored; malformed JSON is only
        // logged.
        if (TextUtils.isEmpty(message.getPayload())) {
            return;
        }

        try {
            JSONObject object = new JSONObject(message.getPayload());
            String payload = object.has("type") ? object.optString("type") : "";

            if (TextUtils.isEmpty(payload)) {
                return;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

}
