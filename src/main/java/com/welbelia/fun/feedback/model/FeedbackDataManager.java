package com.welbelia.fun.feedback.model;

import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjCache;
import com.welbelia.basic.fun.settinginfo.model.bean.ResultBean;
import com.welbelia.basic.pub.model.AppConfiguration;
import com.welbelia.basic.pub.model.ServerUtil;
import com.welbelia.fun.feedback.model.bean.FeedbackUserInterface;
import com.welbelia.fun.feedback.model.bean.MalTypeBean;
import com.welbelia.fun.feedback.model.bean.MalfunctionBean;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.serverrequest.HttpRequestable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * The requests of the repair feedback module as {@link ModelSource}s, and what the module keeps
 * between pages: the record being edited, the details loaded (the item detail page reads them)
 * and the pages of the records list loaded so far.
 */
public class FeedbackDataManager {

    /** The id of a new record made on this device, until the server gives it one. */
    public static final String LOCAL_ADDITION_ID = "LOCAL_ADDITION_ID_Malfunction";

    private MalfunctionBean mEditingMalfunction;
    private final Map<String, MalfunctionBean> mDetailCache = new HashMap<>();
    private MalfunctionMultiPageBuzObjCache mMultiPageCache = new MalfunctionMultiPageBuzObjCache();

    private <T> ModelSource<T> newModelSource(HttpRequestable requester, Func1<String, T> parseFunc) {
        return new ModelSource<T>(AppConfiguration.getContext(), ServerUtil.getBgServerOption(), requester, parseFunc);
    }

    private static final Func1<String, MalfunctionBean> PARSE_MALFUNCTION = new Func1<String, MalfunctionBean>() {
        @Override
        public MalfunctionBean call(String json) {
            return new Gson().fromJson(json, MalfunctionBean.class);
        }
    };

    //---------------------------------------------------------------------------------
    // 编辑中的报修单

    /**
     * The record to edit: the one already being edited when the id is the same; else a new empty
     * record for a local addition, or the server's detail of the id.
     */
    public EditingBuzObjSource getEditingBuzObjObservable(MalfunctionServerInterface.GetMalfunctionDetailArg arg,
                                                         MalfunctionServerInterface.GetMalfunctionDetail4EditingArg editingArg,
                                                         FeedbackUserInterface user) {
        MalfunctionBean editing = mEditingMalfunction;
        if (editing != null && arg.getIdStr() != null && arg.getIdStr().equals(editing.getMalfunctionId())) {
            return new EditingBuzObjSource(Observable.just(editing), null, null);
        }
        if (editingArg.isLocalAdditionBuzObj()) {
            mEditingMalfunction = new MalfunctionBean(arg.getIdStr());
            return new EditingBuzObjSource(Observable.just(mEditingMalfunction), null, null);
        }
        MalfunctionServerInterface.GetMalfunctionDetail requester = new MalfunctionServerInterface.GetMalfunctionDetail(arg);
        return new EditingBuzObjSource(null, newModelSource(requester, PARSE_MALFUNCTION), requester);
    }

    /** The record being edited under this id, or null. */
    public MalfunctionBean getEditingBuzObj(String malfunctionId) {
        MalfunctionBean editing = mEditingMalfunction;
        return editing != null && editing.getMalfunctionId() != null && editing.getMalfunctionId().equals(malfunctionId) ? editing : null;
    }

    public void destroyEditingBuzObj() {
        mEditingMalfunction = null;
    }

    /**
     * Adds a picture item to the record and returns its position.
     */
    public static int createPicture2Matter(MalfunctionBean malfunctionBean, String imgUrl) {
        List<MalfunctionBean.MalItemBean> items = malfunctionBean.getMalfunctionImage();
        items.add(new MalfunctionBean.MalItemBean(imgUrl));
        return items.size() - 1;
    }

    public static void removePicture4Matter(MalfunctionBean malfunctionBean, int position) {
        List<MalfunctionBean.MalItemBean> items = malfunctionBean.getMalfunctionImage();
        if (position >= 0 && position < items.size()) {
            items.remove(position);
        }
    }

    //---------------------------------------------------------------------------------
    // 服务器数据

    /** One record of the user; a record that comes is kept for the item detail page. */
    public ModelSource<MalfunctionBean> getBuzObjDetailObservable(MalfunctionServerInterface.GetMalfunctionDetailArg arg) {
        return newModelSource(new MalfunctionServerInterface.GetMalfunctionDetail(arg), new Func1<String, MalfunctionBean>() {
            @Override
            public MalfunctionBean call(String json) {
                MalfunctionBean bean = PARSE_MALFUNCTION.call(json);
                if (bean != null && bean.getMalfunctionId() != null) {
                    synchronized (mDetailCache) {
                        mDetailCache.put(bean.getMalfunctionId(), bean);
                    }
                }
                return bean;
            }
        });
    }

