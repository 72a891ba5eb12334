/*
 * Exercises the record pages of the malfunction module against the test server. It covers the
 * record list, one record's detail, one picture item, the fail and empty states with tap-to-retry,
 * logout on a rejected token, and opening the new-record page by app-page URL. The view animator's
 * displayed child is read as the state indicator. The tests expect 0 for the list, 2 for empty and
 * 3 for fail. Each test logs in with the base class helper before opening a page.
 */
package com.welbelia.fun.feedback;

import android.view.View;

import com.google.gson.JsonObject;
import com.welbelia.fun.appPage.model.AppPageUrls;
import com.welbelia.fun.feedback.impl.MalfunctionActivity;
import com.welbelia.fun.feedback.impl.R;
import com.welbelia.fun.feedback.view.page.MalItemDetailFragment;
import com.welbelia.fun.feedback.view.page.MalfunctionDetailFragment;
import com.welbelia.Module.HkProject.serverRequestUtils.ServerOptionConstants;
import com.welbelia.basic.pub.model.AppConfiguration;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FeedbackRecordsTest extends FeedbackTestBase {

    @Test
    public void recordsListOpensRecordThenItem() {
        login("U1001", "tk-3f9a1c", "chan.taiman");
        open(AppPageUrls.MALFUNCTION_LIST);

        // A full first page holds 10 rows, and the bottom tips text shows below it. In the
        // one-record case further down, that text is gone.
        assertEquals(10, rowCount(R.id.list_rv_malfunction_fragment_list));
        assertEquals(View.VISIBLE, view(R.id.lastTipsTv_malfunction_fragment).getVisibility());
        assertEquals("Bedroom - Water stain on wall", rowText(R.id.list_rv_malfunction_fragment_list, 0, R.id.title_tv_malfunction_item_list));
        assertEquals("2026-11-13 12:30", rowText(R.id.list_rv_malfunction_fragment_list, 0, R.id.time_tv_malfunction_item_list));

        // Tapping a row replaces the list with the detail page in the activity's container. For
        // row 2 the contact e-mail and salutation rows are expected to be hidden, and the record
        // has a single picture item.
        clickRow(R.id.list_rv_malfunction_fragment_list, 2);
        assertTrue(page() instanceof MalfunctionDetailFragment);
        assertEquals("area", text(R.id.class1NameTv_malfunction_fragment_detail));
        assertEquals("Bathroom", text(R.id.class1ContentTv_malfunction_fragment_detail));
        assertEquals("Crack", text(R.id.class3ContentTv_malfunction_fragment_detail));
        assertEquals("Chan Tai Man", text(R.id.ContactNameTv_malfunction_fragment_detail));
        assertEquals(View.GONE, view(R.id.ContactEmailLl_malfunction_fragment_detail).getVisibility());
        assertEquals(View.GONE, view(R.id.ContactSalutationLl_malfunction_fragment_detail).getVisibility());
        assertEquals("Sink leaks underneath", text(R.id.ContactItemTv_malfunction_fragment_detail));
        assertEquals(1, rowCount(R.id.malItemRv_malfunction_fragment_detail));

        clickRow(R.id.malItemRv_malfunction_fragment_detail, 0);
        assertTrue(page() instanceof MalItemDetailFragment);
        assertEquals("Close-up of the problem", text(R.id.contentTv_malfunction_fragment_malitem_detail));
    }

    @Test
    public void failAndEmptyViewsRetryOnTapAndFewRecordsHideTips() {
        login("U1002", "tk-77b2e0", "wong.mei");
        // With an unreachable server URL, the first load fails before any request reaches the
        // server, so the fail child shows.
        System.setProperty(ServerOptionConstants.SERVER_URL_PROPERTY, "http://127.0.0.1:1/AppService");
        open(AppPageUrls.MALFUNCTION_LIST);
        assertEquals(3, shownChild(R.id.viewAnimator_malfunction_fragment));

        // Restoring the real URL before the tap lets the retry reach the server. This user has no
        // records yet, so the page lands on the empty child.
        System.setProperty(ServerOptionConstants.SERVER_URL_PROPERTY, server.getUrl());
        click(R.id.failTv_malfunction_fragment);
        assertEquals(2, shownChild(R.id.viewAnimator_malfunction_fragment));

        // Copying an existing record and giving it a new id and this user's id yields exactly one
        // record for the user without a separate fixture.
        JsonObject record = server.find("feedback_records", "MalfunctionId", "M1001").deepCopy();
        record.addProperty("MalfunctionId", "M2001");
        record.addProperty("UserId", "U1002");
        server.array("feedback_records").add(record);
        click(R.id.emptyTv_malfunction_fragment);
        assertEquals(0, shownChild(R.id.viewAnimator_malfunction_fragment));
        assertEquals(1, rowCount(R.id.list_rv_malfunction_fragment_list));
        assertEquals(View.GONE, view(R.id.lastTipsTv_malfunction_fragment).getVisibility());
        // Only the two retries reached the server: the tap on the fail view and the tap on the
        // empty view.
        assertEquals(2, server.calls("GetMalfunctionMultiList"));
    }

    @Test
    public void kickedOutUserIsLoggedOutWithServerMessage() {
        // The server rejects the stale token. The page shows the fail child, the server's message
        // appears as a toast and the saved login is cleared.
        login("U1001", "tk-stale", "chan.taiman");
        open(AppPageUrls.MALFUNCTION_LIST);
        assertEquals(3, shownChild(R.id.viewAnimator_malfunction_fragment));
        assertEquals("Your account has signed in elsewhere, please sign in again", ShadowToast.getTextOfLatestToast());
        assertFalse(AppConfiguration.getInstance().ifIsLogin());
    }

    @Test
    public void otherUsersRecordIsEmptyAndItemWithoutLoadedRecordGoesBack() {
        login("U1002", "tk-77b2e0", "wong.mei");
        open(AppPageUrls.MALFUNCTION_LIST);
        // This user opens a record belonging to another user by id, and the detail page is
        // expected to show its empty child.
        new MalfunctionDetailFragment.Builder(activity, "M1001").display();
        idle();
        assertEquals(2, shownChild(R.id.viewAnimator_malfunction_fragment_detail));

        // Asking for item 0 of a record that never loaded does not keep an item page: after
        // idling, the container still holds the detail page.
        new MalItemDetailFragment.Builder(activity, "M1001", 0).display();
        idle();
        assertTrue(page() instanceof MalfunctionDetailFragment);
    }

    @Test
    public void appPageUrlsOpenTheModule() {
        login("U1001", "tk-3f9a1c", "chan.taiman");
        open(AppPageUrls.MALFUNCTION_LIST);
        // The new-feedback app-local URL starts a fresh MalfunctionActivity rather than swapping a
        // fragment in the open one. Only the class of the next started intent is checked.
        activity.startAppPage(AppPageUrls.newAppLocalInstance("feedback", "newMalfunction"));
        assertEquals(MalfunctionActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
