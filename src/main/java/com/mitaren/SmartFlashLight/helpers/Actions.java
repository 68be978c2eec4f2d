/*
 * Action strings for the app's broadcast intents, each formed as this class's fully qualified name
 * plus a suffix, so every action is prefixed with the package name.
 */
package com.mitaren.SmartFlashLight.helpers;

public class Actions {
    public static final String
        LIGHT_TURNED_ON         = Actions.class.getName() + ".LIGHT_TURNED_ON",
        LIGHT_TURNED_OFF        = Actions.class.getName() + ".LIGHT_TURNED_OFF",
        TURN_ON                 = Actions.class.getName() + ".TURN_ON",
        TURN_OFF                = Actions.class.getName() + ".TURN_OFF",
        REFRESH_WIDGET          = Actions.class.getName() + ".REFRESH_WIDGET",
        BUSY                    = Actions.class.getName() + ".BUSY";
}
