/*
 * Builds the JSON request bodies for the stamps loyalty feature. Each nested request class pairs a
 * server method name with a payload built from its matching Arg object; the paged record list
 * extends MultiPageRequesterV2 and the rest implement HttpRequestableV2. On every
 * getHttpRequestArgs call, the request checks isOwnerSide() at that moment, picks one of two
 * anonymous Gson serializers, and serializes the arg into a single JsonData request argument. Each
 * serializer writes Version, then the shared fields from setBaseArguments, which read the
 * StampsModule singleton, then any request-specific keys such as a user token or record id. Args
 * that carry a UserInterface need their user set before serialization whenever the chosen branch
 * reads it.
 */
package com.welbelia.fun.loyaltyProgram.stamps.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.fun.loyaltyProgram.LoyaltyProgramModule;
import com.welbelia.fun.loyaltyProgram.stamps.StampsModule;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.HttpRequestableV2;
import com.welbelia.utils.serverrequest.MultiPageRequesterV2;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Locale;

/**
 * Holds no state of its own. The shared helpers at the bottom are private static, so only the
 * nested request classes reach them, and the helpers that read StampsModule do so on every call
 * rather than caching.
 */
public class StampsServerInterface {

    /**
     * Request for the UploadStamps method. Both serializer branches send only Version and the base
     * fields, so nothing from UploadStampsArg, neither its stamps id nor its user, reaches the
     * payload.
     */
    public static class UploadStamps implements HttpRequestableV2 {

        private final UploadStampsArg mArg;

        public UploadStamps(UploadStampsArg arg) {
            mArg = arg;
        }

        /**
         * Factory in the same shape as the other requests' newInstance. The locale is not read, so
         * Language in the body still comes from the module's language mode through
         * setBaseArguments.
         */
        public static HttpRequestable newAdditionInstance(Locale locale, UploadStampsArg arg) {
            return new UploadStamps(arg);
        }

        /**
         * Chooses the serializer for the current side and registers it for UploadStampsArg, so
         * Gson calls it instead of reflecting over the arg's fields. It then wraps the resulting
         * JSON text in one RequestArg named JsonData.
         */
        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<UploadStampsArg> serializationFixedJsonFormat = null;
            // The branch follows the module's side when the args are requested, not when this
            // request object was built.
            if (isOwnerSide()) {
                serializationFixedJsonFormat = new JsonSerializer<UploadStampsArg>() {
                    @Override
                    public JsonElement serialize(UploadStampsArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject targetObj = new JsonObject();
                        targetObj.addProperty("Version", "1.0.0");
                        // Called after Version, so the JSON keeps Version as its first key, since
                        // Gson's JsonObject writes keys in insertion order.
                        setBaseArguments(targetObj);
                        return targetObj;
                    }
                };
            } else {
                serializationFixedJsonFormat = new JsonSerializer<UploadStampsArg>() {

                    @Override
                    public JsonElement serialize(UploadStampsArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject targetObj = new JsonObject();
                        targetObj.addProperty("Version", "1.0.0");
                        setBaseArguments(targetObj);
                        return targetObj;
                    }
                };
            }
            // serializeNulls keeps keys whose value is null, for example when a base getter
            // returns null, as JSON null instead of dropping them. disableHtmlEscaping writes
            // characters like <, > and & literally rather than as unicode escapes. If mArg is
            // null, Gson writes the text null without calling the serializer.
            String jsonData = new GsonBuilder()
                    .registerTypeAdapter(UploadStampsArg.class, serializationFixedJsonFormat)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create().toJson(mArg);
            return new RequestArg[]{new RequestArg("JsonData", jsonData)};
        }

        @Override
        public String getMethodDescription() {
            return "Stamps新增或编辑";
        }

        @Override
        public String getMethodName() {
            return "UploadStamps";
        }

