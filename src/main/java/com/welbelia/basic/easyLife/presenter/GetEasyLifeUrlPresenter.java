/*
 * Asks the server for the easy-living page's address and keeps it for the view. getWebUrl builds a
 * request argument from the logged-in user, URL type 2 and the current estate's id, then
 * subscribes to the web-address model. The view is told loading first, then success, empty or
 * failure. The address is kept in the presenter, so the view reads it with getEasyLifeUrlBean
 * after showGetWebUrlSuccUi.
 */
package com.welbelia.basic.easyLife.presenter;

import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.basic.easyLife.model.bean.EasyLifeUrlBean;
import com.welbelia.basic.easyLife.view.inter.GetEasyLifeUrlView;
import com.welbelia.basic.fun.webUrl.bean.WebUrlBean;
import com.welbelia.basic.fun.webUrl.model.WebUrlDataManager;
import com.welbelia.basic.fun.webUrl.model.WebUrlServerInterface;
import com.welbelia.basic.pub.model.AppConfiguration;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;

import java.util.NoSuchElementException;

import rx.functions.Action1;

/**
 * Loads the address of the easy-living page (the user's web address of that type) for the view.
 */
public class GetEasyLifeUrlPresenter extends BasePresenter<GetEasyLifeUrlView> {
    /** The web address type of the easy-living page. */
    public static final int URL_TYPE_EASY_LIFE = 2;

    /**
     * Set only on success, so it keeps its last value after a later failure.
     */
    private EasyLifeUrlBean mEasyLifeUrlBean;

    public void getWebUrl() {
        if (!isViewAttached()) {
            return;
        }
        getView().showLoadingGetWebUrlUi();
        WebUrlServerInterface.GetWebUrlArg arg;
        // Making the argument throws when nobody is logged in; then the common handling runs, the
        // view is told the load failed, and no request is sent.
        try {
            arg = new WebUrlServerInterface.GetWebUrlArg(AppConfiguration.getInstance().getUserLoginBean(), URL_TYPE_EASY_LIFE);
        } catch (UserNotLoginException e) {
            ModelSourceExceptionUtils.dealCommonException(e, getView());
            getView().showFailGetWebUrlUi();
            return;
        }
        arg.setEstateId(AppConfiguration.getInstance().getCurrentSelectedEstate().getEstateId());
        WebUrlDataManager.sWebUrlDataModel.getWebUrlObservable(arg).subscribe(new Action1<WebUrlBean>() {
            @Override
            public void call(WebUrlBean webUrlBean) {
                // The answer can arrive after the view has detached; nothing is stored or shown
                // then.
                if (!isViewAttached()) {
                    return;
                }
                mEasyLifeUrlBean = new EasyLifeUrlBean(webUrlBean.getWebUrl());
                getView().showGetWebUrlSuccUi();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Errors end here when the common handling returns true, and all errors end here
                // once the view has detached.
                if (!isViewAttached() || ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                    return;
                }
                // A NoSuchElementException is shown as an empty result rather than a failure.
                if (throwable instanceof NoSuchElementException) {
                    getView().showEmptyGetWebUrlUi();
                    return;
                }
                getView().showFailGetWebUrlUi();
                if (throwable instanceof ErrorCodeException) {
                    showInfo(((ErrorCodeException) throwable).getRequestStatus().getStateMsg());
                }
            }
        });
    }

    /** The address last loaded, or null. */
    public EasyLifeUrlBean getEasyLifeUrlBean() {
        return mEasyLifeUrlBean;
    }
}
