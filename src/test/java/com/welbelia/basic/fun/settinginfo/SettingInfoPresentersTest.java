/*
 * Tests the five setting-info presenters against the stub server, which holds 23 setting rows for
 * estate EM001. Each test attaches a RecordingView proxy as the presenter's view interface and
 * calls the presenter. It then checks the last view method recorded and its arguments, the
 * server's per-operation call counts, or the rows the server stored. Whether a user is logged in
 * comes from the recording view, through loginAs.
 */
package com.welbelia.basic.fun.settinginfo;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.welbelia.basic.R;
import com.welbelia.basic.fun.settinginfo.model.bean.SettingInfoBean;
import com.welbelia.basic.fun.settinginfo.presenter.SettingInfoCreatorPresenter;
import com.welbelia.basic.fun.settinginfo.presenter.SettingInfoDetailPresenter;
import com.welbelia.basic.fun.settinginfo.presenter.SettingInfoListPresenter;
import com.welbelia.basic.fun.settinginfo.presenter.SettingInfoMultiListPresenter;
import com.welbelia.basic.fun.settinginfo.presenter.SettingInfoOperationPresenter;
import com.welbelia.basic.fun.settinginfo.view.inter.SettingInfoCreatorView;
import com.welbelia.basic.fun.settinginfo.view.inter.SettingInfoDetailView;
import com.welbelia.basic.fun.settinginfo.view.inter.SettingInfoListView;
import com.welbelia.basic.fun.settinginfo.view.inter.SettingInfoMultiListView;
import com.welbelia.basic.fun.settinginfo.view.inter.SettingInfoOperationsView;
import com.welbelia.basic.pub.model.bean.UserBean;
import com.welbelia.testing.AppTestBase;
import com.welbelia.testing.RecordingView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SettingInfoPresentersTest extends AppTestBase {

    /**
     * Builds the same user, U1001, that the stub server's rows belong to.
     */
    static UserBean user() {
        return new Gson().fromJson("{UserId:'U1001',UserToken:'tk-3f9a1c',UserName:'chan.taiman'}", UserBean.class);
    }

    @Test
    public void detailGoesToViewAndListenerAndUnknownIdIsEmpty() {
        // Collects what the listener receives, so the test can check that one fetch reaches both
        // the listener and the view.
        final List<SettingInfoBean> heard = new ArrayList<>();
        SettingInfoDetailPresenter presenter = new SettingInfoDetailPresenter("3").setListener(new SettingInfoDetailPresenter.OnSettingInfoDetailListener() {
            @Override
            public void onGetSettingInfoDetailSucc(SettingInfoBean settingInfoBean) {
                heard.add(settingInfoBean);
            }

            @Override
            public void onGetSettingInfoDetailFail(Throwable e) {
            }
        });
        RecordingView view = RecordingView.create();
        presenter.attachView(view.as(SettingInfoDetailView.class));
        presenter.updateSettingInfoDetail();
        assertEquals("Setting 3", presenter.getSettingInfoBean().getName());
        assertEquals("Setting 3", heard.get(0).getName());
        assertEquals("showSettingInfoDetailUi", view.last());

        // Id 999 matches no stub row, so the presenter shows the empty UI instead of failing.
        SettingInfoDetailPresenter unknown = new SettingInfoDetailPresenter("999");
        unknown.attachView(view.as(SettingInfoDetailView.class));
        unknown.updateSettingInfoDetail();
        assertEquals("showEmptySettingInfoDetailUi", view.last());
    }

    @Test
    public void listShowsAndItsEmptyAndFailPathsShowTheirViews() {
        SettingInfoListPresenter presenter = new SettingInfoListPresenter();
        RecordingView view = RecordingView.create();
        presenter.attachView(view.as(SettingInfoListView.class));
        presenter.updateSettingInfoList();
        assertEquals("showSettingInfoListUi", view.last());
        assertEquals(23, presenter.getSettingInfoListSize());

        // An unknown AppEstateId makes the server reply with an error. That error's message must
        // reach the fail UI as an argument.
        server.object("estate").addProperty("AppEstateId", "OTHER");
        presenter.updateSettingInfoList();
        assertEquals("showFailSettingInfoListUi", view.last());
        assertTrue(view.args.contains("This estate is not served"));

        // With the estate restored but no rows left, the call succeeds with an empty list, which
        // must lead to the empty UI, not the fail UI.
        server.object("estate").addProperty("AppEstateId", "EM001");
        removeAll(server.array("settinginfo"));
        presenter.updateSettingInfoList();
        assertEquals("showEmptySettingInfoListUi", view.last());
    }

    /**
     * Removes from index 0 until the array is empty, clearing the server's own array in place.
     */
    private static void removeAll(JsonArray array) {
        while (array.size() > 0) {
            array.remove(0);
        }
    }

    @Test
    public void multiListPagesToTheEndAndClearCacheReloadsFirstPage() {
        // With pages of 10 over 23 rows, the sizes go 10, 20, 23. Index 10 is the eleventh row,
        // "Setting 11". A third page of 3 rows, short of 10, ends the list, so the next
        // loadNextPage makes no request and the count stays 3.
        SettingInfoMultiListPresenter presenter = new SettingInfoMultiListPresenter("");
        RecordingView view = RecordingView.create();
        presenter.attachView(view.as(SettingInfoMultiListView.class));
        presenter.checkRefresh();
        assertEquals(10, presenter.getSettingInfoListSize());
        presenter.loadNextPage();
        assertEquals(20, presenter.getSettingInfoListSize());
        assertEquals("Setting 11", presenter.getSettingInfoBean8Position(10).getName());
        presenter.loadNextPage();
        assertEquals(23, presenter.getSettingInfoListSize());
        presenter.loadNextPage();
        assertEquals(3, server.calls("GetSettingInfoMultiList"));

        // A refresh on cached data makes no request. After clearCache, the refresh fetches only
        // page one again: 4 calls and 10 rows.
        presenter.checkRefresh();
        assertEquals(3, server.calls("GetSettingInfoMultiList"));
        presenter.clearCache();
        presenter.checkRefresh();
        assertEquals(4, server.calls("GetSettingInfoMultiList"));
        assertEquals(10, presenter.getSettingInfoListSize());
    }

    @Test
    public void multiListOfOneStatusEndsEmptyWhenNothingMatches() {
        // No row has status 7, so the first page comes back empty and the empty UI shows.
        SettingInfoMultiListPresenter presenter = new SettingInfoMultiListPresenter("7");
        RecordingView view = RecordingView.create();
        presenter.attachView(view.as(SettingInfoMultiListView.class));
        presenter.checkRefresh();
        assertEquals("showEmptySettingInfoListUi", view.last());
    }

    @Test
    public void creatorShowsSuccessOrTheServersMessageOrTheFailureText() {
        RecordingView view = RecordingView.create();
        // Passing null makes the upload create a row, which the server appends after the 23 seeded
        // ones, at index 23.
        SettingInfoCreatorPresenter presenter = new SettingInfoCreatorPresenter(null);
        presenter.attachView(view.as(SettingInfoCreatorView.class));
        presenter.getUploadBuzObjArg().setName("Parking rules");
        presenter.uploadEditedSettingInfo();
        assertEquals("showUploadEditedSettingInfoSuccUi", view.last());
        assertTrue(view.args.contains("Saved"));
        assertEquals("Parking rules", server.array("settinginfo").get(23).getAsJsonObject().get("Name").getAsString());

        // Uploading the same name again is refused, and the server's own message is passed to the
        // fail UI.
        presenter.uploadEditedSettingInfo();
        assertEquals("showUploadEditedSettingInfoFailUi", view.last());
        assertTrue(view.args.contains("The name is already in use"));

        // A blank name yields the generic submission-failed string, whose resource id is what
        // reaches the view's arguments.
        presenter.getUploadBuzObjArg().setName(" ");
        presenter.uploadEditedSettingInfo();
        assertEquals("showUploadEditedSettingInfoFailUi", view.last());
        assertTrue(view.args.contains(R.string.utils_text_Submission_Failed));
    }

    @Test
    public void operationEditsOnlyAfterLoginEmitsAUser() {
        // With no user on the view, the edit sends no request and reports nothing. Only after
        // loginAs supplies a user does the edit reach the server once and succeed.
        RecordingView nobody = RecordingView.create();
        SettingInfoOperationPresenter presenter = new SettingInfoOperationPresenter();
        presenter.attachView(nobody.as(SettingInfoOperationsView.class));
        presenter.editSettingInfo("2");
        assertEquals(0, server.calls("EditSettingInfo"));
        assertFalse(nobody.called("showEditSettingInfoSuccUi"));

        RecordingView loggedIn = RecordingView.create().loginAs(user());
        presenter.attachView(loggedIn.as(SettingInfoOperationsView.class));
        presenter.editSettingInfo("2");
        assertEquals(1, server.calls("EditSettingInfo"));
        assertTrue(loggedIn.called("showEditSettingInfoSuccUi"));
    }
}
