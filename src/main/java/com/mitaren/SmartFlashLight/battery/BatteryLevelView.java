/*
 * A TextView that shows a battery percentage as text over a background that fills horizontally in
 * proportion to the level. Styled attributes supply a foreground drawable, fill insets, and bar
 * and background colors. When a foreground is given, the view wraps it in a LevelDrawable and
 * installs that as its background. setBatteryLevel then updates both the text and the fill.
 */
package com.mitaren.SmartFlashLight.battery;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

import com.mitaren.SmartFlashLight.helpers.ApiLevels;
import com.mitaren.SmartFlashLight.resources.AppResources;

public class BatteryLevelView extends TextView
{
    /**
     * Stays null when the view is built from code alone or has no foreground attribute;
     * setBatteryLevel needs it set.
     */
    private LevelDrawable levelDrawable;
    public BatteryLevelView(Context context) {
        super(context);
    }

    public BatteryLevelView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        applyStyle(context, attributeSet, 0);
    }

    public BatteryLevelView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        applyStyle(context, attributeSet, defStyle);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void applyStyle(Context context, AttributeSet attributeSet, int defStyle) {
        Resources.Theme theme = context.getTheme();
        // Resolves values from the XML attributes, then defStyle, then the theme.
        TypedArray a = theme.obtainStyledAttributes(attributeSet, AppResources.StyleableRes.BatteryLevelView, defStyle, 0);
        if (a != null)
        {
            try {
                int drawableResId = a.getResourceId(AppResources.StyleableRes.BatteryLevelView_foreground, 0);
                if (drawableResId != 0) {
                    Resources res = context.getResources();
                    Drawable source = res.getDrawable(drawableResId);
                    levelDrawable = new LevelDrawable(source);
                    // Dimensions are in pixels and shrink the fill area inside the bounds; each
                    // defaults to 0.
                    levelDrawable.setFillInsets(
                            a.getDimension(AppResources.StyleableRes.BatteryLevelView_paddingLeft, 0f),
                            a.getDimension(AppResources.StyleableRes.BatteryLevelView_paddingTop, 0f),
                            a.getDimension(AppResources.StyleableRes.BatteryLevelView_paddingRight, 0f),
                            a.getDimension(AppResources.StyleableRes.BatteryLevelView_paddingBottom, 0f));

                    // Bar and back colors default to cyan and gray.
                    levelDrawable.setFillColor(a.getColor(AppResources.StyleableRes.BatteryLevelView_barColor, Color.CYAN));
                    levelDrawable.setBackgroundColor(a.getColor(AppResources.StyleableRes.BatteryLevelView_backColor, Color.GRAY));
                    // setBackground exists only from API 16; older versions need
                    // setBackgroundDrawable.
                    if (ApiLevels.hasJellyBean) {
                        setBackground(levelDrawable);
                    } else {
                        setBackgroundDrawable(levelDrawable);
                    }
                }

            } finally {
                // Recycled in finally, so the TypedArray is released even if loading the drawable
                // throws.
                a.recycle();
            }
        }
    }

    public void setBatteryLevel(int level) {
        // "%%" is a literal percent sign, so 74 shows as "74%".
        setText(String.format("%d%%", level));
        levelDrawable.setChargeLevel(level);
        invalidate();
    }
}
