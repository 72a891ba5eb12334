package com.welbelia.basic.fun.settinginfo.model;

import com.google.gson.JsonObject;
import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.basic.pub.model.AppConfiguration;
import com.welbelia.basic.pub.model.ServerUtil;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestableV2;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.RequestArg;

/**
 * The requests for the estate's setting information. Each sends one JsonData field: the common
 * fields and its own.
 */
public class SettingInfoServerInterface {

    private static JsonObject newBaseArguments() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("Version", "1.0.0");
        jsonObject.addProperty("MasterSecret", ServerUtil.getBgServerOption().getMasterSecret());
        jsonObject.addProperty("AppEstateId", AppConfiguration.getInstance().getCurrentSelectedEstate().getAppEstateId());
        jsonObject.addProperty("DeviceInfo", SysRes.getDeviceInfo(BaseAppConfiguration.getContext()));
        jsonObject.addProperty("ClientType", 2);
        jsonObject.addProperty("Language", SysRes.chooseContentAccordingToLanguageMode(BaseAppConfiguration.getInstance().getLanguageMode(), 3, 2, 1));
        return jsonObject;
    }

    private static RequestArg[] jsonData(JsonObject jsonObject) {
        return new RequestArg[]{new RequestArg("JsonData", jsonObject.toString())};
    }

    /** A request of the given method with the given JsonData. */
    private abstract static class Request implements HttpRequestableV2 {
        private final String mMethodName;
        private final String mDescription;

        Request(String methodName, String description) {
            mMethodName = methodName;
            mDescription = description;
        }

        @Override
        public String getMethodName() {
            return mMethodName;
        }

        @Override
        public String getMethodDescription() {
            return mDescription;
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    public static class GetSettingInfoDetail extends Request {
        private final GetSettingInfoDetailArg mArg;

        public GetSettingInfoDetail(GetSettingInfoDetailArg arg) {
            super("GetSettingInfoDetail", "One record by SettingInfoId");
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonObject json = newBaseArguments();
            json.addProperty("SettingInfoId", mArg.mSettingInfoId);
            return jsonData(json);
        }
    }

    public static class GetSettingInfoList extends Request {

        public GetSettingInfoList(GetSettingInfoListArg arg) {
            super("GetSettingInfoList", "Every record");
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            return jsonData(newBaseArguments());
        }
    }

    public static class GetSettingInfoMultiList extends MutiPageRequester {
        private final GetSettingInfoMultiListArg mArg;

        public GetSettingInfoMultiList(long page, String startTag, GetSettingInfoMultiListArg arg) {
            super(page, startTag);
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonObject json = newBaseArguments();
            json.addProperty("StatusId", mArg.mSettingInfoStatusId);
            json.addProperty("CurrentServerTime", getStartTag());
            json.addProperty("page", page);
            return jsonData(json);
        }

        @Override
        public String getMethodName() {
            return "GetSettingInfoMultiList";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    public static class UploadSettingInfo extends Request {
        private final UploadSettingInfoArg mArg;

        public UploadSettingInfo(UploadSettingInfoArg arg) {
            super("UploadSettingInfo", "A new or changed record");
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonObject json = newBaseArguments();
            json.addProperty("SettingInfoId", mArg.mSettingInfoId);
            json.addProperty("Name", mArg.mName);
            return jsonData(json);
        }
    }

    public static class EditSettingInfo extends Request {
        private final EditSettingInfoArg mArg;

        public EditSettingInfo(EditSettingInfoArg arg) {
            super("EditSettingInfo", "The user's edit of a record");
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonObject json = newBaseArguments();
            json.addProperty("UserToken", mArg.mUser.getUserToken());
            json.addProperty("UserId", mArg.mUser.getUserId());
            json.addProperty("SettingInfoId", mArg.mSettingInfoId);
            return jsonData(json);
        }
    }

    public static class GetSettingInfoDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {
        private final String mSettingInfoId;

        public GetSettingInfoDetailArg(String settingInfoId) {
            mSettingInfoId = settingInfoId;
        }

        @Override
        public String getIdStr() {
            return mSettingInfoId;
        }
    }

    public static class GetSettingInfoListArg implements BaseBuzObjDataManager.GetBuzObjListArg {
    }

    public static class GetSettingInfoMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {
        private final String mSettingInfoStatusId;

        public GetSettingInfoMultiListArg(String settingInfoStatusId) {
            mSettingInfoStatusId = settingInfoStatusId;
        }
    }

    /** A new record (no id) or a changed one; the editor sets its name. */
    public static class UploadSettingInfoArg implements BaseBuzObjDataManager.UploadBuzObjArg {
        private final String mSettingInfoId;
        private String mName;

        public UploadSettingInfoArg(String settingInfoId) {
            mSettingInfoId = settingInfoId;
        }

        public String getName() {
            return mName;
        }

        public void setName(String name) {
            mName = name;
        }
    }

    public static class EditSettingInfoArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        private final String mSettingInfoId;
        private UserInterface mUser;

        public EditSettingInfoArg(String settingInfoId) {
            mSettingInfoId = settingInfoId;
        }

        public void setUser(UserInterface user) {
            mUser = user;
        }
    }
}
