/*
 * Holds the shared UI text strings for the account, binding, password and payment screens, grouped
 * under the existing headings. Each field is set by one XhString.decrypt call that takes two byte
 * arrays. Interface fields are implicitly public, static and final, so callers read them directly,
 * and no method or call order is involved. The JVM evaluates every initializer once, in
 * declaration order, the first time code reads any one of these fields.
 */
package xh.sdk.constanst;

/**
 * Declares only fields and no methods, so code can read a value as XHLangeKeys.EMAIL without
 * implementing the interface. Implementing it just brings the bare names into scope.
 */
public interface XHLangeKeys {

    //通用文本
    public final static String ACCOUNT_DESTRUCTION = XhString.decrypt(new byte[]{},new byte[]{});
    /**
     * The initializer is a method call, not a compile-time constant expression, so javac does not
     * inline the value into callers. Each read happens at run time, and a change to the arrays or
     * to decrypt takes effect without recompiling the classes that use the field.
     */
    public final static String EMAIL = XhString.decrypt(new byte[]{},new byte[]{});
    public final static String PASSWORD = XhString.decrypt(new byte[]{},new byte[]{});
    /**
     * If any decrypt call here throws, the interface fails to initialize. The first access to any
     * field raises ExceptionInInitializerError, and later accesses raise NoClassDefFoundError,
     * even for fields whose own call would have succeeded.
     */
    public final static String VERIFICATION_CODE = XhString.decrypt(new byte[]{},new byte[]{});
    public final static String AGREE = XhString.decrypt(new byte[]{},new byte[]{});
    /**
     * These values are not constant expressions, so they cannot serve as switch case labels.
     * Compare them with equals rather than ==, because nothing shown guarantees interned strings.
     */
    public final static String CONFIRM = XhString.decrypt(new byte[]{},new byte[]{});
    public final static String SEND = XhString.decrypt(new byte[]{},new byte[]{});
    public final static String SUBMIT = XhString.decrypt(new byte[]{},new byte[]{});
    public final static String BIND_MAILBOX = XhString.decrypt(new byte[]{},new byte[]{});
    public final static String USER_AGREEMENT = XhString.decrypt(new byte[]{},new byte[]{});
    public final static String PRIVACY_AGREEMENT = XhString.decrypt(new byte[]{},new byte[]{});
    public final static String EXIT_TIPS = XhString.decrypt(new byte[]{},new byte[]{});
    public final static String CANCEL = XhString.decrypt(new byte[]{},new byte[]{});
    public final static String SURE = XhString.decrypt(new byte[]{},new byte[]{});
    public final static String HINT = XhString.decrypt(new byte[]{},new byte[]{});
    /**
     * Every initializer builds two new arrays inline, so no two fields share array objects.
     */
    public final static String CONTINUE_TIPS = XhString.decrypt(new byte[]{},new byte[]{});


    //登录
    public final static String TO_BIND = XhString.decrypt(new byte[]{},new byte[]{});
    /**
     * Being final, each value is fixed after initialization for as long as the interface stays
     * loaded, and no code can reassign it.
     */
    public final static String FORGET_PASSWORD = XhString.decrypt(new byte[]{},new byte[]{});
    public final static String GUEST = XhString.decrypt(new byte[]{},new byte[]{});
    public final static String LOG_IN = XhString.decrypt(new byte[]{},new byte[]{});
    public final static String LOGGING_IN = XhString.decrypt(new byte[]{},new byte[]{});
    public final static String SWITCH_ACCOUNT = XhString.decrypt(new byte[]{},new byte[]{});

    //用户更改密码
    public final static String OLD_PASSWORD = XhString.decrypt(new byte[]{},new byte[]{});
    public final static String NEW_PASSWORD = XhString.decrypt(new byte[]{},new byte[]{});
    public final static String CHANGE_PASSWORD = XhString.decrypt(new byte[]{},new byte[]{});
    //忘记密码
    public final static String RETRIEVE_PASSWORD = XhString.decrypt(new byte[]{},new byte[]{});
    public final static String VERIFICATION_TIPS = XhString.decrypt(new byte[]{},new byte[]{});
    public final static String CONFIRM_SENDING = XhString.decrypt(new byte[]{},new byte[]{});
    //绑定游戏账号
    public final static String GO_TO_BIND = XhString.decrypt(new byte[]{},new byte[]{});
    /**
     * None of these initializers reads another field of this interface. Reordering the lines
     * therefore raises no forward-reference errors, though it changes the order in which decrypt
     * is called.
     */
    public final static String FACEBOOK_BINDING = XhString.decrypt(new byte[]{},new byte[]{});
    public final static String GOOGLE_BINDING = XhString.decrypt(new byte[]{},new byte[]{});
    public final static String GOOGLE_UNBIND = XhString.decrypt(new byte[]{},new byte[]{});
    public final static String FACEBOOK_UNBIND = XhString.decrypt(new byte[]{},new byte[]{});
    public final static String TWITTER_UNBIND = XhString.decrypt(new byte[]{},new byte[]{});
    public final static String LINE_UNBIND = XhString.decrypt(new byte[]{},new byte[]{});
    public final static String NAVER_UNBIND = XhString.decrypt(new byte[]{},new byte[]{});
    public final static String BIND_SUCCESS = XhString.decrypt(new byte[]{},new byte[]{});
    public final static String UNBIND_SUCCESS = XhString.decrypt(new byte[]{},new byte[]{});
    public final static String BOUND = XhString.decrypt(new byte[]{},new byte[]{});

