/*
 * Horizontal bar that lines its buttons up at the right edge and can take its background from the
 * SlimActionBar attribute in layout XML. Every constructor runs applyAttributes, which sets
 * orientation, gravity and zero padding before any attributes are read. Each addButton call
 * appends one ActionBarButton, so buttons appear in the order they were added.
 */
package com.mitaren.widgets.actionbar;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.mitaren.widgets.AppResources;

public class SlimActionBar extends LinearLayout {
    public SlimActionBar(Context context) {
        super(context);
        applyAttributes(context, null, 0);
    }

    public SlimActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs, 0);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public SlimActionBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyAttributes(context, attrs, defStyle);
    }

    private void applyAttributes(Context context, AttributeSet attributeSet, int style) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.RIGHT);
        setPadding(0, 0, 0, 0);

        // The code-only constructor passes null attributes, so nothing is read and the bar keeps
        // its current background.
        if (attributeSet != null) {
            TypedArray attributes =
                    context.getTheme().obtainStyledAttributes(
                            attributeSet,
                            AppResources.Styleable.SlimActionBar,
                            style,
                            0);
            if (attributes != null) {
                try {
                    // A result of 0 means the attribute was not set, so the default background
                    // stays in place.
                    int backgroundRes = attributes.getResourceId(AppResources.Styleable.SlimActionBar_background, 0);
                    if (backgroundRes != 0) {
                        setBackgroundDrawable(getResources().getDrawable(backgroundRes));
                    }
                } finally {
                    // Recycling happens in finally so the TypedArray is released even if loading
                    // the drawable throws.
                    attributes.recycle();
                }
            }
        }
    }

    public void addButton(int backgroundRes, OnClickListener onClickListener) {
        ActionBarButton button = new ActionBarButton(getContext(), backgroundRes);
        button.setOnClickListener(onClickListener);

        Resources resources = getResources();
        int buttonSize = (int)resources.getDimension(AppResources.Dimen.actionbar_button_size);
        int verticalPadding = (int)resources.getDimension(AppResources.Dimen.actionbar_button_vertical_padding);
        int horizontalPadding = (int)resources.getDimension(AppResources.Dimen.actionbar_button_horizontal_padding);

        // Each side is the button size plus padding on both edges, which matches the insets
        // ActionBarButton applies, so its drawable keeps the button size. For example, a size of
        // 32 with horizontal padding 8 gives a width of 48; getDimension results are truncated by
        // the int cast.
        LayoutParams params = new LayoutParams(buttonSize + horizontalPadding * 2, buttonSize + verticalPadding * 2);
        params.setMargins(0, 0, 0, 0);
        button.setLayoutParams(params);

        addView(button);
    }
}
