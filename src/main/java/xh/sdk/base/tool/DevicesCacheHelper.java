/*
 * Gathers device, app and channel details once into a process-wide singleton whose public fields
 * other code reads directly. Construction reads the channel JSON from assets and fills fields from
 * the default Locale, PackageManager, Build and Settings. It also starts a background lookup of
 * the advertising id. Because the channel read throws when the asset is empty, that failure
 * surfaces from the first getInstance call. The host url and game id from the channel data feed
 * the terms links.
 */
package xh.sdk.base.tool;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import xh.sdk.base.XhString;
import xh.sdk.common.base.AppGlobals;
import xh.sdk.common.base.XhLogger;

public class DevicesCacheHelper {
    /**
     * 渠道编号
     */
    public String channel;
    /**
     * 渠道标识
     */
    public String channelFlag;
    /**
     * 游戏ID
     */
    public String gameId;
    /**
     * 包ID
     */
    public String packageId;
    /**
     * SDK版本号
     */
    public String sdkVersion;
    /**
     * 设备id
     */
    public String androidId;
    /**
     * 广告id
     */
    public String oaId;
    /**
     * 地区
     */
    public String areaTag;
    /**
     * 素材语言
     */
    public String language;
    /**
     * 版本号
     */
    public String versionName;
    /**
     * 版本code
     */
    public int versionCode;
    /**
     * 平台
     */
    public String platform;
    /**
     * 设备型号
     */
    public String deviceOs;
    /**
     * 设备系统版本
     */
    public String deviceSystem;
    /**
     * 设备屏幕
     */
    public String deviceScreen;
    /**
     * 设备品牌
     */
    public String deviceFactory;
    /**
     * 包名
     */
    public String packageName;
    /**
     * 网络环境
     */
    public String netWork;
    /**
     * Appsflyer 数据分析 key
     */
    public String appsflyerDevKey;
    /**
     * SDK平台 1安卓平台
     */
    public int deviceType;
    /**
     * 追踪链接spanId
     */
    public String spanId;
    /**
     * 服务器地址
     */
    public String hostUrl = XhString.decrypt("", "");

    /**
     * An anonymous ArrayList subclass filled with four decoded country codes; getLanguage checks
     * the uppercased device country against it.
     */
    private static final List<String> ZH_COUNTRY_LIST = new ArrayList<String>() {{
        add(XhString.decrypt("", ""));
        add(XhString.decrypt("", ""));
        add(XhString.decrypt("", ""));
        add(XhString.decrypt("", ""));
    }};

    /**
     * 渠道配置文件数据
     **/
    public JsonObject channelDataJsonObj;

    /**
     * Field initializers such as hostUrl run before init, so readXhChannelData can override the
     * default host.
     */
    private DevicesCacheHelper() {
        init();
    }

    /**
     * The holder class is loaded only on the first call, so the instance is built lazily, and JVM
     * class initialization builds it just once even when calls run at the same time.
     */
    public static DevicesCacheHelper getInstance() {
        return InnerHolder.sInstance;
    }

    /**
     * Seconds since the epoch, truncated: 1,700,000,000,123 ms becomes 1,700,000,000.
     */
    public int getCurrentTime() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    /**
     * Appends to hostUrl a decoded format filled with gameId, language and areaTag in that order;
     * all three are set during construction.
     */
    public String getUserTerm() {
        return hostUrl + String.format(XhString.decrypt("", ""), gameId, language, areaTag);
    }

    /**
     * Takes the same arguments as getUserTerm but uses its own decoded template.
     */
    public String getPrivacyTerm() {
        return hostUrl + String.format(XhString.decrypt("", ""), gameId, language, areaTag);
    }

    private void init() {
        XhLogger.invoke();
        // The advertising id lookup is handed to ThreadManager with zero delay, so oaId can still
        // be null when other fields are read. On failure it stays null and only an error is
        // logged.
        ThreadManager.getInstance().executeTask(() -> {
            try {
                //sdk所在应用上下文
                AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(AppGlobals.getApplication());
                oaId = adInfo.getId();
                XhLogger.d(XhString.decrypt("", "") + oaId);
            } catch (Exception e) {
                XhLogger.e(XhString.decrypt("", "") + e.getMessage());
            }
        },0L, TimeUnit.MINUTES);
        // Runs synchronously; an empty channel asset throws from here and aborts construction.
        readXhChannelData();

        deviceType = 1;
        sdkVersion = ResourcesUtil.getStringByName(XhString.decrypt("", ""));
        platform = XhString.decrypt("", "");
        // The raw country of the default Locale, which is an empty string when the locale has no
        // country.
        areaTag = Locale.getDefault().getCountry();
        language = getLanguage();

        PackageManager packageManager = AppGlobals.getApplication().getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(AppGlobals.getApplication().getPackageName(), 0);
            // If the package lookup throws, versionCode stays 0 and versionName stays null.
            versionCode = packageInfo.versionCode;
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Read through Settings.System with a decoded setting name; the result is null when that
        // setting is absent.
        androidId = Settings.System.getString(AppGlobals.getApplication().getContentResolver(), XhString.decrypt("", ""));
        deviceFactory = Build.BRAND;
        deviceOs = Build.MODEL;
        deviceSystem = Build.VERSION.RELEASE;
        packageName = AppGlobals.getApplication().getPackageName();
        // A new random id made once per singleton, so it stays the same for the life of the
        // process.
        spanId = UUID.randomUUID().toString();
    }

    /**
     * Returns the default Locale's language code. A decoded separator and the country are appended
     * only when the language matches a decoded code and the country is in ZH_COUNTRY_LIST; any
     * other language passes through unchanged.
     */
    private String getLanguage() {
        String language = Locale.getDefault().getLanguage();
        if (XhString.decrypt("", "").equals(language)) {
            String country = Locale.getDefault().getCountry();
            // The country is uppercased only for this check; the appended country keeps the
            // Locale's own case.
            if (ZH_COUNTRY_LIST.contains(country.toUpperCase())) {
                language = language + XhString.decrypt("", "") + Locale.getDefault().getCountry();
            }
        }
        return language;
    }

    private void readXhChannelData() {
        // An empty or missing asset is fatal because every field set below depends on it.
        String channelJson = FileUtils.readFileFromAssets(XhString.decrypt("", ""));
        if (TextUtils.isEmpty(channelJson)) {
            throw new RuntimeException(XhString.decrypt("", ""));
        }
        // Each lookup below needs its key to exist: a missing key makes get return null, and the
        // getAsString call then throws.
        channelDataJsonObj = CommonUtils.sGson.fromJson(channelJson, JsonObject.class);
        channel = channelDataJsonObj.get(XhString.decrypt("", "")).getAsString();
        channelFlag = channelDataJsonObj.get(XhString.decrypt("", "")).getAsString();
        gameId = channelDataJsonObj.get(XhString.decrypt("", "")).getAsString();
        packageId = channelDataJsonObj.get(XhString.decrypt("", "")).getAsString();
        appsflyerDevKey = channelDataJsonObj.get(XhString.decrypt("", "")).getAsString();
        String urlHost = channelDataJsonObj.get(XhString.decrypt("", "")).getAsString();
        // An empty host in the channel data keeps the default hostUrl.
        if (!TextUtils.isEmpty(urlHost)) {
            hostUrl = urlHost;
        }
    }

    private static class InnerHolder {
        private static final DevicesCacheHelper sInstance = new DevicesCacheHelper();
    }

}
