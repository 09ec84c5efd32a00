/*
 * Wraps Glide image requests for views, and each load method first checks that its Context,
 * Activity or Fragment can still show a result, returning silently if not. URL loads go through
 * Glide's request builder with an optional placeholder, error image, disk caching mode or bitmap
 * transformation. The listener variants hand the decoded Bitmap to an ImageLoadingListener instead
 * of the view. Their failed URL loads also go to reportFailed, which forwards the URL to the
 * application callback. The two nested transformations reshape bitmaps into circles or rounded
 * rectangles inside Glide's decode pipeline.
 */
package com.calbedor.ahkit.device;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.calbedor.ahkit.BaseActivity;
import com.calbedor.ahnetwork.ApplicationHolder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class ImageLoader {

    /**
     * A null Context is invalid, while a non-Activity Context such as the application one is
     * always valid otherwise. For an Activity the checks run in order: finishing, then a
     * BaseActivity whose resumed field is false, then, on API 17 and above, destroyed. The first
     * hit returns true at once.
     */
    private static boolean isContextInvalid(Context context) {
        boolean isInvalid = false;

        if (context == null) {
            isInvalid = true;
        } else if (context instanceof Activity) {
            Activity activity = ((Activity) context);
            if (activity.isFinishing()) {
                return true;
            }
            if (context instanceof BaseActivity) {
                BaseActivity baseActivity = ((BaseActivity) context);
                if (!baseActivity.resumed) {
                    return true;
                }
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                // isDestroyed exists only from API 17. If it is still missing at run time, the
                // error is swallowed and the Context is treated as valid.
                try {
                    if (activity.isDestroyed()) {
                        return true;
                    }
                } catch (NoSuchMethodError e) {
                }
            }
        }
        return isInvalid;
    }

    /**
     * Starts as invalid and becomes valid only for a non-null Fragment attached to an Activity
     * that is not finishing. On API 17 and above that Activity must also not be destroyed; below
     * API 17 the Fragment must be visible instead, and visibility is not checked on newer
     * versions.
     */
    private static boolean isFragmentInvalid(Fragment fragment) {
        boolean isInvalid = true;

        if (fragment != null && fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                try {
                    if (fragment.getActivity().isDestroyed()) {
                        return true;
                    }
                } catch (NoSuchMethodError e) {
                }
            } else if (!fragment.isVisible()) {
                return true;
            }
            isInvalid = false;
        }

        return isInvalid;
    }

    /**
     * Receives the outcome of a listener load: the decoded value on success, or a bare failure
     * notice with no cause.
     */
    public interface ImageLoadingListener<T> {
        void onLoadComplete(T data);

        void onLoadFailed();
    }

    /**
     * Loads the URL as a Bitmap into a BitmapImageViewTarget for the view. Both callbacks are
     * overridden without calling super, so the view itself is never updated and the listener must
     * display the Bitmap. Glide.with(Context) picks its lifecycle scope from the Context's runtime
     * type.
     */
    public static void loadImageWithListener(Context context, String url, ImageView target, ImageLoadingListener<Bitmap> loadingListener) {
        if (isContextInvalid(context))
            return;
        // This check runs after the context test, so an invalid context returns quietly even when
        // the listener is null.
        if (loadingListener == null)
            throw new IllegalArgumentException("You must pass in a non null ImageLoadingListener<Bitmap>");
        Glide.with(context).load(url).asBitmap().into(new com.bumptech.glide.request.target.BitmapImageViewTarget(target) {
            @Override
            public void onResourceReady(Bitmap bitmap, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> transition) {
                loadingListener.onLoadComplete(bitmap);
            }
            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                // The URL is reported to the app callback before the listener hears of the
                // failure.
                reportFailed(url);
                loadingListener.onLoadFailed();
            }
        });
    }

    /**
     * Unlike the listener variants, the caller's target decides what happens on ready and on
     * failure, and nothing is reported through reportFailed.
     */
    public static void loadImageIntoTarget(Context context, String url, com.bumptech.glide.request.target.BitmapImageViewTarget target) {
        if (isContextInvalid(context))
            return;
        if (target == null)
            throw new IllegalArgumentException("You must pass in a non null ImageLoadingListener<Bitmap>");
        Glide.with(context).load(url).asBitmap().into(target);
    }

    /**
     * Same flow as the Context overload, but Glide.with(Activity) ties the request to that
     * Activity's lifecycle.
     */
    public static void loadImageWithListener(Activity activity, String url, ImageView target, ImageLoadingListener<Bitmap> loadingListener) {
        if (isContextInvalid(activity))
            return;
        if (loadingListener == null)
            throw new IllegalArgumentException("You must pass in a non null ImageLoadingListener<Bitmap>");
        Glide.with(activity).load(url).asBitmap().into(new com.bumptech.glide.request.target.BitmapImageViewTarget(target) {
            @Override
            public void onResourceReady(Bitmap bitmap, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> transition) {
                loadingListener.onLoadComplete(bitmap);
            }
            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                reportFailed(url);
                loadingListener.onLoadFailed();
            }
        });
    }

    /**
     * Same flow again, with the request bound to the Fragment's lifecycle and gated by
     * isFragmentInvalid.
     */
    public static void loadImageWithListener(Fragment fragment, String url, ImageView target, ImageLoadingListener<Bitmap> loadingListener) {
        if (isFragmentInvalid(fragment))
            return;
        if (loadingListener == null)
            throw new IllegalArgumentException("You must pass in a non null ImageLoadingListener<Bitmap>");
        Glide.with(fragment).load(url).asBitmap().into(new com.bumptech.glide.request.target.BitmapImageViewTarget(target) {
            @Override
            public void onResourceReady(Bitmap bitmap, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> transition) {
                loadingListener.onLoadComplete(bitmap);
            }
            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                reportFailed(url);
                loadingListener.onLoadFailed();
            }
        });
    }

    /**
     * Adds a placeholder that becomes the view's background when loading starts, while the bitmap
     * still goes only to the listener.
     */
    public static void loadImageWithPlaceholderAndListener(Fragment fragment, String url, final int placeHolderImgResId, ImageView target, ImageLoadingListener<Bitmap> loadingListener) {
        if (isFragmentInvalid(fragment))
            return;
        if (loadingListener == null)
            throw new IllegalArgumentException("You must pass in a non null ImageLoadingListener<Bitmap>");
        Glide.with(fragment).load(url).asBitmap().into(new com.bumptech.glide.request.target.BitmapImageViewTarget(target) {
            @Override
            public void onLoadStarted(Drawable placeholder) {
                // The placeholder is set as a background rather than through Glide's placeholder,
                // so it is not replaced when the load ends and stays behind whatever image the
                // view later shows.
                this.view.setBackgroundResource(placeHolderImgResId);
                // super sets the view's image to Glide's placeholder drawable, which is null here
                // since none was configured, so the old image is cleared.
                super.onLoadStarted(placeholder);
            }
            @Override
            public void onResourceReady(Bitmap bitmap, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> transition) {
                loadingListener.onLoadComplete(bitmap);
            }
            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                reportFailed(url);
                loadingListener.onLoadFailed();
            }
        });
    }

    /**
     * Context counterpart of the Fragment method above, with the same background placeholder
     * handling.
     */
    public static void loadImageWithPlaceholderAndListener(Context context, String url, final int placeHolderImgResId, ImageView target, ImageLoadingListener<Bitmap> loadingListener) {
        if (isContextInvalid(context))
            return;
        if (loadingListener == null)
            throw new IllegalArgumentException("You must pass in a non null ImageLoadingListener<Bitmap>");
        Glide.with(context).load(url).asBitmap().into(new com.bumptech.glide.request.target.BitmapImageViewTarget(target) {
            @Override
            public void onLoadStarted(Drawable placeholder) {
                this.view.setBackgroundResource(placeHolderImgResId);
                super.onLoadStarted(placeholder);
            }
            @Override
            public void onResourceReady(Bitmap bitmap, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> transition) {
                loadingListener.onLoadComplete(bitmap);
            }
            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                reportFailed(url);
                loadingListener.onLoadFailed();
            }
        });
    }

    /**
     * Loads a drawable resource id straight into the view. The three overloads differ only in the
     * validity check and in the lifecycle that Glide binds to.
     */
    public static void loadResourceImage(Context context, Integer resId, ImageView target) {
        if (isContextInvalid(context))
            return;
        Glide.with(context).load(resId).into(target);
    }

    public static void loadResourceImage(Activity activity, Integer resId, ImageView target) {
        if (isContextInvalid(activity))
            return;
        Glide.with(activity).load(resId).into(target);
    }

    public static void loadResourceImage(Fragment fragment, Integer resId, ImageView target) {
        if (isFragmentInvalid(fragment))
            return;
        Glide.with(fragment).load(resId).into(target);
    }

    /**
     * Failures here reach only the listener, since a resource id has no URL to pass to
     * reportFailed.
     */
    public static void loadResourceImageWithListener(Fragment fragment, Integer resId, ImageView target, ImageLoadingListener<Bitmap> loadingListener) {
        if (isFragmentInvalid(fragment))
            return;
        Glide.with(fragment).load(resId).asBitmap().into(new com.bumptech.glide.request.target.BitmapImageViewTarget(target) {
            @Override
            public void onResourceReady(Bitmap bitmap, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> transition) {
                loadingListener.onLoadComplete(bitmap);
            }
            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                loadingListener.onLoadFailed();
            }
        });
    }

    /**
     * Plain URL load with Glide's defaults, with no placeholder or error image.
     */
    public static void loadImage(Context context, String url, ImageView target) {
        if (isContextInvalid(context))
            return;
        Glide.with(context).load(url).into(target);
    }

    public static void loadImage(Activity activity, String url, ImageView target) {
        if (isContextInvalid(activity))
            return;
        Glide.with(activity).load(url).into(target);
    }

    public static void loadImage(Fragment fragment, String url, ImageView target) {
        if (isFragmentInvalid(fragment))
            return;
        Glide.with(fragment).load(url).into(target);
    }

    /**
     * The same resource serves as both placeholder and error image, so a failed load leaves the
     * placeholder showing.
     */
    public static void loadImageWithPlaceholder(Context context, String url, int placeHolderImgResId, ImageView target) {
        if (isContextInvalid(context))
            return;

        Glide.with(context).load(url).placeholder(placeHolderImgResId).error(placeHolderImgResId).into(target);

    }

    /**
     * DiskCacheStrategy.SOURCE keeps only the original downloaded data on disk, not the
     * transformed result, so later loads at other sizes decode again from it.
     */
    public static void loadImageWithSourceCache(Context context, String url, int placeHolderImgResId, ImageView target, boolean skipMemory) {
        if (isContextInvalid(context))
            return;

        Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(placeHolderImgResId).error(placeHolderImgResId).into(target);
    }

    public static void loadImageWithPlaceholder(Activity activity, String url, int placeHolderImgResId, ImageView target) {
        if (isContextInvalid(activity))
            return;

        Glide.with(activity).load(url).placeholder(placeHolderImgResId).error(placeHolderImgResId).into(target);

    }

    /**
     * roudedCornerRadius is handed to RoundedCornersTransformation as a radius in pixels.
     */
    public static void loadRoundedImage(Context context, String url, int roudedCornerRadius, int placeHolderImgResId, ImageView target) {
        if (isContextInvalid(context))
            return;

        Glide.with(context).load(url).transform(new RoundedCornersTransformation(context, roudedCornerRadius)).placeholder(placeHolderImgResId).error(placeHolderImgResId).into(target);
    }

    public static void loadImageWithPlaceholder(Fragment fragment, String url, int placeHolderImgResId, ImageView target) {
        if (isFragmentInvalid(fragment))
            return;
        Glide.with(fragment).load(url).placeholder(placeHolderImgResId).error(placeHolderImgResId).into(target);

    }

    /**
     * Clears only the memory cache; clearAllCache also clears the disk cache.
     */
    public static void clearMemoryCache(Context context) {
        Glide.get(context).clearMemory();
    }

    /**
     * Called on the main thread, as clearMemoryCache. The disk cache is cleared on a background
     * thread, which Glide requires for it.
     */
    public static void clearAllCache(final Context context) {
        Glide.get(context).clearMemory();
        new Thread() {
            public void run() {
                Glide.get(context).clearDiskCache();
            }
        }.start();
    }

    /**
     * Center-crops a bitmap to a square on its shorter side and draws that square as a filled
     * circle, ignoring the requested output size.
     */
    public static class CircleCropTransformation extends com.bumptech.glide.load.resource.bitmap.BitmapTransformation {
        public CircleCropTransformation(Context context) {
            super(context);
        }

        @Override
        protected Bitmap transform(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            return createCircleBitmap(pool, toTransform);
        }

        private Bitmap createCircleBitmap(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, Bitmap source) {
            final Bitmap toReuse = source;
            if (toReuse == null) {
                return null;
            }

            // The offsets center the square crop: a 200x100 source gives size 100, an x offset of
            // (200-100)/2 = 50 and a y offset of 0, so the middle 100x100 is kept.
            int size = Math.min(source.getWidth(), source.getHeight());
            int width = (source.getWidth() - size) / 2;
            int height = (source.getHeight() - size) / 2;

            Bitmap squared = Bitmap.createBitmap(source, width, height, size, size);

            // A pooled bitmap of the right size is reused when one is available; otherwise a new
            // one is allocated.
            Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            }

            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            // CLAMP shaders fill the circle with the square's pixels. The circle of radius size/2,
            // centred at (size/2, size/2), touches all four edges, e.g. radius 50 for size 100.
            paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            float r = size / 2f;
            canvas.drawCircle(r, r, r, paint);
            return result;
        }

        /**
         * Glide uses this id in the cache key of transformed results, and all instances share one
         * id, which matches because every circle crop is drawn the same way.
         */
        @Override
        public String getId() {
            return getClass().getName();
        }
    }

    /**
     * Draws the whole bitmap as a rounded rectangle of the given pixel radius, keeping the source
     * size and ignoring the requested output size.
     */
    public static class RoundedCornersTransformation extends com.bumptech.glide.load.resource.bitmap.BitmapTransformation {
        /**
         * Corner radius in pixels, taken from the int constructor argument.
         */
        private float radius = 0f;

        public RoundedCornersTransformation(Context context, int px) {
            super(context);
            this.radius = px;
        }

        public RoundedCornersTransformation(Context context) {
            // The default radius is 4 px.
            this(context, 4);
        }

        @Override
        protected Bitmap transform(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            return createRoundedBitmap(pool, toTransform);
        }

        private Bitmap createRoundedBitmap(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, Bitmap source) {
            final Bitmap toReuse = source;
            if (toReuse == null) {
                return null;
            }
            // The output has the source's width and height and is reused from the pool when a
            // bitmap of that size is free.
            Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            }

            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            paint.setAntiAlias(true);

            // The rounded rectangle covers the full bitmap, so only the four corner regions
            // outside the arcs are left undrawn.
            canvas.drawRoundRect(new RectF(0f, 0f, source.getWidth(), source.getHeight()), radius, radius, paint);
            return result;
        }

        /**
         * Appends the radius, e.g.
         * "com.calbedor.ahkit.device.ImageLoader$RoundedCornersTransformation12" for 12 px, so
         * instances with different radii give different strings.
         */
        @Override
        public String getId() {
            return getClass().getName() + Math.round(radius);
        }
    }

    /**
     * Circle crop, using the same resource as both placeholder and error image.
     */
    public static void loadCircleImage(Context context, String url, int placeHolderImgResId, ImageView target) {
        if (isContextInvalid(context))
            return;

        Glide.with(context).load(url).transform(new CircleCropTransformation(context)).placeholder(placeHolderImgResId).error(placeHolderImgResId).into(target);
    }

    /**
     * Rounded corners at the default radius of 4 px.
     */
    public static void loadRoundedImage(Context context, String url, int placeHolderImgResId, ImageView target) {
        if (isContextInvalid(context))
            return;
        Glide.with(context).load(url).transform(new RoundedCornersTransformation(context)).placeholder(placeHolderImgResId).error(placeHolderImgResId).into(target);
    }

    public static void loadRoundedImage(Fragment fragment, String url, int placeHolderImgResId, ImageView target) {
        if (isFragmentInvalid(fragment))
            return;
        // The transformation takes the Fragment's Context, which is present because
        // isFragmentInvalid has already required an attached Activity.
        Glide.with(fragment).load(url).transform(new RoundedCornersTransformation(fragment.getContext())).placeholder(placeHolderImgResId).error(placeHolderImgResId).into(target);
    }

    /**
     * Builds the same request as the radius overload of loadRoundedImage.
     */
    public static void loadRoundedImage2(Context context, String url, int roudedCornerRadius, int placeHolderImgResId, ImageView target) {
        if (isContextInvalid(context))
            return;
        Glide.with(context).load(url).transform(new RoundedCornersTransformation(context, roudedCornerRadius)).placeholder(placeHolderImgResId).error(placeHolderImgResId).into(target);
    }

    /** A URL that failed to load goes to the app's callback (its image-failure report). */
    private static void reportFailed(String url) {
        // Does nothing when no callback is registered.
        if (ApplicationHolder.getCallback() != null) {
            ApplicationHolder.getCallback().onMessage(url);
        }
    }
}
