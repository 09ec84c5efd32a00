package com.calbedor.ahkit.device;

import static org.junit.Assert.assertFalse;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;

/** clearAllCache, called on the main thread, empties the memory and the disk image cache. */
@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {

    @Test
    public void clearAllCacheEmptiesTheDiskCache() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Glide and its disk cache are built once and keep the cache folder of the test that first
        // used them; dropping both makes them build again on this test's folder.
        drop(Glide.class, "glide");
        drop(DiskLruCacheWrapper.class, "wrapper");
        File cached = new File(Glide.getPhotoCacheDir(context), "cached.0");
        cached.createNewFile();

        ImageLoader.clearAllCache(context);

        for (int i = 0; i < 100 && cached.exists(); i++) {
            Thread.sleep(50);
        }
        assertFalse(cached.exists());
    }

    private static void drop(Class<?> owner, String staticField) throws Exception {
        Field field = owner.getDeclaredField(staticField);
        field.setAccessible(true);
        field.set(null, null);
    }
}
