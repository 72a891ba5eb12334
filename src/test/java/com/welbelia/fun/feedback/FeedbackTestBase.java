/*
 * Gives each feedback test fresh module data, a saved login user and a MalfunctionActivity opened
 * with an app-page URL as its intent data. The helpers that find, read, click and count views all
 * resolve ids against that activity, so open must run before any of them. Every helper that
 * triggers UI work runs the main looper to idle afterwards, so posted callbacks have finished
 * before the next assertion.
 */
package com.welbelia.fun.feedback;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.google.gson.Gson;
import com.welbelia.basic.pub.model.AppConfiguration;
import com.welbelia.basic.pub.model.bean.UserBean;
import com.welbelia.fun.feedback.impl.MalfunctionActivity;
import com.welbelia.fun.feedback.impl.R;
import com.welbelia.fun.feedback.model.FeedbackDataManager;
import com.welbelia.fun.feedback.model.MalfunctionMainManager;
import com.welbelia.testing.AppTestBase;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the feedback module's activity: opens it by an app-page URL, finds, clicks and reads
 * views, and tells which page shows.
 */
public abstract class FeedbackTestBase extends AppTestBase {
    protected MalfunctionActivity activity;

    @Before
    public void freshModuleData() {
        // The data manager lives in a static field that outlasts a single test. Replacing it
        // before each test drops records and state cached by earlier tests.
        MalfunctionMainManager.sFeedbackDataManager = new FeedbackDataManager();
    }

    protected void login(String userId, String token, String name) {
        // The user is parsed from a JSON literal and committed to the saved configuration, so
        // screens see it as logged in. The phone and e-mail give the step-2 editor's contact
        // fields values to prefill.
        AppConfiguration.getInstance().setUserLoginBean(new Gson().fromJson("{UserId:'" + userId + "',UserToken:'" + token
                + "',UserName:'" + name + "',MobilePhone:'91234567',Email:'chan.taiman@mail.test'}", UserBean.class)).commitSave();
    }

    protected void open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MalfunctionActivity.class).setData(Uri.parse(url));
        // The URL becomes the intent's data, which chooses the page shown. setup() runs create,
        // start and resume, and the idle after it lets first loads posted to the main looper
        // complete.
        activity = Robolectric.buildActivity(MalfunctionActivity.class, intent).setup().get();
        idle();
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T view(int id) {
        return (T) activity.findViewById(id);
    }

    protected String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    protected void click(int id) {
        view(id).performClick();
        idle();
    }

    protected Fragment page() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container_fl_malfunction_activity_main);
    }

    protected int shownChild(int viewAnimatorId) {
        return ((ViewAnimator) view(viewAnimatorId)).getDisplayedChild();
    }

    protected View row(int recyclerViewId, int position) {
        RecyclerView recyclerView = view(recyclerViewId);
        // Rows exist only once the RecyclerView is laid out, so it is measured at a fixed
        // 480-pixel width with an unspecified height and then laid out at the height it measured.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        recyclerView.layout(0, 0, 480, recyclerView.getMeasuredHeight());
        // findViewHolderForAdapterPosition returns null for a position with no laid-out holder, so
        // asking for a missing row fails here.
        return recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    protected int rowCount(int recyclerViewId) {
        RecyclerView recyclerView = view(recyclerViewId);
        // A list whose adapter is not yet set counts as zero rows instead of throwing.
        return recyclerView.getAdapter() == null ? 0 : recyclerView.getAdapter().getItemCount();
    }

    protected String rowText(int recyclerViewId, int position, int textId) {
        return ((TextView) row(recyclerViewId, position).findViewById(textId)).getText().toString();
    }

    protected void clickRow(int recyclerViewId, int position) {
        row(recyclerViewId, position).performClick();
        idle();
    }
}
