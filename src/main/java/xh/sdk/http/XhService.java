/*
 * Retrofit declarations of the SDK backend calls, each a POST to a path that is resolved against
 * the base URL the Retrofit instance was built with. Calls use three body styles. Methods marked
 * FormUrlEncoded send their Field arguments as a FormBody, which XhCommonInterceptor merges with
 * the public parameters and signs when its media type matches. Body methods send an object through
 * the configured converter. Methods with no arguments send an empty body, which the same
 * interceptor replaces with a form holding only the public parameters. Every reply is typed as
 * XhResponseBase around a payload, with Void where no payload type is read.
 */
package xh.sdk.http;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import xh.sdk.base.bean.XhRequestBase;
import xh.sdk.base.bean.XhResponseBase;
import xh.sdk.bean.request.XhPayRequest;
import xh.sdk.bean.request.XhRewardRequest;
import xh.sdk.bean.request.XhSubmitRoleRequest;
import xh.sdk.bean.response.XhGameInfo;
import xh.sdk.bean.response.XhLoginInfo;
import xh.sdk.bean.response.XhOrderInfo;
import xh.sdk.bean.response.XhPayedRecordInfo;
import xh.sdk.bean.response.XhRewardInfo;

/**
 * Two names are overloaded: getGameInfo exists with and without a request body on the same path,
 * while the two orderCallClient methods post to different paths and are told apart only by their
 * parameter lists, one taking a String user id and the other an int event with a String content.
 * User ids are declared as String in some methods and as int in others; either way Retrofit writes
 * the field as text.
 */
public interface XhService {
    /**
     * 游客登录
     */
    @POST("api/user/login_guest")
    Call<XhResponseBase<XhLoginInfo>> loginGuest();
    /**
     * 游戏信息
     */
    @POST("api/game/info")
    Call<XhResponseBase<XhGameInfo>> getGameInfo(@Body XhRequestBase body);
    /**
     * 游戏信息
     */
    @POST("api/game/info")
    Call<XhResponseBase<XhGameInfo>> getGameInfo();
    
    /**
     * 换绑邮箱
     */
    @FormUrlEncoded
    @POST("api/bind/email")
    Call<XhResponseBase<Void>> bindEmail(
            @Field("user_id") String userId,
            @Field("token") String token,
            @Field("email") String email,
            @Field("password") String password,
            @Field("code") String code
    );

    /**
     * sns 绑定
     */
    @FormUrlEncoded
    @POST("api/bind/sns")
    Call<XhResponseBase<Void>> bindSns(
            @Field("sns_type") int snsType,      // 类型
            @Field("user_id") String userId,     // 用户id
            @Field("token") String token,        // token
            @Field("openid") String openid,      // 三方授权登录唯一用户标识
            @Field("access_token") String access_token,// 三方授权登录临时token
            @Field("extend") String extend       // 拓展字段
    );

    /**
     * 获取 google 支付结果
     */
    @FormUrlEncoded
    @POST("api/pay/callback_google")
    Call<XhResponseBase<JsonObject>> callbackGoogle(
            @Field("user_id") String userId,            // 用户id
            @Field("token") String token,               // token
            @Field("trade_no") String trade_no,         // 订单号
            @Field("code") int code,           // 支付结果
            @Field("purchase_data") String purchase_data,// 支付后返回数据
            @Field("data_signature") String data_signature// 签名
    );

    /**
     * 注销账号
     */
    @FormUrlEncoded
    @POST("api/user/account_cancel")
    Call<XhResponseBase<Void>> cancelAccount(
            @Field("user_id") String userId,// 用户id
            @Field("token") String token // token
    );
    
    /**
     * 创建订单
     */
    @POST("api/pay/create")
    Call<XhResponseBase<XhOrderInfo>> createPay(@Body XhPayRequest xhPayRequest);

    /**
     * 创建角色
     */
    @POST("api/role/create")
    Call<XhResponseBase<Void>> createRole(@Body XhSubmitRoleRequest xhSubmitRoleRequest);

    /**
     * 获取验证码
     */
    @FormUrlEncoded
    @POST("api/email/code")
    Call<XhResponseBase<Void>> code(
            @Field("user_id") String userId,// 用户id
            @Field("token") String token, // token
            @Field("email") String email, // email
            @Field("type") int type  // type
    );

