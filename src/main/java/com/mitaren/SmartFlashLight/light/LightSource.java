package com.mitaren.SmartFlashLight.light;

import com.mitaren.SmartFlashLight.exception.AppException;

/**
 * A light that can be switched. Failures come as AppException with a message for the user.
 */
public interface LightSource {
    void turnOn() throws AppException;

    void turnOff() throws AppException;

    void release();
}
