/*
 * Defines each setting-information request: its server method name, the JSON it sends and the
 * argument object that feeds it. The JsonDataRequest subclasses start from ServerUtil's base
 * arguments and add their own fields in getJsonData. The paged request instead builds its single
 * JsonData argument itself, holding the status id, the start tag and the page number. The argument
 * classes carry only ids, a name or a user, and the caller must set these before the JSON is
 * built.
 */
package com.welbelia.basic.fun.settinginfo.model;

import com.google.gson.JsonObject;
import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.basic.pub.model.ServerUtil;
import com.welbelia.utils.serverrequest.JsonDataRequest;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.RequestArg;

/**
 * The requests for the estate's setting information. Each sends one JsonData field: the common
 * fields and its own.
 */
public class SettingInfoServerInterface {

    public static class GetSettingInfoDetail extends JsonDataRequest {
        private final GetSettingInfoDetailArg mArg;

        public GetSettingInfoDetail(GetSettingInfoDetailArg arg) {
            super("GetSettingInfoDetail", "One record by SettingInfoId");
            mArg = arg;
        }

        @Override
        protected JsonObject getJsonData() {
            JsonObject json = ServerUtil.newBaseArguments();
            json.addProperty("SettingInfoId", mArg.mSettingInfoId);
            return json;
        }
    }

    public static class GetSettingInfoList extends JsonDataRequest {

        public GetSettingInfoList(GetSettingInfoListArg arg) {
            // The argument has no fields, so this request carries only the base arguments.
            super("GetSettingInfoList", "Every record");
        }

        @Override
        protected JsonObject getJsonData() {
            return ServerUtil.newBaseArguments();
        }
    }

    /**
     * Fetches one page of the paged list; unlike the JsonDataRequest classes, it supplies its own
     * method name and request arguments.
     */
    public static class GetSettingInfoMultiList extends MutiPageRequester {
        private final GetSettingInfoMultiListArg mArg;

        /**
         * The page number and start tag go to MutiPageRequester; getHttpRequestArgs reads them
         * back as page and getStartTag().
         */
        public GetSettingInfoMultiList(long page, String startTag, GetSettingInfoMultiListArg arg) {
            super(page, startTag);
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonObject json = ServerUtil.newBaseArguments();
            json.addProperty("StatusId", mArg.mSettingInfoStatusId);
            // The cache's start tag is sent under the name CurrentServerTime.
            json.addProperty("CurrentServerTime", getStartTag());
            json.addProperty("page", page);
            return new RequestArg[]{new RequestArg("JsonData", json.toString())};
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

    public static class UploadSettingInfo extends JsonDataRequest {
        private final UploadSettingInfoArg mArg;

        public UploadSettingInfo(UploadSettingInfoArg arg) {
            super("UploadSettingInfo", "A new or changed record");
            mArg = arg;
        }

        @Override
        protected JsonObject getJsonData() {
            JsonObject json = ServerUtil.newBaseArguments();
            // For a new record the id is null, which addProperty stores as a JSON null.
            json.addProperty("SettingInfoId", mArg.mSettingInfoId);
            // The name is read only when the JSON is built, so setName must be called before
            // getJsonData runs; if it is unset, the name goes as a JSON null.
            json.addProperty("Name", mArg.mName);
            return json;
        }
    }

    public static class EditSettingInfo extends JsonDataRequest {
        private final EditSettingInfoArg mArg;

        public EditSettingInfo(EditSettingInfoArg arg) {
            super("EditSettingInfo", "The user's edit of a record");
            mArg = arg;
        }

        @Override
        protected JsonObject getJsonData() {
            JsonObject json = ServerUtil.newBaseArguments();
            // setUser must be called first: with no user, reading the token throws a
            // NullPointerException.
            json.addProperty("UserToken", mArg.mUser.getUserToken());
            json.addProperty("UserId", mArg.mUser.getUserId());
            json.addProperty("SettingInfoId", mArg.mSettingInfoId);
            return json;
        }
    }

    public static class GetSettingInfoDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {
        /**
         * This id is also given through getIdStr to code that sees only the GetBuzObjDetailArg
         * interface.
         */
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
        /**
         * The paged request sends this under StatusId.
         */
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
