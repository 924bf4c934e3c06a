/*
 * Checks under Robolectric that the generated resource ID classes resolve to real packaged
 * resources: each string ID maps back to its own field name and expected text, and the integer,
 * drawables, themes and ad attributes carry their expected values. Every test reads through the
 * one application context held in the field, directly or via the name and themeSets helpers.
 */
package io.fabric.unity.android.fabricinit;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.ContextThemeWrapper;
import java.lang.reflect.Field;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void strings() throws Exception {
        Map<String, String> texts = Map.of("app_name", "App", "com_crashlytics_android_build_id", "build",
                "common_google_play_services_unknown_issue", "Unknown issue.");
        // Both the local and the crashlytics wrapper string classes are walked, so IDs merged from
        // the library are checked as well.
        for (Class<?> strings : new Class<?>[] {R.string.class,
                io.fabric.unity.crashlytics.android.crashlyticswrapper.R.string.class}) {
            for (Field field : strings.getFields()) {
                assertEquals(field.getName(), name(field.getInt(null)));
                // Any string missing from texts is expected to be empty, while for example
                // app_name must read "App".
                assertEquals(texts.getOrDefault(field.getName(), ""), context.getString(field.getInt(null)));
            }
        }
    }

    @Test
    public void integer() {
        assertEquals(1, context.getResources().getInteger(R.integer.google_play_services_version));
    }

    @Test
    public void drawables() {
        assertEquals("app_banner app_icon", name(R.drawable.app_banner) + " " + name(R.drawable.app_icon));
        assertEquals(1, context.getDrawable(R.drawable.app_icon).getIntrinsicWidth());
    }

    @Test
    public void styles() {
        assertTrue(themeSets(R.style.Theme_IAPTheme, android.R.attr.windowIsTranslucent));
        assertTrue(themeSets(R.style.UnityThemeSelector, android.R.attr.windowFullscreen));
    }

    @Test
    public void adsAttrs() {
        assertEquals("adSize adSizes adUnitId",
                name(R.attr.adSize) + " " + name(R.attr.adSizes) + " " + name(R.attr.adUnitId));
        // Each attribute gets a distinct value, so the concatenation "abc" proves both that every
        // styleable index reads the right attribute and that none is swapped.
        TypedArray values = context.obtainStyledAttributes(Robolectric.buildAttributeSet().addAttribute(R.attr.adSize, "a")
                .addAttribute(R.attr.adSizes, "b").addAttribute(R.attr.adUnitId, "c").build(), R.styleable.AdsAttrs);
        assertEquals("abc", values.getString(R.styleable.AdsAttrs_adSize) + values.getString(R.styleable.AdsAttrs_adSizes)
                + values.getString(R.styleable.AdsAttrs_adUnitId));
    }

    private String name(int id) {
        return context.getResources().getResourceEntryName(id);
    }

    private boolean themeSets(int style, int flag) {
        // The boolean is read at index 0 of a one-entry array and defaults to false, so a theme
        // that leaves the flag unset fails the assertion.
        return new ContextThemeWrapper(context, style).obtainStyledAttributes(new int[] {flag}).getBoolean(0, false);
    }
}
