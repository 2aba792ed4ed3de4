/*
 * A Robolectric test of the share screen (ShareActivity). It builds the screen from the Intent
 * returned by EditScreenTest.save after EditScreenTest.startEditing. It checks that the shown
 * image is the Bitmap held in SharedData.sharedBitmap, and that share starts a chooser wrapping an
 * ACTION_SEND of the PNG file at SharedData.savedPath. It also checks that my creation opens
 * MyCreationActivity and that back finishes the screen.
 */
package com.Alrelor.NameArtNameOnPic.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import com.Alrelor.NameArtNameOnPic.EditScreenTest;
import com.Alrelor.NameArtNameOnPic.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import unnamed.SharedData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareScreenTest {

    @Test
    public void showsSavedPictureSharesItsFileAndOpensMyCreations() throws Exception {
        Intent opened = EditScreenTest.save(EditScreenTest.startEditing());
        ShareActivity activity = Robolectric.buildActivity(ShareActivity.class, opened).setup().get();
        ImageView picture = activity.findViewById(R.id.iv_share);
        // assertSame requires the very same Bitmap object as SharedData.sharedBitmap, not an equal
        // copy.
        assertSame(SharedData.sharedBitmap, ((BitmapDrawable) picture.getDrawable()).getBitmap());

        activity.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        Uri file = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // Built with Uri.fromFile, so a file uri is expected here, not a content uri.
        assertEquals(Uri.fromFile(new File(SharedData.savedPath)), file);
        assertTrue(new File(file.getPath()).isFile());

        activity.findViewById(R.id.my_creation).performClick();
        // getNextStartedActivity removes each launch it returns, so after the chooser was taken
        // the next launch is the one from my creation.
        assertEquals(MyCreationActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
