/*
 * Builds the announce module's server requests and reads their answers. A caller makes one of the
 * four Request subclasses and sets the user with setUser. AnnounceDataPresenter then passes the
 * request to ModelSource and feeds each answer string to parse. getHttpRequestArgs puts the common
 * fields into one JSON object, lets the subclass add its own in putArgs, and sends the whole
 * object as the single JsonData argument. The estate id comes from AnnounceMvpModule, so that
 * module's init must have run before any request is sent.
 */
package com.welbelia.AnnounceModule.model;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.welbelia.AnnounceModule.AnnounceMvpModule;
import com.welbelia.AnnounceModule.model.bean.AnnounceClassListBean;
import com.welbelia.AnnounceModule.model.bean.AnnounceItemBean;
import com.welbelia.AnnounceModule.model.bean.AnnounceSignerInfoBean;
import com.welbelia.Module.bean.UserInterface;
import com.welbelia.utils.serverrequest.HttpRequestableV2;
import com.welbelia.utils.serverrequest.RequestArg;
import com.welbelia.utils.serverrequest.ServerOption;

import java.lang.reflect.Type;
import java.util.List;

/**
 * The announce requests. Each sends one JsonData field: the estate, the user's token and its own
 * fields; each parses its answer's Data into its own type.
 */
public class AnnounceServerInterface {

    /** A request of the given method for the user set before it is sent. */
    public abstract static class Request<T> implements HttpRequestableV2 {
        private final String mMethodName;
        private final String mDescription;
        /**
         * The Gson type the answer is parsed into; it must match T, because parse returns the
         * result unchecked.
         */
        private final Type mDataType;
        private UserInterface mUser;

        Request(String methodName, String description, Type dataType) {
            mMethodName = methodName;
            mDescription = description;
            mDataType = dataType;
        }

        /**
         * Must run before getHttpRequestArgs, which reads the user's id and token; it returns this
         * so a request can be built and given its user in one expression.
         */
        public Request<T> setUser(UserInterface user) {
            mUser = user;
            return this;
        }

        /**
         * A new Gson is made on each call. A generic list type comes from a TypeToken because a
         * class literal cannot carry the element type.
         */
        public T parse(String json) {
            return new Gson().fromJson(json, mDataType);
        }

        /** Adds the request's own fields. */
        abstract void putArgs(JsonObject json);

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The common fields go in first and the subclass's fields after them, so a subclass
            // key with the same name would replace a common one.
            JsonObject json = new JsonObject();
            json.addProperty("Version", "1.0.0");
            json.addProperty("MasterSecret", ServerOption.DEFAULT_MASTER_SECRET);
            json.addProperty("AppEstateId", AnnounceMvpModule.getInstance().getEstate().getAppEstateId());
            json.addProperty("UserId", mUser.getUserId());
            json.addProperty("UserToken", mUser.getUserToken());
            putArgs(json);
            // The whole object goes as one string argument, not as separate fields.
            return new RequestArg[]{new RequestArg("JsonData", json.toString())};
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

    public static class GetAnnounceClassList extends Request<List<AnnounceClassListBean>> {
        public GetAnnounceClassList() {
            super("GetAnnounceClassList", "The estate's announcement classes",
                    new TypeToken<List<AnnounceClassListBean>>() {
                    }.getType());
        }

        /**
         * The class list needs only the common fields.
         */
        @Override
        void putArgs(JsonObject json) {
        }
    }

    public static class GetAnnounceItemList extends Request<List<AnnounceItemBean>> {
        private final long mClassId;
        private final int mType;

        public GetAnnounceItemList(long classId, int type) {
            super("GetAnnounceItemList", "The announcements of one class",
                    new TypeToken<List<AnnounceItemBean>>() {
                    }.getType());
            mClassId = classId;
            mType = type;
        }

        @Override
        void putArgs(JsonObject json) {
            // ClassId and Type are added as JSON numbers.
            json.addProperty("ClassId", mClassId);
            json.addProperty("Type", mType);
        }
    }

    /** Reading an announcement marks it read for the user. */
    public static class GetAnnounceDetail extends Request<AnnounceItemBean> {
        private final long mAnnounceId;
        private final int mType;

        public GetAnnounceDetail(long announceId, int type) {
            // The answer is a single bean, so its class literal is enough as the parse type.
            super("GetAnnounceDetail", "One announcement", AnnounceItemBean.class);
            mAnnounceId = announceId;
            mType = type;
        }

        @Override
        void putArgs(JsonObject json) {
            json.addProperty("AnnounceId", mAnnounceId);
            json.addProperty("Type", mType);
        }
    }

    public static class GetAnnounceSignerInfo extends Request<AnnounceSignerInfoBean> {
        private final String mQRCode;

        public GetAnnounceSignerInfo(String qrCode) {
            super("GetAnnounceSignerInfo", "The signer information for a QR code", AnnounceSignerInfoBean.class);
            mQRCode = qrCode;
        }

        @Override
        void putArgs(JsonObject json) {
            json.addProperty("QRCode", mQRCode);
        }
    }
}
