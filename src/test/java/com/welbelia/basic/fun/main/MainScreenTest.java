/*
 * Runs MainActivity under Robolectric against the stub `server` inherited from AppTestBase and
 * checks what each of its jobs shows or starts. Each test seeds the stored preferences and server
 * rows, then calls launch. launch grants the runtime permissions, builds the activity through a
 * kept ActivityController and lets the main looper run for three seconds. The helpers then act on
 * views and check what comes out: click taps a view by id and idles, dialogWith and find look for
 * dialogs by their visible text, and nextStarted and assertStarted read the intents the app has
 * started. Preference setup placed before launch is seen at start, while changes made between
 * controller.pause() and resume() are picked up by the activity's resume.
 */
package com.welbelia.basic.fun.main;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.welbelia.basic.R;
import com.welbelia.basic.fun.inboxMsg.view.base.InboxMsgActivity;
import com.welbelia.basic.fun.main.view.base.MainActivity;
import com.welbelia.basic.pub.model.AppConfiguration;
import com.welbelia.basic.pub.model.bean.UserBean;
import com.welbelia.basic.pub.view.page.activity.WebViewActivity;
import com.welbelia.ecommerce.function.e_commerce.ECommerceActivity;
import com.welbelia.fun.accessControl.view.base.AccessControlActivity;
import com.welbelia.fun.clubhouseBooking.ClubHouseBookingActivity;
import com.welbelia.fun.ecard.impl.ECardActivity;
import com.welbelia.fun.feedback.impl.MalfunctionActivity;
import com.welbelia.fun.oldAnnounce.AnnounceActivity;
import com.welbelia.hongkong.wheelock.capri.fun.handoverAppointment.HoaActivity;
import com.welbelia.testing.AppTestBase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainScreenTest extends AppTestBase {
    /**
     * Each launch replaces this controller, so tests use it to drive pause, resume and destroy on
     * the current activity; a relaunch destroys the old one first.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    /**
     * JUnit runs this before every test, so a test that raises VersionCode to 2 is the only case
     * that shows the update dialog.
     */
    @Before
    public void firstVersion() {
        // The installed version is the newest, unless a test says otherwise.
        server.object("main_version").addProperty("VersionCode", 1);
    }

    /**
     * Stores and commits a logged-in user whose UserId U1001 matches the stub rows the tests add
     * or edit, such as inbox messages and the users table.
     */
    private void login() {
        AppConfiguration.getInstance().setUserLoginBean(new Gson().fromJson(
                "{UserId:'U1001',UserToken:'tk-3f9a1c',UserName:'chan.taiman'}", UserBean.class)).commitSave();
    }

    /**
     * Setting the first-warning flag to false marks the disclaimer as accepted. The first-launch
     * test skips this call so that the disclaimer dialog appears.
     */
    private void acceptedDisclaimer() {
        AppConfiguration.getInstance().setFirstWarning(false).setEstateShowedTag().commitSave();
    }

    /**
     * Permissions are granted before the activity is built, so any check during setup already sees
     * them. Idling for 3000 ms then runs posted and delayed work due within that time before any
     * assertion.
     */
    private MainActivity launch(Intent intent) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_CALENDAR, Manifest.permission.CAMERA, Manifest.permission.WRITE_CALENDAR);
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        activity = controller.get();
        idle(3000);
        return activity;
    }

    private MainActivity launch() {
        return launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    /**
     * Advances the paused main looper's clock by ms and runs every task that falls due within that
     * span.
     */
    private static void idle(long ms) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * The generic return lets callers assign the result to a TextView or DrawerLayout without a
     * cast. A wrong type fails with ClassCastException at the assignment.
     */
    private <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    /**
     * The one-second idle lets work that the click handler posts, such as starting a page or
     * showing a dialog, finish before the test checks.
     */
    private void click(int id) {
        view(id).performClick();
        idle(1000);
    }

    /** The showing dialog that holds a text view with this text, or null. */
    private static Dialog dialogWith(String text) {
        // ShadowDialog keeps every dialog ever shown, including those from a destroyed activity.
        // That is why isShowing is checked before searching a dialog's view tree.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && find(dialog.getWindow().getDecorView(), text) != null) {
                return dialog;
            }
        }
        return null;
    }

    /**
     * Searches depth-first, the view before its children and children by index, for the first
     * TextView whose characters equal text exactly. It returns null when no view matches.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void clickText(Dialog dialog, String text) {
        // A text that is not in the dialog makes find return null, and the test then ends with a
        // NullPointerException.
        find(dialog.getWindow().getDecorView(), text).performClick();
        idle(1000);
    }

    /**
     * This expects the login dialog to be showing already, raised by a tap that needs login. The
     * cast to the support AlertDialog is what reaches its positive button.
     */
    private void loginInDialog() {
        Dialog dialog = dialogWith("Login");
        ((EditText) dialog.findViewById(R.id.userNameEt_util_dialog_login)).setText("chan.taiman");
        ((EditText) dialog.findViewById(R.id.passwordEt_util_dialog_login)).setText("pass1234");
        ((android.support.v7.app.AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle(1000);
    }

    private Intent nextStarted() {
        // Each call removes one intent from the shadow application's queue of started activities,
        // or returns null when the queue is empty. Successive calls therefore see successive
        // starts.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * The started page is checked by comparing the intent component's class name with the expected
     * class.
     */
    private void assertStarted(Class<? extends Activity> page) {
        Intent intent = nextStarted();
        assertNotNull("nothing started, wanted " + page.getSimpleName(), intent);
        assertEquals(page.getName(), intent.getComponent().getClassName());
    }

    // Job 1: launch

    @Test
    public void launchShowsLoginLabelAndTheUserNameAfterLogin() {
        acceptedDisclaimer();
        launch();
        TextView name = view(R.id.userNameTv_main_fragment_left_menu);
        assertEquals("Login", name.getText().toString());
        assertEquals("- Login -", ((TextView) view(R.id.logoutTv_main_fragment_left_menu)).getText().toString());

        click(R.id.InboxMsgRl_main_fragment_home);
        loginInDialog();
        // The left-menu labels change only after this pause and resume cycle, so the activity
        // refreshes them on resume rather than at login.
        controller.pause().resume();
        assertEquals("chan.taiman", name.getText().toString());
        assertEquals("- Logout -", ((TextView) view(R.id.logoutTv_main_fragment_left_menu)).getText().toString());
    }

    @Test
    public void firstLaunchShowsDisclaimerAndAcceptingItIsNotAskedAgain() {
        // acceptedDisclaimer is not called here, so this launch sees a first start. "Eden Manor"
        // is the text used to recognise the disclaimer dialog.
        launch();
        Dialog disclaimer = dialogWith("Eden Manor");
        assertNotNull(disclaimer);
        clickText(disclaimer, "Confirm");
        assertFalse(disclaimer.isShowing());
        assertFalse(AppConfiguration.getInstance().isFirstWarning());

        // The full teardown lets the second launch build a fresh activity, which reads the saved
        // flag and must not show the disclaimer again.
        controller.pause().stop().destroy();
        launch();
        assertNull(dialogWith("Eden Manor"));
    }

    @Test
    public void newerVersionOnTheServerShowsTheUpdateDialogAndDownloadsIt() {
        acceptedDisclaimer();
        launch();
        assertNull(dialogWith("Bug fixes and faster pages"));

        // VersionCode 2 is now above the one installed, so the next launch offers the update.
        server.object("main_version").addProperty("VersionCode", 2);
        controller.pause().stop().destroy();
        launch();
        Dialog update = dialogWith("Bug fixes and faster pages");
        assertNotNull(update);
        clickText(update, "Update");
        Intent install = nextStarted();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install intent points at the downloaded file; reading it back must give the stub's
        // body "APK 1.1.0".
        assertEquals("APK 1.1.0", new String(readAll(new File(install.getData().getPath())), StandardCharsets.UTF_8));
    }

    @Test
    public void inboxBadgeShowsTheUnreadCountAndCapsAt99() {
        acceptedDisclaimer();
        launch();
        TextView badge = view(R.id.InboxMsgTv_main_fragment_home);
        assertEquals(View.GONE, badge.getVisibility());

        // Logging in between pause and resume means the badge appears only because resume re-reads
        // the login and fetches the count. The stub starts with 2 unread messages for U1001.
        controller.pause();
        login();
        controller.resume();
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("2", badge.getText().toString());

        // Adding 120 unread rows makes 122 unread in total, which is above 99, so the badge shows
        // "99+" instead of the number.
        for (int i = 0; i < 120; i++) {
            server.array("main_inbox").add(new Gson().fromJson("{UserId:'U1001',IsRead:false}", JsonObject.class));
        }
        controller.pause().resume();
        assertEquals("99+", badge.getText().toString());
    }

    @Test
    public void openedThroughTheRouterClosesTheEarlierPages() {
        // This activity is built before MainActivity so that it is already open. Launching with
        // the mRouter_PageName extra must finish it.
        Activity earlier = Robolectric.buildActivity(InboxMsgActivity.class).setup().get();
        acceptedDisclaimer();
        launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("mRouter_PageName", "home"));
        assertEquals("home", activity.mRouter_PageName);
        assertTrue(earlier.isFinishing());
    }

    @Test
    public void launchUploadsTheLoggedInUsersAccessLogs() throws Exception {
        acceptedDisclaimer();
        login();
        // A log file placed under filesDir/accessLog must be posted on launch: its text arrives as
        // Content in main_accesslogs and the file is deleted afterwards.
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "accessLog");
        dir.mkdirs();
        File log = new File(dir, "2026-12-17.log");
        Files.write(log.toPath(), "D01 opened 08:01".getBytes(StandardCharsets.UTF_8));
        launch();
        assertEquals("D01 opened 08:01", server.array("main_accesslogs").get(0).getAsJsonObject().get("Content").getAsString());
        assertFalse(log.exists());
    }

    // Job 2: drawer

    @Test
    public void drawerOpensWithTheContentAndBackClosesItThenAsksBeforeClosingTheApp() {
        acceptedDisclaimer();
        launch();
        DrawerLayout drawer = view(R.id.drawerLayout_main_activity_main);
        click(R.id.PullMenuBtn_main_layout_home);
        // settle steps the drawer's slide, so the open state and the home layout's offset are
        // final before they are read.
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        // The home content moves right by the drawer's width, with child 1 being the drawer panel,
        // and returns to 0 once the drawer is closed.
        assertEquals(drawer.getChildAt(1).getWidth(), activity.getHomeRl().getLeft());

        activity.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertEquals(0, activity.getHomeRl().getLeft());
        assertFalse(activity.isFinishing());

        // With the drawer already closed, the first back press only shows a toast and the second
        // one finishes the activity.
        activity.onBackPressed();
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /** Runs the drawer's slide frame by frame, as drawing would. */
    private static void settle(DrawerLayout drawer) {
        // DrawerLayout moves its panel in computeScroll, which nothing calls here without drawing.
        // Sixty 16 ms frames give about 960 ms of slide.
        for (int i = 0; i < 60; i++) {
            idle(16);
            drawer.computeScroll();
        }
    }

    // Job 3: inbox and member buttons

    @Test
    public void inboxAndMemberAskForLoginThenOpenTheirPages() {
        acceptedDisclaimer();
        launch();
        // Without login the tap starts nothing and raises the login dialog instead. The inbox page
        // starts only after the dialog logs in.
        click(R.id.InboxMsgRl_main_fragment_home);
        assertNull(nextStarted());
        loginInDialog();
        Intent inbox = nextStarted();
        assertEquals(InboxMsgActivity.class.getName(), inbox.getComponent().getClassName());
        // The page shows the server's count now, not one cached at a resume.
        for (int i = 0; i < 5; i++) {
            server.array("main_inbox").add(new Gson().fromJson("{UserId:'U1001',IsRead:false}", JsonObject.class));
        }
        // The 2 seeded unread messages plus the 5 added just now give the 7 the page must show.
        Activity page = Robolectric.buildActivity(InboxMsgActivity.class, inbox).setup().get();
        assertEquals("Unread messages: 7", ((TextView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0)).getText().toString());

        click(R.id.CicMemberBtn_main_layout_home);
        assertStarted(ECardActivity.class);

        // With IsOpen_EleResidence off on setting row 1, the member button opens a web page with
        // the coming-soon URL instead of ECardActivity.
        server.find("settinginfo", "SettingInfoId", "1").addProperty("IsOpen_EleResidence", false);
        click(R.id.CicMemberBtn_main_layout_home);
        Intent web = nextStarted();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1:8765/coming-soon", web.getStringExtra(WebViewActivity.EXTRA_URL));
    }

    // Job 4: access button

    @Test
    public void accessButtonOpensTheDoorAccessPage() {
        acceptedDisclaimer();
        login();
        launch();
        click(R.id.access_Btn_main_layout_home);
        assertStarted(AccessControlActivity.class);
    }

    // Job 5: home menu

    @Test
    public void menuOpensAndClosesFromTheSwitchTheBackgroundAndTheImageIgnoringFastTaps() {
        acceptedDisclaimer();
        launch();
        View menu = view(R.id.menuLl_main_fragment_home_menu);
        assertEquals(View.INVISIBLE, menu.getVisibility());
        click(R.id.MenuSwitchIv);
        assertEquals(View.VISIBLE, menu.getVisibility());
        // Every row lies between the top bar and the switch, where it can be seen and tapped.
        View bar = (View) view(R.id.PullMenuBtn_main_layout_home).getParent();
        int barBottom = top(bar) + bar.getHeight();
        for (int i = 0; i < ((ViewGroup) menu).getChildCount(); i++) {
            View row = ((ViewGroup) menu).getChildAt(i);
            assertTrue(top(row) >= barBottom && top(row) + row.getHeight() <= top(view(R.id.MenuSwitchIv)));
        }
        // This second tap comes within 800 ms of the first, so it is ignored and the menu stays
        // visible.
        click(R.id.MenuSwitchIv);
        assertEquals(View.VISIBLE, menu.getVisibility());

        // The 800 ms between taps are the wall clock's.
        sleep(850);
        click(R.id.menu_bg);
        assertEquals(View.INVISIBLE, menu.getVisibility());
        sleep(850);
        click(R.id.bgIv_main_fragment_home_menu);
        assertEquals(View.VISIBLE, menu.getVisibility());
    }

    /**
     * Reads the y coordinate from getLocationOnScreen, so rows and bars in different parents are
     * compared on one axis.
     */
    private static int top(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location[1];
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void eachMenuRowOpensItsPage() {
        acceptedDisclaimer();
        login();
        launch();
        click(R.id.estatesInfoLl_main_fragment_menu_item_list);
        assertStarted(AnnounceActivity.class);
        click(R.id.clubhouseBookingLl_main_fragment_menu_item_list);
        assertStarted(ClubHouseBookingActivity.class);
        click(R.id.handoverServerLl_main_fragment_home_4_the_icon);
        assertStarted(HoaActivity.class);
        click(R.id.follow_up_list_main_fragment_left_menu);
        assertStarted(MalfunctionActivity.class);
        // Another estate's easy-living page comes first on the server.
        JsonArray urls = new JsonArray();
        urls.add(new Gson().fromJson("{UrlType:2,EstateId:'2',WebUrl:'http://127.0.0.1:8765/pages/other.html'}", JsonObject.class));
        urls.addAll(server.array("weburls"));
        server.putTable("weburls", urls);
        click(R.id.easyLivingLl_main_fragment_menu_item_list);
        assertEquals("http://127.0.0.1:8765/pages/easylife.html", nextStarted().getStringExtra(WebViewActivity.EXTRA_URL));

        String[][] shops = {
                {"Go Shop is run by its merchants; the estate management is not a party to your purchases.", "ecHome"},
                {"D1 Shop offers are run by their merchants; the estate management is not a party to your purchases.", "ecFlashSale"},
                {"Services are given by their merchants; the estate management is not a party to the services.", null}};
        int[] rows = {R.id.goShopLl_main_fragment_menu_item_list, R.id.d1ShopLl_main_fragment_menu_item_list, R.id.serviceLl_main_fragment_menu_item_list};
        // Each shop row first shows its merchant disclaimer and starts nothing. Tapping Agree then
        // opens ECommerceActivity, whose data path ends in ecHome or ecFlashSale; the service
        // row's intent has no data, which compares as null.
        for (int i = 0; i < rows.length; i++) {
            click(rows[i]);
            assertNull(nextStarted());
            Dialog disclaimer = dialogWith(shops[i][0]);
            // The whole text, the link and both buttons' words show, each button's on one line.
            TextView text = (TextView) find(disclaimer.getWindow().getDecorView(), shops[i][0]);
            // The text's laid-out height must fit inside the view's height minus its padding,
            // which means none of the text is cut off.
            assertTrue(text.getLayout().getHeight() <= text.getHeight() - text.getTotalPaddingTop() - text.getTotalPaddingBottom());
            for (String words : new String[]{"Read the full disclaimer", "Cancel", "Agree"}) {
                assertEquals(words, 1, ((TextView) find(disclaimer.getWindow().getDecorView(), words)).getLineCount());
            }
            clickText(disclaimer, "Agree");
            Intent shop = nextStarted();
            assertEquals(ECommerceActivity.class.getName(), shop.getComponent().getClassName());
            assertEquals(shops[i][1], shop.getData() == null ? null : shop.getData().getLastPathSegment());
        }

        // The user's estate has no easy-living page: nothing opens.
        urls.remove(server.find("weburls", "WebUrl", "http://127.0.0.1:8765/pages/easylife.html"));
        // One second of wall-clock time passes before the same row is tapped again.
        sleep(1000);
        click(R.id.easyLivingLl_main_fragment_menu_item_list);
        assertNull(nextStarted());
    }

    // Job 6: password changed elsewhere

    @Test
    public void onResumeAfterThePasswordChangedTheUserIsLoggedOutAndTold() {
        acceptedDisclaimer();
        login();
        launch();
        assertTrue(AppConfiguration.getInstance().ifIsLogin());
        assertEquals(View.VISIBLE, view(R.id.InboxMsgTv_main_fragment_home).getVisibility());

        // Changing the stored token for U1001 on the server makes the local token stale. The
        // resume that follows must log the user out, show a toast and reset the left-menu labels
        // and the badge.
        server.find("users", "UserId", "U1001").addProperty("UserToken", "tk-new");
        controller.pause().resume();
        assertFalse(AppConfiguration.getInstance().ifIsLogin());
        assertEquals("You have been logged out, please log in again", ShadowToast.getTextOfLatestToast());
        assertEquals("Login", ((TextView) view(R.id.userNameTv_main_fragment_left_menu)).getText().toString());
        assertEquals("- Login -", ((TextView) view(R.id.logoutTv_main_fragment_left_menu)).getText().toString());
        assertEquals(View.GONE, view(R.id.InboxMsgTv_main_fragment_home).getVisibility());
    }

    /**
     * An interruption becomes an AssertionError, so the test fails instead of going on with a
     * shorter wait.
     */
    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Turns an IOException into an AssertionError, so an unreadable download fails the test
     * directly.
     */
    private static byte[] readAll(File file) {
        try {
            return Files.readAllBytes(file.toPath());
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
