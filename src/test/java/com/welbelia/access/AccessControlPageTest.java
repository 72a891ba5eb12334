/*
 * Runs the door-access page under Robolectric against a stub server whose tables (users,
 * access_bookings, access_records) the tests read and edit as JSON. Helpers log a user in by
 * saving a UserBean and open the page by starting its app page from a base activity, then building
 * the activity from the intent that was started. Other helpers press the open button and read the
 * page's log text and the last record the server stored. Each test sets up the stub data, opens
 * the page, and checks toasts, dialogs, views, the AccessControl singleton and the stored records.
 */
package com.welbelia.access;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.welbelia.access.fun.AccessControlAppPage;
import com.welbelia.access.fun.accessControl.AccessControl;
import com.welbelia.access.fun.accessControl.opendoorinfo.model.bean.OpenDoorInfoBean;
import com.welbelia.access.fun.accesscredentials.impl.AccessCredentialsActivity;
import com.welbelia.access.fun.accesscredentials.inter.AccessCredentialsMultiListView;
import com.welbelia.access.fun.accesscredentials.presenter.AccessCredentialsMultiListPresenter;
import com.welbelia.basic.pub.model.AppConfiguration;
import com.welbelia.basic.pub.model.bean.UserBean;
import com.welbelia.basic.pub.view.base.AppBaseActivity;
import com.welbelia.fun.accessControl.view.base.AccessControlActivity;
import com.welbelia.fun.accessControl.view.page.AcHomeFragmentCRL;
import com.welbelia.fun.accessControl.view.page.AcSettingFragmentCRL;
import com.welbelia.testing.AppTestBase;
import com.welbelia.testing.RecordingView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The door-access page, opened through its app-page URL against the stub server.
 */
public class AccessControlPageTest extends AppTestBase {
    /**
     * Both location permissions; openPage(true) grants them to the application before the page
     * starts, so it never asks.
     */
    private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    private void login(String userName) {
        // A deep copy, so dropping Password leaves the stub server's own user record whole.
        JsonObject user = server.find("users", "UserName", userName).deepCopy();
        user.remove("Password");
        AppConfiguration.getInstance().setUserLoginBean(new Gson().fromJson(user, UserBean.class)).commitSave();
    }

