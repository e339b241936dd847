/*
 * Wraps the Google Mobile Ads SDK to load, show and reuse one rewarded ad at a time, and turns its
 * lifecycle into SDK events. init must finish first: its callback sets isInit and preloads through
 * loadRewarded, which also needs an id from setAdUnitId. showRewarded plays the cached ad, clears
 * it on dismissal or display failure, and reloads after dismissal. If nothing is cached, it starts
 * a load and polls for a few seconds before showing. Paid events go to onRewardAdmob, which posts
 * cached login and role data with the ad value to the server and reports each event it returns.
 */
package xh.sdk.ad;

import android.app.Activity;
import android.text.TextUtils;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.util.Map;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import xh.sdk.base.bean.XhResponseBaseCallBack;
import xh.sdk.base.report.ReportHelper;
import xh.sdk.base.tool.ThreadManager;
import xh.sdk.bean.request.XhRewardRequest;
import xh.sdk.bean.response.XhEventInfo;
import xh.sdk.bean.response.XhLoginInfo;
import xh.sdk.bean.response.XhRewardInfo;
import xh.sdk.common.base.XhLogger;
import xh.sdk.common.base.bean.XhRoleInfo;
import xh.sdk.common.base.even.SDKEventKey;
import xh.sdk.common.base.even.SDKEventPublisher;
import xh.sdk.common.base.tool.TaiChiAroHelper;
import xh.sdk.common.base.tool.XhCommonTool;
import xh.sdk.constanst.XhConstants;
import xh.sdk.constanst.XhString;
import xh.sdk.tool.XhDataCacheHelper;
import xh.sdk.tool.XhRetrofitHelper;

public class XhMobileAds {
    /**
     * Platform tag published with ON_AD_INIT_SUCCESS.
     */
    private static final XhConstants.XhAdPlatform XH_AD_PLATFORM = XhConstants.XhAdPlatform.MOBILE_ADS;
    private String mAdUnitId;
    /**
     * The single loaded ad waiting to be shown; null means none is ready, and loadRewarded does
     * not start a load while it is set.
     */
    private RewardedAd mRewardedAd;
    /**
     * Set only in the init completion callback; showDebug, loadRewarded and showRewarded return
     * early while it is false.
     */
    private boolean isInit;

    /**
     * Ticks of the current polling task; reset to 0 each time a new poll starts.
     */
    private int mRetryCount;
    /**
     * Non-null while polling, which also stops showRewarded from starting a second poll.
     */
    private ScheduledFuture<?> mScheduledFuture;  // 定时任务

    /**
     * 打开广告检查器
     *
     * @param activity 上下文
     */
    public void showDebug(Activity activity) {
        // Before init completes, the inspector is not opened and an error is logged instead.
        if (!isInit) {
            XhLogger.e(XhString.decrypt(new byte[]{}, new byte[]{}));
            return;
        }
        // The listener only logs; it receives the inspector's error.
        MobileAds.openAdInspector(activity, error -> XhLogger.e(XhString.decrypt(new byte[]{}, new byte[]{}) + error));
    }

    public void init(Activity activity) {
        // Init is skipped entirely when the meta value read through XhCommonTool for this activity
        // is empty, so isInit stays false.
        if (TextUtils.isEmpty(XhCommonTool.getMetaValue(activity, XhString.decrypt(new byte[]{}, new byte[]{})))) {
            XhLogger.e(XhString.decrypt(new byte[]{}, new byte[]{}));
            return;
        }
        // isInit turns true only inside this completion callback, so loads or shows requested
        // earlier just log and return.
        MobileAds.initialize(activity, initializationStatus -> {
            XhLogger.invoke();
            isInit = true;
            logD(XhString.decrypt(new byte[]{}, new byte[]{}));
            Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
            // Logs each mediation adapter's description and latency.
            for (String adapterClass : statusMap.keySet()) {
                AdapterStatus status = statusMap.get(adapterClass);
                logD(String.format(XhString.decrypt(new byte[]{}, new byte[]{}), adapterClass, status.getDescription(), status.getLatency()));
            }
            SDKEventPublisher.getInstance().publish(SDKEventKey.ON_AD_INIT_SUCCESS, XH_AD_PLATFORM);

            // 预加载广告
            loadRewarded(activity);
        });
    }

