/*
 * Describes the GetWebUrl server call and the argument object it sends. When the request arguments
 * are requested, GetWebUrl serializes its GetWebUrlArg into one JSON object. That object combines
 * a fixed Version, the common fields from setBaseArguments (master secret, selected estate, device
 * info, client type and language code) and the per-call user token, user id, estate id, URL type
 * and notice id. The whole object is sent as a single string argument named JsonData. GetWebUrlArg
 * also serves as a BaseBuzObjDataManager.GetBuzObjDetailArg, using its estate id as the
 * identifier.
 */
package com.welbelia.basic.fun.webUrl.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.basic.pub.model.AppConfiguration;
import com.welbelia.basic.pub.model.ServerUtil;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.HttpRequestableV2;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Locale;

public class WebUrlServerInterface {
    /**
     * Reads the current background server option each time a request is serialized.
     */
    private static String getMasterSecret() {
        return ServerUtil.getBgServerOption().getMasterSecret();
    }

    /**
     * This is the app's currently selected estate; the EstateId sent separately comes from the
     * GetWebUrlArg.
     */
    private static String getAppEstateId() {
        return AppConfiguration.getInstance().getCurrentSelectedEstate().getAppEstateId() ;
    }

    private static String getDeviceInfoStr() {
        return SysRes.getDeviceInfo(BaseAppConfiguration.getContext());
    }

    /**
     * Uses SysRes.chooseContentAccordingToLanguageMode to pick one of the numeric codes 3, 2 or 1
     * for the given locale.
     */
    private static Integer getLanguageId(Locale locate) {
        return SysRes.chooseContentAccordingToLanguageMode(locate, 3, 2, 1);
    }

    private static Integer getLanguageId() {
        return getLanguageId(BaseAppConfiguration.getInstance().getLanguageMode());
    }



    /**
     * Adds the common fields to the caller's object; ClientType is always 2 and Language is a
     * number from getLanguageId.
     */
    private static void setBaseArguments(JsonObject jsonObject) {
        jsonObject.addProperty("MasterSecret", getMasterSecret());
        jsonObject.addProperty("AppEstateId", getAppEstateId());
        jsonObject.addProperty("DeviceInfo", getDeviceInfoStr());
        jsonObject.addProperty("ClientType", 2);
        jsonObject.addProperty("Language", getLanguageId());
    }

    /**
     * Request descriptor with the fixed method name GetWebUrl; its argument is serialized only
     * when getHttpRequestArgs is called, so base values such as the estate reflect that moment.
     */
    public static class GetWebUrl implements HttpRequestableV2 {
        private GetWebUrlArg mArg;

        public static HttpRequestable newInstance(Locale locale, final GetWebUrlArg arg) {
            return new GetWebUrl(arg);
        }

        public GetWebUrl(GetWebUrlArg arg) {
            mArg = arg;
        }

        @Override
        public String getMethodDescription() {
            return "1、作用：获取网页地址\n\n2、参数：\n" +
                    "JsonData{\n" +
                    "MasterSecret：\n" +
                    "Version：\n" +
                    "ClientType：\n" +
                    "Language：\n" +
                    "UserToken：\n" +
                    "EstateId：string 所属社区\n" +
                    "UrlType：long 1.房协之友  活动资讯\nHSCNoticeId: long  内容ID，若无则传0\n"+
                    "}\n";
        }

        @Override
        public String getMethodName() {
            return "GetWebUrl";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<GetWebUrlArg> serializer = new JsonSerializer<GetWebUrlArg>() {
                @Override
                public JsonElement serialize(GetWebUrlArg src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("Version", "1.0.0");
                    setBaseArguments(jsonObject);
                    // The serializer reads mUser directly, so the argument must carry a non-null
                    // user.
                    jsonObject.addProperty("UserToken", src.mUser.getUserToken());
                    jsonObject.addProperty("UserId", src.mUser.getUserId());
                    jsonObject.addProperty("EstateId", src.EstateId);
                    jsonObject.addProperty("UrlType", src.UrlType);
                    jsonObject.addProperty("HSCNoticeId", src.HSCNoticeId);
                    return jsonObject;
                }
            };
            String str = new GsonBuilder()
                    .registerTypeAdapter(GetWebUrlArg.class, serializer)
                    .serializeNulls().disableHtmlEscaping().create().toJson(mArg);
            // The entire JSON object goes as one string value under the name JsonData.
            return new RequestArg[]{new RequestArg("JsonData", str)};
        }
    }


    /**
     * Per-call values for GetWebUrl; the user and URL type are set at construction, and EstateId
     * stays an empty string unless setEstateId is called.
     */
    public static class GetWebUrlArg implements BaseBuzObjDataManager.GetBuzObjDetailArg{
        private UserInterface mUser;
        private String EstateId = "";//社区
        private int UrlType;
        private long HSCNoticeId=0;//房协之友  活动资讯的时候传   默认传0

        public GetWebUrlArg(UserInterface user,int urlType) {
            mUser = user;
            UrlType=urlType;

        }

        public String getEstateId() {
            return EstateId;
        }

        public void setEstateId(String estateId) {
            EstateId = estateId;
        }

        /**
         * Returns the int UrlType widened to long.
         */
        public long getUrlType() {
            return UrlType;
        }

        public void setUrlType(int urlType) {
            UrlType = urlType;
        }

        public long getHSCNoticeId() {
            return HSCNoticeId;
        }

        public void setHSCNoticeId(long HSCNoticeId) {
            this.HSCNoticeId = HSCNoticeId;
        }

        /**
         * Supplies the estate id as the identifier required by GetBuzObjDetailArg, so it is an
         * empty string unless set.
         */
        @Override
        public String getIdStr() {
            return EstateId;
        }
    }



}
