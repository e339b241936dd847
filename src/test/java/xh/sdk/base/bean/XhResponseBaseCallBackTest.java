/*
 * Sends canned HTTP answers through a Retrofit service backed by a local MockWebServer and hands
 * each result to an XhResponseBaseCallBack that records which hook ran. Each answer call enqueues
 * one response and executes one synchronous request, so responses and calls pair up in order.
 */
package xh.sdk.base.bean;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.SocketPolicy;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import xh.sdk.base.tool.CommonUtils;
import xh.sdk.common.base.AppGlobals;
import xh.sdk.http.XhService;

@RunWith(RobolectricTestRunner.class)
public class XhResponseBaseCallBackTest {

    private final MockWebServer server = new MockWebServer();
    private final List<String> outcomes = new ArrayList<>();
    private XhService service;

    /**
     * onFail calls super first so the base class still gets to show its toast; a null body is
     * recorded as fail null.
     */
    private final XhResponseBaseCallBack<JsonObject> callBack = new XhResponseBaseCallBack<JsonObject>() {
        @Override
        protected void processData(JsonObject data) {
            outcomes.add("data " + data);
        }

        @Override
        protected void onFail(XhResponseBase<JsonObject> body) {
            super.onFail(body);
            outcomes.add("fail " + (body == null ? null : body.getCode()));
        }
    };

    @Before
    public void setUp() throws IOException {
        AppGlobals.setApplication(RuntimeEnvironment.getApplication());
        server.start();
        service = new Retrofit.Builder()
                .baseUrl(server.url("/"))
                .addConverterFactory(GsonConverterFactory.create(CommonUtils.sGson))
                .build()
                .create(XhService.class);
    }

    @After
    public void tearDown() throws IOException {
        server.shutdown();
    }

    private void answer(MockResponse response) {
        server.enqueue(response);
        // Any endpoint returning XhResponseBase<JsonObject> would do, because the server's queue
        // answers whatever path is requested.
        Call<XhResponseBase<JsonObject>> call = service.initAndroidLang();
        try {
            // A transport error such as the dropped connection throws IOException and goes to
            // onFailure instead of onResponse.
            Response<XhResponseBase<JsonObject>> result = call.execute();
            callBack.onResponse(call, result);
        } catch (IOException e) {
            callBack.onFailure(call, e);
        }
    }

    @Test
    public void codesGoToDataSilenceOrFail() {
        answer(new MockResponse().setBody("{\"code\":0,\"data\":{\"k\":\"v\"}}"));
        answer(new MockResponse().setBody("{\"code\":1000,\"message\":\"located\"}"));
        answer(new MockResponse().setBody("{\"code\":41048,\"message\":\"role exists\"}"));
        answer(new MockResponse().setBody("{\"code\":7,\"message\":\"bad sign\"}"));
        assertEquals("bad sign", ShadowToast.getTextOfLatestToast());
        answer(new MockResponse().setResponseCode(500));
        answer(new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START));

        // Code 0 gives data, 1000 and 41048 record nothing, 7 fails with its code, and the HTTP
        // 500 and the disconnect fail with no body; only code 7 raised a toast.
        assertEquals(List.of("data {\"k\":\"v\"}", "fail 7", "fail null", "fail null"), outcomes);
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
