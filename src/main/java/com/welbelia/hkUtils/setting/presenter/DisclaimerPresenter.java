/*
 * Fetches the disclaimer with a GetDisclaimer server request, parses the answer as a JSON object,
 * and passes its disclaimer text and location name to the attached view. Errors go first to the
 * shared exception helper, and a generic failure message is shown only when that helper returns
 * false.
 */
package com.welbelia.hkUtils.setting.presenter;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.welbelia.basic.pub.model.AppServerRequest;
import com.welbelia.do_visit.R;
import com.welbelia.hkUtils.setting.view.inter.DisclaimerView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;

import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Loads the current estate's disclaimer from the server and has the view show it.
 */
public class DisclaimerPresenter<V extends DisclaimerView> extends BasePresenter<V> {

    public void showDisclaimer() {
        // No request parameters are passed; the server works out which estate it is for.
        new AppServerRequest("GetDisclaimer", null).observable(new Func1<String, JsonObject>() {
            @Override
            public JsonObject call(String data) {
                // Parsed as a generic JsonObject, so missing fields show up only when read below.
                return new Gson().fromJson(data, JsonObject.class);
            }
        }).subscribe(new Action1<JsonObject>() {
            @Override
            public void call(JsonObject disclaimer) {
                // The answer can arrive after the view has detached, so it is dropped then.
                if (isViewAttached()) {
                    getView().showDisclaimerUi(disclaimer.get("DisclaimText").getAsString(), disclaimer.get("LocationName").getAsString());
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // dealCommonException returning true means it handled the error; only on false is
                // the generic failed-to-get-data message shown.
                if (isViewAttached() && !ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                    showInfo(R.string.util_toast_failed_get_data);
                }
            }
        });
    }
}
