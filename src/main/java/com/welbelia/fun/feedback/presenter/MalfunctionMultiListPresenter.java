/*
 * Pages of records live in the multi-page cache of the shared data manager, not in this presenter.
 * A request only fills that cache, and the view then redraws by reading rows back through
 * getMalfunctionBean8Position and getMalfunctionBeanListCount. reLoadFirstPage clears the cache,
 * redraws it empty and requests page 1 for the user from the view's login step. An end-of-list
 * signal (NoSuchElementException or the no-more-data code) shows the empty state only when the
 * cache holds no rows, so rows already loaded stay in place. The rest formats rows and forwards
 * taps to the view.
 */
package com.welbelia.fun.feedback.presenter;

import android.text.TextUtils;

import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.feedback.impl.R;
import com.welbelia.fun.feedback.model.FeedbackDataManager;
import com.welbelia.fun.feedback.model.MalfunctionMainManager;
import com.welbelia.fun.feedback.model.MalfunctionServerInterface;
import com.welbelia.fun.feedback.model.bean.FeedbackUserInterface;
import com.welbelia.fun.feedback.model.bean.MalfunctionBean;
import com.welbelia.fun.feedback.view.inter.MalfunctionMultiListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * The logged-in user's records, newest first, in pages of the server's size. Only one request runs
 * at a time: while mSubscription is live every entry point returns early.
 */
public class MalfunctionMultiListPresenter extends BasePresenter<MalfunctionMultiListView> {

    /**
     * Live while a page request runs; reLoadFirstPage checks it to refuse a second concurrent
     * load.
     */
    private Subscription mSubscription;

    /**
     * The cache sits in a static manager, so it outlives this presenter and is shared with
     * anything else using sFeedbackDataManager.
     */
    private FeedbackDataManager getDataManager() {
        return MalfunctionMainManager.sFeedbackDataManager;
    }

    public void reLoadFirstPage() {
        // Returning here keeps a repeated tap from clearing the cache while a page is still
        // arriving.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }
        // Cleared before the redraw, so the list the view draws next is empty until page 1
        // arrives.
        getDataManager().destroyBuzObjMultiCache();
        getView().showMalfunctionListUi();
        getMalfunctionList8Page(1);
    }

    private void getMalfunctionList8Page(final int pageIndex) {
        if (!isViewAttached()) {
            return;
        }
        // Only the first flag depends on the page: it is true exactly when page 1 is requested.
        getView().showLoadingMalfunctionListUi(pageIndex == 1, true, false);

        mSubscription = getView().showFeedUserLoginUiAction()
                // 登录界面被取消时，当作未登录处理
                .switchIfEmpty(Observable.<FeedbackUserInterface>error(new UserNotLoginException()))
                .flatMap(new Func1<FeedbackUserInterface, Observable<List<MalfunctionBean>>>() {
                    @Override
                    public Observable<List<MalfunctionBean>> call(FeedbackUserInterface user) {
                        MalfunctionServerInterface.GetMalfunctionMultiListArg arg = new MalfunctionServerInterface.GetMalfunctionMultiListArg(user);
                        // The page index goes to the data manager together with the user-bound
                        // argument.
                        return getDataManager().getBuzObjMultiListObservable(pageIndex, arg).Observable();
                    }
                })
                .subscribe(new Action1<List<MalfunctionBean>>() {
                    @Override
                    public void call(List<MalfunctionBean> malfunctionBeans) {
                        // The emitted list is not read here; the view redraws from the cache
                        // through the getters below.
                        if (!isViewAttached()) {
                            return;
                        }
                        // Loading is switched off before the redraw.
                        getView().showLoadingMalfunctionListUi(false, false, false);
                        getView().showMalfunctionListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // Loading is switched off first, in every error case.
                        getView().showLoadingMalfunctionListUi(false, false, false);
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showFailMalfunctionListUi();
                            return;
                        }
                        // Read once, before the branch. For example, an end-of-list error on page
                        // 1 with no rows shows the empty state; the same error after 20 rows have
                        // loaded shows nothing new and the rows remain.
                        boolean isEmptyCache = getDataManager().getMalfunctionMultiPageCache().isEmpty();
                        // NoSuchElementException and code 2003 both mean the list has ended.
                        if (throwable instanceof NoSuchElementException) {
                            if (isEmptyCache) {
                                getView().showEmptyMalfunctionListUi();
                            }
                        } else if (throwable instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                            // The no-more-data code is treated like NoSuchElementException and
                            // returns before the failed state is shown.
                            if (requestStatus.getStateCode() == ServerResultErrorCodePreHandler.CODE_NO_MORE_DATA) {
                                if (isEmptyCache) {
                                    getView().showEmptyMalfunctionListUi();
                                }
                                return;
                            }
                            // Any other code: the failed state, then the authority utility, then
                            // the server's message only if that utility did not take the code.
                            getView().showFailMalfunctionListUi();
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)) {
                                return;
                            }
                            showInfo(requestStatus.getStateMsg());
                        } else {
                            // Any other throwable gets the failed state and a generic toast.
                            getView().showFailMalfunctionListUi();
                            showInfo(R.string.util_toast_failed_get_data);
                            throwable.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // After unsubscribe, isUnsubscribed is true, so reLoadFirstPage is no longer blocked by
        // the cancelled request.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    /**
     * 获取对应列表位置的对象
     */
    public MalfunctionBean getMalfunctionBean8Position(int position) {
        return getDataManager().getMalfunctionMultiPageCache().getPageBuzObj8Position(position);
    }

    /**
     * 获取加载对象的数量
     */
    public int getMalfunctionBeanListCount() {
        return getDataManager().getMalfunctionMultiPageCache().getPageBuzObjListSize();
    }

    /**
     * Starts a new feedback.
     */
    public void addNewMalfunction() {
        getView().showAddNewMalfunctionUi();
    }

    /**
     * 选中对象
     */
    public void selectMalfunction(int position) {
        // Positions the cache cannot resolve give null and are ignored.
        MalfunctionBean malfunctionBean = getMalfunctionBean8Position(position);
        if (malfunctionBean == null) {
            return;
        }
        getView().showSelectedMalfunctionUiAction(malfunctionBean);
    }

    /**
     * The row's title: the first level's class, then the description.
     */
    public String getTitleStr4List(MalfunctionBean malfunctionBean) {
        // Example: class "Network" with title "No signal" gives "Network - No signal"; an empty
        // class gives "No signal"; a null title becomes "" and gives "Network - ".
        String className = malfunctionBean.getMalfunctionClassOneName();
        String title = malfunctionBean.getTitle() == null ? "" : malfunctionBean.getTitle();
        return TextUtils.isEmpty(className) ? title : className + " - " + title;
    }

    /**
     * The server's time (2026-12-01T08:00:00) as 2026-12-01 08:00; a time in another form is shown
     * as it came.
     */
    public String formatTimeStr(String addTime) {
        // Null gives an empty string instead of going to the parser.
        if (addTime == null) {
            return "";
        }
        try {
            // Both formats are created per call because SimpleDateFormat instances are not thread
            // safe; Locale.US keeps the digits fixed. Seconds are dropped. Since parse reads from
            // the start and ignores trailing text, a time with fractional seconds still formats. A
            // string not matching the pattern raises ParseException and is returned as it came.
            SimpleDateFormat serverFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(serverFormat.parse(addTime));
        } catch (ParseException e) {
            return addTime;
        }
    }

    /**
     * 清除所有缓存
     */
    public void clearCache() {
        // Clears the shared cache, which every holder of sFeedbackDataManager sees.
        getDataManager().destroyBuzObjMultiCache();
    }
}
