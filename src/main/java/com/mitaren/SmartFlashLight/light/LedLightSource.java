/*
 * Drives the camera LED through the legacy Camera API: turnOn opens the camera once and sets torch
 * mode, turnOff sets flash off, and release frees the camera. Every failure is logged with its own
 * error code and turned into one AppException with the same user message, through fail and
 * setFlashMode.
 */
package com.mitaren.SmartFlashLight.light;

import android.content.Context;
import android.hardware.Camera;

import com.mitaren.SmartFlashLight.analytics.Analytics;
import com.mitaren.SmartFlashLight.analytics.ErrorCode;
import com.mitaren.SmartFlashLight.exception.AppException;
import com.mitaren.SmartFlashLight.resources.AppResources;
import com.mitaren.SmartFlashLight.settings.Settings;
import com.mitaren.SmartFlashLight.settings.SettingsProvider;

/**
 * The camera LED in torch mode. With RequiresStartPreview set, the camera preview runs while the
 * LED is on, as some devices light it only then.
 */
class LedLightSource implements LightSource {
    private final Settings settings;
    /**
     * Opened on the first turnOn and kept across turnOff, so only release frees it.
     */
    private Camera camera;
    /**
     * Records that this source started the preview, so turnOff stops it only then, even if the
     * setting changed in between.
     */
    private boolean previewStarted = false;

    LedLightSource(Context context) {
        settings = SettingsProvider.get(context);
    }

    /**
     * Returns the exception for the caller to throw, so each failure site both logs and stops.
     */
    private AppException fail(ErrorCode errorCode, Exception e) {
        Analytics.logException(errorCode, e);
        return new AppException(this, AppResources.StringRes.error_led_not_available);
    }

    /**
     * Parameters are read, changed and written back. A failed write is logged twice: once as a
     * parameters failure and once with the caller's code, which tells enabling from disabling.
     */
    private void setFlashMode(String flashMode, ErrorCode errorCode) throws AppException {
        Camera.Parameters parameters;
        try {
            parameters = camera.getParameters();
        } catch (RuntimeException e) {
            throw fail(ErrorCode.GET_CAMERA_PARAMETERS_FAILED, e);
        }
        parameters.setFlashMode(flashMode);
        try {
            camera.setParameters(parameters);
        } catch (RuntimeException e) {
            Analytics.logException(ErrorCode.SET_CAMERA_PARAMETERS_FAILED, e);
            throw fail(errorCode, e);
        }
    }

    @Override
    public void turnOn() throws AppException {
        try {
            if (camera == null) {
                camera = Camera.open();
            }
        } catch (RuntimeException e) {
            throw fail(ErrorCode.LED_ENABLE_FAILED, e);
        }
        // Camera.open() returns null on a device without a back-facing camera, so that case fails
        // the same way as an exception.
        if (camera == null) {
            throw fail(ErrorCode.LED_ENABLE_FAILED, new RuntimeException("No camera"));
        }
        setFlashMode(Camera.Parameters.FLASH_MODE_TORCH, ErrorCode.LED_ENABLE_FAILED);
        // The preview starts only after torch mode is set, and only when the setting asks for it.
        if (settings.isRequiresStartPreview()) {
            try {
                camera.startPreview();
                previewStarted = true;
            } catch (RuntimeException e) {
                throw fail(ErrorCode.START_PREVIEW_FAILED, e);
            }
        }
    }

    @Override
    public void turnOff() throws AppException {
        if (camera != null) {
            setFlashMode(Camera.Parameters.FLASH_MODE_OFF, ErrorCode.LED_DISABLE_FAILED);
            // Cleared before stopPreview, so a failure there does not leave it set.
            if (previewStarted) {
                previewStarted = false;
                try {
                    camera.stopPreview();
                } catch (RuntimeException e) {
                    throw fail(ErrorCode.STOP_PREVIEW_FAILED, e);
                }
            }
        }
    }

    @Override
    public void release() {
        // Setting the field to null lets a later turnOn open the camera again and makes a second
        // release do nothing.
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }
}
