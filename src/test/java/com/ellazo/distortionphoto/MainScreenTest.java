/*
 * Robolectric tests of MainActivity's state right after setup: which controls start enabled, the
 * empty-screen text, the menu's row count and the save location kept in shared preferences. The
 * savedLocation helper reads the same package-named preferences file that the second test fills in
 * before the activity starts.
 */
package com.ellazo.distortionphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Returns null when the key was never written, so the equality checks also fail if setup
     * stored nothing.
     */
    private static String savedLocation() {
        Context context = RuntimeEnvironment.getApplication();
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getString("savedLocation", null);
    }

    @Test
    public void startShowsTheEmptyScreenAndStoresTheDefaultSaveLocation() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertTrue(a.changeButton.isEnabled());
        // With no photo open, the mode, undo, redo, remake and save buttons must be disabled while
        // the change button is enabled.
        for (int id : new int[] {R.id.ibMode, R.id.ibUndo, R.id.ibRedo, R.id.ibRemake, R.id.ibSave}) {
            assertFalse(a.findViewById(id).isEnabled());
        }
        assertEquals(a.getString(R.string.tapToOpenPhoto), ((TextView) a.findViewById(R.id.tvEmpty)).getText().toString());
        assertEquals(10, ((ListView) a.findViewById(R.id.lvLeft)).getAdapter().getCount());
        assertEquals(Environment.getExternalStorageDirectory() + File.separator + "DistortionPhoto", savedLocation());
    }

    @Test
    public void aChosenSaveLocationIsKept() {
        Context context = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so the value is in place before the activity starts.
        context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit().putString("savedLocation", "/sdcard/Mine").commit();

        Robolectric.buildActivity(MainActivity.class).setup();

        // The stored value must survive startup rather than being overwritten by the default
        // folder.
        assertEquals("/sdcard/Mine", savedLocation());
    }
}
