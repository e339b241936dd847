/*
 * Wraps Google's UMP ConsentInformation in a lazily created singleton built from the application
 * context, so the first caller's activity is not kept. gatherConsent first asks for a consent info
 * update and, on success, loads and shows the form if one is required. The listener gets null when
 * this finishes without error, or the FormError from either step. canRequestAds and
 * isPrivacyOptionsRequired read the state that this gathering leaves behind.
 */
package xh.sdk.common.base.tool;

import android.app.Activity;
import android.content.Context;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

/**
 * 广告前的用户授权(UMP)
 */
public class XhGoogleMobileAdsConsentManager {

    private static XhGoogleMobileAdsConsentManager sInstance;
    private final ConsentInformation mConsentInformation;

    public interface OnConsentGatheringCompleteListener {
        void consentGatheringComplete(FormError error);
    }

    private XhGoogleMobileAdsConsentManager(Context context) {
        mConsentInformation = UserMessagingPlatform.getConsentInformation(context);
    }

    /**
     * synchronized so that concurrent first calls create only one instance; the context from later
     * calls is ignored.
     */
    public static synchronized XhGoogleMobileAdsConsentManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new XhGoogleMobileAdsConsentManager(context.getApplicationContext());
        }
        return sInstance;
    }

    public boolean canRequestAds() {
        return mConsentInformation.canRequestAds();
    }

    /**
     * Only REQUIRED returns true, so an UNKNOWN status before any update returns false.
     */
    public boolean isPrivacyOptionsRequired() {
        return mConsentInformation.getPrivacyOptionsRequirementStatus()
                == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED;
    }

    /**
     * 更新授权信息, 需要时展示授权表单, 结束后回调
     */
    public void gatherConsent(Activity activity, OnConsentGatheringCompleteListener listener) {
        // Default parameters: no debug geography, test devices or age tag.
        ConsentRequestParameters params = new ConsentRequestParameters.Builder().build();
        mConsentInformation.requestConsentInfoUpdate(activity, params,
                () -> UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, listener::consentGatheringComplete),
                listener::consentGatheringComplete);
    }
}
