/*
 * Drives the announcement screens end to end under Robolectric. Each test signs a user in and
 * starts the class list through its static starter. It then follows the intents the activities
 * record, building each next activity from them with the helpers at the bottom. The helpers share
 * no fields; state passes between steps through the server's data arrays, the stored login and the
 * latest toast. A test that edits a server array therefore does so before starting the screen that
 * reads it. ViewAnimator children are compared by index: the tests treat 2 as the empty view and 3
 * as the failure view.
 */
package com.welbelia.fun.oldAnnounce;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.welbelia.Module.HkProject.serverRequestUtils.ServerOptionConstants;
import com.welbelia.basic.pub.model.AppConfiguration;
import com.welbelia.basic.pub.model.bean.UserBean;
import com.welbelia.fun.oldAnnounce.view.page.AnnounceQrCodeFragment;
import com.welbelia.testing.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AnnounceActivityTest extends AppTestBase {

    @Test
    public void classOpensItemsItemOpensDetailAndBackClosesEach() {
        // The server accepts this token; the bad-token test uses a different one to reach the
        // signed-out path.
        login("tk-3f9a1c");
        AnnounceActivity classes = startClassList();
        RecyclerView classRv = classes.findViewById(R.id.list_rv_announce_fragment_list);
        // The three rows come from the server's class data, and row 0's title pins their order.
        assertEquals(3, classRv.getAdapter().getItemCount());
        assertEquals("Estate Notices", rowText(classRv, 0, R.id.titleTv_announce_item_list));

        click(row(classRv, 0));
        // A class row starts a new AnnounceActivity rather than swapping a fragment, so the next
        // screen is built from the intent recorded on the class list's shadow.
        AnnounceActivity items = build(AnnounceActivity.class, shadowOf(classes).getNextStartedActivity());
        RecyclerView itemRv = items.findViewById(R.id.list_rv_announce_fragment_list);
        assertEquals(2, itemRv.getAdapter().getItemCount());
        // An unread item shows a "NEW · " prefix before its time; the check after the detail
        // returns expects that prefix gone.
        assertEquals("NEW · 2026-12-10 09:00", rowText(itemRv, 0, R.id.infoTv_announce_item_list));

        click(row(itemRv, 0));
        // The detail is started for a result, so its intent is taken from the for-result record,
        // which is also needed to hand the result back later.
        ShadowActivity.IntentForResult forResult = shadowOf(items).getNextStartedActivityForResult();
        AnnounceDetailActivity detail = build(AnnounceDetailActivity.class, forResult.intent);
        assertEquals("Water supply suspension", text(detail, R.id.titleTv_announce_fragment_detail));
        // The detail has already set RESULT_OK after setup, before any back press; the failure
        // test expects RESULT_CANCELED instead.
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        detail.onBackPressed();
        assertTrue(detail.isFinishing());

        // Activities built separately get no results delivered between them, so the detail's
        // result code is passed to the item list by hand.
        shadowOf(items).receiveResult(forResult.intent, shadowOf(detail).getResultCode(), null);
        // row() measures and lays the list out again, so this reads the rebound row after the item
        // was marked read.
        assertEquals("2026-12-10 09:00", rowText(itemRv, 0, R.id.infoTv_announce_item_list));
        // Each back press closes exactly one level: items, then classes.
        items.onBackPressed();
        assertTrue(items.isFinishing());
        classes.onBackPressed();
        assertTrue(classes.isFinishing());
    }

    @Test
    public void qrCodesOpenTheirPageOrTheListAndACodeItsSignerInfo() {
        login("tk-3f9a1c");
        AnnounceActivity classes = startClassList();
        // With more than one class carrying a code, the title-bar QR button opens a selection list
        // of them.
        click(classes.findViewById(R.id.qrCode_announce_title_bar));
        AnnounceActivity select = build(AnnounceActivity.class, shadowOf(classes).getNextStartedActivity());
        RecyclerView rv = select.findViewById(R.id.list_rv_announce_fragment_list);
        assertEquals(2, rv.getAdapter().getItemCount());

        // Choosing a row swaps the same activity to its code page instead of starting another, so
        // the views are read from select itself.
        click(row(rv, 0));
        assertEquals("Owners' Meeting", text(select, R.id.nameTv_announce_fragment_qr_code));
        ImageView code = select.findViewById(R.id.qrCodeIv_announce_fragment_qr_code);
        // The image must hold a generated bitmap for the chosen code.
        assertNotNull(((BitmapDrawable) code.getDrawable()).getBitmap());
        // Tapping the code shows the signer detail inside the same activity; back then returns to
        // the code page without finishing.
        click(code);
        assertEquals("Chan Tai Man", text(select, R.id.titleTv_announce_fragment_detail));
        select.onBackPressed();
        assertFalse(select.isFinishing());
        assertNotNull(select.findViewById(R.id.qrCodeIv_announce_fragment_qr_code));

        // Blanking class 2's QRCode in the server data leaves one class with a code, so the button
        // skips the list and puts the code page tag in the GOTO extra.
        server.array("announce_classes").get(2).getAsJsonObject().addProperty("QRCode", "");
        AnnounceActivity oneQr = startClassList();
        click(oneQr.findViewById(R.id.qrCode_announce_title_bar));
        Intent intent = shadowOf(oneQr).getNextStartedActivity();
        assertEquals(AnnounceQrCodeFragment.PAGE_TAG, intent.getStringExtra(AnnounceActivity.GOTO));
        assertEquals("Owners' Meeting", text(build(AnnounceActivity.class, intent), R.id.nameTv_announce_fragment_qr_code));
    }

    @Test
    public void emptyClassListAndFailedLoadShowTheirViews() throws Exception {
        login("tk-3f9a1c");
        JsonArray classes = server.array("announce_classes");
        // Removing from the front until empty clears the same array object in place rather than
        // replacing it.
        while (classes.size() > 0) {
            classes.remove(0);
        }
        assertEquals(2, displayed(startClassList(), R.id.viewAnimator_announce_fragment_list));

        int closedPort;
        // Port 0 asks the OS for a free port, and closing the socket at the end of the try leaves
        // nothing listening there, so the load fails with the network-error toast.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // The system property points the app at that closed port for the rest of this test.
        System.setProperty(ServerOptionConstants.SERVER_URL_PROPERTY, "http://127.0.0.1:" + closedPort + "/AppService");
        assertEquals(3, displayed(startClassList(), R.id.viewAnimator_announce_fragment_list));
        assertEquals(RuntimeEnvironment.getApplication().getString(com.welbelia.basic.R.string.util_toast_network_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void badTokenLogsOutAndNoUserAsksForLogin() {
        // The server rejects this token as signed in elsewhere: the list shows its failure child,
        // the stored login is cleared, and the server's message is toasted.
        login("tk-stale");
        assertEquals(3, displayed(startClassList(), R.id.viewAnimator_announce_fragment_list));
        assertFalse(AppConfiguration.getInstance().ifIsLogin());
        assertEquals("Your account has signed in elsewhere, please sign in again", ShadowToast.getTextOfLatestToast());

        // With nobody logged in now, the second start ends on the same failure child but toasts a
        // please-login message.
        assertEquals(3, displayed(startClassList(), R.id.viewAnimator_announce_fragment_list));
        assertEquals(RuntimeEnvironment.getApplication().getString(com.welbelia.basic.R.string.util_toast_please_login), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void detailOfAnotherTypeFailsWithoutResultAndCodeWithoutSignerIsEmpty() {
        login("tk-3f9a1c");
        Application app = RuntimeEnvironment.getApplication();
        // These arguments point at an item of another type, so the detail switches to failure,
        // toasts, and leaves RESULT_CANCELED.
        AnnounceDetailActivity.start(app, "Estate Notices", 103, 1);
        AnnounceDetailActivity detail = build(AnnounceDetailActivity.class, shadowOf(app).getNextStartedActivity());
        assertEquals(3, displayed(detail, R.id.viewAnimator_announce_fragment_detail));
        assertEquals("This announcement is not available", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(detail).getResultCode());

        // Blanking class 1's code leaves a single code, so the button opens its page directly;
        // that code has no signer, and its detail shows child 2.
        server.array("announce_classes").get(1).getAsJsonObject().addProperty("QRCode", "");
        AnnounceActivity classes = startClassList();
        click(classes.findViewById(R.id.qrCode_announce_title_bar));
        AnnounceActivity code = build(AnnounceActivity.class, shadowOf(classes).getNextStartedActivity());
        click(code.findViewById(R.id.qrCodeIv_announce_fragment_qr_code));
        assertEquals(2, displayed(code, R.id.viewAnimator_announce_fragment_detail));
    }

    private static void login(String token) {
        // Gson's fromJson reads leniently, so the unquoted names and single quotes parse;
        // commitSave stores the login for the activities to read.
        AppConfiguration.getInstance().setUserLoginBean(new Gson().fromJson(
                "{UserId:'U1001',UserToken:'" + token + "',UserName:'chan.taiman'}", UserBean.class)).commitSave();
    }

    private static AnnounceActivity startClassList() {
        Application app = RuntimeEnvironment.getApplication();
        // The starter is called on the application, so the intent is read from the application's
        // shadow rather than from an activity's.
        AnnounceActivity.startClassList(app);
        return build(AnnounceActivity.class, shadowOf(app).getNextStartedActivity());
    }

    private static <A extends Activity> A build(Class<A> type, Intent intent) {
        // setup() takes the activity through create, start, resume and visible before returning
        // it.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void click(View view) {
        view.performClick();
        // Idling the main looper runs work the click posted, such as fragment transactions, before
        // the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View row(RecyclerView rv, int position) {
        // Without a window no layout pass runs, so the list is measured and laid out at a fixed
        // 480×800 to create view holders; only positions that fit that height get one.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String rowText(RecyclerView rv, int position, int id) {
        return ((TextView) row(rv, position).findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int displayed(Activity activity, int id) {
        return ((ViewAnimator) activity.findViewById(id)).getDisplayedChild();
    }
}
