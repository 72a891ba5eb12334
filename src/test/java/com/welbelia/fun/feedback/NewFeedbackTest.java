/*
 * Walks the new-feedback flow of the malfunction module. Step 1 takes a description, pictures
 * returned by the system picker and one class on each of three levels. A picture item can be
 * captioned and drawn on. Step 2 takes contact details and submits, after which the list and the
 * record stored on the test server are checked. Other tests cover a refused submit, the submit
 * button's enabled state, step-1 validation toasts, the description limit and a denied permission.
 * Every test starts logged in with storage and camera permissions granted.
 */
package com.welbelia.fun.feedback;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.welbelia.fun.appPage.model.AppPageUrls;
import com.welbelia.fun.feedback.impl.R;
import com.welbelia.fun.feedback.view.page.MalfunctionListFragment;
import com.welbelia.fun.feedback.view.page.editor.MalItemEditorFragment;
import com.welbelia.fun.feedback.view.page.editor.MalfunctionEditor1Fragment;
import com.welbelia.fun.feedback.view.page.editor.MalfunctionEditor2Fragment;
import com.welbelia.fun.feedback.view.page.editor.PictureEditorFragment;
import com.welbelia.utils.widget.HandWrite;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NewFeedbackTest extends FeedbackTestBase {
    /**
     * This app-local page URL opens the module directly on the step-1 editor, without passing
     * through the list.
     */
    private static final String NEW_FEEDBACK = AppPageUrls.newAppLocalInstance("feedback", "newMalfunction");
    /** A 1x1 PNG. */
    private static final byte[] PNG = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP4z8AAAAMBAQDJ/pLvAAAAAElFTkSuQmCC");

    @Before
    public void loginAndGrant() {
        login("U1001", "tk-3f9a1c", "chan.taiman");
        // With these permissions granted, the picture button goes straight to the picker. The last
        // test revokes the camera permission to reach the permission dialog instead.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    private File picture(String name) throws IOException {
        // Each picture is written into the app's files directory, which gives it a file Uri that
        // the picker result can point at.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(PNG);
        }
        return file;
    }

    /** Taps the add button and answers the system picker with the files. */
    private void pickPictures(File... files) {
        click(R.id.add_picture_matter_btn_ful_fragment_add_record);
        // The add button is expected to start a GET_CONTENT request for a result, and that
        // request's intent is reused to deliver the answer.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
        Intent result = new Intent();
        // A picker returns several files as ClipData: the first Uri creates the clip, and each
        // further file is added as an item. At least one file is required, because files[0] is
        // read unconditionally.
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(files[0]));
        for (int i = 1; i < files.length; i++) {
            clip.addItem(new ClipData.Item(Uri.fromFile(files[i])));
        }
        result.setClipData(clip);
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, result);
        // Idling for 800 ms of looper time, rather than a plain idle, also runs main-looper tasks
        // posted with delays up to that long.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
    }

    private void type(int id, String text) {
        ((EditText) view(id)).setText(text);
        idle();
    }

    private void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Each call sends one event with the same down and event time at view coordinates. Down,
        // move and up in turn make a single stroke.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** Step 1 filled in: a description, one picture, a class on each level. */
    private void fillStep1() throws IOException {
        open(NEW_FEEDBACK);
        type(R.id.textContentEt_ful_fragment_add_record, "Water leak under the sink");
        pickPictures(picture("a.png"), picture("b.png"));
        // Clicking the first row of the class, position and type levels, in that order, picks one
        // class per level.
        for (int level : new int[]{R.id.classMalClass_rv_malfunction_fragment_editor1,
                R.id.positionMalClass_rv_malfunction_fragment_editor1, R.id.typeMalClass_rv_malfunction_fragment_editor1}) {
            clickRow(level, 0);
        }
    }

    @Test
    public void newFeedbackFromStep1ToSubmit() throws IOException {
        open(AppPageUrls.MALFUNCTION_LIST);
        assertTrue(page() instanceof MalfunctionListFragment);
        click(R.id.newTv_feedback_title_bar);
        assertTrue(page() instanceof MalfunctionEditor1Fragment);
        assertEquals(View.GONE, view(R.id.newTv_feedback_title_bar).getVisibility());
        type(R.id.textContentEt_ful_fragment_add_record, "Water leak under the sink");
        // The 25 ASCII characters typed register as 13 on the counter. The CJK test below reaches
        // 100 with 100 characters, so ASCII characters weigh less than CJK ones toward the limit.
        assertEquals("13/100", text(R.id.contentCountTv_ful_fragment_add_record));

        pickPictures(picture("a.png"), picture("b.png"));
        // Two picked files become two item rows, and the add button stays visible.
        assertEquals(2, rowCount(R.id.malItem_rv_malfunction_fragment_editor1));
        assertEquals(View.VISIBLE, view(R.id.add_picture_matter_btn_ful_fragment_add_record).getVisibility());

        // A pick that returns a single file opens the item editor for it instead of adding it
        // straight to the list.
        pickPictures(picture("c.png"));
        assertTrue(page() instanceof MalItemEditorFragment);
        type(R.id.contentEt_ful_fragment_picture_matter_edition, "The pipe joint");
        click(R.id.editIv_ful_fragment_picture_matter_edition);
        assertTrue(page() instanceof PictureEditorFragment);
        // This enters drawing mode. Choosing green is checked through the drawable resource that
        // becomes the button's background.
        click(R.id.click_to_edit);
        click(R.id.greenColor_feedback_fragment_edit_image);
        assertEquals(R.drawable.feedback_shape_green_rectangle,
                shadowOf(view(R.id.greenColor_feedback_fragment_edit_image).getBackground()).getCreatedFromResId());
        HandWrite handWrite = view(R.id.hand_write);
        // Down at (10,10), a move to (60,60) and up there draw one stroke on the hand-write view.
        touch(handWrite, MotionEvent.ACTION_DOWN, 10, 10);
        touch(handWrite, MotionEvent.ACTION_MOVE, 60, 60);
        touch(handWrite, MotionEvent.ACTION_UP, 60, 60);
        click(R.id.previous_step);
        click(R.id.next_step);
        // The image path is read from the fragment arguments before confirming, because confirming
        // replaces the page. The file at that path must then differ from the original PNG bytes,
        // which shows that the drawing was saved.
        String drawnPath = ((PictureEditorFragment) page()).getArguments().getString(PictureEditorFragment.ARG_IMAGE_PATH);
        click(R.id.confirmBtn_malfunction_fragment_edit_image);
        assertTrue(page() instanceof MalItemEditorFragment);
        assertFalse(Arrays.equals(PNG, Files.readAllBytes(new File(drawnPath).toPath())));
        // Confirming the item returns to step 1 with the captioned picture as row 2. With three
        // items the add button is hidden, and deleting one below makes it visible again.
        click(R.id.confirmTv_feedback_title_bar);

        assertTrue(page() instanceof MalfunctionEditor1Fragment);
        assertEquals(3, rowCount(R.id.malItem_rv_malfunction_fragment_editor1));
        assertEquals("The pipe joint", rowText(R.id.malItem_rv_malfunction_fragment_editor1, 2, R.id.contentTv_malfunction_item_malitem_edit));
        assertEquals(View.GONE, view(R.id.add_picture_matter_btn_ful_fragment_add_record).getVisibility());

        // Delete opens a confirmation dialog, and only its positive button removes the row.
        row(R.id.malItem_rv_malfunction_fragment_editor1, 0).findViewById(R.id.deleteIv_malfunction_item_malitem_edit).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(2, rowCount(R.id.malItem_rv_malfunction_fragment_editor1));
        assertEquals(View.VISIBLE, view(R.id.add_picture_matter_btn_ful_fragment_add_record).getVisibility());

        // This time class row 1 is chosen, and the selected state of its icon marks the choice.
        clickRow(R.id.classMalClass_rv_malfunction_fragment_editor1, 1);
        clickRow(R.id.positionMalClass_rv_malfunction_fragment_editor1, 0);
        clickRow(R.id.typeMalClass_rv_malfunction_fragment_editor1, 0);
        assertTrue(row(R.id.classMalClass_rv_malfunction_fragment_editor1, 1)
                .findViewById(R.id.iconIv_malfunction_item_malfunction_class).isSelected());
        // Next moves to step 2, whose contact name and number start from the saved user's name and
        // phone.
        click(R.id.go2listBtn_malfunction_fragment_list);

        assertTrue(page() instanceof MalfunctionEditor2Fragment);
        assertEquals("chan.taiman", text(R.id.mContactNameEt_malfunction_fragment_editor2));
        assertEquals("91234567", text(R.id.mContactNumberEt_malfunction_fragment_editor2));
        type(R.id.mContactNameEt_malfunction_fragment_editor2, "Chan Tai Man");
        type(R.id.mContactEmailAddressEt_malfunction_fragment_editor2, "chan@mail.test");
        // Tapping the first salutation and the reply row sets the salutation and the need-reply
        // flag, which are read back from the stored record below.
        click(R.id.mSirLl_malfunction_fragment_editor2);
        click(R.id.if_need_reply_ly_malfunction_fragment_editor2);
        click(R.id.commitBtn_malfunction_fragment_list);

        assertEquals("Your feedback has been submitted", ShadowToast.getTextOfLatestToast());
        assertTrue(page() instanceof MalfunctionListFragment);
        assertEquals("Bathroom - Water leak under the sink",
                rowText(R.id.list_rv_malfunction_fragment_list, 0, R.id.title_tv_malfunction_item_list));
        // The stored record is found by its title, which is the step-1 description. It holds two
        // images because the first picture was deleted, and image 1 is the captioned picture.
        JsonObject stored = server.find("feedback_records", "Title", "Water leak under the sink");
        assertEquals("Chan Tai Man", stored.get("ContactName").getAsString());
        assertEquals("先生", stored.get("ContactSalutation").getAsString());
        assertTrue(stored.get("IsNeedReply").getAsBoolean());
        assertEquals("Wall", stored.get("MalfunctionClassTwoName").getAsString());
        assertEquals(2, stored.getAsJsonArray("MalfunctionImage").size());
        assertEquals("The pipe joint", stored.getAsJsonArray("MalfunctionImage").get(1).getAsJsonObject().get("Content").getAsString());

        clickRow(R.id.list_rv_malfunction_fragment_list, 0);
        assertEquals(2, rowCount(R.id.malItemRv_malfunction_fragment_detail));
        // Opening the new record lists two items, and the second item's image view is expected to
        // hold a loaded drawable.
        ImageView uploaded = row(R.id.malItemRv_malfunction_fragment_detail, 1).findViewById(R.id.Iv_malfunction_item_malitem);
        assertNotNull(uploaded.getDrawable());
    }

    @Test
    public void refusedSubmitShowsServerMessageAndStays() throws IOException {
        // fillStep1 opens the editor itself, so each test using it starts on step 1 with every
        // required field already set.
        fillStep1();
        click(R.id.go2listBtn_malfunction_fragment_list);
        type(R.id.mContactEmailAddressEt_malfunction_fragment_editor2, "not-an-address");
        // The server refuses the malformed address. Its message is shown as a toast, the page
        // stays on step 2 and the record array still holds 12 entries.
        click(R.id.commitBtn_malfunction_fragment_list);
        assertEquals("The e-mail address is not valid", ShadowToast.getTextOfLatestToast());
        assertTrue(page() instanceof MalfunctionEditor2Fragment);
        assertEquals(12, server.array("feedback_records").size());
    }

    /**
     * Native graphics mode measures text for real, so the line count of each salutation label is
     * meaningful: each label must fit on one line. A contact number of only a space then disables
     * submit.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void submitWaitsForContactNameAndNumber() throws IOException {
        fillStep1();
        click(R.id.go2listBtn_malfunction_fragment_list);
        for (int salutation : new int[]{R.id.mSirLl_malfunction_fragment_editor2, R.id.mMadamLl_malfunction_fragment_editor2, R.id.mMsLl_malfunction_fragment_editor2}) {
            assertEquals(1, ((TextView) ((ViewGroup) view(salutation)).getChildAt(1)).getLineCount());
        }
        assertTrue(view(R.id.commitBtn_malfunction_fragment_list).isEnabled());
        type(R.id.mContactNumberEt_malfunction_fragment_editor2, " ");
        assertFalse(view(R.id.commitBtn_malfunction_fragment_list).isEnabled());
    }

    @Test
    public void nextSaysWhatStep1Misses() throws IOException {
        open(NEW_FEEDBACK);
        // With nothing filled in, Next names the description first. Once a description and a
        // first-level class are set, it names the missing position level instead, and the page
        // stays on step 1.
        click(R.id.go2listBtn_malfunction_fragment_list);
        assertEquals("Please describe the problem", ShadowToast.getTextOfLatestToast());
        type(R.id.textContentEt_ful_fragment_add_record, "Water leak");
        clickRow(R.id.classMalClass_rv_malfunction_fragment_editor1, 0);
        click(R.id.go2listBtn_malfunction_fragment_list);
        assertEquals("Please choose the position", ShadowToast.getTextOfLatestToast());
        assertTrue(page() instanceof MalfunctionEditor1Fragment);
    }

    @Test
    public void descriptionIsCutAtItsByteLimit() {
        open(NEW_FEEDBACK);
        // The 120 CJK characters go past the limit: the field keeps the first 100 and the counter
        // reads full.
        StringBuilder longText = new StringBuilder();
        for (int i = 0; i < 120; i++) {
            longText.append('漏');
        }
        type(R.id.textContentEt_ful_fragment_add_record, longText.toString());
        assertEquals(100, text(R.id.textContentEt_ful_fragment_add_record).length());
        assertEquals("100/100", text(R.id.contentCountTv_ful_fragment_add_record));
    }

    @Test
    public void refusedPermissionShowsTheMissingPermissionDialog() {
        // Denying the camera permission makes the picture button request permissions rather than
        // open the picker.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        open(NEW_FEEDBACK);
        click(R.id.add_picture_matter_btn_ful_fragment_add_record);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Passing -1 (PERMISSION_DENIED) back through the activity's permission callback is
        // expected to show the missing-permission alert dialog.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{-1});
        idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
