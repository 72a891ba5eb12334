/*
 * Tests the stamps pages. One StampsActivity shows home, history or detail depending on the static
 * start method used. Each start method starts the activity, and the test takes the started intent
 * and builds the activity from it. The tests cover the balance and rules on home with and without
 * a login, history rows, paging, pull-to-refresh, fail and empty retries, the detail page with
 * reload after an OK result, and paging when a record is added between pages.
 */
package com.welbelia.fun.loyaltyProgram.stamps;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.welbelia.basic.pub.model.AppConfiguration;
import com.welbelia.basic.pub.model.bean.UserBean;
import com.welbelia.fun.loyaltyProgram.impl.R;
import com.welbelia.fun.loyaltyProgram.stamps.impl.StampsActivity;
import com.welbelia.fun.loyaltyProgram.stamps.model.StampsDataManager;
import com.welbelia.testing.AppTestBase;

import org.joda.time.DateTime;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StampsJobsTest extends AppTestBase {

    /**
     * Saves a user whose token the server either knows or rejects.
     */
    private static void login(String token) {
        AppConfiguration.getInstance().setUserLoginBean(new Gson().fromJson(
                "{UserId:'U1001',UserToken:'" + token + "',UserName:'chan.taiman'}", UserBean.class)).commitSave();
    }

    /** Creates and shows the StampsActivity that the intent starts. */
    private static StampsActivity open(Intent intent) {
        // The idle lets loads posted to the main looper during setup finish before the caller
        // reads any views.
        StampsActivity activity = Robolectric.buildActivity(StampsActivity.class, intent).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * A null activity means the start came from the application context, where the static start
     * methods are called. Otherwise the intent is the next one the given activity started.
     */
    private static Intent startedBy(Activity activity) {
        return activity == null ? shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                : shadowOf(activity).getNextStartedActivity();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int shown(Activity activity, int viewAnimatorId) {
        return ((ViewAnimator) activity.findViewById(viewAnimatorId)).getDisplayedChild();
    }

    private static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.list_rv_stamps_fragment_list);
    }

    @Test
    public void homeShowsMyStampsAndRulesAndOpensHistory() {
        login("tk-3f9a1c");
        StampsActivity.startStampsHomePage(RuntimeEnvironment.getApplication());
        StampsActivity home = open(startedBy(null));

        assertEquals("18", text(home, R.id.myStampsTv_stamps_fragment_home));
        assertTrue(text(home, R.id.rulesTv_stamps_fragment_home).startsWith("Earn 1 stamp"));

        home.findViewById(R.id.historyBtn_stamps_fragment_home).performClick();
        StampsActivity history = open(startedBy(home));
        assertEquals(10, list(history).getAdapter().getItemCount());
    }

    @Test
    public void homeAsksNobodyLoggedInToLogInBeforeMyStamps() {
        StampsActivity.startStampsHomePage(RuntimeEnvironment.getApplication());
        StampsActivity home = open(startedBy(null));
        // With nobody logged in, the balance shows a placeholder while the rules still load, and a
        // login dialog is expected to be showing.
        assertEquals("--", text(home, R.id.myStampsTv_stamps_fragment_home));
        assertTrue(text(home, R.id.rulesTv_stamps_fragment_home).startsWith("Earn 1 stamp"));

        // Signing in through the dialog fills in the balance on the same page, without reopening
        // it.
        AlertDialog login = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) login.findViewById(R.id.userNameEt_util_dialog_login)).setText("chan.taiman");
        ((EditText) login.findViewById(R.id.passwordEt_util_dialog_login)).setText("pass1234");
        login.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("18", text(home, R.id.myStampsTv_stamps_fragment_home));
    }

    @Test
    public void historyShowsRecordsPagesRefreshesAndRetries() throws Exception {
        login("tk-3f9a1c");
        StampsActivity.startStampsListPage(RuntimeEnvironment.getApplication());
        StampsActivity history = open(startedBy(null));
        RecyclerView list = list(history);
        assertEquals(10, list.getAdapter().getItemCount());

        // Newest first: an income row, then (row 7) the payment for a gift.
        RecyclerView.ViewHolder income = list.getAdapter().createViewHolder(list, 0);
        // Binding a fresh holder by hand reads any position, including row 7, without laying out
        // the list.
        list.getAdapter().bindViewHolder(income, 0);
        TextView incomeCount = income.itemView.findViewById(R.id.stampsRecordTv_stamps_item_list);
        assertEquals("Squash Court booking", ((TextView) income.itemView.findViewById(R.id.titleTv_stamps_item_list)).getText().toString());
        assertEquals("2026/12/05 17:25", ((TextView) income.itemView.findViewById(R.id.datetimeTv_stamps_item_list)).getText().toString());
        assertEquals("+3 stamp(s)", incomeCount.getText().toString());
        // Income counts use the accent color, and the payment row below uses a grey.
        assertEquals(history.getResources().getColor(R.color.colorAccent), incomeCount.getCurrentTextColor());
        RecyclerView.ViewHolder payment = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(payment, 7);
        TextView paymentCount = payment.itemView.findViewById(R.id.stampsRecordTv_stamps_item_list);
        assertEquals("Coffee Voucher", ((TextView) payment.itemView.findViewById(R.id.titleTv_stamps_item_list)).getText().toString());
        assertEquals("-5 stamp(s)", paymentCount.getText().toString());
        assertEquals(Color.parseColor("#666666"), paymentCount.getCurrentTextColor());

        // Scrolling to the end loads page 2 (the last 2 records); then the server has no more.
        list.scrollBy(0, 3000);
        assertEquals(12, list.getAdapter().getItemCount());
        // A second scroll to the end sends no further request, so the total stays at two list
        // calls: page 1 and page 2.
        list.scrollBy(0, 3000);
        assertEquals(2, server.calls("GetStampList"));

        SwipeRefreshLayout swipe = history.findViewById(R.id.SwipeRefreshLayout_stamps_fragment_list);
        // SwipeRefreshLayout offers no public way to fire its listener. Reflection reads the
        // private mListener field so that onRefresh can be called directly.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        assertEquals(3, server.calls("GetStampList"));
        // The refresh sends a third list call and reloads page 1 only, so the list goes back from
        // 12 rows to 10.
        assertEquals(10, list.getAdapter().getItemCount());
    }

    @Test
    public void recordOpensDetailAndOkFromDetailReloadsList() {
        login("tk-3f9a1c");
        StampsActivity.startStampsListPage(RuntimeEnvironment.getApplication());
        StampsActivity history = open(startedBy(null));

        list(history).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detailIntent = startedBy(history);
        StampsActivity detail = open(detailIntent);
        assertEquals("Squash Court booking", text(detail, R.id.titleTv_stamps_fragment_detail));
        assertEquals("+3 stamp(s)", text(detail, R.id.stampsRecordTv_stamps_fragment_detail));
        assertEquals("2026/12/05 17:25", text(detail, R.id.datetimeTv_stamps_fragment_detail));
        assertEquals("Balance: 18 stamp(s)", text(detail, R.id.surplusTv_stamps_fragment_detail));
        assertEquals(1, server.calls("GetStampsDetail"));
        // Back finishes the detail activity, and its result is then delivered to the history page
        // by hand.
        detail.onBackPressed();
        assertTrue(detail.isFinishing());

        // A cancelled result leaves the list untouched, so the call count stays at 1. An OK result
        // from the detail of row 1 reloads the list and brings the count to 2.
        shadowOf(history).receiveResult(detailIntent, Activity.RESULT_CANCELED, null);
        assertEquals(1, server.calls("GetStampList"));
        list(history).findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(history).receiveResult(startedBy(history), Activity.RESULT_OK, null);
        assertEquals(2, server.calls("GetStampList"));
    }

    @Test
    public void failAndEmptyListViewsRetryOnTap() throws Exception {
        // A token the server no longer knows: the user is logged out and told why.
        login("tk-old");
        StampsActivity.startStampsListPage(RuntimeEnvironment.getApplication());
        StampsActivity history = open(startedBy(null));
        // The rejected token ends on the fail child, with the user logged out and the server's
        // message shown as a toast.
        assertEquals(3, shown(history, R.id.viewAnimator_stamps_fragment_list));
        assertFalse(AppConfiguration.getInstance().ifIsLogin());
        assertTrue(ShadowToast.showedToast("Your account has signed in elsewhere, please sign in again"));

        // A retry while logged out never reaches the list: the fail child stays, and the toast
        // asks for a login.
        history.findViewById(R.id.failTv_stamps_fragment_list).performClick();
        assertEquals(3, shown(history, R.id.viewAnimator_stamps_fragment_list));
        assertEquals("Please log in first", ShadowToast.getTextOfLatestToast());

        // After logging in again with all records removed, the retry succeeds with an empty list
        // and shows child 2.
        login("tk-3f9a1c");
        JsonArray records = server.array("stamps_records");
        // Removing from the front until nothing is left clears the records in place rather than
        // replacing the array.
        while (records.size() > 0) {
            records.remove(0);
        }
        history.findViewById(R.id.failTv_stamps_fragment_list).performClick();
        assertEquals(2, shown(history, R.id.viewAnimator_stamps_fragment_list));

        // After the server reset, the empty view's retry loads a full page of 10 and shows the
        // list child.
        server.reset();
        history.findViewById(R.id.emptyTv_stamps_fragment_list).performClick();
        assertEquals(0, shown(history, R.id.viewAnimator_stamps_fragment_list));
        assertEquals(10, list(history).getAdapter().getItemCount());
    }

    @Test
    public void recordAddedAfterFirstPageDoesNotShiftLaterPages() throws Exception {
        login("tk-3f9a1c");
        StampsActivity.startStampsListPage(RuntimeEnvironment.getApplication());
        StampsActivity history = open(startedBy(null));
        // A record added a second after the server time of page 1, before page 2 is asked for.
        String firstPageTime = StampsDataManager.getStampsMultiPageCache().getPageBuzObj8Position(0).getStartTag();
        // The new record copies the first record and gets a fresh id. Its AddTime is one second
        // after page 1's start tag.
        JsonObject newer = server.array("stamps_records").get(0).getAsJsonObject().deepCopy();
        newer.addProperty("UserStampRecordId", 6001);
        newer.addProperty("AddTime", new DateTime(firstPageTime).plusSeconds(1).toString("yyyy-MM-dd'T'HH:mm:ss"));
        server.array("stamps_records").add(newer);
        Thread.sleep(1100);

        // Scrolling to the end still brings exactly 12 rows, so the added record neither appears
        // in page 2 nor shifts its offset.
        list(history).scrollBy(0, 3000);
        assertEquals(12, list(history).getAdapter().getItemCount());
    }

    @Test
    public void unknownRecordShowsEmptyDetail() {
        // A record id that is not in the records leaves the detail page on its empty child, with
        // nobody logged in.
        StampsActivity.startStampsDetailPage(RuntimeEnvironment.getApplication(), "999");
        StampsActivity detail = open(startedBy(null));
        assertEquals(2, shown(detail, R.id.viewAnimator_stamps_fragment_detail));
    }
}
