package com.otaliastudios.cameraview;

// Stand-in for CameraView 1.x's Gesture.

public enum Gesture {
    PINCH, TAP, LONG_TAP, SCROLL_HORIZONTAL, SCROLL_VERTICAL
}
