/*
 * Reads a whole asset file into a UTF-8 string through the application stored in AppGlobals, so
 * XhSdk.init has to have run first. try-with-resources closes the stream, and any IOException is
 * logged and gives an empty string.
 */
package xh.sdk.base.tool;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import xh.sdk.common.base.AppGlobals;
import xh.sdk.common.base.XhLogger;

public class FileUtils {

    /**
     * 读取 assets 下的文本文件, 读取失败返回空字符串
     */
    public static String readFileFromAssets(String fileName) {
        try (InputStream in = AppGlobals.getApplication().getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Chunks of 4096 bytes are appended until read returns -1, so the file size does not
            // need to be known in advance.
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString(StandardCharsets.UTF_8.name());
        } catch (IOException e) {
            XhLogger.e("readFileFromAssets " + fileName + " : " + e.getMessage());
            return "";
        }
    }
}
