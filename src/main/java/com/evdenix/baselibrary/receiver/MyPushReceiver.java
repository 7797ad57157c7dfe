/*
 * Handles push-service callbacks. A successful registration sends the platform name and
 * registration ID to the server through ApiManager.regpush. A notification click parses the
 * message payload as JSON and reads its type field.
 */
package com.evdenix.baselibrary.receiver;

import android.content.Context;
import android.text.TextUtils;

import com.evdenix.baselibrary.database.UserData;
import com.evdenix.baselibrary.http.response.RawResponseHandler;
import com.evdenix.baselibrary.httpApi.ApiManager;
import com.mixpush.core.MixPushMessage;
import com.mixpush.core.MixPushPlatform;
import com.mixpush.core.MixPushReceiver;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * With a stored login a registration is handed to the server (api regpush); notification clicks
 * are checked for a type.
 */
public class MyPushReceiver extends MixPushReceiver {

    @Override
    public void onRegisterSucceed(Context context, MixPushPlatform platform) {
        // Without stored login data, the registration is never reported from here.
        if (UserData.getLoginData() == null) return;
        // Both response callbacks are empty, so the server's reply or error is dropped.
        ApiManager.regpush(this, platform.getPlatformName(), platform.getRegId(), new RawResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
            }

            @Override
            public void onFailure(int code, String error_msg) {
            }
        });
    }

    /**
     * 消息被点击
     */
    @Override
    public void onNotificationMessageClicked(Context context, MixPushMessage message) {

        // A null or empty payload ends handling before any JSON parsing.
        if (TextUtils.isEmpty(message.getPayload())) {
            return;
        }

        try {
            JSONObject object = new JSONObject(message.getPayload());
            // A missing type key yields an empty string, e.g. payload {"id":1} gives "".
            String payload = object.has("type") ? object.optString("type") : "";

            if (TextUtils.isEmpty(payload)) {
                return;
            }

        } catch (JSONException e) {
            // A payload that is not a JSON object is logged and otherwise ignored.
            e.printStackTrace();
        }

    }

}
