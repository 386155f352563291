/*
 * Drives the camera flash as a torch through the legacy Camera API. turnOn checks for a flash,
 * opens the camera, starts a preview and sets torch mode; turnOff stops the preview and releases
 * the camera. The open Camera is held in the camera field between the two calls, and torchOn
 * records whether turnOn succeeded. turnOff must be called to free the camera for other apps.
 */
package com.brilano.easyswipe.recent.toolbox;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Build;
import android.widget.Toast;

public class FlashlightController {

    Camera camera = null;
    private boolean torchOn = false;


    Context context;

    public FlashlightController(Context context) {
        this.context = context;
    }

    public boolean turnOn() {
        // Without the flash feature no camera is opened; a toast is shown and false is returned.
        boolean hasFlash = context.getApplicationContext()
                .getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
        if (hasFlash) {
            try {
                // Throws if another app already holds the camera, which lands in the catch below.
                camera = Camera.open();
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
                    // The preview needs a surface before the torch can light up
                    SurfaceTexture dummySurfaceTexture = new SurfaceTexture(0);
                    camera.setPreviewTexture(dummySurfaceTexture);
                }

                camera.startPreview();
            } catch (Exception e) {
                Toast.makeText(context, "Your camera flashlight is occupied by another app, please close that app and try again.", Toast.LENGTH_LONG).show();
                e.printStackTrace();
                // A camera that opened but could not preview is let go again.
                turnOff();
                return false;
            }

            hasFlash = camera != null;
            if (hasFlash) {
                Camera.Parameters parameters = camera.getParameters();
                // Torch mode keeps the flash lit continuously while the preview runs.
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                camera.setParameters(parameters);
            }

            torchOn = true;
            return true;
        } else {
            Toast.makeText(context, "Your phone doesn't have camera flashlight. We'll light up the screen instead.", Toast.LENGTH_LONG).show();
        }


        return false;
    }

    public void turnOff() {
        // Does nothing when no camera is held, so repeated calls are harmless and torchOn keeps
        // its value.
        if (null != camera) {
            try {
                camera.stopPreview();
                camera.release();
            } catch (Exception e) {
                e.printStackTrace();
            }

            camera = null;
            torchOn = false;
        }
    }

    public boolean isTorchOn() {
        return torchOn;
    }
}
