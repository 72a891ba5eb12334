/*
 * Builds request objects for the handover-appointment web service, each pairing a server method
 * name and a type tag with the arguments to post. Most requests wrap a plain argument holder. Each
 * call to getHttpRequestArgs serializes that holder with a one-off Gson whose custom serializer
 * writes a Version string, then the shared fields from setBaseArguments, then the holder's own
 * fields, all into one JsonData argument. ScoreandoverHouse, GetHandoverHouseTips and
 * GetHoaStateList instead send their fields as separate named arguments, without those shared
 * fields. The only shared state is the HoaModule singleton, which is read anew on every
 * serialization.
 */
package com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.HoaModule;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.HttpRequestableV2;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Locale;

/**
 * Holds only static helpers and nested types. Its own instances matter only as the enclosing
 * object that the non-static argument classes near the end require.
 */
public class HandoverAppointmentServerInterface {



    /**
     * Adds the shared fields to a JSON body: a fixed MasterSecret string, the estate id, device
     * info, ClientType and the language id. Each serializer calls it right after Version and
     * before its own fields. JsonObject keeps insertion order, so every body begins with Version
     * followed by these keys. A later addProperty with one of these names would replace the value
     * written here.
     */
    private static void setBaseArguments(JsonObject jsonObject) {
        jsonObject.addProperty("MasterSecret","YOUR_MASTER_SECRET");
        // The singleton is fetched on each call, so these values reflect the module when the
        // request arguments are built, not when the request object was created.
        jsonObject.addProperty("AppEstateId", HoaModule.getInstance().getAppEstateId());
        jsonObject.addProperty("DeviceInfo", HoaModule.getInstance().getDeviceInfo());
        // Written as the long 2, the same value ScoreandoverHouse and GetHandoverHouseTips store
        // in their constructors.
        jsonObject.addProperty("ClientType", 2L);
        // The cast widens the id to long; the JSON number written is the same value.
        jsonObject.addProperty("Language", (long) HoaModule.getInstance().getLanguageId());
    }



    /**
     * Carries only the Type code for GetOtherInfo. The constructor does not check that the value
     * is one of the constants, so any int reaches the server as given.
     */
    public static class GetOtherInfoArg {

        public static final int TYPE_1_NOTICE_ITEM = 1;
        public static final int TYPE_2_ABOUT_ESTATE = 2;
        public static final int TYPE_3_ADVICE_FEED_BACK = 3;
        public static final int TYPE_4_HOA_FILE = 4;
        public static final int TYPE_5_AUTH_OTHER_NOTICE = 5;
        public static final int TYPE_6_FREE_PARK_NTOICE = 6;
        public static final int TYPE_7_SHUTTLE_BUS_NOTICE = 7;
        public static final int TYPE_8_MAL_SUBMIT_NOTICE = 8;
        public static final int TYPE_9_HO_KEY_NOTICE = 9;
        public static final int TYPE_10_PUT_IN_KEY_BOX_NOTICE = 10;
        public static final int TYPE_11_APPOINT_HO_KEY = 11;
        /**
         * The codes jump from 11 to 30; no code in between is defined here.
         */
        public static final int TYPE_30_TakeoverFAQ = 30;

        /**
         * Package-private so the serializer in GetOtherInfo can read it directly; it is written
         * under the JSON key Type.
         */
        int Type;

        public GetOtherInfoArg(int type) {
            Type = type;
        }
    }

    /**
     * Request for the server method GetOtherInfo. It is built only through getInstance, which
     * stores the given argument object itself rather than a copy.
     */
    public static class GetOtherInfo implements HttpRequestable {

        private GetOtherInfoArg mArg;

        public static GetOtherInfo getInstance(GetOtherInfoArg arg) {
            return new GetOtherInfo(arg);
        }

        private GetOtherInfo(GetOtherInfoArg arg) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Gson calls this serializer for GetOtherInfoArg instead of reflecting over fields, so
            // the body holds exactly Version, the shared fields and Type. For example, Type 4
            // gives a body that starts with Version 1.0.0 and ends with Type 4.
            JsonSerializer jsonSerializer = new JsonSerializer<GetOtherInfoArg>() {
                @Override
                public JsonElement serialize(GetOtherInfoArg src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("Version", "1.0.0");
                    setBaseArguments(jsonObject);
                    jsonObject.addProperty("Type", src.Type);
                    return jsonObject;
                }
            };
            // serializeNulls keeps keys whose value is null, writing them as null instead of
            // dropping them. disableHtmlEscaping writes characters such as <, >, & and = literally
            // rather than as unicode escapes. Every JSON request here builds its Gson this same
            // way, afresh on each call.
            Gson gson = new GsonBuilder().registerTypeAdapter(GetOtherInfoArg.class, jsonSerializer).serializeNulls().disableHtmlEscaping().create();
            // The whole body travels as one argument named JsonData. If mArg were null, Gson's
            // toJson would return the text null and that would be sent.
            return new RequestArg[]{
                    new RequestArg("JsonData", gson.toJson(mArg)),
            };
        }

        @Override
        public String getTypeTag() {
            // The tag is the simple class name, so renaming the class changes the tag the request
            // layer receives.
            return GetOtherInfo.class.getSimpleName();
        }

