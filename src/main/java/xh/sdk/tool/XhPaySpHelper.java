/*
 * Wraps one private SharedPreferences file in a lazily created singleton for string storage.
 * Writes use apply, so memory updates at once while disk writes happen in the background; missing
 * keys read as an empty string.
 */
package xh.sdk.tool;

import android.content.Context;
import android.content.SharedPreferences;

import xh.sdk.common.base.AppGlobals;
import xh.sdk.constanst.XhString;

public class XhPaySpHelper {

    private static final String BART_GAME_SP = XhString.decrypt(new byte[]{}, new byte[]{});

    private final SharedPreferences mSharedPreferences;

    private XhPaySpHelper() {
        // The application from AppGlobals must be available by the first getInstance call, when
        // the holder creates this instance.
        mSharedPreferences = AppGlobals.getApplication().getSharedPreferences(XhString.decrypt(new byte[]{}, new byte[]{}), Context.MODE_PRIVATE);
    }

    public static XhPaySpHelper getInstance() {
        return InnerHolder.sInstance;
    }

    public void putStringValue(String key, String value) {
        mSharedPreferences.edit().putString(key, value).apply();
    }

    public String getStringValue(String key) {
        return mSharedPreferences.getString(key, "");
    }

    public void remove(String key) {
        mSharedPreferences.edit().remove(key).apply();
    }

    public void removeAll() {
        mSharedPreferences.edit().clear().apply();
    }

    private static class InnerHolder {
        private static final XhPaySpHelper sInstance = new XhPaySpHelper();
    }

}
