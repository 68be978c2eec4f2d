/*
 * The same widget as SmartLightWidget, built on the small widget layout.
 */
package com.mitaren.SmartFlashLight.widgets;

import com.mitaren.SmartFlashLight.resources.AppResources;

public class SmartLightWidgetSmall extends SmartLightWidget {
    public SmartLightWidgetSmall() {
        super(AppResources.LayoutRes.small_widget);
    }
}
