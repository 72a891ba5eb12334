/*
 * Drives the handover appointment module from the home screen's starter through slot selection,
 * the documents tip, and the owner-details form. Each screen test opens a fresh HoaActivity into
 * mActivity, which view() and the other helpers read. openHandoverHome must therefore run before
 * those helpers are used. view() idles the main looper before each lookup, so loads and fragment
 * swaps started by earlier clicks are done when a view is read. Tests edit server arrays before
 * opening or between steps to steer what the screens load.
 */
package com.welbelia.hongkong.wheelock.capri.fun.handoverAppointment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.welbelia.basic.pub.model.AppConfiguration;
import com.welbelia.basic.pub.model.bean.UserBean;
import com.welbelia.basic.pub.view.base.AppBaseActivity;
import com.welbelia.fun.hoaful.impl.R;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean.HandoverAppointmentRecord;
import com.welbelia.testing.AppTestBase;
import com.welbelia.utils.widget.CalendarView;

import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The handover appointment's jobs through its screens, against the stub server's
 * hoa_slots / hoa_other_info data, logged in as chan.taiman.
 */
public class HoaJobsTest extends AppTestBase {

    /**
     * Set by openHandoverHome and replaced on every call; the helpers always target the most
     * recently opened activity.
     */
    private HoaActivity mActivity;

    @Before
    public void logIn() {
        // Runs before each test so screens load as a valid user; the signed-in-elsewhere test
        // overwrites this login with a rejected token.
        AppConfiguration.getInstance().setUserLoginBean(new Gson().fromJson("{UserId:'U1001',UserToken:'tk-3f9a1c',UserName:'chan.taiman'}", UserBean.class)).commitSave();
    }

    /** Opens the module as the home screen does: AppBaseActivity.startHandoverHomePage. */
    private HoaActivity openHandoverHome() {
        // A base activity is built only for its page-starter presenter; the start is recorded on
        // its shadow, and the handover activity is built from that intent.
        AppBaseActivity home = Robolectric.buildActivity(AppBaseActivity.class).setup().get();
        AppBaseActivity.startHandoverHomePage(home.getAppPageStarterPresenter());
        Intent intent = shadowOf(home).getNextStartedActivity();
        mActivity = Robolectric.buildActivity(HoaActivity.class, intent).setup().get();
        return mActivity;
    }

    private <T extends View> T view(int id) {
        // Idling first lets posted loads and fragment transactions finish, so the lookup sees the
        // current page.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return mActivity.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /** Each slot row as "time state", the chosen one marked with *. */
    private String slots() {
        RecyclerView rv = view(R.id.slot_rv_hoa_selection_multi_date_fragment);
        // Without a window no layout pass runs, so measuring and laying out at 480×800 creates the
        // row views; only rows that fit that height are counted.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            // A visible key view marks the chosen row with *, and ", " goes between rows but not
            // after the last, e.g. three rows give "09:30 Available, 11:00 Full, 14:30 Available".
            rows.append(((TextView) row.findViewById(R.id.timeTv_hoa_item_slot)).getText()).append(' ')
                    .append(((TextView) row.findViewById(R.id.SurplusPlacesTv_hoa_item_slot)).getText())
                    .append(row.findViewById(R.id.keyTv_hoa_item_slot).getVisibility() == View.VISIBLE ? "*" : "").append(i + 1 < rv.getChildCount() ? ", " : "");
        }
        return rows.toString();
    }

    private void clickSlot(int position) {
        // slots() is called for its layout, so the child exists; position indexes laid-out
        // children, which matches adapter position while the list sits at its top.
        slots();
        ((RecyclerView) view(R.id.slot_rv_hoa_selection_multi_date_fragment)).getChildAt(position).performClick();
    }

    private void showMonth(int year, int month) {
        DateTime now = DateTime.now();
        // Months are counted on one scale, year*12+month, from the current month: from month 12 of
        // year Y to month 1 of Y+1 is (12Y+13)-(12Y+12) = 1, one click on next. A negative count
        // clicks last month instead. This relies on the calendar opening on the current month.
        int months = year * 12 + month - (now.getYear() * 12 + now.getMonthOfYear());
        for (int i = 0; i < Math.abs(months); i++) {
            view(months > 0 ? R.id.next_month_hoa_selection_multi_date_fragment : R.id.last_month_hoa_selection_multi_date_fragment).performClick();
        }
    }

    private void clickDay(String day) {
        CalendarView calendar = view(R.id.calendarView_hoa_selection_multi_date_fragment);
        for (int week = 0; week < calendar.getChildCount(); week++) {
            ViewGroup days = (ViewGroup) calendar.getChildAt(week);
            for (int i = 0; i < days.getChildCount(); i++) {
                // Cells match by text, so "" finds the first blank padding cell; only the first
                // match is clicked, and nothing happens if none matches.
                if (((TextView) days.getChildAt(i)).getText().toString().equals(day)) {
                    days.getChildAt(i).performClick();
                    return;
                }
            }
        }
    }

    private void fill(int id, String value) {
        ((EditText) view(id)).setText(value);
    }

