/*
 * Wraps one row view and finds its child views by id, caching each lookup so later binds of the
 * same recycled row skip findViewById. Every setter looks up the child through findCachedView,
 * applies its change and returns the holder, so calls can be chained. The setter chosen fixes the
 * expected child type, such as TextView, ProgressBar, RatingBar or CompoundButton. The tag field
 * lets callers attach data to the holder itself, apart from the row view's own tag, which
 * BaseListAdapter uses to store the holder.
 */
package com.calbedor.usedcar.widget.list;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.FloatRange;
import android.support.annotation.IdRes;
import android.text.Html;
import android.text.util.Linkify;
import android.util.SparseArray;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.CheckedTextView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

/**
 * 通用的ViewHolder
 */
public class ViewHolder {
    private View convertView;
    /**
     * Maps a view id to the child view found for it, which may be null.
     */
    private final SparseArray<View> viewCache;
    /**
     * Separate from the row view's tag, so setting it does not disturb the holder lookup in
     * BaseListAdapter.
     */
    private Object tag;
    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }



    public ViewHolder(View convertView) {
        this.convertView = convertView;
        viewCache = new SparseArray<View>();
    }

    /**
     * The return type is inferred from the assignment, for example TextView t =
     * holder.getView(id).
     */
    public <T extends View> T getView(@IdRes int viewId) {
        return findCachedView(viewId);
    }

    public ViewHolder setText(@IdRes int viewId, CharSequence value) {
        TextView view = findCachedView(viewId);
        view.setText(value);
        return this;
    }

    public ViewHolder setBackgroundColor(@IdRes int viewId, @ColorInt int color) {
        View view = findCachedView(viewId);
        view.setBackgroundColor(color);
        return this;
    }

    public ViewHolder setBackgroundResource(@IdRes int viewId, @ColorRes int resId) {
        View view = findCachedView(viewId);
        view.setBackgroundResource(resId);
        return this;
    }

    public ViewHolder setTextColor(@IdRes int viewId, @ColorInt int color) {
        TextView view = findCachedView(viewId);
        view.setTextColor(color);
        return this;
    }

    public ViewHolder setTextColorRes(@IdRes int viewId, @ColorRes int textColorRes) {
        TextView view = findCachedView(viewId);
        // The color resource is resolved to a color value through the row view's resources.
        view.setTextColor(convertView.getResources().getColor(textColorRes));
        return this;
    }

    public ViewHolder setImageBitmap(@IdRes int viewId, Bitmap bitmap) {
        ImageView view = findCachedView(viewId);
        view.setImageBitmap(bitmap);
        return this;
    }

    public ViewHolder setAlpha(@IdRes int viewId, @FloatRange(from = 0, to = 1) float value) {
        if (Build.VERSION.SDK_INT >= 11) {
            findCachedView(viewId).setAlpha(value);
        } else {
            // Pre-honeycomb hack to set Alpha value
            AlphaAnimation alpha = new AlphaAnimation(value, value);
            alpha.setDuration(0);
            // fillAfter keeps the animation's end alpha after the zero-length animation finishes.
            alpha.setFillAfter(true);
            findCachedView(viewId).startAnimation(alpha);
        }

        return this;
    }

    public ViewHolder setVisible(@IdRes int viewId, boolean visible) {
        View view = findCachedView(viewId);
        // false gives GONE rather than INVISIBLE, so the hidden view takes no space in the layout.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public ViewHolder linkify(@IdRes int viewId) {
        TextView view = findCachedView(viewId);
        // Linkify.ALL turns web addresses, email addresses, phone numbers and map addresses in the
        // current text into links.
        Linkify.addLinks(view, Linkify.ALL);
        return this;
    }

    public ViewHolder setTypeface(@IdRes int viewId, Typeface typeface) {
        TextView view = findCachedView(viewId);
        view.setTypeface(typeface);
        // OR-ing in the subpixel flag keeps every paint flag the view already had.
        view.setPaintFlags(view.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        return this;
    }

    public ViewHolder setTypefaceForIds(Typeface typeface, @IdRes int... viewIds) {
        // The same change is applied to each id in turn; an empty id list changes nothing.
        for (int viewId : viewIds) {
            TextView view = findCachedView(viewId);
            view.setTypeface(typeface);
            view.setPaintFlags(view.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        }
        return this;
    }

    public ViewHolder setProgress(@IdRes int viewId, int progress) {
        ProgressBar view = findCachedView(viewId);
        view.setProgress(progress);
        return this;
    }

    public ViewHolder setProgressAndMax(@IdRes int viewId, int progress, int max) {
        ProgressBar view = findCachedView(viewId);
        // The max is set before the progress because ProgressBar clamps progress to the current
        // max. For example, with an old max of 100, new max 200 and progress 150, setting progress
        // first would keep 100.
        view.setMax(max);
        view.setProgress(progress);
        return this;
    }

    public ViewHolder setMax(@IdRes int viewId, int max) {
        ProgressBar view = findCachedView(viewId);
        view.setMax(max);
        return this;
    }

    public ViewHolder setRating(@IdRes int viewId, float rating) {
        RatingBar view = findCachedView(viewId);
        view.setRating(rating);
        return this;
    }

    public ViewHolder setRatingAndMax(@IdRes int viewId, float rating, int max) {
        RatingBar view = findCachedView(viewId);
        // Same order as setProgressAndMax, so the rating is not clamped by the old max.
        view.setMax(max);
        view.setRating(rating);
        return this;
    }

    public ViewHolder setOnClickListener(@IdRes int viewId, View.OnClickListener listener) {
        View view = findCachedView(viewId);
        view.setOnClickListener(listener);
        return this;
    }

    public ViewHolder setOnTouchListener(@IdRes int viewId, View.OnTouchListener listener) {
        View view = findCachedView(viewId);
        view.setOnTouchListener(listener);
        return this;
    }

    public ViewHolder setOnLongClickListener(@IdRes int viewId, View.OnLongClickListener listener) {
        View view = findCachedView(viewId);
        view.setOnLongClickListener(listener);
        return this;
    }

    public ViewHolder setOnCheckedChangeListener(@IdRes int viewId,
                                                 CompoundButton.OnCheckedChangeListener listener) {
        CompoundButton view = findCachedView(viewId);
        view.setOnCheckedChangeListener(listener);
        return this;
    }

    public ViewHolder setTagForId(@IdRes int viewId, Object tag) {
        View view = findCachedView(viewId);
        view.setTag(tag);
        return this;
    }

    public ViewHolder setTagWithKey(@IdRes int viewId, int key, Object tag) {
        View view = findCachedView(viewId);
        view.setTag(key, tag);
        return this;
    }

    public ViewHolder setChecked(@IdRes int viewId, boolean checked) {
        View view = findCachedView(viewId);
        // Views that are neither type are left unchanged, without error.
        if (view instanceof CompoundButton) {
            ((CompoundButton) view).setChecked(checked);
        } else if (view instanceof CheckedTextView) {
            ((CheckedTextView) view).setChecked(checked);
        }
        return this;
    }

    public ViewHolder setHtmlText(@IdRes int viewId, String source) {
        TextView view = findCachedView(viewId);
        // The source is parsed as HTML, so tags such as <b> become styled text.
        view.setText(Html.fromHtml(source));
        return this;
    }

    public View getConvertView() {
        return convertView;
    }

    protected <T extends View> T findCachedView(@IdRes int viewId) {
        View view = viewCache.get(viewId);
        // SparseArray.get returns null both for a missing key and for a stored null, so an id with
        // no matching child is searched again on every call.
        if (view == null) {
            view = convertView.findViewById(viewId);
            viewCache.put(viewId, view);
        }
        // The cast is unchecked; a child of another type fails with ClassCastException where the
        // caller assigns the result.
        return (T) view;
    }
}
