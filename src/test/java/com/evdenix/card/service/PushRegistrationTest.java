package com.evdenix.card.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.widget.TextView;

import com.evdenix.baselibrary.database.UserData;
import com.evdenix.card.AppTestBase;
import com.evdenix.card.R;
import com.evdenix.card.ui.login.LoginActivity;
import com.google.gson.JsonObject;

import org.junit.Test;

/** J41: the push registration id reaches the server once a login is stored. */
public class PushRegistrationTest extends AppTestBase {

    private static void assertRegistered(JsonObject reg) {
        assertEquals("stand-in", reg.get("platform").getAsString());
        assertEquals(app().getSharedPreferences("mixpush_standin", Context.MODE_PRIVATE).getString("reg_id", null),
                reg.get("pushid").getAsString());
        assertEquals(app().getPackageName(), reg.get("packages").getAsString());
    }

    @Test
    public void appStartWithStoredLoginRegisters() {
        String openid = Accounts.fresh(backend).openid;
        // the registration made when this app started came with no login stored
        assertNull(backend.pushRegistration(openid));
        app().onCreate();
        waitFor(() -> backend.pushRegistration(openid) != null);
        assertRegistered(backend.pushRegistration(openid));
    }

    @Test
    public void freshLoginRegisters() {
        String phone = Accounts.register(backend);
        UserData.setNeedAgree(false);
        LoginActivity a = launch(LoginActivity.class);
        ((TextView) a.findViewById(R.id.phone)).setText(phone);
        ((TextView) a.findViewById(R.id.pwd)).setText(Accounts.PWD);
        a.findViewById(R.id.agree).performClick();
        idle();
        a.findViewById(R.id.login).performClick();
        waitFor(() -> UserData.getLoginData() != null);
        String openid = UserData.getLoginData().openid;
        waitFor(() -> backend.pushRegistration(openid) != null);
        assertRegistered(backend.pushRegistration(openid));
    }
}