    @Test
    public void selectionPicksOfferedDateAndSlot() {
        openHandoverHome();
        // Child 0 is the content view; a date is already shown with its slots before any choice is
        // made.
        assertEquals(0, ((ViewAnimator) view(R.id.viewAnimator_hoa_selection_multi_date_fragment)).getDisplayedChild());
        assertEquals("2026-12-21(Mon)", text(R.id.Time1Tv_hoa_selection_multi_date_fragment));
        assertEquals("09:30 Available, 11:00 Full, 14:30 Available", slots());

        // Tapping the date row opens the calendar.
        view(R.id.DateSelectLl_hoa_selection_multi_date_fragment).performClick();
        assertEquals(View.VISIBLE, view(R.id.DateLl_hoa_selection_multi_date_fragment).getVisibility());
        showMonth(2027, 1);
        assertEquals("2027-01", text(R.id.SelectMonth_hoa_selection_multi_date_fragment));
        // Day 4 and a blank cell are both ignored, leaving the shown date unchanged, so only
        // offered days can be picked.
        clickDay("4");
        clickDay("");
        assertEquals("2026-12-21(Mon)", text(R.id.Time1Tv_hoa_selection_multi_date_fragment));
        clickDay("6");
        // Picking an offered day sets the date, closes the calendar, and loads that day's slots.
        assertEquals("2027-01-06(Wed)", text(R.id.Time1Tv_hoa_selection_multi_date_fragment));
        assertEquals(View.GONE, view(R.id.DateLl_hoa_selection_multi_date_fragment).getVisibility());
        assertEquals("10:00 Available, 14:00 Available", slots());

        clickSlot(1);
        assertEquals("10:00 Available, 14:00 Available*", slots());
    }

    @Test
    public void fullSlotCannotBeChosenAndReservingNeedsASlot() {
        openHandoverHome();
        // Row 1 is the full slot, so clicking it marks nothing; reserving without a choice then
        // toasts and leaves one back-stack entry, the selection page.
        clickSlot(1);
        assertEquals("09:30 Available, 11:00 Full, 14:30 Available", slots());
        view(R.id.ReservationBtn_hoa_selection_multi_date_fragment).performClick();
        assertEquals("Please select a time slot", ShadowToast.getTextOfLatestToast());
        assertEquals(0, mActivity.getSupportFragmentManager().getBackStackEntryCount() - 1);
    }

    @Test
    public void noDatesShowsEmptyViewAndTapRetries() {
        // The first slot is set aside and the rest cleared, so the screen loads no dates and shows
        // child 2, the empty view.
        JsonObject slot = server.array("hoa_slots").remove(0).getAsJsonObject();
        while (server.array("hoa_slots").size() > 0) {
            server.array("hoa_slots").remove(0);
        }
        openHandoverHome();
        assertEquals(2, ((ViewAnimator) view(R.id.viewAnimator_hoa_selection_multi_date_fragment)).getDisplayedChild());

        server.array("hoa_slots").add(slot);
        // Putting the one slot back and tapping the empty view reloads, giving the content view
        // with a single row.
        view(R.id.emptyLl_hoa_selection_multi_date_fragment).performClick();
        assertEquals(0, ((ViewAnimator) view(R.id.viewAnimator_hoa_selection_multi_date_fragment)).getDisplayedChild());
        assertEquals("09:30 Available", slots());
    }

    @Test
    public void handoverDocumentsRowOpensTipWithServerText() {
        openHandoverHome();
        view(R.id.hoa_selection_multi_date_fragment_hoa_doc_ly).performClick();
        assertEquals("Handover Documents", text(R.id.titleTv_hoa_tip_fragment));
        assertTrue(text(R.id.contentTv_hoa_tip_fragment).startsWith("Please bring to the handover: 1. the owner's HKID card"));

        // The first back pops the tip back to the selection page; the second finishes the
        // activity.
        mActivity.onBackPressed();
        assertNotNull(view(R.id.ReservationBtn_hoa_selection_multi_date_fragment));
        mActivity.onBackPressed();
        assertTrue(mActivity.isFinishing());
    }

    @Test
    @Config(qualifiers = "zh-rHK")
    public void documentsTextFollowsAppLanguage() {
        openHandoverHome();
        view(R.id.hoa_selection_multi_date_fragment_hoa_doc_ly).performClick();
        // Under the qualifier from @Config, the tip must show the server's text for that language,
        // checked by its opening characters.
        assertTrue(text(R.id.contentTv_hoa_tip_fragment).startsWith("\u6536\u6a13\u6642\u8acb\u5e36\u5099"));
    }

    @Test
    public void missingDocumentsTextStaysOnSelection() {
        // Removing the first other-info entry leaves no documents text, so the tap toasts and no
        // tip page opens.
        server.array("hoa_other_info").remove(0);
        openHandoverHome();
        view(R.id.hoa_selection_multi_date_fragment_hoa_doc_ly).performClick();
        assertEquals("No information yet", ShadowToast.getTextOfLatestToast());
        assertNotNull(view(R.id.ReservationBtn_hoa_selection_multi_date_fragment));
    }

