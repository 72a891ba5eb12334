/*
 * Loads the settings list and gives the list view access to it by position. updateSettingInfoList
 * requests the list in server-else-local mode, supplying a local generator of 20 placeholder beans
 * and a Gson serializer for them, then stores the received list and tells the view to redraw. The
 * stored list is the shared state read by the size, position and selection methods, which assume a
 * load has already succeeded. Errors map to empty or failed states, and a no-more-data code counts
 * as empty.
 */
package com.welbelia.basic.fun.settinginfo.presenter;

import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.basic.fun.settinginfo.model.SettingInfoDataManager;
import com.welbelia.basic.fun.settinginfo.model.SettingInfoServerInterface;
import com.welbelia.basic.fun.settinginfo.model.bean.SettingInfoBean;
import com.welbelia.basic.fun.settinginfo.view.inter.SettingInfoListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.RequestStatus;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class SettingInfoListPresenter extends BasePresenter<SettingInfoListView> {

    /**
     * One argument object, built with the default constructor, is reused for every request and is
     * not changed in this class.
     */
    private SettingInfoServerInterface.GetSettingInfoListArg mGetBuzObjListArg = new SettingInfoServerInterface.GetSettingInfoListArg();

    /**
     * 当前加载的 Subscription
     */
    private Subscription mSubscription;

    /**
     * Null before the first successful load while a view is attached; each later load replaces the
     * whole list.
     */
    List<SettingInfoBean> mSettingInfoBeanList;


    /**
     * 更新列表界面数据。
     * 由对应的 View 在生命周期内的适当的时机调用
     */
    public void updateSettingInfoList() {
        if (!isViewAttached()) {
            return;
        }
        // The loading UI appears only on the first load; on a reload the old list stays on screen
        // until the new one arrives.
        if (mSettingInfoBeanList == null) {
            getView().showLoadingSettingInfoListUi();
        }
        mSubscription =
                SettingInfoDataManager
                        .sSettingInfoDataModel
                        .getBuzObjListObservable(mGetBuzObjListArg)
                        // 本地模拟数据
                        .setDefaultCreator(new Func1<HttpRequestable, Observable<List<SettingInfoBean>>>() {
                            @Override
                            public Observable<List<SettingInfoBean>> call(HttpRequestable rs) {
                                List<SettingInfoBean> builders = new ArrayList<>();
                                int size = 20;
                                for (int i = 0; i < size; i++) {
                                    builders.add(new SettingInfoBean("" + i, "SettingInfo " + i));
                                }
                                return Observable.just(builders);
                            }
                        }, new Func1<List<SettingInfoBean>, String>() {
                            @Override
                            public String call(List<SettingInfoBean> builders) {
                                Gson gson = new Gson();
                                return gson.toJson(builders);
                            }
                        })
                        .setMode(ModelSource.MODE_SERVER_ELSE_LOCAL)
                        .Observable()
                        .subscribe(new Action1<List<SettingInfoBean>>() {
                            @Override
                            public void call(List<SettingInfoBean> settingInfoBeanList) {
                                if (!isViewAttached()) {
                                    return;
                                }
                                // The list is stored before showSettingInfoListUi so the view's
                                // reads through the getters see the new list.
                                mSettingInfoBeanList = settingInfoBeanList;
                                getView().showSettingInfoListUi();
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                if (!isViewAttached()) {
                                    return;
                                }

                                // Handled common errors and the empty-result
                                // NoSuchElementException each end here, each with its own state.
                                if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                                    getView().showFailSettingInfoListUi();
                                    return;
                                }
                                if (throwable instanceof NoSuchElementException) {//以为服务器返回数据为空
                                    getView().showEmptySettingInfoListUi();
                                    return;
                                }
                                if (throwable instanceof ErrorCodeException) {
                                    RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                                    if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(getView(), requestStatus)) {
                                        return;
                                    }
                                    int code = requestStatus.getStateCode();
                                    String message = requestStatus.getStateMsg();
                                    // A no-more-data code shows the empty state rather than an
                                    // error; any other code shows the server message and the
                                    // failed state. Every error-code path returns, so the lines
                                    // after this block run only for other throwables.
                                    if (code == ServerResultErrorCodePreHandler.CODE_NO_MORE_DATA) {
                                        getView().showEmptySettingInfoListUi();
                                        return;
                                    } else {
                                        showInfo(message);
                                        getView().showFailSettingInfoListUi();
                                        return;
                                    }
                                } else {
                                    // Errors without a code show a generic toast, then fall
                                    // through to the failed state and a printed stack trace.
                                    showInfo(com.welbelia.do_visit.R.string.util_toast_failed_get_data);
                                }
                                getView().showFailSettingInfoListUi();
                                throwable.printStackTrace();
                            }
                        });
    }


    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancels a pending load so no callback reaches a detached view.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public List<SettingInfoBean> getSettingInfoBeanList() {
        return mSettingInfoBeanList;
    }

    /**
     * A list must already have loaded: before that this throws NullPointerException, and a
     * position outside 0 to size-1 throws IndexOutOfBoundsException.
     */
    public SettingInfoBean getSettingInfoBean8Position(int position) {
        return mSettingInfoBeanList.get(position);
    }

    /**
     * Calls getView without an attachment check, so it must only run while a view is attached.
     */
    public void selectSettingInfo(int position) {
        SettingInfoBean settingInfoBean = getSettingInfoBean8Position(position);
        getView().showSelectedSettingInfoUiAction(settingInfoBean);
    }

    /**
     * Like the position lookup, this throws NullPointerException before the first successful load
     * instead of returning 0.
     */
    public int getSettingInfoListSize() {
        return mSettingInfoBeanList.size();
    }
}
