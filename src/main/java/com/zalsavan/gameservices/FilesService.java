/*
 * Resolves storage locations and copies files for callers that log under the "Unity" tag. It can
 * give a named folder under the public Pictures directory, the app's private files directory, or
 * the external-storage mount state. The two copy methods both stream through an 8192-byte buffer.
 * One goes from one path to another; the other goes from a raw resource into private storage.
 */
package com.zalsavan.gameservices;

import android.content.Context;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FilesService {

	@NonNull
	public static String getPicturesFolder(Context ctx, String appName) {
		File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				appName);
		// mkdirs is only tried when the folder is missing. If it fails, the method returns an
		// empty string instead of null, so callers must check for that.
		if (!dir.exists() && !dir.mkdirs()) {
			Log.e("Unity", "Directory not created: " + appName);
			return "";
		}
		return dir.getAbsolutePath();
	}

	public static String getInternalStorageDirectory(Context ctx) {
		return ctx.getFilesDir().getAbsolutePath();
	}

	public static boolean isExternalStorageWritable() {
		String state = Environment.getExternalStorageState();
		// Only MEDIA_MOUNTED counts as writable; a read-only mount such as MEDIA_MOUNTED_READ_ONLY
		// gives false.
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			return true;
		}
		return false;
	}

	/**
	 * Copies in 8192-byte chunks and overwrites any existing output. The input is deleted only
	 * after both streams close. On IOException both streams are closed, it returns false and the
	 * input stays.
	 */
	public static boolean moveToExternalStorage(Context ctx, String inputFileName, String outputFileName) {
		byte[] b = new byte[8192];
		int cnt = 0;
		try (InputStream is = new FileInputStream(inputFileName)) {
			File outFile = new File(outputFileName);
			// getParentFile returns null for a path with no directory part. That throws
			// NullPointerException, which is not an IOException and so escapes the catch below.
			outFile.getParentFile().mkdirs();
			try (FileOutputStream out = new FileOutputStream(outputFileName, false)) {
				while ((cnt=is.read(b, 0, b.length))!=-1) {
					out.write(b,0,cnt);
				}
				out.close();
			}
			is.close();
			// The result of delete is not checked, so true is returned even if the input file
			// remains.
			new File(inputFileName).delete(); // delete input file
			return true;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * The file is written with MODE_PRIVATE into getFilesDir, replacing any earlier file of that
	 * name.
	 */
	public static String extractRawResource(Context ctx, int rawResourceId, String fileName) {
		byte[] b = new byte[8192];
		int cnt = 0;
		try (InputStream is = ctx.getResources().openRawResource(rawResourceId);
				FileOutputStream out = ctx.openFileOutput(fileName, Context.MODE_PRIVATE)) {
			while ((cnt=is.read(b, 0, b.length))!=-1) {
				out.write(b,0,cnt);
			}
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The path is built and returned even when the copy failed and was only logged. Callers
		// cannot tell success from failure by the return value alone.
		return ctx.getFilesDir() + "/" + fileName;
	}

}
