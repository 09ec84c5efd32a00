/*
 * Fragment that pages through a list of image paths in a ViewPager. The static factories pack the
 * paths, the start index and optional thumbnail geometry into the arguments. onCreate unpacks them
 * into fields and builds the adapter over photoPaths, and onCreateView attaches that adapter to
 * the pager. Callers can later swap in new paths with updatePaths, which refills photoPaths and
 * touches viewPager, so it needs onCreate and onCreateView to have run first. The hasAnim flag,
 * flipped on each page selection, decides whether runAfterAnimation runs its runnable.
 */
package com.calbedor.usedcar.photo.pick;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.usedcar.photo.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * desc: 图片浏览器Fragment
 */

public class ImagePagerFragment extends Fragment {


    public static final String ARG_PATHS = "PATHS";
    public static final String ARG_CURRENT_ITEM = "ARG_CURRENT_ITEM";
    public static final long ANIM_DURATION = 200;

    /**
     * Screen position and size of the tapped thumbnail. Only newInstanceWithThumbnail writes these
     * keys; otherwise onCreate reads them as 0.
     */
    public static final String ARG_THUMBNAIL_TOP = "THUMBNAIL_TOP";
    public static final String ARG_THUMBNAIL_LEFT = "THUMBNAIL_LEFT";
    public static final String ARG_THUMBNAIL_WIDTH = "THUMBNAIL_WIDTH";
    public static final String ARG_THUMBNAIL_HEIGHT = "THUMBNAIL_HEIGHT";
    public static final String ARG_HAS_ANIM = "HAS_ANIM";

    private ArrayList<String> photoPaths;
    private ViewPager viewPager;
    private PhotoPagerAdapter adapter;
    private int thumbnailTop = 0;
    private int thumbnailLeft = 0;
    private int thumbnailWidth = 0;
    private int thumbnailHeight = 0;
    private boolean hasAnim = false;

    /**
     * Reused by every setSaturation call; each call overwrites its saturation before a new filter
     * is built from it.
     */
    private final ColorMatrix colorMatrix = new ColorMatrix();
    /**
     * Start page index, taken from the arguments or from updatePaths; onPageSelected compares the
     * selected page against it.
     */
    private int currentItem = 0;

    /**
     * paths must be non-null because toArray is called on it; the animation flag starts false.
     */
    public static ImagePagerFragment newInstance(List<String> paths, int position) {
        ImagePagerFragment fragment = new ImagePagerFragment();
        // Supply index input as an argument.
        Bundle args = new Bundle();
        args.putStringArray(ARG_PATHS, paths.toArray(new String[paths.size()]));
        args.putInt(ARG_CURRENT_ITEM, position);
        args.putBoolean(ARG_HAS_ANIM, false);

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * locationOnScreen needs at least two entries: [0] is stored as left and [1] as top, for
     * example {40, 300} gives left 40 and top 300.
     */
    public static ImagePagerFragment newInstanceWithThumbnail(List<String> paths, int position, int[] locationOnScreen, int width, int height) {
        ImagePagerFragment f = newInstance(paths, position);
        f.getArguments().putInt(ARG_THUMBNAIL_LEFT, locationOnScreen[0]);
        f.getArguments().putInt(ARG_THUMBNAIL_TOP, locationOnScreen[1]);
        f.getArguments().putInt(ARG_THUMBNAIL_WIDTH, width);
        f.getArguments().putInt(ARG_THUMBNAIL_HEIGHT, height);
        f.getArguments().putBoolean(ARG_HAS_ANIM, true);
        return f;
    }

    public void updatePaths(List<String> paths, int position) {
        // A null list is treated as empty, so the pager ends up with no pages rather than failing
        // on addAll.
        if (paths == null) paths = new ArrayList<>();
        photoPaths.clear();
        photoPaths.addAll(paths);
        currentItem = position;
        // The page is moved before the adapter is notified of the new contents.
        viewPager.setCurrentItem(position);
        viewPager.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Guards the first creation, so the clear below never runs on null.
        if(photoPaths == null){
            photoPaths = new ArrayList<>();
        }
        Bundle args = getArguments();
        if (args != null) {
            String[] paths = args.getStringArray(ARG_PATHS);
            photoPaths.clear();
            if (paths != null) {
                // Replaces the list with a mutable copy of the array; when the arguments hold no
                // paths, the list stays empty.
                photoPaths = new ArrayList<>(Arrays.asList(paths));
            }
            hasAnim = args.getBoolean(ARG_HAS_ANIM);
            // getInt returns 0 for any key that was never put, so plain newInstance leaves all
            // thumbnail values at 0.
            currentItem = args.getInt(ARG_CURRENT_ITEM);
            thumbnailTop = args.getInt(ARG_THUMBNAIL_TOP);
            thumbnailLeft = args.getInt(ARG_THUMBNAIL_LEFT);
            thumbnailWidth = args.getInt(ARG_THUMBNAIL_WIDTH);
            thumbnailHeight = args.getInt(ARG_THUMBNAIL_HEIGHT);
        }

        // The adapter is built only after photoPaths holds its final list for this creation.
        adapter = new PhotoPagerAdapter(getActivity(), photoPaths);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.picker_fragment_image_pager, container, false);
        viewPager = (ViewPager) rootView.findViewById(R.id.vp_photos);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(currentItem);
        // Keeps up to five pages on each side of the current one alive, so swiping back does not
        // rebuild them.
        viewPager.setOffscreenPageLimit(5);
        if (savedInstanceState == null && hasAnim) {
        }

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // After any page change, hasAnim is true only when the selected page equals the
                // start index. For example, start 2, select 3 gives false, and selecting 2 again
                // gives true.
                hasAnim = currentItem == position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        return rootView;
    }


    private void clearState() {
    }

    public void runAfterAnimation(Runnable runnable) {
        // Runs the runnable at once unless the fragment was created with the animation flag and
        // hasAnim is still true; in that case it is not run here. getArguments is non-null because
        // both factories set it.
        if (!getArguments().getBoolean(ARG_HAS_ANIM, false) || !hasAnim) {
            runnable.run();
        }
    }

    /**
     * 设置图片浏览背景饱和度
     */
    public void setSaturation(float value) {
        // ColorMatrix saturation 0 gives greyscale and 1 gives the original colours. The pager
        // must exist and have a background drawable.
        colorMatrix.setSaturation(value);
        ColorMatrixColorFilter c = new ColorMatrixColorFilter(colorMatrix);
        viewPager.getBackground().setColorFilter(c);
    }


    public ViewPager getViewPager() {
        return viewPager;
    }

    /**
     * Returns the field itself, so callers index into the same list the pager shows.
     */
    public ArrayList<String> getPaths(){
        return photoPaths;
    }

    public int getCurrentItem(){
        // Read from the pager rather than the currentItem field, so it reflects the user's swipes.
        return viewPager.getCurrentItem();
    }
}
