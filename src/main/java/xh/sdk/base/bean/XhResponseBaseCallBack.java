/*
 * Dispatches Retrofit results for XhResponseBase-wrapped replies by business code. Code 0 hands
 * the data to the subclass's processData, and codes 1000 and 41048 are logged and dropped. Every
 * other outcome, including a null body or a transport failure, ends in onFail. Subclasses
 * implement processData and may override onFail, which receives null when no body is available.
 */
package xh.sdk.base.bean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import xh.sdk.base.XhString;
import xh.sdk.base.tool.ToastUtil;
import xh.sdk.common.base.XhLogger;

public abstract class XhResponseBaseCallBack <T> implements Callback<XhResponseBase<T>> {


    /**
     * 请求成功
     */
    public static final int DEFAULT_SUCCESS_CODE = 0;

    /**
     * 定位受限时返回
     */
    public static final int LOCATE_LIMIT_CODE = 1000;

    /**
     * 在创建角色接口重复创建相同角色时返回
     */
    public static final int ROLE_CREATE_EXISTS = 41048;

    /**
     * 请求成功时处理返回数据
     */
    protected abstract void processData(T data);

    @Override
    public void onResponse(Call<XhResponseBase<T>> call, Response<XhResponseBase<T>> response) {
        // Retrofit leaves body null for unsuccessful HTTP responses, so a null here skips the code
        // switch and falls through to onFail(null).
        XhResponseBase<T> body = response.body();
        if ( call.isExecuted()){
            if ( body != null) {
                int code = body.getCode();
                switch (code) {
                    case DEFAULT_SUCCESS_CODE:

                        this.processData(body.getData());

                        return;
                    case LOCATE_LIMIT_CODE:

                        XhLogger.invoke();
                        XhLogger.d(XhString.decrypt("ec72ab18605fccb7", "b4c42f1") + body.getMessage());

                        return;
                    case ROLE_CREATE_EXISTS:

                        XhLogger.invoke();
                        XhLogger.d(XhString.decrypt("bb8aa3a1ea50860e", "b4c42f1") + body.getMessage());

                        return;
                    default:

                        // Unknown codes break rather than return, so they reach the URL log and
                        // onFail with the parsed body.
                        XhLogger.e(XhString.decrypt("68c63706a40ad62d", "b4c42f1") + body.getCode());
                        break;
                }
            }
        }

        XhLogger.e(call.request().url() + XhString.decrypt("af7fba0637432d28", "b4c42f1"));
        this.onFail(body);
    }

    @Override
    public void onFailure(Call<XhResponseBase<T>> call, Throwable t) {
        if ( call.isExecuted()){
            // Transport errors have no body, so subclasses see null and the base onFail shows no
            // toast.
            this.onFail(null);

            XhLogger.e(XhString.decrypt("7b9516923a30ecc8", "b4c42f1") + t.getMessage());
            XhLogger.e(call.request().url() + XhString.decrypt("ebe19a7ed78f39fa", "b4c42f1"));
        }
    }


    protected void onFail(XhResponseBase<T> body) {
        if ( body != null){
            ToastUtil.showRawMsg(body.getMessage());

            XhLogger.e(body.getJsonStr());
        }
    }
}
