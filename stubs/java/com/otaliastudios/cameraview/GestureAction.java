package com.otaliastudios.cameraview;

// Stand-in for CameraView 1.x's GestureAction.

public enum GestureAction {
    NONE, FOCUS, FOCUS_WITH_MARKER, CAPTURE, ZOOM, EXPOSURE_CORRECTION
}
