/*
 * Reports ad revenue from AppLovin MAX and Google AdMob to Firebase Analytics and keeps a running
 * revenue float in private SharedPreferences. Both report methods follow the same path: build a
 * Bundle of impression details, log it, then add this impression's revenue to a float read from
 * preferences. When that total reaches 0.01, a separate total event is logged and 0 is written
 * back; below that threshold the new total is written instead. The single instance is built lazily
 * through a holder class and needs the Application from AppGlobals when it is first used. Every
 * event name, parameter key and label is produced by XhString.decrypt at call time.
 */
package xh.sdk.common.base.tool;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.applovin.mediation.MaxAd;
import com.google.android.gms.ads.AdValue;
import com.google.firebase.analytics.FirebaseAnalytics;

import xh.sdk.common.base.AppGlobals;
import xh.sdk.common.base.XhString;

public class TaiChiAroHelper {

    /**
     * Holder idiom: InnerHolder is initialized on the first getInstance call, and class
     * initialization runs only once, so no explicit locking is needed.
     */
    private static class InnerHolder {
        public static final TaiChiAroHelper sInstance = new TaiChiAroHelper();
    }

    public static TaiChiAroHelper getInstance() {
        return InnerHolder.sInstance;
    }

    /**
     * The preferences file is opened once in the constructor. The editor below comes from it and
     * is reused by both report methods, and each method ends with commit.
     */
    private final SharedPreferences mTaiChiPref;
    private final SharedPreferences.Editor mTaiChiSharedPreferencesEditor;
    /**
     * Bound to the application context taken in the constructor.
     */
    private final FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Handles one paid MAX impression. The revenue read from the ad feeds both the per-impression
     * bundle and the running total.
     */
    public void maxOnAdRevenuePaid(MaxAd ad) {
        Bundle params = new Bundle();
        final double revenue = ad.getRevenue();
        // A fixed label is stored with every impression; the same encoded pair appears again as a
        // key and value in the total event below.
        params.putString(
                XhString.decrypt(
                        new byte[]{17, -127, -3, 15, -116, -45, 56, -37, -84, -21, -72, 35, -118},
                        new byte[]{-95, -18, -91, 120, -40, -103, 93, -126, -43, -65, -51, 33, -25, 29, 102, -94, 69, -45, -39, -68}),
                XhString.decrypt(
                        new byte[]{-61, -128, -110, 82, 6},
                        new byte[]{-8, -41, -29, 56, -117, -72, -13, 30}));
        params.putString(
                XhString.decrypt(
                        new byte[]{78, 77, -52, -23, -36, -102, -75, -86},
                        new byte[]{38, 22, -73, -117, -87, -31, -42, -63, -11}),
                ad.getNetworkName());

        // Stores the display name of the ad's format.
        params.putString(
                XhString.decrypt(
                        new byte[]{53, -33, 109, -75, 28},
                        new byte[]{-79, -6, -86, 2, -85, 107, 76, 73, 6, -27, 110, 78, 37, 64, -39, -18, 94, -16, 116, -91, -11}),
                ad.getFormat().getDisplayName());

        params.putString(
                XhString.decrypt(
                        new byte[]{-17, -50, 25, -55, -16},
                        new byte[]{36, -70, 50, 2, -10, 1, -120, 11, 64, -17, -91, 116, 36, 52, 74, 4, -37}),
                ad.getAdUnitId());

        params.putDouble(
                XhString.decrypt(
                        new byte[]{58, 19, -106, -33, 83, 52, 94},
                        new byte[]{55, 122, -63, -69, 14, 55, -109, 89, -5}),
                revenue);

        params.putString(
                XhString.decrypt(
                        new byte[]{121, -115, -15, -86, 24, -85, 27, 85, -108, -18, 36, -98},
                        new byte[]{-72, -27, 68, 22, -63, 98, 0, -35, -8, 103, -16, -110, 16, -120}),
                XhString.decrypt(
                        new byte[]{-116, 42, -29, 10, 48, -103, -116, -128, -29, -16},
                        new byte[]{-69, -21, 22, -32, -10, 22, -21, -56, 33, 52}));

        // The same params bundle is logged under two event names, so each MAX impression produces
        // two impression events.
        mFirebaseAnalytics.logEvent(
                XhString.decrypt(
                        new byte[]{67, 22, -106, -94, -125, -127, 63, -110, 119, 1, -102, 84, -67},
                        new byte[]{24, 42, 110, 32, 83, 21, -102, -13, 47}), params);
        mFirebaseAnalytics.logEvent(
                XhString.decrypt(
                        new byte[]{-67, -10, 39, 109, 44, -57, 101, 60, -68, -7, -59, 24, 43},
                        new byte[]{-22, -29, 83, -80, -78, -36, 37, -3, -90, -90, 40, 2, -101, -54, -36, -118}), params);
        // A missing preference yields 0.0f, so the first impression adds its revenue to zero.
        double tempSum = mTaiChiPref
                .getFloat(XhString.decrypt(new byte[]{8, -107, 44, -9, -73, 116},
                                new byte[]{-5, -31, -75, 76, -53, -97, 117, 28, -52, -59, -90, 3, 100, -108, 15, 51, -48, 119, -110}),
                        0.0f);
        // The running sum is kept with float precision, as it is stored.
        double revenueSum = (float) (tempSum + revenue);
        // Example: a stored 0.004 plus revenue 0.003 gives 0.007, which is written back. If the
        // next read yields 0.007 and the impression brings 0.005, the sum is about 0.012, so the
        // total event carries that value and 0 is written. A negative sum also stays below the
        // threshold and is written as it is.
        if (revenueSum >= 0.01) {
            Bundle paramsSum = new Bundle();
            paramsSum.putDouble(
                    XhString.decrypt(
                            new byte[]{34, -98, -123, 71, 12},
                            new byte[]{110, 14, 27, -8, 0, -106, -11, 49, -37}),
                    revenueSum);
            paramsSum.putString(
                    XhString.decrypt(
                            new byte[]{-61, -128, -110, 82, 6},
                            new byte[]{-8, -41, -29, 56, -117, -72, -13, 30}),
                    XhString.decrypt(
                            new byte[]{-116, 42, -29, 10, 48, -103, -116, -128, -29, -16},
                            new byte[]{-69, -21, 22, -32, -10, 22, -21, -56, 33, 52}));
            mFirebaseAnalytics.logEvent(
                    XhString.decrypt(
                            new byte[]{-55, 49, -74, -60, 85, -104, -97, -18, 112, -22},
                            new byte[]{17, 62, 27, 90, 39, 127, 13, -73, -72, 126})
                    , paramsSum);
            mTaiChiSharedPreferencesEditor
                    .putFloat(XhString.decrypt(new byte[]{6, -76, -91, -6, -19, 8},
                            new byte[]{-44, 9, -30, -16, 112, -17, -6, 89, 20, 40, -22, 44, -114, -24, 75, 60, -29, -46, -28}), 0.0f);
        } else {
            mTaiChiSharedPreferencesEditor
                    .putFloat(XhString.decrypt(new byte[]{6, -76, -91, -6, -19, 8},
                                    new byte[]{-44, 9, -30, -16, 112, -17, -6, 89, 20, 40, -22, 44, -114, -24, 75, 60, -29, -46, -28}),
                            (float) revenueSum);
        }
        // commit writes synchronously on the calling thread, and its boolean result is not
        // checked.
        mTaiChiSharedPreferencesEditor.commit();
    }

