/*
 * Exercises the follow-up list module in four tests. A picture item stored through
 * FulDataManager's cache is opened in the edit fragment, drawn on with HandWrite, and saved back
 * as a new file. The guidance page's picture is checked per language, the local cache is cleared,
 * and the picture-edit presenter is driven against a recording view. The cache is a static shared
 * by all tests, and each test uses its own matter key. The top helpers simulate input and read
 * output: touch dispatches single events, and strokeColors replays the widget's drawing onto a
 * recording canvas.
 */
package com.welbelia.hongkong.wheelock.capri.fun.followUpList;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.welbelia.fun.hoaful.impl.R;
import com.welbelia.hongkong.wheelock.capri.fun.followUpList.view.base.FulActivity;
import com.welbelia.hongkong.wheelock.capri.fun.followUpList.view.base.FulGuidanceActivity;
import com.welbelia.hongkong.wheelock.capri.fun.followUpList.view.page.FulEditionFragment;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.FulDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulItem;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.presenter.FulPictureEditionPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.inter.FulEditView;
import com.welbelia.testing.AppTestBase;
import com.welbelia.testing.RecordingView;
import com.welbelia.utils.widget.HandWrite;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FulJobsTest extends AppTestBase {

    private static boolean touch(View view, int action, float x, float y) {
        // Down time and event time are both now, with meta state 0; the return value says whether
        // the view consumed the event.
        long now = SystemClock.uptimeMillis();
        return view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    private static void stroke(View view, float x, float y) {
        // Down, move and up make one finished stroke from (x, y) to (x+30, y+20), so each call
        // adds one path to the widget's drawing.
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_MOVE, x + 20, y + 20);
        touch(view, MotionEvent.ACTION_UP, x + 30, y + 20);
    }

    /** The colours of the strokes the widget draws now, in order. */
    private static List<Integer> strokeColors(HandWrite handWrite) {
        // A Canvas with no bitmap is enough here, because the shadow records each drawPath call
        // with its Paint; the list gets one colour per path in draw order and ignores bitmaps.
        Canvas canvas = new Canvas();
        handWrite.draw(canvas);
        ShadowCanvas shadow = shadowOf(canvas);
        List<Integer> colors = new ArrayList<>();
        for (int i = 0; i < shadow.getPathPaintHistoryCount(); i++) {
            colors.add(shadow.getDrawnPathPaint(i).getColor());
        }
        return colors;
    }

    @Test
    public void editsPictureOfLocalMatterAndStoresIt() throws Exception {
        // A 40×30 blue picture is written as PNG so the stored item points at a real file whose
        // size can be checked after the edit.
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        File photoFile = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photoFile)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Item 0 holds text and item 1 the picture; the fragment below opens index 1.
        FulDataManager.sCache.saveLocalFulMatter("M1", Arrays.asList(new FulItem("Crack in the wall", null), new FulItem(null, photoFile.getPath())));

        FulActivity activity = Robolectric.buildActivity(FulActivity.class).setup().get();
        new FulEditionFragment.Builder(activity, "M1", 1).display();
        // The idle lets display()'s fragment transaction and the picture load run before views are
        // looked up.
        shadowOf(getMainLooper()).idle();

        HandWrite handWrite = (HandWrite) activity.findViewById(R.id.hand_write);
        // The widget's bitmap has the photo's 40 px width, showing it loaded the stored file.
        assertEquals(40, handWrite.getBitmap().getWidth());
        // Until the edit row is tapped HandWrite refuses touches, so the down event is not
        // consumed.
        assertFalse("read-only before the edit tap", touch(handWrite, MotionEvent.ACTION_DOWN, 60, 60));
        activity.findViewById(R.id.click2EditLl_ful_fragment_edit_image).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.click2EditLl_ful_fragment_edit_image).getVisibility());

        // The first stroke uses the default pen, red; yellow 0xFFFFD600 and green follow after
        // their buttons.
        stroke(handWrite, 60, 60);
        activity.findViewById(R.id.yellowColor_ful_fragment_edit_image).performClick();
        stroke(handWrite, 80, 60);
        activity.findViewById(R.id.greenColor_ful_fragment_edit_image).performClick();
        stroke(handWrite, 100, 60);
        List<Integer> all = Arrays.asList(Color.RED, 0xFFFFD600, Color.GREEN);
        assertEquals(all, strokeColors(handWrite));

        // previous_step drops the last stroke and next_step brings it back, so the colours go from
        // three to two and back to three.
        activity.findViewById(R.id.previous_step).performClick();
        assertEquals(all.subList(0, 2), strokeColors(handWrite));
        activity.findViewById(R.id.next_step).performClick();
        assertEquals(all, strokeColors(handWrite));

        activity.findViewById(R.id.Confirm_ful_title_bar).performClick();
        // Idling lets the save started by confirm finish before the cache is read back.
        shadowOf(getMainLooper()).idle();
        String stored = FulDataManager.sCache.getLocalFulMatter("M1").get(1).getPicturePath();
        // The edit is written to a new file and the item's path updated to it; the 30 px height
        // shows the saved picture keeps the original size.
        assertNotEquals(photoFile.getPath(), stored);
        assertEquals(30, BitmapFactory.decodeFile(stored).getHeight());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void guidanceShowsPictureOfLanguageAndTapCloses() {
        List<Integer> shown = new ArrayList<>();
        for (String language : new String[]{"en", "zh-rHK", "zh-rCN"}) {
            // The qualifier is set before each activity is built so its resources resolve in that
            // locale; the expected list follows the loop order.
            RuntimeEnvironment.setQualifiers(language);
            FulGuidanceActivity activity = Robolectric.buildActivity(FulGuidanceActivity.class).setup().get();
            ImageView picture = (ImageView) activity.findViewById(R.id.iv_ful_fragment_guidance_image);
            // getCreatedFromResId gives the drawable resource the ImageView was loaded from.
            shown.add(shadowOf(picture.getDrawable()).getCreatedFromResId());
            picture.performClick();
            assertTrue(activity.isFinishing());
        }
        assertEquals(Arrays.asList(R.drawable.en_1_guide_page_new_items, R.drawable.hk_1_guide_page_new_items,
                R.drawable.cn_1_guide_page_new_items), shown);
    }

    @Test
    public void clearLocalFulMatterLeavesNoLocalMatter() throws Exception {
        // savePicture writes the bitmap and returns its path, which the stored item then
        // references.
        String path = FulDataManager.sCache.savePicture("M2", 0, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        FulDataManager.sCache.saveLocalFulMatter("M2", Collections.singletonList(new FulItem(null, path)));
        // Clearing removes both the stored matter and the picture file it points to.
        FulDataManager.sCache.clearLocalFulMatter();
        assertNull(FulDataManager.sCache.getLocalFulMatter("M2"));
        assertFalse(new File(path).exists());
    }

    @Test
    public void missingPieceIsEmptyTextPieceShowsTextAndFailedSubmitStays() {
        FulDataManager.sCache.saveLocalFulMatter("M3", Collections.singletonList(new FulItem("Loose tile", null)));
        // One recording view is attached to both presenters, so last() and args show whichever
        // presenter called it most recently.
        RecordingView view = RecordingView.create();

        FulPictureEditionPresenter missing = new FulPictureEditionPresenter("M3", 1);
        missing.attachView(view.as(FulEditView.class));
        // A one-item matter has no index 1, so the presenter shows its empty UI.
        missing.updateUI();
        assertEquals("showEmptyUI", view.last());

        FulPictureEditionPresenter text = new FulPictureEditionPresenter("M3", 0);
        text.attachView(view.as(FulEditView.class));
        text.updateUI();
        assertEquals("showTextItemUi", view.last());
        // The last recorded argument is the text of item 0.
        assertEquals("Loose tile", view.args.get(view.args.size() - 1));

        // Submitting for the missing index fails: the presenter reports it through showInfo with
        // the failure string and never calls closePage.
        missing.submitPicture(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        assertFalse(view.called("closePage"));
        assertEquals("showInfo", view.last());
        assertEquals(R.string.utils_text_Submission_Failed, view.args.get(view.args.size() - 1));
    }
}
