/*
 * Builds the shared JSON body for SDK HTTP requests. Each instance snapshots device, app and
 * channel fields from DevicesCacheHelper when it is constructed. Gson serializes those fields,
 * plus any fields added by subclasses, and writeTo signs the result before sending it. getJsonStr
 * produces the raw JSON, getJsonObject reparses it into a mutable tree, and writeTo appends a
 * signature computed over that tree. contentLength is not overridden, so OkHttp's default of -1
 * applies and the body length is not known up front.
 */
package xh.sdk.base.bean;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

import xh.sdk.base.XhString;
import xh.sdk.base.tool.CommonUtils;
import xh.sdk.base.tool.DevicesCacheHelper;

public class XhRequestBase extends RequestBody {

    @SerializedName("package_id")
    private String packageId = DevicesCacheHelper.getInstance().packageId;

    @SerializedName("game_id")
    private String gameId = DevicesCacheHelper.getInstance().gameId;

    @SerializedName("time")
    private int time = DevicesCacheHelper.getInstance().getCurrentTime();

    @SerializedName("device_type")
    private int deviceType = 1;

    @SerializedName("device_os")
    private String deviceOs = DevicesCacheHelper.getInstance().deviceOs;

    @SerializedName("device_system")
    private String deviceSystem = DevicesCacheHelper.getInstance().deviceSystem;

    @SerializedName("sdk_version")
    private String sdkVersion = DevicesCacheHelper.getInstance().sdkVersion;

    @SerializedName("device_factory")
    private String deviceFactory = DevicesCacheHelper.getInstance().deviceFactory;

    @SerializedName("device_screen")
    private String deviceScreen = DevicesCacheHelper.getInstance().deviceScreen;

    @SerializedName("net_work")
    private String netWork = DevicesCacheHelper.getInstance().netWork;

    @SerializedName("app_version_code")
    private int versionCode = DevicesCacheHelper.getInstance().versionCode;

    @SerializedName("app_version_name")
    private String versionName = DevicesCacheHelper.getInstance().versionName;

    @SerializedName("android_id")
    private String androidId = DevicesCacheHelper.getInstance().androidId;

    /**
     * Takes the same cached value as android_id, so both keys carry identical values in the JSON.
     */
    @SerializedName("uuid")
    private String uuid = DevicesCacheHelper.getInstance().androidId;

    @SerializedName("channel")
    private String channel = DevicesCacheHelper.getInstance().channel;

    @SerializedName("channelFlag")
    private String channelFlag = DevicesCacheHelper.getInstance().channelFlag;

    @SerializedName("package_name")
    private String packageName = DevicesCacheHelper.getInstance().packageName;

    @SerializedName("oaid")
    private String oaId = DevicesCacheHelper.getInstance().oaId;

    @SerializedName("language")
    private String language = DevicesCacheHelper.getInstance().language;

    @SerializedName("area_tag")
    private String areaTag = DevicesCacheHelper.getInstance().areaTag;

    @SerializedName("span_id")
    private String spanId = DevicesCacheHelper.getInstance().spanId;

    @SerializedName("request_id")
    private String requestId = UUID.randomUUID().toString().replace(XhString.decrypt("4b39d00ea0dc21ac832cf4e12102ec26", "b4c42f1"), "");

    @Override
    public MediaType contentType() {
        return MediaType.parse(XhString.decrypt("43506f6da240a7ffcfbe634e73b35b24", "b4c42f1"));
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {


        JsonObject jsonObject = getJsonObject();
        // The signature is computed before it is added, so the sign property itself is never part
        // of the signed input.
        String sign = CommonUtils.genSign(jsonObject);
        jsonObject.addProperty(XhString.decrypt("e5eec4418d08b9e17d17a863824bbc31", "b4c42f1"), sign);
        sink.writeUtf8(jsonObject.toString());
    }

    @Override
    public String toString() {

        return getJsonStr();
    }


    public String getJsonStr() {
        return CommonUtils.sGson.toJson(this);
    }


    public JsonObject getJsonObject() {
        // Round-trips through the Gson string to get an editable JsonObject, which writeTo needs
        // in order to append a property that is not declared as a field.
        return CommonUtils.sGson.fromJson(getJsonStr(), JsonObject.class);
    }
}
