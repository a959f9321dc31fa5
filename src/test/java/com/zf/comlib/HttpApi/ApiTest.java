package com.zf.comlib.HttpApi;

import com.zf.comlib.entity.CheckUpdate;
import com.zf.craftsman.AppTestRunner;
import com.zf.craftsman.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import stubserver.Backend;

import static org.junit.Assert.assertEquals;

@RunWith(AppTestRunner.class)
public class ApiTest {
    @Test
    public void checkUpdateReadsTheServersEntityReply() {
        Backend.start();
        AtomicReference<Response<CheckUpdate>> reply = new AtomicReference<>();
        Api.getCraftsmanService(RuntimeEnvironment.getApplication()).checkUpdate("0")
                .enqueue(new Callback<CheckUpdate>() {
                    @Override
                    public void onResponse(Call<CheckUpdate> call, Response<CheckUpdate> response) {
                        reply.set(response);
                    }

                    @Override
                    public void onFailure(Call<CheckUpdate> call, Throwable t) {
                        throw new AssertionError(t);
                    }
                });
        Wait.until("the update check", () -> reply.get() != null);
        assertEquals("1", reply.get().body().getCode());
        assertEquals("发现新版本", reply.get().body().getMsg());
    }
}