        @Override
        public String getMethodName() {
            // Must match the server's method name exactly; it does not follow from the class name.
            return "GetOtherInfo";
        }
    }



    /**
     * Identifies the user and the date whose handover house list is fetched. The date string is
     * passed through without parsing or validation.
     */
    public static class GetHandoverHouseListArg {
        String UserToken;
        String UserId;
        String HandoverHouseDate;

        /**
         * Takes the token before the user id. GetHandoverHouseSettingArg takes them the other way
         * round, so each call site must follow its own constructor's order.
         */
        public GetHandoverHouseListArg(String userToken, String userId, String handoverHouseDate) {
            UserToken = userToken;
            UserId = userId;
            HandoverHouseDate = handoverHouseDate;
        }
    }

    /**
     * Request for GetHandoverHouseList. It has the same shape as GetOtherInfo, with UserToken,
     * UserId and HandoverHouseDate after the shared fields.
     */
    public static class GetHandoverHouseList implements HttpRequestable {

        private GetHandoverHouseListArg mArg;

        public static GetHandoverHouseList getInstance(GetHandoverHouseListArg arg) {
            return new GetHandoverHouseList(arg);
        }

        private GetHandoverHouseList(GetHandoverHouseListArg arg) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // A fresh anonymous serializer is created on every call; it holds no state, so
            // repeated calls produce the same body unless the argument holder changed.
            JsonSerializer jsonSerializer = new JsonSerializer<GetHandoverHouseListArg>() {
                @Override
                public JsonElement serialize(GetHandoverHouseListArg src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("Version", "1.0.0");
                    setBaseArguments(jsonObject);
                    jsonObject.addProperty("UserToken", src.UserToken);
                    jsonObject.addProperty("UserId", src.UserId);
                    // Because of serializeNulls, a null date is sent as an explicit null rather
                    // than left out.
                    jsonObject.addProperty("HandoverHouseDate", src.HandoverHouseDate);
                    return jsonObject;
                }
            };
            Gson gson = new GsonBuilder().registerTypeAdapter(GetHandoverHouseListArg.class, jsonSerializer).serializeNulls().disableHtmlEscaping().create();
            return new RequestArg[]{
                    new RequestArg("JsonData", gson.toJson(mArg)),
            };
        }


        @Override
        public String getTypeTag() {
            return GetHandoverHouseList.class.getSimpleName();
        }


        @Override
        public String getMethodName() {
            return "GetHandoverHouseList";
        }
    }




    /**
     * Names the booking record to cancel by its record id, together with the user's token and id.
     */
    public static class CancelBookHandoverHouseArg {
        String UserToken;
        String UserId;
        String HandoverHouseRecordId;

        public CancelBookHandoverHouseArg(String userToken, String userId, String handoverHouseRecordId) {
            UserToken = userToken;
            UserId = userId;
            HandoverHouseRecordId = handoverHouseRecordId;
        }
    }

    /**
     * Request for CancelBookHandoverHouse. The record id is written as a JSON string, not
     * converted to a number.
     */
    public static class CancelBookHandoverHouse implements HttpRequestable {

        private CancelBookHandoverHouseArg mArg;

        public static CancelBookHandoverHouse getInstance(CancelBookHandoverHouseArg arg) {
            return new CancelBookHandoverHouse(arg);
        }

        private CancelBookHandoverHouse(CancelBookHandoverHouseArg arg) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer jsonSerializer = new JsonSerializer<CancelBookHandoverHouseArg>() {
                @Override
                public JsonElement serialize(CancelBookHandoverHouseArg src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("Version", "1.0.0");
                    setBaseArguments(jsonObject);
                    jsonObject.addProperty("UserToken", src.UserToken);
                    jsonObject.addProperty("UserId", src.UserId);
                    jsonObject.addProperty("HandoverHouseRecordId", src.HandoverHouseRecordId);
                    return jsonObject;
                }
            };
            Gson gson = new GsonBuilder().registerTypeAdapter(CancelBookHandoverHouseArg.class, jsonSerializer).serializeNulls().disableHtmlEscaping().create();
            return new RequestArg[]{
                    new RequestArg("JsonData", gson.toJson(mArg)),
            };
        }

        @Override
        public String getTypeTag() {
            return CancelBookHandoverHouse.class.getSimpleName();
        }


        @Override
        public String getMethodName() {
            return "CancelBookHandoverHouse";
        }
    }



    /**
     * Has the same three fields as GetHandoverHouseListArg, but its constructor takes userId first
     * and userToken second.
     */
    public static class GetHandoverHouseSettingArg {
        String UserToken;
        String UserId;
        String HandoverHouseDate;

        /**
         * Assignments follow the parameter names. Two strings swapped at a call site would compile
         * and silently send each value under the other key.
         */
        public GetHandoverHouseSettingArg(String userId, String userToken, String handoverHouseDate) {
            UserToken = userToken;
            UserId = userId;
            HandoverHouseDate = handoverHouseDate;
        }
    }

    /**
     * Request for GetHandoverHouseSetting, with UserToken, UserId and HandoverHouseDate after the
     * shared fields.
     */
    public static class GetHandoverHouseSetting implements HttpRequestable {

        private GetHandoverHouseSettingArg mArg;

        public static GetHandoverHouseSetting getInstance(GetHandoverHouseSettingArg arg) {
            return new GetHandoverHouseSetting(arg);
        }

        private GetHandoverHouseSetting(GetHandoverHouseSettingArg arg) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer jsonSerializer = new JsonSerializer<GetHandoverHouseSettingArg>() {
                @Override
                public JsonElement serialize(GetHandoverHouseSettingArg src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jsonObject = new JsonObject();
                    // This is the only request here that sends Version 1.0.1; every other JSON
                    // request sends 1.0.0.
                    jsonObject.addProperty("Version", "1.0.1");
                    setBaseArguments(jsonObject);
                    jsonObject.addProperty("UserToken", src.UserToken);
                    jsonObject.addProperty("UserId", src.UserId);
                    jsonObject.addProperty("HandoverHouseDate", src.HandoverHouseDate);
                    return jsonObject;
                }
            };
            Gson gson = new GsonBuilder().registerTypeAdapter(GetHandoverHouseSettingArg.class, jsonSerializer).serializeNulls().disableHtmlEscaping().create();
            return new RequestArg[]{
                    new RequestArg("JsonData", gson.toJson(mArg)),
            };
        }

        @Override
        public String getTypeTag() {
            return GetHandoverHouseSetting.class.getSimpleName();
        }


        @Override
        public String getMethodName() {
            return "GetHandoverHouseSetting";
        }
    }



    /**
     * Holds only the token and the user id; the date list request carries no date.
     */
    public static class GetHandoverHouseDateListArg {
        String UserToken;
        String UserId;

        public GetHandoverHouseDateListArg(String userToken, String userId) {
            UserToken = userToken;
            UserId = userId;
        }
    }

    /**
     * Request for GetHandoverHouseDateList. Its body is Version, the shared fields, UserToken and
     * UserId.
     */
    public static class GetHandoverHouseDateList implements HttpRequestable {

        private GetHandoverHouseDateListArg mArg;

        public static GetHandoverHouseDateList getInstance(GetHandoverHouseDateListArg arg) {
            return new GetHandoverHouseDateList(arg);
        }

        private GetHandoverHouseDateList(GetHandoverHouseDateListArg arg) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Same serializer pattern as the other requests, with no date field to write.
            JsonSerializer jsonSerializer = new JsonSerializer<GetHandoverHouseDateListArg>() {
                @Override
                public JsonElement serialize(GetHandoverHouseDateListArg src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("Version", "1.0.0");
                    setBaseArguments(jsonObject);
                    jsonObject.addProperty("UserToken", src.UserToken);
                    jsonObject.addProperty("UserId", src.UserId);
                    return jsonObject;
                }
            };
            Gson gson = new GsonBuilder().registerTypeAdapter(GetHandoverHouseDateListArg.class, jsonSerializer).serializeNulls().disableHtmlEscaping().create();
            return new RequestArg[]{
                    new RequestArg("JsonData", gson.toJson(mArg)),
            };
        }


        @Override
        public String getTypeTag() {
            return GetHandoverHouseDateList.class.getSimpleName();
        }


        @Override
        public String getMethodName() {
            return "GetHandoverHouseDateList";
        }
    }




    /**
     * Also implements the data manager's list-argument interface, so the same object can be handed
     * to the manager and then to this request. It holds a single public string.
     */
    public static class GetHoaStateListArg implements BaseBuzObjDataManager.GetBuzObjListArg{
        public String mRepairRole;

        public GetHoaStateListArg(String repairRole) {
            mRepairRole = repairRole;
        }
    }
    /**
     * Unlike the JSON requests, this one sends one plain named argument with no JsonData wrapper.
     * It never calls setBaseArguments, so no estate, device or language fields go with it.
     */
    public static class GetHoaStateList implements HttpRequestable {

        private GetHoaStateListArg mArg;

        public static HttpRequestable newInstance(Locale locale, GetHoaStateListArg arg) {
            return new GetHoaStateList(arg);
        }

        /**
         * Public, unlike the private constructors behind getInstance elsewhere, so callers can
         * also build it directly.
         */
        public GetHoaStateList(GetHoaStateListArg arg) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{
                    new RequestArg("userId", mArg.mRepairRole),
            };
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodName() {
            return "GetNaHistoryList";
        }
    }


    /**
     * 提交評語
     */
    public static class ScoreandoverHouse implements HttpRequestable
    {
        /**
         * These fields are sent one-to-one as form arguments. The key userId is lowercase here,
         * while the JSON requests use UserId.
         */
        String  userId;
        String  HandoverHouseRecordId;
        long Score;
        String ScoreDetails;
        String  UserToken;
        /**
         * ClientType is not a constructor parameter; it is always set to 2, the same value
         * setBaseArguments writes.
         */
        long ClientType;
        /**
         * Language comes from the caller rather than from HoaModule, so the caller must pass the
         * id it wants sent.
         */
        long Language;

        /**
         * The score is a long accepted without a range check.
         */
        public ScoreandoverHouse(String userId, String handoverHouseRecordId, long score, String scoreDetails, String userToken, long Language) {
            this.userId = userId;
            HandoverHouseRecordId = handoverHouseRecordId;
            Score = score;
            ScoreDetails = scoreDetails;
            this.UserToken = userToken;
            this.ClientType = 2L;
            this.Language = Language;
        }


        @Override
        public RequestArg[] getHttpRequestArgs() {
            // One RequestArg per field, in the listed order, with the long fields passed to
            // RequestArg as they are. There is no Version and no MasterSecret, since
            // setBaseArguments is not used.
            return new RequestArg[]{
                    new RequestArg("userId", userId),
                    new RequestArg("HandoverHouseRecordId", HandoverHouseRecordId),
                    new RequestArg("Score", Score),
                    new RequestArg("ScoreDetails", ScoreDetails),
                    new RequestArg("UserToken", UserToken),
                    new RequestArg("ClientType", ClientType),
                    new RequestArg("Language", Language),
            };
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodName() {
            return "ScoreandoverHouse";
        }
    }



    /**
     *獲取收樓提示
     */
    public static class GetHandoverHouseTips implements HttpRequestable
    {
        /**
         * Form-style, like ScoreandoverHouse. Type is forwarded as given and is not checked
         * against GetOtherInfoArg's codes.
         */
        String  userId;
        long Type;
        String  UserToken;
        long ClientType;
        long Language;

        /**
         * The parameters UserToken and Language have the same names as the fields, hence the this.
         * prefixes. ClientType is fixed at 2 here as well.
         */
        public GetHandoverHouseTips(String userId, long type, String UserToken, long Language) {
            this.userId = userId;
            Type = type;
            this.UserToken = UserToken;
            this.ClientType = 2L;
            this.Language = Language;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Five form arguments; userId is lowercase, as in ScoreandoverHouse.
            return new RequestArg[]{
                    new RequestArg("userId", userId),
                    new RequestArg("Type", Type),
                    new RequestArg("UserToken", UserToken),
                    new RequestArg("ClientType", ClientType),
                    new RequestArg("Language", Language),
            };
        }

        @Override
        public String getTypeTag() {
            return null;
        }


        @Override
        public String getMethodName() {
            return "GetHandoverHouseTips";
        }
    }

    /**
     * These argument types are inner, non-static classes, so creating one needs an enclosing
     * HandoverAppointmentServerInterface instance. ModifyHoaRecordArg, GetHoaRecordListArg,
     * DeleteHoaRecordArg and UploadHoaRecordArg declare no members of their own.
     */
    public class ModifyHoaRecordArg implements BaseBuzObjDataManager.ModifyBuzObjArg{};

    /**
     * Returns false from both methods of the editing-detail argument interface.
     */
    public class GetHoaRecord4EditingArg implements  BaseBuzObjDataManager.GetBuzObjDetail4EditingArg{

        @Override
        public boolean isLocalAdditionBuzObj() {
            return false;
        }

        @Override
        public boolean isSaveLocalInDisk() {
            return false;
        }
    };

    public class GetHoaRecordListArg implements BaseBuzObjDataManager.GetBuzObjListArg{};

    public class DeleteHoaRecordArg implements BaseBuzObjDataManager.DeleteBuzObjArg{};

    public class UploadHoaRecordArg implements  BaseBuzObjDataManager.UploadBuzObjArg{};


    /**
     * 獲取已預約報表
     */
    public static class GetHandoverHouseBookedReportArg {
        /**
         * StartTime and EndTime bound the report and are passed through as unparsed strings. The
         * constructor takes userId before userToken.
         */
        String UserId;
        String UserToken;
        String StartTime;
        String EndTime;

        public GetHandoverHouseBookedReportArg(String userId, String userToken, String startTime, String endTime) {
            UserId = userId;
            UserToken = userToken;
            StartTime = startTime;
            EndTime = endTime;
        }
    }

    /**
     * Request for GetHandoverHouseBookedReport. Its body is Version, the shared fields, UserId,
     * UserToken, StartTime and EndTime.
     */
    public static class GetHandoverHouseBookedReport implements HttpRequestable {

        private GetHandoverHouseBookedReportArg mArg;

        public static GetHandoverHouseBookedReport getInstance(GetHandoverHouseBookedReportArg arg) {
            return new GetHandoverHouseBookedReport(arg);
        }

        private GetHandoverHouseBookedReport(GetHandoverHouseBookedReportArg arg) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Nulls in the report window are written as explicit nulls because of serializeNulls.
            JsonSerializer jsonSerializer = new JsonSerializer<GetHandoverHouseBookedReportArg>() {
                @Override
                public JsonElement serialize(GetHandoverHouseBookedReportArg src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("Version", "1.0.0");
                    setBaseArguments(jsonObject);
                    jsonObject.addProperty("UserId", src.UserId);
                    jsonObject.addProperty("UserToken", src.UserToken);
                    jsonObject.addProperty("StartTime", src.StartTime);
                    jsonObject.addProperty("EndTime", src.EndTime);
                    return jsonObject;
                }
            };
            Gson gson = new GsonBuilder().registerTypeAdapter(GetHandoverHouseBookedReportArg.class, jsonSerializer).serializeNulls().disableHtmlEscaping().create();
            return new RequestArg[]{
                    new RequestArg("JsonData", gson.toJson(mArg)),
            };
        }

        @Override
        public String getTypeTag() {
            return GetHandoverHouseBookedReport.class.getSimpleName();
        }

        @Override
        public String getMethodName() {
            return "GetHandoverHouseBookedReport";
        }
    }


    /**
     * 獲取已預約列表
     */
    public static class GetHandoverHouseBookedListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg{
        /**
         * Implements the data manager's multi-page list argument. Its setters let one instance be
         * reused as the caller changes filters between pages.
         */
        String  UserId;
        String  UserToken;
        /**
         * Meant to hold one of the STATUS_ constants below, but neither the constructor nor
         * setStatus checks the value.
         */
        int Status;/**1.取消 2 預約成功 3. 收樓完成*/
        public static final int STATUS_1_CANCEL = 1;
        public static final int STATUS_2_BOOK_SUCC = 2;
        public static final int STATUS_3_HO_COMPLETE = 3;

        /**
         * StartTime and EndTime are sent regardless of SearchType. With SEARCH_TYPE_0_ALL they
         * still go out as whatever was last set, or null.
         */
        int SearchType;/**0. 全部 1.按時間段搜索*/
        public static final int SEARCH_TYPE_0_ALL = 0;
        public static final int SEARCH_TYPE_1_TIME_PERIOD = 1;

        /**
         * No constructor parameter sets these. Until setStartTime and setEndTime are called they
         * stay null and are sent as JSON null.
         */
        String StartTime;
        String EndTime;

        /**
         * Status and SearchType must be given at construction; the time window can only be set
         * through the setters.
         */
        public GetHandoverHouseBookedListArg(String userId, String userToken, int status, int searchType) {
            UserId = userId;
            UserToken = userToken;
            Status = status;
            SearchType = searchType;
        }

        public void setStatus(int status) {
            Status = status;
        }

        public void setSearchType(int searchType) {
            SearchType = searchType;
        }

        public void setStartTime(String startTime) {
            StartTime = startTime;
        }

        public void setEndTime(String endTime) {
            EndTime = endTime;
        }
    }
    /**
     * Paged request. It extends MutiPageRequester, whose page field and getStartTag value are read
     * when getHttpRequestArgs runs, so each body carries the paging state of that moment.
     */
    public static class GetHandoverHouseBookedList extends MutiPageRequester {

        private GetHandoverHouseBookedListArg mArg;

        public static GetHandoverHouseBookedList getInstance(GetHandoverHouseBookedListArg arg) {
            return new GetHandoverHouseBookedList(arg);
        }

        private GetHandoverHouseBookedList(GetHandoverHouseBookedListArg arg) {
            // Passes the base class a starting long and a fixed timestamp string. The serializer
            // later reads getStartTag into CurrentServerTime.
            super(1L, "2000-01-01T00:00:00");
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer jsonSerializer = new JsonSerializer<GetHandoverHouseBookedListArg>() {
                @Override
                public JsonElement serialize(GetHandoverHouseBookedListArg src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("Version", "1.0.0");
                    setBaseArguments(jsonObject);
                    jsonObject.addProperty("UserId", src.UserId);
                    jsonObject.addProperty("UserToken", src.UserToken);
                    // GetHandoverHouseBookedList.this reaches the enclosing request from inside
                    // the anonymous serializer; a plain this would refer to the serializer itself.
                    jsonObject.addProperty("CurrentServerTime", GetHandoverHouseBookedList.this.getStartTag());
                    // The key page is lowercase, unlike every other key in these bodies.
                    jsonObject.addProperty("page", GetHandoverHouseBookedList.this.page);
                    // Status and SearchType are written as numbers; StartTime and EndTime are
                    // written as strings or null.
                    jsonObject.addProperty("Status", src.Status);
                    jsonObject.addProperty("SearchType", src.SearchType);
                    jsonObject.addProperty("StartTime", src.StartTime);
                    jsonObject.addProperty("EndTime", src.EndTime);
                    return jsonObject;
                }
            };
            // A new Gson is built for each page request, so nothing cached carries over between
            // pages.
            Gson gson = new GsonBuilder().registerTypeAdapter(GetHandoverHouseBookedListArg.class, jsonSerializer).serializeNulls().disableHtmlEscaping().create();
            return new RequestArg[]{
                    new RequestArg("JsonData", gson.toJson(mArg)),
            };
        }
        @Override
        public String getTypeTag() {
            return GetHandoverHouseBookedList.class.getSimpleName();
        }


        @Override
        public String getMethodName() {
            return "GetHandoverHouseBookedList";
        }
    }



    /**
     * 獲取已預約詳情
     */
    public static class GetHandoverHouseBookedDetailsArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {
        /**
         * Implements the data manager's detail argument, so the same object can drive a detail
         * fetch.
         */
        String  UserId;
        String  UserToken;
        String  HandoverHouseRecordId;

        public GetHandoverHouseBookedDetailsArg(String userId, String userToken, String handoverHouseRecordId) {
            UserId = userId;
            UserToken = userToken;
            HandoverHouseRecordId = handoverHouseRecordId;
        }

        @Override
        public String getIdStr() {
            return UserId;
        }
    }
    /**
     * Request for GetHandoverHouseBookedDetails. Its serializer writes UserId, UserToken and
     * HandoverHouseRecordId after the shared fields and does not use getIdStr.
     */
    public static class GetHandoverHouseBookedDetails  implements HttpRequestable {

        private GetHandoverHouseBookedDetailsArg mArg;

        public static GetHandoverHouseBookedDetails getInstance(GetHandoverHouseBookedDetailsArg arg) {
            return new GetHandoverHouseBookedDetails(arg);
        }

        private GetHandoverHouseBookedDetails(GetHandoverHouseBookedDetailsArg arg) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer jsonSerializer = new JsonSerializer<GetHandoverHouseBookedDetailsArg>() {
                @Override
                public JsonElement serialize(GetHandoverHouseBookedDetailsArg src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("Version", "1.0.0");
                    setBaseArguments(jsonObject);
                    jsonObject.addProperty("UserId", src.UserId);
                    jsonObject.addProperty("UserToken", src.UserToken);
                    jsonObject.addProperty("HandoverHouseRecordId", src.HandoverHouseRecordId);
                    return jsonObject;
                }
            };
            Gson gson = new GsonBuilder().registerTypeAdapter(GetHandoverHouseBookedDetailsArg.class, jsonSerializer).serializeNulls().disableHtmlEscaping().create();
            return new RequestArg[]{
                    new RequestArg("JsonData", gson.toJson(mArg)),
            };
        }

        @Override
        public String getTypeTag() {
            return GetHandoverHouseBookedDetails.class.getSimpleName();
        }

        @Override
        public String getMethodName() {
            return "GetHandoverHouseBookedDetails";
        }
    }



    /**
     *提交預約
     */
    public static class BookHandoverHouseArg  {
        /**
         * Holds the booking form. Besides the core fields it has three optional groups, each
         * switched by a boolean: EmpowerOthers, FreeParkingSpace and FeederVehicle. The
         * constructor sets the core fields and the flags; the detail fields of an enabled group
         * arrive through setters before serialization.
         */
        String UserToken;
        String UserId;
        String HandoverHouseId;

        /**
         * Final and private, so only the constructor can set it, and it may be null. A null is
         * written as JSON null.
         */
        private final Integer mSalutation;
        String NameOfOwner;
        String ContactTel1;
        String ContactTel2;

        String ContactEmail1;
        String ContactEmail2;
        String VehicleRegNo;
        String Remark;

        boolean EmpowerOthers;
        String EmpowerName;
        String EmpowerID;
        String EmpowerTel;
        String EmpowerEmail;
        /**
         * Private and not blanked by the constructor like the rest of its group. It reaches the
         * JSON only when EmpowerOthers is true.
         */
        private String mEmpowerVehicleRegNo;

        boolean FreeParkingSpace;
        String LicensePlate;
        String CarParkingSpaceInfoIdList;

        boolean FeederVehicle;
        String Address;
        String ArrivalTime;
        String Quantity;



        /**
         * Core fields are copied as given. For each group that is switched off, the constructor
         * blanks its detail fields. For example, freeParkingSpace false leaves LicensePlate empty
         * and sets CarParkingSpaceInfoIdList to N/A, whatever list was passed in.
         */
        public BookHandoverHouseArg(String userToken, String userId, String handoverHouseId, Integer salutation, String nameOfOwner, String contactTel1, String contactTel2, String contactEmail1, String contactEmail2, String vehicleRegNo, String remark, boolean empowerOthers, boolean freeParkingSpace, boolean feederVehicle, String carParkingSpaceInfoIdList) {
            UserToken = userToken;
            UserId = userId;
            HandoverHouseId = handoverHouseId;
            this.mSalutation = salutation;
            NameOfOwner = nameOfOwner;
            ContactTel1 = contactTel1;
            ContactTel2 = contactTel2;
            ContactEmail1 = contactEmail1;
            ContactEmail2 = contactEmail2;
            VehicleRegNo = vehicleRegNo;
            Remark = remark;
            EmpowerOthers = empowerOthers;

            // When the group is on, these fields stay null until their setters run. When it is off
            // they become empty strings, though the serializer leaves them out anyway.
            if (!empowerOthers) {
                EmpowerName = "";
                EmpowerID = "";
                EmpowerTel = "";
                EmpowerEmail = "";
            }
            FreeParkingSpace = freeParkingSpace;
            // Assigned before the check below so that the N/A default can overwrite it when
            // parking is not requested.
            CarParkingSpaceInfoIdList = carParkingSpaceInfoIdList;
            if (!freeParkingSpace) {
                LicensePlate = "";
                CarParkingSpaceInfoIdList="N/A";
            }
            FeederVehicle = feederVehicle;
            // The same blanking applies to the feeder vehicle group: address, arrival time and
            // quantity become empty strings.
            if(!feederVehicle)
            {
                Address="";
                ArrivalTime="";
                Quantity="";
            }
        }

        public void setUserToken(String userToken) {
            this.UserToken = userToken;
        }

        public void setUserId(String userId) {
            this.UserId = userId;
        }

        public void setHandoverHouseId(String handoverHouseId) {
            this.HandoverHouseId = handoverHouseId;
        }

        public void setNameOfOwner(String nameOfOwner) {
            this.NameOfOwner = nameOfOwner;
        }

        public void setContactTel1(String contactTel1) {
            this.ContactTel1 = contactTel1;
        }

        public void setContactTel2(String contactTel2) {
            this.ContactTel2 = contactTel2;
        }

        public void setContactEmail1(String contactEmail1) {
            this.ContactEmail1 = contactEmail1;
        }

        public void setContactEmail2(String contactEmail2) {
            this.ContactEmail2 = contactEmail2;
        }

        public void setRemark(String remark) {
            this.Remark = remark;
        }

        /**
         * Changing a flag after construction does not blank or restore its group's fields; the
         * serializer just starts or stops writing them. Turning a group on later therefore needs
         * its setters called too, or its fields go out as null, or as empty strings if the
         * constructor blanked them.
         */
        public void setEmpowerOthers(boolean empowerOthers) {
            this.EmpowerOthers = empowerOthers;
        }

        public void setEmpowerName(String empowerName) {
            this.EmpowerName = empowerName;
        }

        public void setEmpowerID(String empowerID) {
            this.EmpowerID = empowerID;
        }

        public void setEmpowerTel(String empowerTel) {
            this.EmpowerTel = empowerTel;
        }

        public void setEmpowerEmail(String empowerEmail) {
            this.EmpowerEmail = empowerEmail;
        }

        /**
         * No setter exists for CarParkingSpaceInfoIdList. Whatever the constructor left there, the
         * given list or N/A, is what gets sent once this flag is true.
         */
        public void setFreeParkingSpace(boolean freeParkingSpace) {
            this.FreeParkingSpace = freeParkingSpace;
        }

        public void setLicensePlate(String licensePlate) {
            this.LicensePlate = licensePlate;
        }

        public void setFeederVehicle(boolean feederVehicle) {
            this.FeederVehicle = feederVehicle;
        }

        public void setAddress(String address) {
            this.Address = address;
        }

        public void setArrivalTime(String arrivalTime) {
            this.ArrivalTime = arrivalTime;
        }

        public void setQuantity(String quantity) {
            this.Quantity = quantity;
        }

        public void setEmpowerVehicleRegNo(String empowerVehicleRegNo) {
            this.mEmpowerVehicleRegNo = empowerVehicleRegNo;
        }
    }
    /**
     * Request for BookHandoverHouse. It implements HttpRequestableV2 and so also supplies a method
     * description.
     */
    public static class BookHandoverHouse implements HttpRequestableV2 {

        private BookHandoverHouseArg mArg;

        public static BookHandoverHouse getInstance(BookHandoverHouseArg arg) {
            return new BookHandoverHouse(arg);
        }

        private BookHandoverHouse(BookHandoverHouseArg arg) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Writes Version, the shared fields and the core booking fields, then each group's
            // flag followed by its details only when the flag is true. For example, EmpowerOthers
            // false, FreeParkingSpace true and FeederVehicle false give EmpowerOthers false,
            // FreeParkingSpace true, LicensePlate, CarParkingSpaceInfoIdList and FeederVehicle
            // false.
            JsonSerializer jsonSerializer = new JsonSerializer<BookHandoverHouseArg>() {
                @Override
                public JsonElement serialize(BookHandoverHouseArg src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("Version", "1.0.0");
                    setBaseArguments(jsonObject);
                    jsonObject.addProperty("UserToken", src.UserToken);
                    jsonObject.addProperty("UserId", src.UserId);
                    jsonObject.addProperty("HandoverHouseId", src.HandoverHouseId);
                    jsonObject.addProperty("NameOfOwner", src.NameOfOwner);
                    // Salutation is written after NameOfOwner; a null Integer becomes JSON null.
                    jsonObject.addProperty("Salutation", src.mSalutation);
                    jsonObject.addProperty("ContactTel1", src.ContactTel1);
                    jsonObject.addProperty("ContactTel2", src.ContactTel2);
                    jsonObject.addProperty("ContactEmail1", src.ContactEmail1);
                    jsonObject.addProperty("ContactEmail2", src.ContactEmail2);
                    jsonObject.addProperty("VehicleRegNo", src.VehicleRegNo);
                    jsonObject.addProperty("Remark", src.Remark);
                    jsonObject.addProperty("EmpowerOthers", src.EmpowerOthers);
                    // Because the keys are left out when the flag is false, blanked or stale
                    // detail values never reach the server.
                    if(src.EmpowerOthers)
                    {
                        jsonObject.addProperty("EmpowerName", src.EmpowerName);
                        jsonObject.addProperty("EmpowerID", src.EmpowerID);
                        jsonObject.addProperty("EmpowerTel", src.EmpowerTel);
                        jsonObject.addProperty("EmpowerEmail", src.EmpowerEmail);
                        // The JSON key drops the field's m prefix.
                        jsonObject.addProperty("EmpowerVehicleRegNo", src.mEmpowerVehicleRegNo);
                    }
                    jsonObject.addProperty("FreeParkingSpace", src.FreeParkingSpace);
                    if(src.FreeParkingSpace)
                    {
                        jsonObject.addProperty("LicensePlate", src.LicensePlate);
                        jsonObject.addProperty("CarParkingSpaceInfoIdList", src.CarParkingSpaceInfoIdList);
                    }
                    jsonObject.addProperty("FeederVehicle", src.FeederVehicle);
                    if(src.FeederVehicle)
                    {
                        jsonObject.addProperty("Address", src.Address);
                        jsonObject.addProperty("ArrivalTime", src.ArrivalTime);
                        jsonObject.addProperty("Quantity", src.Quantity);
                    }

                    return jsonObject;
                }
            };
            // The custom serializer decides which keys exist, so serializeNulls affects only keys
            // the serializer actually adds.
            Gson gson = new GsonBuilder().registerTypeAdapter(BookHandoverHouseArg.class, jsonSerializer).serializeNulls().disableHtmlEscaping().create();
            return new RequestArg[]{
                    new RequestArg("JsonData", gson.toJson(mArg)),
            };
        }

        @Override
        public String getTypeTag() {
            return "  3、返回值：\n" +
                    "     StateCode：int, 状态码\n     StateMsg：string 状态信息\n     -------------------------------------------------------------------------------------\n" +
                    "     ResultType：long  0.失败（系统原因）1.提交成功 2.失败，剩余位置为0 " +
                    "\n     3.您已提交过预约，但取消预约失败，超出可取消時間範圍4.失败，剩余车位数不足" +
                    "5.失败，提交的车位数大于你所拥有的车位数6.失败，超出可更改预约的时间\n";
        }

        /**
         * Returns the server's documentation text for this method's parameters. Nothing in this
         * class reads it back into the request body.
         */
        @Override
        public String getMethodDescription() {
            return "四、string BookHandoverHouse(string JsonData)\n" +
                    "\n" +
                    "     1、作用： 提交預約\n" +
                    "\n" +
                    "     2、参数：\n" +
                    "     JsonData{\n" +
                    "     HandoverHouseId：long 收楼唯一ID\n" +
                    "     Salutation：long 1.Mr. 2.Mrs. 3.Ms.\n" +
                    "     VehicleRegNo：string 车牌号码\n" +
                    "     NameOfOwner：string 業主姓名\n" +
                    "     ContactTel1：string 聯絡電話1\n" +
                    "     ContactTel2：string 聯絡電話2\n" +
                    "     ContactEmail1：string 聯絡電郵1\n" +
                    "     ContactEmail2：string 聯絡電郵2\n" +
                    "     Remark：string 備註\n" +
                    "\n" +
                    "     EmpowerOthers：bool 是否授權他人收樓 \n" +
                    "     EmpowerName：string 被授權人姓名 EmpowerOthers =true必傳\n" +
                    "     EmpowerID：string 被授權人身份證 EmpowerOthers =true必傳\n" +
                    "     EmpowerTel：string 被授權人電話 EmpowerOthers =true必傳\n" +
                    "     EmpowerEmail：string 被授權人電郵 EmpowerOthers =true必傳\n" +
                    "     EmpowerVehicleRegNo：string 被授權人車牌號碼 EmpowerOthers =true必傳\n" +
                    "\n" +
                    "     FreeParkingSpace：bool 需要免費停車位\n" +
                    "     LicensePlate：string 車牌號碼 FreeParkingSpace =true必傳，每一個車牌以英文逗號隔開\n" +
                    "     CarParkingSpaceInfoIdList：string 每一個以英文逗號隔開，注意僅當業主有車位傳,默認N/A\n" +
                    "\n" +
                    "     FeederVehicle：bool 需要接駁車輛服務\n" +
                    "     Address：string 接駁地點 FeederVehicle=true必傳\n" +
                    "     ArrivalTime：datetime 到達時間 FeederVehicle=true必傳\n" +
                    "     Quantity：long 人數 FeederVehicle=true必傳\n" +
                    "\n" +
                    "     }";
        }


        @Override
        public String getMethodName() {
            return "BookHandoverHouse";
        }
    }

    /**
     * 預約到達
     */
    public static class HandoverHouseBookedArrivedArg{
        /**
         * The same three fields as GetHandoverHouseBookedDetailsArg, taken in the same constructor
         * order: user id, token, record id.
         */
        String UserId;
        String UserToken;
        String HandoverHouseRecordId;

        public HandoverHouseBookedArrivedArg(String userId, String userToken, String handoverHouseRecordId) {
            UserId = userId;
            UserToken = userToken;
            HandoverHouseRecordId = handoverHouseRecordId;
        }
    }

    /**
     * Its body has the same shape as the details request but goes to the method
     * HandoverHouseBookedArrived. Like BookHandoverHouse it is HttpRequestableV2 and supplies a
     * description.
     */
    public static class HandoverHouseBookedArrived implements HttpRequestableV2{

        private HandoverHouseBookedArrivedArg mArg;

        public static HandoverHouseBookedArrived getInstance(HandoverHouseBookedArrivedArg arg) {
            return new HandoverHouseBookedArrived(arg);
        }

        private HandoverHouseBookedArrived(HandoverHouseBookedArrivedArg arg) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer jsonSerializer = new JsonSerializer<HandoverHouseBookedArrivedArg>() {
                @Override
                public JsonElement serialize(HandoverHouseBookedArrivedArg src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("Version", "1.0.0");
                    setBaseArguments(jsonObject);
                    jsonObject.addProperty("UserId", src.UserId);
                    jsonObject.addProperty("UserToken", src.UserToken);
                    jsonObject.addProperty("HandoverHouseRecordId", src.HandoverHouseRecordId);
                    return jsonObject;
                }
            };
            Gson gson = new GsonBuilder().registerTypeAdapter(HandoverHouseBookedArrivedArg.class, jsonSerializer).serializeNulls().disableHtmlEscaping().create();
            return new RequestArg[]{
                    new RequestArg("JsonData", gson.toJson(mArg)),
            };
        }


        @Override
        public String getTypeTag() {
            return HandoverHouseBookedArrived.class.getSimpleName();
        }

        @Override
        public String getMethodDescription() {
            // The description lists ResultType values 0, 1 and 2 for the reply; no code in this
            // class parses that reply.
            return "        1、作用： 已到達\n" +
                    "        2、参数：\n" +
                    "                HandoverHouseRecordId：long 記錄ID\n" +
                    "        3、返回值：\n" +
                    "            ResultType：long 0.失敗 1.成功 2.當前狀態不滿足";
        }

        @Override
        public String getMethodName() {
            return "HandoverHouseBookedArrived";
        }
    }


}
