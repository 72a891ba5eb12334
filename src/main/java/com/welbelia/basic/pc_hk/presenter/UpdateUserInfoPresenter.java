/*
 * Asks the server for the logged-in user with GetUserInfoV3, sending the user's id and token, and
 * passes the answer to the view. The JSON answer is parsed to a JsonObject. If IsPasswordChanged
 * is true the view is told the login is invalid; otherwise the view gets the User object as JSON
 * text.
 */
package com.welbelia.basic.pc_hk.presenter;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.basic.pc_hk.inter.UpdateUserInfoView;
import com.welbelia.basic.pub.model.AppConfiguration;
import com.welbelia.basic.pub.model.AppServerRequest;
import com.welbelia.utils.mvp.BasePresenter;

import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Refreshes the logged-in user from the server; the server says when the user's password has
 * changed since the login.
 */
public class UpdateUserInfoPresenter extends BasePresenter<UpdateUserInfoView> {

    public void updateCurrentUserInfoV3() {
        try {
            // getUserLoginBean throws before the request is built when nobody is logged in, so
            // control goes to the catch below and no request is made.
            new AppServerRequest("GetUserInfoV3", AppConfiguration.getInstance().getUserLoginBean())
                    .observable(new Func1<String, JsonObject>() {
                        @Override
                        public JsonObject call(String data) {
                            return new Gson().fromJson(data, JsonObject.class);
                        }
                    }).subscribe(new Action1<JsonObject>() {
                        @Override
                        public void call(JsonObject answer) {
                            // An answer that arrives after the view has detached is dropped.
                            if (!isViewAttached()) {
                                return;
                            }
                            if (answer.get("IsPasswordChanged").getAsBoolean()) {
                                getView().doPasswordChanged();
                            } else {
                                // toString gives the User member as JSON text, not as the value of
                                // a single string.
                                getView().doAfterGetUserInfo(answer.get("User").toString());
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // The kept user stays until the next refresh.
                            throwable.printStackTrace();
                        }
                    });
        } catch (UserNotLoginException e) {
            // Nobody to refresh.
        }
    }
}
