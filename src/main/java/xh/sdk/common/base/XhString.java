// Stand-in: the project's string decoder is not part of this project. It decodes nothing and
// returns "" for every hidden string; xh.sdk.base.XhString and xh.sdk.constanst.XhString extend it.
package xh.sdk.common.base;

public class XhString {

    public static String decrypt(byte[] data, byte[] key) {
        return "";
    }

    public static String decrypt(String data, String key) {
        return "";
    }
}
