/*
 * Runs the photo sheet and picker end to end under Robolectric. MediaStoreImages, registered under
 * the MediaStore authority, answers the picker's queries with two fixed rows. The sheet's album
 * button records the picker intent, and the test replays that intent into PhotoPickerActivity. The
 * grid fills off the main thread, so the test polls it, then lays it out so view holders exist,
 * checks the first cell and taps done. Receiver collects PhotoSelectEvent posts on the default
 * EventBus; it must be registered before the done tap and is unregistered after every test.
 */
package com.calbedor.usedcar.photo.pick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;

import com.calbedor.usedcar.photo.R;
import com.calbedor.usedcar.photo.event.PhotoSelectEvent;
import com.calbedor.usedcar.ucpublishcar.PhotoSelectActivity;
import com.calbedor.usedcar.ucview_old1.bean.PhotoSelectBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The photo sheet opens the picker, which shows the device's images and hands back the ones the user checks. */
@RunWith(RobolectricTestRunner.class)
public class PhotoPickerActivityTest {

    /** The device's media store with two images in two albums. */
    public static class MediaStoreImages extends ContentProvider {
        @Override
        public boolean onCreate() {
            // Returning true tells the framework the provider loaded, so the content resolver
            // routes queries for this authority here.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Every call returns these same two rows, whatever uri, projection, selection or sort
            // order it is given. front.jpg has date_added 200 and side.png has 100, so front.jpg
            // is the newer row; the test expects it at adapter position 0.
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "_data", "bucket_id", "bucket_display_name", "date_added"});
            cursor.addRow(new Object[]{11, "/sdcard/DCIM/Camera/front.jpg", "1", "Camera", 200});
            cursor.addRow(new Object[]{12, "/sdcard/Pictures/side.png", "2", "Pictures", 100});
            return cursor;
        }

        /**
         * The write and type methods do nothing: nothing is stored, and query never reflects an
         * insert, delete or update.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    public static class Receiver {
        public final List<PhotoSelectEvent> events = new ArrayList<>();

        @Subscribe
        public void onEvent(PhotoSelectEvent event) {
            events.add(event);
        }
    }

    /**
     * JUnit builds a new test instance per test method, so each test starts with an empty events
     * list.
     */
    private final Receiver receiver = new Receiver();

    @After
    public void tearDown() {
        // The default EventBus is a JVM-wide singleton, so the receiver is unregistered after each
        // test; otherwise it would keep collecting events posted by later tests.
        EventBus.getDefault().unregister(receiver);
    }

    @Test
    public void listsMediaStoreImagesAndReturnsTheCheckedOne() throws Exception {
        // Registered before any activity exists, so the picker's first query already reaches
        // MediaStoreImages.
        Robolectric.setupContentProvider(MediaStoreImages.class, MediaStore.AUTHORITY);
        EventBus.getDefault().register(receiver);
        // the photo sheet (its event receiver stays registered from now on): "从相册选择" opens the picker
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The bean, with a selected count of 9, reaches the sheet through EXTRA_DATA.
        PhotoSelectBean bean = new PhotoSelectBean();
        bean.setSelectedcount(9);
        PhotoSelectActivity sheet = Robolectric.buildActivity(PhotoSelectActivity.class, new Intent()
                .putExtra(PhotoSelectActivity.EXTRA_DATA, bean)).setup().get();
        // The shadow only records the started picker intent and does not launch it, so the test
        // builds PhotoPickerActivity from that intent itself.
        sheet.findViewById(com.calbedor.usedcar.R.id.layout_album).performClick();
        Intent intent = shadowOf(sheet).getNextStartedActivity();
        PhotoPickerActivity activity = Robolectric.buildActivity(PhotoPickerActivity.class, intent).setup().get();

        RecyclerView grid = findGrid(activity);
        // Polls at most 100 times, sleeping 50 ms each time (about 5 s). Each round idles the main
        // looper so results posted back from the loading thread reach the adapter. The loop stops
        // as soon as both rows are present.
        for (int i = 0; i < 100 && grid.getAdapter().getItemCount() < 2; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(2, grid.getAdapter().getItemCount());

        // Without a measure and a layout, the RecyclerView creates no view holders, and
        // findViewHolderForAdapterPosition would return null. The 480 by 800 bounds leave room for
        // both cells.
        grid.measure(0, 0);
        grid.layout(0, 0, 480, 800);
        // Position 0 is front.jpg, so only that path should come back in the event.
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.v_selected).performClick();
        activity.findViewById(R.id.photo_tv_done).performClick();

        // One tap on done must post exactly one event, holding just the checked path, and must
        // finish the picker.
        assertEquals(1, receiver.events.size());
        assertEquals(Arrays.asList("/sdcard/DCIM/Camera/front.jpg"), receiver.events.get(0).getPhotoPaths());
        assertTrue(activity.isFinishing());
    }

    /**
     * Assumes the fragment in R.id.container is a PhotoGridFragment whose root view is the
     * RecyclerView itself. Anything else throws ClassCastException, and a missing fragment throws
     * NullPointerException.
     */
    private static RecyclerView findGrid(PhotoPickerActivity activity) {
        PhotoGridFragment fragment = (PhotoGridFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        return (RecyclerView) fragment.getView();
    }
}
