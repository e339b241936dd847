/*
 * Defines the integer codes passed as `what` to BaseReceiver.handle and listed in Subscribe event
 * arrays. Each code is an offset from a base of zero. Login, payment, exit, sharing and account
 * codes use low numbers, and ad lifecycle codes form a separate block from 200.
 */
package xh.sdk.common.base.even;

public class SDKEventKey {

    /**
     * Base offset for every code. Changing it shifts all the values, so senders and subscribers
     * must be built against the same values.
     */
    private final static int SDK_EVENT = 0;

    public final static int ON_INIT_SUCCESS = SDK_EVENT + 1;
    public final static int ON_INIT_FAILED = SDK_EVENT + 2;
    public final static int ON_LOGIN_SUCCESS = SDK_EVENT + 4;
    public final static int ON_LOGIN_FAILED = SDK_EVENT + 5;
    public final static int ON_CREATE_ORDER_SUCCESS = SDK_EVENT + 7;
    public final static int ON_PAY_USER_EXIT = SDK_EVENT + 8;
    public final static int ON_PAY_SUCCESS = SDK_EVENT + 8;
    public final static int ON_PAY_START = SDK_EVENT + 9;

    /*
     * 退出游戏
     */
    public final static int ON_EXIT_SUCCESS = SDK_EVENT + 15;
    public final static int ON_EXIT_CANCELED = SDK_EVENT + 16;

    // 进入 UI 失败的回调
    public final static int ON_ENTER_UI_FAILED = SDK_EVENT + 19;

    // 成功执行功能
    public final static int ON_EXECUTE_SUCCESS = SDK_EVENT + 20;
    // 执行功能失败
    public final static int ON_EXECUTE_FAILED = SDK_EVENT + 21;

    // 当 bridge 通道有消息回来的时候发送该事件
    public final static int ON_BRIDGE_MESSAGE = SDK_EVENT + 22;

    public final static int ON_ACCOUNT_SWITCH_REQUEST = SDK_EVENT + 23;

    /*
     * 用来记录 auth 成功的信息
     */
    public final static int TWITTER_AUTH_SUCCESS = SDK_EVENT + 24;

    public final static int FACEBOOK_SHARE_SUCCESS = SDK_EVENT + 25;
    public final static int FACEBOOK_SHARE_FAIL = SDK_EVENT + 26;
    public final static int FACEBOOK_SHARE_CANCEL = SDK_EVENT + 27;

    public final static int GOOGLE_SCORE_SUCCESS = SDK_EVENT + 28;
    public final static int GOOGLE_SCORE_FAIL = SDK_EVENT + 29;
    public final static int GOOGLE_SCORE_CANCEL = SDK_EVENT + 30;

    public final static int ON_BIND_EMAIL_SUCCESS = SDK_EVENT + 31;
    public final static int ON_BIND_EMAIL_FAIL = SDK_EVENT + 32;

    /**
     * These logout codes, 13 and 14, fall numerically between the payment and exit codes, even
     * though they are declared down here.
     */
    public final static int ON_LOGOUT_SUCCESS = SDK_EVENT + 13;
    public final static int ON_LOGOUT_FAILED = SDK_EVENT + 14;

    /**
     * Ad codes run from 200 to 207, well above the highest other code in this class (32).
     */
    public final static int ON_AD_INIT_SUCCESS = SDK_EVENT + 200;
    public final static int ON_AD_LOADED = SDK_EVENT + 201;
    public final static int ON_USER_REWARDED = SDK_EVENT + 202;
    public final static int ON_AD_DISPLAYED = SDK_EVENT + 203;
    public final static int ON_AD_HIDDEN = SDK_EVENT + 204;
    public final static int ON_AD_CLICKED = SDK_EVENT + 205;
    public final static int ON_AD_LOAD_FAILED = SDK_EVENT + 206;
    public final static int ON_AD_DISPLAY_FAILED = SDK_EVENT + 207;
}
