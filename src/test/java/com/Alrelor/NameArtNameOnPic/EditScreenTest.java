/*
 * Drives the edit screen as a user would. startEditing plants a one-colour picture in
 * MainActivity.savedBitmap, taps and strokes go through real touch dispatch, and results are read
 * back by drawing the picture frame into a bitmap. Stickers and effects are checked by pixel
 * colours at computed corners; saving is checked by the PNG it writes and the screen it starts.
 */
package com.Alrelor.NameArtNameOnPic;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.Alrelor.NameArtNameOnPic.activity.MainActivity;
import com.Alrelor.NameArtNameOnPic.activity.ShareActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import unnamed.SharedData;
import unnamed.StickerView;

import static com.Alrelor.NameArtNameOnPic.activity.DrawingScreenTest.pixels;
import static com.Alrelor.NameArtNameOnPic.activity.DrawingScreenTest.stroke;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditScreenTest {
    static final int PICTURE = Color.rgb(200, 120, 40);
    EditActivity activity;
    FrameLayout picture;
    int centerX, centerY;

    /** What MainActivity's save hands on: a picture of one colour. */
    public static EditActivity startEditing() {
        // Set before setupActivity, so the edit screen finds it when it is created.
        MainActivity.savedBitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        MainActivity.savedBitmap.eraseColor(PICTURE);
        return Robolectric.setupActivity(EditActivity.class);
    }

    /** Taps save and lets the file be written and the wait dialog run its 2 s; gives the started screen. */
    public static Intent save(EditActivity activity) throws InterruptedException {
        activity.findViewById(R.id.save).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        // Waits at most 500 rounds of 10 ms, about 5 seconds of real time, running posted
        // main-thread work after each sleep until the wait dialog closes.
        for (int i = 0; i < 500 && progress.isShowing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Then moves the paused looper's clock on by 2 seconds so delayed tasks run. When no
        // screen was started this gives null, as a failed save does.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return shadowOf(activity).getNextStartedActivity();
    }

    @Before
    public void start() {
        activity = startEditing();
        // frame1 holds three children of its own, and each sticker adds one more; the child counts
        // below rely on this.
        picture = activity.findViewById(R.id.frame1);
        centerX = picture.getWidth() / 2;
        centerY = picture.getHeight() / 2;
    }

    private void tapItem(int listId, int position) {
        ViewGroup list = activity.findViewById(listId);
        // Lets the list lay out its item views before one is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // Children exist only for visible positions, so the index is offset by the first visible
        // one.
        View item = list.getChildAt(position - ((AdapterView<?>) list).getFirstVisiblePosition());
        float x = item.getLeft() + item.getWidth() / 2f, y = item.getTop() + item.getHeight() / 2f;
        // The same start and end point gives a DOWN and an UP with no move, which is a tap.
        stroke(list, x, y, x, y);
    }

    private void addSticker(int position) {
        activity.findViewById(R.id.stricker).performClick();
        tapItem(R.id.hls, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int pictureAt(int x, int y) {
        return pixels(picture).getPixel(x, y);
    }

    @Test
    public void showsCapturedPictureAndBackCloses() {
        assertEquals(PICTURE, pictureAt(centerX, centerY));
        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void stickerTapShowsItsOwnControlsAndPictureTouchHidesAll() {
        addSticker(0);
        assertEquals(View.GONE, activity.findViewById(R.id.hls).getVisibility());
        addSticker(1);
        // Three children of the frame's own plus two stickers; index 4 is the newer sticker, and
        // the red delete handle of both sits on the top left corner of their shared rectangle.
        assertEquals(2, picture.getChildCount() - 3);
        assertTrue(picture.getChildAt(4) instanceof StickerView);
        // Both start in the middle with their controls; the delete handle is red at the top left corner.
        int half = BitmapFactory.decodeResource(activity.getResources(), R.drawable.str1).getWidth() / 2;
        assertEquals(Color.RED, pictureAt(centerX - half, centerY - half));

        // Drag the newest sticker aside: the touch on it hides all controls, and a drag is no tap.
        stroke(picture, centerX, centerY, centerX + 60, centerY, centerX + 120, centerY);
        // The DOWN reached the newest sticker first, since a parent offers touches to its last
        // child first, and it hid every sticker's controls; the centred sticker now shows no red.
        assertEquals(PICTURE, pictureAt(centerX - half, centerY - half));
        // The moved sticker shows no handle either, and moves of 60 and 120 pixels exceed the
        // slop, so no click ran.
        assertNotEquals(Color.RED, pictureAt(centerX + 120 - half, centerY - half));

        // Tapping the first sticker shows its controls, not the newest one's.
        stroke(picture, centerX, centerY, centerX, centerY);
        // The newest sticker has moved away, so this DOWN misses it and reaches the first one.
        // With no move it is a click, and that sticker's handle is red again.
        assertEquals(Color.RED, pictureAt(centerX - half, centerY - half));
        assertNotEquals(Color.RED, pictureAt(centerX + 120 - half, centerY - half));

        // A touch on the picture outside the stickers hides them all.
        stroke(picture, 5, 5, 5, 5);
        // A DOWN outside every sticker is refused by each of them, so the picture takes it and all
        // handles vanish.
        assertEquals(PICTURE, pictureAt(centerX - half, centerY - half));
    }

    @Test
    public void stickerHandlesResizeAndDelete() {
        addSticker(0);
        int half = BitmapFactory.decodeResource(activity.getResources(), R.drawable.str1).getWidth() / 2;
        // Drags the resize handle from the bottom right corner out to twice the offset. The
        // distance from the centre doubles, so the scale becomes 2 and the corners move to the
        // centre plus or minus 2 times half.
        stroke(picture, centerX + half, centerY + half, centerX + 2 * half, centerY + 2 * half, centerX + 2 * half, centerY + 2 * half);
        assertEquals(Color.RED, pictureAt(centerX - 2 * half, centerY - 2 * half));
        assertNotEquals(PICTURE, pictureAt(centerX - 3 * half / 2, centerY - 3 * half / 2));
        // A tap on the moved delete handle removes the sticker, leaving only frame1's own three
        // children.
        stroke(picture, centerX - 2 * half, centerY - 2 * half, centerX - 2 * half, centerY - 2 * half);
        assertEquals(3, picture.getChildCount());
        assertEquals(PICTURE, pictureAt(centerX, centerY));
    }

    @Test
    public void frameTapLaysThatFrameOverThePicture() {
        activity.findViewById(R.id.frame).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.hlvf).getVisibility());
        // Position 2 is the third frame, frame3. Its top left pixel should show at (1, 1), while
        // the centre keeps the picture.
        tapItem(R.id.hlvf, 2);
        int border = BitmapFactory.decodeResource(activity.getResources(), R.drawable.frame3).getPixel(0, 0);
        assertEquals(border, pictureAt(1, 1));
        assertEquals(PICTURE, pictureAt(centerX, centerY));
    }

    @Test
    public void effectTapMarksItemAndRecoloursPicture() {
        activity.findViewById(R.id.effect).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_effect).getVisibility());
        tapItem(R.id.hlv_effect, 1);
        int grey = pictureAt(centerX, centerY);
        // Grey has equal channels; a tolerance of 1 allows for rounding.
        assertEquals(Color.red(grey), Color.green(grey), 1);
        assertEquals(Color.green(grey), Color.blue(grey), 1);
        ViewGroup list = activity.findViewById(R.id.hlv_effect);
        shadowOf(Looper.getMainLooper()).idle();
        int marked = activity.getResources().getColor(R.color.selected);
        for (int i = 0; i < list.getChildCount(); i++) {
            int position = ((AdapterView<?>) list).getFirstVisiblePosition() + i;
            // The cast holds because EffectAdapter gives every item a plain colour background.
            int background = ((ColorDrawable) list.getChildAt(i).getBackground()).getColor();
            assertEquals(position == 1, background == marked);
        }
        tapItem(R.id.hlv_effect, 0);
        // Effect 0 clears the filter, so the exact colour comes back.
        assertEquals(PICTURE, pictureAt(centerX, centerY));
    }

    @Test
    public void saveWritesPngWithoutControlsAndOpensShareScreen() throws Exception {
        addSticker(0);
        activity.findViewById(R.id.effect).performClick();
        // A plain file where the folder belongs: nothing can be written, so no share screen opens.
        File folder = new File(Environment.getExternalStorageDirectory(), activity.getString(R.string.app_name));
        folder.getParentFile().mkdirs();
        assertTrue(folder.createNewFile());
        assertNull(save(activity));
        assertEquals("Image not saved", ShadowToast.getTextOfLatestToast());
        // Removing the file lets the next save write.
        assertTrue(folder.delete());

        Intent next = save(activity);
        assertEquals(ShareActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_effect).getVisibility());

        File saved = new File(SharedData.savedPath);
        assertEquals(folder, saved.getParentFile());
        assertTrue(saved.getName().matches("\\d{8}_\\d{6}\\.png"));
        Bitmap png = BitmapFactory.decodeFile(saved.getPath());
        assertEquals(picture.getWidth(), png.getWidth());
        int half = BitmapFactory.decodeResource(activity.getResources(), R.drawable.str1).getWidth() / 2;
        // Where the sticker's red delete handle sat on screen, the file shows the plain picture,
        // so the controls were hidden before the capture.
        assertEquals(PICTURE, png.getPixel(centerX - half, centerY - half));
        assertEquals(pictureAt(centerX, centerY), png.getPixel(centerX, centerY));
        // The file, the screen and the bitmap handed to the share screen agree at the centre.
        assertEquals(SharedData.sharedBitmap.getPixel(centerX, centerY), png.getPixel(centerX, centerY));
    }
}
