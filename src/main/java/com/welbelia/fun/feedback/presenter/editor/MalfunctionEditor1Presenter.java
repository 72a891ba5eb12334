/*
 * Loads the record being edited through a child MalfunctionDetail4EditingPresenter. It hands the
 * record to the item and type sub-presenters, then shows the details, the item list, the editor
 * and the class levels in that order. All three children share this presenter's view and are
 * attached and detached with it. changeContent writes the description straight into the record,
 * and goNextPage checks it and the required class picks before opening step 2 with the same id.
 */
package com.welbelia.fun.feedback.presenter.editor;

import android.content.Context;
import android.text.TextUtils;

import com.welbelia.fun.feedback.FeedbackModule;
import com.welbelia.fun.feedback.impl.R;
import com.welbelia.fun.feedback.model.MalfunctionMainManager;
import com.welbelia.fun.feedback.model.bean.MalTypeBean;
import com.welbelia.fun.feedback.model.bean.MalfunctionBean;
import com.welbelia.fun.feedback.view.inter.editor.MalfunctionEditor1View;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;

/**
 * Step 1 of a feedback: the description, the picture items (MalItemListPresenter) and the class
 * on each shown level (MalTypeListPresenter), all kept in the record being edited.
 */
public class MalfunctionEditor1Presenter extends BasePresenter<MalfunctionEditor1View> {

    private final String mMalfunctionId;
    private final MalfunctionDetail4EditingPresenter mDetail4EditingPresenter;
    /**
     * Exposed through getters; each child checks attachment of the shared view itself.
     */
    private final MalItemListPresenter mMalItemListPresenter = new MalItemListPresenter();
    private final MalTypeListPresenter mMalTypeListPresenter = new MalTypeListPresenter();

    /**
     * Null until the load succeeds; changeContent and goNextPage do nothing before that.
     */
    private MalfunctionBean mMalfunctionBean;

    public MalfunctionEditor1Presenter(String malfunctionId) {
        mMalfunctionId = malfunctionId;
        mDetail4EditingPresenter = new MalfunctionDetail4EditingPresenter(malfunctionId)
                .setListener(new MalfunctionDetail4EditingPresenter.OnMalfunctionDetailListener() {
                    @Override
                    public void onGetMalfunctionDetailSucc(MalfunctionBean malfunctionBean) {
                        // Children get the record before the attach check, so they hold it even if
                        // the view has left.
                        mMalfunctionBean = malfunctionBean;
                        mMalItemListPresenter.setMalfunctionBean(malfunctionBean);
                        mMalTypeListPresenter.setMalfunctionBean(malfunctionBean);
                        if (!isViewAttached()) {
                            return;
                        }
                        // The class levels are requested last, after the details, item list and
                        // editor are shown.
                        getView().showMalfunctionDetailUi(malfunctionBean);
                        mMalItemListPresenter.updateMalItemList();
                        getView().showMalfunctionEditor1Ui();
                        mMalTypeListPresenter.updateMalTypeList();
                    }

                    @Override
                    public void onGetMalfunctionDetailFail(Throwable throwable) {
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().showFailMalfunctionDetailUi();
                        // A toast only when the common handler did not take the exception.
                        if (!ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            showInfo(R.string.util_toast_failed_get_data);
                        }
                    }
                });
    }

    @Override
    public void attachView(MalfunctionEditor1View view) {
        super.attachView(view);
        // The same view goes to every child, so their isViewAttached checks follow this page.
        mDetail4EditingPresenter.attachView(view);
        mMalItemListPresenter.attachView(view);
        mMalTypeListPresenter.attachView(view);
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        mDetail4EditingPresenter.detachView(retainInstance);
        mMalItemListPresenter.detachView(retainInstance);
        mMalTypeListPresenter.detachView(retainInstance);
    }

    public void updateMalfunctionEditor() {
        mDetail4EditingPresenter.updateMalfunctionDetail();
    }

    public MalItemListPresenter getMalItemListPresenter() {
        return mMalItemListPresenter;
    }

    public MalTypeListPresenter getMalTypeListPresenter() {
        return mMalTypeListPresenter;
    }

    public void changeContent(String content) {
        if (mMalfunctionBean != null) {
            // Raw text is stored; goNextPage trims it only for its check.
            mMalfunctionBean.setTitle(content);
        }
    }

    public boolean isMalClassSelected(int typePosition, int position) {
        return mMalTypeListPresenter.isMalClassSelected(typePosition, position);
    }

    /**
     * Step 2 opens once the problem is described and a class is picked on every shown level that
     * the server has; otherwise the first thing missing is said.
     */
    public void goNextPage() {
        if (mMalfunctionBean == null || !isViewAttached()) {
            return;
        }
        // Example: a title of only spaces trims to "" and gives the describe-problem toast.
        if (TextUtils.isEmpty(mMalfunctionBean.getTitle() == null ? null : mMalfunctionBean.getTitle().trim())) {
            showInfo(R.string.feedback_toast_describe_problem);
            return;
        }
        Context context = FeedbackModule.getInstance().getContext();
        // Indexed by level: 0 comes from a boolean resource, 1 and 2 from FeedbackModule flags.
        boolean[] shownLevels = {
                context.getResources().getBoolean(R.bool.if_show_first_class_list),
                FeedbackModule.ifShowSecondClass(),
                FeedbackModule.ifShowThirdClass()};
        // Only levels the type presenter reports are checked, at most three, so the array index
        // stays in range. With 2 levels loaded, only levels 0 and 1 are checked.
        for (int level = 0; level < mMalTypeListPresenter.getMalTypeListSize(); level++) {
            // Example: shown flags true, false, true and 3 levels with only level 0 picked; level
            // 2 gives a toast naming level 2's type, and the loop stops there.
            if (shownLevels[level] && mMalfunctionBean.getMalClassId(level) == null) {
                MalTypeBean malTypeBean = mMalTypeListPresenter.getMalTypeBean8Position(level);
                showInfo(context.getString(R.string.feedback_toast_choose_class, malTypeBean.getName()));
                return;
            }
        }
        // The same id is passed, so step 2 loads this record.
        getView().showEditor2Page(mMalfunctionId);
    }

    /** Drops the record being edited, so the next new feedback starts empty. */
    public void clearEditingMalfunction() {
        // Clears the editing record in the shared data manager.
        MalfunctionMainManager.sFeedbackDataManager.destroyEditingBuzObj();
    }
}
