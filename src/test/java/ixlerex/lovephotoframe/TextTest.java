/*
 * Tests the round trip of adding text in both editors. Tapping the text button starts
 * `TextActivity` for a result, a tap on Done finishes it with `RESULT_OK`, and the editor's result
 * handling then adds a sticker. The rendered text travels through the static
 * `TextActivity.finalBitmapText` rather than the result intent, so the sticker must show that same
 * bitmap object. Empty text keeps the screen open, and Back then adds nothing.
 */
package ixlerex.lovephotoframe;

import static ixlerex.lovephotoframe.Editors.assertControls;
import static ixlerex.lovephotoframe.Editors.open;
import static ixlerex.lovephotoframe.Editors.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import ixlerex.lovephotoframe.Activity.EditActivity;
import ixlerex.lovephotoframe.Activity.EditActivity1;
import ixlerex.lovephotoframe.DemoStickerTExt.StickerImageView;
import ixlerex.lovephotoframe.Text.TextActivity;

@RunWith(RobolectricTestRunner.class)
public class TextTest {

    @Test
    public void typedTextComesBackAsAStickerShowingIt() {
        for (Activity editor : new Activity[] {open(EditActivity.class), open(EditActivity1.class)}) {
            // Tapping the text button must start `TextActivity` for a result. The returned request
            // carries the intent to feed back through `receiveResult`.
            ShadowActivity.IntentForResult request = openText(editor);
            TextActivity text = Robolectric.buildActivity(TextActivity.class, request.intent).setup().get();
            ((EditText) text.findViewById(R.id.text_input)).setText("Love");
            text.findViewById(R.id.text_done).performClick();
            assertTrue(text.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(text).getResultCode());
            // Done must have rendered a non-empty bitmap into the static field before finishing.
            assertTrue(TextActivity.finalBitmapText.getWidth() > 0 && TextActivity.finalBitmapText.getHeight() > 0);

            // `receiveResult` matches the original request intent, so the editor's result handling
            // runs as after a real return.
            shadowOf(editor).receiveResult(request.intent, shadowOf(text).getResultCode(), shadowOf(text).getResultIntent());
            ViewGroup stickers = editor.findViewById(R.id.framelayout);
            assertEquals(1, stickers.getChildCount());
            StickerImageView first = (StickerImageView) stickers.getChildAt(0);
            // The sticker's first child is the image view holding the rendered text.
            ImageView shown = (ImageView) first.getChildAt(0);
            assertSame(TextActivity.finalBitmapText, ((BitmapDrawable) shown.getDrawable()).getBitmap());

            // With a second text sticker added, a tap on the first shows its controls alone.
            shadowOf(editor).receiveResult(request.intent, Activity.RESULT_OK, null);
            StickerImageView second = (StickerImageView) stickers.getChildAt(1);
            // The main frame is touched first, then the first sticker. Only the first sticker's
            // controls may end up visible.
            touch(editor.findViewById(R.id.mainframlayout), 2, 2, 2, 2);
            touch(first, 50, 50, 50, 50);
            assertControls(View.VISIBLE, first);
            assertControls(View.INVISIBLE, second);
        }
    }

    @Test
    public void emptyTextStaysOpenAndBackAddsNothing() {
        EditActivity1 editor = open(EditActivity1.class);
        ShadowActivity.IntentForResult request = openText(editor);
        TextActivity text = Robolectric.buildActivity(TextActivity.class, request.intent).setup().get();
        text.findViewById(R.id.text_done).performClick();
        // With no text typed, Done keeps the screen open and shows the empty-text message instead.
        assertFalse(text.isFinishing());
        assertEquals(text.getString(R.string.text_empty), ShadowToast.getTextOfLatestToast());

        text.onBackPressed();
        assertTrue(text.isFinishing());
        // Whatever result and data Back left are handed to the editor.
        shadowOf(editor).receiveResult(request.intent, shadowOf(text).getResultCode(), shadowOf(text).getResultIntent());
        // The editor must add no sticker for a text screen left with Back.
        assertEquals(0, ((ViewGroup) editor.findViewById(R.id.framelayout)).getChildCount());
    }

    /**
     * Shared by both tests: taps the text button and checks that a `TextActivity` was requested
     * for a result.
     */
    private static ShadowActivity.IntentForResult openText(Activity editor) {
        editor.findViewById(R.id.textbtn).performClick();
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(TextActivity.class.getName(), request.intent.getComponent().getClassName());
        return request;
    }
}
