/*
 * Tests MainActivity's drawing screen through its buttons and through real touch events on the
 * static MainActivity.drawingView, and reads results back as pixels. pixels and stroke are public
 * statics, reused by the edit screen's tests.
 */
package com.Alrelor.NameArtNameOnPic.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.SeekBar;

import com.Alrelor.NameArtNameOnPic.EditActivity;
import com.Alrelor.NameArtNameOnPic.R;
import com.facebook.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawingScreenTest {
    MainActivity activity;

    @Before
    public void start() {
        activity = Robolectric.setupActivity(MainActivity.class);
    }

    /** Draws a laid-out view into a bitmap, as the screen shows it. */
    public static Bitmap pixels(View view) {
        // The view must be laid out first: a width or height of 0 makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** A finger that goes down, moves and lifts along the given points. */
    public static void stroke(View view, float... points) {
        for (int i = 0; i < points.length; i += 2) {
            // Points come in x, y pairs: the first pair is a DOWN, the last an UP, and the rest
            // are MOVEs. A single pair gives only a DOWN, since the first test wins.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == points.length - 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, points[i], points[i + 1], 0);
            view.dispatchTouchEvent(event);
            // Recycling after dispatch returns the event to MotionEvent's pool.
            event.recycle();
        }
    }

    private void paintLine() {
        // A horizontal line at y 60 from x 20 to 180, passing the sampled point (100, 60).
        stroke(MainActivity.drawingView, 20, 60, 100, 60, 180, 60);
    }

    private int canvasPixel() {
        return pixels(MainActivity.drawingView).getPixel(100, 60);
    }

    private int thickness() {
        Bitmap bitmap = pixels(MainActivity.drawingView);
        int count = 0;
        for (int y = 0; y < 120; y++) {
            // Counts fully opaque pixels down column 100 from y 0 to 119. A line centred at y 60
            // fits in this range up to a width of 120.
            count += Color.alpha(bitmap.getPixel(100, y)) == 255 ? 1 : 0;
        }
        return count;
    }

    @Test
    public void startShowsFirstPictureAndBannerFollowsNetwork() {
        Bitmap background = pixels(activity.findViewById(R.id.iv_backimg));
        // bg1.png: a light blue picture with a yellow sun.
        assertEquals(Color.rgb(129, 212, 250), background.getPixel(2, 2));
        assertEquals("pattern00", MainActivity.patternName);
        assertEquals(activity.getResources().getInteger(R.integer.small_size), ((SeekBar) activity.findViewById(R.id.slider_view_seek_bar)).getProgress());
        View banner = activity.findViewById(R.id.baannnerbottom);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue(((ViewGroup) activity.findViewById(R.id.banner_container)).getChildAt(0) instanceof AdView);

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, a newly created MainActivity shows no banner.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainActivity offline = Robolectric.setupActivity(MainActivity.class);
        assertEquals(View.GONE, offline.findViewById(R.id.baannnerbottom).getVisibility());
    }

    @Test
    public void strokeIsPaintedWithThePatternAndStays() {
        // The canvas starts transparent, so any opaque pixel later comes from painting.
        assertEquals(0, Color.alpha(canvasPixel()));
        paintLine();
        Bitmap pattern = BitmapFactory.decodeResource(activity.getResources(), R.drawable.pattern00);
        // The stroke is painted with the pattern image rather than a plain colour; the check
        // compares one pixel of each.
        assertEquals(pattern.getPixel(0, 0), canvasPixel());
    }

    @Test
    public void sandTogglesPatternPanelAndTappedPatternBecomesBrush() {
        View panel = activity.findViewById(R.id.include_filter_sliderview);
        // Brush opens the slider first, so the next tap shows sand hiding it: the two panels don't
        // show together.
        activity.findViewById(R.id.brush).performClick();
        activity.findViewById(R.id.sand).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.sliderview).getVisibility());
        activity.findViewById(R.id.sand).performClick();
        assertEquals(View.GONE, panel.getVisibility());

        activity.findViewById(R.id.sand).performClick();
        // Lets the grid lay out its cells before one is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = activity.findViewById(R.id.gridView1);
        assertEquals(15, grid.getAdapter().getCount());
        // With the grid showing from its first item, child 3 is the fourth pattern, "pattern03".
        grid.getChildAt(3).performClick();
        assertEquals("pattern03", MainActivity.patternName);
        // The pattern tap closes the panel by itself.
        assertEquals(View.GONE, panel.getVisibility());
        paintLine();
        Bitmap pattern = BitmapFactory.decodeResource(activity.getResources(), R.drawable.pattern03);
        assertEquals(pattern.getPixel(0, 0), canvasPixel());
    }

    @Test
    public void sliderSetsStrokeWidth() {
        activity.findViewById(R.id.sand).performClick();
        activity.findViewById(R.id.brush).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.sliderview).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.include_filter_sliderview).getVisibility());
        SeekBar slider = activity.findViewById(R.id.slider_view_seek_bar);
        assertEquals(20, slider.getMax());
        // At the top of the range, 20, the painted line is expected to be 20 pixels thick, within
        // 2.
        slider.setProgress(20);
        paintLine();
        assertEquals(20, thickness(), 2);
        // The canvas is cleared between lines, so the thinner line is measured alone.
        MainActivity.drawingView.clearCanvas();
        slider.setProgress(4);
        paintLine();
        assertEquals(4, thickness(), 2);
        activity.findViewById(R.id.brush).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.sliderview).getVisibility());
    }

    @Test
    public void eraseClearsPaintAndDrawPaintsAgain() {
        paintLine();
        activity.findViewById(R.id.erase).performClick();
        paintLine();
        // In erase mode the same line clears what was painted, leaving alpha 0.
        assertEquals(0, Color.alpha(canvasPixel()));
        activity.findViewById(R.id.draw).performClick();
        paintLine();
        // Draw mode paints opaque pixels again.
        assertEquals(255, Color.alpha(canvasPixel()));
    }

    @Test
    public void newClosesPanelsAndClearsCanvas() {
        paintLine();
        activity.findViewById(R.id.sand).performClick();
        // New closes the open pattern panel and clears the canvas; the second round shows it
        // closes the slider too.
        activity.findViewById(R.id.ib_new).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.include_filter_sliderview).getVisibility());
        assertEquals(0, Color.alpha(canvasPixel()));
        activity.findViewById(R.id.brush).performClick();
        activity.findViewById(R.id.ib_new).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.sliderview).getVisibility());
    }

    @Test
    public void backArrowActsAsBackButton() {
        // The top-left arrow finishes the activity, as back would.
        activity.findViewById(R.id.imageView1).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void saveCapturesDrawingAndOpensEditAfterWaitDialogEachTime() {
        paintLine();
        // Two rounds show that a second save still shows the dialog and starts the edit screen.
        for (int save = 0; save < 2; save++) {
            activity.findViewById(R.id.ib_save).performClick();
            assertEquals(Color.alpha(canvasPixel()), 255);
            // The picture is captured at the click, before the dialog's wait.
            assertEquals(canvasPixel(), MainActivity.savedBitmap.getPixel(100, 60));
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertNotNull(dialog.findViewById(R.id.gifView));
            // Nothing starts while the dialog shows.
            assertNull(shadowOf(activity).getNextStartedActivity());
            // Moving the paused clock on by 2 seconds runs the delayed task, which closes the
            // dialog and starts the edit screen.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertFalse(dialog.isShowing());
            assertEquals(EditActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            // Forgets the dialogs shown so far, so the next round's latest dialog is the new one.
            ShadowDialog.reset();
        }
    }
}
