/*
 * Runs the drawing screen. It lists the images in the "set" asset folder, shows the first one as
 * the background, gives the shared DrawingView a starting brush size and pattern, and wires up the
 * tool buttons. The brush-size panel and the filter panel work as a pair: opening either one
 * closes the other, and the "new" button closes both before it clears the canvas. Saving copies
 * the editor frame into the static savedBitmap and then opens EditActivity. If an interstitial has
 * loaded, a two-second dialog runs first and the ad is shown afterwards. A banner ad is added only
 * when a network was available at creation.
 */
package com.Alrelor.NameArtNameOnPic.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.Alrelor.NameArtNameOnPic.DrawingView;
import com.Alrelor.NameArtNameOnPic.EditActivity;
import com.Alrelor.NameArtNameOnPic.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import lal.adhish.gifprogressbar.GifView;

import unnamed.PatternGridAdapter;

public class MainActivity extends AppCompatActivity{
    FrameLayout editorLayout;
    private ImageView drawButton;
    private ImageView eraseButton;
    Display display;
    File pendingFile = null;
    /**
     * onCreate fills these from the default display and from the small_size integer resource.
     */
    int screenWidth, screenHeight, defaultSize;
    /**
     * Tracks whether filterPanel is showing. Each listener that changes the panel's visibility
     * also updates this flag.
     */
    public static  boolean filterPanelVisible;
    File tempPhotoFile;
    Uri tempPhotoUri;
    private float brushSize;
    public static String assetFolder;
    private static final String ASSET_FOLDER = "assets://set/";
    public static boolean newDrawingPending;
    /**
     * Holds the prefixed paths. assetNames holds the bare names at the same indices.
     */
    public static String[] assetPaths;
    /**
     * Set by SaveClickListener just before EditActivity is started.
     */
    public static Bitmap savedBitmap;
    boolean firstRun = true;
    Bitmap previewBitmap;
    private ImageView saveButton;
    String appName;
    public static DrawingView drawingView;
    /**
     * Starts as "pattern00" and is passed to drawingView.setColor at the end of onCreate.
     */
    public static String patternName;
    public static ImageView brushButton, sandButton, newButton, backgroundImage;
    public static RelativeLayout filterPanel;
    LinearLayout sliderView,sliderContainer;
    /**
     * Tracks whether sliderView is showing. The brush, filter and new listeners keep it in step.
     */
    public boolean sliderShown = false;
    private SeekBar brushSizeBar;
    File saveDirectory;
    boolean unusedFlag = false;
    public static ImageView backButton;
    String appTitle;
    View.OnClickListener brushListener = new BrushClickListener();
    View.OnClickListener filterListener = new FilterPanelListener();
    View.OnClickListener newListener = new NewClickListener();
    private FrameLayout   editorFrame;

    LinearLayout  bannerContainer;
    private AdView  bannerAd;
    private InterstitialAd interstitialAd;
    AlertDialog adDialog;
    PatternGridAdapter gridAdapter;
    GridView  patternGrid;

    /**
     * Filled in onCreate with the fifteen two-digit ids "00" to "14" and handed to
     * PatternGridAdapter.
     */
    List<String> patternIds = new ArrayList<>();

