package xh.sdk.third;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.android.billingclient.api.AccountIdentifiers;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import xh.sdk.base.bean.XhResponseBase;
import xh.sdk.base.bean.XhResponseBaseCallBack;
import xh.sdk.base.report.AliReportHelper;
import xh.sdk.base.report.ReportHelper;
import xh.sdk.base.tool.LanguageHelper;
import xh.sdk.base.tool.ThreadManager;
import xh.sdk.base.tool.ToastUtil;
import xh.sdk.bean.response.XhEventInfo;
import xh.sdk.bean.response.XhOrderInfo;
import xh.sdk.bean.response.XhPayedRecordInfo;
import xh.sdk.common.base.XhLogger;
import xh.sdk.common.base.bean.XhPayedInfo;
import xh.sdk.common.base.bean.XhUserInfo;
import xh.sdk.common.base.even.SDKEventKey;
import xh.sdk.common.base.even.SDKEventPublisher;
import xh.sdk.constanst.XhString;
import xh.sdk.http.XhService;
import xh.sdk.tool.XhDataCacheHelper;
import xh.sdk.tool.XhPaySpHelper;
import xh.sdk.tool.XhRetrofitHelper;
import xh.sdk.tool.XhUtils;

public class XhGooglePayHelper {
    /**
     * Replaced with a new client on every init call, including each reconnect attempt, so all
     * methods read whichever client was built last.
     */
    private BillingClient billingClient;
    //重连间隔秒数
    private int mRetrySeconds = 1;
    /**
     * Private so that getInstance is the only way to reach the helper.
     */
    private XhGooglePayHelper() {
    }

    /**
     * 获取单例(静态内部类的形式创建单例)
     */
    public static XhGooglePayHelper getInstance() {
        // The holder class, and so the instance, is initialized on the first call here; JVM class
        // initialization creates it once even when several threads call at the same time.
        return InnerHolder.sInstance;
    }

    private static class InnerHolder {
        private static final XhGooglePayHelper sInstance = new XhGooglePayHelper();
    }

