/*
 * Compares each public int constant in AppResources' nested type classes against the field of the
 * same name in the matching nested class of R. Names that R lacks are skipped. A minimum count of
 * matches keeps the loop from passing with nothing compared. Styleable arrays and one attribute
 * shared with the widgets library are checked separately.
 */
package com.mitaren.SmartFlashLight;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mitaren.SmartFlashLight.resources.AppResources;

import org.junit.Test;

import java.lang.reflect.Field;

/**
 * The numbers that AppResources names stay the ids that aapt gives (res/values/public.xml).
 */
public class ResourceIdsTest {
    @Test
    public void appResourcesMatchGeneratedIds() throws Exception {
        // Each pair names a nested class in AppResources and the nested class in R that holds the
        // same ids.
        String[][] types = {{"BoolRes", "bool"}, {"DrawableRes", "drawable"}, {"IdRes", "id"}, {"IntegerRes", "integer"},
                {"LayoutRes", "layout"}, {"StringRes", "string"}, {"StyleRes", "style"}, {"XmlRes", "xml"}};
        int checked = 0;
        for (String[] type : types) {
            Class<?> names = Class.forName(AppResources.class.getName() + "$" + type[0]);
            Class<?> generated = Class.forName(R.class.getName() + "$" + type[1]);
            for (Field field : names.getFields()) {
                try {
                    // The message names the type and field so a mismatch is easy to read.
                    // getInt(null) reads a static field.
                    assertEquals(type[1] + "/" + field.getName(), field.getInt(null), generated.getField(field.getName()).getInt(null));
                    checked++;
                } catch (NoSuchFieldException unused) {
                    // A name that no resource uses.
                }
            }
        }
        // Requiring at least 160 matches catches a lookup that silently finds no fields.
        assertTrue(checked >= 160);
        // The order of the attributes matters, since a styleable array's indices follow it.
        assertArrayEquals(AppResources.StyleableRes.BatteryLevelView, new int[] {R.attr.foreground, R.attr.paddingLeft,
                R.attr.paddingTop, R.attr.paddingRight, R.attr.paddingBottom, R.attr.barColor, R.attr.backColor});
        // The app and the widgets library must agree on the SlimActionBar attributes and on the id
        // of the background attribute.
        assertArrayEquals(AppResources.StyleableRes.SlimActionBar, com.mitaren.widgets.AppResources.Styleable.SlimActionBar);
        assertEquals(R.attr.background, com.mitaren.widgets.R.attr.background);
    }
}
