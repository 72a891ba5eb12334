package com.welbelia.fun.loyaltyProgram.stamps.model;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjCache;
import com.welbelia.fun.loyaltyProgram.stamps.StampsModule;
import com.welbelia.fun.loyaltyProgram.stamps.model.bean.StampsBean;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

/**
 * The Stamps requests as {@link ModelSource}s, sent to StampsModule's server, and the pages of
 * stamp records loaded so far.
 */
public class StampsDataManager {

    private static StampsMultiPageBuzObjCache sStampsMultiPageCache = new StampsMultiPageBuzObjCache();

    private static <T> ModelSource<T> newModelSource(HttpRequestable requester, Func1<String, T> parseFunc) {
        StampsModule module = StampsModule.getInstance();
        return new ModelSource<T>(module.getContext(), module.getGoShopBgServerOption(), requester, parseFunc);
    }

    /**
     * The user's stamp count.
     */
    public static ModelSource<Long> getMyStampsObservable(StampsServerInterface.GetMyStampsArg arg) {
        return newModelSource(StampsServerInterface.GetMyStamps.newInstance(StampsModule.getInstance().getLanguageMode(), arg),
                new Func1<String, Long>() {
                    @Override
                    public Long call(String json) {
                        return new JsonParser().parse(json).getAsJsonObject().get("Stamps").getAsLong();
                    }
                });
    }

    /**
     * The stamp rules text; a blank text is empty.
     */
    public static ModelSource<String> getStampsRuleObservable(StampsServerInterface.GetRuleInfoVJArg arg) {
        return newModelSource(StampsServerInterface.GetRuleInfoVJ.newInstance(StampsModule.getInstance().getLanguageMode(), arg),
                new Func1<String, String>() {
                    @Override
                    public String call(String json) {
                        JsonObject rule = new JsonParser().parse(json).getAsJsonObject();
                        return rule.has("Content") && !rule.get("Content").isJsonNull() ? rule.get("Content").getAsString() : null;
                    }
                })
                .setIsDataValidFun(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String content) {
                        return SysRes.isNotNAstring(content);
                    }
                });
    }

    public static ModelSource<StampsBean> getStampsDetailObservable(StampsServerInterface.GetStampsDetailArg arg) {
        return newModelSource(StampsServerInterface.GetStampsDetail.newInstance(StampsModule.getInstance().getLanguageMode(), arg),
                new Func1<String, StampsBean>() {
                    @Override
                    public StampsBean call(String json) {
                        return new Gson().fromJson(json, StampsBean.class);
                    }
                });
    }

    /**
     * Page {@code pageIndex} (from 1) of the user's records, asked from the server time of the
     * first page; a page that comes is added to the cache.
     */
    public static ModelSource<List<StampsBean>> getStampsMultiListObservable(final int pageIndex, StampsServerInterface.GetStampsMultiListArg arg) {
        final StampsMultiPageBuzObjCache cache = sStampsMultiPageCache;
        return newModelSource(new StampsServerInterface.GetMultiStampsList(cache.getStartTag(), pageIndex, arg),
                new Func1<String, List<StampsBean>>() {
                    @Override
                    public List<StampsBean> call(String json) {
                        List<StampsBean> page = new Gson().fromJson(json, new TypeToken<ArrayList<StampsBean>>() {
                        }.getType());
                        if (page != null && !page.isEmpty()) {
                            cache.addPage(pageIndex, page);
                        }
                        return page;
                    }
                });
    }

    public static StampsMultiPageBuzObjCache getStampsMultiPageCache() {
        return sStampsMultiPageCache;
    }

    /**
     * Drops every loaded page; a page still on its way goes to the dropped cache.
     */
    public static void destroyAllCache() {
        sStampsMultiPageCache = new StampsMultiPageBuzObjCache();
    }

    /** The pages of stamp records loaded so far. */
    public static class StampsMultiPageBuzObjCache extends MultiPageBuzObjCache<StampsBean> {
    }
}
