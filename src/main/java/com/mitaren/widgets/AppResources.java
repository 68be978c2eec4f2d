/*
 * Re-exports resource identifiers taken from R as public constants, grouped into nested holders by
 * kind: colors, dimensions, view ids, layouts, styles and styleable attributes. The action bar,
 * dialog and toast classes read their resources through these holders, so each value here must
 * name a resource that their layouts and code expect.
 */
package com.mitaren.widgets;

public final class AppResources {

    public final static class Color {
        public static final int cyan_actionbar_background_gradient_begin = R.color.cyan_actionbar_background_gradient_begin;
        public static final int cyan_actionbar_background_gradient_end = R.color.cyan_actionbar_background_gradient_end;

        public static final int cyan_dialog_background_gradient_begin = R.color.cyan_dialog_background_gradient_begin;
        public static final int cyan_dialog_background_gradient_end = R.color.cyan_dialog_background_gradient_end;
        public static final int cyan_dialog_divider = R.color.cyan_dialog_divider;

    }

    public final static class Dimen {
        public static final int actionbar_button_size = R.dimen.actionbar_button_size;
        public static final int actionbar_button_horizontal_padding = R.dimen.actionbar_button_horizontal_padding;
        public static final int actionbar_button_vertical_padding = R.dimen.actionbar_button_vertical_padding;

        public static final int dialog_button_height = R.dimen.dialog_button_height;
        public static final int dialog_icon_size = R.dimen.dialog_icon_size;
    }

    public final static class Id {
        public static final int dialog_horizontal_divider1 = R.id.dialog_horizontal_divider1;
        public static final int dialog_horizontal_divider2 = R.id.dialog_horizontal_divider2;

        public static final int toast_layout_root = R.id.toast_layout_root;
        public static final int toast_divider = R.id.toast_divider;
    }

    public final static class Layout {
        public static final int layout_dialog = R.layout.layout_dialog;
        public static final int layout_toast = R.layout.layout_toast;
    }

    public final static class Style {
        public static final int Dialog = R.style.Dialog;

        public static final int Dialog_Light = R.style.Dialog_Light;
        public static final int Dialog_Light_Button = R.style.Dialog_Light_Button;
        public static final int Dialog_Light_Divider = R.style.Dialog_Light_Divider;
    }

    public final static class Styleable {
        /**
         * This attribute set is passed to obtainStyledAttributes by SlimActionBar, and each
         * attribute's position in the array is the index used to read it back.
         */
        public final static int[] SlimActionBar = new int[] {
                R.attr.background
        };
        /**
         * This is an index into SlimActionBar above and must equal the position of
         * R.attr.background in that array, or getResourceId reads the wrong slot.
         */
        public final static int SlimActionBar_background = 0;
    }

}
