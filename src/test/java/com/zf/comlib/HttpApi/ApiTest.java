/*
 * Checks, against the stub backend, that the craftsman Retrofit service reads the server's replies
 * and builds its requests. One test makes an asynchronous update check. The other executes two
 * calls synchronously and checks the method and URL of requests that are built but never sent.
 * Both tests call Backend.start before they use the service.
 */
package com.zf.comlib.HttpApi;

import com.zf.comlib.entity.BuildingPart;
import com.zf.comlib.entity.CheckUpdate;
import com.zf.craftsman.AppTestRunner;
import com.zf.craftsman.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.Arrays;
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
        // The callback may run after enqueue has returned, so the reply is passed over through an
        // AtomicReference that Wait.until polls.
        AtomicReference<Response<CheckUpdate>> reply = new AtomicReference<>();
        Api.getCraftsmanService(RuntimeEnvironment.getApplication()).checkUpdate("0")
                .enqueue(new Callback<CheckUpdate>() {
                    @Override
                    public void onResponse(Call<CheckUpdate> call, Response<CheckUpdate> response) {
                        reply.set(response);
                    }

                    @Override
                    public void onFailure(Call<CheckUpdate> call, Throwable t) {
                        // A failed call is raised as an AssertionError carrying the cause, instead
                        // of being dropped silently.
                        throw new AssertionError(t);
                    }
                });
        Wait.until("the update check", () -> reply.get() != null);
        assertEquals("1", reply.get().body().getCode());
        assertEquals("发现新版本", reply.get().body().getMsg());
    }

    @Test
    public void callsWithoutFieldsWithABodyOrAUrlAreMade() throws IOException {
        Backend.start();
        CraftsmanService service = Api.getCraftsmanService(RuntimeEnvironment.getApplication());
        assertEquals("1", service.getCasesStyle().execute().body().getCode());
        assertEquals("1", service.getCasesBudget().execute().body().getCode());
        // These calls are never executed: call.request() only builds the request, so each entry
        // just checks that it was declared as a POST.
        for (Call<?> call : Arrays.asList(service.getDesignPrice(), service.getHouseInfo(), service.getClassify(),
                service.getClassifyBirth(), service.getClassifyInfo(), service.upload_pic(new BuildingPart()))) {
            assertEquals("POST", call.request().method());
        }
        // getCity receives the full URL, and the built request must use exactly that URL.
        assertEquals(Api.URL + "region/city", service.getCity(Api.URL + "region/city").request().url().toString());
    }
}
