/*
 * Collects a dialog's title, message, icon, theme and up to three buttons through chained setters
 * that return the subclass type T. applyTo inflates the dialog layout as the window content, fills
 * the icon, title and message views, binds each stored button and shows dividers based on the
 * button count. When a button is clicked, it asks the subclass's getDialogInterface for the object
 * to report to and dismiss. Setters must be called before applyTo, because values are copied into
 * views only there.
 */
package com.mitaren.widgets.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.util.Linkify;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitaren.widgets.AppResources;

import java.util.HashMap;
import java.util.Map;

public abstract class DialogBuilder<T extends DialogBuilder> {

    private String title;
    private String message;
    private Drawable icon;
    private Context context;
    private int theme = AppResources.Style.Dialog_Light;
    /**
     * Buttons are keyed by the view id they bind to, so setting the same kind of button twice
     * keeps only the last one. The map size is therefore the number of buttons made visible.
     */
    private Map<Integer, ButtonInfo> buttons = new HashMap<Integer, ButtonInfo>();

    protected DialogBuilder(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public T setTitle(int resourceId, Object... args) {
        String title = context.getResources().getString(resourceId, args);
        return setTitle(title);
    }

    public T setTitle(CharSequence title) {
        // Calling toString on a null title throws NullPointerException, so the title must not be
        // null; the same holds for setMessage.
        this.title = title.toString();
        return (T)this;
    }

    public T setMessage(int resourceId, Object... args) {
        String message = context.getResources().getString(resourceId, args);
        return setMessage(message);
    }

    public T setMessage(CharSequence text) {
        this.message = text.toString();
        return (T)this;
    }

    public T setIcon(int iconResourceId) {
        icon = context.getResources().getDrawable(iconResourceId);
        return (T)this;
    }

    public T setPositiveButton(int labelId, DialogInterface.OnClickListener onClickListener) {
        // The positive button binds to android.R.id.button2 and reports BUTTON_POSITIVE, the
        // negative button binds to button1 and the neutral button to button3.
        return addButton(android.R.id.button2, DialogInterface.BUTTON_POSITIVE, labelId, onClickListener);
    }

    public T setNeutralButton(int labelId, DialogInterface.OnClickListener onClickListener) {
        return addButton(android.R.id.button3, DialogInterface.BUTTON_NEUTRAL, labelId, onClickListener);
    }

    public T setNegativeButton(int labelId, DialogInterface.OnClickListener onClickListener) {
        return addButton(android.R.id.button1, DialogInterface.BUTTON_NEGATIVE, labelId, onClickListener);
    }

    public int getTheme() {
        return theme;
    }

    protected T addButton(int buttonId, int whichButton, int labelId, DialogInterface.OnClickListener clickListener) {
        return addButton(buttonId, whichButton, getContext().getString(labelId), clickListener);
    }

    protected T addButton(int buttonId, int whichButton, CharSequence text, DialogInterface.OnClickListener clickListener) {
        ButtonInfo buttonInfo = new ButtonInfo(buttonId, whichButton, text.toString(), clickListener);
        buttons.put(buttonId, buttonInfo);
        return (T)this;
    }



    protected void applyTo(Window window) {
        // The layout has to be set first, because the lookups below search the decor view for its
        // views by id.
        window.setContentView(window.getLayoutInflater().inflate(AppResources.Layout.layout_dialog, null));
        ViewGroup pane = (ViewGroup)window.getDecorView();

        ImageView icon = (ImageView)pane.findViewById(android.R.id.icon);
        icon.setImageDrawable(this.icon);

        ((TextView)pane.findViewById(android.R.id.title)).setText(title);

        TextView text = (TextView)pane.findViewById(android.R.id.message);
        text.setText(message);

        // Turns email addresses, map addresses, phone numbers and web URLs in the message into
        // clickable links.
        Linkify.addLinks(text, Linkify.EMAIL_ADDRESSES | Linkify.MAP_ADDRESSES | Linkify.PHONE_NUMBERS | Linkify.WEB_URLS);

        // HashMap order is unspecified, but each button binds to its own view id, so the binding
        // order does not matter.
        for (ButtonInfo buttonInfo: buttons.values()) {
            buttonInfo.bindTo(pane);
        }

        // Dividers are shown only between visible buttons
        int buttonsCount = buttons.size();
        // Two buttons show the first divider and three show both, while with one button or none
        // both dividers keep the layout's visibility.
        if (buttonsCount > 1) {
            pane.findViewById(AppResources.Id.dialog_horizontal_divider1).setVisibility(View.VISIBLE);
        }

        if (buttonsCount > 2) {
            pane.findViewById(AppResources.Id.dialog_horizontal_divider2).setVisibility(View.VISIBLE);
        }
    }

    protected abstract DialogInterface getDialogInterface();

    class ButtonInfo {
        private final int buttonId;
        private final int whichButton;
        private final String label;
        private final DialogInterface.OnClickListener clickListener;

        public ButtonInfo(int buttonId, int whichButton, String label, DialogInterface.OnClickListener clickListener) {
            this.buttonId = buttonId;
            this.whichButton = whichButton;
            this.label = label;
            this.clickListener = clickListener;
        }

        public void bindTo(ViewGroup view) {
            Button button = (Button)view.findViewById(buttonId);

            button.setText(label);
            button.setVisibility(View.VISIBLE);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The interface is fetched at click time, so whatever the subclass holds then
                    // is used. The listener runs first, and the dialog is dismissed even when no
                    // listener was given.
                    DialogInterface dialogInterface = getDialogInterface();
                    if (clickListener != null) {
                        clickListener.onClick(dialogInterface, whichButton);
                    }
                    dialogInterface.dismiss();
                }
            });
        }
    }
}
