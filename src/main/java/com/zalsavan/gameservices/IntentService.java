package com.zalsavan.gameservices;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.StrictMode;
import android.util.Log;
import android.widget.Toast;

import java.io.File;

public class IntentService {

    /**
     * actionType is passed unchecked as the intent action, such as Intent.ACTION_VIEW. An
     * unresolvable action or URI only produces a log line.
     */
    public static void Open(Activity context, String uri, String actionType) {
        try {
            Intent it  = new Intent(actionType);
            it.setData(Uri.parse(uri));
            context.startActivity(it);
        } catch (Exception ex) {
            Log.e("Unity", "[IntentService] Exception while opening intent " + uri + ": " + ex);
        }
	}
	// share message and image
	public static void Share(Context context, String message, String fileName) {
		try {
			StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
	        StrictMode.setVmPolicy(builder.build());
			Intent sharingIntent = new Intent(Intent.ACTION_SEND);
			sharingIntent.setType("image/png");
	        // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context, such as the application context,
	        // start the chooser.
	        sharingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(fileName)));
	        sharingIntent.putExtra(Intent.EXTRA_TEXT, message);
			context.startActivity(Intent.createChooser(sharingIntent, ""));
		}
		catch(Exception e) {
			Log.d("+>>>",e.toString());
		}
	}
	// share message
	public static void Share(Context context, String message) {
		try {
			Intent sharingIntent = new Intent();
			sharingIntent.setAction(Intent.ACTION_SEND);
			sharingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			sharingIntent.putExtra(Intent.EXTRA_TEXT, message);
			sharingIntent.setType("text/plain");
			// The chooser wraps the send intent, so the user picks a target each time and the
			// title shown is "share via".
			context.startActivity(Intent.createChooser(sharingIntent, "share via"));
		}
		catch(Exception e) {
			Log.d("+>>>",e.toString());
		}
	}
	
	
	public static void OpenCafebazaarSurveyPage(Context context, String packageName) {
		try {
			// Pinning the package means a device without that store app throws
			// ActivityNotFoundException. That exception is caught and turned into the toast.
			Intent intent = new Intent(Intent.ACTION_EDIT);
			intent.setData(Uri.parse("bazaar://details?id=" + packageName));
			intent.setPackage("com.farsitel.bazaar");
			context.startActivity(intent);
		}
		catch(Exception e) {
			Toast.makeText(context, "نرم افزار کافه بازار را نصب کنید" , Toast.LENGTH_LONG).show();
		}
	}
	
	
	public static void OpenProductPage (Context context, String packageName) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			if (packageName.equals("")) {
				intent.setData(Uri.parse("bazaar://details?id=" + packageName));
			}
			else {
				intent.setData(Uri.parse("bazaar://details?id=" + packageName));
			}
			intent.setPackage("com.farsitel.bazaar");
			context.startActivity(intent);
		}
		catch(Exception e) {
			Toast.makeText(context, "نرم افزار کافه بازار را نصب کنید" , Toast.LENGTH_LONG).show();
		}
	}
	/**
	 * developerID is concatenated into the query string as is, without URI encoding.
	 */
	public static void OpenDeveloperPage (Context context, String developerID) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("bazaar://collection?slug=by_author&aid=" + developerID));
			intent.setPackage("com.farsitel.bazaar");
			context.startActivity(intent);
		}
		catch(Exception e) {
			Toast.makeText(context, "نرم افزار کافه بازار را نصب کنید" , Toast.LENGTH_LONG).show();
		}
	}
	
	
}