        @Override
        public String getTypeTag() {
            // This request has no type tag. GetMultiStampsList, GetMyStamps, GetRuleInfoVJ and
            // GetStampsRule return response field notes here instead.
            return null;
        }
    }

    /**
     * Request for EditStamps. Unlike UploadStamps, both serializer branches also send the user's
     * token and id, so EditStampsArg.setUser must run first or serialization fails with a
     * NullPointerException on src.mUser.
     */
    public static class EditStamps implements HttpRequestableV2 {
        private EditStampsArg mArg;

        public EditStamps(EditStampsArg arg) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<EditStampsArg> serializationFixedJsonFormat = null;
            if (isOwnerSide()) {
                serializationFixedJsonFormat = new JsonSerializer<EditStampsArg>() {
                    @Override
                    public JsonElement serialize(EditStampsArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject targetObj = new JsonObject();
                        targetObj.addProperty("Version", "1.0.0");
                        setBaseArguments(targetObj);
                        // Reads the user from the arg being serialized, not from the module, so
                        // the token and id sent are those of whichever user was set on this
                        // EditStampsArg.
                        targetObj.addProperty("UserToken", src.mUser.getUserToken());
                        targetObj.addProperty("UserId", src.mUser.getUserId());
                        return targetObj;
                    }
                };
            } else {
                serializationFixedJsonFormat = new JsonSerializer<EditStampsArg>() {
                    @Override
                    public JsonElement serialize(EditStampsArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject targetObj = new JsonObject();
                        targetObj.addProperty("Version", "1.0.0");
                        setBaseArguments(targetObj);
                        targetObj.addProperty("UserToken", src.mUser.getUserToken());
                        targetObj.addProperty("UserId", src.mUser.getUserId());
                        return targetObj;
                    }
                };
            }
            // The adapter is registered for EditStampsArg only, so mArg goes through the chosen
            // serializer and none of its own fields are reflected into the JSON.
            String jsonData = new GsonBuilder()
                    .registerTypeAdapter(EditStampsArg.class, serializationFixedJsonFormat)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create().toJson(mArg);
            return new RequestArg[]{new RequestArg("JsonData", jsonData)};
        }

        @Override
        public String getMethodDescription() {
            return "Stamps編輯或更改";
        }

        @Override
        public String getMethodName() {
            return "EditStamps";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * Argument for UploadStamps. It keeps a stamps id and exposes its user through getUser, but
     * has no setter, so mUser stays null unless assigned from within this outer class.
     */
    public static class UploadStampsArg implements BaseBuzObjDataManager.UploadBuzObjArg {
        private final String mStampsId;
        private UserInterface mUser;

        public UploadStampsArg(String stampsId) {
            mStampsId = stampsId;
        }

        /**
         * Returns the stored user as is, null if it was never assigned.
         */
        public UserInterface getUser() {
            return mUser;
        }
    }

    /**
     * Request for DeleteStamps. Its serializer sends only Version and the base fields on either
     * side.
     */
    public static class DeleteStamps implements HttpRequestableV2 {
        private DeleteStampsArg mArg;
        private int Language;
        private String UserToken;
        private String userId;

        /**
         * The language id is stored in a field; the JSON's Language key is filled separately by
         * setBaseArguments.
         */
        public DeleteStamps(int languageId, DeleteStampsArg arg) {
            mArg = arg;
            Language = languageId;
        }

        /**
         * Resolves the locale to one of the three ids offered to
         * SysRes.chooseContentAccordingToLanguageMode, then passes it to the constructor.
         */
        public static HttpRequestable newInstance(Locale locale, DeleteStampsArg arg) {
            int languageId = StampsServerInterface.getLanguageId(locale);
            return new DeleteStamps(languageId, arg);
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<DeleteStampsArg> serializationFixedJsonFormat = null;
            if (isOwnerSide()) {
                serializationFixedJsonFormat = new JsonSerializer<DeleteStampsArg>() {
                    @Override
                    public JsonElement serialize(DeleteStampsArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject targetObj = new JsonObject();
                        targetObj.addProperty("Version", "1.0.0");
                        setBaseArguments(targetObj);
                        return targetObj;
                    }
                };
            } else {
                serializationFixedJsonFormat = new JsonSerializer<DeleteStampsArg>() {

                    @Override
                    public JsonElement serialize(DeleteStampsArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject targetObj = new JsonObject();
                        targetObj.addProperty("Version", "1.0.0");
                        setBaseArguments(targetObj);
                        return targetObj;
                    }
                };
            }
            // Same Gson options as the other requests: nulls kept, no HTML escaping, and the arg
            // serialized only through the registered serializer.
            String jsonData = new GsonBuilder()
                    .registerTypeAdapter(DeleteStampsArg.class, serializationFixedJsonFormat)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create().toJson(mArg);
            return new RequestArg[]{new RequestArg("JsonData", jsonData)};
        }

        @Override
        public String getMethodDescription() {
            return "Stamps删除";
        }

        @Override
        public String getMethodName() {
            return "DeleteStamps";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * Argument for DeleteStamps. The constructor takes a stamps id but keeps no state, so the
     * object contributes nothing to the body.
     */
    public static class DeleteStampsArg implements BaseBuzObjDataManager.DeleteBuzObjArg {
        public DeleteStampsArg(String stampsId) {
        }
    }

    /**
     * Carries the user whose token and id EditStamps sends. The id passed to the constructor is
     * not stored.
     */
    public static class EditStampsArg implements BaseBuzObjDataManager.ModifyBuzObjArg {

        private UserInterface mUser;

        public EditStampsArg(String id) {
        }

        /**
         * Must be called before EditStamps serializes, because both of its branches dereference
         * this user.
         */
        public void setUser(UserInterface user) {
            mUser = user;
        }
    }

    /**
     * Payload is the base arguments plus the record's id, on both sides.
     */
    public static class GetStampsDetail implements HttpRequestableV2 {
        private GetStampsDetailArg mArg;

        public GetStampsDetail(GetStampsDetailArg arg) {
            mArg = arg;
        }

        /**
         * The locale is not read. Beyond the module's base fields, the only input to the payload
         * is the arg's stamps id.
         */
        public static HttpRequestable newInstance(Locale locale, GetStampsDetailArg arg) {
            return new GetStampsDetail(arg);
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<GetStampsDetailArg> serializationFixedJsonFormat = null;
            if (isOwnerSide()) {
                serializationFixedJsonFormat = new JsonSerializer<GetStampsDetailArg>() {
                    @Override
                    public JsonElement serialize(GetStampsDetailArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject targetObj = new JsonObject();
                        targetObj.addProperty("Version", "1.0.0");
                        setBaseArguments(targetObj);
                        // Added as a JSON string. For example, an arg built with "42" yields
                        // "UserStampRecordId":"42" after the base fields, and a null id becomes
                        // JSON null because serializeNulls is on.
                        targetObj.addProperty("UserStampRecordId", src.getStampsId());
                        return targetObj;
                    }
                };
            } else {
                serializationFixedJsonFormat = new JsonSerializer<GetStampsDetailArg>() {
                    @Override
                    public JsonElement serialize(GetStampsDetailArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject targetObj = new JsonObject();
                        targetObj.addProperty("Version", "1.0.0");
                        setBaseArguments(targetObj);
                        targetObj.addProperty("UserStampRecordId", src.getStampsId());
                        return targetObj;
                    }
                };
            }
            String jsonData = new GsonBuilder()
                    .registerTypeAdapter(GetStampsDetailArg.class, serializationFixedJsonFormat)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create().toJson(mArg);
            return new RequestArg[]{new RequestArg("JsonData", jsonData)};
        }

        @Override
        public String getMethodDescription() {
            return "Stamps单个详情";
        }

        @Override
        public String getMethodName() {
            return "GetStampsDetail";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * Single-load list request whose payload depends on side. Only the owner branch reads the
     * user, so GetStampsListArg.setUser is required only on the owner side.
     */
    public static class GetStampsList implements HttpRequestableV2 {

        private GetStampsListArg mArg;

        public GetStampsList(GetStampsListArg arg) {
            mArg = arg;
        }

        public static HttpRequestable newInstance(Locale locale, GetStampsListArg arg) {
            return new GetStampsList(arg);
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<GetStampsListArg> serializationFixedJsonFormat = null;
            // Owner side: the payload is Version, the six base fields, then UserToken taken from
            // the arg's user.
            if (isOwnerSide()) {
                serializationFixedJsonFormat = new JsonSerializer<GetStampsListArg>() {
                    @Override
                    public JsonElement serialize(GetStampsListArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject targetObj = new JsonObject();
                        targetObj.addProperty("Version", "1.0.0");
                        setBaseArguments(targetObj);
                        targetObj.addProperty("UserToken", src.mUser.getUserToken());
                        return targetObj;
                    }
                };
            } else {
                // Other side: sends only Version and the base fields and never touches src.mUser,
                // so a null user causes no failure here.
                serializationFixedJsonFormat = new JsonSerializer<GetStampsListArg>() {
                    @Override
                    public JsonElement serialize(GetStampsListArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject targetObj = new JsonObject();
                        targetObj.addProperty("Version", "1.0.0");
                        setBaseArguments(targetObj);
                        return targetObj;
                    }
                };
            }
            String jsonData = new GsonBuilder()
                    .registerTypeAdapter(GetStampsListArg.class, serializationFixedJsonFormat)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create().toJson(mArg);
            return new RequestArg[]{new RequestArg("JsonData", jsonData)};
        }

        @Override
        public String getMethodDescription() {
            return "Stamps单页加载";
        }

        @Override
        public String getMethodName() {
            return "GetStampsList";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * Holds the user whose token the owner-side GetStampsList sends. It has no record id.
     */
    public static class GetStampsListArg implements BaseBuzObjDataManager.GetBuzObjListArg {

        private UserInterface mUser;

        public GetStampsListArg() {
        }

        public void setUser(UserInterface user) {
            mUser = user;
        }

        public UserInterface getUser() {
            return mUser;
        }
    }

    /**
     * Identifies one stamp record for GetStampsDetail. The id is final, so one arg always names
     * the same record.
     */
    public static class GetStampsDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {

        private final String mStampsId;

        /**
         * getIdStr returns this same stamps id, which GetStampsDetail sends as UserStampRecordId.
         */
        public GetStampsDetailArg(String stampsId) {
            mStampsId = stampsId;
        }

        public String getStampsId() {
            return mStampsId;
        }

        @Override
        public String getIdStr() {
            return mStampsId;
        }
    }

    /**
     * Flags for loading a stamps object for editing: whether it was added locally, and whether it
     * is kept on disk.
     */
    public static class GetStampsDetail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {
        private boolean mIsSaveLocalInDisk;
        private boolean mIsLocalAdditionBuzObj;

        public GetStampsDetail4EditingArg(boolean isLocalAddition) {
            mIsLocalAdditionBuzObj = isLocalAddition;
        }

        @Override
        public boolean isLocalAdditionBuzObj() {
            return mIsLocalAdditionBuzObj;
        }

        /**
         * Resets the field to false before returning it, so this returns false regardless of what
         * the field held.
         */
        @Override
        public boolean isSaveLocalInDisk() {
            mIsSaveLocalInDisk = false;
            return mIsSaveLocalInDisk;
        }
    }

    // Paged stamp records; only the owner side sends the user token.
    public static class GetMultiStampsList extends MultiPageRequesterV2 {
        private GetStampsMultiListArg mArg;

        /**
         * Passes page and start time to MultiPageRequesterV2 in that order. The serializer later
         * reads them back through getPage and getStartTag.
         */
        public GetMultiStampsList(String startTime, int page, GetStampsMultiListArg arg) {
            super(page, startTime);
            mArg = arg;
        }

        /**
         * Starts at page 1 with a fixed start-time string. The locale is not read.
         */
        public static MutiPageRequester getInstance(GetStampsMultiListArg arg, Locale locale) {
            return new GetMultiStampsList("2015-08-01T00:00:00", 1, arg);
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<GetStampsMultiListArg> serializationFixedJsonFormat = null;
            if (isOwnerSide()) {
                serializationFixedJsonFormat = new JsonSerializer<GetStampsMultiListArg>() {
                    @Override
                    public JsonElement serialize(GetStampsMultiListArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject targetObj = new JsonObject();
                        targetObj.addProperty("Version", "1.0.0");
                        setBaseArguments(targetObj);
                        // Both CurrentServerTime and page are read from the base class when
                        // serialization runs, not copied at construction, so the body reflects
                        // whatever the base holds at send time.
                        targetObj.addProperty("CurrentServerTime", getStartTag());
                        targetObj.addProperty("page", getPage());
                        // Owner side only. mUser must be set, through setUser or directly since
                        // the field is public, or this line throws a NullPointerException.
                        targetObj.addProperty("UserToken", src.mUser.getUserToken());
                        return targetObj;
                    }
                };
            } else {
                // Same as the owner branch minus UserToken, so on this side the records are
                // requested without any user token.
                serializationFixedJsonFormat = new JsonSerializer<GetStampsMultiListArg>() {
                    @Override
                    public JsonElement serialize(GetStampsMultiListArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject targetObj = new JsonObject();
                        targetObj.addProperty("Version", "1.0.0");
                        setBaseArguments(targetObj);
                        targetObj.addProperty("CurrentServerTime", getStartTag());
                        targetObj.addProperty("page", getPage());
                        return targetObj;
                    }
                };
            }
            // Registers the serializer for GetStampsMultiListArg. Page and start time come from
            // this request object through the anonymous class's access to the enclosing instance,
            // not from the arg.
            String jsonData = new GsonBuilder()
                    .registerTypeAdapter(GetStampsMultiListArg.class, serializationFixedJsonFormat)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create().toJson(mArg);
            return new RequestArg[]{new RequestArg("JsonData", jsonData)};
        }

        @Override
        public String getMethodDescription() {
            // Returns the server's documentation text for GetStampList. The JsonData keys it lists
            // match the owner-side payload key for key.
            return "七、string GetStampList(string JsonData)\n" +
                    "     * 1、作用：獲取印花記錄\n" +
                    "     *\n" +
                    "     * 2、参数：\n" +
                    "     * JsonData{\n" +
                    "     * MasterSecret：\n" +
                    "     * AppEstateId：\n" +
                    "     * AppMerchantId：\n" +
                    "     * Version：\n" +
                    "     * DeviceInfo：\n" +
                    "     * ClientType：\n" +
                    "     * Language：\n" +
                    "     * UserToken：\n" +
                    "     * CurrentServerTime：\n" +
                    "     * page：\n" +
                    "     *\n" +
                    "     * }";
        }

        @Override
        public String getMethodName() {
            // The server method is GetStampList, which is a separate method from the GetStampsList
            // request above; the two names differ only by the s.
            return "GetStampList";
        }

        @Override
        public String getTypeTag() {
            // Returns the documented response fields for each record, including which fields
            // appear for each record Type according to the text.
            return "3、返回值：\n" +
                    "     * StateCode：int, 状态码\n" +
                    "     * StateMsg：string 状态信息\n" +
                    "     * -------------------------------------------------------------------------------------\n" +
                    "     * UserStampRecordId：long 唯一ID\n" +
                    "     * Type：long 1.收入 2.支付 3.人工增值\n" +
                    "     * StampRuleId：long 所屬規則，當Type=1存在\n" +
                    "     * UseQuantity：long 預訂時段/使用數量（當Type=1存在）\n" +
                    "     * SourceType：long 1.設施預訂（當Type=1存在）\n" +
                    "     * PointName：string 項目名稱（當Type=1存在）\n" +
                    "     * RuleName：string 規則名稱(當Type=1存在)\n" +
                    "     * GiftId：long 所屬禮品，當Type=2\n" +
                    "     * GiftName：string 禮品名稱（當Type=2存在）\n" +
                    "     * RechargeRemarks：string 增值原因（當Type=3存在）\n" +
                    "     * Stamps：long 產生印花數\n" +
                    "     * SurplusStamps：long 剩餘印花數\n" +
                    "     * AddTime：datetime 添加時間\n" +
                    "     * CurrentServerTime：datetime 當前服務器時間";
        }

    }

    /**
     * Argument for the paged list. mUser is public and read directly by the owner-side serializer,
     * while the stamps id is kept and exposed through getStampsId but is not sent.
     */
    public static class GetStampsMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {
        private final String mStampsId;
        public UserInterface mUser;

        public GetStampsMultiListArg(String stampsId) {
            mStampsId = stampsId;
        }

        public String getStampsId() {
            return mStampsId;
        }

        public void setUser(UserInterface user) {
            mUser = user;
        }

    }

    /**
     * Request for the current user's stamp count. Both branches send UserToken, so the arg's user
     * must be set on either side.
     */
    public static class GetMyStamps implements HttpRequestableV2 {
        private GetMyStampsArg mArg;

        public GetMyStamps(GetMyStampsArg arg) {
            mArg = arg;
        }

        public static HttpRequestable newInstance(Locale locale, GetMyStampsArg arg) {
            return new GetMyStamps(arg);
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<GetMyStampsArg> serializationFixedJsonFormat = null;
            if (isOwnerSide()) {
                serializationFixedJsonFormat = new JsonSerializer<GetMyStampsArg>() {
                    @Override
                    public JsonElement serialize(GetMyStampsArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject targetObj = new JsonObject();
                        targetObj.addProperty("Version", "1.0.0");
                        setBaseArguments(targetObj);
                        // Token comes from the arg's public mUser. With no user set, serialization
                        // throws a NullPointerException here.
                        targetObj.addProperty("UserToken", src.mUser.getUserToken());
                        return targetObj;
                    }
                };
            } else {
                serializationFixedJsonFormat = new JsonSerializer<GetMyStampsArg>() {
                    @Override
                    public JsonElement serialize(GetMyStampsArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject targetObj = new JsonObject();
                        targetObj.addProperty("Version", "1.0.0");
                        setBaseArguments(targetObj);
                        targetObj.addProperty("UserToken", src.mUser.getUserToken());
                        return targetObj;
                    }
                };
            }
            String jsonData = new GsonBuilder()
                    .registerTypeAdapter(GetMyStampsArg.class, serializationFixedJsonFormat)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create().toJson(mArg);
            return new RequestArg[]{new RequestArg("JsonData", jsonData)};
        }

        @Override
        public String getMethodDescription() {
            // Documents the GetMyStamps input keys, which match this payload: Version, the base
            // fields and UserToken.
            return "六、string GetMyStamps(string JsonData)\n" +
                    "     * 1、作用：獲取我的印花\n" +
                    "     *\n" +
                    "     * 2、参数：\n" +
                    "     * JsonData{\n" +
                    "     * MasterSecret：\n" +
                    "     * AppEstateId：\n" +
                    "     * AppMerchantId：\n" +
                    "     * Version：\n" +
                    "     * DeviceInfo：\n" +
                    "     * ClientType：\n" +
                    "     * Language：\n" +
                    "     * UserToken：\n" +
                    "     *\n" +
                    "     *\n" +
                    "     * }";
        }

        @Override
        public String getMethodName() {
            return "GetMyStamps";
        }

        @Override
        public String getTypeTag() {
            // Documents a response holding a single Stamps count after the state code and message.
            return "3、返回值：\n" +
                    "     * StateCode：int, 状态码\n" +
                    "     * StateMsg：string 状态信息\n" +
                    "     * -------------------------------------------------------------------------------------\n" +
                    "     * Stamps：long 印花數量";
        }

    }

    /**
     * Uses the user's token as its id, so the detail is keyed by who is asking rather than by a
     * record id.
     */
    public static class GetMyStampsArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {
        public UserInterface mUser;

        public GetMyStampsArg() {
        }

        @Override
        public String getIdStr() {
            // Throws a NullPointerException if no user was set. The token is read on each call, so
            // a later setUser changes the id returned.
            return mUser.getUserToken();
        }

        public void setUser(UserInterface user) {
            mUser = user;
        }
    }

    /**
     * Fetches rule text from the GetRuleInfoVJ method with RuleType fixed at 25 on both sides. The
     * arg supplies nothing to the payload.
     */
    public static class GetRuleInfoVJ implements HttpRequestableV2 {

        private GetRuleInfoVJArg mArg;

        public GetRuleInfoVJ(GetRuleInfoVJArg arg) {
            mArg = arg;
        }

        public static HttpRequestable newInstance(Locale locale, GetRuleInfoVJArg arg) {
            return new GetRuleInfoVJ(arg);
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<GetRuleInfoVJArg> serializationFixedJsonFormat = null;
            if (isOwnerSide()) {
                serializationFixedJsonFormat = new JsonSerializer<GetRuleInfoVJArg>() {
                    @Override
                    public JsonElement serialize(GetRuleInfoVJArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject targetObj = new JsonObject();
                        targetObj.addProperty("Version", "1.0.0");
                        setBaseArguments(targetObj);
                        // The method description's enum lists 25 against the stamps rule entry.
                        targetObj.addProperty("RuleType", 25);
                        return targetObj;
                    }
                };
            } else {
                serializationFixedJsonFormat = new JsonSerializer<GetRuleInfoVJArg>() {

                    @Override
                    public JsonElement serialize(GetRuleInfoVJArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject targetObj = new JsonObject();
                        targetObj.addProperty("Version", "1.0.0");
                        setBaseArguments(targetObj);
                        targetObj.addProperty("RuleType", 25);
                        return targetObj;
                    }
                };
            }
            String jsonData = new GsonBuilder()
                    .registerTypeAdapter(GetRuleInfoVJArg.class, serializationFixedJsonFormat)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create().toJson(mArg);
            return new RequestArg[]{new RequestArg("JsonData", jsonData)};
        }

        @Override
        public String getMethodDescription() {
            // Returned as descriptive text only; it lists the input fields and the RuleType enum
            // but does not shape the payload.
            return "6.获取各种规则以及规则说明、介绍文本string GetRuleInfoVJ(string JsonData)\n" +
                    "     * 1、作用：\n" +
                    "     * \t获取如物业港货通文本内容、生鲜介绍、登录用户协议、免责声明等。\n" +
                    "     *\n" +
                    "     * 2、传入参数：\n" +
                    "     * JSON:\n" +
                    "     * 字段名称\t数据类型\t说明\n" +
                    "     * MasterSecret\tString\t验证密钥（验证失败错误代码：20009）\n" +
                    "     * Version\tString\t接口版本规则从1.0.0开始\n" +
                    "     * ClientType\tBigint\t调用端0.调试1.iOS 2.Android 3.web调用\n" +
                    "     * Language\tBigint\t请求语言1.英文2.繁体中文3.简体中文\n" +
                    "     *\n" +
                    "     * AppMerchantId\tstring  app信息（密文）\n" +
                    "     * RuleType\t\tint\t\t枚举：1CIC购买协议，2退货说明，3港货通介绍，4生鲜区\t介绍，5限时抢购规则，6免责声明，7登录用户协议，8充值协议\t\n" +
                    "     * 17. iOS免責聲明 18. 安卓免責聲明 19. Web免責聲明 20. 通行免責聲明\n" +
                    "     * 21. 藍牙門控（大豪）操作說明 22. 二維碼門控（西墨）操作詳細說明\n" +
                    "     * 23. 藍牙梯控（維凱德）操作詳細說明24. 二維碼門控（CCS）操作詳細說明\n" +
                    "     * 25.印花規則";
        }

        @Override
        public String getMethodName() {
            return "GetRuleInfoVJ";
        }

        @Override
        public String getTypeTag() {
            return "3、返回值：\n" +
                    "     * StateCode：int, 状态码\n" +
                    "     * StateMsg：string 状态信息\n" +
                    "     * -------------------------------------------------------------------------------------\n" +
                    "     * Stamps：long 印花數量";
        }
    }

    /**
     * Argument with no fields. getIdStr returns an empty string for every instance.
     */
    public static class GetRuleInfoVJArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {
        @Override
        public String getIdStr() {
            return "";
        }
    }

    /**
     * Calls the server's GetOtherInfo method with Type 231 on both sides. The owner branch also
     * replaces MasterSecret with the secret from LoyaltyProgramModule's server option.
     */
    public static class GetStampsRule implements HttpRequestableV2 {

        private GetStampsRuleArg mArg;

        public GetStampsRule(GetStampsRuleArg arg) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<GetStampsRuleArg> serializationFixedJsonFormat = null;
            if (isOwnerSide()) {
                serializationFixedJsonFormat = new JsonSerializer<GetStampsRuleArg>() {
                    @Override
                    public JsonElement serialize(GetStampsRuleArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject targetObj = new JsonObject();
                        targetObj.addProperty("Version", "1.0.0");
                        setBaseArguments(targetObj);
                        // Must follow setBaseArguments. addProperty replaces the MasterSecret
                        // value already written from StampsModule, so reversing the order would
                        // send the StampsModule secret instead.
                        targetObj.addProperty("MasterSecret", LoyaltyProgramModule.getInstance().getBgServerOption().getMasterSecret());
                        targetObj.addProperty("Type", 231);
                        return targetObj;
                    }
                };
            } else {
                serializationFixedJsonFormat = new JsonSerializer<GetStampsRuleArg>() {

                    @Override
                    public JsonElement serialize(GetStampsRuleArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject targetObj = new JsonObject();
                        targetObj.addProperty("Version", "1.0.0");
                        setBaseArguments(targetObj);
                        // The non-owner branch keeps the MasterSecret that setBaseArguments wrote
                        // from StampsModule.
                        targetObj.addProperty("Type", 231);
                        return targetObj;
                    }
                };
            }
            String jsonData = new GsonBuilder()
                    .registerTypeAdapter(GetStampsRuleArg.class, serializationFixedJsonFormat)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create().toJson(mArg);
            return new RequestArg[]{new RequestArg("JsonData", jsonData)};
        }

        @Override
        public String getMethodDescription() {
            // Returned as text only. The Type actually sent is the constant in the serializers
            // above, not the value listed here.
            return "八、string GetOtherInfo(string JsonData)\n" +
                    "\n" +
                    "     1、作用： 獲取相關信息\n" +
                    "\n" +
                    "     2、参数：\n" +
                    "     JsonData{\n" +
                    "     MasterSecret：\n" +
                    "     AppEstateId：\n" +
                    "     Version：\n" +
                    "     DeviceInfo：\n" +
                    "     ClientType：\n" +
                    "     Language：\n" +
                    "     Type：long 37.電子住戶證規則\n" +
                    "\n" +
                    "\n" +
                    "     }";
        }

        @Override
        public String getMethodName() {
            return "GetOtherInfo";
        }

        @Override
        public String getTypeTag() {
            // Describes the response as a single Content string.
            return " -------------------------------------------------------------------------------------\n" +
                    "     Content：string 對應內容";
        }

    }

    /**
     * Argument for GetStampsRule. setUser stores a user, but neither serializer reads it.
     */
    public static class GetStampsRuleArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        private UserInterface mUser;

        public void setUser(UserInterface user) {
            mUser = user;
        }
    }

    /**
     * Returns whichever of the three ids SysRes.chooseContentAccordingToLanguageMode selects for
     * the locale. The mapping from locale to argument position lives in SysRes.
     */
    private static Integer getLanguageId(Locale locale) {
        return SysRes.chooseContentAccordingToLanguageMode(locale,
                3,
                2,
                1
        );
    }


    /**
     * The single switch between owner and non-owner payloads; every serializer branch choice goes
     * through here.
     */
    private static boolean isOwnerSide() {
        return StampsModule.getInstance().isOwnerSide();
    }


    /**
     * Base MasterSecret comes from StampsModule's getGoShopBgServerOption, separate from the
     * LoyaltyProgramModule option that owner-side GetStampsRule writes over it.
     */
    private static String getMasterSecret() {
        return StampsModule.getInstance().getGoShopBgServerOption().getMasterSecret();
    }

    /**
     * Used by setBaseArguments, so every payload's Language follows the module's current language
     * mode rather than any locale passed to a factory.
     */
    private static Integer getLanguageId() {
        return getLanguageId(StampsModule.getInstance().getLanguageMode());
    }

    /**
     * Builds the device description string from SysRes using the module's context, read again for
     * each request.
     */
    private static String getDeviceInfoStr() {
        return SysRes.getDeviceInfo(StampsModule.getInstance().getContext());
    }

    /**
     * Throws a NullPointerException if the module has no estate at the time a request is
     * serialized.
     */
    private static String getAppEstateId() {
        return StampsModule.getInstance().getEstate().getAppEstateId();
    }

    private static String getAppMerchantId() {
        return StampsModule.getInstance().getAppMerchantId();
    }

    // Common fields sent with every request.
    private static void setBaseArguments(JsonObject targetObject) {
        // Keys are added in this order after Version. For example, a GetMyStamps body reads
        // Version, MasterSecret, AppEstateId, AppMerchantId, DeviceInfo, ClientType, Language,
        // UserToken.
        targetObject.addProperty("MasterSecret", getMasterSecret());
        targetObject.addProperty("AppEstateId", getAppEstateId());
        targetObject.addProperty("AppMerchantId", getAppMerchantId());
        targetObject.addProperty("DeviceInfo", getDeviceInfoStr());
        // ClientType is the constant 2 for every request on both sides.
        targetObject.addProperty("ClientType", 2);
        // Uses the no-argument overload, so the id reflects the module's language mode at send
        // time.
        targetObject.addProperty("Language", getLanguageId());
    }
}
