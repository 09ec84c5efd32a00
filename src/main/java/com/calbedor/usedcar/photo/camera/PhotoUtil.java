/*
 * Turns a captured JPEG byte array into a cropped, rotated, size-limited photo saved in the camera
 * folder, and supplies helpers for sample image ids and subsampling math. cropPhotoBytes drives
 * the path. It cuts a region out of the frame, rotates it 90 degrees (mirroring it for facing 1)
 * and hands it to scaleBitmap. scaleBitmap subsamples large images and always runs
 * compressToLimit, and then saveBitmapToAlbum writes the file. The only shared state is the lazily
 * built id list and the fixed cameraDir path.
 */
package com.calbedor.usedcar.photo.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Environment;

import com.calbedor.usedcar.photo.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PhotoUtil {
    public static final String cameraDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/Camera";

    private static List<Integer> sampleImageIds;

    /**
     * Built once on the first call and then returned as the same list object; it holds fifteen
     * sample mipmap ids in order.
     */
    public static List<Integer> getSampleImageIds() {
        if (sampleImageIds == null) {
            sampleImageIds = new ArrayList<>();
            sampleImageIds.add(R.mipmap.photograph_sample_1);
            sampleImageIds.add(R.mipmap.photograph_sample_2);
            sampleImageIds.add(R.mipmap.photograph_sample_3);
            sampleImageIds.add(R.mipmap.photograph_sample_4);
            sampleImageIds.add(R.mipmap.photograph_sample_5);
            sampleImageIds.add(R.mipmap.photograph_sample_6);
            sampleImageIds.add(R.mipmap.photograph_sample_7);
            sampleImageIds.add(R.mipmap.photograph_sample_8);
            sampleImageIds.add(R.mipmap.photograph_sample_9);
            sampleImageIds.add(R.mipmap.photograph_sample_10);
            sampleImageIds.add(R.mipmap.photograph_sample_11);
            sampleImageIds.add(R.mipmap.photograph_sample_12);
            sampleImageIds.add(R.mipmap.photograph_sample_13);
            sampleImageIds.add(R.mipmap.photograph_sample_14);
            sampleImageIds.add(R.mipmap.photograph_sample_15);
        }
        return sampleImageIds;
    }

    /**
     * Returns the saved path, or null if decoding, rotation or saving fails or any Throwable is
     * thrown. The region spans the full short side and three quarters of the short side along the
     * long side, offset by pivotLeft times the long side. For 4000x3000 with pivotLeft 0.1 the
     * offset is 400 and the width 2250, giving Rect(400,0,2650,3000), or Rect(1350,0,3600,3000)
     * for facing 1, which measures from the far end.
     */
    public static String cropPhotoBytes(byte[] bytes, int cameraFacingId, float pivotLeft) {
        ////////裁剪开始////////
        BitmapFactory.Options ops = new BitmapFactory.Options();
        ops.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, ops);
        int inputWidth = ops.outWidth;
        int inputeHeight = ops.outHeight;
        ops.inJustDecodeBounds = false;
        // 取短边和长边
        int widthTmp = inputWidth > inputeHeight ? inputeHeight : inputWidth;
        // From here inputeHeight holds the long side and widthTmp the short side, whichever way
        // the frame lies.
        inputeHeight = inputWidth > inputeHeight ? inputWidth : inputeHeight;
        // 宽度间隔值
        int widthInterval = (int) (inputeHeight * pivotLeft);
        Rect rect;
        if (cameraFacingId == 1) {
            rect = new Rect(inputeHeight - widthInterval - widthTmp * 3 / 4, 0, inputeHeight - widthInterval, widthTmp);
        } else {
            rect = new Rect(widthInterval, 0, widthInterval + widthTmp * 3 / 4, widthTmp);
        }
        System.gc();
        InputStream is = null;
        BitmapRegionDecoder decoder;
        String path = null;
        try {
            is = new ByteArrayInputStream(bytes);
            decoder = BitmapRegionDecoder.newInstance(is, false);
            Bitmap bitmapTmp = decoder.decodeRegion(rect, ops);
            Bitmap endBt;
            Matrix matrix = new Matrix();
            // The turn makes the region's long edge the width, so 2250x3000 becomes 3000x2250; for
            // facing 1 a vertical flip follows it.
            matrix.setRotate(90);
            if (cameraFacingId == 1) {
                matrix.postScale(1f, -1f);
            }
            endBt = Bitmap.createBitmap(bitmapTmp, 0, 0, ops.outWidth, ops.outHeight, matrix, true);
            // createBitmap may return its source, so the source is recycled only when a different
            // bitmap came back.
            if (endBt != bitmapTmp) {
                bitmapTmp.recycle();
            }
            if (endBt == null) {
                return null;
            }

            // 压缩图片
            Bitmap scaledBt = scaleBitmap(endBt);
            path = saveBitmapToAlbum(scaledBt);

            scaledBt.recycle();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return path;
    }

    /**
     * Bitmaps whose longer side is at least 2400 (twice 1200) are subsampled by
     * calculateInSampleSize and rescaled before compressToLimit; smaller ones go to it directly.
     * For 3000x2250 the scale is 2.5 and the factor is 3, because round(3000/1200)=3 beats
     * round(2250/1200)=2. The rescaled size is then 1000x750.
     */
    private static Bitmap scaleBitmap(Bitmap bitmap) {
        final int PICTURE_ORIGIN_WIDTH = 1200;
        final int PICTURE_ORIGIN_HEIGHT = 900;

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] imageBytes = baos.toByteArray();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length, options);
        int imageWidth = options.outWidth;
        int imageHeight = options.outHeight;

        float scale = Math.max(imageWidth, imageHeight) / (float) PICTURE_ORIGIN_WIDTH;
        Bitmap scaleBitmap;
        if (scale >= 2) {
            int simpleSize = calculateInSampleSize(options, PICTURE_ORIGIN_HEIGHT, PICTURE_ORIGIN_WIDTH);
            InputStream scaleInputStream = new ByteArrayInputStream(baos.toByteArray());
            options.inJustDecodeBounds = false;
            options.inSampleSize = simpleSize;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            bitmap = BitmapFactory.decodeStream(scaleInputStream, null, options);
            scaleBitmap = Bitmap.createScaledBitmap(bitmap, imageWidth / simpleSize, imageHeight / simpleSize, true);
            Bitmap compressed = compressToLimit(scaleBitmap);
            if (bitmap != scaleBitmap) {
                bitmap.recycle();
            }
            scaleBitmap.recycle();
            scaleBitmap = compressed;
        } else {
            scaleBitmap = compressToLimit(bitmap);
        }

        return scaleBitmap;
    }

    /**
     * Encodes as JPEG, lowering quality by 10 per pass until the size in whole kilobytes is at
     * most 200, then decodes those bytes into a new bitmap that carries the JPEG loss. Integer
     * division lets anything under 205824 bytes pass, and the first pass repeats quality 100
     * before 90, 80 and so on.
     */
    private static Bitmap compressToLimit(Bitmap bitmap) {
        int maxSize = 200;
        int quality = 100;

        // 压缩到200k
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        while (baos.size() / 1024 > maxSize) {
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            quality -= 10;
        }
        InputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        bitmap = BitmapFactory.decodeStream(isBm, null, null);
        return bitmap;
    }

    /**
     * Writes a full-quality JPEG named yyyyMMddHHmmss.jpg from the current time, so two saves in
     * the same second share a name and the later one overwrites the earlier. Returns the path, or
     * null when the file cannot be opened.
     */
    public static String saveBitmapToAlbum(Bitmap bitmap) {
        File mediaDir = new File(cameraDir);
        Date mydate = new Date();
        String timeString = new SimpleDateFormat("yyyyMMddHHmmss").format(mydate);
        String fileName = timeString + ".jpg";
        // If creating the folders fails, opening the file below throws FileNotFoundException and
        // null is returned.
        if (!mediaDir.exists()) {
            ensureDirectory(mediaDir);
        }

        File saveFile = new File(mediaDir, fileName);
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(saveFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return saveFile.getPath();
    }

    /**
     * Makes missing ancestors recursively, top down, before mediaDir itself; returns only whether
     * the final mkdir succeeded.
     */
    private static boolean ensureDirectory(File mediaDir) {
        File parentFile = mediaDir.getParentFile();
        if (!parentFile.exists())
            ensureDirectory(parentFile);
        return mediaDir.mkdir();
    }

    /**
     * Returns 1 when the image fits both bounds. Otherwise it returns the larger of height and
     * width, each divided with rounding by the larger requested dimension rather than by its own.
     * scaleBitmap passes reqWidth 900 and reqHeight 1200.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options,
                                     int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

            // Calculate ratios of height and width to the larger requested
            // dimension
            final int heightRatio = Math.round((float) height / (reqHeight > reqWidth ? reqHeight : reqWidth));
            final int widthRatio = Math.round((float) width / (reqHeight > reqWidth ? reqHeight : reqWidth));

            // Choose the larger ratio as inSampleSize value
            inSampleSize = heightRatio > widthRatio ? heightRatio : widthRatio;
        }

        return inSampleSize;
    }
}
