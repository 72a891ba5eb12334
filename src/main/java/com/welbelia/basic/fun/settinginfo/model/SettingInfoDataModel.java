/*
 * Builds the server requests for the estate's setting information and turns their JSON answers
 * into beans with Gson. Each public method pairs a request from SettingInfoServerInterface with a
 * parse function in a ModelSource on the background server. The paged list shares one cache: each
 * non-empty page that is parsed is added to it, and its start tag goes into the next page's
 * request. destroyBuzObjMultiCache swaps in a fresh cache.
 */
package com.welbelia.basic.fun.settinginfo.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjCache;
import com.welbelia.basic.fun.settinginfo.model.bean.ResultBean;
import com.welbelia.basic.fun.settinginfo.model.bean.SettingInfoBean;
import com.welbelia.basic.pub.model.AppConfiguration;
import com.welbelia.basic.pub.model.ServerUtil;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.serverrequest.HttpRequestable;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

/**
 * The requests for the estate's setting information as {@link ModelSource}s, and the pages of the
 * paged list loaded so far.
 */
public class SettingInfoDataModel {
    private SettingInfoMultiPageBuzObjCache mMultiPageCache = new SettingInfoMultiPageBuzObjCache();

    /**
     * All the requests share the app's context and the background server option; only the
     * requester and the parser differ.
     */
    private <T> ModelSource<T> newModelSource(HttpRequestable requester, Func1<String, T> parseFunc) {
        return new ModelSource<T>(AppConfiguration.getContext(), ServerUtil.getBgServerOption(), requester, parseFunc);
    }

    /**
     * The TypeToken keeps the element type, so Gson builds SettingInfoBean items rather than maps.
     */
    private static List<SettingInfoBean> parseList(String json) {
        return new Gson().fromJson(json, new TypeToken<ArrayList<SettingInfoBean>>() {
        }.getType());
    }

    /**
     * Upload and edit share this one parser, because both answers are read as a ResultBean.
     */
    private static final Func1<String, ResultBean> PARSE_RESULT = new Func1<String, ResultBean>() {
        @Override
        public ResultBean call(String json) {
            return new Gson().fromJson(json, ResultBean.class);
        }
    };

    public ModelSource<SettingInfoBean> getBuzObjDetailObservable(SettingInfoServerInterface.GetSettingInfoDetailArg arg) {
        return newModelSource(new SettingInfoServerInterface.GetSettingInfoDetail(arg), new Func1<String, SettingInfoBean>() {
            @Override
            public SettingInfoBean call(String json) {
                return new Gson().fromJson(json, SettingInfoBean.class);
            }
        });
    }

    public ModelSource<List<SettingInfoBean>> getBuzObjListObservable(SettingInfoServerInterface.GetSettingInfoListArg arg) {
        return newModelSource(new SettingInfoServerInterface.GetSettingInfoList(arg), new Func1<String, List<SettingInfoBean>>() {
            @Override
            public List<SettingInfoBean> call(String json) {
                return parseList(json);
            }
        });
    }

    /** Page {@code pageIndex} of the list; a page that comes is added to the cache. */
    public ModelSource<List<SettingInfoBean>> getBuzObjMultiListObservable(final int pageIndex, SettingInfoServerInterface.GetSettingInfoMultiListArg arg) {
        // The cache is captured here, so the start tag that is sent and the page that is added on
        // answer belong to the same cache, even if the field is replaced in between.
        final SettingInfoMultiPageBuzObjCache cache = mMultiPageCache;
        SettingInfoServerInterface.GetSettingInfoMultiList requester =
                new SettingInfoServerInterface.GetSettingInfoMultiList(pageIndex, cache.getStartTag(), arg);
        return newModelSource(requester, new Func1<String, List<SettingInfoBean>>() {
            @Override
            public List<SettingInfoBean> call(String json) {
                List<SettingInfoBean> page = parseList(json);
                // A null page (Gson gives one for an empty answer) and an empty page are both
                // returned but not added to the cache.
                if (page != null && !page.isEmpty()) {
                    cache.addPage(pageIndex, page);
                }
                return page;
            }
        });
    }

    public ModelSource<ResultBean> uploadBuzObjResultObservable(SettingInfoServerInterface.UploadSettingInfoArg arg) {
        return newModelSource(new SettingInfoServerInterface.UploadSettingInfo(arg), PARSE_RESULT);
    }

    public ModelSource<ResultBean> modifyBuzObjResultObservable(SettingInfoServerInterface.EditSettingInfoArg arg) {
        return newModelSource(new SettingInfoServerInterface.EditSettingInfo(arg), PARSE_RESULT);
    }

    /**
     * This is the cache in use now; after destroyBuzObjMultiCache it is the new, empty one.
     */
    public SettingInfoMultiPageBuzObjCache getSettingInfoMultiPageCache() {
        return mMultiPageCache;
    }

    /** Drops every loaded page; a page still on its way goes to the dropped cache. */
    public void destroyBuzObjMultiCache() {
        mMultiPageCache = new SettingInfoMultiPageBuzObjCache();
    }

    /** The pages of setting information loaded so far. */
    public static class SettingInfoMultiPageBuzObjCache extends MultiPageBuzObjCache<SettingInfoBean> {
    }
}
