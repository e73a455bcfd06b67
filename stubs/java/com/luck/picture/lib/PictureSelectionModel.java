package com.luck.picture.lib;

// Stand-in for PictureSelector's PictureSelectionModel: the picker's settings, then the system
// intent; the chosen files come back through readResult.

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PictureSelectionModel {
    /** The selection that is open; the system's answer carries none of these settings. */
    private static PictureSelectionModel pending;

    private final Activity activity;
    private final int mimeType;
    private final boolean camera;
    private int selectionMode = PictureConfig.MULTIPLE;
    private int maxSelectNum = 9;
    private String imageFormat = ".jpg";
    private String outputCameraPath;
    private String compressSavePath;
    private boolean compress;
    private File cameraFile;

    PictureSelectionModel(Activity activity, int mimeType, boolean camera) {
        this.activity = activity;
        this.mimeType = mimeType;
        this.camera = camera;
    }

    public PictureSelectionModel selectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
        return this;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    /**
     * minSelectNum, like imageSpanCount, isCamera, previewVideo, cropCompressQuality,
     * minimumCompressSize and selectionMedia below, ignores its argument in this stub, while the
     * library keeps each in its selection settings.
     */
    public PictureSelectionModel minSelectNum(int minSelectNum) {
        return this;
    }

    public PictureSelectionModel imageSpanCount(int imageSpanCount) {
        return this;
    }

    public PictureSelectionModel isCamera(boolean isCamera) {
        return this;
    }

    public PictureSelectionModel previewVideo(boolean previewVideo) {
        return this;
    }

    public PictureSelectionModel compress(boolean compress) {
        this.compress = compress;
        return this;
    }

    public PictureSelectionModel imageFormat(String imageFormat) {
        this.imageFormat = imageFormat;
        return this;
    }

    public PictureSelectionModel setOutputCameraPath(String outputCameraPath) {
        this.outputCameraPath = outputCameraPath;
        return this;
    }

    public PictureSelectionModel compressSavePath(String compressSavePath) {
        this.compressSavePath = compressSavePath;
        return this;
    }

    public PictureSelectionModel cropCompressQuality(int quality) {
        return this;
    }

    public PictureSelectionModel minimumCompressSize(int size) {
        return this;
    }

    public PictureSelectionModel selectionMedia(List<LocalMedia> selected) {
        return this;
    }

    /**
     * Starts the system camera or the system content picker, not the library's own picker screen;
     * maxSelectNum only decides whether multiple choice is allowed and sets no cap on the count.
     */
    public void forResult(int requestCode) {
        Intent intent;
        String type = mimeType == PictureMimeType.ofVideo() ? "video/*" : "image/*";
        if (camera) {
            boolean video = mimeType == PictureMimeType.ofVideo();
            intent = new Intent(video ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore.ACTION_IMAGE_CAPTURE);
            cameraFile = new File(folder(outputCameraPath), "IMG_" + System.currentTimeMillis() + (video ? ".mp4" : imageFormat));
            intent.putExtra(MediaStore.EXTRA_OUTPUT, PictureSelector.uriOf(activity, cameraFile));
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT).setType(type).addCategory(Intent.CATEGORY_OPENABLE);
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, selectionMode == PictureConfig.MULTIPLE && maxSelectNum > 1);
        }
        pending = this;
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The library reads the chosen list from extras of the result intent; this stub instead
     * rebuilds it from the returned URIs and the static pending model.
     */
    static List<LocalMedia> readResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        PictureSelectionModel model = pending;
        if (model == null) return result;
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data == null ? null : data.getClipData();
        for (int i = 0; clip != null && i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
        if (uris.isEmpty() && data != null && data.getData() != null) uris.add(data.getData());
        if (uris.isEmpty() && model.cameraFile != null && model.cameraFile.exists()) uris.add(Uri.fromFile(model.cameraFile));
        for (Uri uri : uris) {
            File file = model.toFile(uri);
            if (file != null) result.add(model.media(file, uri));
        }
        return result;
    }

    private File toFile(Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) return new File(uri.getPath());
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(activity.getContentResolver().getType(uri));
        File file = new File(folder(compressSavePath), "PIC_" + System.nanoTime() + "." + (extension == null ? "jpg" : extension));
        try (InputStream in = activity.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return file;
        } catch (Exception e) {
            return null;
        }
    }

    private LocalMedia media(File file, Uri uri) {
        String type = activity.getContentResolver().getType(uri);
        if (type == null) {
            String extension = MimeTypeMap.getFileExtensionFromUrl(file.getName());
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        if (type == null) type = mimeType == PictureMimeType.ofVideo() ? "video/mp4" : "image/jpeg";
        LocalMedia media = new LocalMedia();
        media.setPath(file.getPath());
        media.setPictureType(type);
        media.setMimeType(PictureMimeType.isPictureType(type));
        // Nothing is compressed here: the compress path is the picked file itself, whereas the
        // library writes a smaller copy.
        if (compress) {
            media.setCompressPath(file.getPath());
            media.setCompressed(true);
        }
        if (media.getMimeType() != PictureMimeType.ofImage()) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(file.getPath());
                media.setDuration(Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)));
            } catch (Exception ignored) {
                // no readable duration: stays 0
            } finally {
                try {
                    retriever.release();
                } catch (Exception ignored) {
                    // already released
                }
            }
        }
        return media;
    }

    private File folder(String path) {
        File dir = path != null ? new File(path) : activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir();
        dir.mkdirs();
        return dir;
    }
}
