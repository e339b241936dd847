/*
 * Holds the game's configuration as read from JSON by Gson, and turns its raw flag fields into
 * booleans and an ad platform choice. The string flags count as true only when they equal a
 * decrypted marker, while selectTerm counts as true only when it is 1. Gson builds the object
 * through its implicit no-arg constructor, so the defaults of 1 for selectTerm and adMaster stay
 * in place when the JSON leaves those keys out.
 */
package xh.sdk.bean.response;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import xh.sdk.constanst.XhConstants;
import xh.sdk.constanst.XhString;

public class XhGameInfo {

    @SerializedName("num")
    private String num;

    @SerializedName("xfc_icon")
    private String iconUrl;//:"图片绝对地址",

    //悬浮球显示
    @SerializedName("is_show_float")
    private String isShowFloat;

    //游客自动登录
    @SerializedName("is_auto_guest_login")
    private String isAutoGuestLogin;

    //是否强制同意用户协议 ：1需要
    @SerializedName("is_selected_explain")
    private int selectTerm = 1;

    //是否发送注册验证码 默认false
    @SerializedName("is_send_reg_code")
    private String isSendRegCode;

    @SerializedName("sns_list")
    private List<Integer> snsList;

    @SerializedName("language_json")
    private List<String> languageJson;

    //语言版本号
    @SerializedName("lang_version")
    private String langVersion;

    //游戏主要语言
    @SerializedName("def_language")
    private String defLanguage;

    //广告平台：1 MAX，2 MOBILE_ADS，其他按广告位ID判断
    @SerializedName("ad_master")
    private int adMaster = 1;

    @SerializedName("ad_unit_id")
    private String adUnitId;


    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public List<Integer> getSnsList() {
        return snsList;
    }

    public void setSnsList(List<Integer> snsList) {
        this.snsList = snsList;
    }

    public boolean isShowFloat() {
        String XH_STR = XhString.decrypt(new byte[]{}, new byte[]{});
        // equals is called on the marker rather than on the field, so a missing key (null field)
        // gives false instead of throwing.
        return XH_STR.equals(isShowFloat);
    }

    public void setIsShowFloat(String isShowFloat) {
        this.isShowFloat = isShowFloat;
    }

    public boolean isAutoGuestLogin() {
        String XH_STR = XhString.decrypt(new byte[]{}, new byte[]{});
        return XH_STR.equals(isAutoGuestLogin);
    }

    /**
     * The boolean is stored as one of two decrypted strings, so later reads still go through the
     * string comparison in isAutoGuestLogin.
     */
    public void setIsAutoGuestLogin(boolean isAutoGuestLogin) {
        if (isAutoGuestLogin) {
            this.isAutoGuestLogin = XhString.decrypt(new byte[]{}, new byte[]{});
        } else {
            this.isAutoGuestLogin = XhString.decrypt(new byte[]{}, new byte[]{});
        }
    }

    public boolean isSendRegCode() {
        String XH_STR = XhString.decrypt(new byte[]{}, new byte[]{});
        return XH_STR.equals(isSendRegCode);
    }

    public void setIsSendRegCode(String isSendRegCode) {
        this.isSendRegCode = isSendRegCode;
    }

    public String getLangVersion() {
        return langVersion;
    }

    public void setLangVersion(String langVersion) {
        this.langVersion = langVersion;
    }

    public List<String> getLanguageJson() {
        return languageJson;
    }

    public void setLanguageJson(List<String> languageJson) {
        this.languageJson = languageJson;
    }

    public boolean isSelectTerm() {
        // Any value other than 1, such as 0 or 2, gives false.
        return selectTerm == 1;
    }

    public void setSelectTerm(int selectTerm) {
        this.selectTerm = selectTerm;
    }

    public void setDefLanguage(String defLanguage) {
        this.defLanguage = defLanguage;
    }

    public String getDefLanguage() {
        return defLanguage;
    }

    public XhConstants.XhAdPlatform getAdMaster() {
        // 1 maps to MAX and 2 to MOBILE_ADS. Any other value falls back to the ad unit id: a
        // non-empty id containing the decrypted marker picks MOBILE_ADS, and anything else,
        // including a null or empty id, picks MAX. For example, adMaster 0 with no adUnitId gives
        // MAX.
        switch (adMaster){
            case 1:
                return XhConstants.XhAdPlatform.MAX;
            case 2:
                return XhConstants.XhAdPlatform.MOBILE_ADS;
            default:{
                if (!TextUtils.isEmpty(adUnitId) && adUnitId.contains(XhString.decrypt(new byte[]{}, new byte[]{}))){
                    return XhConstants.XhAdPlatform.MOBILE_ADS;
                }
                return XhConstants.XhAdPlatform.MAX;
            }
        }
    }

    public void setAdMaster(final int adMaster) {
        this.adMaster = adMaster;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }
}
