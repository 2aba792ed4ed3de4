/*
 * Shows, in a two-column grid, the images that the media store lists under a bucket named after
 * the app, and lets the user delete every file in the app-named folder on external storage.
 * onCreate sets up the banner, binds the views, fills imagePaths and then builds the adapter on
 * that same list. Because the adapter shares the list, clearing it and calling
 * notifyDataSetChanged empties the grid. Deleting goes from a yes/no dialog to deleteAllImages,
 * which calls removeFromMediaStore for each file it deletes.
 */
package com.Alrelor.NameArtNameOnPic.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Alrelor.NameArtNameOnPic.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.io.File;
import java.util.ArrayList;

import unnamed.CreationAdapter;
import unnamed.GridItemDecoration;

public class MyCreationActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    CreationAdapter imageAdapter;
    Activity activity = this;
    Menu optionsMenu;
    int selectedCount = 0;
    ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * Of these columns, only DATA, the file path, is read.
     */
    String queryColumns[] = {MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATA};
    /**
     * The placeholder is bound to the app_name string in loadImages.
     */
    String selectionClause = MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " = ?";
    TextView emptyText;
    LinearLayout deleteLayout, backLayout, bannerContainer;

    private AdView bannerAd;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation);

        bannerContainer = findViewById(R.id.baannnerbottom);    //As we need to hide/ show an ad, therefore need layout object
        if (isNetworkAvailable()) {
            initBannerAd();
            bannerContainer.setVisibility(View.VISIBLE);
        } else
        {
            bannerContainer.setVisibility(View.GONE);
        }
        bindViews();

        loadImages();

        setupRecycler();

    }

    /**
     * Must run after loadImages, because the empty-message check reads imagePaths. The adapter
     * keeps a reference to that same list.
     */
    private void setupRecycler() {
        imageAdapter = new CreationAdapter(activity, imagePaths);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
        recyclerView.addItemDecoration(new GridItemDecoration(2));
        recyclerView.setAdapter(imageAdapter);

        if (imagePaths.size() == 0)
            emptyText.setVisibility(View.VISIBLE);
    }

    /**
     * Queries external images whose bucket equals the app name, with the provider's default sort
     * order, and collects their paths. With three rows, three paths are added in cursor order. The
     * loop is bounded by getCount, so an empty cursor adds nothing, even though moveToFirst
     * failed.
     */
    private void loadImages() {
        imagePaths.clear();
        String[] selection = {getResources().getString(R.string.app_name)};
        Cursor imagesCursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, queryColumns, selectionClause, selection, null);
        if (imagesCursor != null) {
            // Get the column index of the image path
            imagesCursor.moveToFirst();
            int image_path_col = imagesCursor.getColumnIndex(MediaStore.Images.Media.DATA);
            // Add the image to ArrayList
            for (int i = 0; i < imagesCursor.getCount(); i++) {
                String path = imagesCursor.getString(image_path_col);
                imagePaths.add(path);
                imagesCursor.moveToNext();
            }
            imagesCursor.close();

        }

    }

    private void bindViews() {
        recyclerView = findViewById(R.id.recyclerView);
        emptyText = findViewById(R.id.noImage);
        deleteLayout = findViewById(R.id.layDelete);
        backLayout = findViewById(R.id.layBack);

        deleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDelete();
            }
        });

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    public void showEmptyText() {
        emptyText.setVisibility(View.VISIBLE);
    }


    /**
     * Both buttons share one listener, which tells them apart by the which argument.
     */
    private void confirmDelete() {
        final DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        //Yes button clicked
                        deleteAllImages();
                        dialog.dismiss();
                        break;

                    case DialogInterface.BUTTON_NEGATIVE:
                        //No button clicked
                        dialog.dismiss();
                        break;
                }
            }
        };


        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage("Are you sure to delete all images?").setPositiveButton("Yes", dialogClickListener)
                .setNegativeButton("No", dialogClickListener).show();

    }

    /**
     * Deletes each direct entry of the app-named folder on external storage. This is the same
     * folder MainActivity.getSaveDirectory creates when mkdirs succeeds. If the path is not a
     * directory, nothing happens.
     */
    public void deleteAllImages() {
        String path = Environment.getExternalStorageDirectory().toString() + File.separator + getResources().getString(R.string.app_name);
        File dir = new File(path);
        if (dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                File imageDeleteFile = new File(dir, children[i]);
                // A file that can't be deleted keeps its media store entry and does not clear the list.
                if (!imageDeleteFile.delete())
                    continue;
                removeFromMediaStore(imageDeleteFile);
            }
        }

    }

    /**
     * Below KitKat, it broadcasts a media-mounted event for the whole storage. From KitKat on, it
     * scans only the deleted path, so the media store drops that entry. It then clears the list
     * and shows the empty state; this runs once for every deleted file.
     */
    public void removeFromMediaStore(File imageFile) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED,
                    Uri.parse("file://" + Environment.getExternalStorageDirectory())));
        } else {
            MediaScannerConnection.scanFile(getApplicationContext(), new String[]{imageFile.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String path, Uri uri) {
                }
            });
        }

        imagePaths.clear();
        imageAdapter.notifyDataSetChanged();
        emptyText.setVisibility(View.VISIBLE);
        // With no options menu created, setDeleteVisible returns at once.
        setDeleteVisible(0);

    }

    /**
     * Hides menu item 0 when size is 0 and shows it otherwise.
     */
    public void setDeleteVisible(int size) {
        // no options menu is created for this screen
        if (optionsMenu == null)
            return;
        if (size == 0)
            optionsMenu.getItem(0).setVisible(false);
        else
            optionsMenu.getItem(0).setVisible(true);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Same banner setup as MainActivity: a 50-dp banner added to banner_container and then loaded,
     * with errors only logged.
     */
    private void initBannerAd() {

        bannerAd = new AdView(getApplicationContext(), getResources().getString(R.string.banner_fb), AdSize.BANNER_HEIGHT_50);
        LinearLayout container = findViewById(R.id.banner_container);
        container.addView(bannerAd);
        bannerAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("Banner Error:: ", adError.getErrorMessage() + " "+adError.getErrorCode());
            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        bannerAd.loadAd();
    }
    /**
     * True only when there is an active network and it is connected or connecting.
     */
    public boolean isNetworkAvailable()
    {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // if no network is available networkInfo will be null, otherwise check if we are connected
        if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }
    /**
     * Destroys the banner, if one was created, when the screen is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bannerAd != null) {
            bannerAd.destroy();
        }
    }
}
