package com.mitaren.SmartFlashLight.helpers;

public class Actions {
    /**
     * Prefixed with the fully qualified class name. Moving or renaming this class changes every
     * action string.
     */
    public static final String
        EVENT_ON_TURNED_ON      = Actions.class.getName() + ".EVENT_ON_TURNED_ON",
        EVENT_ON_TURNED_OFF     = Actions.class.getName() + ".EVENT_ON_TURNED_OFF",
        ACTION_TURN_ON          = Actions.class.getName() + ".ACTION_TURN_ON",
        ACTION_TURN_OFF         = Actions.class.getName() + ".ACTION_TURN_OFF",
        ACTION_REFRESH          = Actions.class.getName() + ".ACTION_REFRESH",
        ACTION_NOP              = Actions.class.getName() + ".ACTION_NOP";
}
