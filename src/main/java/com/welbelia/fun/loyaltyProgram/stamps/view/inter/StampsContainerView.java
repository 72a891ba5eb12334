package com.welbelia.fun.loyaltyProgram.stamps.view.inter;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;

import rx.Observable;
import rx_activity_result.Result;

/**
 * The activity that hosts the Stamps pages: its title bar, the logged-in user, and the pages it
 * opens for a result.
 */
public interface StampsContainerView extends CaBaseContainerView, UserBadAuthorityView<UserInterface> {

    void setCurrentFragment(StampsBaseView stampsBaseView);

    void goBackPage(int backNumber);

    StampsTitleBarView getStampsToolBarView();

    void exitStampsModule();

    <T extends Fragment> Observable<Result<T>> showStampsListPage(Context context, T fragment);

    <T extends Fragment> Observable<Result<T>> showStampsDetailPage(Context context, T fragment, String stampsId);
}
