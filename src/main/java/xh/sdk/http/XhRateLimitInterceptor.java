/*
 * Limits how often a request can be sent to the same full URL. For each URL string it keeps the
 * time of the last request and whether that request has finished, in a concurrent map shared by
 * all calls. A request goes out only if the URL has no record yet, or if more than the limit has
 * passed since the last one and that one has finished. Otherwise a made-up 200 response, whose
 * body holds code 1000, the URL and the limit, is returned without touching the network.
 */
package xh.sdk.http;

import java.io.IOException;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import xh.sdk.base.tool.DevicesCacheHelper;
import xh.sdk.common.base.XhLogger;
import xh.sdk.constanst.XhString;

/**
 * 防止点击过快限制响应失败重试间隔时间
 */
public class XhRateLimitInterceptor implements Interceptor {
    /**
     * Keyed by the whole URL text, query included, so the same path with different query values is
     * tracked separately.
     */
    private final ConcurrentHashMap<String, XhRequestData> requestTimestamps = new ConcurrentHashMap<>();
    // 限制重试间隔的时间（单位：秒）
    private final int TIME_LIMIT_SECONDS;

    public XhRateLimitInterceptor(int seconds) {
        this.TIME_LIMIT_SECONDS = seconds;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String url = request.url().toString();

        XhRequestData xhRequestData;
        boolean isRetry = true;

        // This value is compared directly with TIME_LIMIT_SECONDS, so both must be in the same
        // unit.
        int now = DevicesCacheHelper.getInstance().getCurrentTime();

        xhRequestData = requestTimestamps.get(url);
        if (xhRequestData != null) {
            // 超过限制时间且上次请求已结束，才进行下一个请求
            isRetry = (now - xhRequestData.lastRequestTime) > TIME_LIMIT_SECONDS;
            // The test is strictly greater: with a limit of 3 and a last request at 100, a call at
            // 103 is blocked and one at 104 may pass.
            if (isRetry) {
                // A request still in flight leaves successful false, so a new call is blocked even
                // after the time limit has passed.
                isRetry = xhRequestData.successful;
                if (!isRetry) {
                    XhLogger.d(url + XhString.decrypt(new byte[]{}, new byte[]{}));
                }
            }
        }

        if (isRetry) {
            // The new record replaces the old one before the call starts, so other calls to this
            // URL see an unfinished request until it returns.
            xhRequestData = new XhRequestData(now);
            requestTimestamps.put(url, xhRequestData);

            try {
                Response res = chain.proceed(request);
                // Any response counts as finished here, HTTP error codes included.
                xhRequestData.setSuccessful(true);
                return res;
            } catch (Exception e) {
                xhRequestData.setSuccessful(true);// 此处为true，下次还是获取time
                throw e;
            }
        } else {
            // 在拦截到结果的情况下模拟返回错误响应
            int code = 1000;
            // The format arguments are filled in order: code, URL, then the limit.
            String body = String.format(XhString.decrypt(new byte[]{},new byte[]{}),
                    code, url, TIME_LIMIT_SECONDS);
            XhLogger.invoke();
            // A 200 status makes callers read the body as a normal reply; the builder needs a
            // request, a protocol, a code and a message.
            return new Response.Builder()
                    .request(request)
                    .protocol(Protocol.HTTP_1_1)
                    .code(200)
                    .message(XhString.decrypt(new byte[]{},new byte[]{}))
                    .body(ResponseBody.create(MediaType.get(XhString.decrypt(new byte[]{},new byte[]{})), body))
                    .build();

        }
    }

    /**
     * Per-URL record: the start time never changes, and successful stays false from creation until
     * the call returns or throws.
     */
    private static class XhRequestData {
        private final int lastRequestTime;
        private boolean successful;

        public XhRequestData(int lastRequestTime) {
            this.lastRequestTime = lastRequestTime;
        }

        public void setSuccessful(boolean successful) {
            this.successful = successful;
        }
    }
}
