/*
 * Fetches the class levels once and caches them in mMalTypeList, redrawing each shown level
 * through showMalTypeListUi. Only the first MAX_TYPE_NUM levels are reachable through the getters.
 * Picks are written into the record set by setMalfunctionBean, via setMalClass per level. A class
 * counts as selected when its class id equals the id the record holds for that level. A request in
 * flight, tracked by mSubscription, blocks a second one and is cancelled on detach.
 */
package com.welbelia.fun.feedback.presenter.editor;

import com.welbelia.fun.feedback.impl.R;
import com.welbelia.fun.feedback.model.MalfunctionMainManager;
import com.welbelia.fun.feedback.model.MalfunctionServerInterface;
import com.welbelia.fun.feedback.model.bean.MalTypeBean;
import com.welbelia.fun.feedback.model.bean.MalfunctionBean;
import com.welbelia.fun.feedback.view.inter.MalTypeListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;

import java.util.List;
import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

/**
 * The class levels of the server (at most three are shown) and the class picked on each level,
 * which is kept in the record being edited. Call setMalfunctionBean before a class is picked.
 */
public class MalTypeListPresenter extends BasePresenter<MalTypeListView> {

    /** The editor shows at most this many levels. */
    public static final int MAX_TYPE_NUM = 3;

    /**
     * Target of picks; while null, selectMalClass ignores taps and isMalClassSelected answers
     * false.
     */
    private MalfunctionBean mMalfunctionBean;
    /**
     * Null until the first success; after that no request is made again by this presenter.
     */
    private List<MalTypeBean> mMalTypeList;
    private Subscription mSubscription;

    public void setMalfunctionBean(MalfunctionBean malfunctionBean) {
        mMalfunctionBean = malfunctionBean;
    }

    /**
     * Shows the levels; they are requested only until they have come once.
     */
    public void updateMalTypeList() {
        if (!isViewAttached()) {
            return;
        }
        // Levels already here are redrawn without a request.
        if (mMalTypeList != null) {
            showAllMalTypeUi();
            return;
        }
        // A request already running will redraw when it arrives, so nothing more is started.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }
        getView().showLoadingMalTypeListUi();
        mSubscription = MalfunctionMainManager.sFeedbackDataManager
                .getMalTypeListObservable(new MalfunctionServerInterface.GetMalTypeListArg())
                .Observable()
                .subscribe(new Action1<List<MalTypeBean>>() {
                    @Override
                    public void call(List<MalTypeBean> malTypeBeans) {
                        // Stored before the attach check, so a later updateMalTypeList reuses the
                        // levels.
                        mMalTypeList = malTypeBeans;
                        if (!isViewAttached()) {
                            return;
                        }
                        showAllMalTypeUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // Checked before the common handler: no levels on the server shows the
                        // empty state, not the failed one.
                        if (throwable instanceof NoSuchElementException) {
                            getView().showEmptyMalTypeListUi();
                            return;
                        }
                        // The failed state is shown before the common handler, so it appears
                        // whatever that handler does; the handler only decides whether a toast
                        // follows.
                        getView().showFailMalTypeListUi();
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            return;
                        }
                        if (throwable instanceof ErrorCodeException) {
                            showInfo(((ErrorCodeException) throwable).getRequestStatus().getStateMsg());
                        } else {
                            showInfo(R.string.util_toast_failed_get_data);
                            throwable.printStackTrace();
                        }
                    }
                });
    }

    private void showAllMalTypeUi() {
        // One redraw per shown level: a server with 5 levels redraws levels 0, 1 and 2.
        for (int i = 0; i < getMalTypeListSize(); i++) {
            getView().showMalTypeListUi(i);
        }
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    /** How many levels are shown: those the server has, at most three. */
    public int getMalTypeListSize() {
        // Example: 5 levels give 3, 2 levels give 2, and before any load 0.
        return mMalTypeList == null ? 0 : Math.min(mMalTypeList.size(), MAX_TYPE_NUM);
    }

    public MalTypeBean getMalTypeBean8Position(int typePosition) {
        // Levels past the cap answer null even when the server list is longer.
        if (typePosition < 0 || typePosition >= getMalTypeListSize()) {
            return null;
        }
        return mMalTypeList.get(typePosition);
    }

    public MalTypeBean.MalClassBean getMalClassBean(int typePosition, int position) {
        MalTypeBean malTypeBean = getMalTypeBean8Position(typePosition);
        // Out-of-range class positions give null instead of throwing.
        if (malTypeBean == null || position < 0 || position >= malTypeBean.getMalClassList().size()) {
            return null;
        }
        return malTypeBean.getMalClassList().get(position);
    }

    public int getMalClassListSize8Position(int typePosition) {
        MalTypeBean malTypeBean = getMalTypeBean8Position(typePosition);
        return malTypeBean == null ? 0 : malTypeBean.getMalClassList().size();
    }

    /**
     * Picks the class on its level (the level's earlier pick is replaced) and shows the level again.
     */
    public void selectMalClass(int typePosition, int position) {
        MalTypeBean.MalClassBean malClassBean = getMalClassBean(typePosition, position);
        if (malClassBean == null || mMalfunctionBean == null) {
            return;
        }
        // Cannot be null here, because getMalClassBean already resolved this same typePosition.
        String typeName = getMalTypeBean8Position(typePosition).getName();
        // Keyed by level, so a new pick on a level overwrites the level's earlier one.
        mMalfunctionBean.setMalClass(typePosition, typeName, malClassBean.getClassId(), malClassBean.getName());
        if (isViewAttached()) {
            getView().showMalTypeListUi(typePosition);
        }
    }

    public boolean isMalClassSelected(int typePosition, int position) {
        MalTypeBean.MalClassBean malClassBean = getMalClassBean(typePosition, position);
        // Compared by id; a class with a null id never counts as selected.
        return malClassBean != null && mMalfunctionBean != null
                && malClassBean.getClassId() != null
                && malClassBean.getClassId().equals(mMalfunctionBean.getMalClassId(typePosition));
    }
}
