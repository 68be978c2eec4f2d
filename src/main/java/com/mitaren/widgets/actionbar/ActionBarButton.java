/*
 * Builds a button whose background is a state list. When the button is pressed, the given drawable
 * is drawn over the dialog divider color; otherwise it is drawn over a transparent color. The
 * drawable is inset by the action bar padding dimensions, so the color fills the whole button
 * while the drawable sits inside it.
 */
package com.mitaren.widgets.actionbar;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.Button;

import com.mitaren.widgets.AppResources;

public class ActionBarButton extends Button {
    public ActionBarButton(Context context, int backgroundRes) {
        super(context);
        applyBackground(backgroundRes);
    }

    private Drawable createBackground(int backgroundRes) {
        Resources resources = getResources();

        Drawable backgroundDrawable = resources.getDrawable(backgroundRes);
        ColorDrawable pressedDrawable = new ColorDrawable(resources.getColor(AppResources.Color.cyan_dialog_divider));
        StateListDrawable stateListDrawable = new StateListDrawable();

        stateListDrawable.addState(new int[] {
                android.R.attr.state_pressed
        }, createLayerDrawable(pressedDrawable, backgroundDrawable));
        // The empty state set matches every state, and a state list uses its first matching entry,
        // so this default has to be added after the pressed entry.
        stateListDrawable.addState(new int[] {}, createLayerDrawable(
                new ColorDrawable(resources.getColor(android.R.color.transparent)),
                backgroundDrawable));

        return stateListDrawable;
    }

    private Drawable createLayerDrawable(Drawable backgroundDrawable, Drawable contentDrawable) {
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[] {
                backgroundDrawable,
                contentDrawable
        });

        Resources resources = getResources();
        int horizontalPadding = (int)resources.getDimension(AppResources.Dimen.actionbar_button_horizontal_padding);
        int verticalPadding = (int)resources.getDimension(AppResources.Dimen.actionbar_button_vertical_padding);

        // Only layer 1, the supplied drawable, is inset, so layer 0 still covers the full bounds.
        layerDrawable.setLayerInset(1, horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        return layerDrawable;
    }

    private void applyBackground(int backgroundRes) {
        setBackgroundDrawable(createBackground(backgroundRes));
        // Setting a background can change the view's padding, so padding is reset to zero here
        // because the layer insets already provide the spacing.
        setPadding(0, 0, 0, 0);
    }
}
