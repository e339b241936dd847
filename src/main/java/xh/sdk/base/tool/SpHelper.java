/*
 * Wraps one private SharedPreferences file behind typed put and get helpers; the file is opened
 * once, when the lazily built singleton is first requested. The user-info and icon-path methods
 * are shortcuts that call putStringValue and getStringValue with fixed keys, so every string read
 * follows the same empty-result rule. Writes use apply, which updates the in-memory map at once
 * and writes to disk later.
 */
package xh.sdk.base.tool;

import android.content.Context;
import android.content.SharedPreferences;

import xh.sdk.base.XhString;
import xh.sdk.common.base.AppGlobals;

public class SpHelper {

    private static final String BART_GAME_SP = XhString.decrypt("", "");
    private static final String USER_DATA = XhString.decrypt("", "");
    private static final String ICON_PATH = XhString.decrypt("", "");

    //内部持有  SharedPreferences 对象
    private final SharedPreferences mSharedPreferences;

    //延迟加载，内部类持有单例，在获取单例对象的时候，才创建SpHelper实例
    private static class InnerHolder {
        /**
         * The holder class is initialised only on the first getInstance call, and the JVM's
         * class-initialisation lock makes sure the instance is created once even when several
         * threads race.
         */
        private static final SpHelper sInstance = new SpHelper();
    }

    //提供单例对象
    public static SpHelper getInstance() {
        return InnerHolder.sInstance;
    }

    //SpHelper内部直接初始化  SharedPreferences 对象
    private SpHelper() {
        // AppGlobals.getApplication() must already return the application by the first getInstance
        // call, because the final preferences field is set here.
        mSharedPreferences = AppGlobals.getApplication().getSharedPreferences(XhString.decrypt("", ""), Context.MODE_PRIVATE);
    }

    //提供保存接口
    public void saveUserInfo(String userInfo) {
        putStringValue(USER_DATA, userInfo);
    }

    public String readUserInfo() {
        return getStringValue(USER_DATA);
    }

    public String getFullImgPath() {
        return getStringValue(ICON_PATH);
    }

    public void putFullImgPath(String fullImgPath) {
        putStringValue(ICON_PATH, fullImgPath);
    }

    /**
     * 存放string类型的值
     *
     * @param key   保存的key
     * @param value 保存的值
     */
    public void putStringValue(String key, String value) {
        mSharedPreferences.edit().putString(key, value).apply();
    }

    /**
     * 获取string类型的值
     *
     * @param key 保存的key
     * @return 返回string类型的值
     */
    public String getStringValue(String key) {
        // A missing key gives the empty default, while a key stored with a non-string value makes
        // getString throw ClassCastException.
        String value = mSharedPreferences.getString(key, "");
        // A stored value equal to the decrypted marker is also reported as empty, so callers
        // cannot tell it apart from an absent key.
        if (XhString.decrypt("", "").equals(value)) {
            return "";
        }
        return value;
    }


    /**
     * 存放boolean类型的值
     *
     * @param key   保存的key
     * @param value 保存的值
     */
    public void putBooleanValue(String key, boolean value) {
        mSharedPreferences.edit().putBoolean(key, value).apply();
    }

    /**
     * 获取boolean类型的值
     *
     * @param key 保存时的key
     * @return 返回boolean类型的值，如果没有值的话，默认返回false
     */
    public boolean getBooleanValue(String key) {
        return mSharedPreferences.getBoolean(key, false);
    }


    /**
     * 存放long类型的值
     *
     * @param key   保存的key
     * @param value 保存的值
     */
    private void putLongValue(String key, long value) {
        mSharedPreferences.edit().putLong(key, value).apply();
    }

    /**
     * 获取long类型的值
     *
     * @param key 保存时的key
     * @return 返回long类型的值，如果没有值的话，默认返回0
     */
    private long getLongValue(String key) {
        return mSharedPreferences.getLong(key, 0);
    }
}
