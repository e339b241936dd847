/*
 * Routes rewarded-ad loading and showing to one of two back ends, XhMaxAd or XhMobileAds, chosen
 * by an XhAdPlatform value. init first gathers consent through XhGoogleMobileAdsConsentManager.
 * Only when ads may be requested does a delayed callback record the platform and create or reuse
 * the matching back end. loadRewardedAd and the one-argument showRewardedAd read that recorded
 * platform, so calls made before the callback has run are logged and dropped. showDebug instead
 * picks its back end from the cached XhGameInfo.
 */
package xh.sdk.common;

import android.app.Activity;

import xh.sdk.ad.XhMaxAd;
import xh.sdk.ad.XhMobileAds;
import xh.sdk.base.tool.ThreadManager;
import xh.sdk.bean.response.XhGameInfo;
import xh.sdk.common.base.XhLogger;
import xh.sdk.common.base.tool.XhGoogleMobileAdsConsentManager;
import xh.sdk.constanst.XhConstants;
import xh.sdk.tool.XhDataCacheHelper;

public class XhAdCommon {
    /**
     * Each back end is created at most once, on the first init for its platform, and is kept even
     * after another platform is selected.
     */
    private XhMobileAds mMobileAds;
    private XhMaxAd mMaxAd;
    /**
     * Set only inside the consent callback and null until then, which makes loadRewardedAd and the
     * one-argument showRewardedAd return early.
     */
    private XhConstants.XhAdPlatform mUserPlatform;
    private boolean isInitUmp;

    public static XhAdCommon getInstance() {
        return XhAdCommon.InnerHolder.sInstance;
    }

    public void init(Activity activity, XhConstants.XhAdPlatform adPlatform, String adUnitId) {
        XhLogger.invoke();
        // Everything in this lambda runs later from the consent callback, not during this call.
        // Example: init(MAX, "a") then init(MAX, "b") keeps one XhMaxAd, runs its init once and
        // leaves its ad unit id at "b".
        initUmp(activity, () -> {
            mUserPlatform = adPlatform;
            switch (adPlatform) {
                case MAX:
                    XhLogger.d("user max");
                    if (mMaxAd == null) {
                        mMaxAd = new XhMaxAd();
                        mMaxAd.init(activity);
                    }
                    mMaxAd.setAdUnitId(adUnitId);
                    break;
                case MOBILE_ADS:
                    XhLogger.d("user MobileAds");
                    if (mMobileAds == null) {
                        mMobileAds = new XhMobileAds();
                        mMobileAds.init(activity);
                    }
                    mMobileAds.setAdUnitId(adUnitId);
                    break;
                default:
                    XhLogger.e("XhAdCommon unknown platform : " + adPlatform);
                    break;
            }
        });
    }

    public void loadRewardedAd(Activity activity) {
        XhLogger.invoke();
        if (mUserPlatform == null) {
            XhLogger.e("XhAdCommon mUserPlatform is null ");
            return;
        }
        switch (mUserPlatform) {
            case MAX:
                XhLogger.invoke();
                if (mMaxAd == null) {
                    XhLogger.e("XhAdCommon mMaxAd is null ");
                    return;
                }
                mMaxAd.loadRewarded(activity);
                break;
            case MOBILE_ADS:
                XhLogger.invoke();
                if (mMobileAds == null) {
                    XhLogger.e("XhAdCommon mMobileAds is null ");
                    return;
                }
                mMobileAds.loadRewarded(activity);
                break;
            default:
                XhLogger.e("XhAdCommon unknown platform : " + mUserPlatform);
                break;
        }
    }


    public void showRewardedAd(Activity activity) {
        XhLogger.invoke();
        if (mUserPlatform == null) {
            XhLogger.e("XhAdCommon mUserPlatform is null ");
            return;
        }
        switch (mUserPlatform) {
            case MAX:
                XhLogger.invoke();
                if (mMaxAd == null) {
                    XhLogger.e("XhAdCommon mMaxAd is null ");
                    return;
                }
                mMaxAd.showRewarded(activity);
                break;
            case MOBILE_ADS:
                XhLogger.invoke();
                if (mMobileAds == null) {
                    XhLogger.e("XhAdCommon mMobileAds is null ");
                    return;
                }
                mMobileAds.showRewarded(activity);
                break;
        }

    }

    /**
     * Uses the platform argument instead of the recorded one, so it can show from either back end
     * as long as that back end already exists; a value matching neither case does nothing.
     */
    public void showRewardedAd(Activity activity,XhConstants.XhAdPlatform adPlatform) {
        XhLogger.invoke();
        switch (adPlatform) {
            case MAX:
                XhLogger.invoke();
                if (mMaxAd == null) {
                    XhLogger.e("XhAdCommon mMaxAd is null ");
                    return;
                }
                mMaxAd.showRewarded(activity);
                break;
            case MOBILE_ADS:
                XhLogger.invoke();
                if (mMobileAds == null) {
                    XhLogger.e("XhAdCommon mMobileAds is null ");
                    return;
                }
                mMobileAds.showRewarded(activity);
                break;
        }

    }

    public void showDebug(Activity activity) {
        XhGameInfo xhGameInfo = XhDataCacheHelper.getInstance().getXhGameInfo();
        if (xhGameInfo == null) {
            XhLogger.e("XhAdCommon xhGameInfo is null ");
            return;
        }
        // Follows the cached game info's ad platform, which can differ from the platform last
        // passed to init; if that back end was never created, nothing is shown.
        switch (xhGameInfo.getAdMaster()) {
            case MAX:
                XhLogger.invoke();
                if (mMaxAd == null) {
                    XhLogger.e("XhAdCommon mMaxAd is null ");
                    return;
                }
                mMaxAd.showDebug(activity);
                break;
            case MOBILE_ADS:
                XhLogger.invoke();
                if (mMobileAds == null) {
                    XhLogger.e("XhAdCommon mMobileAds is null ");
                    return;
                }
                mMobileAds.showDebug(activity);
                break;
        }
    }

    /**
     * Runs callback only when the consent manager reports that ads can be requested, scheduling it
     * through ThreadManager with a delay of 2000. On the first call that check waits for
     * gatherConsent to finish, and later calls check canRequestAds at once. If ads cannot be
     * requested, the callback never runs and the platform stays unset.
     */
    private void initUmp(Activity activity, Runnable callback) {
        XhLogger.invoke();
        XhGoogleMobileAdsConsentManager googleMobileAdsConsentManager = XhGoogleMobileAdsConsentManager.getInstance(activity);
        if (!isInitUmp) {
            googleMobileAdsConsentManager.gatherConsent(activity, consentError -> {
                // A consent error is only logged, and the decision still rests on canRequestAds
                // below.
                if (consentError != null) {
                    XhLogger.d(String.format("ump error %s: %s", consentError.getErrorCode(), consentError.getMessage()));
                }
                if (googleMobileAdsConsentManager.canRequestAds()) {
                    ThreadManager.getInstance().runOnUiThreadDelayed(callback, 2000);
                }
                googleMobileAdsConsentManager.isPrivacyOptionsRequired();
            });
        } else if (googleMobileAdsConsentManager.canRequestAds()) {
            ThreadManager.getInstance().runOnUiThreadDelayed(callback, 2000);
        }
        // Set right after gatherConsent starts, before its result arrives, so a second init made
        // while consent is pending checks canRequestAds directly instead of gathering again.
        isInitUmp = true;

    }

    /**
     * The single instance is created when getInstance first touches this holder class.
     */
    private static class InnerHolder {
        public static final XhAdCommon sInstance = new XhAdCommon();
    }

    private XhAdCommon() {

    }
}
