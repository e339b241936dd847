/*
 * Builds request signatures and downloads files in the background. A signature is made by joining
 * the sorted key/value pairs that have non-empty values, appending a fixed salt, lowercasing the
 * result and hashing it into a hex string. A download goes to a temporary file first and is then
 * renamed to a name prefixed by the url's hash code, so an existing renamed file means the
 * download is skipped. The lenient Gson instance here is also used by DevicesCacheHelper and
 * LanguageHelper to parse JSON.
 */
package xh.sdk.base.tool;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import okio.BufferedSink;
import okio.Okio;

import xh.sdk.base.XhString;
import xh.sdk.common.base.XhLogger;

public class CommonUtils {
    /**
     * Lenient mode lets Gson accept loosely formed JSON that strict parsing would reject.
     */
    public static Gson sGson = new GsonBuilder().setLenient().create();
    /**
     * Decoded once at class load and appended after all pairs in both genSign overloads, before
     * the string is lowercased.
     */
    private static final String SALT = XhString.decrypt("", "");

    /**
     * Empty input returns "" without hashing. Keys are sorted so insertion order does not change
     * the signature, and pairs with empty values are dropped. Example: {"b":"2","a":"1","c":""}
     * gives a, then b, with c dropped; the salt is appended and the whole string, keys included,
     * is lowercased. Every value must be a JSON primitive, because getAsString throws on objects,
     * arrays and JSON null.
     */
    public static String genSign(JsonObject params) {
        if (params.size() == 0) {
            return "";
        }
        Set<String> keys = params.keySet();
        List<String> keysList = new ArrayList<>(keys);
        Collections.sort(keysList);
        StringBuilder str = new StringBuilder();
        for (int i = 0; i < params.size(); i++) {
            String key = keysList.get(i);
            String value = params.get(key).getAsString();
            if (!TextUtils.isEmpty(value)) {
                if (str.length() > 0) {
                    str.append(XhString.decrypt("", ""));
                }
                str.append(key).append(XhString.decrypt("", "")).append(value);
            }
        }
        str.append(SALT);
        String sign = str.toString().toLowerCase(Locale.ROOT);
        return encryptionMd5(sign);
    }
    /**
     * Same steps as the JsonObject overload. A null map also gives "", and null values are skipped
     * because TextUtils.isEmpty treats null as empty.
     */
    public static String genSign(Map<String, String> params) {
        if (params == null || params.isEmpty()) {
            return "";
        }
        Set<String> keys = params.keySet();
        List<String> keysList = new ArrayList<>(keys);
        Collections.sort(keysList);
        StringBuilder str = new StringBuilder();
        for (int i = 0; i < params.size(); i++) {
            String key = keysList.get(i);
            String value = params.get(key);
            if (!TextUtils.isEmpty(value)) {
                if (str.length() > 0) {
                    str.append(XhString.decrypt("", ""));
                }
                str.append(key).append(XhString.decrypt("", "")).append(value);
            }
        }
        str.append(SALT);
        String sign = str.toString().toLowerCase(Locale.ROOT);
        return encryptionMd5(sign);
    }

    /**
     * Each digest byte is mapped into 0..255 and written as hex, and the algorithm name comes from
     * a decoded string. If that algorithm is unavailable, the result is "".
     */
    public static String encryptionMd5(String text) {
        XhLogger.d(XhString.decrypt("", ""));
        String result;
        try {
            MessageDigest instance = MessageDigest.getInstance(XhString.decrypt("", ""));
            instance.update(text.getBytes(StandardCharsets.UTF_8));
            byte[] digest = instance.digest();
            StringBuilder buf = new StringBuilder();
            for (byte b : digest) {
                int i = b;
                // Java bytes are signed, so -1 becomes 255 and prints "ff" instead of a negative
                // hex string.
                if (i < 0) {
                    i += 256;
                }
                // Values 0..15 give a single hex digit from toHexString (10 gives "a"), and only
                // these get the decoded string in front.
                if (i < 16) {
                    buf.append(XhString.decrypt("", ""));
                }
                buf.append(Integer.toHexString(i));
            }
            result = buf.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            result = "";
        }
        return result;
    }

    /**
     * Does nothing for a null or empty url. Otherwise the file name is the text after the last
     * occurrence of a decoded marker, or the whole url when the marker is absent, since
     * lastIndexOf then returns -1.
     */
    public static void downloadImage(String url, String fullPath) {
        if (!TextUtils.isEmpty(url)) {
            int lastSlashIndex = url.lastIndexOf(XhString.decrypt("", ""));
            String name = url.substring(lastSlashIndex + 1);
            okHttpDownloadFile(url, fullPath, name);
        }
    }

    /**
     * Returns at once; the transfer runs on OkHttp's dispatcher and the callbacks run off the
     * caller's thread. A new OkHttpClient is built on every call.
     */
    public static void okHttpDownloadFile(String url, String localPath, String fileName) {
        final File incompleteFile = new File(localPath, fileName + XhString.decrypt("", ""));
        // The final name is the url's hash code followed by the file name, e.g. hash -12345 and
        // "a.png" give "-12345a.png", so the same file name from different urls maps to different
        // files.
        final String completeFileName = url.hashCode() + fileName;
        File completeFile = new File(localPath, completeFileName);
        if (completeFile.exists()) {
            XhLogger.d(XhString.decrypt("", "") + completeFile.getPath());
            return;
        }
        if (!incompleteFile.exists()) {
            try {
                // A failure here is only printed; the request is still sent.
                incompleteFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        Request request = new Request.Builder().url(url).build();
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Deletes the partial file so a failed attempt leaves nothing under the temporary
                // name.
                incompleteFile.delete();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                BufferedSink sink = Okio.buffer(Okio.sink(incompleteFile));
                try {
                    if (response.body() != null) {
                        sink.writeAll(response.body().source());
                    }
                } finally {
                    // The sink and the response are both closed even if the copy throws, which
                    // releases the file handle and the connection.
                    sink.close();
                    response.close();
                }
                // The file is moved to its final name and its path recorded in SpHelper only after
                // the copy finishes, so an exception during copying skips both steps.
                incompleteFile.renameTo(completeFile);
                SpHelper.getInstance().putFullImgPath(completeFile.getPath());
                XhLogger.d(XhString.decrypt("", "") + completeFile.getPath());
            }
        });
    }

}