    // 设置广告ID
    public void setAdUnitId(String adUnitId) {
        // An empty id cannot replace a non-empty one: after "abc" is set, passing "" keeps "abc".
        // An empty id is still stored when none was set.
        if (!TextUtils.isEmpty(mAdUnitId) && TextUtils.isEmpty(adUnitId)) {
            XhLogger.e(XhString.decrypt(new byte[]{}, new byte[]{}));
            return;
        }
        mAdUnitId = adUnitId;
    }

    // 加载广告
    public void loadRewarded(Activity activity) {
        XhLogger.invoke();
        if (!isInit) {
            XhLogger.e(XhString.decrypt(new byte[]{}, new byte[]{}));
            return;
        }

        // Copied to a local so the callbacks report the id this request used, even if setAdUnitId
        // changes the field later.
        String adUnitId = mAdUnitId;
        if (TextUtils.isEmpty(adUnitId)) {
            XhLogger.e(XhString.decrypt(new byte[]{}, new byte[]{}));
            return;
        }

        // When an ad is already cached, nothing is loaded, so repeated calls never replace a ready
        // ad.
        if (mRewardedAd == null) {
            AdRequest adRequest = new AdRequest.Builder().build();
            RewardedAd.load(activity, adUnitId,
                    adRequest, new RewardedAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            XhLogger.invoke();
                            // Failure leaves the cache empty and publishes ON_AD_LOAD_FAILED; no
                            // reload is scheduled here.
                            mRewardedAd = null;
                            XhLogger.e(adUnitId + XhString.decrypt(new byte[]{}, new byte[]{}) + loadAdError);
                            SDKEventPublisher.getInstance().publish(SDKEventKey.ON_AD_LOAD_FAILED, adUnitId);
                        }

                        @Override
                        public void onAdLoaded(RewardedAd rewardedAd) {
                            XhLogger.invoke();
                            // Storing the ad is what the polling task in showRewarded waits for.
                            XhMobileAds.this.mRewardedAd = rewardedAd;
                            logD(adUnitId + XhString.decrypt(new byte[]{}, new byte[]{}));
                            logD(XhString.decrypt(new byte[]{}, new byte[]{}) + rewardedAd.getResponseInfo().getMediationAdapterClassName());
                            SDKEventPublisher.getInstance().publish(SDKEventKey.ON_AD_LOADED, adUnitId);
                        }
                    });
        }
    }

    // 显示广告
    public void showRewarded(Activity activity) {
        XhLogger.invoke();
        if (!isInit) {
            XhLogger.e(XhString.decrypt(new byte[]{}, new byte[]{}));
            return;
        }

        String adUnitId = mAdUnitId;
        // Snapshots let the callbacks and the paid listener refer to this ad even after the field
        // is cleared.
        RewardedAd rewardedAd = mRewardedAd;

        if (rewardedAd != null) {
            // Maps the ad's full-screen callbacks to SDK events: click, hidden, display failed and
            // displayed (on impression).
            rewardedAd.setFullScreenContentCallback(
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdClicked() {
                            logD(XhString.decrypt(new byte[]{}, new byte[]{}));
                            SDKEventPublisher.getInstance().publish(SDKEventKey.ON_AD_CLICKED, adUnitId);
                        }

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            logD(XhString.decrypt(new byte[]{}, new byte[]{}));
                            // 当广告关闭时，清空已展示的广告
                            mRewardedAd = null;
                            SDKEventPublisher.getInstance().publish(SDKEventKey.ON_AD_HIDDEN, adUnitId);
                            // 再次加载广告
                            loadRewarded(activity);
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            XhLogger.e(XhString.decrypt(new byte[]{}, new byte[]{}) + adError.getMessage());

                            // Unlike dismissal, a display failure only clears the ad; the next
                            // showRewarded call triggers the load.
                            mRewardedAd = null;

                            SDKEventPublisher.getInstance().publish(SDKEventKey.ON_AD_DISPLAY_FAILED, adUnitId);
                        }

                        @Override
                        public void onAdImpression() {
                            logD(XhString.decrypt(new byte[]{}, new byte[]{}));
                            SDKEventPublisher.getInstance().publish(SDKEventKey.ON_AD_DISPLAYED, adUnitId);
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            logD(XhString.decrypt(new byte[]{}, new byte[]{}));
                        }
                    });


            // Each paid event goes to TaiChiAroHelper and to the server report in onRewardAdmob.
            rewardedAd.setOnPaidEventListener(adValue -> {
                TaiChiAroHelper.getInstance().admobOnAdRevenuePaid(adValue);
                onRewardAdmob(activity, rewardedAd, adValue);
            });

            // 显示广告
            rewardedAd.show(activity, rewardItem -> {
                        logD(XhString.decrypt(new byte[]{}, new byte[]{}));
                        // Only the reward amount is published with ON_USER_REWARDED.
                        int rewardAmount = rewardItem.getAmount();
                        rewardItem.getType();
                        SDKEventPublisher.getInstance().publish(SDKEventKey.ON_USER_REWARDED, XhConstants.XhAdPlatform.MOBILE_ADS, rewardAmount);
                    }
            );
        } else {
            // No ad is ready: request one, then poll for it.
            logD(XhString.decrypt(new byte[]{}, new byte[]{}));
            loadRewarded(activity);
            // While a poll is running, a further call only requests a load.
            if (mScheduledFuture == null){
                mRetryCount = 0;
                // 轮询等待广告加载完成后再展示
                mScheduledFuture = ThreadManager.getInstance().executeScheduledTask(() -> {
                    logD(XhString.decrypt(new byte[]{}, new byte[]{}) + mRetryCount ++);
                    if (mRetryCount < 5){
                        if (mRewardedAd != null) {
                            // Cancelling first clears mScheduledFuture, so the re-entered
                            // showRewarded finds the ad and shows it instead of polling again.
                            cancelScheduledFuture();
                            activity.runOnUiThread(() -> showRewarded(activity));
                        }
                    } else {
                        cancelScheduledFuture();
                    }
                }, 2, 1, TimeUnit.SECONDS);
            }
        }
    }

    // 上报广告收益
    private void onRewardAdmob(Activity activity, RewardedAd ad, AdValue adValue) {
        XhLogger.invoke();
        // Micros to currency units: 2,500,000 micros gives 2.5.
        double ecpm = adValue.getValueMicros() / 1000000.0;
        XhRewardRequest request = new XhRewardRequest();

        XhLoginInfo base = XhDataCacheHelper.getInstance().getXhLoginInfo();
        XhRoleInfo userInfo = XhDataCacheHelper.getInstance().getXhRoleInfo();
        // Without cached login info, and below without role info, nothing is sent.
        if (base == null) {
            XhLogger.e(XhString.decrypt(new byte[]{}, new byte[]{}));
            return;
        }
        request.setUserId(base.getUserId());
        request.setToken(base.getToken());

        if (userInfo == null) {
            XhLogger.e(XhString.decrypt(new byte[]{}, new byte[]{}));
            return;
        }
        request.setServerId(userInfo.getServerId());
        request.setServerName(userInfo.getServerName());
        request.setRoleId(userInfo.getRoleId());
        request.setRoleName(userInfo.getRoleName());
        request.setRoleLevel(userInfo.getRoleLevel());
        // Ad fields are filled only when an ad is passed; the revenue is the converted value
        // above.
        if (ad != null) {
            request.setAmount(ad.getRewardItem().getAmount());
            ResponseInfo responseInfo = ad.getResponseInfo();

            request.setRevenue(ecpm + "");
            request.setAdUnitIdentifier(ad.getAdUnitId());
            request.setNetworkName(responseInfo.getMediationAdapterClassName());
            // The precision type is sent as its integer value in string form.
            request.setRevenuePrecision(adValue.getPrecisionType() + "");
        }

        // The call is asynchronous; processData receives the parsed reward info.
        XhRetrofitHelper.getInstance().service().rewardApplovin(request).enqueue(new XhResponseBaseCallBack<XhRewardInfo>() {
            @Override
            protected void processData(XhRewardInfo data) {
                // Each returned event's params map gets its event name added under
                // ReportHelper.EVENT_NAME before being reported with the activity.
                for (XhEventInfo info : data.getEventList()) {
                    Map tem = info.getParams();
                    tem.put(ReportHelper.EVENT_NAME, info.getEventName());
                    // 上报
                    ReportHelper.getInstance().report(activity, tem);
                }
            }
        });
    }

    // 关闭定时任务
    private void cancelScheduledFuture(){
        logD(XhString.decrypt(new byte[]{}, new byte[]{}));
        // cancel(true) may interrupt a running tick. Clearing the field lets a later showRewarded
        // start a new poll.
        ScheduledFuture<?> scheduledFuture = mScheduledFuture;
        if(scheduledFuture != null){
            scheduledFuture.cancel(true);
            mScheduledFuture = null;
        }
    }

    private void logD(String msg) {
        // Every debug message gets the same decrypted prefix.
        XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}) + msg);
    }
}
