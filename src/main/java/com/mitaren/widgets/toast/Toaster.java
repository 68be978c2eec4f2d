/*
 * Shows a long-duration toast with a custom view that holds an icon and text. The first line of
 * the text becomes the title and the rest an optional message. showFormattedToast formats a string
 * resource and passes the result to showToast.
 */
package com.mitaren.widgets.toast;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mitaren.widgets.AppResources;

public class Toaster {
    public static void showToast(Context context, int iconId, String text) {
        LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Only an Activity can be searched for an existing root view, so other contexts inflate
        // with no parent.
        ViewGroup root = null;
        if (context instanceof Activity) {
            root = (ViewGroup)((Activity)context).findViewById(AppResources.Id.toast_layout_root);
        }
        View toastView = layoutInflater.inflate(AppResources.Layout.layout_toast, root);

        // First line is the title, the rest is the message
        String title = text.split("\n")[0];
        // The message starts after the first newline. For "Saved\nAll done" the title has length 5
        // and the message is "All done", while both "Saved" and "Saved\n" give an empty message.
        String message = title.length() + 1 < text.length() ? text.substring(title.length() + 1) : "";

        Resources resources = context.getResources();

        TextView textTitle = (TextView) toastView.findViewById(android.R.id.text1);
        textTitle.setText(title);

        // With an empty message, the second text view and the divider keep the visibility set in
        // the layout.
        if (!message.isEmpty()) {
            TextView textMessage = (TextView) toastView.findViewById(android.R.id.text2);
            textMessage.setText(message);
            textMessage.setVisibility(View.VISIBLE);
            toastView.findViewById(AppResources.Id.toast_divider).setVisibility(View.VISIBLE);
        }

        ImageView imageView = (ImageView) toastView.findViewById(android.R.id.icon);
        imageView.setImageDrawable(resources.getDrawable(iconId));

        Toast toast = new Toast(context.getApplicationContext());
        toast.setView(toastView);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }

    public static void showFormattedToast(Context context, int iconId, int formatResourceId, Object... args) {

        String message = context.getResources().getString(formatResourceId, args);
        showToast(context, iconId, message);
    }
}
