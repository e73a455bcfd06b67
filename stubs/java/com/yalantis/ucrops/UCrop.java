package com.yalantis.ucrops;

// Stand-in for uCrop's UCrop: its request and result codes, and the cropped file.

import android.content.Intent;
import android.net.Uri;

public final class UCrop {
    public static final int REQUEST_CROP = 69;
    public static final int RESULT_ERROR = 96;

    /** The file the last crop wrote, as a file URI. */
    public static Uri getOutput(Intent intent) {
        return UCropUtil.output == null ? null : Uri.fromFile(UCropUtil.output);
    }
}
