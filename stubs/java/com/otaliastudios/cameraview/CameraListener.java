package com.otaliastudios.cameraview;

// Stand-in for CameraView 1.x's CameraListener: receives the captured JPEG.

public abstract class CameraListener {

    public void onPictureTaken(byte[] jpeg) {
    }
}
