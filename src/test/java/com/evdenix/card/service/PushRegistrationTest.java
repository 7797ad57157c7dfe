/*
 * Checks that the push registration, with its platform, registration id and package name, reaches
 * the backend for a logged-in openid. It covers two routes: the application starting again while a
 * login is stored, and a fresh login through LoginActivity. assertRegistered compares the
 * registration id the backend received with the one the push client saved locally.
 */
package com.evdenix.card.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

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
        String openid = login(newAccount(), PWD).openid;
        // the registration made when this app started came with no login stored
        assertNull(backend.pushRegistration(openid));
        // Running Application.onCreate again acts as an app start, now with the login stored.
        app().onCreate();
        waitFor(() -> backend.pushRegistration(openid) != null);
        assertRegistered(backend.pushRegistration(openid));
    }

    @Test
    public void freshLoginRegisters() {
        String phone = newAccount();
        UserData.setNeedAgree(false);
        // LoginActivity is driven as the user does: phone and password are typed, the agree box is
        // checked, then login.
        LoginActivity a = launch(LoginActivity.class);
        type(a, R.id.phone, phone);
        type(a, R.id.pwd, PWD);
        click(a, R.id.agree);
        a.findViewById(R.id.login).performClick();
        // The openid is only known once the login has been stored.
        waitFor(() -> UserData.getLoginData() != null);
        String openid = UserData.getLoginData().openid;
        waitFor(() -> backend.pushRegistration(openid) != null);
        assertRegistered(backend.pushRegistration(openid));
    }
}
