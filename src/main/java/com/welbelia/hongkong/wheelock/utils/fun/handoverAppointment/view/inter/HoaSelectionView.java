package com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean.HoaSlotBean;
import com.welbelia.utils.mvp.BaseView;

/**
 * The page where the user picks a handover date and one of its time slots.
 */
public interface HoaSelectionView extends BaseView, UserBadAuthorityView<UserInterface> {

    /** The dates are loading. */
    void showLoadingUi();

    /** The dates have loaded; with none, the list is empty. */
    void updateDateListUi();

    void showLoadingHoaSlotListUi();

    void showHoaSlotListUi();

    void showFailHoaSlotListUi();

    void showEmptyHoaSlotListUi();

    void showSelectedHoaSlotUiAction(HoaSlotBean hoaSlot);

    /** A slot is chosen: the owner information comes next. */
    void go2commitOwnerInfoUi();
}