    /** The detail of the id loaded last, or null. */
    public MalfunctionBean getBuzObjDetail8Cache(String malfunctionId) {
        synchronized (mDetailCache) {
            return mDetailCache.get(malfunctionId);
        }
    }

    /** Page {@code pageIndex} of the user's records; a page that comes is added to the cache. */
    public ModelSource<List<MalfunctionBean>> getBuzObjMultiListObservable(final int pageIndex, MalfunctionServerInterface.GetMalfunctionMultiListArg arg) {
        final MalfunctionMultiPageBuzObjCache cache = mMultiPageCache;
        MalfunctionServerInterface.GetMalfunctionMultiList requester =
                new MalfunctionServerInterface.GetMalfunctionMultiList(pageIndex, cache.getStartTag(), arg);
        return newModelSource(requester, new Func1<String, List<MalfunctionBean>>() {
            @Override
            public List<MalfunctionBean> call(String json) {
                List<MalfunctionBean> page = new Gson().fromJson(json, new TypeToken<ArrayList<MalfunctionBean>>() {
                }.getType());
                if (page != null && !page.isEmpty()) {
                    cache.addPage(pageIndex, page);
                }
                return page;
            }
        });
    }

    public MalfunctionMultiPageBuzObjCache getMalfunctionMultiPageCache() {
        return mMultiPageCache;
    }

    /** Drops every loaded page; a page still on its way goes to the dropped cache. */
    public void destroyBuzObjMultiCache() {
        mMultiPageCache = new MalfunctionMultiPageBuzObjCache();
    }

    public ModelSource<List<MalTypeBean>> getMalTypeListObservable(MalfunctionServerInterface.GetMalTypeListArg arg) {
        return newModelSource(new MalfunctionServerInterface.GetMalTypeList(arg), new Func1<String, List<MalTypeBean>>() {
            @Override
            public List<MalTypeBean> call(String json) {
                return new Gson().fromJson(json, new TypeToken<ArrayList<MalTypeBean>>() {
                }.getType());
            }
        });
    }

    public ModelSource<ResultBean> uploadBuzObjResultObservable(MalfunctionServerInterface.UploadMalfunctionArg arg) {
        return newModelSource(new MalfunctionServerInterface.UploadMalfunction(arg), new Func1<String, ResultBean>() {
            @Override
            public ResultBean call(String json) {
                return new Gson().fromJson(json, ResultBean.class);
            }
        });
    }

    /**
     * The record to edit, from memory or from the server. The hook runs just before a request
     * goes to the server (on the main thread when asked), and not at all for a record in memory.
     */
    public class EditingBuzObjSource {
        private final Observable<MalfunctionBean> mLocal;
        private final ModelSource<MalfunctionBean> mServer;
        private final HttpRequestable mRequester;
        private boolean mHookOnMainThread;
        private Action1<HttpRequestable> mBeforeHook;

        EditingBuzObjSource(Observable<MalfunctionBean> local, ModelSource<MalfunctionBean> server, HttpRequestable requester) {
            mLocal = local;
            mServer = server;
            mRequester = requester;
        }

        public EditingBuzObjSource setBeforeHook4Network(boolean onMainThread, Action1<HttpRequestable> beforeHook) {
            mHookOnMainThread = onMainThread;
            mBeforeHook = beforeHook;
            return this;
        }

        public Observable<MalfunctionBean> Observable() {
            if (mLocal != null) {
                return mLocal;
            }
            return mServer.Observable()
                    .doOnSubscribe(new Action0() {
                        @Override
                        public void call() {
                            runBeforeHook();
                        }
                    })
                    .doOnNext(new Action1<MalfunctionBean>() {
                        @Override
                        public void call(MalfunctionBean malfunctionBean) {
                            mEditingMalfunction = malfunctionBean;
                        }
                    });
        }

        private void runBeforeHook() {
            if (mBeforeHook == null) {
                return;
            }
            if (mHookOnMainThread && Looper.myLooper() != Looper.getMainLooper()) {
                AndroidSchedulers.mainThread().createWorker().schedule(new Action0() {
                    @Override
                    public void call() {
                        mBeforeHook.call(mRequester);
                    }
                });
            } else {
                mBeforeHook.call(mRequester);
            }
        }
    }

    /** The pages of repair records loaded so far. */
    public static class MalfunctionMultiPageBuzObjCache extends MultiPageBuzObjCache<MalfunctionBean> {
    }
}
