/*
 * Finds the app's launcher entries the way a host launcher would and opens each one. Every entry
 * must show its frame and Save button, with the tool panel hidden from the start.
 */
package ixlerex.lovephotoframe;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Opens every launcher entry of the manifest, as the app is started in its host. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void everyLauncherEntryOpensItsEditorWithTheToolPanelHidden() throws Exception {
        // The query is limited to this app's package, so only entries from its own manifest are
        // counted.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> entries = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0);
        // Exactly two launcher entries are expected. A third would fail here before any is opened.
        assertEquals(2, entries.size());
        for (ResolveInfo entry : entries) {
            // Each activity class is loaded by the name in the manifest. `asSubclass` throws if
            // that class is not an `Activity`, and `setup()` takes it through create, start and
            // resume.
            Activity editor = Robolectric.buildActivity(Class.forName(entry.activityInfo.name).asSubclass(Activity.class)).setup().get();
            assertEquals(View.VISIBLE, editor.findViewById(R.id.mainframlayout).getVisibility());
            assertEquals(View.VISIBLE, editor.findViewById(R.id.btn_save).getVisibility());
            // The tool panel starts hidden.
            assertEquals(View.GONE, editor.findViewById(R.id.linearlayout).getVisibility());
        }
    }
}
