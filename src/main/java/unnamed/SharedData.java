/*
 * Static fields: they outlive the screen that fills them and hold only the last values written.
 */
package unnamed;

import android.graphics.Bitmap;

/**
 * What the edit screen saved, for the share screen: the picture and the path of its file.
 */
public class SharedData {
    public static Bitmap sharedBitmap;
    public static String savedPath;
}
