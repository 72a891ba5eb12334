package com.welbelia.basic.fun.settinginfo;

import com.welbelia.basic.fun.settinginfo.presenter.SettingInfoDetailPresenter;
import com.welbelia.testing.AppTestBase;
import com.welbelia.testing.RecordingView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class SettingInfoPresentersTest extends AppTestBase {

    @Test
    public void detailLoadsRecordAndUnknownIdIsEmpty() {
        SettingInfoDetailPresenter presenter = new SettingInfoDetailPresenter("3");
        RecordingView view = RecordingView.create();
        presenter.attachView(view.as(com.welbelia.basic.fun.settinginfo.view.inter.SettingInfoDetailView.class));
        presenter.updateSettingInfoDetail();
        assertEquals("Setting 3", presenter.getSettingInfoBean().getName());
        assertEquals("showSettingInfoDetailUi", view.last());

        SettingInfoDetailPresenter unknown = new SettingInfoDetailPresenter("999");
        unknown.attachView(view.as(com.welbelia.basic.fun.settinginfo.view.inter.SettingInfoDetailView.class));
        unknown.updateSettingInfoDetail();
        assertEquals("showEmptySettingInfoDetailUi", view.last());
    }
}
