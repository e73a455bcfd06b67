package com.otaliastudios.cameraview;

// Stand-in for CameraView 1.x's Flash setting.

public enum Flash {
    OFF, ON, AUTO, TORCH
}
