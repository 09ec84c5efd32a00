/*
 * Reads files bundled in the app's assets through the AssetManager, either whole as text or
 * decoded into a Bitmap. Both methods print a failed open or read and return null instead of
 * throwing, so callers must check the result.
 */
package com.calbedor.ahkit.device;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public  class AssetUtils {

    public static String readAssetText(Context context, String path)
    {
        try
        {
            InputStream is = context.getResources().getAssets().open(path);
            ByteArrayOutputStream outStream = new ByteArrayOutputStream();
            // Copies in 8 KB chunks until read returns -1, so an asset of any size ends up whole
            // in the in-memory stream.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = is.read(buffer)) != -1)
                outStream.write(buffer, 0, len);

            is.close();
            outStream.close();
            byte[] data = outStream.toByteArray();
            // The bytes are decoded with the platform default charset.
            return new String(data);
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        return null;
    }

    public static Bitmap readAssetBitmap(Context context, String fileName)
    {
        Bitmap image = null;
        AssetManager am = context.getResources().getAssets();
        try
        {
            InputStream is = am.open(fileName);
            // decodeStream returns null for data it cannot decode, and that null is passed on as
            // the result.
            image = BitmapFactory.decodeStream(is);
            is.close();
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

        return image;
    }
}