    //注销账号
    public final static String ACCOUNT_DESTRUCTION_TIPS = XhString.decrypt(new byte[]{},new byte[]{});


    //评论
    public final static String IGNORE = XhString.decrypt(new byte[]{},new byte[]{});

    //---------------------------------------------------------------------------------
    // 提示信息
    // 注册
    public final static String REGISTER = XhString.decrypt(new byte[]{},new byte[]{});

    // 绑定
    public final static String PLEASE_CONFIRM = XhString.decrypt(new byte[]{},new byte[]{});
    /**
     * Keep each name unique in the interface, because a duplicate field name fails to compile.
     */
    public final static String EMAIL_BIND_WARN_TIP = XhString.decrypt(new byte[]{},new byte[]{});
    public final static String EMAIL_BIND_TEXT = XhString.decrypt(new byte[]{},new byte[]{});
    public final static String FACEBOOK_BIND_TEXT = XhString.decrypt(new byte[]{},new byte[]{});
    public final static String TWITTER_BIND_TEXT = XhString.decrypt(new byte[]{},new byte[]{});
    public final static String GOOGLE_BIND_TEXT = XhString.decrypt(new byte[]{},new byte[]{});


    /**
     * The fields from here on follow no heading comment, so their grouping is shown only by their
     * names.
     */
    public final static String NET_ERROR = XhString.decrypt(new byte[]{},new byte[]{});
    public final static String LOGIN_SUCCESS = XhString.decrypt(new byte[]{},new byte[]{});
    public final static String EMAIL_BIND_SUCCESS = XhString.decrypt(new byte[]{},new byte[]{});
    public final static String PLEASE_ENTER_EMAIL_AND_PASSWORD = XhString.decrypt(new byte[]{},new byte[]{});
    public final static String REGISTER_SUCCESS = XhString.decrypt(new byte[]{},new byte[]{});
    public final static String PLEASE_ENTER_EMAIL = XhString.decrypt(new byte[]{},new byte[]{});
    public final static String PLEASE_ENTER_PASSWORD = XhString.decrypt(new byte[]{},new byte[]{});
    public final static String PLEASE_ENTER_CODE = XhString.decrypt(new byte[]{},new byte[]{});
    public final static String PLEASE_AGREE_USER_AGREEMENT = XhString.decrypt(new byte[]{},new byte[]{});
    public final static String GUEST_LOGIN = XhString.decrypt(new byte[]{},new byte[]{});
    public final static String FACEBOOK_LOGIN = XhString.decrypt(new byte[]{},new byte[]{});
    public final static String GOOGLE_LOGIN = XhString.decrypt(new byte[]{},new byte[]{});
    public final static String PLEASE_ENTER_OLD_PASSWORD = XhString.decrypt(new byte[]{},new byte[]{});
    public final static String PLEASE_ENTER_NEW_PASSWORD = XhString.decrypt(new byte[]{},new byte[]{});
    public final static String PLEASE_ENTER_SMS_CODE = XhString.decrypt(new byte[]{},new byte[]{});
    public final static String FORGET_PASSWORD_SUCCESS = XhString.decrypt(new byte[]{},new byte[]{});
    public final static String PAY_SUCCESS = XhString.decrypt(new byte[]{},new byte[]{});
    public final static String PAY_CANCEL = XhString.decrypt(new byte[]{},new byte[]{});
    public final static String PAY_FAIL = XhString.decrypt(new byte[]{},new byte[]{});
    public final static String ALTER_PASSWORD_SUCCESS = XhString.decrypt(new byte[]{},new byte[]{});
    public final static String PLEASE_ENTER_DESTROY_TIPS = XhString.decrypt(new byte[]{},new byte[]{});
    public final static String DESTROY_TIPS = XhString.decrypt(new byte[]{},new byte[]{});
    public final static String DESTROY_NO_OK = XhString.decrypt(new byte[]{},new byte[]{});
    public final static String BIND_PASSWORD_HINT = XhString.decrypt(new byte[]{},new byte[]{});

    /**
     * An interface cannot have a static initializer block, so a new field must be assigned right
     * in its declaration, as this one is.
     */
    public final static String UNBIND = XhString.decrypt(new byte[]{},new byte[]{});

}
