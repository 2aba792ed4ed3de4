/*
 * Edits the picture held in MainActivity.savedBitmap by layering stickers, a frame image and an
 * effect inside one FrameLayout, then saves a capture of that layout as a PNG. onCreate starts the
 * ads, binds the views and fills the sticker, frame and effect lists, and onClick switches which
 * of the three picker panels is visible. Each sticker is added as a StickerView with a random id
 * kept in stickerViewIds, which lets hideStickerControls find every sticker again before a capture
 * or when the canvas is touched. Saving captures the layout, shares the bitmap through SharedData,
 * writes it on a background thread and then opens ShareActivity, with an interstitial ad first
 * when one has loaded.
 */
package com.Alrelor.NameArtNameOnPic;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.Alrelor.NameArtNameOnPic.activity.MainActivity;
import com.Alrelor.NameArtNameOnPic.activity.ShareActivity;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

import lal.adhish.gifprogressbar.GifView;

import unnamed.EffectAdapter;
import unnamed.FrameAdapter;
import unnamed.FrameItem;
import unnamed.ImageEffects;
import unnamed.SharedData;
import unnamed.StickerAdapter;
import unnamed.StickerControls;
import unnamed.StickerView;

public class EditActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Holds the last capture made by saveImage; being static, it lives on after this activity
     * instance is gone.
     */
    public static Bitmap editedBitmap;
    /**
     * Static panel toggle flags: a press of the sticker or frame button shows its list while the
     * matching flag is true.
     */
    public static boolean stickerMode = false;
    public static boolean frameMode = false;
    public static boolean panelActive = false;
    private ImageView showImageView;
    private ImageView stickerButton;
    private ImageView effectButton;
    private ImageView backButton;
    private ImageView saveButton;
    private ImageView effectImageView;
    private HorizontalListView stickerList;
    private HorizontalListView frameList;
    private HorizontalListView effectList;
    private FrameLayout canvasFrame;
    private LinearLayout effectLayout;
    private ImageView frameImageView;
    private ImageView frameButton;
    /**
     * Id of the most recently added sticker; each new sticker overwrites it, while the full set is
     * kept in stickerViewIds.
     */
    private int stickerViewId;

    private StickerView currentSticker;
    private Integer currentStickerId;
    ArrayList<Integer> stickerIds;
    public Integer selectedFrameId;
    ArrayList<FrameItem> frameItems;

    /**
     * Handed to every new StickerView so that a sticker can ask the activity to hide the controls
     * of all stickers.
     */
    private StickerControls.Listener controlListener = new ControlListener();

    /**
     * Random view ids of every sticker added to canvasFrame, in the order they were added;
     * hideStickerControls looks each one up again.
     */
    ArrayList<Integer> stickerViewIds = new ArrayList<Integer>();
    private ArrayList<Integer> effectIds = new ArrayList<>();
    private EffectAdapter effectAdapter;

    private InterstitialAd interstitialAd;
    private AdView bannerAd;
    AlertDialog adDialog;
    LinearLayout bannerBottom;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        // The lists start hidden, so on a fresh screen the first press of stricker or frame shows
        // its list.
        stickerMode = true;
        frameMode = true;
        // The interstitial starts loading at once so it may be ready by the time a save finishes;
        // onSaved checks isAdLoaded before it uses the ad.
        loadInterstitialAd();
        bannerBottom = findViewById(R.id.baannnerbottom);

        // The banner is requested only when a connection exists; otherwise its container is taken
        // out of the layout with GONE.
        if(isNetworkAvailable()){
            loadBannerAd();
            bannerBottom.setVisibility(View.VISIBLE);
        }
        else{
            bannerBottom.setVisibility(View.GONE);
        }

        // initViews must run before the adapter and listener setup below, which uses the views it
        // looks up; loadStickers and loadFrames fill the lists those adapters receive.
        initViews();

        loadStickers();

        loadFrames();

        setupEffectList();

        canvasFrame.setOnTouchListener(new TouchListener());
        stickerList.setAdapter(new StickerAdapter(this, stickerIds));
        stickerList.setOnItemClickListener(new StickerClickListener());

        frameList.setAdapter(new FrameAdapter(this, frameItems));
        frameList.setOnItemClickListener(new FrameClickListener());

    }

    private void initViews() {
        showImageView = findViewById(R.id.iv_show);
        // The image to edit is read from MainActivity's static savedBitmap, so that field must be
        // set before this activity starts.
        showImageView.setImageBitmap(MainActivity.savedBitmap);

        backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);

        stickerButton = findViewById(R.id.stricker);
        stickerButton.setOnClickListener(this);

        effectButton = findViewById(R.id.effect);
        effectButton.setOnClickListener(this);

        stickerList = findViewById(R.id.hls);
        frameList = findViewById(R.id.hlvf);

        saveButton = findViewById(R.id.save);
        saveButton.setOnClickListener(this);

        // Stickers are added as children of canvasFrame, and canvasFrame is the view that
        // captureCanvas renders into the saved bitmap.
        canvasFrame = findViewById(R.id.frame1);

        effectImageView = findViewById(R.id.effectimageview);
        frameImageView = findViewById(R.id.frameimageview);

        frameButton = findViewById(R.id.frame);
        frameButton.setOnClickListener(this);

        effectLayout = findViewById(R.id.ll_effect);
        effectList = findViewById(R.id.hlv_effect);
    }

    /**
     * Adapter positions map one to one onto this list of 40 drawables, so StickerClickListener
     * reads the resource id at the clicked position.
     */
    private void loadStickers() {
        stickerIds = new ArrayList<Integer>();

        stickerIds.add(R.drawable.str1);
        stickerIds.add(R.drawable.str2);
        stickerIds.add(R.drawable.str3);
        stickerIds.add(R.drawable.str4);
        stickerIds.add(R.drawable.str5);
        stickerIds.add(R.drawable.str6);
        stickerIds.add(R.drawable.str7);
        stickerIds.add(R.drawable.str8);
        stickerIds.add(R.drawable.str9);
        stickerIds.add(R.drawable.str10);
        stickerIds.add(R.drawable.str11);
        stickerIds.add(R.drawable.str12);
        stickerIds.add(R.drawable.str13);
        stickerIds.add(R.drawable.str14);
        stickerIds.add(R.drawable.str15);
        stickerIds.add(R.drawable.str16);
        stickerIds.add(R.drawable.str17);
        stickerIds.add(R.drawable.str18);
        stickerIds.add(R.drawable.str19);
        stickerIds.add(R.drawable.str20);
        stickerIds.add(R.drawable.str21);
        stickerIds.add(R.drawable.str22);
        stickerIds.add(R.drawable.str23);
        stickerIds.add(R.drawable.str24);
        stickerIds.add(R.drawable.str25);
        stickerIds.add(R.drawable.str26);
        stickerIds.add(R.drawable.str27);
        stickerIds.add(R.drawable.str28);
        stickerIds.add(R.drawable.str29);
        stickerIds.add(R.drawable.str30);
        stickerIds.add(R.drawable.str31);
        stickerIds.add(R.drawable.str32);
        stickerIds.add(R.drawable.str33);
        stickerIds.add(R.drawable.str34);
        stickerIds.add(R.drawable.str35);
        stickerIds.add(R.drawable.str36);
        stickerIds.add(R.drawable.str37);
        stickerIds.add(R.drawable.str38);
        stickerIds.add(R.drawable.str39);
        stickerIds.add(R.drawable.str40);
    }

    /**
     * Each FrameItem pairs two drawables; FrameClickListener shows the one that getImageId returns
     * for the clicked position.
     */
    private void loadFrames() {
        frameItems = new ArrayList<>();
        frameItems.add(new FrameItem(R.drawable.t1, R.drawable.frame1));
        frameItems.add(new FrameItem(R.drawable.t2, R.drawable.frame2));
        frameItems.add(new FrameItem(R.drawable.t3, R.drawable.frame3));
        frameItems.add(new FrameItem(R.drawable.t4, R.drawable.frame4));
        frameItems.add(new FrameItem(R.drawable.t5, R.drawable.frame5));
        frameItems.add(new FrameItem(R.drawable.t9, R.drawable.frame9));
        frameItems.add(new FrameItem(R.drawable.t12, R.drawable.frame12));
        frameItems.add(new FrameItem(R.drawable.t19, R.drawable.frame19));
        frameItems.add(new FrameItem(R.drawable.t21, R.drawable.frame21));
        frameItems.add(new FrameItem(R.drawable.t22, R.drawable.frame22));
        frameItems.add(new FrameItem(R.drawable.t23, R.drawable.frame23));
        frameItems.add(new FrameItem(R.drawable.t24, R.drawable.frame24));
        frameItems.add(new FrameItem(R.drawable.t25, R.drawable.frame25));
        frameItems.add(new FrameItem(R.drawable.t26, R.drawable.frame26));
        frameItems.add(new FrameItem(R.drawable.t27, R.drawable.frame27));
        frameItems.add(new FrameItem(R.drawable.t31, R.drawable.frame31));
    }

    /**
     * Looks each recorded id up in canvasFrame; an id that is no longer found yields null, which
     * the instanceof test skips, as it does any view with that id that is not a StickerView.
     */
    private void hideStickerControls() {
        for (int i = 0; i < stickerViewIds.size(); i++) {
            View v = canvasFrame.findViewById(stickerViewIds.get(i));
            if (v instanceof StickerView) {
                ((StickerView) v).setControlItemsHidden(true);
            }
        }
    }

    /**
     * Called after onClick has hidden the lists and sticker controls, so the capture is taken in
     * that state.
     */
    private void saveImage() {
        editedBitmap = captureCanvas();

        // The bitmap is published through SharedData.sharedBitmap, and the task is handed that
        // same reference.
        SharedData.sharedBitmap = editedBitmap;

        new SaveImageTask(SharedData.sharedBitmap).execute();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Turning the drawing cache on lets getDrawingCache render canvasFrame with all its children;
     * a bitmap is built from that cache, and the cache is switched off again afterwards. On KitKat
     * and later the config is set to ARGB_8888.
     */
    private Bitmap captureCanvas() {
        Bitmap bitmap;
        canvasFrame.setDrawingCacheEnabled(true);
        bitmap = Bitmap.createBitmap(canvasFrame.getDrawingCache());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            bitmap.setConfig(Bitmap.Config.ARGB_8888);
        }
        canvasFrame.setDrawingCacheEnabled(false);
        return bitmap;
    }

    /**
     * Gives false when there is no active network, and true while that network is connected or
     * still connecting.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.effect:
                // Opening the effects panel hides the other two lists but leaves stickerMode and
                // frameMode unchanged.
                effectLayout.setVisibility(View.VISIBLE);
                frameList.setVisibility(View.GONE);
                stickerList.setVisibility(View.GONE);
                break;
            case R.id.frame:
                // frameMode alternates on repeated frame presses: true shows the frame list and
                // clears the flag, false hides all panels and sets it back. A sticker press sets
                // frameMode true again, so the next frame press after one shows the frame list.
                if(frameMode){
                    frameMode =false;
                    stickerMode =true;
                    panelActive =true;
                    frameList.setVisibility(View.VISIBLE);
                    stickerList.setVisibility(View.GONE);
                    effectLayout.setVisibility(View.GONE);
                }
                else{
                    frameMode =true;
                    stickerMode =true;
                    panelActive =true;
                    frameList.setVisibility(View.GONE);
                    stickerList.setVisibility(View.GONE);
                    effectLayout.setVisibility(View.GONE);
                }
                break;

            case R.id.iv_back:
                finish();
                break;
            // The lists and sticker controls are hidden before saveImage captures the canvas.
            case R.id.save:
                stickerList.setVisibility(View.GONE);
                frameList.setVisibility(View.GONE);
                effectLayout.setVisibility(View.GONE);
                hideStickerControls();
                saveImage();
                break;
            case R.id.stricker:
                // Both branches leave stickerMode and frameMode true, since stickerMode is set
                // true again right after it is cleared; with stickerMode true on entry, this
                // branch shows the sticker list.
                if(stickerMode){
                    stickerMode =false;
                    panelActive =true;
                    stickerMode =true;
                    frameMode =true;
                    stickerList.setVisibility(View.VISIBLE);
                    frameList.setVisibility(View.GONE);
                    effectLayout.setVisibility(View.GONE);
                }
                else{
                    stickerMode =true;
                    panelActive =true;
                    stickerMode =true;
                    frameMode =true;
                    stickerList.setVisibility(View.GONE);
                    frameList.setVisibility(View.GONE);
                    effectLayout.setVisibility(View.GONE);
                }
                break;

        }
    }


    private void setupEffectList() {

        // The adapter receives 18 copies of the launcher icon, so list positions run from 0 to 17.
        for (int i = 0; i < 18; i++) {
            effectIds.add(R.mipmap.ic_launcher);
        }

        effectAdapter = new EffectAdapter(this, effectIds);
        effectList.setAdapter(effectAdapter);

        effectList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // The tapped position is marked selected and the list redrawn before the matching
                // effect is applied.
                effectAdapter.setSelected(i);
                effectAdapter.notifyDataSetChanged();

                // Position n applies the effect method with the same number to showImageView; a
                // tap on the fourth entry, position 3, calls applyEffect3.
                if (i == 0) {
                    ImageEffects.applyEffect0(showImageView);
                } else if (i == 1) {
                    ImageEffects.applyEffect1(showImageView);
                } else if (i == 2) {
                    ImageEffects.applyEffect2(showImageView);
                } else if (i == 3) {
                    ImageEffects.applyEffect3(showImageView);
                } else if (i == 4) {
                    ImageEffects.applyEffect4(showImageView);
                } else if (i == 5) {
                    ImageEffects.applyEffect5(showImageView);
                } else if (i == 6) {
                    ImageEffects.applyEffect6(showImageView);
                } else if (i == 7) {
                    ImageEffects.applyEffect7(showImageView);
                } else if (i == 8) {
                    ImageEffects.applyEffect8(showImageView);
                } else if (i == 9) {
                    ImageEffects.applyEffect9(showImageView);
                } else if (i == 10) {
                    ImageEffects.applyEffect10(showImageView);
                } else if (i == 11) {
                    ImageEffects.applyEffect11(showImageView);
                } else if (i == 12) {
                    ImageEffects.applyEffect12(showImageView);
                } else if (i == 13) {
                    ImageEffects.applyEffect13(showImageView);
                } else if (i == 14) {
                    ImageEffects.applyEffect14(showImageView);
                } else if (i == 15) {
                    ImageEffects.applyEffect15(showImageView);
                } else if (i == 16) {
                    ImageEffects.applyEffect16(showImageView);
                } else if (i == 17) {
                    ImageEffects.applyEffect17(showImageView);
                } else if (i == 18) {
                    ImageEffects.applyEffect18(showImageView);
                }

            }
        });
    }

    /**
     * Builds a dialog that cannot be cancelled, showing an animated image from R.mipmap.ad on a
     * transparent window, and keeps it in adDialog so that the delayed runnable in onSaved can
     * dismiss it.
     */
    public void showAdDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_ad, null);
        dialogBuilder.setView(dialogView);
        dialogBuilder.setCancelable(false);
        GifView gifView = dialogView.findViewById(R.id.gifView);
        gifView.setImageResource(R.mipmap.ad);
        adDialog = dialogBuilder.create();
        adDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        adDialog.show();
    }

    class ControlListener implements StickerControls.Listener {
        @Override
        public void hideControls() {
            hideStickerControls();
        }
    }

    class TouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Any touch on the canvas hides the controls of every sticker; returning false leaves
            // the touch unconsumed so other handlers still get it.
            hideStickerControls();
            return false;
        }
    }

    class StickerClickListener implements AdapterView.OnItemClickListener {

        @SuppressLint("WrongConstant")
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Each click creates a new StickerView, even when the same sticker is already on the
            // canvas.
            currentSticker = new StickerView(EditActivity.this, controlListener);
            currentStickerId = stickerIds.get(position);
            currentSticker.setImageResource(currentStickerId);
            Random r = new Random();
            // The random id lets canvasFrame.findViewById find this sticker later, and it is
            // recorded in stickerViewIds for hideStickerControls.
            stickerViewId = r.nextInt();
            // make the random view id positive
            if (stickerViewId < 0) {
                stickerViewId = -stickerViewId;
            }
            currentSticker.setId(stickerViewId);
            stickerViewIds.add(stickerViewId);
            currentSticker.setOnClickListener(new StickerTapListener());
            canvasFrame.addView(currentSticker);

            // The sticker list closes after each pick.
            stickerList.setVisibility(View.GONE);
        }

        /**
         * A tap on a sticker shows the controls of that sticker alone; TouchListener and
         * ControlListener hide them again.
         */
        class StickerTapListener implements View.OnClickListener {
            @Override
            public void onClick(View v) {
                ((StickerView) v).setControlItemsHidden(false);
            }
        }
    }

    class FrameClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The chosen id is kept in selectedFrameId and drawn on frameImageView, which replaces
            // any frame shown before.
            selectedFrameId = frameItems.get(position).getImageId();
            frameImageView.setImageResource(selectedFrameId);
        }
    }


    // Saves the bitmap as a PNG in the background while showing a progress dialog
    class SaveImageTask extends AsyncTask<File, Void, File> {
        /**
         * Created and shown in onPreExecute on the UI thread, and dismissed in onSaved.
         */
        ProgressDialog progressDialog;
        Bitmap bitmap;

        public SaveImageTask(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(EditActivity.this);
            progressDialog.setTitle("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected File doInBackground(File... params) {
            // params is not read; execute is called without arguments, and the bitmap comes from
            // the constructor.
            return saveBitmap(params);
        }

        protected File saveBitmap(File... params) {

            OutputStream fOut = null;
            // The file goes into a folder named after the app name string under the external
            // storage root and is named by the current time to the second. Two saves within the
            // same second get the same name, and FileOutputStream then truncates and overwrites
            // the earlier file.
            File fileDir = Environment.getExternalStorageDirectory();
            File filePictures = new File(fileDir.getAbsolutePath() + "/" + getString(R.string.app_name));
            filePictures.mkdirs();
            SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
            String currentDateandTime = mSimpleDateFormat.format(new Date());
            String fileName = currentDateandTime + ".png";
            File fileBitmap = new File(filePictures, fileName);
            fileBitmap.renameTo(fileBitmap);

            // savedPath is set before the write, so it names the file even when the write later
            // fails.
            SharedData.savedPath = fileDir.getAbsolutePath() + "/" + getString(R.string.app_name) + "/" + fileName;
            try {
                fOut = new FileOutputStream(fileBitmap);
                // PNG is lossless, so the quality value 100 has no effect. compress gives false when
                // writing to the stream fails.
                if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut)) {
                    throw new IOException("PNG not written");
                }
                fOut.flush();
                fOut.close();
            }
            catch (Exception e) {
                // A failed write closes the stream and returns null, so onSaved neither scans nor
                // shares the file.
                e.printStackTrace();
                try {
                    if (fOut != null) fOut.close();
                } catch (IOException ignored) {
                }
                return null;
            }
            return fileBitmap;
        }

        /**
         * Runs on the UI thread, called from onPostExecute with the result of saveBitmap.
         */
        protected void onSaved(File savedFile) {
            progressDialog.dismiss();
            if (savedFile == null) {
                Toast.makeText(EditActivity.this, "Image not saved", Toast.LENGTH_SHORT).show();
                return;
            }
            // Scanning registers the PNG with the media store so that gallery apps can list it;
            // the completion callback does nothing.
            MediaScannerConnection.scanFile(EditActivity.this, new String[]{savedFile.toString()}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                        }
                    });


            // With a loaded interstitial, the ad dialog shows for 2000 ms, then ShareActivity
            // starts with request code 1 and the interstitial is shown; otherwise ShareActivity
            // starts at once.
            if (interstitialAd != null && interstitialAd.isAdLoaded()) {

                showAdDialog();

                Handler handler = new Handler();
                handler.postDelayed( new Runnable() {
                    @Override
                    public void run() {
                        adDialog.dismiss();
                        startActivityForResult(new Intent(EditActivity.this, ShareActivity.class), 1);
                        interstitialAd.show();
                    }
                }, 2000 );

            } else {
                startActivityForResult(new Intent(EditActivity.this, ShareActivity.class), 1);
            }
        }

        @Override
        protected void onPostExecute(File result) {
            onSaved(result);
        }
    }


    private void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(getApplicationContext(), getResources().getString(R.string.interstitial_fb));
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }
            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Loading again after each dismissal keeps an ad ready for the next save.
                interstitialAd.loadAd();
            }
            @Override
            public void onError(Ad ad, AdError adError) {
                // Load errors are only logged.
                Log.e("Interstitial Error:: ", adError.getErrorMessage() + " " + adError.getErrorCode());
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
        interstitialAd.loadAd();
    }

    private void loadBannerAd() {
        // The banner view is attached to banner_container before it loads; this runs only when
        // isNetworkAvailable was true in onCreate.
        bannerAd = new AdView(getApplicationContext(), getResources().getString(R.string.banner_fb), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(bannerAd);

        bannerAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("Banner Error:: ", adError.getErrorMessage() + " " + adError.getErrorCode());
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the keep-screen-on flag and releases both ad objects; each is null-checked
        // because the banner is created only when a network was found.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }
}