    @Test
    public void recordBookedByTelephoneSaysSo() {
        HandoverAppointmentRecord record = new Gson().fromJson("{BookType:3}", HandoverAppointmentRecord.class);
        // BookType 3 maps to the telephone string resource; the record comes from JSON alone, with
        // no screen involved.
        assertEquals("Booked by telephone", RuntimeEnvironment.getApplication().getString(record.getBookTypeStrResId()));
    }

    @Test
    public void tokenSignedInElsewhereLogsOutAndShowsNoDates() {
        AppConfiguration.getInstance().setUserLoginBean(new Gson().fromJson("{UserId:'U1001',UserToken:'tk-old',UserName:'chan.taiman'}", UserBean.class)).commitSave();
        openHandoverHome();
        assertEquals("Your account has signed in elsewhere, please sign in again", ShadowToast.getTextOfLatestToast());
        assertEquals(false, AppConfiguration.getInstance().ifIsLogin());
        // The rejected token logs the user out, and the selection shows child 2, the same view as
        // an empty date list.
        assertEquals(2, ((ViewAnimator) view(R.id.viewAnimator_hoa_selection_multi_date_fragment)).getDisplayedChild());
    }

    @Test
    public void reservationBooksSlotAndKeepsOwnerDetails() {
        openHandoverHome();
        clickSlot(0);
        view(R.id.ReservationBtn_hoa_selection_multi_date_fragment).performClick();
        // The form shows the date and time of the slot chosen on the selection page.
        assertEquals("2026-12-21 09:30", text(R.id.slotTv_hoa_owner_information_fragment));
        view(R.id.mrsRb_hoa_owner_information_fragment).performClick();
        fill(R.id.ownerNameEt_hoa_owner_information_fragment, "Chan Tai Man");
        fill(R.id.tel1Et_hoa_owner_information_fragment, "91234567");
        // Ticking the shuttle-bus box reveals its address and passenger-count fields.
        view(R.id.shuttleBusCb_hoa_owner_information_fragment).performClick();
        fill(R.id.shuttleBusAddressEt_hoa_owner_information_fragment, "Tai Po Market Station");
        fill(R.id.shuttleBusPeopleCntEt_hoa_owner_information_fragment, "3");
        view(R.id.submitBtn_hoa_owner_information_fragment).performClick();

        assertEquals("Submitted successfully", ShadowToast.getTextOfLatestToast());
        JsonObject booking = server.array("hoa_bookings").get(0).getAsJsonObject();
        // The stored booking holds house 101 for slot 0, salutation 2 from the Mrs button, and a
        // passenger count of 3.
        assertEquals("101 Chan Tai Man 2 3", booking.get("HandoverHouseId").getAsString() + " " + booking.get("NameOfOwner").getAsString()
                + " " + booking.get("Salutation").getAsInt() + " " + booking.get("Quantity").getAsString());
        // Back on the selection page, the booked slot has no place left.
        assertEquals("09:30 Full, 11:00 Full, 14:30 Available", slots());

        // The next visit starts from the details kept.
        openHandoverHome();
        // openHandoverHome replaced mActivity, so the helpers now read the new activity, and the
        // form for slot 2 opens filled with the kept name, count, shuttle section and salutation.
        clickSlot(2);
        view(R.id.ReservationBtn_hoa_selection_multi_date_fragment).performClick();
        assertEquals("Chan Tai Man", text(R.id.ownerNameEt_hoa_owner_information_fragment));
        assertEquals("3", text(R.id.shuttleBusPeopleCntEt_hoa_owner_information_fragment));
        assertEquals(View.VISIBLE, view(R.id.shuttleBusLl_hoa_owner_information_fragment).getVisibility());
        assertEquals(R.id.mrsRb_hoa_owner_information_fragment, ((android.widget.RadioGroup) view(R.id.salutationRg_hoa_owner_information_fragment)).getCheckedRadioButtonId());
    }

    @Test
    public void refusedBookingShowsServerMessageAndStays() {
        openHandoverHome();
        clickSlot(2);
        view(R.id.ReservationBtn_hoa_selection_multi_date_fragment).performClick();
        fill(R.id.ownerNameEt_hoa_owner_information_fragment, "Chan Tai Man");
        // Others book the last places meanwhile.
        server.find("hoa_slots", "HandoverHouseId", "103").addProperty("BookedQuantity", 3);
        // The raised BookedQuantity makes the server refuse; its message is toasted, nothing is
        // stored, and the form stays open.
        view(R.id.submitBtn_hoa_owner_information_fragment).performClick();
        assertEquals("No places are left in this time slot", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.array("hoa_bookings").size());
        assertNotNull(view(R.id.submitBtn_hoa_owner_information_fragment));

        // A shuttle bus without a passenger count is not sent.
        view(R.id.shuttleBusCb_hoa_owner_information_fragment).performClick();
        // The call count of 1 is the refused attempt above; this submit is stopped on the form
        // itself with a toast.
        view(R.id.submitBtn_hoa_owner_information_fragment).performClick();
        assertEquals("Please enter the number of shuttle bus passengers", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.calls("BookHandoverHouse"));
    }
}
