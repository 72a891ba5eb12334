package com.welbelia.access.fun.accessControl.view;

import com.welbelia.access.fun.accessControl.model.bean.RewardBean;
import com.welbelia.access.fun.accessControl.opendooruser.model.bean.OpenDoorUserBean;
import com.welbelia.utils.mvp.BaseView;

import rx.Observable;

/**
 * The view of the door opening: the spinner, the door log and the door controller's answers.
 */
public interface OpenDoorView extends BaseView {

    /** Adds a line to the door log. */
    void showDoorLog(String deviceMsg);

    void showDoorActionAnimation();

    void stopDoorActionAnimation();

    void onClickOpenSucc();

    void onClickOpenDoorFail();

    void onShakeOpenFail();

    void onClickOrShakeSearchFail();

    void onAutoFeelOpenFail();

    void onAutoFeelOrShakeOpenSucc();

    /** A staff member has several classroom doors: the view lets them pick the one to open. */
    void onStaffOpenClassRoom(String deviceName);

    Observable<OpenDoorUserBean> getOpenDoorUser();

    void createNoPrizeDialog(RewardBean rewardBean);

    void createPrizeDialog(RewardBean rewardBean);
}
