/*
 * Presenter that loads one malfunction record for editing, identified by the id given at
 * construction. updateMalfunctionDetail first waits for the view's feedback-user login observable,
 * then requests the editable record for that user from
 * MalfunctionMainManager.sFeedbackDataManager, with the loading dialog shown by a before-network
 * hook. For a record added locally, empty contact fields are filled from the logged-in user. The
 * result is stored in mMalfunctionBean, the dialog is dismissed, and the optional listener gets
 * success or failure. getMalfunctionBean and getTelStr read the stored bean, and detachView
 * cancels a load still in progress.
 */
package com.welbelia.fun.feedback.presenter.editor;

import android.text.TextUtils;

import com.welbelia.fun.feedback.FeedbackModule;
import com.welbelia.fun.feedback.model.MalfunctionMainManager;
import com.welbelia.fun.feedback.model.MalfunctionServerInterface;
import com.welbelia.fun.feedback.model.bean.FeedbackUserInterface;
import com.welbelia.fun.feedback.model.bean.MalfunctionBean;
import com.welbelia.fun.feedback.view.inter.editor.FeedbackDetail4EditingView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;

import java.util.Locale;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class MalfunctionDetail4EditingPresenter extends BasePresenter<FeedbackDetail4EditingView> {

    /**
     * May stay null. Loads still complete and store the bean, but nobody is notified.
     */
    private OnMalfunctionDetailListener mListener;

    /**
     * Returns this so the call can be chained straight after the constructor.
     */
    public MalfunctionDetail4EditingPresenter setListener(OnMalfunctionDetailListener listener) {
        this.mListener = listener;
        return this;
    }


    /**
     * Package-private. It holds the last successfully loaded bean and stays null until a load
     * succeeds.
     */
    MalfunctionBean mMalfunctionBean;

    /**
     * Fixed at construction. The value "LOCAL_ADDITION_ID_Malfunction" marks a record added
     * locally rather than one that already exists on the server.
     */
    private String mMalfunctionId;

    private Subscription mSubscription;

    // 构造函数
    public MalfunctionDetail4EditingPresenter(String malfunctionId) {
        mMalfunctionId = malfunctionId;
    }

    /**
     *
     * 核心逻辑<br/>
     * 1、现在用户是否已经登录?<br/>
     * 2、获取报修单详情<br/>
     * 3、通知监听者是否成功<br/>
     */
    public void updateMalfunctionDetail() {
        // The login step comes from the view, so nothing starts without an attached view.
        if (!isViewAttached()) {
            return;
        }
        // Kept so detachView can cancel a pending login or load. Calling again cancels the earlier
        // one first.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        mSubscription = getView()
                // 1、检测用户登录状态
                .showFeedUserLoginUiAction()
                // 2、获取报修详情login->detail
                .flatMap(new Func1<FeedbackUserInterface, Observable<MalfunctionBean>>() {
                    @Override
                    public Observable<MalfunctionBean> call(final FeedbackUserInterface reqUser) {
                        final MalfunctionServerInterface.GetMalfunctionDetailArg reqArg =
                                new MalfunctionServerInterface.GetMalfunctionDetailArg(mMalfunctionId, reqUser);

                        // Calling equals on the literal keeps a null id from throwing; a null id
                        // simply counts as not local.
                        final boolean isLocalAddition = "LOCAL_ADDITION_ID_Malfunction".equals(mMalfunctionId);
                        final MalfunctionServerInterface.GetMalfunctionDetail4EditingArg reqArgDetail = new MalfunctionServerInterface.GetMalfunctionDetail4EditingArg(isLocalAddition);

                        return MalfunctionMainManager.sFeedbackDataManager
                                .getEditingBuzObjObservable(reqArg,reqArgDetail, reqUser)
                                .setBeforeHook4Network(true, new Action1<HttpRequestable>() {
                                    @Override
                                    public void call(HttpRequestable httpRequestable) {
                                        showLoadingDialog();
                                    }
                                })
                                .Observable()
                                //当本地有change buzObj时，将当前user信息绑定到本地
                                .map(new Func1<MalfunctionBean, MalfunctionBean>() {
                                    @Override
                                    public MalfunctionBean call(MalfunctionBean malfunctionBean) {
                                        // Only applies to a locally added record. Each contact
                                        // field is filled only when it is empty and the user's
                                        // value passes isNotNAstring. For example, an empty
                                        // contact name plus a valid user name for the current
                                        // language mode gets that name, while an existing name is
                                        // kept.
                                        if (reqArgDetail.isLocalAdditionBuzObj()) {
                                            Locale mode = FeedbackModule.getInstance().getLanguageMode();
                                            String userName = reqUser.getUserName8LanguageMode(mode);
                                            if (TextUtils.isEmpty(malfunctionBean.getContactName()) && SysRes.isNotNAstring(userName)) {
                                                malfunctionBean.setContactName(userName);
                                            }

                                            String email = reqUser.getEmail();
                                            if (TextUtils.isEmpty(malfunctionBean.getContactEmailAddress()) && SysRes.isNotNAstring(email)) {
                                                malfunctionBean.setContactEmailAddress(email);
                                            }

                                            String mobile = reqUser.getMobilePhone();
                                            if (TextUtils.isEmpty(malfunctionBean.getContactNumber()) && SysRes.isNotNAstring(mobile)) {
                                                malfunctionBean.setContactNumber(mobile);
                                            }
                                        }

                                        return malfunctionBean;
                                    }
                                });
                    }
                }).doOnNext(new Action1<MalfunctionBean>() {
                    @Override
                    public void call(MalfunctionBean malfunctionBean) {
                    }
                })
                .subscribe(new Action1<MalfunctionBean>() {
                    @Override
                    public void call(MalfunctionBean malfunctionBean) {
                        // Stored before the listener runs, so getMalfunctionBean already returns
                        // the new bean inside onGetMalfunctionDetailSucc.
                        mMalfunctionBean = malfunctionBean;

                        dismissLoadingDialog();

                        if (mListener != null) {
                            mListener.onGetMalfunctionDetailSucc(malfunctionBean);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // This path also receives errors from the login step and from the
                        // contact-filling map, not only from the request.
                        dismissLoadingDialog();

                        if (mListener != null) {
                            mListener.onGetMalfunctionDetailFail(throwable);
                        }
                    }
                });
    }

    public MalfunctionBean getMalfunctionBean() {
        return mMalfunctionBean;
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);

        if ((mSubscription != null) && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    //------------------------------------------------------------------
    // 业务
    public String getTelStr() {
        try {
            // A null bean throws here and is turned into an empty string. A loaded bean with no
            // number returns whatever getContactNumber returns.
            return mMalfunctionBean.getContactNumber();
        } catch (Exception e) {
            return "";
        }
    }
    //------------------------------------------------------------------


    public interface OnMalfunctionDetailListener {
        public void onGetMalfunctionDetailSucc(MalfunctionBean malfunctionBean);
        public void onGetMalfunctionDetailFail(Throwable throwable);
    }
}
