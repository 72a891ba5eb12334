package com.welbelia.fun.oldAnnounce.view.inter;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.AnnounceModule.model.bean.AnnounceClassListBean;
import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.oldAnnounce.view.base.AnnounceBaseFragment;

import java.util.ArrayList;

import rx.Observable;
import rx_activity_result.Result;

/**
 * The activity that hosts the announce pages: its toolbar, the current page, the login and the
 * pages it opens.
 */
public interface AnnounceContainerView extends CaBaseContainerView, UserBadAuthorityView<UserInterface> {

    void exitAnnounceModule();

    void goBackPage(int pageCount);

    /** The page shown now: it gets the back presses and the activity results first. */
    void setCurrentFragment(AnnounceBaseFragment fragment);

    AnnounceTitleBarView getAnnounceToolBarView();

    <T extends Fragment> Observable<Result<T>> showAnnounceListPage(Context context, T fragment);

    /** Opens one announcement; its result comes back to the given fragment. */
    <T extends Fragment> Observable<Result<T>> showAnnounceDetailPage(Context context, T fragment, String announceClassName, long announceId, int type);

    /** Opens the QR code of the one class given, or the list to pick one from. */
    void showAnnounceQrCodePage(Context context, ArrayList<AnnounceClassListBean> list);
}
