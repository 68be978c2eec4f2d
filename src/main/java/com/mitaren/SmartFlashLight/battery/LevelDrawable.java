/*
 * Draws a horizontal charge bar behind another drawable, using a LayerDrawable with a LevelFill at
 * the bottom and the supplied drawable on top. LevelFill shrinks its clip bounds by pixel insets,
 * paints the part left of the level with the fill paint, and paints the rest with the background
 * paint. The fill color is applied as a SCREEN color filter over the fill paint. That paint keeps
 * its default black, so screening it yields the given color.
 */
package com.mitaren.SmartFlashLight.battery;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

public class LevelDrawable extends LayerDrawable
{
    private final LevelFill fill;

    public LevelDrawable(Drawable drawable) {
        this(new LevelFill(), drawable);
    }

    private LevelDrawable(LevelFill levelFill, Drawable drawable) {
        // Array order puts the fill first, so the supplied drawable is drawn over it.
        super(new Drawable[] { levelFill, drawable });
        fill = levelFill;
    }

    public void setFillInsets(float left, float top, float right, float bottom) {
        fill.setInsets(left, top, right, bottom);
    }

    public void setFillColor(int color) {
        fill.setColorFilter(color, PorterDuff.Mode.SCREEN);
    }

    public void setBackgroundColor(int color) {
        fill.setBackgroundColor(color);
    }

    /**
     * The level is read as a percent of the inner width.
     */
    public void setChargeLevel(int level) { fill.setChargeLevel(level); }

    static class LevelFill extends Drawable
    {
        private final RectF insets = new RectF();

        private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private int level = 0;

        public void setInsets(float left, float top, float right, float bottom) {
            insets.set(left, top, right, bottom);
        }

        public void setChargeLevel(int level) {
            this.level = level;
            invalidateSelf();
        }

        public void setBackgroundColor(int color) {
            backgroundPaint.setColor(color);
        }

        @Override
        public void draw(Canvas canvas) {
            // Works from the canvas clip bounds rather than the drawable's own bounds.
            Rect bounds = canvas.getClipBounds();

            bounds.set(
                    bounds.left + (int)insets.left,
                    bounds.top + (int)insets.top,
                    bounds.right - (int)insets.right,
                    bounds.bottom - (int)insets.bottom);

            // An inner width of 200 at level 37 gives round(74.0), so 74 pixels are filled.
            int filledWidth = Math.round(bounds.width() * (level / 100f));

            int currentRight = bounds.right;
            bounds.right = bounds.left + filledWidth;
            canvas.drawRect(bounds, fillPaint);
            // The background rectangle starts where the fill ends, so the two cover the inner area
            // without overlapping.
            bounds.left = bounds.right;
            bounds.right = currentRight;
            canvas.drawRect(bounds, backgroundPaint);
        }

        @Override
        public int getOpacity() {

            // Opacity is judged from the fill paint alone; setAlpha always gives both paints the
            // same alpha.
            int alpha = fillPaint.getAlpha();
            return alpha == 0
                    ? PixelFormat.TRANSPARENT
                    : alpha == 255
                    ? PixelFormat.OPAQUE
                    : PixelFormat.TRANSLUCENT;
        }

        @Override
        public void setAlpha(int alpha) {
            fillPaint.setAlpha(alpha);
            backgroundPaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            // Only the fill paint takes the filter, so setFillColor never tints the background.
            fillPaint.setColorFilter(colorFilter);
        }
    }
}
