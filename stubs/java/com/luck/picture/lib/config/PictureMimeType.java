package com.luck.picture.lib.config;

// Stand-in for PictureSelector's PictureMimeType: media kinds 1 image, 2 video, 3 audio.

public final class PictureMimeType {

    public static int ofImage() {
        return 1;
    }

    public static int ofVideo() {
        return 2;
    }

    public static int ofAudio() {
        return 3;
    }

    /** The media kind of a MIME type such as "video/mp4"; anything else counts as an image. */
    public static int isPictureType(String pictureType) {
        if (pictureType != null && pictureType.startsWith("video")) return ofVideo();
        if (pictureType != null && pictureType.startsWith("audio")) return ofAudio();
        return ofImage();
    }

    public static int pictureToVideo(String pictureType) {
        return isPictureType(pictureType);
    }
}
