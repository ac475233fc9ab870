/*
 * Asks the camera once for the sizes it can record video at, and keeps the list for the rest of
 * the process. The first call to getVideoSizes() opens the camera and releases it again. Later
 * calls return the cached list without touching the camera.
 */
package com.tallavel.cardvr.camera;

import android.hardware.Camera;

import java.util.List;

/**
 * What the device's camera supports, read from it once.
 */
public class CameraSupportedParameters {
    private static final CameraSupportedParameters instance = new CameraSupportedParameters();
    private List<Camera.Size> videoSizes;

    public static CameraSupportedParameters getInstance() {
        return instance;
    }

    /**
     * The sizes the camera records video at; its preview sizes where it names no separate ones.
     */
    public List<Camera.Size> getVideoSizes() {
        if (videoSizes == null) {
            // Camera.open() throws a RuntimeException when another client holds the camera, so the
            // first call must come while no other code has it open.
            Camera camera = Camera.open();
            Camera.Parameters parameters = camera.getParameters();
            videoSizes = parameters.getSupportedVideoSizes();
            if (videoSizes == null) {
                videoSizes = parameters.getSupportedPreviewSizes();
            }
            // Released straight away so that the recorder can open the camera afterwards.
            camera.release();
        }
        return videoSizes;
    }
}
