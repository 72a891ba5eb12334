package com.welbelia.fun.loyaltyProgram.stamps;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.google.gson.Gson;
import com.welbelia.basic.pub.model.AppConfiguration;
import com.welbelia.basic.pub.model.bean.UserBean;
import com.welbelia.fun.loyaltyProgram.impl.R;
import com.welbelia.fun.loyaltyProgram.stamps.impl.StampsActivity;
import com.welbelia.testing.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StampsJobsTest extends AppTestBase {

    private static void login(String token) {
        AppConfiguration.getInstance().setUserLoginBean(new Gson().fromJson(
                "{UserId:'U1001',UserToken:'" + token + "',UserName:'chan.taiman'}", UserBean.class)).commitSave();
    }

    /** The activity the last start method or page opening asked for, created and shown. */
    private static StampsActivity open(Intent intent) {
        StampsActivity activity = Robolectric.buildActivity(StampsActivity.class, intent).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return activity;
    }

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
}
