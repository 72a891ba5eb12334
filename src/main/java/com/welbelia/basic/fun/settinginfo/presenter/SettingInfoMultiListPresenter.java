/*
 * Drives a paged list of setting-info beans filtered by one status id, and keeps at most one page
 * request running through mSubscription. checkRefresh and reLoadFirstPage start from page one.
 * loadNextPage asks the model's multi-page cache for the next page index. All three go through
 * getSettingInfoList8Page. Loaded beans are read from the model's cache through the list, position
 * and size accessors rather than from the request callback, and detaching the view cancels any
 * pending request.
 */
package com.welbelia.basic.fun.settinginfo.presenter;

import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.basic.fun.settinginfo.model.SettingInfoDataModel;
import com.welbelia.basic.fun.settinginfo.model.SettingInfoServerInterface;
import com.welbelia.basic.fun.settinginfo.model.bean.SettingInfoBean;
import com.welbelia.basic.fun.settinginfo.view.inter.SettingInfoMultiListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.RequestStatus;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class SettingInfoMultiListPresenter extends BasePresenter<SettingInfoMultiListView>{

    private SettingInfoDataModel mSettingInfoDataModel;
    /**
     * Non-null and still subscribed means a page request is running; every entry point checks this
     * and returns early instead of starting a second request.
     */
    private Subscription mSubscription;
    /**
     * Passed unchanged into every page request argument, so all pages loaded by one presenter
     * share this status filter.
     */
    private String mSettingInfoStatusId;

    public SettingInfoMultiListPresenter(String rSettingInfoStatusId){
        mSettingInfoStatusId = rSettingInfoStatusId;
        mSettingInfoDataModel = new SettingInfoDataModel();
    }

    /**
     * Loads page one only when nothing is running and the cache holds no beans; when beans are
     * already cached it leaves the list as it is.
     */
    public void checkRefresh() {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }
        if(getSettingInfoDataModel().getSettingInfoMultiPageCache().isEmpty()){
            reLoadFirstPage();
        }
    }

    public void reLoadFirstPage() {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }
        // Clearing must come before loadFirstPage, so that isEmpty reads true in
        // getSettingInfoList8Page and the first loading flag is sent as true; with a request in
        // flight nothing is cleared.
        getSettingInfoDataModel().destroyBuzObjMultiCache();
        getView().showSettingInfoListUi();
        loadFirstPage();
    }

    private SettingInfoDataModel getSettingInfoDataModel() {
        return mSettingInfoDataModel;
    }

    private void loadFirstPage() {
        getSettingInfoList8Page(1);
    }

    /**
     * Makes no request once the cache reports its end; otherwise the cache decides which page
     * index comes next.
     */
    public void loadNextPage() {
        SettingInfoDataModel.SettingInfoMultiPageBuzObjCache settingInfoMultiPageCache = getSettingInfoDataModel().getSettingInfoMultiPageCache();
        if (settingInfoMultiPageCache.isReachEnd()) {
            return;
        }
        getSettingInfoList8Page(settingInfoMultiPageCache.getNextPagination());
    }

    /**
     * Public, so callers may pass any page index directly; the call is ignored when the view is
     * detached or another request is still subscribed.
     */
    public void getSettingInfoList8Page(int rPageIndex) {
        if (!isViewAttached()) {
            return;
        }
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }
        // Read before the request starts: true for a first or reloaded page, false when appending,
        // and passed as the first loading flag.
        boolean isEmptyCache = getSettingInfoDataModel().getSettingInfoMultiPageCache().isEmpty();

        getView().showLoadingSettingInfoListUi(isEmptyCache,true,false);

        SettingInfoServerInterface.GetSettingInfoMultiListArg arg8Page = new SettingInfoServerInterface.GetSettingInfoMultiListArg(mSettingInfoStatusId);

        // The subscription is stored so the guards above and detachView can see it; the model's
        // request builder is configured before Observable() produces the stream.
        mSubscription = getSettingInfoDataModel().getBuzObjMultiListObservable(rPageIndex, arg8Page)
                .setDefaultCreator(new Func1<MutiPageRequester, Observable<List<SettingInfoBean>>>() {
                    @Override
                    public Observable<List<SettingInfoBean>> call(MutiPageRequester mutiPageRequester) {
                        // Twenty placeholder beans, with ids "0" to "19" and titles "SettingInfo
                        // 0" to "SettingInfo 19", form the default page handed to the requester.
                        List<SettingInfoBean> defaultList = new ArrayList<>();
                        for (int i = 0; i < 20; i++) {
                            defaultList.add(new SettingInfoBean("" + i, "SettingInfo " + i));
                        }
                        return Observable.just(defaultList);
                    }
                }, new Func1<List<SettingInfoBean>, String>() {
                    @Override
                    public String call(List<SettingInfoBean> settingInfoBeens) {
                        // Companion function that turns a bean list into a JSON string with Gson.
                        Gson gson = new Gson();
                        return gson.toJson(settingInfoBeens);
                    }
                })
                .setMode(ModelSource.MODE_SERVER_ELSE_LOCAL)
                .Observable()
                .subscribe(new Action1<List<SettingInfoBean>>() {
                               @Override
                               public void call(List<SettingInfoBean> settingInfoBeens) {
                                   // The view may detach while the request runs, so every callback
                                   // checks again before touching it.
                                   if (!isViewAttached()) {
                                       return;
                                   }
                                   // The emitted list is not read here; this callback only resets
                                   // the three loading flags and shows the list UI.
                                   getView().showLoadingSettingInfoListUi(false,false,false);
                                   getView().showSettingInfoListUi();
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                if (!isViewAttached()) {
                                    return;
                                }
                                // Errors that the common utility handles still end loading and
                                // show the failure UI, and they skip the type-specific branches
                                // below.
                                if(ModelSourceExceptionUtils.dealCommonException(throwable,getView())){
                                    getView().showLoadingSettingInfoListUi(false,false,false);
                                    getView().showFailSettingInfoListUi();
                                    return;
                                }
                                SettingInfoDataModel.SettingInfoMultiPageBuzObjCache settingInfoMultiPageCache = getSettingInfoDataModel().getSettingInfoMultiPageCache();
                                // A NoSuchElementException is treated like running out of data:
                                // the third loading flag is set, and the empty UI appears only if
                                // no earlier page is cached.
                                if (throwable instanceof NoSuchElementException) {
                                    getView().showLoadingSettingInfoListUi(false,false,true);
                                    if (settingInfoMultiPageCache.isEmpty()) {
                                        getView().showEmptySettingInfoListUi();
                                    }
                                } else if (throwable instanceof ErrorCodeException) {
                                    ErrorCodeException exception = (ErrorCodeException) throwable;
                                    RequestStatus requestStatus = exception.getRequestStatus();

                                    // When the utility handles the code, nothing else is shown.
                                    if(CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(getView(),requestStatus)){
                                        return;
                                    }

                                    int code = requestStatus.getStateCode();
                                    String msg = requestStatus.getStateMsg();
                                    // Java matches case labels regardless of their order, so a
                                    // state code equal to CODE_NO_MORE_DATA takes the later case,
                                    // and every other code falls to default, which shows the
                                    // failure UI and the server message.
                                    switch (code) {
                                        //自定义
                                        default: {
                                            getView().showFailSettingInfoListUi();
                                            showInfo(msg);
                                        }
                                        break;
                                        // 2003: no more pages
                                        case ServerResultErrorCodePreHandler.CODE_NO_MORE_DATA: {
                                            getView().showLoadingSettingInfoListUi(false,false,true);
                                            if (settingInfoMultiPageCache.isEmpty()) {
                                                getView().showEmptySettingInfoListUi();
                                            }
                                        }
                                        break;
                                    }
                                } else {
                                    // Any other throwable shows the generic fetch-failure toast
                                    // and prints its stack trace.
                                    getView().showFailSettingInfoListUi();
                                    showInfo(com.welbelia.do_visit.R.string.util_toast_failed_get_data);
                                    throwable.printStackTrace();
                                }
                            }
                        }
                );
    }


    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);

        // Unsubscribing stops callbacks from reaching a detached view, and it also lets the
        // in-flight guards pass on a later attach.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    /**
     * 获取所有已加载的对象
     */
    public List<SettingInfoBean> getSettingInfoBeanList() {
        return getSettingInfoDataModel().getSettingInfoMultiPageCache().getPageBuzObjList();
    }

    /**
     * 获取对应列表位置的对象
     */
    public SettingInfoBean getSettingInfoBean8Position(int rPosition) {
        // Delegates to the cache; selectSettingInfo below treats a null result as a position with
        // no bean.
        return getSettingInfoDataModel().getSettingInfoMultiPageCache().getPageBuzObj8Position(rPosition);
    }

    /**
     * 选中对象
     */
    public void selectSettingInfo(int rPosition) {
        SettingInfoBean settingInfoBean = getSettingInfoBean8Position(rPosition);
        // Positions for which the cache returns null end here, so the view is never sent a null
        // bean.
        if (settingInfoBean == null) {
            return;
        }
        getView().showSelectedSettingInfoUiAction(settingInfoBean);
    }

    /**
     * 获取加载对象的数量
     */
    public int getSettingInfoListSize() {
        return getSettingInfoDataModel().getSettingInfoMultiPageCache().getPageBuzObjListSize();
    }

    /**
     * 清除所有缓存
     */
    public void clearCache() {
        // Unlike reLoadFirstPage, this neither checks for a running request nor updates the view
        // or reloads.
        getSettingInfoDataModel().destroyBuzObjMultiCache();
    }

}
