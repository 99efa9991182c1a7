/*
 * Shows a saved image whose path arrives as IMG_PATH and offers four share actions. onCreate
 * decodes the file once, and imageUri is set only when decoding succeeds. Every share method
 * checks imageUri, so an unreadable image shows a toast instead of sharing. The general share goes
 * through a chooser, while each of the others targets one app package and checks in its own way
 * whether that app is present. The decoded bitmap is recycled in onDestroy.
 */
package com.velrenix.womensaree.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import app.suit.AdBanner;

import com.traditionaldress.photosuit.R;

import java.io.File;

public class PreviewActivity extends BaseActivity implements View.OnClickListener {
    private Bitmap bitmap;
    private String imagePath;
    private Uri imageUri;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        this.imagePath = getIntent().getStringExtra("IMG_PATH");
        // decodeFile returns null for a missing or undecodable file, which leaves imageUri null
        // and disables sharing.
        this.bitmap = BitmapFactory.decodeFile(this.imagePath);
        ImageView imageView = (ImageView) findViewById(R.id.imgImage);
        if (this.bitmap != null) {
            this.imageUri = Uri.fromFile(new File(this.imagePath));
            imageView.setImageBitmap(this.bitmap);
        } else {
            Toast.makeText(this, "Unable to load Image", Toast.LENGTH_LONG).show();
        }
        ((LinearLayout) findViewById(R.id.facebookshare)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.whatsappshare)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.instagram)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.allshare)).setOnClickListener(this);
       AdBanner.loadBanner(this,(LinearLayout) findViewById(R.id.adConatiner));
    }

    public void onClick(View v) {
        // Dispatch is by view id, and the ids are the four share layouts registered in onCreate.
        switch (v.getId()) {
            case R.id.allshare:
                shareToAll();
                return;
            case R.id.facebookshare:
                this.shareToFacebook();
                return;
            case R.id.instagram:
                this.shareToInstagram();
                return;
            case R.id.whatsappshare:
                this.shareToWhatsapp();
                return;
            default:
                return;
        }
    }

    protected void onDestroy() {
        // Recycles the decoded bitmap before super.onDestroy. The guard skips a failed decode or a
        // bitmap that was already recycled.
        if (this.bitmap != null && !this.bitmap.isRecycled()) {
            this.bitmap.recycle();
        }
        super.onDestroy();
    }

    private void shareToAll() {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/jpg");
        //share text
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "" + getResources().getString(R.string.app_name));
        shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
        if (imageUri != null) {
            // The stream is a file Uri rebuilt from imagePath; imageUri serves here only as the
            // success flag.
            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
            startActivity(Intent.createChooser(shareIntent, "Share Via"));
        } else {
            Toast.makeText(this, "Unable to load Image", Toast.LENGTH_LONG).show();
        }
    }

    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    private void shareToFacebook() {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/jpg");
        boolean found = false;
        // Scans every activity that accepts an image/jpg send and targets the first one whose
        // package starts with the expected prefix. The image check runs only after such a match.
        for (ResolveInfo info : getPackageManager().queryIntentActivities(share, 0)) {
            if (info.activityInfo.packageName.toLowerCase().startsWith("com.facebook.katana")) {
                share.setPackage(info.activityInfo.packageName);
                found = true;
                break;
            }
        }
        if (found) {
            if (this.imageUri == null) {
                Toast.makeText(this, "Unable to load Image", Toast.LENGTH_LONG).show();
                return;
            }
            share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(this.imagePath)));
            startActivity(share);
            return;
        }
        Toast.makeText(getApplicationContext(), "Facebook not installed", Toast.LENGTH_LONG).show();
    }

    private void shareToInstagram() {
        // Presence is checked through getApplicationInfo. Any exception from starting the share is
        // swallowed.
        if (isInstagramInstalled()) {
            try {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                if (this.imageUri == null) {
                    Toast.makeText(this, "Unable to load Image", Toast.LENGTH_LONG).show();
                    return;
                }
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(this.imagePath)));
                shareIntent.setPackage("com.instagram.android");
                startActivity(shareIntent);
            } catch (Exception e) {
            }
        } else {
            Toast.makeText(getApplicationContext(), "Instagram app not installed", Toast.LENGTH_LONG).show();
        }
    }

    private boolean isInstagramInstalled() {
        boolean found = false;
        try {
            // getApplicationInfo throws NameNotFoundException when the package is absent, which
            // leaves found false.
            getPackageManager().getApplicationInfo("com.instagram.android", 0);
            found = true;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return found;
    }

    private void shareToWhatsapp() {
        Uri uri = this.imageUri;
        if (uri == null) {
            Toast.makeText(this, "Unable to load Image", Toast.LENGTH_LONG).show();
            return;
        }
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setPackage("com.whatsapp");
        // No install check is made first, so a missing WhatsApp is caught as
        // ActivityNotFoundException.
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        shareIntent.setType("image/jpeg");
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivity(shareIntent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "Whatsapp have not been installed...Please install.", Toast.LENGTH_LONG).show();
        }
    }
}
