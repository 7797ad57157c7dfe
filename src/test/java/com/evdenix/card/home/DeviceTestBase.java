package com.evdenix.card.home;

import com.evdenix.card.AppTestBase;

import org.junit.Before;

/**
 * A fresh account per test class that binds one of the devices reserved for these tests in the
 * sample data (IMEIs 860000000000701 to 860000000000703), with a picture; each test logs in again,
 * since the stored login is cleared between tests.
 */
abstract class DeviceTestBase extends AppTestBase {
    /** The IMEI the class binds. */
    abstract String imei();

    private static String phone;
    private static Class<?> owner;

    @Before
    public void account() throws Exception {
        if (owner != getClass()) {
            owner = getClass();
            phone = newLogin();
            bind(imei(), "小红", "", png("avatar.png").getPath());
        } else {
            login(phone, PWD);
        }
    }
}
