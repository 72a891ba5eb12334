/*
 * Builds RxJava Observables that deliver one WebUrlBean through the shared ModelSource pipeline.
 * The server path sends a GetWebUrl request built from a GetWebUrlArg and parses the reply as a
 * single JSON object. The local path passes no request object and parses a JSON array, keeping
 * only its first element. Both paths use the same null check, error-code pre-handler and logging
 * flags. A static WebUrlFwDataCache is replaced whenever an instance is constructed or
 * destroyWebUrlFwDataCache is called.
 */
package com.welbelia.basic.fun.webUrl.model;

import android.content.Context;

import com.welbelia.basic.fun.webUrl.bean.WebUrlBean;
import com.welbelia.basic.pub.model.AppConfiguration;
import com.welbelia.basic.pub.model.ServerUtil;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.ServerOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import rx.Observable;
import rx.functions.Func1;

public class WebUrlDataModel {

    /**
     * Static, so every instance shares it; each new WebUrlDataModel replaces it with a fresh empty
     * cache.
     */
    public static WebUrlFwDataCache sWebUrlFwDataCache;

    public WebUrlDataModel() {
        this.sWebUrlFwDataCache = new WebUrlFwDataCache();
    }


    /**
     * Swaps in a new empty cache; anyone still holding the previous reference keeps the old
     * object.
     */
    public void destroyWebUrlFwDataCache() {
        this.sWebUrlFwDataCache = new WebUrlFwDataCache();
    }

    public static WebUrlFwDataCache getWebUrlFwDataCache() {
        return sWebUrlFwDataCache;
    }

    //region 网络请求
    public static Observable<WebUrlBean> getOtherWebUrlObservable(String estateId) {
        // Passes a null request object and selects ModelSource.MODE_LOCAL, so no GetWebUrl request
        // is built for this path.
        Context context = AppConfiguration.getContext();
        ServerOption bgServerOption= ServerUtil.getBgServerOption();;
        HttpRequestable httpRequestable = null;

        Func1<String,WebUrlBean> parseStrToBeanFunc=new Func1<String, WebUrlBean>() {

            @Override
            public WebUrlBean call(String webUrlJson) {
                Gson gson=new Gson();
                // The input must be a JSON array: an empty array makes get(0) throw
                // IndexOutOfBoundsException, and a JSON null makes fromJson return null so get(0)
                // throws NullPointerException.
                ArrayList<WebUrlBean> webUrlBeanArrayList=gson.fromJson(webUrlJson, new TypeToken<ArrayList<WebUrlBean>>(){}.getType());
                return webUrlBeanArrayList.get(0);
            }
        };

        return new ModelSource<WebUrlBean>(context, bgServerOption, httpRequestable, parseStrToBeanFunc)
                .setIsDataValidFun(new Func1<WebUrlBean, Boolean>() {
                        @Override
                        public Boolean call(WebUrlBean dataBean) {
                            // Only a null bean is rejected; the bean's field values are not
                            // checked.
                            return dataBean != null;
                        }
                    }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(ModelSource.MODE_LOCAL).Observable();

        }

    /**
     * Server path: the request carries arg serialized as JsonData, and the reply is expected to be
     * one JSON object rather than an array.
     */
    public Observable<WebUrlBean> getWebUrlObservable(final WebUrlServerInterface.GetWebUrlArg arg) {
        Context context= AppConfiguration.getContext();
        ServerOption bgServerOption= ServerUtil.getBgServerOption();
        HttpRequestable httpRequestable=new WebUrlServerInterface.GetWebUrl(arg);
        Func1<String,WebUrlBean> parseStrToBeanFunc=new Func1<String, WebUrlBean>() {

            @Override
            public WebUrlBean call(String webUrlJson) {
                Gson gson=new Gson();
                // Gson returns null for empty or JSON-null input, and the validity check below
                // rejects that null.
                return gson.fromJson(webUrlJson,WebUrlBean.class);
            }
        };

        // Only the request object, the parser and the mode differ from the local path above.
        return new ModelSource<WebUrlBean>(context, bgServerOption, httpRequestable, parseStrToBeanFunc)
                .setIsDataValidFun(new Func1<WebUrlBean, Boolean>() {
                    @Override
                    public Boolean call(WebUrlBean webUrlBean) {
                        return webUrlBean!=null;
                    }
                }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(ModelSource.MODE_SERVER).Observable();
    }
        //endregion

//region 服务器数据
public class WebUrlFwDataCache{

}
//endregion
}
