/*
 * Checks that every generated view binding inflates. It lists the Binding classes compiled into
 * the databinding package, expects exactly 16, and calls each class's static
 * inflate(LayoutInflater) by reflection, requiring a non-null root.
 */
package com.garnozo.swms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import androidx.viewbinding.ViewBinding;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class BindingTest {
    @Test
    public void everyBindingInflatesAndBindsItsLayout() throws Exception {
        // Wrapping the application in AppTheme lets theme attributes used in the layouts resolve.
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        // new File needs a file URI, so the listing works only when the classes are in a
        // directory, not a jar; the suffix filter skips nested classes.
        String[] names = new File(BindingTest.class.getResource("/com/garnozo/swms/databinding").toURI()).list((dir, name) -> name.endsWith("Binding.class"));
        assertEquals(16, names.length);
        for (String name : names) {
            Class<?> binding = Class.forName("com.garnozo.swms.databinding." + name.replace(".class", ""));
            ViewBinding bound = (ViewBinding) binding.getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
            assertNotNull(name, bound.getRoot());
        }
    }
}
