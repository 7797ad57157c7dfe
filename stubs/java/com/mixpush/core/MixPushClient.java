// Stand-in for the MixPush push service (a vendor push service we don't rebuild). register(context)
// reports one registration to the receiver's onRegisterSucceed on the main looper: platform name
// "stand-in" and a registration id made once per install and kept in the SharedPreferences file
// "mixpush_standin" (key "reg_id").
package com.mixpush.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class MixPushClient {
    public static final String PLATFORM_NAME = "stand-in";
    private static final MixPushClient INSTANCE = new MixPushClient();
    private MixPushReceiver receiver;

    public static MixPushClient getInstance() {
        return INSTANCE;
    }

    public void setPushReceiver(MixPushReceiver receiver) {
        this.receiver = receiver;
    }

    public void register(Context context) {
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        SharedPreferences prefs = app.getSharedPreferences("mixpush_standin", Context.MODE_PRIVATE);
        String regId = prefs.getString("reg_id", null);
        if (regId == null) {
            regId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("reg_id", regId).apply();
        }
        final MixPushPlatform platform = new MixPushPlatform(PLATFORM_NAME, regId);
        final MixPushReceiver r = receiver;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (r != null) r.onRegisterSucceed(app, platform);
        });
    }
}
