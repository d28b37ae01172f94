/*
 * Runs its checks against EditActivity, EditActivity1 or both. Covers frame choice, sticker
 * addition, showing and hiding of sticker controls, dragging, resizing and deletion. addSticker
 * opens the sticker list, taps one entry and returns the new StickerImageView from the framelayout
 * container, asserting that exactly one child was added.
 */
package ixlerex.lovephotoframe;

import static ixlerex.lovephotoframe.Editors.assertControls;
import static ixlerex.lovephotoframe.Editors.open;
import static ixlerex.lovephotoframe.Editors.tapItem;
import static ixlerex.lovephotoframe.Editors.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ixlerex.lovephotoframe.Activity.EditActivity;
import ixlerex.lovephotoframe.Activity.EditActivity1;
import ixlerex.lovephotoframe.DemoStickerTExt.StickerImageView;

@RunWith(RobolectricTestRunner.class)
public class FramesAndStickersTest {

    @Test
    public void tappedFrameIsLaidOverThePhoto() {
        // The same frame steps run on both editors, and each must offer exactly three frames, with
        // no frame drawable before a tap.
        for (Activity editor : new Activity[]{open(EditActivity.class), open(EditActivity1.class)}) {
            ImageView frame = editor.findViewById(R.id.img_frame);
            assertNull(frame.getDrawable());
            editor.findViewById(R.id.frame).performClick();
            RecyclerView frames = editor.findViewById(R.id.framelistview);
            assertEquals(View.VISIBLE, frames.getVisibility());
            assertEquals(3, frames.getAdapter().getItemCount());
            tapItem(frames, 1);
            assertNotNull(frame.getDrawable());
        }
    }

    @Test
    public void tappedStickerIsAddedAndTheListCloses() {
        EditActivity editor = open(EditActivity.class);
        StickerImageView sticker = addSticker(editor, 0);
        assertEquals(View.GONE, editor.findViewById(R.id.stickerlistview).getVisibility());
        // The sticker's first child is its content ImageView, because DemoStickerView adds the
        // content before the border and the controls.
        assertNotNull(((ImageView) sticker.getChildAt(0)).getDrawable());
        assertEquals(View.VISIBLE, sticker.findViewById(R.id.sticker_delete).getVisibility());
    }

    @Test
    public void backgroundTouchHidesControlsAndATapShowsThoseOfTheTappedSticker() {
        for (Activity editor : new Activity[] {open(EditActivity.class), open(EditActivity1.class)}) {
            StickerImageView first = addSticker(editor, 0);
            StickerImageView second = addSticker(editor, 2);

            // A still touch at (2, 2) on the main layout stands for a tap on the background, which
            // must hide the controls of every sticker.
            touch(editor.findViewById(R.id.mainframlayout), 2, 2, 2, 2);
            assertControls(View.INVISIBLE, first);
            assertControls(View.INVISIBLE, second);

            // A press and release at the same point on the first sticker shows only its controls;
            // the second sticker's stay hidden.
            touch(first, 50, 50, 50, 50);
            assertControls(View.VISIBLE, first);
            assertControls(View.INVISIBLE, second);
        }
    }

    @Test
    public void draggingMovesAStickerWithoutShowingItsControlsAndTheSizeControlResizesIt() {
        EditActivity1 editor = open(EditActivity1.class);
        StickerImageView sticker = addSticker(editor, 1);
        touch(editor.findViewById(R.id.mainframlayout), 2, 2, 2, 2);

        // A press at (50, 50) and a move to (90, 70) pass the touch slop, so the sticker moves by
        // (40, 20); as this is a drag, no click runs and the controls stay hidden.
        touch(sticker, 50, 50, 90, 70);
        assertEquals(40f, sticker.getTranslationX(), 0.01f);
        assertEquals(20f, sticker.getTranslationY(), 0.01f);
        assertControls(View.INVISIBLE, sticker);

        int size = sticker.getLayoutParams().width;
        // On the resize control, a move of 20 right and 30 down grows both sides by 20 + 30 = 50.
        touch(sticker.findViewById(R.id.sticker_resize), 10, 10, 30, 40);
        assertEquals(size + 50, sticker.getLayoutParams().width);
        assertEquals(size + 50, sticker.getLayoutParams().height);
    }

    @Test
    public void deleteControlRemovesTheSticker() {
        EditActivity editor = open(EditActivity.class);
        StickerImageView sticker = addSticker(editor, 0);
        ViewGroup stickers = editor.findViewById(R.id.framelayout);
        sticker.findViewById(R.id.sticker_delete).performClick();
        // The container held only this sticker, so its child count drops to zero.
        assertEquals(0, stickers.getChildCount());
    }

    private static StickerImageView addSticker(Activity editor, int position) {
        ViewGroup stickers = editor.findViewById(R.id.framelayout);
        int before = stickers.getChildCount();
        RecyclerView list = editor.findViewById(R.id.stickerlistview);
        editor.findViewById(R.id.sticker).performClick();
        // The first click may leave the list hidden, in which case a second click must show it
        // before an item can be tapped.
        if (list.getVisibility() != View.VISIBLE) {
            editor.findViewById(R.id.sticker).performClick();
        }
        tapItem(list, position);
        assertEquals(before + 1, stickers.getChildCount());
        // The new sticker must be the child just past those counted before, that is, on top of
        // them.
        assertTrue(stickers.getChildAt(before) instanceof StickerImageView);
        return (StickerImageView) stickers.getChildAt(before);
    }
}