    /**
     * 初始化
     */
    public void init(Context context) {

        // Receives the outcome of every billing flow launched on this client. The context captured
        // here is reused by notifyShipment and queryHistory, including their delayed retries.
        // Response codes other than the three handled below are only logged.
        PurchasesUpdatedListener purchasesUpdatedListener = (billingResult, purchases) -> {
            int responseCode = billingResult.getResponseCode();
            String debugMessage = billingResult.getDebugMessage();
            XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}) + responseCode + XhString.decrypt(new byte[]{}, new byte[]{}) + debugMessage);
            // OK with a non-null list means one or more purchases completed; each one is reported
            // and then sent for backend verification with three retries allowed.
            if (responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
                //购买成功
                ToastUtil.showResStr(XhString.decrypt(new byte[]{}, new byte[]{}));
                // Each purchase in the batch is handled on its own, so two purchases produce two
                // separate backend callbacks and two consume attempts.
                for (Purchase purchase : purchases) {
                    reportData(new HashMap<String, String>() {{
                        put(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
                        put(XhString.decrypt(new byte[]{}, new byte[]{}), "" + responseCode);
                        put(XhString.decrypt(new byte[]{}, new byte[]{}), purchase.getOrderId());
                    }});
                    //分发商品
                    notifyShipment(context, responseCode, purchase, 3);
                }
            } else if (responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
                reportData(new HashMap<String, String>() {{
                    put(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
                    put(XhString.decrypt(new byte[]{}, new byte[]{}), "" + responseCode);
                }});
                ReportHelper.getInstance().report(context, ReportHelper.EventName.CANCELED_PURCHASE);
                ToastUtil.showResStr(XhString.decrypt(new byte[]{}, new byte[]{}));
                //用户取消 不是重试 此处作为打点
            } else if (responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                // An already-owned item was bought earlier but not consumed, so queryHistory
                // fetches the owned purchases and pushes them through notifyShipment to be
                // verified and consumed.
                reportData(new HashMap<String, String>() {{
                    put(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
                    put(XhString.decrypt(new byte[]{}, new byte[]{}), "" + responseCode);
                }});
                //已拥有的商品 查询未处理的订单
                queryHistory(context);
            }

        };
        // Pending purchases are enabled for one-time products. A fresh client is built on each
        // call, and the listener above is attached to it.
        billingClient = BillingClient.newBuilder(context)
                .setListener(purchasesUpdatedListener)
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                .build();
        //开启链接谷歌服务
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Runs on each setup attempt, including those triggered by the reconnect below.
                XhLogger.invoke();
                int responseCode = billingResult.getResponseCode();
                // A successful setup resets the backoff, so the next disconnect waits 5 seconds
                // again rather than continuing to grow.
                if (responseCode == BillingClient.BillingResponseCode.OK) {
                    XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
                    //连接成功后 归还重连的间隔
                    mRetrySeconds = 1;
                } else {
                    // Handle any other error codes.
                    XhLogger.e(String.format(XhString.decrypt(new byte[]{}, new byte[]{}), responseCode, billingResult.getDebugMessage()));
                    // A failed setup is only logged and reported. Within this class, only a
                    // disconnect schedules another init.
                    reportData(new HashMap<String, String>() {{
                        put(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
                        put(XhString.decrypt(new byte[]{}, new byte[]{}), "" + responseCode);
                        put(XhString.decrypt(new byte[]{}, new byte[]{}), billingResult.getDebugMessage());
                    }});
                }
            }

            // Each disconnect multiplies the delay by five before scheduling the next attempt.
            // Starting from 1, consecutive disconnects wait 5 s, 25 s, then 125 s, until a
            // successful setup resets the delay to 1.
            @Override
            public void onBillingServiceDisconnected() {
                //断开后延迟重新初始化 间隔逐次变长
                mRetrySeconds = mRetrySeconds * 5;
                XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
                XhLogger.d(String.format(XhString.decrypt(new byte[]{}, new byte[]{}), mRetrySeconds));
                // init runs again on the thread manager after the delay, with the same context,
                // and replaces billingClient.
                ThreadManager.getInstance().executeTask(() -> init(context), mRetrySeconds, TimeUnit.SECONDS);
            }
        });
    }

    /**
     * 支付接口
     */
    public void pay(Activity activity, XhOrderInfo orderInfo) {
        // XhUtils.hasSku decides whether the order may proceed; when it returns false, pay does
        // nothing further.
        if (!XhUtils.hasSku(activity, orderInfo)) return;
        checkSku(activity, orderInfo.getGoodsId(), orderInfo.getOrderId());
    }

    /**
     * 查询商品信息
     */
    private void checkSku(Activity activity, String goodsId, String orderId) {
        // A request on a client that is not connected is refused at once, with a toast showing the
        // connection state. No reconnect is started from here.
        int connectionState = billingClient.getConnectionState();
        if (connectionState != BillingClient.ConnectionState.CONNECTED) {
            XhLogger.e(XhString.decrypt(new byte[]{}, new byte[]{}) + connectionState);
            ToastUtil.showRawMsg(LanguageHelper.getInstance().getString(XhString.decrypt(new byte[]{}, new byte[]{})) + XhString.decrypt(new byte[]{}, new byte[]{}) + connectionState);
            return;
        }
        // A single product id is queried, so productDetailsList holds the details for that product
        // or nothing.
        List<QueryProductDetailsParams.Product> productList = Collections.singletonList(
                QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(goodsId)
                        .setProductType(XhString.decrypt(new byte[]{}, new byte[]{}))
                        .build()
        );
        QueryProductDetailsParams queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder()
                        .setProductList(productList)
                        .build();
        billingClient.queryProductDetailsAsync(queryProductDetailsParams, (billingResult, productDetailsList) -> {
            int responseCode = billingResult.getResponseCode();
            XhLogger.invoke();
            // The query result, product, order and list size are reported before any branching, so
            // failed lookups are recorded too.
            reportData(new HashMap<String, String>() {{
                put(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
                put(XhString.decrypt(new byte[]{}, new byte[]{}), "" + responseCode);
                put(XhString.decrypt(new byte[]{}, new byte[]{}), goodsId);
                put(XhString.decrypt(new byte[]{}, new byte[]{}), orderId);
                put(XhString.decrypt(new byte[]{}, new byte[]{}), productDetailsList.size() + "");
            }});
            XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}) + responseCode);
            XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}) + goodsId);
            XhLogger.e(XhString.decrypt(new byte[]{}, new byte[]{}) + billingResult.getDebugMessage());
            // Either an error code or an empty list, where no matching product came back, stops
            // the purchase with a toast that carries the response code.
            if (responseCode != BillingClient.BillingResponseCode.OK || productDetailsList.isEmpty()) {
                ToastUtil.showRawMsg(LanguageHelper.getInstance().getString(XhString.decrypt(new byte[]{}, new byte[]{})) + XhString.decrypt(new byte[]{}, new byte[]{}) + responseCode);
            } else {
                // The order id is saved under userId + goodsId before launching, so notifyShipment
                // can still find it when the purchase comes back without an account id. For
                // example, user 42 buying gem_100 stores key "42gem_100".
                XhUserInfo userInfo = XhDataCacheHelper.getInstance().getXhLoginInfo().getUserInfo();
                //存储orderId和goodsId对应的本地订单 以防anr
                XhPaySpHelper.getInstance().putStringValue(userInfo.getUserId() + goodsId, orderId);
                // Runs inside the query callback, so the billing flow starts only after product
                // details have arrived.
                processPay(activity, productDetailsList, orderId);
            }
        });
    }

    /**
     * 进行支付
     */
    private void processPay(Activity activity, List<ProductDetails> productDetailsList, String orderId) {
        ReportHelper.getInstance().report(activity, ReportHelper.EventName.CHECKOUT);
        // Only the first details entry is used, which matches the single product queried in
        // checkSku.
        List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList =
                Collections.singletonList(
                        BillingFlowParams.ProductDetailsParams.newBuilder()
                                // retrieve a value for "productDetails" by calling queryProductDetailsAsync()
                                .setProductDetails(productDetailsList.get(0))
                                .build()
                );

        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList)
                .setObfuscatedAccountId(orderId)
                .build();

        // The result only says whether the purchase screen could be launched; the purchase outcome
        // arrives later in the PurchasesUpdatedListener set in init.
        BillingResult billingResult = billingClient.launchBillingFlow(activity, billingFlowParams);
        // Handle the result.
        int responseCode = billingResult.getResponseCode();
        if (responseCode != BillingClient.BillingResponseCode.OK) {
            ToastUtil.showRawMsg(LanguageHelper.getInstance().getString(XhString.decrypt(new byte[]{}, new byte[]{})) + XhString.decrypt(new byte[]{}, new byte[]{}) + responseCode);
            XhLogger.e(String.format(XhString.decrypt(new byte[]{}, new byte[]{}), responseCode, billingResult.getDebugMessage()));
        } else {
            XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 通知后台 商品已分发
     */
    private void notifyShipment(Context context, int code, Purchase purchase, int time) {
        // Without a logged-in user there is no id or token to send, so the purchase is left
        // unverified and unconsumed, and a later queryHistory can still return it.
        XhUserInfo userInfo = XhDataCacheHelper.getInstance().getXhLoginInfo().getUserInfo();
        if (userInfo == null) {
            XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
            return;
        }
        //读取本地订单 如果存在 通知的时候用这个本地订单
        String localOrder = XhPaySpHelper.getInstance().getStringValue(userInfo.getUserId() + purchase.getProducts().get(0));

        //返回的订单
        AccountIdentifiers accountIdentifiers = purchase.getAccountIdentifiers();
        String purchaseOrderId = null;
        // When Google returns a non-empty account id, it wins over the stored order. Otherwise the
        // order stored under userId + first product id is used.
        if (accountIdentifiers != null && !TextUtils.isEmpty(accountIdentifiers.getObfuscatedAccountId())) {
            purchaseOrderId = accountIdentifiers.getObfuscatedAccountId();
            if (!localOrder.equals(purchaseOrderId)) {
                XhLogger.d(String.format(XhString.decrypt(new byte[]{}, new byte[]{}), localOrder, purchaseOrderId));
                //使用分发订单回调
                localOrder = purchaseOrderId;
            }
        }

        // Copied into final locals so that the anonymous callback and the retry lambda can capture
        // them.
        String orderId = localOrder;
        String userId = userInfo.getUserId();
        String token = userInfo.getToken();

        // The raw purchase JSON and its signature go to the backend together, so the server can
        // check the purchase itself.
        String purchaseData = purchase.getOriginalJson();
        String signatureData = purchase.getSignature();

        XhService xhService = XhRetrofitHelper.getInstance().service();
        // The request is asynchronous, and the original response code is passed through unchanged
        // to the callbacks and to retries.
        xhService.callbackGoogle(userId, token, orderId, code, purchaseData, signatureData).enqueue(new XhResponseBaseCallBack<JsonObject>() {
            @Override
            protected void processData(JsonObject jsonObject) {
                XhLogger.invoke();
                // A successful backend reply is reported with the same code and order id that were
                // sent.
                reportData(new HashMap<String, String>() {{
                    put(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
                    put(XhString.decrypt(new byte[]{}, new byte[]{}), "" + code);
                    put(XhString.decrypt(new byte[]{}, new byte[]{}), orderId);
                }});
                // Consumption depends on one integer field in the reply: any nonzero value
                // consumes, and zero leaves the purchase owned. A missing or non-numeric field
                // throws and is also sent to consumeProduct.
                try {
                    //后台校验通过后消耗
                    int result = jsonObject.get(XhString.decrypt(new byte[]{}, new byte[]{})).getAsInt();
                    if (result != 0) {
                        consumeProduct(purchase);
                    }
                } catch (Exception e) {
                    //发货异常 要重新消耗
                    consumeProduct(purchase);
                }
                //验证完成才回调给游戏
                SDKEventPublisher.getInstance().publish(SDKEventKey.ON_PAY_SUCCESS);
                // Pay success is published whichever consume branch ran. Then reportRecord polls
                // the backend until six responses have been handled.
                reportRecord(context, 5);
                //上传数数打点
                AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.SDK_PAY);
            }

            @Override
            protected void onFail(XhResponseBase<JsonObject> base) {
                // Each failure schedules another attempt 30 s later with one fewer retry. Starting
                // from 3, the count goes 3, 2, 1, 0, so at most four requests are made; after that
                // the purchase stays unconsumed until queryHistory replays it.
                super.onFail(base);
                reportData(new HashMap<String, String>() {{
                    put(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
                    put(XhString.decrypt(new byte[]{}, new byte[]{}), "" + code);
                    put(XhString.decrypt(new byte[]{}, new byte[]{}), orderId);
                }});
                //发送通知失败 重试三次 间隔三十秒
                if (time > 0) {
                    int newTime = time - 1;
                    ThreadManager.getInstance().executeTask(() -> notifyShipment(context, code, purchase, newTime), 30, TimeUnit.SECONDS);
                }
            }
        });
    }

    /**
     * 消耗商品
     */
    private void consumeProduct(Purchase purchase) {
        // Consumption frees the one-time product so it can be bought again. It runs only after the
        // backend has replied, from notifyShipment.
        XhLogger.invoke();
        XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}) + purchase.getProducts().get(0));
        ConsumeParams consumeParams =
                ConsumeParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();

        // On success, the stored local order for this user and product is removed so a later
        // purchase of the same product does not reuse it. On failure the entry is kept.
        ConsumeResponseListener listener = (billingResult, purchaseToken) -> {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}) + purchase.getProducts().get(0) + XhString.decrypt(new byte[]{}, new byte[]{}));
                //获取当前用户下 订单 移除之
                XhPaySpHelper.getInstance().remove(XhDataCacheHelper.getInstance().getXhLoginInfo().getUserId() + purchase.getProducts().get(0));
            } else {
                XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}) + purchase.getProducts().get(0) + XhString.decrypt(new byte[]{}, new byte[]{}));
            }
        };
        // The result arrives asynchronously on the listener above.
        billingClient.consumeAsync(consumeParams, listener);
    }

    /**
     * Handle to the polling task started by reportRecord. It is cleared to null once the poll has
     * handled enough responses.
     */
    private ScheduledFuture<?> mScheduledFuture;
    /**
     * Counts the poll responses handled since the last reportRecord call.
     */
    private int mCurrentTime;

    /**
     * 上报记录
     */
    public void reportRecord(Context context, int num) {
        XhLogger.invoke();
        mCurrentTime = 0;
        // A new call cancels any poll still running, so only one poll is active and the count
        // starts again from zero.
        if (mScheduledFuture != null) {
            mScheduledFuture.cancel(true);
        }
        //查询订单
        //发送通知后开启定时器去查询订单
        mScheduledFuture = ThreadManager.getInstance().executeScheduledTask(() ->
                        XhRetrofitHelper.getInstance().service().orderCallClient(XhDataCacheHelper.getInstance().getXhLoginInfo().getUserId())
                                .enqueue(new XhResponseBaseCallBack<XhPayedRecordInfo>() {
                                    @Override
                                    protected void processData(XhPayedRecordInfo bean) {
                                        // Each paid order record is reported as a purchase event
                                        // carrying its trade numbers, goods id, goods name and
                                        // amount.
                                        for (XhPayedInfo payRecord : bean.getOrderList()) {
                                            XhLogger.invoke();
                                            //上报v2打点
                                            HashMap<String, Object> map = new HashMap<>();
                                            map.put(XhString.decrypt(new byte[]{}, new byte[]{}), payRecord.getGameTradeNo());
                                            map.put(XhString.decrypt(new byte[]{}, new byte[]{}), payRecord.getGoodsId());
                                            map.put(XhString.decrypt(new byte[]{}, new byte[]{}), payRecord.getGoodsName());
                                            map.put(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
                                            map.put(XhString.decrypt(new byte[]{}, new byte[]{}), payRecord.getAmount());
                                            map.put(XhString.decrypt(new byte[]{}, new byte[]{}), payRecord.getTradeNo());
                                            ReportHelper.getInstance().report(context, ReportHelper.EventName.PURCHASE, map);
                                        }
                                        // Events supplied by the server are forwarded as they are,
                                        // with their own event name added to their params map.
                                        for (XhEventInfo eventInfo : bean.getEventList()) {
                                            Map params = eventInfo.getParams();
                                            params.put(ReportHelper.EVENT_NAME, eventInfo.getEventName());
                                            ReportHelper.getInstance().report(context, params);
                                        }
                                        // The post-increment compares the old count. With num 5,
                                        // responses counted 0 through 4 keep the poll running, and
                                        // the sixth response, counted 5, cancels it. Failed
                                        // requests never reach this point, so they do not count.
                                        if ((mCurrentTime++) >= num) {
                                            mScheduledFuture.cancel(true);
                                            mScheduledFuture = null;
                                        }
                                    }
                                }), 2, 60,
                TimeUnit.SECONDS);

    }

    /**
     * 查询是否有未上报的订单
     */
    public void queryHistory(Context context) {
        // Replays purchases that the store still reports as owned, so purchases that were never
        // verified or consumed get another try.
        XhLogger.invoke();
        billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder()
                        .setProductType(XhString.decrypt(new byte[]{}, new byte[]{}))
                        .build(),
                (billingResult, purchaseList) -> {
                    XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}) + purchaseList.size());
                    // Every owned purchase is sent to notifyShipment with three retries and the
                    // query's response code, so each one is verified and consumed the same way as
                    // a new purchase.
                    if (purchaseList.size() > 0) {
                        for (Purchase purchase : purchaseList) {
                            reportData(new HashMap<String, String>() {{
                                put(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
                                put(XhString.decrypt(new byte[]{}, new byte[]{}), purchase.getOrderId());
                            }});
                            notifyShipment(context, billingResult.getResponseCode(), purchase, 3);
                            //上报数数打点
                            AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.SDK_BUDAN);
                        }

                    } else {
                        // An empty result means no purchase is waiting to be handled, so all
                        // stored local orders are dropped through removeAll.
                        XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
                        //订单为空时 清除记录的订单
                        XhPaySpHelper.getInstance().removeAll();
                    }
                }
        );
    }

    //===============针对谷歌数据上报===============
    private void reportData(Map<String, String> params) {
        // All Google billing diagnostics go under one event name, with the passed map as its
        // parameters.
        AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.SDK_PAY_GOOGLE, params);
    }


}