    /**
     * A static list, so loadAssetSets empties it before refilling it. Without that, creating the
     * activity a second time would append every name again.
     */
    public static ArrayList<String> assetNames = new ArrayList<>();
    /**
     * Lists the "set" asset folder, stores each bare name in assetNames, and overwrites that array
     * entry in place with the prefixed path. An IOException from list goes to the caller. An empty
     * folder leaves assetNames empty, so the get(0) in onCreate then throws inside its catch-all,
     * and the background stays unset.
     */
    private String[] loadAssetSets() throws IOException {
        AssetManager am = getAssets();
        // onCreate relies on this value when it opens the first image, so this method must run
        // before that step.
        assetFolder = "set";
        String[] assetFiles = am.list("set");
        // Removing the list from itself empties it.
        assetNames.removeAll(assetNames);
        for(int i=0;i<assetFiles.length;i++){
            assetNames.add(assetFiles[i]);
            assetFiles[i] = ASSET_FOLDER + assetFiles[i];

        }


        return assetFiles;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The interstitial is requested before the network check, so it is asked for whatever the
        // connection state.
        initInterstitialAd();
        bannerContainer = findViewById(R.id.baannnerbottom);    //As we need to hide/ show an ad, therefore need layout object
        // Connectivity is checked only once, here. If the network comes up later, the banner is
        // not added.
        if (isNetworkAvailable()) {
            initBannerAd();
            bannerContainer.setVisibility(View.VISIBLE);
        } else
        {
            bannerContainer.setVisibility(View.GONE);
        }
        //get display size
        display = getWindowManager().getDefaultDisplay();
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();
        //get drawing view
        drawingView = findViewById(R.id.drawing);

        // Keeps the screen on while drawing; onStop and onDestroy clear the flag, onResume adds it again.
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        appTitle = getResources().getString(R.string.app_name);
        appName=appTitle;
        patternIds.add("00");
        patternIds.add("01");
        patternIds.add("02");
        patternIds.add("03");
        patternIds.add("04");
        patternIds.add("05");
        patternIds.add("06");
        patternIds.add("07");
        patternIds.add("08");
        patternIds.add("09");
        patternIds.add("10");
        patternIds.add("11");
        patternIds.add("12");
        patternIds.add("13");
        patternIds.add("14");
        //get save location
        saveDirectory = getSaveDirectory();
        //Temporary camera pic save location
        if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            tempPhotoFile = new File(Environment.getExternalStorageDirectory(), "temp_photo.jpg");
        }
        else {
            tempPhotoFile = new File(getFilesDir(), "temp_photo.jpg");
        }

        //default size
        defaultSize = getResources().getInteger(R.integer.small_size);
        //get background image view
        backgroundImage = findViewById(R.id.iv_backimg);

        filterPanel = findViewById(R.id.include_filter_sliderview);
        patternGrid = findViewById(R.id.gridView1);
        gridAdapter = new PatternGridAdapter(getApplicationContext(), patternIds);
        patternGrid.setAdapter(gridAdapter);
        sliderView = findViewById(R.id.sliderview);
        // Uses the same view id as sliderView, so both fields point to one layout.
        sliderContainer = findViewById(R.id.sliderview);
        brushSizeBar = findViewById(R.id.slider_view_seek_bar);
        // The slider runs from 0 to 20. It starts at small_size, the same resource later used for
        // the brush size, so the slider and the view agree.
        brushSizeBar.setMax(20);
        brushSizeBar.setProgress(getResources().getInteger(R.integer.small_size));
        sandButton=findViewById(R.id.sand);
        editorFrame = findViewById(R.id.fleditor);
        eraseButton=findViewById(R.id.erase);
        eraseButton.setOnClickListener(new EraseClickListener());
        drawButton=findViewById(R.id.draw);
        drawButton.setOnClickListener(new DrawClickListener());
        sandButton.setOnClickListener(new FilterToggleListener());
        brushButton=findViewById(R.id.brush);
        brushButton.setOnClickListener(brushListener);
        newButton=findViewById(R.id.ib_new);
        newButton.setOnClickListener(newListener);
        editorLayout = findViewById(R.id.fleditor);
        backButton = findViewById(R.id.imageView1);
        saveButton = findViewById(R.id.ib_save);
        saveButton.setOnClickListener(new SaveClickListener());
        // The listener is attached after setProgress above, so the starting value is not forwarded
        // through it. The brush size is set directly further down instead.
        brushSizeBar.setOnSeekBarChangeListener(new BrushSizeListener());
        backButton.setOnClickListener(new BackPressListener());
        try
        {
            // If listing fails, the exception is only printed, and the static assetPaths keeps
            // whatever value it held before.
            assetPaths = loadAssetSets();
        }
        catch (IOException ex)
        {
            ex.printStackTrace();
        }
        try
        {
            InputStream  istr;
            // Opens the first listed asset by its bare name, for example "set/x.png", rather than
            // through the prefixed path.
            istr  = getAssets().open(assetFolder+ "/" +assetNames.get(0));
            previewBitmap = BitmapFactory.decodeStream(istr);
            istr.close();
            backgroundImage.setImageBitmap(previewBitmap);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // Builds a file URI from the absolute path of the temporary photo file.
        tempPhotoUri = Uri.parse("file://"+tempPhotoFile.getAbsolutePath());
        brushSize = getResources().getInteger(R.integer.small_size);
        drawingView.setBrushSize(brushSize);
        patternName = "pattern00";
        drawingView.setColor(patternName);
    }

