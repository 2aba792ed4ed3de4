/*
 * Robolectric tests of the saved-pictures screen (MyCreationActivity). Before each test, a content
 * provider is registered under the MediaStore authority. It answers every query by listing one
 * folder on external storage, named by the app_name string. A test writes PNG files into that
 * folder with savePictures and then starts the activity, so the screen's media query finds them.
 * The tests check the grid layout, the empty text, the delete confirmation and the back button.
 */
package com.Alrelor.NameArtNameOnPic.activity;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.Alrelor.NameArtNameOnPic.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics mode makes Bitmap really encode and decode PNG data, so the width check can read
 * back the 40 pixels written by savePictures.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyCreationTest {
    /**
     * Set again in registerMedia before every test; savePictures writes here, and the delete test
     * counts the files left in it.
     */
    File folder;

    /**
     * The host's part: Robolectric's media store is empty and scanning adds nothing to it, so this
     * provider answers the screen's query from the files in the folder it names.
     */
    public static class FolderMediaProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // The columns follow the caller's projection, and MatrixCursor's
            // RowBuilder.add(column, value) skips any column the projection does not name, so the
            // screen gets only the columns it asked for.
            MatrixCursor cursor = new MatrixCursor(projection);
            // The selection text is ignored; only the first selection argument is used, as a
            // folder name under external storage. A missing folder makes listFiles return null,
            // and the loop then yields an empty cursor.
            File[] files = new File(Environment.getExternalStorageDirectory(), selectionArgs[0]).listFiles();
            for (int i = 0; files != null && i < files.length; i++) {
                // The row id is just the file's index in listFiles order, so ids run 0 to n-1 and
                // are not stable across queries.
                cursor.newRow().add(MediaStore.Images.Media._ID, i)
                        .add(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, selectionArgs[0])
                        .add(MediaStore.Images.Media.DISPLAY_NAME, files[i].getName())
                        .add(MediaStore.Images.Media.DATA, files[i].getPath());
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Every uri is typed as PNG, whatever it points at.
            return "image/png";
        }

        /**
         * Writes are not supported: insert gives null, and delete and update report zero rows
         * changed.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Before
    public void registerMedia() {
        // Must run before the activity starts, so that its MediaStore query on the content
        // resolver reaches FolderMediaProvider.
        Robolectric.setupContentProvider(FolderMediaProvider.class, MediaStore.AUTHORITY);
        // The folder name comes from the app_name string, which the tests expect the screen to
        // pass as the first selection argument.
        folder = new File(Environment.getExternalStorageDirectory(), RuntimeEnvironment.getApplication().getString(R.string.app_name));
        folder.mkdirs();
    }

    private void savePictures(int count) throws Exception {
        for (int i = 0; i < count; i++) {
            // The index in the name keeps the count files distinct, so the folder holds exactly
            // count pictures.
            try (FileOutputStream out = new FileOutputStream(new File(folder, "2026121" + i + "_101010.png"))) {
                // The 40 by 40 size is checked back as the drawable's intrinsic width in
                // listsSavedPicturesInTwoColumns.
                Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }

    @Test
    public void listsSavedPicturesInTwoColumns() throws Exception {
        savePictures(2);
        MyCreationActivity activity = Robolectric.setupActivity(MyCreationActivity.class);
        // Runs the work queued on the main thread, so the grid has loaded and laid out its items
        // before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        assertEquals(2, grid.getChildCount());
        // The same top and a strictly smaller right edge put the two items side by side in one
        // row; a single-column list would stack them.
        assertEquals(grid.getChildAt(0).getTop(), grid.getChildAt(1).getTop());
        assertTrue(grid.getChildAt(0).getRight() < grid.getChildAt(1).getLeft());
        // Each grid child is itself the ImageView, and a width of 40 shows the file was decoded at
        // its pixel size.
        assertEquals(40, ((ImageView) grid.getChildAt(1)).getDrawable().getIntrinsicWidth());
        assertEquals(View.GONE, activity.findViewById(R.id.noImage).getVisibility());
    }

    @Test
    public void showsEmptyTextWithoutPictures() {
        MyCreationActivity activity = Robolectric.setupActivity(MyCreationActivity.class);
        // With an empty folder the cursor has no rows, so the adapter is empty even without idling
        // the looper.
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.noImage).getVisibility());
    }

    @Test
    public void deleteAllAsksFirstAndYesDeletesEverything() throws Exception {
        savePictures(2);
        MyCreationActivity activity = Robolectric.setupActivity(MyCreationActivity.class);
        activity.findViewById(R.id.layDelete).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button must leave both files on disk and both items in the adapter.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(2, folder.list().length);
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter().getItemCount());

        activity.findViewById(R.id.layDelete).performClick();
        // The second tap opens a new dialog, so the latest one is fetched again before pressing
        // yes.
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the deletion and the refresh it posts finish before the folder and the grid are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, folder.list().length);
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.recyclerView)).getChildCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.noImage).getVisibility());
    }

    @Test
    public void backCloses() {
        MyCreationActivity activity = Robolectric.setupActivity(MyCreationActivity.class);
        activity.findViewById(R.id.layBack).performClick();
        // The back control finishes the activity rather than starting another screen.
        assertTrue(activity.isFinishing());
    }
}
