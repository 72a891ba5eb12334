package com.welbelia.access.fun.accessControl.opendoorinfo.view.inter;

import com.welbelia.access.fun.accessControl.opendoorinfo.model.bean.OpenDoorInfoBean;
import com.welbelia.utils.mvp.BaseView;

/**
 * The view of the door information list: the doors of the user's bookings.
 */
public interface OpenDoorInfoListView extends BaseView {

    void showLoadingOpenDoorInfoListUi();
    void showOpenDoorInfoListUi();
    void showEmptyOpenDoorInfoListUi();
    void showFailOpenDoorInfoListUi();

    void showSelectedOpenDoorInfoUiAction(OpenDoorInfoBean selectedOpenDoorInfo);
}
