/*
 * Drives the login dialog that an activity opens when something subscribes to its user-login
 * action. A wrong password shows a toast, emits nothing and leaves the user logged out. The right
 * password closes the dialog, saves the user to the app configuration and emits the user to the
 * subscriber. A subscription made after login is expected to receive the saved user immediately.
 */
package com.welbelia.basic.pub;

import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.basic.R;
import com.welbelia.basic.pub.model.AppConfiguration;
import com.welbelia.basic.pub.view.base.AppBaseActivity;
import com.welbelia.testing.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class LoginTest extends AppTestBase {

    @Test
    public void loginScreenSavesAndEmitsTheUserOnlyForTheRightPassword() throws Exception {
        // setup() takes the activity through create, start and resume before the login action is
        // used.
        AppBaseActivity activity = Robolectric.buildActivity(AppBaseActivity.class).setup().get();
        final List<UserInterface> emitted = new ArrayList<>();
        activity.showUserLoginUiAction().subscribe(new Action1<UserInterface>() {
            @Override
            public void call(UserInterface user) {
                emitted.add(user);
            }
        });
        // Subscribing is what shows the dialog, so the latest dialog is the login one.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        ((EditText) dialog.findViewById(R.id.userNameEt_util_dialog_login)).setText("chan.taiman");
        ((EditText) dialog.findViewById(R.id.passwordEt_util_dialog_login)).setText("wrong");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("Wrong user name or password", ShadowToast.getTextOfLatestToast());
        assertTrue(emitted.isEmpty());
        // A failed attempt must not emit, dismiss the dialog or save a user. The same dialog and
        // fields stay in place for the retry.
        assertFalse(AppConfiguration.getInstance().ifIsLogin());

        ((EditText) dialog.findViewById(R.id.passwordEt_util_dialog_login)).setText("pass1234");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The emitted user carries the token that the server returned for these credentials, and
        // the saved bean carries its id.
        assertEquals("tk-3f9a1c", emitted.get(0).getUserToken());
        assertFalse(dialog.isShowing());
        assertEquals("U1001", AppConfiguration.getInstance().getUserLoginBean().getUserId());

        // A user is already saved at this point, so this subscriber is expected to receive it at
        // once without a dialog. That makes two entries: the earlier emission and this one.
        activity.showUserLoginUiAction().subscribe(new Action1<UserInterface>() {
            @Override
            public void call(UserInterface user) {
                emitted.add(user);
            }
        });
        assertEquals(2, emitted.size());
    }
}
