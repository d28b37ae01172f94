package ixlerex.lovephotoframe;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import ixlerex.lovephotoframe.DemoStickerTExt.StickerImageView;

/** Drives the editors as a person would: taps, touches, and pictures handed back by the gallery. */
final class Editors {
    private Editors() {
    }

    static <T extends Activity> T open(Class<T> editor) {
        // setup takes the activity through create, start, resume and visible, so its views are
        // attached before a test touches them.
        return Robolectric.buildActivity(editor).setup().get();
    }

    static void idle() {
        // Runs work posted to the main looper, such as the RecyclerView layout after its list is
        // shown.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the item at the given position of a list once it is laid out. */
    static void tapItem(RecyclerView list, int position) {
        idle();
        // findViewHolderForAdapterPosition returns null until the list has been laid out, so the
        // looper is run first.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Taps a picker and hands back the given picture as the gallery would. */
    static void pick(Activity editor, int picker, Uri picture) {
        editor.findViewById(picker).performClick();
        // The picker has to have started an activity for a result. receiveResult then answers that
        // same request.
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, request.intent.getAction());
        shadowOf(editor).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(picture));
    }

    /** A small PNG file in the app's cache folder, as a file Uri. */
    static Uri png(Activity activity, String name) throws IOException {
        File file = new File(activity.getCacheDir(), name);
        // A 40 × 30 picture written with the JVM's ImageIO, readable as a PNG by the editor.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", file);
        return Uri.fromFile(file);
    }

    /** A press at one point and a release at another, each given in the view's own coordinates. */
    static void touch(View view, float downX, float downY, float upX, float upY) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, downX, downY, 0));
        // A press and release at one point sends no move, so a sticker reads it as a tap.
        // Different points add a single move straight to the end point.
        if (downX != upX || downY != upY) {
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, upX, upY, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, upX, upY, 0));
    }

    /** Checks that both of the sticker's controls have the given visibility. */
    static void assertControls(int visibility, StickerImageView sticker) {
        assertEquals(visibility, sticker.findViewById(R.id.sticker_delete).getVisibility());
        assertEquals(visibility, sticker.findViewById(R.id.sticker_resize).getVisibility());
    }
}
