package com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

/**
 * Sends the owner information that books the chosen slot.
 */
public interface BookHandoverHouseView extends BaseView, UserBadAuthorityView<UserInterface> {

    /** The server booked the slot. */
    void showBookHandoverHouseSuccUi();
}
