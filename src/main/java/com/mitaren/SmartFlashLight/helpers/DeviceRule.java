/*
 * Annotation for one device rule: empty strings and zero SDK bounds mean no constraint, enabled
 * defaults to false, and runtime retention lets DeviceQuirks read it by reflection.
 */
package com.mitaren.SmartFlashLight.helpers;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface DeviceRule {
    String manufacturer() default "";
    String model() default "";
    int minSdk() default 0;
    int maxSdk() default 0;
    boolean enabled() default false;
}