    /**
     * The AdMob path follows the same flow, but converts revenue from micros and adds a precision
     * label to the impression bundle.
     */
    public void admobOnAdRevenuePaid(AdValue value) {
        Bundle params = new Bundle();
        // Converts micros to currency units; for example, 25000 micros gives 0.025. Dividing the
        // long by a double literal keeps the fraction, whereas integer division would give 0.
        final double revenue = value.getValueMicros() / 1000000.0;
        params.putDouble(
                XhString.decrypt(
                        new byte[]{-10, -57, -91, -42, 21, -107, 127},
                        new byte[]{-83, 73, -56, -68, 122, -28, 10, -62, 0}),
                revenue);
        params.putString(
                XhString.decrypt(
                        new byte[]{-118, -99, 108, -11, -52, 110, -68, -36, 109, 17, 13, 126, 110},
                        new byte[]{112, 19, -82, 15, -59, -78, 41, -59, -46, 65, 50, -61, 82, 11, -110, 49, -60, -108, 22, -127, -60, -11, -46, 125}),
                XhString.decrypt(
                        new byte[]{-37, 20, -69, -100, -91},
                        new byte[]{-14, -22, -46, -29, -66, 25, -27, 33}));
        String type;
        // AdValue reports its precision type as an int. Codes 0 to 3 each get their own label, and
        // any other value gets the default label.
        switch (value.getPrecisionType()) {
            case 0:
                type = XhString.decrypt(
                        new byte[]{-25, -52, -39, 22, -83, 7},
                        new byte[]{-62, -72, -69, 85, -52, -30, 85, 8, 12});
                break;
            case 1:
                type = XhString.decrypt(
                        new byte[]{29, -117, 36, -105, 22, -3, 33},
                        new byte[]{109, -21, 74, -58, 113, -103, 68, 15, 37, -98});
                break;
            case 2:
                type = XhString.decrypt(
                        new byte[]{32, 19, -51, -89, 84, -64, -40, -93},
                        new byte[]{78, 119, -90, -34, 35, -89, -72, -28, 58, 18, 25, -17, 88, -51, -54});
                break;
            case 3:
                type = XhString.decrypt(
                        new byte[]{-122, -121, 96, -19, -41, 65},
                        new byte[]{-80, -16, 56, -112, -4, 22, -85, 39, 3});
                break;
            default:
                type = XhString.decrypt(
                        new byte[]{-89, 60, -21, -15, -46, 72, 62, -15},
                        new byte[]{-48, -71, -110, -112, -71, 45, 87, -110, 88, -114, -11, -7});
        }
        params.putString(
                XhString.decrypt(
                        new byte[]{-122, -91, -30, -89, 15, -44, 120, -90, -53, 112, 99, 102, 21, -55, 73, 28},
                        new byte[]{-4, -63, -126, -54, 112, -66, 29, -41, -87, 19, 6, 0, 96, -65, 43, 119, 100, -81}),
                type);
        // Unlike the MAX path, the impression bundle is logged only once here.
        mFirebaseAnalytics.logEvent(
                XhString.decrypt(
                        new byte[]{112, 127, 10, 83, -72, 18, -83, -19, 99, 58, -46, 88, -66},
                        new byte[]{30, 18, 126, 54, -35, 114, -45, -120, 1, 95, -59, 52, -43, 92, 120, 76, -52, 82}), params);
        double tempSum = mTaiChiPref
                .getFloat(XhString.decrypt(new byte[]{91, -118, 91, 80, -116, -125},
                                new byte[]{51, -80, -33, -46, 50, -76, 1, 58, 6, 5, -86, 125, 84, -99, 83, -7, 81, 91, 76}),
                        0.0f);
        // The running sum is kept with float precision, as it is stored.
        double revenueSum = (float) (tempSum + revenue);
        // Applies the same threshold rule as the MAX path: at or above 0.01, a total event is sent
        // and 0 is written; otherwise the summed float is written.
        if (revenueSum >= 0.01) {
            Bundle paramsSum = new Bundle();
            paramsSum.putDouble(
                    XhString.decrypt(
                            new byte[]{-119, -76, -18, 102, 119},
                            new byte[]{-23, 61, 77, -31, -25, -76, -29, -66, 101}),
                    revenueSum);
            paramsSum.putString(
                    XhString.decrypt(
                            new byte[]{-37, 20, -69, -100, -91},
                            new byte[]{-14, -22, -46, -29, -66, 25, -27, 33}),
                    XhString.decrypt(
                            new byte[]{-19, 35, -42, -106, -120, 74, -35, -118, -25, -101},
                            new byte[]{-99, -118, 97, 66, -77, 87, 31, 47, -14, 13, -44}));
            mFirebaseAnalytics.logEvent(
                    XhString.decrypt(
                            new byte[]{23, 25, -1, 53, 121, 21, 7, -1, 80, -43, -59, 72, 122},
                            new byte[]{12, 65, -104, -34, 22, -40, -96, -108, -84, -37})
                    , paramsSum);
            mTaiChiSharedPreferencesEditor
                    .putFloat(XhString.decrypt(new byte[]{26, 35, 66, 22, 88, -83},
                            new byte[]{46, -118, 97, 109, -9, -58, 27, 95, -61, 89, -72, -117, -29}), 0.0F);
        } else {
            mTaiChiSharedPreferencesEditor
                    .putFloat(XhString.decrypt(new byte[]{26, 35, 66, 22, 88, -83},
                                    new byte[]{46, -118, 97, 109, -9, -58, 27, 95, -61, 89, -72, -117, -29}),
                            (float) revenueSum);
        }
        // Persists whichever float the branch above put into the editor.
        mTaiChiSharedPreferencesEditor.commit();
    }

    /**
     * Private, so InnerHolder is the only creator. AppGlobals.getApplication must already return
     * the application Context by the first getInstance call.
     */
    private TaiChiAroHelper() {
        Context context = AppGlobals.getApplication();
        mTaiChiPref = context
                .getSharedPreferences(XhString.decrypt(new byte[]{-17, -29, -28, -126, 56, 119, -30, -87, -44, -45, 62},
                                new byte[]{-124, -96, 83, 119, -38, 2, 74, -82, -119}),
                        Context.MODE_PRIVATE);
        // One editor is kept for the life of the instance, and pending puts from either method are
        // flushed by the next commit.
        mTaiChiSharedPreferencesEditor = mTaiChiPref.edit();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }
}