    /**
     * Starting the app page only records an intent on the launching activity, and the page is then
     * built from that intent by hand. With grant false the location permissions stay ungranted and
     * the page asks for them.
     */
    private AccessControlActivity openPage(boolean grant) {
        if (grant) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        }
        AppBaseActivity from = Robolectric.buildActivity(AppBaseActivity.class).setup().get();
        from.getAppPageStarterPresenter().startAppPage(AccessControlAppPage.AccessControlHome.newAppLocalInstance());
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(AccessControlActivity.class, intent).setup().get();
    }

    private static void clickOpen(AccessControlActivity activity) {
        activity.findViewById(R.id.iv_access_control_ac_layout_access).performClick();
    }

    private static String log(AccessControlActivity activity) {
        return ((TextView) activity.findViewById(R.id.textView_value_ac_fragment_access)).getText().toString();
    }

    /**
     * The newest access record the server stored, or null when there is none.
     */
    private JsonObject lastRecord() {
        JsonArray records = server.array("access_records");
        return records.size() == 0 ? null : records.get(records.size() - 1).getAsJsonObject();
    }

    private static List<String> devices(List<OpenDoorInfoBean> doors) {
        List<String> names = new ArrayList<>();
        for (OpenDoorInfoBean door : doors) {
            names.add(door.getDeviceName());
        }
        return names;
    }

    /**
     * Removes every booking whose BookingId is not listed, walking from the end so that a removal
     * never shifts an index still to be visited; with no arguments the table is emptied.
     */
    private void keepBookings(String... bookingIds) {
        JsonArray bookings = server.array("access_bookings");
        for (int i = bookings.size() - 1; i >= 0; i--) {
            if (!Arrays.asList(bookingIds).contains(bookings.get(i).getAsJsonObject().get("BookingId").getAsString())) {
                bookings.remove(i);
            }
        }
    }

    @Test
    public void appPageUrlOpensHomeAndLoadsTheUsersDoorsIntoAccessControl() {
        login("chan.taiman");
        AccessControlActivity activity = openPage(true);

        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(AcHomeFragmentCRL.PAGE_TAG));
        // The permissions were granted beforehand, so the page must not request them.
        assertNull(shadowOf(activity).getLastRequestedPermission());
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof ProgressDialog);
        // The latest dialog is the ProgressDialog, and it is no longer showing once loading is
        // done.
        assertFalse(loading.isShowing());
        // The configuration holds only the pool door, while the open-door list has both the pool
        // and the gym doors.
        assertEquals(Arrays.asList("AC-POOL-01"), devices(AccessControl.getInstance().getConfiguration().getDoorInfoBeen()));
        assertEquals(Arrays.asList("AC-POOL-01", "AC-GYM-01"), devices(AccessControl.getInstance().getOpenDoorInfoList()));
        assertTrue(log(activity).contains("doors: 1"));
    }

    @Test
    public void refusedLocationPermissionShowsTheTipAndGoesBack() {
        login("chan.taiman");
        AccessControlActivity activity = openPage(false);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Answers the page's own request with its own code and permissions, both refused, as the
        // system would.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});

        assertEquals(activity.getString(R.string.no_permission_tips), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void openDoorRunsTheSpinnerOpensTheDoorAndLogsIt() {
        login("chan.taiman");
        AccessControlActivity activity = openPage(true);
        View loading = activity.findViewById(R.id.loading_romate_bg_ac_layout_access);
        clickOpen(activity);

        // Right after the tap, the spinner background is visible without an animation and the
        // button stays clickable.
        assertEquals(View.VISIBLE, loading.getVisibility());
        assertNull(loading.getAnimation());
        assertTrue(activity.findViewById(R.id.iv_access_control_ac_layout_access).isClickable());
        assertTrue(log(activity).contains("AC-POOL-01: door opened"));
        assertEquals("AC-POOL-01", lastRecord().get("DeviceName").getAsString());
        // After 600 ms of main-looper time the loading view has gone again.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, loading.getVisibility());
        // With the door opened, the open-fail check shows the no-failure text.
        activity.findViewById(R.id.openFailTv_ac_layout_access).performClick();
        assertEquals(activity.getString(R.string.ac_open_fail_none), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutAnOpenDoorTheTipShowsAndARecordIsSent() {
        login("chan.taiman");
        // With no booking at all, the tap shows the booking tip and still stores a record with
        // device N/A.
        keepBookings();
        AccessControlActivity activity = openPage(true);
        clickOpen(activity);
        assertEquals(activity.getString(R.string.ac_Please_book_facility_and_complete_payment_first), ShadowToast.getTextOfLatestToast());
        assertEquals("N/A", lastRecord().get("DeviceName").getAsString());
        assertEquals("請先預訂設施並完成繳費", lastRecord().get("Message").getAsString());

        // Then a single booking for D02 far in the future, so the page opens but it is too early
        // to open the door.
        keepBookings();
        server.array("access_bookings").add(new Gson().fromJson("{BookingId:'B09',UserId:'U1001',DoorId:'D02',"
                + "StartTime:'2099-01-01T09:00:00',EndTime:'2099-01-01T10:00:00'}", JsonObject.class));
        activity = openPage(true);
        clickOpen(activity);
        assertEquals(activity.getString(R.string.ac_Too_early_The_facility_is_not_available_yet), ShadowToast.getTextOfLatestToast());
        assertEquals("閣下預訂的設施還未到開門時間", lastRecord().get("Message").getAsString());
        assertFalse(log(activity).contains("door opened"));
    }

    @Test
    public void staffClassroomAnswerListsTheGateType2DoorsAndOpensThePickedOneAlone() {
        login("wong.mei");
        AccessControlActivity activity = openPage(true);
        clickOpen(activity);

        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = (RecyclerView) dialog.findViewById(R.id.ac_staff_door_choose_dialog_rv);
        // The dialog's list is measured and laid out by hand at 480 by 800 pixels, so its rows
        // exist as child views to count and click.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, 800);
        assertEquals(2, list.getChildCount());
        assertEquals("課室 B Classroom", ((TextView) list.getChildAt(1)).getText().toString());
        // The dialog alone opens nothing; a door opens only after a row is picked.
        assertFalse(log(activity).contains("door opened"));

        list.getChildAt(1).performClick();
        assertFalse(dialog.isShowing());
        // After the pick, the configuration holds only the picked classroom door.
        assertEquals(Arrays.asList("AC-CLS-B"), devices(AccessControl.getInstance().getConfiguration().getDoorInfoBeen()));
        assertTrue(log(activity).contains("AC-CLS-B: door opened"));
    }

    @Test
    public void openFailCheckReportsTheFailureAndSettingsTextOpensTheSettingsPage() {
        login("chan.taiman");
        // The first booking now points at D05, which makes the open attempt end with no door
        // device answering.
        server.array("access_bookings").get(0).getAsJsonObject().addProperty("DoorId", "D05");
        AccessControlActivity activity = openPage(true);
        clickOpen(activity);
        assertTrue(log(activity).contains("N/A: no door device answered"));
        activity.findViewById(R.id.openFailTv_ac_layout_access).performClick();
        // The open-fail check repeats the last failure in a toast and reports it to the server as
        // a record.
        assertEquals("no door device answered", ShadowToast.getTextOfLatestToast());
        assertEquals("open fail reported: no door device answered", lastRecord().get("Message").getAsString());

        activity.findViewById(R.id.settingTv_ac_layout_access).performClick();
        // Lets the fragment change caused by the settings tap run before the settings fragment is
        // looked up.
        ShadowLooper.idleMainLooper();
        AcSettingFragmentCRL settings = (AcSettingFragmentCRL) activity.getSupportFragmentManager().findFragmentByTag(AcSettingFragmentCRL.PAGE_TAG);
        assertTrue(((TextView) settings.getView().findViewById(R.id.doorsTv_ac_fragment_setting)).getText().toString().contains("琴房 Music room"));
    }

    @Test
    public void preloadedCredentialsShowAtOnceWhileTheListReloads() {
        login("chan.taiman");
        keepBookings("B02");
        // Preloads the credentials while the real user, with only booking B02 left, is logged in;
        // the user is then swapped for one with token tk-gone, so the reload that follows fails.
        AccessCredentialsActivity.preloadingAccessData(RuntimeEnvironment.getApplication(), null);
        AppConfiguration.getInstance().setUserLoginBean(new Gson().fromJson("{UserId:'U1001',UserToken:'tk-gone'}", UserBean.class)).commitSave();

        RecordingView view = RecordingView.create();
        AccessCredentialsMultiListPresenter presenter = new AccessCredentialsMultiListPresenter("", RuntimeEnvironment.getApplication());
        presenter.attachView(view.as(AccessCredentialsMultiListView.class));
        presenter.reLoadFirstPage();
        // The preloaded list is shown before loading starts, and after the failure the list still
        // holds that one preloaded credential.
        assertEquals(Arrays.asList("showAccessCredentialsListUi", "showLoadingAccessCredentialsListUi",
                "showFailAccessCredentialsListUi", "showInfo"), view.calls);
        assertEquals("B02", presenter.getAccessCredentialsList().get(0).getCredentialId());
        assertEquals(1, presenter.getAccessCredentialsList().size());
    }

    @Test
    public void failedUserDetailSaysWhyAndTheDoorButtonDoesNothing() {
        // With nobody logged in, opening the page already shows the please-login toast.
        AppConfiguration.getInstance().setUserLoginBean(null).commitSave();
        AccessControlActivity activity = openPage(true);
        assertEquals(activity.getString(com.welbelia.do_visit.R.string.util_toast_please_login), ShadowToast.getTextOfLatestToast());

        // With a token the server turns down, the tap shows the signed-in-elsewhere text, stores
        // no record and leaves the loading view hidden.
        AppConfiguration.getInstance().setUserLoginBean(new Gson().fromJson("{UserId:'U1001',UserToken:'tk-gone'}", UserBean.class)).commitSave();
        activity = openPage(true);
        clickOpen(activity);
        assertEquals("Your account has signed in elsewhere, please sign in again", ShadowToast.getTextOfLatestToast());
        assertNull(lastRecord());
        assertEquals(View.GONE, activity.findViewById(R.id.loading_romate_bg_ac_layout_access).getVisibility());
    }
}
