/*
 * Exercises the editors' photo slots. A gallery pick fills the slot of the picker that was tapped,
 * and cancelled or failed picks keep the current picture. A one-finger drag moves one photo and a
 * two-finger pinch scales one photo, leaving the other alone. The opacity bar maps its progress to
 * alpha. Picks go through Editors.pick with small PNG files written to the cache folder.
 */
package ixlerex.lovephotoframe;

import static ixlerex.lovephotoframe.Editors.open;
import static ixlerex.lovephotoframe.Editors.pick;
import static ixlerex.lovephotoframe.Editors.png;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import ixlerex.lovephotoframe.Activity.EditActivity;
import ixlerex.lovephotoframe.Activity.EditActivity1;

@RunWith(RobolectricTestRunner.class)
public class PhotosTest {

    @Test
    public void eachPickerFillsItsOwnSlot() throws Exception {
        EditActivity editor = open(EditActivity.class);
        ImageView photo = editor.findViewById(R.id.img_display);
        ImageView photo1 = editor.findViewById(R.id.img_display1);
        // Picking through gallery2 fills img_display1 only. img_display must still hold a
        // BitmapDrawable, but one with no bitmap, until gallery1 is used.
        pick(editor, R.id.gallery2, png(editor, "b.png"));
        assertNull(picture(photo));
        assertNotNull(picture(photo1));
        pick(editor, R.id.gallery1, png(editor, "a.png"));
        assertNotNull(picture(photo));

        EditActivity1 editor1 = open(EditActivity1.class);
        pick(editor1, R.id.gallery1, png(editor1, "a.png"));
        assertNotNull(picture(editor1.findViewById(R.id.img_display)));
    }

    @Test
    public void cancelledOrUnreadablePickLeavesTheSlotAsItWas() throws Exception {
        EditActivity1 editor = open(EditActivity1.class);
        ImageView photo = editor.findViewById(R.id.img_display);
        pick(editor, R.id.gallery1, png(editor, "a.png"));
        Drawable picked = photo.getDrawable();

        editor.findViewById(R.id.gallery1).performClick();
        // A cancel carries no data, so the slot keeps the very same drawable instance and no toast
        // is shown.
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertSame(picked, photo.getDrawable());
        assertNull(ShadowToast.getTextOfLatestToast());

        // A file Uri pointing at a file that does not exist must leave the drawable unchanged and
        // show the Failed! toast.
        pick(editor, R.id.gallery1, Uri.fromFile(new File(editor.getCacheDir(), "missing.png")));
        assertSame(picked, photo.getDrawable());
        assertEquals("Failed!", ShadowToast.getTextOfLatestToast());

        // Clearing the toasts ensures the next Failed! comes from this pick and not from the one
        // before.
        ShadowToast.reset();
        // With invalid image data disallowed, the shadow decoder returns no bitmap for the text
        // bytes, so the pick takes the failure path.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        File notAnImage = new File(editor.getCacheDir(), "notes.png");
        Files.write(notAnImage.toPath(), "not a picture".getBytes());
        pick(editor, R.id.gallery1, Uri.fromFile(notAnImage));
        assertSame(picked, photo.getDrawable());
        assertEquals("Failed!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void oneFingerDragsThePhotoAndTwoFingersScaleIt() {
        EditActivity editor = open(EditActivity.class);
        ImageView photo = editor.findViewById(R.id.img_display);
        ImageView photo1 = editor.findViewById(R.id.img_display1);
        // Down at (10, 10), a move and up at (60, 30) drag img_display by (50, 20), while
        // img_display1 must not move.
        Editors.touch(photo, 10, 10, 60, 30);
        assertEquals(50f, photo.getTranslationX(), 0.01f);
        assertEquals(20f, photo.getTranslationY(), 0.01f);
        assertEquals(0f, photo1.getTranslationX(), 0.01f);

        long now = SystemClock.uptimeMillis();
        photo1.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // The pointer index shift puts index 1 into the action, marking the second finger as the
        // one going down. The fingers start 25 apart, and the move to 50 apart doubles the scale
        // from 1 to 2, with no translation, since moves with two fingers only scale.
        photo1.dispatchTouchEvent(twoFingers(now, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 25));
        photo1.dispatchTouchEvent(twoFingers(now, MotionEvent.ACTION_MOVE, 50));
        assertEquals(2f, photo1.getScaleX(), 0.01f);
        assertEquals(2f, photo1.getScaleY(), 0.01f);
        assertEquals(0f, photo1.getTranslationX(), 0.01f);
    }

    @Test
    public void opacityBarSetsThePhotosAlpha() {
        EditActivity1 editor = open(EditActivity1.class);
        SeekBar opacity = editor.findViewById(R.id.sbOpacity2);
        assertEquals(255, opacity.getMax());
        // The bar runs from 0 to 255, so progress 51 gives 51 / 255 = 0.2 alpha.
        opacity.setProgress(51);
        assertEquals(0.2f, editor.findViewById(R.id.img_display).getAlpha(), 0.001f);
    }

    /**
     * Throws if the slot holds no BitmapDrawable; a null result means the drawable has no bitmap
     * yet.
     */
    private static Bitmap picture(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /** The first finger rests at (10, 10), the second one the given distance to its right. */
    private static MotionEvent twoFingers(long downTime, int action, float distance) {
        MotionEvent.PointerProperties[] properties = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        properties[1].id = 1;
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        coords[0].x = coords[0].y = coords[1].y = 10;
        coords[1].x = 10 + distance;
        // Builds an event with two pointers, ids 0 and 1, timed 10 ms after the gesture's down
        // time.
        return MotionEvent.obtain(downTime, downTime + 10, action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }
}
