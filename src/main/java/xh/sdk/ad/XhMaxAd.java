/*
 * Wraps the MAX rewarded-ad SDK for one ad unit. init reads the SDK key from manifest meta-data
 * and starts the SDK; its completion callback marks the wrapper ready, publishes an init event and
 * preloads an ad. loadRewarded creates the rewarded-ad instance once and attaches a listener that
 * turns each ad lifecycle callback into an SDKEventPublisher event, reloading after an ad closes.
 * On a reward, the listener passes revenue data to a helper, publishes the amount and posts the
 * reward with the cached login and role data to the server, whose returned events are then
 * reported. showRewarded shows a ready ad, or loads and polls until one is ready.
 */
package xh.sdk.ad;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkInitializationConfiguration;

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

public class XhMaxAd {

    /**
     * Platform tag published with the init-success event.
     */
    private static final XhConstants.XhAdPlatform XH_AD_PLATFORM = XhConstants.XhAdPlatform.MAX;

    /**
     * Opens the SDK's mediation debugger; before init completes it only logs an error.
     */
    public void showDebug(Activity activity) {
        if (!isInit) {
            XhLogger.e(XhString.decrypt(new byte[]{}, new byte[]{}));
            return;
        }
        AppLovinSdk.getInstance(activity).showMediationDebugger();
    }

    /**
     * Set to true only inside the SDK initialization callback, so showDebug, loadRewarded and
     * showRewarded just log and return until that callback has run.
     */
    private boolean isInit;
    /**
     * Kept from init so that events returned by the reward upload can be reported with an
     * Activity.
     */
    private Activity mActivity;

    /**
     * 初始化
     */
    public void init(Activity activity) {
        // If the manifest entry yields an empty key, init stops here and isInit stays false, so no
        // ad can ever load.
        mActivity = activity;
        String sdkKey = XhCommonTool.getMetaValue(activity, XhString.decrypt(new byte[]{}, new byte[]{}));
        if (TextUtils.isEmpty(sdkKey)) {
            XhLogger.e(XhString.decrypt(new byte[]{}, new byte[]{}));
            return;
        }

        AppLovinSdkInitializationConfiguration initConfig = AppLovinSdkInitializationConfiguration.builder(sdkKey, activity)
                .setMediationProvider(XhString.decrypt(new byte[]{}, new byte[]{})).build();
        // The callback sets isInit before calling loadRewarded, which would reject the call
        // otherwise; the preload also needs setAdUnitId to have run before this point.
        AppLovinSdk.getInstance(activity).initialize(initConfig, configuration -> {
            XhLogger.invoke();
            isInit = true;
            logD(XhString.decrypt(new byte[]{}, new byte[]{}));
            SDKEventPublisher.getInstance().publish(SDKEventKey.ON_AD_INIT_SUCCESS, XH_AD_PLATFORM);
            loadRewarded(activity);
        });
    }

    private String mAdUnitId;

    /**
     * 输入广告位id
     */
    public void setAdUnitId(String adUnitId) {
        // Once a non-empty id is stored, an empty one is rejected, but a first call may store an
        // empty value, which loadRewarded then refuses. The id is read only when mRewardedAd is
        // first created, so a later change does not replace an existing instance.
        if (!TextUtils.isEmpty(mAdUnitId) && TextUtils.isEmpty(adUnitId)) {
            XhLogger.e(XhString.decrypt(new byte[]{}, new byte[]{}));
            return;
        }
        mAdUnitId = adUnitId;
    }

    /**
     * Created lazily by loadRewarded and reused for every later load and show.
     */
    private MaxRewardedAd mRewardedAd;

