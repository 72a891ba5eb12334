package com.welbelia.access.fun.accessControl.model;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.access.fun.accessControl.AccessControlModule;
import com.welbelia.access.fun.accessControl.opendoorinfo.model.bean.OpenDoorInfoBean;
import com.welbelia.access.fun.accessControl.opendooruser.model.bean.OpenDoorUserBean;
import com.welbelia.access.fun.accesscredentials.model.bean.AccessCredentialsBean;
import com.welbelia.basic.pub.model.AppConfiguration;
import com.welbelia.do_visit.R;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.JsonDataRequest;
import com.welbelia.utils.serverrequest.ServerOption;

import java.lang.reflect.Type;
import java.util.ArrayList;

import rx.Observable;
import rx.functions.Func1;

/**
 * The access-control requests of the logged-in user. Each posts one JsonData field: the common
 * fields, the user's token and its own. With nobody logged in a request ends with
 * UserNotLoginException.
 */
public class AccessServerInterface {

    /** A request of the given method with the given JsonData. */
    private static class Request extends JsonDataRequest {
        private final JsonObject mJsonData;

        Request(String methodName, String description, JsonObject jsonData) {
            super(methodName, description);
            mJsonData = jsonData;
        }

        @Override
        protected JsonObject getJsonData() {
            return mJsonData;
        }
    }

    private static JsonObject newBaseArguments(ServerOption serverOption, UserInterface user) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("Version", "1.0.0");
        jsonObject.addProperty("MasterSecret", serverOption.getMasterSecret());
        jsonObject.addProperty("AppEstateId", AccessControlModule.getInstance().getEstate().getAppEstateId());
        jsonObject.addProperty("DeviceInfo", SysRes.getDeviceInfo(BaseAppConfiguration.getContext()));
        jsonObject.addProperty("ClientType", 2);
        jsonObject.addProperty("Language", SysRes.chooseContentAccordingToLanguageMode(BaseAppConfiguration.getInstance().getLanguageMode(), 3, 2, 1));
        jsonObject.addProperty("UserToken", user.getUserToken());
        jsonObject.addProperty("UserId", user.getUserId());
        return jsonObject;
    }

    /** The method's Data parsed as {@code type}; fields are added to the common ones. */
    private static <T> Observable<T> request(ServerOption serverOption, String methodName, String description,
                                             JsonObject fields, final Type type) {
        JsonObject jsonData;
        try {
            jsonData = newBaseArguments(serverOption, AppConfiguration.getInstance().getUserLoginBean());
        } catch (UserNotLoginException e) {
            return Observable.error(e);
        }
        for (String key : fields.keySet()) {
            jsonData.add(key, fields.get(key));
        }
        return new ModelSource<T>(BaseAppConfiguration.getContext(), serverOption, new Request(methodName, description, jsonData),
                new Func1<String, T>() {
                    @Override
                    public T call(String json) {
                        return new Gson().fromJson(json, type);
                    }
                }).setLogMode(true, true).Observable();
    }

    /** The user's staff flag and the doors the user may open now. */
    public static Observable<OpenDoorUserBean> getOpenDoorUserDetail(ServerOption serverOption) {
        return request(serverOption, "GetOpenDoorUserDetail", "用户开门详情", new JsonObject(), OpenDoorUserBean.class);
    }

    /** The doors of the user's bookings that have not ended. */
    public static Observable<ArrayList<OpenDoorInfoBean>> getOpenDoorInfoList(ServerOption serverOption) {
        return request(serverOption, "GetOpenDoorInfoList", "预订设施的门列表", new JsonObject(),
                new TypeToken<ArrayList<OpenDoorInfoBean>>() {
                }.getType());
    }

    /** One page (from 1) of the user's access credentials; an empty door id takes every door. */
    public static Observable<ArrayList<AccessCredentialsBean>> getAccessCredentialsList(ServerOption serverOption, String doorId, int page) {
        JsonObject fields = new JsonObject();
        fields.addProperty("DoorId", doorId);
        fields.addProperty("page", page);
        return request(serverOption, "GetAccessCredentialsList", "通行凭证列表", fields,
                new TypeToken<ArrayList<AccessCredentialsBean>>() {
                }.getType());
    }

    /** Records what happened at a door (N/A for none); the answer is the stored record. */
    public static Observable<JsonObject> doOpenDoorRecord(ServerOption serverOption, String deviceName, String message) {
        JsonObject fields = new JsonObject();
        fields.addProperty("DeviceName", deviceName);
        fields.addProperty("Message", message);
        return request(serverOption, "OpenDoorRecord", "开门记录", fields, JsonObject.class);
    }

    /**
     * Tells the view of a failed request, as the app's presenters do: the common failures, the
     * server's message, else that the data could not be had.
     */
    public static void showFail(Throwable throwable, BasePresenter<?> presenter) {
        if (!presenter.isViewAttached() || ModelSourceExceptionUtils.dealCommonException(throwable, presenter.getView())) {
            return;
        }
        if (throwable instanceof ErrorCodeException) {
            presenter.showInfo(((ErrorCodeException) throwable).getRequestStatus().getStateMsg());
        } else {
            presenter.showInfo(R.string.util_toast_failed_get_data);
            throwable.printStackTrace();
        }
    }
}
