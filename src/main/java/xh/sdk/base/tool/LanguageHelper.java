/*
 * Serves localized strings from a JSON dictionary in which each key maps to an object of
 * per-language texts. The dictionary comes from a cached file under the app's files directory when
 * its stored version matches the server's, or from a server copy passed to upCacheFile. Failing
 * both, a bundled asset is loaded on the first lookup. A lookup falls back from the device
 * language to a default language and then to a final decoded key, and returns the key itself when
 * no text is found.
 */
package xh.sdk.base.tool;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonObject;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.Locale;

import xh.sdk.base.XhString;
import xh.sdk.common.base.XhLogger;

public class LanguageHelper {

    /**
     * SpHelper key under which the version of the cached dictionary is stored.
     */
    private static final String LANGUAGE_VERSION_KEY = XhString.decrypt("", "");
    /**
     * Used as both the cache file name and the bundled asset name.
     */
    private static final String FILE_NAME = XhString.decrypt("", "");
    private static final String FILE_PATH = XhString.decrypt("", "");

    private String mLangAreaTag;
    private JsonObject mLangJson;
    /**
     * Static, so setDefLanguage changes the fallback for every lookup through the singleton.
     */
    private static String sDefLanguage = XhString.decrypt("", "");

    public static LanguageHelper getInstance() {
        return InnerHolder.sInstance;
    }

    public void setDefLanguage(String defLanguage) {
        sDefLanguage = defLanguage;
    }

    /**
     * 本地版版本号与服务器做对比
     * 一致：使用本地缓存文件
     * 不一致，或者缓存文件读取失败：返回 true
     */
    public boolean checkCacheFile(Context context, String newVersionName) {
        // Returns true when the caller should fetch the dictionary from the server: the versions
        // differ, the cache file is missing, or reading it fails. On false, mLangJson holds the
        // cached data, or null if the file was empty, in which case lookups load the asset.
        XhLogger.invoke();
        String localVerName = SpHelper.getInstance().getStringValue(LANGUAGE_VERSION_KEY);
        boolean haveResInServer = true;
        if (localVerName.equals(newVersionName)) {
            haveResInServer = false;
            File cacheFile = new File(new File(FILE_PATH, FILE_NAME).getPath());
            File file = new File(context.getFilesDir(), cacheFile.getPath());
            if (file.exists()) {
                // readLine drops line breaks, which JSON treats as whitespace, so the joined lines
                // still form the same document.
                try (BufferedReader bufferedReader = new BufferedReader(new FileReader(file))) {
                    XhLogger.invoke();
                    String line;
                    StringBuilder builder = new StringBuilder();
                    while ((line = bufferedReader.readLine()) != null) {
                        builder.append(line);
                    }
                    mLangJson = CommonUtils.sGson.fromJson(builder.toString(), JsonObject.class);
                    haveResInServer = false;
                } catch (Exception e) { // 如果出现异常删除本地文件
                    XhLogger.invoke();
                    boolean isDelete = file.delete();
                    XhLogger.e(XhString.decrypt("", "") + isDelete);
                    haveResInServer = true;
                }
            } else {
                haveResInServer = true;
            }
        }
        return haveResInServer;
    }

    /**
     * 将服务器返回的词库写入本地缓存，并保存版本号
     */
    public void upCacheFile(Context context, JsonObject langJson, String newVersionName) {
        // The in-memory dictionary is replaced before writing, so lookups use the new data even if
        // the file write fails.
        XhLogger.invoke();
        File cacheFile = new File(new File(FILE_PATH, FILE_NAME).getPath());
        File file = new File(context.getFilesDir(), cacheFile.getPath());
        File filesDir = file.getParentFile();
        // Creates the cache subdirectory under the files directory on first use.
        if (filesDir != null && !filesDir.exists()) {
            boolean mkdir = filesDir.mkdirs();
            XhLogger.d(XhString.decrypt("", "") + mkdir);
        }

        mLangJson = langJson;
        String json = CommonUtils.sGson.toJson(langJson);
        XhLogger.d(XhString.decrypt("", "") + langJson);
        try (BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(file))) {
            int length = json.length();
            int chunkSize = 1024; // 每次写入 1024 个字符
            // Writes in slices of 1024 characters: a length of 2500 gives writes of 1024, 1024 and
            // 452.
            for (int i = 0; i < length; i += chunkSize) {
                bufferedWriter.write(json.substring(i, Math.min(i + chunkSize, length)));
            }
            bufferedWriter.flush();
            // The version is saved only after a successful flush, so a failed write keeps the old
            // version and the next checkCacheFile asks the server again.
            SpHelper.getInstance().putStringValue(LANGUAGE_VERSION_KEY, newVersionName);
        } catch (Exception e) {
            XhLogger.e(XhString.decrypt("", "") + e.getMessage());
        }
    }

    /**
     * Uses the lowercased device language captured when the singleton was built.
     */
    public String getString(String tag) {
        return getString(tag, mLangAreaTag);
    }

    private String getString(String fullKey, String areaTag) {
        if (mLangJson == null) {
            // Loads the bundled asset lazily when nothing was cached or set; if the asset parses
            // to null, this repeats on every call.
            initDefault();
        }
        String value = "";
        JsonObject langResource;
        if (mLangJson != null && mLangJson.has(fullKey) &&
                (langResource = mLangJson.getAsJsonObject(fullKey)) != null) {
            // Example: if "fr" is absent from the entry, sDefLanguage is tried, then a decoded
            // last key. That last key must exist in every entry, because get would return null and
            // getAsString would then throw.
            String finalAreaTag = areaTag;
            if (!langResource.has(areaTag)) finalAreaTag = sDefLanguage;
            if (!langResource.has(finalAreaTag)) finalAreaTag = XhString.decrypt("", "");
            value = langResource.get(finalAreaTag).getAsString();
        }
        // A missing key or empty text returns the key itself, so the caller shows the key instead
        // of blank text.
        if (TextUtils.isEmpty(value)) {
            value = fullKey;
            XhLogger.e(XhString.decrypt("", "") + fullKey);
        }
        return value;
    }

    /**
     * Reads DevicesCacheHelper's language, so that singleton is built first; Locale.ROOT keeps the
     * lowercasing free of locale-specific case rules.
     */
    private LanguageHelper() {
        mLangAreaTag = DevicesCacheHelper.getInstance().language;
        mLangAreaTag = mLangAreaTag.toLowerCase(Locale.ROOT);
    }

    private void initDefault() {
        String languageDefaultJson = FileUtils.readFileFromAssets(FILE_NAME);
        mLangJson = CommonUtils.sGson.fromJson(languageDefaultJson, JsonObject.class);
    }


    private static class InnerHolder {
        private static final LanguageHelper sInstance = new LanguageHelper();
    }

}
