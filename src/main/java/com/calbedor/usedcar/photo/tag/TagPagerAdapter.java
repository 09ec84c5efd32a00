/*
 * A ViewPager adapter that shows each image path as a page. Each page has a TagController for text
 * tags and a drawable overlay for stickers, and pageMode switches between sticker editing (0) and
 * tag editing (1). Created pages are kept in pageViews by position, and pageHolders lists the
 * pages that saveTags will export. saveTags flattens each listed page together with its stickers
 * into a bitmap on the main thread. SaveTask then writes the bitmaps in the background, sets the
 * host activity's result to the saved paths, and posts a PhotoSelectEvent.
 */
package com.calbedor.usedcar.photo.tag;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.calbedor.ahkit.device.ImageLoader;
import com.calbedor.usedcar.photo.R;
import com.calbedor.usedcar.photo.event.PhotoSelectEvent;
import com.calbedor.usedcar.photo.tag.label.TagController;
import com.calbedor.usedcar.photo.tag.sticker.MyHighlightView;
import com.calbedor.usedcar.photo.tag.sticker.MyImageViewDrawableOverlay;
import com.calbedor.usedcar.photo.tag.sticker.Sticker;
import com.calbedor.usedcar.photo.tag.sticker.manager.StickerManager;
import com.calbedor.usedcar.photo.tag.util.ImageSaver;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TagPagerAdapter
        extends PagerAdapter {
    private final Context      context;
    /**
     * The adapter owns this list: setPaths copies into it, and getPaths returns the same instance.
     */
    private final List<String> paths;
    /**
     * 0 enables sticker editing and 1 enables tag editing; any other value enables neither.
     */
    private int                pageMode;
    /**
     * Views are stored at their page position and never removed. Positions whose page has not
     * been created yet hold null.
     */
    private List<View>                pageViews  = new ArrayList();
    /**
     * Keyed by page position. bindPage and setPageSelected(true) add entries, and
     * setPageSelected(false) removes them. saveTags exports exactly these pages.
     */
    private Map<Integer, PageHolder>  pageHolders = new HashMap();

    public TagPagerAdapter(Context context) {
        this.context = context;
        paths = new ArrayList<>();
    }

    public void setPaths(List<String> paths) {
        if (paths != null) {
            this.paths.clear();
            this.paths.addAll(paths);
        }
        notifyDataSetChanged();
    }

    /**
     * Has no effect on a position whose page has not been instantiated yet.
     */
    public void setPageSelected(int position, boolean selected) {
        if (pageViews.size() > position && pageViews.get(position) != null) {
            PageHolder holder = (PageHolder) pageViews.get(position)
                    .getTag();
            if (selected) {
                if (holder != null) {
                    pageHolders.put(position, holder);
                }
            } else {
                pageHolders.remove(position);
            }
        }
    }

    /**
     * The given page gets its editable state reapplied first. Then every page ever created,
     * destroyed ones included, gets tags enabled only in mode 1 and stickers editable only in mode
     * 0.
     */
    public void applyMode(int mode, int position) {
        pageMode = mode;
        if (pageViews.size() > position && pageViews.get(position) != null) {
            PageHolder holder = (PageHolder) pageViews.get(position)
                    .getTag();
            if (holder != null) {
                applyEditable(holder);
            }
        }
        for (int i = 0; i < pageViews.size(); i++) {
            PageHolder holder = pageViews.get(i) == null ? null
                    : (PageHolder) pageViews.get(i).getTag();
            if (holder != null) {
                holder.labels.setTagsEnabled(pageMode == 1);
                StickerManager.setStickerEditable(i, pageMode == 0);
            }
        }
    }

    /**
     * Silently ignored when the page at that position has not been created.
     */
    public void addLabel(int position, String label, int tagType, int tagMode) {
        if (pageViews.size() > position && pageViews.get(position) != null) {
            PageHolder holder = (PageHolder) pageViews.get(position).getTag();
            if (holder != null) {
                addLabelToHolder(holder, label, tagType, tagMode);
            }
        }
    }

    private void addLabelToHolder(PageHolder holder, String label, int tagType, int tagMode) {
        holder.labels.applyTag(label, tagType, tagMode);
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    public List<String> getPaths() {
        return paths;
    }

    public String getPath(int position) {
        return paths.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so the key object and the view are the
        // same instance.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // The holder is stored as the view's tag so that other methods can recover it from
        // pageViews by position.
        View view = LayoutInflater.from(context)
                .inflate(R.layout.photo_item, null);
        final PageHolder holder = new PageHolder();

        holder.root = (RelativeLayout) view.findViewById(R.id.layout_root);
        holder.image = (ImageView) view.findViewById(R.id.img_show);
        holder.overlay = (MyImageViewDrawableOverlay) view.findViewById(R.id.drawable_overlay);

        holder.labels = new TagController(holder.root, holder.image, holder.overlay);
        view.setTag(holder);
        container.addView(view);
        // Pads the list with nulls so that set(position) is in range. For example, creating
        // position 2 in an empty list adds three nulls and then stores the view at index 2.
        // Re-creating a page replaces the earlier view at that slot.
        while (pageViews.size() <= position) {
            pageViews.add(null);
        }
        pageViews.set(position, view);
        bindPage(position, holder);
        return view;
    }

    private void applyEditable(PageHolder holder) {
        holder.labels.setEditable(pageMode == 1);
    }

    /**
     * Registers the holder for saving every time a page is bound. An image with placeholder 0 is
     * loaded, and a failed load leaves the image untouched.
     */
    private void bindPage(final int position, final PageHolder holder) {
        applyEditable(holder);
        pageHolders.put(position, holder);
        ImageLoader
                .loadImageWithPlaceholderAndListener(context, paths.get(position), 0, holder.image,
                        new ImageLoader.ImageLoadingListener<Bitmap>() {
                            @Override
                            public void onLoadComplete(Bitmap bitmap) {
                                holder.image.setImageBitmap(bitmap);
                            }

                            @Override
                            public void onLoadFailed() {

                            }
                        });
        holder.overlay.setOnDrawableEventListener(new MyImageViewDrawableOverlay.OnDrawableEventListener() {
            @Override
            public void onFocusChange(MyHighlightView newFocus, MyHighlightView oldFocus) {

            }

            @Override
            public void onDown(MyHighlightView v) {

            }

            @Override
            public void onMove(MyHighlightView v) {

            }

            @Override
            public void onUp(MyHighlightView v) {

            }

            @Override
            public void onClick(MyImageViewDrawableOverlay paramImageViewDrawableOverlay) {
                // A tap on the overlay adds a sticker only in sticker mode, and only one per page.
                // A second tap on a page that already has a sticker shows a toast instead.
                if (pageMode == 0) {
                    if (StickerManager.hasSticker(position)) {
                        Toast.makeText(context, "一张图片只能添加一张贴纸", Toast.LENGTH_SHORT)
                                .show();
                    } else {
                        StickerManager.addSticker(position, holder.overlay, context,
                                new StickerManager.StickerCallback() {
                                    @Override
                                    public void onStickerAdded(Sticker paramSticker) {

                                    }
                                });
                    }
                }
            }
        });

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the view. The page stays in pageViews and pageHolders, so applyMode still
        // updates it and saveTags still exports it.
        container.removeView((View) object);
    }

    // Renders every kept page together with its stickers and saves the results in the background
    public void saveTags() {
        // Has to run on the main thread, because it reads view drawing caches and toggles
        // visibility.
        List<Bitmap> bitmaps = new ArrayList<>();
        for (Map.Entry<Integer, PageHolder> entry : pageHolders.entrySet()) {
            PageHolder holder = entry.getValue();

            // The overlay is hidden during capture, so the cached root image holds the photo and
            // tags without the sticker overlay. The stickers are then redrawn onto the canvas
            // through StickerManager.
            holder.overlay.setVisibility(View.GONE);
            holder.root.buildDrawingCache();
            Bitmap imageBitmap = holder.root.getDrawingCache();
            holder.overlay.setVisibility(View.VISIBLE);
            // The output uses the overlay's size, and the captured root image is scaled into a
            // rectangle of that size. A zero-width or zero-height overlay makes createBitmap
            // throw.
            Bitmap bitmap =
                    Bitmap.createBitmap(holder.overlay.getWidth(), holder.overlay.getHeight(),
                            Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(imageBitmap, null,
                    new RectF(0, 0, holder.overlay.getWidth(), holder.overlay.getHeight()), null);
            StickerManager.drawStickers(entry.getKey(), canvas, holder.overlay);
            bitmaps.add(bitmap);
        }
        // The bitmap list is wrapped in an array because AsyncTask passes its arguments as
        // varargs.
        new SaveTask().execute(new List[] {bitmaps});
    }

    /**
     * Groups the views and the tag controller of one page, and is attached to the page view as its
     * tag.
     */
    private class PageHolder {
        TagController labels;
        MyImageViewDrawableOverlay overlay;
        ImageView   image;
        RelativeLayout root;
    }

    /**
     * A raw AsyncTask whose background step saves the bitmaps and publishes the results.
     */
    private class SaveTask
            extends AsyncTask {
        private List<Bitmap> bitmaps;

        @Override
        protected Object doInBackground(Object[] objects) {
            return saveBitmaps((List<Bitmap>[]) objects);
        }

        @Override
        protected void onPostExecute(Object result) {
            onSaveDone((String) result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Each bitmap gets a generated file name under ImageSaver.dir, and the saved paths are
         * returned through the host's result with -1 (Activity.RESULT_OK) under "data" and through
         * an EventBus event. Any exception, including a ClassCastException when the context is not
         * an Activity, is printed and ends the loop early. The method always returns null.
         */
        protected String saveBitmaps(List<Bitmap>... params) {
            try {
                bitmaps = params[0];
                ArrayList<String> paths = new ArrayList<>();
                if (bitmaps != null) {
                    for (Bitmap bitmap : bitmaps) {
                        String path = ImageSaver.dir + "/" + ImageSaver.generateFileName();
                        ImageSaver.saveBitmap(bitmap, path);
                        paths.add(path);
                    }
                }
                Intent intent = new Intent();
                intent.putStringArrayListExtra("data", paths);
                ((Activity) context).setResult(-1, intent);

                PhotoSelectEvent event = new PhotoSelectEvent();
                event.setPhotos(paths);
                EventBus.getDefault().post(event);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        /**
         * Only forwards to the base onPostExecute; nothing further happens after saving.
         */
        protected void onSaveDone(String path) {
            super.onPostExecute(path);
        }
    }

}
