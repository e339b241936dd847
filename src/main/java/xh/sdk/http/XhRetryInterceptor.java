/*
 * Sends the request and, while the response is not 2xx and retries remain, waits a fixed interval,
 * closes the last response and sends the same request again. It returns the last response, whether
 * or not it succeeded. With MAX_RETRIES set to 3, the request is sent at most 4 times. Exceptions
 * from proceed are passed up without any retry.
 */
package xh.sdk.http;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import xh.sdk.common.base.XhLogger;
import xh.sdk.constanst.XhString;

/**
 * 响应失败重试次数及间隔时间
 */
public class XhRetryInterceptor implements Interceptor {
    // 最大重试次数
    private final int MAX_RETRIES;
    // 重试间隔的时间（单位：毫秒）
    private final int LIMIT_MILLIS;

    public XhRetryInterceptor(int maxRetries, int limitSeconds) {
        this.MAX_RETRIES = maxRetries;
        // The constructor takes seconds and stores milliseconds, so 2 becomes 2000.
        this.LIMIT_MILLIS = limitSeconds * 1000;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);

        int retryCount = 0;
        // 如果响应不是成功的，则尝试重新请求
        while (!response.isSuccessful() && retryCount < MAX_RETRIES) {
            retryCount++;
            XhLogger.d(LIMIT_MILLIS + XhString.decrypt(new byte[]{},new byte[]{}) + retryCount);
            try {
                Thread.sleep(LIMIT_MILLIS);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and stops retrying; the last failed response is
                // returned still open.
                Thread.currentThread().interrupt();
                break;
            }
            // The previous response is closed first to release its body and connection before the
            // next attempt.
            response.close();
            response = chain.proceed(request);
            if (response.isSuccessful()) {
                break;
            }
        }

        return response;
    }
}