    /**
     * Turns the frame's drawing cache on, takes a bitmap from it, and turns the cache off again.
     * setConfig exists only from KitKat, which is why it is guarded by the version check.
     */
    private Bitmap captureDrawing()
    {

        editorFrame.setDrawingCacheEnabled(true);
        Bitmap b = Bitmap.createBitmap(editorFrame.getDrawingCache());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            b.setConfig(Bitmap.Config.ARGB_8888);
        }
        editorFrame.setDrawingCacheEnabled(false);
        return b;


    }

    /**
     * Returns external storage plus a folder named appName, creating it with mkdirs if needed. An
     * existing folder is returned as it is. If creating it fails, the external storage root is
     * used instead.
     */
    private File getSaveDirectory()
    {
        File fileDirectory = Environment.getExternalStorageDirectory();

        //check that we have access
        if(fileDirectory == null)
        {
            fileDirectory = Environment.getExternalStorageDirectory();
        }
        else {
            //make folder if not already existing
            fileDirectory = new File(fileDirectory, appName);
            if(!fileDirectory.exists())
            {
                //mkdirs() creates parent folders if needed
                //mkdir() fails if parents don't exist
                boolean dirsMade = fileDirectory.mkdirs();
                if(!dirsMade)
                {
                    //unable to make folder - backup on dir
                    fileDirectory = Environment.getExternalStorageDirectory();
                }
            }
        }
        return fileDirectory;
    }

    @Override
    protected void onStop()
    {

        // Pairs with the keep-screen-on flag added in onCreate and onResume.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onStop();

    }

    @Override
    protected void onResume()    {

        super.onResume();
        // Adds the keep-screen-on flag back after onStop cleared it.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();

    }

    /**
     * Shows a non-cancelable dialog holding a GIF on a transparent window. It is kept in adDialog
     * so the delayed task in SaveClickListener can dismiss it.
     */
    public void showAdDialog()
    {
        AlertDialog.Builder dialog = new AlertDialog.Builder(MainActivity.this);


        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_ad, null);
        dialog.setView(dialogView);
        dialog.setCancelable(false);


        GifView gifView = dialogView.findViewById(R.id.gifView);
        gifView.setImageResource(R.mipmap.ad);


        adDialog = dialog.create();
        adDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        adDialog.show();
    }

    /**
     * Creates the interstitial from a placement string resource and starts loading it. After each
     * dismissal the ad is loaded again, so a later save can show another one. Errors are only
     * logged; isAdLoaded then stays false and saving skips the ad.
     */
    private void initInterstitialAd()
    {
        interstitialAd = new InterstitialAd(getApplicationContext(),getResources().getString(R.string.interstitial_fb));
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad)
            {
                interstitialAd.loadAd();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("Interstitial Error:: ", adError.getErrorMessage() + " "+adError.getErrorCode());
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
    /**
     * The drawing is captured first, so savedBitmap is ready before EditActivity starts. With an
     * ad loaded, the dialog shows for 2000 ms, then EditActivity starts and the interstitial is
     * shown on top of it. Without an ad, EditActivity starts at once.
     */
    class SaveClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            savedBitmap = captureDrawing();
            if(null!=interstitialAd && interstitialAd.isAdLoaded())
            {
                showAdDialog();
                // A Handler created here in a click callback is bound to the main thread, so the
                // dialog and the activity start run on the UI thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adDialog.dismiss();
                        startActivity(new Intent(MainActivity.this,EditActivity.class));
                        interstitialAd.show();
                    }
                }, 2000);
            }
            else
            {
                  startActivity(new Intent(MainActivity.this,EditActivity.class));
            }
        }
    }
    class BackPressListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            // onBackPressed only calls super, so this does the default back action.
            onBackPressed();


        }
    }


    class BrushSizeListener implements SeekBar.OnSeekBarChangeListener{

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // The progress value, from 0 to 20, is used directly as the brush size, so 7 becomes
            // 7.0. fromUser is ignored, so changes made in code would also be applied.
            brushSize=progress;
            drawingView.setBrushSize(brushSize);
        }

        //when the user starts changing
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {}

        //when they stop
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {}

    }
    /**
     * Attached to the sand button. It closes the brush panel if it is open, then toggles the
     * filter panel.
     */
    class FilterToggleListener implements View.OnClickListener {
        @SuppressLint("WrongConstant")
        @Override
        public void onClick(View view)
        {
            //reveal the menu
            if(sliderView.getVisibility() == View.VISIBLE)
            {
                //hide brush panel
                sliderView.setVisibility(View.GONE);
                sliderShown = false;
            }
            if(filterPanel.getVisibility() == View.VISIBLE)
            {
                //clicked the already opened filter button
                //close the option panel
                filterPanel.setVisibility(View.GONE);
                filterPanelVisible = false;
            }
            else
            {
                //open filter panel
                filterPanel.setVisibility(View.VISIBLE);
                filterPanelVisible = true;

            }
        }
    }
    class DrawClickListener implements  View.OnClickListener
    {

        @Override
        public void onClick(View v)
        {
            drawingView.startDrawing();
        }
    }

    class EraseClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            drawingView.startErasing();


        }
    }
    /**
     * Closes whichever panel is open, clears the canvas, and resets newDrawingPending.
     */
    class NewClickListener implements View.OnClickListener {

        @SuppressLint("WrongConstant")
        @Override
        public void onClick(View view)
        {
            if(filterPanel.getVisibility() == View.VISIBLE)
            {
                //close the option panel
                filterPanel.setVisibility(View.GONE);
                filterPanelVisible = false;
            }
            if(sliderView.getVisibility() == View.VISIBLE)
            {
                //hide brush panel
                sliderView.setVisibility(View.GONE);
                sliderShown = false;
            }
            //new button
            //open a new drawing
            drawingView.clearCanvas();

            newDrawingPending = false;
        }
    }


    /**
     * Held in filterListener. It behaves the same as FilterToggleListener: it closes the brush
     * panel, then toggles the filter panel.
     */
    class FilterPanelListener implements View.OnClickListener {

        @SuppressLint("WrongConstant")
        @Override
        public void onClick(View view)
        {
            //reveal the menu
            if(sliderView.getVisibility() == View.VISIBLE)
            {
                //hide brush panel
                sliderView.setVisibility(View.GONE);
                sliderShown = false;
            }
            if(filterPanel.getVisibility() == View.VISIBLE)
            {
                //clicked the already opened filter button
                //close the option panel
                filterPanel.setVisibility(View.GONE);
                filterPanelVisible = false;
            }
            else
            {
                //open filter panel
                filterPanel.setVisibility(View.VISIBLE);
                filterPanelVisible = true;
            }
        }
    }

    /**
     * Closes the filter panel if it is open, then toggles the brush-size slider.
     */
    class BrushClickListener implements View.OnClickListener {

        @SuppressLint("WrongConstant")
        @Override
        public void onClick(View view)
        {
            //reveal the menu
            if(filterPanel.getVisibility() == View.VISIBLE)
            {
                //hide filter panel
                filterPanel.setVisibility(View.GONE);
                filterPanelVisible = false;
            }
            if(sliderView.getVisibility() == View.VISIBLE)
            {
                //close the slider panel
                sliderView.setVisibility(View.GONE);
                sliderShown = false;
            }
            else
            {
                //open the slider panel
                sliderView.setVisibility(View.VISIBLE);
                sliderShown = true;
            }
        }
    }



    /**
     * Builds a 50-dp-high banner from a placement string resource and adds it to banner_container
     * before loading it. Errors are only logged.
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
     * Returns true when there is an active network and it is connected or connecting.
     * getActiveNetworkInfo returns null when there is none.
     */
    public boolean isNetworkAvailable()
    {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // if no network is available networkInfo will be null, otherwise check if we are connected
        if (activeNetwork != null && activeNetwork.isConnectedOrConnecting())
        {
            return true;
        }
        return false;
    }
    /**
     * Clears the keep-screen-on flag and destroys both ads if they were created.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }

}
