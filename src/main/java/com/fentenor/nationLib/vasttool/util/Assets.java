/*
 * Turns base64 image text into a Drawable for the given resources.
 */
package com.fentenor.nationLib.vasttool.util;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Base64;

public class Assets {

    public static Drawable getDrawableFromBase64(Resources resources, String base64) {
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        // decodeByteArray returns null for bytes that aren't an image, leaving the drawable with
        // no bitmap.
        return new BitmapDrawable(resources, BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
    }
}
