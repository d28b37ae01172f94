/*
 * Checks on EditActivity that tapping an effect thumbnail puts its colour filter on both photo
 * views, and that the original thumbnail clears the filter from both.
 */
package ixlerex.lovephotoframe;

import static ixlerex.lovephotoframe.Editors.open;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import ixlerex.lovephotoframe.Activity.EditActivity;

@RunWith(RobolectricTestRunner.class)
public class EffectsTest {

    @Test
    public void effectButtonGivesBothPhotosItsLookAndOriginalTakesItOff() {
        EditActivity editor = open(EditActivity.class);
        ImageView photo = editor.findViewById(R.id.img_display);
        ImageView photo1 = editor.findViewById(R.id.img_display1);
        ImageView sepia = editor.findViewById(R.id.ef2);

        sepia.performClick();
        // The sepia thumbnail's own filter serves as the expected look. It must differ from the
        // identity matrix and from the first effect, so the equality checks cannot pass by chance.
        float[] look = matrix(sepia);
        assertFalse(Arrays.equals(new ColorMatrix().getArray(), look));
        assertFalse(Arrays.equals(matrix(editor.findViewById(R.id.ef1)), look));
        assertArrayEquals(look, matrix(photo), 0f);
        assertArrayEquals(look, matrix(photo1), 0f);

        editor.findViewById(R.id.ef_original).performClick();
        assertNull(photo.getColorFilter());
        assertNull(photo1.getColorFilter());
    }

    /**
     * Throws if the view's filter is missing or is not a ColorMatrixColorFilter.
     */
    private static float[] matrix(ImageView view) {
        ColorMatrix matrix = new ColorMatrix();
        ((ColorMatrixColorFilter) view.getColorFilter()).getColorMatrix(matrix);
        return matrix.getArray();
    }
}
