/*
 * Ordered list of DeviceRule entries placed on DeviceQuirks, retained at runtime so getCurrent can
 * read it.
 */
package com.mitaren.SmartFlashLight.helpers;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface DeviceRules {
    DeviceRule[] rules();
}
