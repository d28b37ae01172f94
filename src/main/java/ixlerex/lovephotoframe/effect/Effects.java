package ixlerex.lovephotoframe.effect;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

/**
 * The looks of the effect strip. Each one is a colour filter on the view, so it shows on screen
 * and in the snapshot that the editors save, while the picked bitmap itself stays unchanged.
 */
public class Effects {

    public static void applyEffectNone(ImageView view) {
        view.clearColorFilter();
    }

    // Grey.
    public static void applyEffect1(ImageView view) {
        apply(view, saturation(0f));
    }

    // Sepia.
    public static void applyEffect2(ImageView view) {
        // Each output channel is a weighted sum of input red, green and blue. The red weights add
        // up to 1.351, so bright pixels clip at 255.
        apply(view, new float[]{
                0.393f, 0.769f, 0.189f, 0, 0,
                0.349f, 0.686f, 0.168f, 0, 0,
                0.272f, 0.534f, 0.131f, 0, 0,
                0, 0, 0, 1, 0});
    }

    // Inverted.
    public static void applyEffect4(ImageView view) {
        // Each channel becomes 255 minus itself, so 200 turns into 55. Alpha is kept.
        apply(view, channels(-1f, -1f, -1f, 255f));
    }

    // Warmer.
    public static void applyEffect5(ImageView view) {
        apply(view, channels(1.2f, 1.05f, 0.8f, 0f));
    }

    // Cooler.
    public static void applyEffect6(ImageView view) {
        apply(view, channels(0.8f, 1.05f, 1.25f, 0f));
    }

    // Brighter.
    public static void applyEffect7(ImageView view) {
        // 50 is added to every channel, so any value of 205 or more ends at 255.
        apply(view, channels(1f, 1f, 1f, 50f));
    }

    // Stronger contrast.
    public static void applyEffect9(ImageView view) {
        // This stretches around 128: 1.5 × 128 − 64 = 128 stays put, 200 goes to 236 and 50 to 11.
        apply(view, channels(1.5f, 1.5f, 1.5f, -64f));
    }

    // Faded.
    public static void applyEffect10(ImageView view) {
        // This narrows the range: 0 rises to 60 and 255 falls to about 238.
        apply(view, channels(0.7f, 0.7f, 0.7f, 60f));
    }

    // Vivid colours.
    public static void applyEffect11(ImageView view) {
        apply(view, saturation(2f));
    }

    // Pink tint.
    public static void applyEffect12(ImageView view) {
        apply(view, channels(1.1f, 0.8f, 0.95f, 25f));
    }

    // Green tint.
    public static void applyEffect14(ImageView view) {
        apply(view, channels(0.85f, 1.2f, 0.85f, 0f));
    }

    // Darker.
    public static void applyEffect15(ImageView view) {
        apply(view, channels(0.6f, 0.6f, 0.6f, 0f));
    }

    // Grey with strong contrast.
    public static void applyEffect16(ImageView view) {
        ColorMatrix matrix = saturation(0f);
        // postConcat applies the channel step after the grey step, so the contrast works on the
        // grey value. 128 becomes about 125.
        matrix.postConcat(channels(1.6f, 1.6f, 1.6f, -80f));
        apply(view, matrix);
    }

    // Faded sepia.
    public static void applyEffect17(ImageView view) {
        ColorMatrix matrix = saturation(0.3f);
        matrix.postConcat(channels(0.85f, 0.75f, 0.6f, 40f));
        apply(view, matrix);
    }

    // Red and blue swapped.
    public static void applyEffect18(ImageView view) {
        apply(view, new float[]{
                0, 0, 1, 0, 0,
                0, 1, 0, 0, 0,
                1, 0, 0, 0, 0,
                0, 0, 0, 1, 0});
    }

    // Colours turned round: red from green, green from blue, blue from red.
    public static void applyEffect19(ImageView view) {
        apply(view, new float[]{
                0, 1, 0, 0, 0,
                0, 0, 1, 0, 0,
                1, 0, 0, 0, 0,
                0, 0, 0, 1, 0});
    }

    // Purple tint.
    public static void applyEffect20(ImageView view) {
        apply(view, channels(1.1f, 0.75f, 1.2f, 0f));
    }

    // Muted colours.
    public static void applyEffect21(ImageView view) {
        apply(view, saturation(0.4f));
    }

    // Golden tint.
    public static void applyEffect22(ImageView view) {
        apply(view, channels(1.2f, 1.1f, 0.6f, 15f));
    }

    /**
     * The array is read as 4 rows of 5 for red, green, blue and alpha, and the last column is an
     * offset.
     */
    private static void apply(ImageView view, float[] matrix) {
        apply(view, new ColorMatrix(matrix));
    }

    private static void apply(ImageView view, ColorMatrix matrix) {
        view.setColorFilter(new ColorMatrixColorFilter(matrix));
    }

    /**
     * 0 gives grey, 1 leaves colours unchanged, and values above 1 strengthen them.
     */
    private static ColorMatrix saturation(float saturation) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(saturation);
        return matrix;
    }

    // Scales each colour channel and adds the same offset to all three.
    private static ColorMatrix channels(float red, float green, float blue, float offset) {
        // Offsets are in 0–255 colour units, and results are clamped to 0..255. Alpha passes
        // through unchanged.
        return new ColorMatrix(new float[]{
                red, 0, 0, 0, offset,
                0, green, 0, 0, offset,
                0, 0, blue, 0, offset,
                0, 0, 0, 1, 0});
    }
}
