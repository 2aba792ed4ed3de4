/*
 * Reads the two SharedData fields the save filled: the bitmap for the preview and the file path
 * for sharing. One click handler serves all three buttons, told apart by view id.
 */
package com.Alrelor.NameArtNameOnPic.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.Alrelor.NameArtNameOnPic.R;

import java.io.File;

import unnamed.SharedData;

/**
 * Share screen, opened by EditActivity after a save. It shows the saved picture, hands its file to
 * another app and opens My Creations.
 */
public class ShareActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        ImageView shareImageView = findViewById(R.id.iv_share);
        // A null bitmap here leaves the preview empty, so SharedData must be filled before this
        // screen starts.
        shareImageView.setImageBitmap(SharedData.sharedBitmap);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.share).setOnClickListener(this);
        findViewById(R.id.my_creation).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Back only closes this screen, so whatever started it shows again.
                finish();
                break;
            case R.id.share:
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/png");
                // The stream is a file URI built from savedPath; the type is PNG to match the
                // files the save writes.
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(SharedData.savedPath)));
                startActivity(Intent.createChooser(shareIntent, getString(R.string.share)));
                break;
            case R.id.my_creation:
                // This screen is not finished, so back from My Creations returns here.
                startActivity(new Intent(this, MyCreationActivity.class));
                break;
        }
    }
}
