/*
 * Unlike CameraView, a capture gives a uniform gray JPEG the size of the view, or 640x480 before
 * layout, not a camera frame; flash and gesture settings are stored but never acted on.
 */
package com.otaliastudios.cameraview;

// Stand-in for CameraView 1.x: a plain camera device. While started, a capture hands every
// listener the JPEG bytes of a plain frame the size of the view.

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class CameraView extends FrameLayout {
    private final List<CameraListener> listeners = new ArrayList<>();
    private final Map<Gesture, GestureAction> gestures = new EnumMap<>(Gesture.class);
    private Flash flash = Flash.OFF;
    private boolean started;

    public CameraView(Context context) {
        super(context);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }

    public void setFlash(Flash flash) {
        this.flash = flash;
    }

    public void mapGesture(Gesture gesture, GestureAction action) {
        gestures.put(gesture, action);
    }

    public void addCameraListener(CameraListener listener) {
        listeners.add(listener);
    }

    public void clearCameraListeners() {
        listeners.clear();
    }

    public void capturePicture() {
        if (!started) return;
        Bitmap frame = Bitmap.createBitmap(getWidth() > 0 ? getWidth() : 640, getHeight() > 0 ? getHeight() : 480, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.GRAY);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
        final byte[] jpeg = out.toByteArray();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (CameraListener listener : new ArrayList<>(listeners)) listener.onPictureTaken(jpeg);
            }
        });
    }
}
