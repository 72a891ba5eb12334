package com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.inter;

import com.welbelia.utils.mvp.BaseView;

/**
 * Shows one of the estate's texts; each call names the type asked for.
 */
public interface GetOtherInfoView extends BaseView {

    void showLoadingOtherInfoUi(int infoType);

    void showOtherInfoUi(int infoType);

    void showEmptyOtherInfoUi(int infoType);

    void showFailOtherInfoUi(int infoType);
}
