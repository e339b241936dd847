/*
 * Checks XhRetryInterceptor(2, 0) against a local MockWebServer. Failed answers are retried up to
 * two more times, so a 500 and a 502 followed by a 200 return the 200 after three requests.
 */
package xh.sdk.http;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class XhRetryInterceptorTest {

    @Test
    public void retriesFailedResponsesUpToTheLimit() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new XhRetryInterceptor(2, 0)).build();
            Request request = new Request.Builder().url(server.url("/api/game/info")).build();

            server.enqueue(new MockResponse().setResponseCode(500).setBody("busy"));
            server.enqueue(new MockResponse().setResponseCode(502));
            server.enqueue(new MockResponse().setBody("ok"));
            try (Response response = client.newCall(request).execute()) {
                assertEquals(200, response.code());
            }
            assertEquals(3, server.getRequestCount());

            // With only 503s, the third attempt ends the call and its 503 reaches the caller. The
            // request count goes from 3 to 6, and the fourth queued 503 is never requested.
            for (int i = 0; i < 4; i++) {
                server.enqueue(new MockResponse().setResponseCode(503));
            }
            try (Response response = client.newCall(request).execute()) {
                assertEquals(503, response.code());
            }
            assertEquals(6, server.getRequestCount());
        }
    }
}
