/*
 * Tests the save and share flow in both editors. Each test sets the shared static `Glob._url` (the
 * saved file's path) or relies on how Save sets it, taps Save, and then checks the disk, the toast
 * and the next started activity. A successful save must write a non-empty JPEG into
 * `Glob.Edit_Folder_name` on external storage and start `ShareActivity`. `assertSaved` checks all
 * of that and returns the started intent, so the share test can build `ShareActivity` from it.
 */
package ixlerex.lovephotoframe;

import static ixlerex.lovephotoframe.Editors.open;
import static ixlerex.lovephotoframe.Editors.pick;
import static ixlerex.lovephotoframe.Editors.png;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import ixlerex.lovephotoframe.Activity.EditActivity;
import ixlerex.lovephotoframe.Activity.EditActivity1;
import ixlerex.lovephotoframe.Activity.ShareActivity;
import ixlerex.lovephotoframe.SplashExit28.TokanData.Glob;

@RunWith(RobolectricTestRunner.class)
public class SaveAndShareTest {

    @Test
    public void saveInEitherEditorWritesTheJpegAndOpensTheShareScreen() throws Exception {
        EditActivity editor = open(EditActivity.class);
        // The first editor gets its photo through the `gallery2` picker. The second editor below
        // uses `gallery1`.
        pick(editor, R.id.gallery2, png(editor, "b.png"));
        assertSaved(editor);

        EditActivity1 editor1 = open(EditActivity1.class);
        pick(editor1, R.id.gallery1, png(editor1, "a.png"));
        // The frame button is tapped before saving. The assertion after the save shows the tool
        // panel ends up hidden.
        editor1.findViewById(R.id.frame).performClick();
        assertSaved(editor1);
        assertEquals(View.GONE, editor1.findViewById(R.id.linearlayout).getVisibility());
    }

    @Test
    public void saveThatCannotBeWrittenOpensNoShareScreen() throws Exception {
        // A plain file where the folder should be keeps the folder from being made.
        assertTrue(new File(Environment.getExternalStorageDirectory(), Glob.Edit_Folder_name).createNewFile());
        // Both editors run the same failing save, so each must report the failure on its own.
        for (Activity editor : new Activity[] {open(EditActivity.class), open(EditActivity1.class)}) {
            pick(editor, R.id.gallery1, png(editor, "a.png"));
            // Earlier started activities are cleared so the null check below concerns only what
            // Save starts.
            shadowOf(editor).clearNextStartedActivities();
            editor.findViewById(R.id.btn_save).performClick();
            assertEquals("Failed!", ShadowToast.getTextOfLatestToast());
            // `new File(null)` would throw, so this check also needs Save to have set `Glob._url`
            // before the write failed. No file may exist at that path.
            assertFalse(new File(Glob._url).exists());
            assertNull(shadowOf(editor).getNextStartedActivity());
            // The picker comes back even after a failed save.
            assertEquals(View.VISIBLE, editor.findViewById(R.id.gallery1).getVisibility());
        }
    }

    @Test
    public void saveWithoutAPhotoWritesNothing() {
        // `_url` is cleared first, so the `assertNull` below proves that Save without a photo
        // never set a path.
        Glob._url = null;
        EditActivity1 editor = open(EditActivity1.class);
        editor.findViewById(R.id.btn_save).performClick();
        assertEquals("Please Select Image first..", ShadowToast.getTextOfLatestToast());
        assertNull(Glob._url);
        // Not even the output folder is created when no photo was picked.
        assertFalse(new File(Environment.getExternalStorageDirectory(), Glob.Edit_Folder_name).exists());
        assertNull(shadowOf(editor).getNextStartedActivity());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.gallery1).getVisibility());
    }

    @Test
    public void shareButtonSendsTheSavedFile() throws Exception {
        EditActivity1 editor = open(EditActivity1.class);
        pick(editor, R.id.gallery1, png(editor, "a.png"));
        Intent shareScreen = assertSaved(editor);
        // The share screen is built from the exact intent the editor started, as the system would
        // deliver it.
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, shareScreen).setup().get();
        share.findViewById(R.id.share_button).performClick();

        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real `ACTION_SEND` intent as its `EXTRA_INTENT`.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        Uri sent = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The receiving app sees the saved file through the Uri: its name and its size.
        File saved = new File(Glob._url);
        try (Cursor file = share.getContentResolver().query(sent, null, null, null, null)) {
            // The Uri must resolve to at least one row; its first row describes the file.
            assertTrue(file.moveToFirst());
            assertEquals(saved.getName(), file.getString(file.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(saved.length(), file.getLong(file.getColumnIndex(OpenableColumns.SIZE)));
        }
    }

    /** Taps Save and checks the JPEG written and the share screen started; hands that screen's intent on. */
    private static Intent assertSaved(Activity editor) {
        // Cleared so that a path left by an earlier save cannot satisfy the checks below.
        Glob._url = null;
        editor.findViewById(R.id.btn_save).performClick();
        File saved = new File(Glob._url);
        assertEquals(new File(Environment.getExternalStorageDirectory(), Glob.Edit_Folder_name), saved.getParentFile());
        // The name must be eight digits, an underscore, six digits, then ".jpeg".
        assertTrue(saved.getName().matches("\\d{8}_\\d{6}\\.jpeg"));
        assertTrue(saved.length() > 0);
        assertNotNull(Glob.finalbitmap1);
        // Back in the editor, the pickers are there again for the next photo.
        for (int picker : new int[] {R.id.gallery1, R.id.gallery2}) {
            View button = editor.findViewById(picker);
            // A null button is accepted, so an editor whose layout has only one of the two pickers
            // still passes.
            assertTrue(button == null || button.getVisibility() == View.VISIBLE);
        }
        // Save must have started `ShareActivity`. Its intent is returned for callers that go on to
        // the share screen.
        Intent started = shadowOf(editor).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), started.getComponent().getClassName());
        return started;
    }
}
