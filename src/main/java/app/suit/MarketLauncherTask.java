/*
 * Opens a URL in the Play Store app when that app can handle it, and otherwise in any matching
 * viewer. The constructor shows a progress dialog at once. doInBackground resolves the activities
 * for a view intent and pins the intent to the com.android.vending one if present. onPostExecute
 * dismisses the dialog and starts either the pinned intent or a plain one.
 */
package app.suit;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.AsyncTask;

import java.util.List;

public class MarketLauncherTask extends AsyncTask<String, Void, String> {

	private Context context;
	/**
	 * This flag is written in doInBackground and read in onPostExecute; AsyncTask runs these in
	 * that order.
	 */
	boolean foundMarket = false;
	Intent marketIntent;

	String url;
	private ProgressDialog progressDialog;

	public MarketLauncherTask(Context context) {

		this.context = context;
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage("Please Wait...");
		progressDialog.show();

	}

    @Override
    protected void onPreExecute() {


    }

    @Override
    protected String doInBackground(String... params) {

        // Only the first parameter is read, so execute needs at least one URL.
        url = params[0];
        marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

        List<ResolveInfo> resolveInfoList = context.getPackageManager().
                queryIntentActivities(marketIntent, 0);

        for (ResolveInfo resolveInfo : resolveInfoList) {
            if(resolveInfo.activityInfo.applicationInfo.packageName.equals("com.android.vending")) {

                ActivityInfo activityInfo = resolveInfo.activityInfo;
                ComponentName componentName = new ComponentName(
                        activityInfo.applicationInfo.packageName, activityInfo.name);
                // setFlags replaces any flags already on the intent rather than adding to them.
                marketIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                marketIntent.setComponent(componentName);

                foundMarket = true;
                break;
            }
        }

        return null;

    }

    @Override
    protected void onPostExecute(String result) {

        if (progressDialog != null) {

            if (progressDialog.isShowing()) {

                progressDialog.dismiss();

            }

        }

    	// With no store match, a fresh view intent goes to whatever handles the URL, such as a
    	// browser for a web address.
    	if(foundMarket == false) {

    		Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    		context.startActivity(i);
        	
        }
        else {

        	context.startActivity(marketIntent);
        	
        	
        }
    	
    }

}
