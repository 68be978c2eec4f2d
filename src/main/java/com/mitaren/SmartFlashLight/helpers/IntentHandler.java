/*
 * Callback that IntentUtils.registerReceiver calls with each matching broadcast.
 */
package com.mitaren.SmartFlashLight.helpers;

import android.content.Context;
import android.content.Intent;

public interface IntentHandler {
    void onIntent(Context context, Intent intent);
}
