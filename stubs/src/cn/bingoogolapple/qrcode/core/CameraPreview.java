/*
 * Stand-in for BGAQRCode-Android's CameraPreview (cn.bingoogolapple.qrcode), which no registry
 * serves. The camera is a device, so this is a plain dark view: it keeps whether the preview runs
 * and whether the flashlight is on, and opens no camera.
 */
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class CameraPreview extends View {

    public boolean previewing;
    public boolean flashlightOn;

    public CameraPreview(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
    }

    public boolean isPreviewing() {
        return previewing;
    }

    /** The flashlight can only be switched while the preview runs. */
    public boolean flashLightAvailable() {
        return previewing;
    }

    public void openFlashlight() {
        if (flashLightAvailable()) {
            flashlightOn = true;
        }
    }

    public void closeFlashlight() {
        if (flashLightAvailable()) {
            flashlightOn = false;
        }
    }

    public void startCameraPreview() {
        previewing = true;
    }

    /** Stopping the preview releases the camera, which also puts the flashlight out. */
    public void stopCameraPreview() {
        previewing = false;
        flashlightOn = false;
    }
}