    /**
     * 预加载广告
     */
    public void loadRewarded(Context context) {
        XhLogger.invoke();

        if (!isInit) {
            XhLogger.e(XhString.decrypt(new byte[]{}, new byte[]{}));
            return;
        }

        String adUnitId = mAdUnitId;
        if (TextUtils.isEmpty(adUnitId)) {
            XhLogger.e(XhString.decrypt(new byte[]{}, new byte[]{}));
            return;
        }

        // The listener is attached only at creation and captures this adUnitId and context, which
        // it uses for every event it publishes and for the reload after an ad closes.
        if (mRewardedAd == null) {
            // 初始化广告
            mRewardedAd = MaxRewardedAd.getInstance(adUnitId, context);
            mRewardedAd.setListener(new MaxRewardedAdListener() {
                @Override
                public void onUserRewarded(MaxAd maxAd, MaxReward maxReward) {
                    // Order on a reward: revenue data goes to the helper, then the reward amount
                    // is published, then the reward is posted to the server.
                    XhLogger.invoke();
                    logD(maxAd.getAdUnitId() + XhString.decrypt(new byte[]{}, new byte[]{}));
                    // 上传广告数据
                    TaiChiAroHelper.getInstance().maxOnAdRevenuePaid(maxAd);
                    SDKEventPublisher.getInstance().publish(SDKEventKey.ON_USER_REWARDED, XhConstants.XhAdPlatform.MAX, maxReward.getAmount());
                    onRewardApplovin(maxReward.getAmount(), maxAd);
                }

                @Override
                public void onAdLoaded(MaxAd maxAd) {
                    XhLogger.invoke();
                    logD(maxAd.getAdUnitId() + XhString.decrypt(new byte[]{}, new byte[]{}));
                    logD(maxAd.getNetworkName() + XhString.decrypt(new byte[]{}, new byte[]{}));
                    SDKEventPublisher.getInstance().publish(SDKEventKey.ON_AD_LOADED, adUnitId);
                }

                @Override
                public void onAdDisplayed(MaxAd maxAd) {
                    XhLogger.invoke();
                    logD(maxAd.getAdUnitId() + XhString.decrypt(new byte[]{}, new byte[]{}));
                    logD(maxAd.getNetworkName() + XhString.decrypt(new byte[]{}, new byte[]{}));
                    SDKEventPublisher.getInstance().publish(SDKEventKey.ON_AD_DISPLAYED, adUnitId);
                }

                @Override
                public void onAdHidden(MaxAd maxAd) {
                    XhLogger.invoke();
                    logD(maxAd.getAdUnitId() + XhString.decrypt(new byte[]{}, new byte[]{}));
                    SDKEventPublisher.getInstance().publish(SDKEventKey.ON_AD_HIDDEN, adUnitId);
                    // Reloading as soon as the ad closes keeps an ad preloading for the next
                    // showRewarded call.
                    loadRewarded(context);
                }

                @Override
                public void onAdClicked(MaxAd maxAd) {
                    XhLogger.invoke();
                    logD(maxAd.getAdUnitId() + XhString.decrypt(new byte[]{}, new byte[]{}));
                    SDKEventPublisher.getInstance().publish(SDKEventKey.ON_AD_CLICKED, adUnitId);
                }

                @Override
                public void onAdLoadFailed(String s, MaxError maxError) {
                    XhLogger.invoke();
                    XhLogger.e(s + XhString.decrypt(new byte[]{}, new byte[]{})
                            + maxError.getMessage());
                    SDKEventPublisher.getInstance().publish(SDKEventKey.ON_AD_LOAD_FAILED, adUnitId);
                }

                @Override
                public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                    XhLogger.invoke();
                    XhLogger.e(maxAd.getAdUnitId() + XhString.decrypt(new byte[]{}, new byte[]{})
                            + maxError.getMessage());
                    SDKEventPublisher.getInstance().publish(SDKEventKey.ON_AD_DISPLAY_FAILED, adUnitId);
                }
            });
        }
        // Skips the request when an ad is already cached, so repeated calls do not load extra ads.
        if (!mRewardedAd.isReady()) {
            logD(XhString.decrypt(new byte[]{}, new byte[]{}));
            mRewardedAd.loadAd();
        }
    }

    /**
     * Non-null while a readiness poll is pending; showRewarded checks it so only one poll runs at
     * a time.
     */
    private ScheduledFuture<?> mScheduledFuture;
    private int mRetryCount;

    /**
     * 展示
     */
    public void showRewarded(Activity activity) {
        XhLogger.invoke();

        if (!isInit) {
            XhLogger.e(XhString.decrypt(new byte[]{}, new byte[]{}));
            return;
        }

        // A ready ad is shown at once; otherwise a load is requested and a poll waits for it.
        if (mRewardedAd != null && mRewardedAd.isReady()) {
            mRewardedAd.showAd(activity);
        } else {
            logD(XhString.decrypt(new byte[]{}, new byte[]{}));
            loadRewarded(activity);
            // 2秒后每秒检查一次广告是否就绪，最多 5 次
            if (mScheduledFuture == null) {
                mRetryCount = 0;
                // Runs 2 s after scheduling, then every second. The log line post-increments the
                // counter, so the runs at about 2, 3, 4 and 5 s see counts 1 to 4 and check
                // readiness, and the run at about 6 s sees 5 and cancels. When the ad is ready,
                // the poll is cancelled first and showRewarded runs again on the UI thread, where
                // it now takes the show branch.
                mScheduledFuture = ThreadManager.getInstance().executeScheduledTask(() -> {
                    logD(XhString.decrypt(new byte[]{}, new byte[]{}) + (mRetryCount++));
                    if (mRetryCount < 5) {
                        if (mRewardedAd != null && mRewardedAd.isReady()) {
                            // 停止定时任务
                            cancelScheduledFuture();

                            activity.runOnUiThread(() -> {
                                showRewarded(activity);
                            });

                        }
                    } else {
                        // 停止定时任务
                        cancelScheduledFuture();
                    }

                }, 2, 1, TimeUnit.SECONDS);
            }

        }
    }

    /**
     * Clearing the field lets the next showRewarded start a fresh poll.
     */
    private void cancelScheduledFuture() {
        logD(XhString.decrypt(new byte[]{}, new byte[]{}));
        if (mScheduledFuture != null) {
            mScheduledFuture.cancel(true);
            mScheduledFuture = null;
        }
    }

    /**
     * 上传广告奖励
     */
    private void onRewardApplovin(int rewardAmount, MaxAd maxAd) {
        XhLogger.invoke();
        XhRewardRequest rewardRequest = new XhRewardRequest();
        XhLoginInfo loginInfo = XhDataCacheHelper.getInstance().getXhLoginInfo();
        XhRoleInfo roleInfo = XhDataCacheHelper.getInstance().getXhRoleInfo();
        // Without cached login info nothing is uploaded, though the reward event was already
        // published.
        if (loginInfo == null) {
            XhLogger.e(XhString.decrypt(new byte[]{}, new byte[]{}));
            return;
        }
        rewardRequest.setUserId(loginInfo.getUserId());
        rewardRequest.setToken(loginInfo.getToken());
        // A missing role also aborts the upload, even though user id and token are already set on
        // the request.
        if (roleInfo == null) {
            XhLogger.e(XhString.decrypt(new byte[]{}, new byte[]{}));
            return;
        }
        rewardRequest.setServerId(roleInfo.getServerId());
        rewardRequest.setServerName(roleInfo.getServerName());
        rewardRequest.setRoleId(roleInfo.getRoleId());
        rewardRequest.setRoleName(roleInfo.getRoleName());
        rewardRequest.setRoleLevel(roleInfo.getRoleLevel());
        rewardRequest.setAmount(rewardAmount);
        if (maxAd != null) {
            // Revenue is sent as its decimal string, e.g. 0.0125 becomes "0.0125".
            rewardRequest.setRevenue(maxAd.getRevenue() + "");
            rewardRequest.setAdUnitIdentifier(maxAd.getAdUnitId());
            rewardRequest.setCreativeIdentifier(maxAd.getCreativeId());
            rewardRequest.setNetworkName(maxAd.getNetworkName());
            rewardRequest.setNetworkPlacement(maxAd.getNetworkPlacement());
            rewardRequest.setRevenuePrecision(maxAd.getRevenuePrecision());
            rewardRequest.setPlacement(maxAd.getPlacement());
            rewardRequest.setWaterfall(maxAd.getWaterfall().toString());
        }
        XhRetrofitHelper.getInstance().service().rewardApplovin(rewardRequest)
                .enqueue(new XhResponseBaseCallBack<XhRewardInfo>() {
            @Override
            protected void processData(XhRewardInfo rewardInfo) {
                // The response arrives asynchronously; each returned event's params map gets the
                // event name under ReportHelper.EVENT_NAME and is reported with the Activity kept
                // from init.
                for (XhEventInfo info : rewardInfo.getEventList()) {
                    Map params = info.getParams();
                    params.put(ReportHelper.EVENT_NAME, info.getEventName());
                    ReportHelper.getInstance().report(mActivity, params);
                }
            }
        });
    }

    /**
     * Every debug message gets the same fixed prefix before going to XhLogger.d.
     */
    private void logD(String msg) {
        XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}) + msg);
    }
}