    /**
     * 注册
     */
    @FormUrlEncoded
    @POST("api/user/reg")
    Call<XhResponseBase<XhLoginInfo>> emailReg(
            @Field("email") String email,// 邮箱
            @Field("password") String password, // 密码
            @Field("code") String code // 验证码
    );

    /**
     * 找回密码
     */
    @FormUrlEncoded
    @POST("api/user/found")
    Call<XhResponseBase<XhGameInfo>> foundPassword(
            @Field("email") String email,// 邮箱
            @Field("password") String password, // 密码
            @Field("code") String code // 验证码
    );

    /**
     * firstUp
     */
    @POST("api/user/first_up")
    Call<XhResponseBase<Void>> firstUp();

    /**
     * 客服
     */
    @POST("api/user/kefu")
    Call<XhResponseBase<XhGameInfo>> keFu();

    /**
     * 邮箱登录
     */
    @FormUrlEncoded
    @POST("api/user/login")
    Call<XhResponseBase<XhLoginInfo>> login(
            @Field("email") String email,// 邮箱
            @Field("password") String password// 密码
    );

    /**
     *初始化安卓语言包
     */
    @POST("api/lang/android")
    Call<XhResponseBase<JsonObject>> initAndroidLang();
    /**
     * 自动登录
     */
    @FormUrlEncoded
    @POST("api/user/auto_login")
    Call<XhResponseBase<XhLoginInfo>> loginAuto(
            @Field("user_id") String userId,// 用户id
            @Field("token") String token // token
    );
    /**
     * 三方登录
     */
    @FormUrlEncoded
    @POST("api/user/sns_login")
    Call<XhResponseBase<XhLoginInfo>> loginSns(
            @Field("sns_type") int snsType,      // 类型
            @Field("openid") String openid,      // 三方授权登录唯一用户标识
            @Field("access_token") String access_token,// 三方授权登录临时token
            @Field("extend") String extend       // 拓展字段
    );
    /**
     * 修改密码
     */
    @FormUrlEncoded
    @POST("api/user/mod_password")
    Call<XhResponseBase<XhGameInfo>> modPassword(
            @Field("user_id") int userId,// user_id
            @Field("token") String token, // token
            @Field("old_password") String old_password, // old_password
            @Field("password") String password // password

    );
    /**
     * 生成订单时调用客户端
     */
    @FormUrlEncoded
    @POST("api/pay/orders_call_client2")
    Call<XhResponseBase<XhPayedRecordInfo>> orderCallClient(
            @Field("user_id") String userId // user_id
    );

    /**
     * 上报错误日志
     */
    @FormUrlEncoded
    @POST("api/log/error")
    Call<XhResponseBase<XhGameInfo>> orderCallClient(
    		@Field("event")int event,
            @Field("content") String content
    );
    /**
     * 订单状态
     */
    @FormUrlEncoded
    @POST("api/pay/order_status")
    Call<XhResponseBase<XhGameInfo>> orderStatus(
            @Field("user_id") int userId,// user_id
            @Field("token") String token, // token
            @Field("trade_no") String trade_no // trade_no
    );
    /**
     * 奖励 applovin广告平台
     */
    @POST("api/applovin/reward")
    Call<XhResponseBase<XhRewardInfo>> rewardApplovin(
            @Body XhRewardRequest xhRewardRequest
    );
	/**
     * sns 解绑
     */
    @FormUrlEncoded
    @POST("api/unbind/sns")
    Call<XhResponseBase<Void>> unBindSns(
            @Field("sns_type") int snsType,      // 类型
            @Field("user_id") String userId,     // 用户id
            @Field("token") String token         // token
    );

    /**
     * 角色升级
     */
    @POST("api/role/upgrade")
    Call<XhResponseBase<Void>> upgradeRole(@Body XhSubmitRoleRequest xhSubmitRoleRequest);

    /**
     * 用户中心
     */
    @FormUrlEncoded
    @POST("api/user/ucenter")
    Call<XhResponseBase<XhGameInfo>> userCenter(
            @Field("region_id") int regionId,// region_id
            @Field("user_id") int userId, // user_id
            @Field("token") String token // token
    );

    /**
     * 各种ID 获取登录参数
     */
    @FormUrlEncoded
    @POST("api/user/sns_login_params")
    Call<XhResponseBase<JsonObject>> loginSnsParams(
            @Field("sns_type") int snsType
    );
}
