/*
 * Exercises the label flow of PhotoProcessActivity on one real JPEG written to the cache directory
 * and passed in through KEY_DATA. After label mode is chosen, a tap on the drawing overlay must
 * start TagEditActivity for a result. The editor is built from that intent, and its result is fed
 * back to the process screen by hand. The returned label must then appear as a TagView beside the
 * overlay. The complete button must eventually post one PhotoSelectEvent naming a non-empty saved
 * file, caught by a borrowed PhotoPickerActivityTest.Receiver.
 */
package com.calbedor.usedcar.photo.tag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.calbedor.ahview.TextViewTabLinearLayout;
import com.calbedor.ahview.TitleBar;
import com.calbedor.usedcar.photo.R;
import com.calbedor.usedcar.photo.pick.PhotoPickerActivityTest;
import com.calbedor.usedcar.photo.tag.label.TagView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** A label typed in the tag editor is placed on the photo and the photo is saved with it. */
@RunWith(RobolectricTestRunner.class)
public class TagEditActivityTest {

    /**
     * The receiver is registered only just before the complete tap, so it counts only events
     * posted from then on.
     */
    private final PhotoPickerActivityTest.Receiver receiver = new PhotoPickerActivityTest.Receiver();

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(receiver);
    }

    @Test
    public void tagFromTheEditorIsSavedWithThePhoto() throws Exception {
        // A real 80 by 60 red JPEG gives the process screen actual image bytes to decode and later
        // save.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "car.jpg");
        Bitmap bitmap = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ArrayList<String> paths = new ArrayList<>();
        paths.add(photo.getAbsolutePath());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoProcessActivity.class);
        intent.putStringArrayListExtra(PhotoProcessActivity.KEY_DATA, paths);
        PhotoProcessActivity process = Robolectric.buildActivity(PhotoProcessActivity.class, intent).setup().get();
        // Runs the work posted during setup, so the title tabs and overlay are ready before they
        // are clicked.
        ShadowLooper.idleMainLooper();

        // Label mode, then a tap on the photo opens the tag editor.
        ((TextViewTabLinearLayout) process.findViewById(R.id.title_tab)).getTextViews().get(R.string.label).performClick();
        View overlay = process.findViewById(R.id.drawable_overlay);
        // 40,30 is the centre of the 80 by 60 bitmap, given in overlay view coordinates.
        tap(overlay, 40, 30);
        // This returns null when nothing was started for a result, which the assertion reports as
        // the editor not opening.
        ShadowActivity.IntentForResult forResult = shadowOf(process).getNextStartedActivityForResult();
        assertNotNull("editor not opened", forResult);
        assertEquals(TagEditActivity.class.getName(), forResult.intent.getComponent().getClassName());

        TagEditActivity editor = Robolectric.buildActivity(TagEditActivity.class, forResult.intent).setup().get();
        ((EditText) editor.findViewById(R.id.et_hint)).setText("原厂漆");
        ((TitleBar) editor.findViewById(R.id.titlebar)).getRight1().performClick();
        // Finishing proves the title bar's right button accepted the label and closed the editor.
        assertTrue(editor.isFinishing());
        // Robolectric does not pass results between separately built activities. receiveResult
        // matches the original request intent to find its request code and calls the process
        // screen's onActivityResult with the editor's result intent.
        shadowOf(process).receiveResult(forResult.intent, Activity.RESULT_OK, shadowOf(editor).getResultIntent());

        // The tag is looked for among the overlay's siblings in its parent, the only place findTag
        // searches.
        TagView tag = findTag((ViewGroup) overlay.getParent());
        assertNotNull("tag not placed on the photo", tag);
        assertEquals("原厂漆", tag.getData().bname);

        EventBus.getDefault().register(receiver);
        process.findViewById(R.id.tv_complete).performClick();
        // Saving finishes asynchronously, so the test polls for up to 100 rounds of 50 ms, idling
        // the main looper each time so the posted event is delivered.
        for (int i = 0; i < 100 && receiver.events.isEmpty(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }

        assertEquals(1, receiver.events.size());
        List<String> saved = receiver.events.get(0).getPhotoPaths();
        assertEquals(1, saved.size());
        // File.length returns 0 for a missing file, so a positive length shows the saved file
        // exists and has content.
        assertTrue(new File(saved.get(0)).length() > 0);
    }

    /**
     * Sends a DOWN and then an UP at the same point, both sharing the same down time, with the UP
     * 50 ms later, which a click detector treats as a short tap. Events go straight to the view's
     * dispatchTouchEvent, bypassing the window's hit testing.
     */
    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Returns the first TagView among the direct children, or null if there is none; nested views
     * are not searched.
     */
    private static TagView findTag(ViewGroup page) {
        for (int i = 0; i < page.getChildCount(); i++) {
            if (page.getChildAt(i) instanceof TagView) {
                return (TagView) page.getChildAt(i);
            }
        }
        return null;
    }
}
