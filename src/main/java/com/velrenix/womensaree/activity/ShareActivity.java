/*
 * Shows a saved image whose path arrives in the IMG_PATH extra and offers to share it through
 * three specific apps, a generic chooser, or a feedback email. The parsed imageUri is the only
 * state that onCreate hands to the share methods. Without the extra it stays null, and each share
 * method then shows "Unable to load Image" instead of sending. Clicks on the four share rows reach
 * onClick, which picks the method by view id.
 */
package com.velrenix.womensaree.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.suit.AdBanner;

import com.traditionaldress.photosuit.R;

import java.io.File;
import java.util.List;

public class ShareActivity extends BaseActivity implements View.OnClickListener {


    private Uri imageUri;


    private void shareToFacebook() {
        Intent facebookIntent = new Intent(android.content.Intent.ACTION_SEND);
        facebookIntent.setType("image/jpg");

        PackageManager pkManager = getPackageManager();
        // Lists every activity that accepts an image ACTION_SEND and keeps the first whose
        // lowercased package name starts with the target prefix, pinning the intent to that
        // package.
        List<ResolveInfo> activityList = pkManager.queryIntentActivities(facebookIntent, 0);
        boolean installed = false;

        for (final ResolveInfo app : activityList) {
            if ((app.activityInfo.packageName).toLowerCase().startsWith("com.facebook.katana")) {
                installed = true;
                String packageName = app.activityInfo.packageName;
                facebookIntent.setPackage(packageName);
                break;
            }
        }
        // The app check comes before the image check, so a missing app is reported even when no
        // image is loaded.
        if (installed) {
            if (imageUri == null) {
                Toast.makeText(this, "Unable to load Image", Toast.LENGTH_LONG).show();
                return;
            }
            facebookIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imageUri.toString())));
            startActivity(facebookIntent);
        } else {
            Toast.makeText(getApplicationContext(), "Facebook not installed", Toast.LENGTH_LONG).show();
        }
    }

    private void shareToInstagram() {
        // Installation is checked by looking up the package, not by resolving the share intent.
        if (isInstagramInstalled()) {
            try {
                Intent share = new Intent(android.content.Intent.ACTION_SEND);
                share.setType("image/*");
                if (imageUri == null) {
                    Toast.makeText(this, "Unable to load Image", Toast.LENGTH_LONG).show();
                    return;
                }
                share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imageUri.toString())));
                share.setPackage("com.instagram.android");

                // Any failure to start the share is caught and produces no message.
                startActivity(share);
            } catch (Exception e) {
            }
        } else {

            Toast.makeText(getApplicationContext(), "Instagram app not installed", Toast.LENGTH_LONG).show();
        }
    }


    private boolean isInstagramInstalled() {
        PackageManager packageManager = getPackageManager();
        boolean installed;

        try {
            packageManager.getApplicationInfo("com.instagram.android", 0);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }

        return installed;
    }

    private void shareToWhatsApp() {
        Uri uri = imageUri;
        if (uri == null) {
            Toast.makeText(this, "Unable to load Image", Toast.LENGTH_LONG).show();
            return;
        }
        Intent share = new Intent();
        share.setAction(android.content.Intent.ACTION_SEND);
        share.setPackage("com.whatsapp");
        // Unlike the other senders, the URI goes out exactly as parsed, and the receiver is
        // granted read permission on it.
        share.putExtra(Intent.EXTRA_STREAM, uri);
        share.setType("image/jpeg");
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // A missing target app surfaces as ActivityNotFoundException from startActivity and
        // becomes a toast.
        try {
            startActivity(share);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(this, "Whatsapp have not been installed"
                    + "...Please install.", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Builds a generic share with the app name as subject and the store link as text, then lets
     * the user pick the target from a chooser titled "Share Via".
     */
    protected void shareToOtherApps() {
        Intent share = new Intent(android.content.Intent.ACTION_SEND);
        share.setType("image/jpg");
        share.putExtra(Intent.EXTRA_SUBJECT, "" + getResources().getString(R.string.app_name));
        share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
        Uri uri = imageUri;
        if (uri != null) {
            share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(uri.toString())));
            this.startActivity(Intent.createChooser(share, "Share Via"));
        } else {
            Toast.makeText(this, "Unable to load Image", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 1, any result other than RESULT_OK shows a cancel toast and closes this
        // screen.
        if (requestCode == 1) {
            if (resultCode != Activity.RESULT_OK) {
                Toast.makeText(this, "Cancled Editing...", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Each row id maps to one share method; the feedback row has its own listener set in
        // onCreate.
        switch (view.getId()) {
            case R.id.facebookshare:
                shareToFacebook();
                break;
            case R.id.whatsappshare:
                shareToWhatsApp();
                break;


            case R.id.instagram:
                shareToInstagram();
                break;
            case R.id.allshare:
                shareToOtherApps();
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base onCreate also counts this opening for the interstitial and creates the install
        // manager.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shareactivity);
        String temp = getIntent().getStringExtra("IMG_PATH");
        // Without the extra, the preview and path text stay unset and imageUri remains null.
        if (temp != null) {
            TextView textView = (TextView) findViewById(R.id.savedpath_shareactivity);
            ImageView imageView = (ImageView) findViewById(R.id.savedImageViewshareactivity);
            if (temp == null) {
                Toast.makeText(this, "Unable to load Image", Toast.LENGTH_LONG).show();
                return;
            }
            imageUri = Uri.parse(temp);
            // One URI feeds both the preview and the path text shown under it.
            imageView.setImageURI(imageUri);
            textView.setText("" + imageUri.toString());
        }

        LinearLayout facebook = (LinearLayout) findViewById(R.id.facebookshare);
        LinearLayout whatappShare = (LinearLayout) findViewById(R.id.whatsappshare);
        LinearLayout linInstagramm = (LinearLayout) findViewById(R.id.instagram);
        LinearLayout shareother = (LinearLayout) findViewById(R.id.allshare);
        findViewById(R.id.feedback).setOnClickListener(new ShareClickListener(this));
        facebook.setOnClickListener(this);
        whatappShare.setOnClickListener(this);
        linInstagramm.setOnClickListener(this);
        shareother.setOnClickListener(this);

        // Fills the ad container through AdBanner once every click listener is set.
        AdBanner.loadBanner(this, (LinearLayout) findViewById(R.id.adConatiner));
        setupViews();
    }

    private void setupViews() {

    }

    /**
     * Opens a chooser for a plain-text message prefilled with the feedback recipient and with
     * subject and body taken from string resources.
     */
    public void sendFeedbackEmail() {
        Intent i = new Intent(Intent.ACTION_SEND);
        i.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
        i.putExtra(Intent.EXTRA_SUBJECT, "" + getResources().getString(R.string.email_subject));
        i.setType("plain/text");
        i.putExtra(Intent.EXTRA_TEXT, "" + getResources().getString(R.string.email_msg));
        startActivity(Intent.createChooser(i, getResources().getString(R.string.chooser_text)));

    }
}
