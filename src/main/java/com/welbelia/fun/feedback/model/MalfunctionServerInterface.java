/*
 * Builds the server requests of the repair feedback module, and the argument objects that carry an
 * id, the user or a record into them. FeedbackDataManager wraps each request in a model source.
 * Each request's JSON starts from newBaseArguments and then adds its own fields; the list request
 * builds its JsonData argument itself. The argument classes keep their fields private, and only
 * the requests nested here read them.
 */
package com.welbelia.fun.feedback.model;

import android.util.Base64;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.basic.pub.model.ServerUtil;
import com.welbelia.fun.feedback.model.bean.FeedbackUserInterface;
import com.welbelia.fun.feedback.model.bean.MalfunctionBean;
import com.welbelia.utils.serverrequest.JsonDataRequest;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.RequestArg;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The requests of the repair feedback module. Each sends one JsonData field: the common fields,
 * the user's token where the record belongs to the user, and its own.
 */
public class MalfunctionServerInterface {

    /**
     * A null user gives only the common fields. GetMalTypeList relies on this, because the class
     * list is not tied to a user.
     */
    private static JsonObject newBaseArguments(FeedbackUserInterface user) {
        JsonObject jsonObject = ServerUtil.newBaseArguments();
        if (user != null) {
            jsonObject.addProperty("UserToken", user.getUserToken());
            jsonObject.addProperty("UserId", user.getUserId());
        }
        return jsonObject;
    }

    public static class GetMalfunctionDetail extends JsonDataRequest {
        private final GetMalfunctionDetailArg mArg;

        public GetMalfunctionDetail(GetMalfunctionDetailArg arg) {
            super("GetMalfunctionDetail", "One record of the user by MalfunctionId");
            mArg = arg;
        }

        @Override
        protected JsonObject getJsonData() {
            // The record is asked for under the user's token, so the detail belongs to that user.
            JsonObject json = newBaseArguments(mArg.mUser);
            json.addProperty("MalfunctionId", mArg.mMalfunctionId);
            return json;
        }
    }

    public static class GetMalfunctionMultiList extends MutiPageRequester {
        private final GetMalfunctionMultiListArg mArg;

        /**
         * page and startTag go to MutiPageRequester. FeedbackDataManager passes the list cache's
         * start tag, so every page after the first is anchored to the same server time.
         */
        public GetMalfunctionMultiList(long page, String startTag, GetMalfunctionMultiListArg arg) {
            super(page, startTag);
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Unlike the other requests, this one builds the JsonData argument directly instead of
            // going through JsonDataRequest.
            JsonObject json = newBaseArguments(mArg.mUser);
            // The start tag is sent as CurrentServerTime, the same field MalfunctionBean reports
            // as its start tag.
            json.addProperty("CurrentServerTime", getStartTag());
            json.addProperty("page", page);
            return new RequestArg[]{new RequestArg("JsonData", json.toString())};
        }

