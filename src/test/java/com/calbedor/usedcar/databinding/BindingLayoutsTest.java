/*
 * Inflates, through DataBindingUtil, every layout that the generated DataBinderMapper recognises,
 * and checks that each public View or nested-binding field of the resulting binding is set. The
 * mapper's package-private getLayoutId is reached through reflection. A layout counts as mapped
 * only when the id returned for its "layout/<name>_0" tag equals its R.layout id. The final count
 * pins how many layouts use data binding.
 */
package com.calbedor.usedcar.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.calbedor.usedcar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

@RunWith(RobolectricTestRunner.class)
public class BindingLayoutsTest {

    /** Every layout the mapper knows inflates through DataBindingUtil with each bound view set. */
    @Test
    public void everyMappedLayoutBindsAllItsViews() throws Exception {
        // A plain Activity is enough to provide a themed context for the LayoutInflater.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LayoutInflater inflater = LayoutInflater.from(activity);
        Class<?> mapperClass = Class.forName("android.databinding.DataBinderMapper");
        Method getLayoutId = mapperClass.getDeclaredMethod("getLayoutId", String.class);
        // getLayoutId is not public, so it must be made accessible before it can be invoked.
        getLayoutId.setAccessible(true);
        Object mapper = mapperClass.getDeclaredConstructor().newInstance();

        int mapped = 0;
        for (Field layout : R.layout.class.getFields()) {
            int id = layout.getInt(null);
            // A layout is skipped unless the mapper gives back exactly its own id for the "_0"
            // tag; only mapped layouts are inflated and counted.
            if ((Integer) getLayoutId.invoke(mapper, "layout/" + layout.getName() + "_0") != id) {
                continue;
            }
            mapped++;
            // The FrameLayout supplies layout params for the root without attaching to it, since
            // attachToRoot is false.
            ViewDataBinding binding = DataBindingUtil.inflate(inflater, id, new FrameLayout(activity), false);
            assertNotNull(layout.getName(), binding);
            for (Field f : binding.getClass().getDeclaredFields()) {
                // Only public instance fields typed as View or ViewDataBinding are checked;
                // included layouts appear as nested bindings, and static or other fields are
                // ignored.
                if (Modifier.isPublic(f.getModifiers()) && !Modifier.isStatic(f.getModifiers())
                        && (View.class.isAssignableFrom(f.getType()) || ViewDataBinding.class.isAssignableFrom(f.getType()))) {
                    assertNotNull(layout.getName() + "." + f.getName(), f.get(binding));
                }
            }
        }
        // Adding or removing a data-binding layout changes this count, so the number must be
        // updated with it.
        assertEquals(87, mapped);
    }
}
