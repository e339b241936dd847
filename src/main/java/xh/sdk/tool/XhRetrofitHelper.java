/*
 * Builds, once, the single Retrofit service used for every SDK request. The base URL is read from
 * DevicesCacheHelper.hostUrl when getInstance first runs, so it must be set before then, and later
 * changes to it are not seen. Callbacks are delivered through ThreadManager.runOnUiThread, so
 * processData and onFail run on the UI thread, and JSON goes through the shared CommonUtils.sGson.
 */
package xh.sdk.tool;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import xh.sdk.base.tool.CommonUtils;
import xh.sdk.base.tool.DevicesCacheHelper;
import xh.sdk.base.tool.ThreadManager;
import xh.sdk.http.XhCommonInterceptor;
import xh.sdk.http.XhRateLimitInterceptor;
import xh.sdk.http.XhRetryInterceptor;
import xh.sdk.http.XhService;

/**
 * 网络请求: 服务器地址来自渠道配置, 回调在主线程
 */
public class XhRetrofitHelper {

    private final XhService mService;

    private static class InnerHolder {
        private static final XhRetrofitHelper sInstance = new XhRetrofitHelper();
    }

    public static XhRetrofitHelper getInstance() {
        return InnerHolder.sInstance;
    }

    private XhRetrofitHelper() {
        // Interceptors run in the order they are added, with a 15-second connect and read timeout:
        // rate limit, then common, then retry. If the retry interceptor calls proceed again, only
        // the chain after it runs again.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .addInterceptor(new XhRateLimitInterceptor(1))
                .addInterceptor(new XhCommonInterceptor())
                .addInterceptor(new XhRetryInterceptor(3, 1))
                .build();
        mService = new Retrofit.Builder()
                .baseUrl(DevicesCacheHelper.getInstance().hostUrl)
                .client(client)
                .callbackExecutor(ThreadManager.getInstance()::runOnUiThread)
                .addConverterFactory(GsonConverterFactory.create(CommonUtils.sGson))
                .build()
                .create(XhService.class);
    }

    public XhService service() {
        return mService;
    }
}
