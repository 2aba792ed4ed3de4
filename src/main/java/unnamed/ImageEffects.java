/*
 * Every public method replaces the view's colour filter with a new one, so effects never stack.
 * Each private helper builds one ColorMatrix and passes it to apply.
 */
package unnamed;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

/**
 * The colour effects of the edit screen, each a colour-matrix filter on the image view. Effect 0
 * shows the original picture.
 */
public class ImageEffects {

    private static void apply(ImageView imageView, ColorMatrix matrix) {
        imageView.setColorFilter(new ColorMatrixColorFilter(matrix));
    }

    private static void saturation(ImageView imageView, float saturation) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(saturation);
        apply(imageView, matrix);
    }

    private static void scale(ImageView imageView, float red, float green, float blue) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setScale(red, green, blue, 1);
        apply(imageView, matrix);
    }

    private static void rotate(ImageView imageView, int axis, float degrees) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setRotate(axis, degrees);
        apply(imageView, matrix);
    }

    /**
     * The 20 values form a 4 by 5 matrix with rows for red, green, blue and alpha; the fifth value
     * of a row is added on the 0 to 255 scale, and results are clamped to that range.
     */
    private static void matrix(ImageView imageView, float... values) {
        apply(imageView, new ColorMatrix(values));
    }

    public static void applyEffect0(ImageView imageView) {
        imageView.clearColorFilter();
    }

    // grey
    public static void applyEffect1(ImageView imageView) {
        saturation(imageView, 0);
    }

    // sepia
    public static void applyEffect2(ImageView imageView) {
        // For rgb(200, 120, 40) this gives about rgb(178, 159, 124); the alpha row keeps alpha as
        // it is.
        matrix(imageView, 0.393f, 0.769f, 0.189f, 0, 0, 0.349f, 0.686f, 0.168f, 0, 0, 0.272f, 0.534f, 0.131f, 0, 0, 0, 0, 0, 1, 0);
    }

    // negative
    public static void applyEffect3(ImageView imageView) {
        // Each channel becomes 255 minus itself, so 200 turns into 55.
        matrix(imageView, -1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0);
    }

    // vivid
    public static void applyEffect4(ImageView imageView) {
        // A saturation above 1 pushes colours away from grey, and channels that pass 255 are
        // clamped.
        saturation(imageView, 2);
    }

    // faded
    public static void applyEffect5(ImageView imageView) {
        saturation(imageView, 0.4f);
    }

    /**
     * Rotates colours by 60 degrees about the red axis; effects 7 and 8 use the green and blue
     * axes.
     */
    public static void applyEffect6(ImageView imageView) {
        rotate(imageView, 0, 60);
    }

    public static void applyEffect7(ImageView imageView) {
        rotate(imageView, 1, 120);
    }

    public static void applyEffect8(ImageView imageView) {
        rotate(imageView, 2, 180);
    }

    // brighter
    public static void applyEffect9(ImageView imageView) {
        // Alpha keeps a scale of 1. A channel of 200 times 1.3 is 260, which is clamped to 255.
        scale(imageView, 1.3f, 1.3f, 1.3f);
    }

    // darker
    public static void applyEffect10(ImageView imageView) {
        scale(imageView, 0.6f, 0.6f, 0.6f);
    }

    // red
    public static void applyEffect11(ImageView imageView) {
        scale(imageView, 1.3f, 0.7f, 0.7f);
    }

    // green
    public static void applyEffect12(ImageView imageView) {
        scale(imageView, 0.7f, 1.3f, 0.7f);
    }

    // blue
    public static void applyEffect13(ImageView imageView) {
        scale(imageView, 0.7f, 0.7f, 1.3f);
    }

    // warm
    public static void applyEffect14(ImageView imageView) {
        scale(imageView, 1.2f, 1.05f, 0.8f);
    }

    // cool
    public static void applyEffect15(ImageView imageView) {
        scale(imageView, 0.8f, 1.05f, 1.2f);
    }

    // high contrast
    public static void applyEffect16(ImageView imageView) {
        // Each channel is multiplied by 1.6, then 60 is taken off: 100 stays 100, 200 clamps to
        // 255, and 40 becomes 4.
        matrix(imageView, 1.6f, 0, 0, 0, -60, 0, 1.6f, 0, 0, -60, 0, 0, 1.6f, 0, -60, 0, 0, 0, 1, 0);
    }

    // red and blue swapped
    public static void applyEffect17(ImageView imageView) {
        matrix(imageView, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 1, 0);
    }

    // black and white, hard
    public static void applyEffect18(ImageView imageView) {
        float c = 0.3f * 3, g = 0.59f * 3, b = 0.11f * 3;
        // Three times the weighted brightness, less 255: a brightness of 85 or below gives black
        // and 170 or above gives white. rgb(200, 120, 40) has a brightness of 135.2 and becomes a
        // grey of about 151.
        matrix(imageView, c, g, b, 0, -255, c, g, b, 0, -255, c, g, b, 0, -255, 0, 0, 0, 1, 0);
    }
}