        @Override
        public String getMethodName() {
            return "GetMalfunctionMultiList";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    public static class GetMalTypeList extends JsonDataRequest {

        /**
         * The argument carries nothing, so it is not kept.
         */
        public GetMalTypeList(GetMalTypeListArg arg) {
            super("GetMalfunctionTypeList", "The class levels with their classes");
        }

        @Override
        protected JsonObject getJsonData() {
            return newBaseArguments(null);
        }
    }

    /**
     * A new record with its pictures: each item's local file goes with it, Base64 encoded.
     */
    public static class UploadMalfunction extends JsonDataRequest {
        private final UploadMalfunctionArg mArg;

        public UploadMalfunction(UploadMalfunctionArg arg) {
            super("UploadMalfunction", "A new record of the user with its pictures");
            mArg = arg;
        }

        @Override
        protected JsonObject getJsonData() {
            MalfunctionBean bean = mArg.mMalfunctionBean;
            JsonObject json = newBaseArguments(mArg.mUser);
            json.addProperty("Title", bean.getTitle());
            // Each level maps to one key. For example, i = 1 gives "MalfunctionClassTwoId" with
            // getMalClassId(1). A level with no class picked is sent as JSON null, because Gson's
            // addProperty stores a null string as JsonNull.
            String[] levels = {"One", "Two", "Three"};
            for (int i = 0; i < levels.length; i++) {
                json.addProperty("MalfunctionClass" + levels[i] + "Id", bean.getMalClassId(i));
            }
            json.addProperty("ContactName", bean.getContactName());
            json.addProperty("ContactNumber", bean.getContactNumber());
            json.addProperty("ContactEmailAddress", bean.getContactEmailAddress());
            json.addProperty("ContactSalutation", bean.getContactSalutation());
            json.addProperty("IsNeedReply", bean.isNeedReply());
            JsonArray items = new JsonArray();
            // Only Content and the encoded local file are sent for each item; ImageUrl is not
            // sent. The files are read here, when the request body is built, not when the item was
            // added.
            for (MalfunctionBean.MalItemBean item : bean.getMalfunctionImage()) {
                JsonObject itemJson = new JsonObject();
                itemJson.addProperty("Content", item.getContent());
                itemJson.addProperty("ImageData", readBase64(item.getLocalImageUrl()));
                items.add(itemJson);
            }
            json.add("MalfunctionImage", items);
            return json;
        }

        /**
         * Reads the whole file and returns it as Base64 with NO_WRAP, so the string has no line
         * breaks inside the JSON value.
         */
        private static String readBase64(String path) {
            File file = new File(path);
            // The buffer is sized from the file's length at this moment.
            byte[] bytes = new byte[(int) file.length()];
            try (InputStream in = new FileInputStream(file)) {
                int read = 0;
                // A single read may return fewer bytes than asked for, so the loop keeps reading
                // until the buffer is full or the stream ends.
                while (read < bytes.length) {
                    int n = in.read(bytes, read, bytes.length - read);
                    if (n < 0) {
                        break;
                    }
                    read += n;
                }
            } catch (IOException e) {
                // A file that cannot be opened or read, including a missing one, gives null, so
                // that item's ImageData is null.
                return null;
            }
            return Base64.encodeToString(bytes, Base64.NO_WRAP);
        }
    }

    public static class GetMalfunctionDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {
        private final String mMalfunctionId;
        private final FeedbackUserInterface mUser;

        public GetMalfunctionDetailArg(String malfunctionId, FeedbackUserInterface user) {
            mMalfunctionId = malfunctionId;
            mUser = user;
        }

        /**
         * FeedbackDataManager compares this id with the id of the record being edited, to decide
         * whether to reuse that record.
         */
        @Override
        public String getIdStr() {
            return mMalfunctionId;
        }
    }

    /** Says whether the record to edit is a new one made on this device. */
    public static class GetMalfunctionDetail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {
        private final boolean mIsLocalAddition;

        public GetMalfunctionDetail4EditingArg(boolean isLocalAddition) {
            mIsLocalAddition = isLocalAddition;
        }

        /**
         * When this is true, FeedbackDataManager makes a new empty record under the detail
         * argument's id and sends no request.
         */
        @Override
        public boolean isLocalAdditionBuzObj() {
            return mIsLocalAddition;
        }

        /** The record being edited is kept in memory by FeedbackDataManager, not on disk. */
        @Override
        public boolean isSaveLocalInDisk() {
            return false;
        }
    }

    public static class GetMalfunctionMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {
        private final FeedbackUserInterface mUser;

        /**
         * The user's token is added to every page request made with this argument.
         */
        public GetMalfunctionMultiListArg(FeedbackUserInterface user) {
            mUser = user;
        }
    }

    public static class GetMalTypeListArg implements BaseBuzObjDataManager.GetBuzObjListArg {
    }

    public static class UploadMalfunctionArg implements BaseBuzObjDataManager.UploadBuzObjArg {
        private final MalfunctionBean mMalfunctionBean;
        private final FeedbackUserInterface mUser;

        /**
         * The bean is read only when the request body is built. Changes made to it before then are
         * included in the upload.
         */
        public UploadMalfunctionArg(MalfunctionBean malfunctionBean, FeedbackUserInterface user) {
            mMalfunctionBean = malfunctionBean;
            mUser = user;
        }
    }
}
