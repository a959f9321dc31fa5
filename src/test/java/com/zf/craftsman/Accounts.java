package com.zf.craftsman;

import com.zf.comlib.HttpApi.Api;
import com.zf.craftsman.utils.StringUtils;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import stubserver.Backend;

import static org.junit.Assert.assertEquals;

/** Signs a craftsman up on the replacement backend through the app's own API. */
public final class Accounts {
    private static int next = 0;

    private Accounts() {
    }

    /** A phone number no other test of this JVM has used. */
    public static String newPhone() {
        return String.format("138%08d", ++next);
    }

    public static void signUp(String phone, String password) throws IOException {
        Backend backend = Backend.start();
        Api.getCustomerService(RuntimeEnvironment.getApplication()).sendSms(phone, "1").execute();
        assertEquals("1", Api.getCraftsmanService(RuntimeEnvironment.getApplication())
                .register(phone, StringUtils.md5(password), backend.smsCodes.get(phone), "android")
                .execute().body().getCode());
    }
}
