package com.evdenix.card.service;

import com.evdenix.baselibrary.http.response.IResponseHandler;
import com.evdenix.baselibrary.http.response.RawResponseHandler;
import com.evdenix.baselibrary.httpApi.ApiManager;
import com.evdenix.baselibrary.httpBean.login.LoginBean;
import com.evdenix.card.AppTestBase;

import java.util.Random;
import java.util.function.Consumer;

import stubs.backend.Backend;

/** Test set-up through the app's own api calls: a fresh account per test. */
class Accounts extends AppTestBase {
    static final String PWD = "123456";

    /** Registers a new phone number and returns it. */
    static String register(Backend backend) {
        String phone = "13708" + (100000 + new Random().nextInt(900000));
        call(h -> ApiManager.vericode(null, phone, h));
        call(h -> ApiManager.register(null, phone, backend.lastCode(phone), PWD, h));
        return phone;
    }

    /** Registers a new phone number and stores its login as LoginActivity does. */
    static LoginBean fresh(Backend backend) {
        return login(register(backend), PWD);
    }

    /** Runs one api call and waits for its success. */
    static void call(Consumer<IResponseHandler> api) {
        boolean[] done = new boolean[1];
        api.accept(new RawResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                done[0] = true;
            }

            @Override
            public void onFailure(int code, String error_msg) {
                throw new AssertionError(error_msg);
            }
        });
        waitFor(() -> done[0]);
    }
}
