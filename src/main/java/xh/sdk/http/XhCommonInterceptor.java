/*
 * Adds a shared set of public parameters, a time value, a per-request random value and a signature
 * to outgoing requests before passing them down the OkHttp chain. The public parameters are built
 * once, in the constructor, by turning XhRequestBase into a string map through Gson. For a body
 * whose media type matches a decoded type and subtype and which is a FormBody, the existing fields
 * are merged with those parameters, signed and rebuilt into a new form. A body of any other or
 * missing type is replaced only when it is empty, and then by a form holding just the added
 * parameters. In debug mode, requests whose method differs from a decoded method name are
 * rewritten as GET with their parameters moved into the query string.
 */
package xh.sdk.http;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import xh.sdk.base.bean.XhRequestBase;
import xh.sdk.base.tool.CommonUtils;
import xh.sdk.base.tool.DevicesCacheHelper;
import xh.sdk.common.base.XhLogger;
import xh.sdk.constanst.XhString;

public class XhCommonInterceptor implements Interceptor {
    /**
     * Shared by every request through this interceptor and changed in addParameters when the oaid
     * is filled in, which is why that method is synchronized.
     */
    private final Map<String, String> mPublicParams;

    public XhCommonInterceptor() {
        // Round-tripping through JSON turns each serialized field of XhRequestBase into a map
        // entry keyed by its JSON name.
        String json = CommonUtils.sGson.toJson(new XhRequestBase());
        mPublicParams = CommonUtils.sGson.fromJson(json, new TypeToken<Map<String, String>>() {
        }.getType());
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        XhLogger.invoke();
        Request request = chain.request();

        RequestBody body = request.body();
        if (body != null) {
            XhLogger.invoke();
            MediaType mediaType = body.contentType();
            // A null content type makes this test false, so such a body goes to the empty-body
            // branch below.
            if (mediaType != null && (mediaType.type().equals(
                    XhString.decrypt(new byte[]{}, new byte[]{}))
                    && mediaType.subtype().equals(
                    XhString.decrypt(new byte[]{}, new byte[]{})))
            ) {
                XhLogger.invoke();
                // A matching body that is not a FormBody is sent on unchanged.
                if (body instanceof FormBody) {
                    XhLogger.invoke();
                    Map<String, String> paramsMap = getParamsMap((FormBody) body);
                    // The public parameters are copied after the caller's fields, so a caller
                    // field with the same name is overwritten.
                    addParameters(paramsMap);

                    final FormBody.Builder builder = new FormBody.Builder();

                    for (String key : paramsMap.keySet()) {
                        String value = paramsMap.get(key);
                        // Null or empty values are left out of the rebuilt form.
                        if (!TextUtils.isEmpty(value)) {
                            builder.add(key, value);
                        }
                    }
                    FormBody newFormBody = builder.build();
                    // The original method is kept; only the body is swapped.
                    request = request.newBuilder().method(request.method(), newFormBody).build();
                }
            } else {
                // Only a body of known length zero is replaced; a non-empty body, or one of
                // unknown length (-1), is sent as it was.
                if (body.contentLength() == 0) {
                    Map<String, String> paramsMap = new HashMap<>();
                    addParameters(paramsMap);

                    final FormBody.Builder builder = new FormBody.Builder();
                    for (String key : paramsMap.keySet()) {
                        String value = paramsMap.get(key);
                        if (!TextUtils.isEmpty(value)) {
                            builder.add(key, value);
                        }
                    }
                    FormBody newFormBody = builder.build();
                    request = request.newBuilder().method(request.method(), newFormBody).build();
                }
            }
        }
        // Runs after the body rewrite, so the moved parameters already include the signature.
        if (XhLogger.isDebug() &&
                !XhString.decrypt(new byte[]{}, new byte[]{})
                        .equalsIgnoreCase(request.method())
        ) {
            XhLogger.invoke();
            request = translateGetRequest(request, request.body());
        }

        XhLogger.invoke();
        return chain.proceed(request);
    }

    /**
     * 获取参数
     */
    private Map<String, String> getParamsMap(FormBody formBody) {
        // A repeated field name keeps only its last value, because later puts overwrite earlier
        // ones; a null form gives an empty map.
        Map<String, String> paramsMap = new HashMap<>();
        if (formBody != null) {
            for (int i = 0; i < formBody.size(); i++) {
                paramsMap.put(formBody.name(i), formBody.value(i));
            }
        }
        return paramsMap;
    }

    /**
     * 添加参数
     */
    private synchronized void addParameters(Map<String, String> params) {
        // 加入oaid
        if (TextUtils.isEmpty(mPublicParams.get(
                XhString.decrypt(new byte[]{}, new byte[]{}))
        )) {
            // The oaid is stored into the shared map only while its current value there is empty,
            // so a value not yet known to DevicesCacheHelper is looked up again on the next call.
            mPublicParams.put(
                    XhString.decrypt(new byte[]{}, new byte[]{})
                    , DevicesCacheHelper.getInstance().oaId);
        }
        params.putAll(mPublicParams);
        // Added after the public parameters and refreshed on every call, so each request carries
        // its own time value.
        params.put(XhString.decrypt(new byte[]{}, new byte[]{})
                , "" + DevicesCacheHelper.getInstance().getCurrentTime());
        // A fresh random UUID string with each occurrence of a decoded substring removed, giving
        // every request a distinct value.
        params.put(XhString.decrypt(new byte[]{}, new byte[]{})
                , UUID.randomUUID().toString().replace(
                        XhString.decrypt(new byte[]{}, new byte[]{})
                        , ""));
        // The signature covers every entry added so far, including the time and random values, and
        // is stored last so it is not part of its own input.
        String sign = CommonUtils.genSign(params);
        params.put(XhString.decrypt(new byte[]{}, new byte[]{}), sign);
    }

    private Request createPost(Request old) {
        XhLogger.invoke();
        return old.newBuilder()
                .method(
                        old.method(),
                        new XhRequestBase()
                )
                .build();
    }

    /**
     * 请求转换为GET请求，参数放入URL
     *
     * @param old           原请求
     * @param requestEntity 原请求的body
     * @return 新的请求
     */
    private Request translateGetRequest(Request old, RequestBody requestEntity) {
        XhLogger.invoke();
        Map<String, String> paramsMap;

        if (requestEntity instanceof FormBody) {
            XhLogger.invoke();
            paramsMap = getParamsMap((FormBody) requestEntity);
        } else {
            XhLogger.invoke();
            String bodyContent = requestEntity.toString();
            paramsMap = CommonUtils.sGson.fromJson(bodyContent,
                    new TypeToken<Map<String, String>>() {
                    }.getType()
            );
        }
        // New pairs are appended to any query the URL already has; empty values are skipped.
        HttpUrl.Builder httpUrlBuilder = old.url().newBuilder();
        for (String key : paramsMap.keySet()) {
            String value = paramsMap.get(key);
            if (!TextUtils.isEmpty(value)) {
                httpUrlBuilder.addQueryParameter(key, value);
            }
        }
        HttpUrl httpUrl = httpUrlBuilder.build();
        // get() sets the method to GET and drops the body.
        return old.newBuilder().url(httpUrl).get().build();
    }


}
