package com.zf.craftsman;

import com.zf.comlib.Cache;
import com.zf.comlib.HttpApi.Api;
import com.zf.comlib.entity.User;
import com.zf.craftsman.utils.StringUtils;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import stubserver.Backend;

import static org.junit.Assert.assertEquals;

/** Signs a craftsman up on the replacement backend through the app's own API. */
public final class Accounts {
    private Accounts() {
    }

    /** A phone number no other test of this JVM has used (whatever its sandbox: the server counts). */
    public static String newPhone() {
        return String.format("138%08d", Backend.start().nextId());
    }

    public static void signUp(String phone, String password) throws IOException {
        Backend backend = Backend.start();
        Api.getCustomerService(RuntimeEnvironment.getApplication()).sendSms(phone, "1").execute();
        assertEquals("1", Api.getCraftsmanService(RuntimeEnvironment.getApplication())
                .register(phone, StringUtils.md5(password), backend.smsCodes.get(phone), "android")
                .execute().body().getCode());
    }

    /** Signs a new craftsman up and logs him in through the app's API; he is the cached user. */
    public static User logIn(String password) throws IOException {
        String phone = newPhone();
        signUp(phone, password);
        User user = Api.getCraftsmanService(RuntimeEnvironment.getApplication())
                .login("1", phone, StringUtils.md5(password)).execute().body().getData().get(0);
        Cache.getInstance(RuntimeEnvironment.getApplication()).setUser(user);
        return user;
    }
}
