/*
 * Unlike uCrop's own crop screen, this hands the image to whatever app answers
 * com.android.camera.action.CROP, and ignores toolbarColor and freeStyle.
 */
package com.yalantis.ucrops;

// Stand-in for the uCrop helper: starts the system's crop activity for an image file; the
// result comes back under UCrop.REQUEST_CROP.

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;

public final class UCropUtil {
    static File output;

    public static void startUcrop(Activity activity, int toolbarColor, boolean freeStyle, String path) {
        File source = new File(path);
        output = new File(source.getParentFile(), "crop_" + System.currentTimeMillis() + "_" + source.getName());
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uriOf(activity, source), "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uriOf(activity, output));
        intent.putExtra("return-data", false);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, UCrop.REQUEST_CROP);
    }

    private static Uri uriOf(Context context, File file) {
        try {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
        } catch (RuntimeException e) {
            return Uri.fromFile(file);
        }
    }
}
