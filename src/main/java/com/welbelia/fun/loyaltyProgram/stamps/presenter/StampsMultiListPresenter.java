package com.welbelia.fun.loyaltyProgram.stamps.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.loyaltyProgram.stamps.model.StampsDataManager;
import com.welbelia.fun.loyaltyProgram.stamps.model.StampsServerInterface;
import com.welbelia.fun.loyaltyProgram.stamps.model.bean.StampsBean;
import com.welbelia.fun.loyaltyProgram.stamps.view.inter.StampsMultiListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.List;
import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Drives the paged list of the logged-in user's stamp records, kept in StampsDataManager's cache.
 * Only one page request runs at a time: every entry point returns early while one is in flight.
 */
public class StampsMultiListPresenter extends BasePresenter<StampsMultiListView> {

    private final String mStampsId;
    private Subscription mSubscription;

    public StampsMultiListPresenter(String stampsId) {
        mStampsId = stampsId;
    }

    private boolean isLoading() {
        return mSubscription != null && !mSubscription.isUnsubscribed();
    }

    /**
     * Loads only when nothing is cached, so coming back to a page that has rows keeps them.
     */
    public void checkRefresh() {
        if (isLoading()) {
            return;
        }
        if (StampsDataManager.getStampsMultiPageCache().isEmpty()) {
            reLoadFirstPage();
        }
    }

    public void reLoadFirstPage() {
        if (isLoading() || !isViewAttached()) {
            return;
        }
        StampsDataManager.destroyAllCache();
        getView().showStampsListUi();
        getStampsList8Page(1);
    }

    public void loadNextPage() {
        StampsDataManager.StampsMultiPageBuzObjCache cache = StampsDataManager.getStampsMultiPageCache();
        if (cache.isReachEnd()) {
            return;
        }
        getStampsList8Page(cache.getNextPagination());
    }

    private void getStampsList8Page(int pageIndex) {
        if (!isViewAttached() || isLoading()) {
            return;
        }
        boolean isEmptyCache = StampsDataManager.getStampsMultiPageCache().isEmpty();
        getView().showLoadingStampsListUi(isEmptyCache, true, false);

        UserInterface user;
        try {
            user = getView().getUser_2();
        } catch (UserNotLoginException e) {
            onLoadFail(e);
            return;
        }
        StampsServerInterface.GetStampsMultiListArg arg = new StampsServerInterface.GetStampsMultiListArg(mStampsId);
        arg.setUser(user);

        mSubscription = StampsDataManager.getStampsMultiListObservable(pageIndex, arg)
                .Observable()
                .subscribe(new Action1<List<StampsBean>>() {
                    @Override
                    public void call(List<StampsBean> stampsBeans) {
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().showLoadingStampsListUi(false, false, false);
                        getView().showStampsListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) {
                            return;
                        }
                        onLoadFail(throwable);
                    }
                });
    }

    private void onLoadFail(Throwable throwable) {
        RequestStatus requestStatus = throwable instanceof ErrorCodeException ? ((ErrorCodeException) throwable).getRequestStatus() : null;
        // NoSuchElementException and code 2003 both mean the list has ended; the empty UI shows
        // only when no page was ever loaded.
        if (throwable instanceof NoSuchElementException
                || requestStatus != null && requestStatus.getStateCode() == ServerResultErrorCodePreHandler.CODE_NO_MORE_DATA) {
            getView().showLoadingStampsListUi(false, false, true);
            if (StampsDataManager.getStampsMultiPageCache().isEmpty()) {
                getView().showEmptyStampsListUi();
            }
            return;
        }
        getView().showLoadingStampsListUi(false, false, false);
        getView().showFailStampsListUi();
        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
            return;
        }
        if (requestStatus == null) {
            showInfo(com.welbelia.do_visit.R.string.util_toast_failed_get_data);
            throwable.printStackTrace();
        } else if (!CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(getView(), requestStatus)) {
            showInfo(requestStatus.getStateMsg());
        }
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (isLoading()) {
            mSubscription.unsubscribe();
        }
    }

    public StampsBean getStampsBean8Position(int position) {
        return StampsDataManager.getStampsMultiPageCache().getPageBuzObj8Position(position);
    }

    public int getStampsListSize() {
        return StampsDataManager.getStampsMultiPageCache().getPageBuzObjListSize();
    }

    /**
     * 选中对象
     */
    public void selectStamps(int position) {
        StampsBean stampsBean = getStampsBean8Position(position);
        if (stampsBean == null || !isViewAttached()) {
            return;
        }
        getView().showSelectedStampsUiAction(stampsBean);
    }
}
