/*
 * Activity that renders a dialog in its own window: onCreate passes a fresh builder to the
 * subclass's configureDialog and then applies it to the activity window.
 */
package com.mitaren.widgets.dialogs;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;

public abstract class SlimDialogActivity extends Activity {

    // Closing the dialog finishes the hosting activity
    private DialogInterface dialogInterface = new DialogInterface() {
        @Override
        public void cancel() {
            finish();
        }

        @Override
        public void dismiss() {
            finish();
        }
    };

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);

        ActivityDialogBuilder builder = new ActivityDialogBuilder();
        // Configuration has to finish before applyTo, which copies the builder's values into views
        // only once.
        configureDialog(builder);
        builder.applyTo(getWindow());
    }

    protected abstract void configureDialog(ActivityDialogBuilder builder);

    protected final class ActivityDialogBuilder extends DialogBuilder {
        private ActivityDialogBuilder() {
            super(SlimDialogActivity.this);
        }

        @Override
        protected DialogInterface getDialogInterface() {
            return dialogInterface;
        }
    }
}
