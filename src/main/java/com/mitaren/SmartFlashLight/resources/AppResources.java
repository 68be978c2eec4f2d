/*
 * Hard-codes Android resource ids as int constants, with one nested holder class per resource
 * type, so code can write StringRes.app_name and similar. Each constant is a compile-time static
 * final, so javac copies its value into every class that reads it; a changed number only takes
 * effect once those readers are rebuilt. Every value must equal the id the packaged resources
 * actually carry: a stale number makes a Resources lookup return some other resource of that type
 * or throw Resources.NotFoundException. StyleableRes works differently from the rest, pairing
 * attribute-id arrays with index constants into them.
 */
package com.mitaren.SmartFlashLight.resources;

// Generated Android resource identifiers of the application.
public final class AppResources {
    /**
     * Ids of boolean resources, the kind Resources.getBoolean takes; the true or false values live
     * in the resource files, so flipping a flag changes nothing here, only the id stays fixed.
     */
    final public static class BoolRes{
        public static final int device_adjustment               = 2131099649;
        public static final int force_device_adjustment         = 2131099651;
        public static final int force_led_exists                = 2131099652;
        public static final int force_no_proximity_sensor       = 2131099653;
        public static final int force_show_rate_button          = 2131099654;
    }

    /**
     * Ids of drawable resources for Resources.getDrawable or ImageView.setImageResource; callers
     * use only the values, so the order of declarations has no meaning.
     */
    final public static class DrawableRes{
        public static final int ic_about                        = 2130837560;
        public static final int ic_bulb                         = 2130837562;
        public static final int ic_rate                         = 2130837571;
        public static final int ic_settings                     = 2130837572;

        /**
         * On/off pairs are listed on-first even though the off id is the smaller one, e.g.
         * flat_power_button_off 2130837553 sits below flat_power_button_on 2130837554, so an id
         * cannot be inferred from its place in this list.
         */
        public static final int flat_power_button_on            = 2130837554;
        public static final int flat_power_button_off           = 2130837553;
        public static final int bump_power_button_on            = 2130837512;
        public static final int bump_power_button_off           = 2130837511;
        public static final int small_ic_bulb                   = 2130837576;

        /**
         * In this block ids rise with the names in alphabetical order, e.g. actionbar_background
         * 2130837504 then battery_foreground 2130837505; values between circle_bump_background
         * 2130837517 and cyan_action_bar_background 2130837542 have no constant here.
         */
        public static final int actionbar_background            = 2130837504;
        public static final int battery_foreground              = 2130837505;
        public static final int bump_glow_button                = 2130837506;
        public static final int bump_glow_button_off_nonpressed = 2130837507;
        public static final int bump_glow_button_off_pressed    = 2130837508;
        public static final int bump_glow_button_on_nonpressed  = 2130837509;
        public static final int bump_glow_button_on_pressed     = 2130837510;
        public static final int bump_toggle_button              = 2130837513;
        public static final int bump_toggle_button_pressed      = 2130837514;
        public static final int bump_toggle_button_unpressed    = 2130837515;
        public static final int button_background               = 2130837516;
        public static final int circle_bump_background          = 2130837517;
        public static final int cyan_action_bar_background      = 2130837542;
        public static final int dark_circle_tile                = 2130837543;
        public static final int dialog_background               = 2130837544;
        public static final int flat_action_bar_background      = 2130837545;
        public static final int flat_background                 = 2130837546;
        public static final int flat_battery_foreground         = 2130837547;
        public static final int flat_glow_button                = 2130837548;
        public static final int flat_glow_button_off_nonpressed = 2130837549;
        public static final int flat_glow_button_off_pressed    = 2130837550;
        public static final int flat_glow_button_on_nonpressed  = 2130837551;
        public static final int flat_glow_button_on_pressed     = 2130837552;
        public static final int flat_toggle_button              = 2130837555;
        public static final int flat_toggle_button_nonpressed   = 2130837556;
        public static final int flat_toggle_button_pressed      = 2130837557;
        public static final int hex_bump_background             = 2130837558;
        public static final int hex_bump_tile                   = 2130837559;
        public static final int ic_advertisement                = 2130837561;
        public static final int ic_compatibility                = 2130837563;
        public static final int ic_launcher                     = 2130837564;
        public static final int ic_privacy                      = 2130837569;
        public static final int ic_theme                        = 2130837573;
        public static final int light_circle_tile               = 2130837574;
        public static final int plastic_background              = 2130837575;
        public static final int toast_background                = 2130837578;
    }

    /**
     * View ids for findViewById; a lookup with an id absent from the inflated layout returns null
     * instead of throwing, so a stale value here shows up later as a null view rather than at the
     * lookup.
     */
    final public static class IdRes{
        public static final int lightSourceButton   = 2131230734;
        public static final int batteryLevelView    = 2131230732;
        public static final int powerButton         = 2131230733;
        public static final int widgetPowerButton   = 2131230736;
        public static final int ad_container        = 2131230735;
        public static final int fading              = 2131230730;
        public static final int actionBar           = 2131230731;

        public static final int about                       = 2131230738;
        public static final int background                  = 2131230729;
        /**
         * The two divider ids differ only by suffix and by one (2131230725 and 2131230726);
         * swapping the values swaps which divider a caller reaches.
         */
        public static final int dialog_horizontal_divider1  = 2131230725;
        public static final int dialog_horizontal_divider2  = 2131230726;
        public static final int rate                        = 2131230737;
        public static final int settings                    = 2131230739;
        public static final int toast_divider               = 2131230728;
        public static final int toast_layout_root           = 2131230727;
    }

    /**
     * Integer resource ids for Resources.getInteger; the day and run-count numbers themselves are
     * in the resource files, and any ordering between the min and max values is kept there, not by
     * this class.
     */
    final public static class IntegerRes{
        public static final int show_rate_button_max_days   = 2131361798;
        public static final int show_rate_button_min_days   = 2131361799;
        public static final int show_rate_button_min_run_count  = 2131361800;
    }

    /**
     * Layout ids for setContentView or LayoutInflater.inflate; the view ids in IdRes can only be
     * found after a layout containing them has been inflated.
     */
    final public static class LayoutRes{
        public static final int layout_dialog               = 2130903041;
        public static final int preference_category         = 2130903044;
        public static final int main                        = 2130903043;
        public static final int small_widget                = 2130903045;
        public static final int widget                      = 2130903046;
        public static final int actionbar                   = 2130903040;
        public static final int layout_toast                = 2130903042;
    }

    /**
     * String resource ids for Context.getString; these are the kind of id AppException takes as
     * messageResId, because its getMessage passes that id to getString and then to String.format
     * with the stored arguments.
     */
    final public static class StringRes{
        public static final int app_name                                    = 2131427329;

        /**
         * Button label ids, grouped by the btn_ prefix; their values follow the alphabetical order
         * of the names, e.g. btn_ask_later 2131427336 and btn_close 2131427337, not the order
         * listed here.
         */
        public static final int btn_ask_later                               = 2131427336;
        public static final int btn_rate_later                              = 2131427342;
        public static final int btn_rate_now                                = 2131427343;
        public static final int btn_device_adjustment_proceed               = 2131427339;
        public static final int btn_device_adjustment_cancel                = 2131427338;
        public static final int btn_device_adjustment_report                = 2131427340;
        public static final int btn_yes                                     = 2131427344;
        public static final int btn_no                                      = 2131427341;
        public static final int btn_close                                   = 2131427337;

        /**
         * Dialog title ids; title_about 2131427436 is the smallest of the four although it is
         * declared last.
         */
        public static final int title_rate                                  = 2131427439;
        public static final int title_before_rating_app                     = 2131427437;
        public static final int title_device_adjustment                     = 2131427438;
        public static final int title_about                                 = 2131427436;

        /**
         * Message ids; a message whose text holds format specifiers must be given matching
         * arguments, for example through AppException, or String.format throws
         * MissingFormatArgumentException for the missing one.
         */
        public static final int msg_before_rating_app                       = 2131427381;
        public static final int msg_market_app_not_found                    = 2131427387;
        public static final int msg_device_adjustment_thanks                = 2131427386;
        public static final int msg_device_adjustment_stage1                = 2131427383;
        public static final int msg_device_adjustment_stage2                = 2131427384;
        public static final int msg_device_adjustment_stage2_desc           = 2131427385;
        public static final int msg_device_adjustment_sorry                 = 2131427382;
        public static final int msg_automatically_turned_off                = 2131427380;
        public static final int msg_about                                   = 2131427379;
        public static final int msg_sponsors                                = 2131427388;
        public static final int msg_would_you_like_to_donate_us             = 2131427389;
        public static final int msg_would_you_like_to_support_us            = 2131427390;


        /**
         * Title id for the settings screen itself; its summary counterpart is
         * pref_summary_settings below.
         */
        public static final int pref_title_settings                         = 2131427428;

        /**
         * Category heading ids; all five lie in the consecutive run 2131427397 to 2131427401.
         */
        public static final int pref_category_title_general_settings        = 2131427400;
        public static final int pref_category_title_privacy_settings        = 2131427401;
        public static final int pref_category_title_deactivation_settings   = 2131427399;
        public static final int pref_category_title_compatibility_settings  = 2131427398;
        public static final int pref_category_title_advertisement           = 2131427397;

        /**
         * Preference title ids pair by suffix with the pref_summary_ ids below, e.g.
         * pref_title_stay_on 2131427429 and pref_summary_stay_on 2131427413, but not every title
         * has one: pref_title_theme and the _duration and _threshold titles have no summary here.
         */
        public static final int pref_title_theme                            = 2131427430;
        public static final int pref_title_vibration_enabled                = 2131427431;
        public static final int pref_title_compatibility_mode               = 2131427417;
        public static final int pref_title_remember_last_source             = 2131427426;
        public static final int pref_title_remember_last_state              = 2131427427;
        public static final int pref_title_event_logging                    = 2131427419;
        public static final int pref_title_error_logging                    = 2131427418;
        public static final int pref_title_off_by_timeout                   = 2131427420;
        public static final int pref_title_off_by_timeout_duration          = 2131427421;
        public static final int pref_title_off_on_low_battery               = 2131427422;
        public static final int pref_title_off_on_low_battery_threshold     = 2131427423;
        public static final int pref_title_pocket_detection                 = 2131427424;
        public static final int pref_title_pocket_detection_duration        = 2131427425;
        public static final int pref_title_stay_on                          = 2131427429;
        public static final int pref_title_advertisement_enabled            = 2131427415;
        public static final int pref_title_auto_on                          = 2131427416;

        /**
         * Summary ids, one per matching pref_title_ suffix; a caller looking up a summary for a
         * title without one has no constant to use.
         */
        public static final int pref_summary_settings                       = 2131427412;
        public static final int pref_summary_remember_last_source           = 2131427410;
        public static final int pref_summary_remember_last_state            = 2131427411;
        public static final int pref_summary_event_logging                  = 2131427406;
        public static final int pref_summary_error_logging                  = 2131427405;
        public static final int pref_summary_off_by_timeout                 = 2131427407;
        public static final int pref_summary_off_on_low_battery             = 2131427408;
        public static final int pref_summary_pocket_detection               = 2131427409;
        public static final int pref_summary_stay_on                        = 2131427413;
        public static final int pref_summary_vibration_enabled              = 2131427414;
        public static final int pref_summary_compatibility_mode             = 2131427404;
        public static final int pref_summary_advertisement_enabled          = 2131427402;
        public static final int pref_summary_auto_on                        = 2131427403;

        /**
         * Theme name ids: three here, while StyleRes has four AppTheme_Main variants including
         * AppTheme_Main_None, so names and styles do not map one to one.
         */
        public static final int theme_classic                               = 2131427433;
        public static final int theme_metal                                 = 2131427434;
        public static final int theme_plastic                               = 2131427435;

        /**
         * Ids for the LED error text and the two light source names; the source names share the
         * light_source_name_ prefix and have adjacent values 2131427376 and 2131427377.
         */
        public static final int error_led_not_available                     = 2131427373;
        public static final int light_source_name_led                       = 2131427376;
        public static final int light_source_name_screen                    = 2131427377;

        /**
         * Notification text ids; the title id 2131427392 is one above the text id 2131427391 even
         * though it is declared first.
         */
        public static final int notification_title_led_is_active            = 2131427392;
        public static final int notification_text_led_is_active             = 2131427391;

        /**
         * Widget name ids: three, matching in count the three widget info ids in XmlRes.
         */
        public static final int widget_name_standard                        = 2131427442;
        public static final int widget_name_small                           = 2131427441;
        public static final int widget_name_large                           = 2131427440;

        /**
         * Duration label ids; an id is only a handle and does not encode the seconds in its name,
         * and the values follow the text order of the names, so duration_10_seconds 2131427365 is
         * the smallest.
         */
        public static final int duration_1_second                           = 2131427367;
        public static final int duration_5_seconds                          = 2131427370;
        public static final int duration_10_seconds                         = 2131427365;
        public static final int duration_30_seconds                         = 2131427369;
        public static final int duration_60_seconds                         = 2131427372;
        public static final int duration_120_seconds                        = 2131427366;
        public static final int duration_300_seconds                        = 2131427368;
        public static final int duration_600_seconds                        = 2131427371;

        /**
         * Percentage label ids; in value order they run 1, 10, 25, 5 (percentage_10 2131427394
         * falls between percentage_1 2131427393 and percentage_25 2131427395), so they cannot be
         * sorted by id to get numeric order.
         */
        public static final int percentage_1                                = 2131427393;
        public static final int percentage_5                                = 2131427396;
        public static final int percentage_10                               = 2131427394;
        public static final int percentage_25                               = 2131427395;

        /**
         * The highest string id in this class, 2131427443, declared on its own.
         */
        public static final int advertisement                               = 2131427443;
    }

    /**
     * Style and theme ids for setTheme or a view's style; setTheme must run before an activity's
     * views are created for the theme to apply to them.
     */
    final public static class StyleRes{
        /**
         * The main theme and its four variants have consecutive ids 2131492865 to 2131492869,
         * following the alphabetical order of their suffixes.
         */
        public static final int AppTheme_Main                               = 2131492865;
        public static final int AppTheme_Main_Classic                       = 2131492866;
        public static final int AppTheme_Main_Metal                         = 2131492867;
        public static final int AppTheme_Main_None                          = 2131492868;
        public static final int AppTheme_Main_Plastic                       = 2131492869;

        public static final int Settings_Light                              = 2131492876;

        public static final int Dialog                                      = 2131492871;

        /**
         * The Dialog_Light family runs 2131492872 to 2131492874, directly after Dialog at
         * 2131492871.
         */
        public static final int Dialog_Light                                = 2131492872;
        public static final int Dialog_Light_Button                         = 2131492873;
        public static final int Dialog_Light_Divider                        = 2131492874;


        public static final int TextStyleLarge                              = 2131492877;
        public static final int TextStyleMedium                             = 2131492878;
        public static final int TextStyleSmall                              = 2131492879;

        public static final int ActionBarStyle                              = 2131492880;

        public static final int AlertDialogStyle                            = 2131492864;

        public static final int CheckBoxStyle                               = 2131492870;

        public static final int ListViewStyle                               = 2131492875;
    }

    /**
     * Attribute groups for custom views: each int[] lists attribute ids and each Name_attr
     * constant is an index into that array, not a resource id. Context.obtainStyledAttributes with
     * one of these arrays returns a TypedArray whose slot i holds the value of array[i], so the
     * index constants and the array order must change together.
     */
    final public static class StyleableRes{
        /**
         * Index 0 of the one-entry SlimActionBar array, i.e. the attribute 2130772003.
         */
        public static final int SlimActionBar_background                        = 0;
        /**
         * Indexes 0 to 6 follow the BatteryLevelView array position by position: foreground reads
         * attribute 2130771982 and backColor at 6 reads 2130771988; inserting an attribute
         * mid-array shifts every later index.
         */
        public static final int BatteryLevelView_foreground                     = 0;
        public static final int BatteryLevelView_paddingLeft                    = 1;
        public static final int BatteryLevelView_paddingTop                     = 2;
        public static final int BatteryLevelView_paddingRight                   = 3;
        public static final int BatteryLevelView_paddingBottom                  = 4;
        /**
         * Index 5, so TypedArray slot 5 carries the value of attribute 2130771987.
         */
        public static final int BatteryLevelView_barColor                       = 5;
        public static final int BatteryLevelView_backColor                      = 6;

        /**
         * One entry, so SlimActionBar_background is its only index and the TypedArray built from
         * it has length 1.
         */
        public static final int[] SlimActionBar = {
                2130772003
        };
        /**
         * Seven attribute ids in ascending order, one for each BatteryLevelView_ index above, from
         * 2130771982 at index 0 to 2130771988 at index 6.
         */
        public static final int[] BatteryLevelView = {
                2130771982,
                2130771983,
                2130771984,
                2130771985,
                2130771986,
                2130771987,
                2130771988
        };
    }

    /**
     * XML resource ids for Resources.getXml or for preference and widget definitions; the
     * preference headers and the preference list are separate resources with separate ids.
     */
    final public static class XmlRes{
        public static final int preference_headers              = 2130968577;
        public static final int preferences                     = 2130968578;
        /**
         * The three widget info ids follow the alphabetical order of their names, so
         * large_widgetinfo 2130968576 is the smallest although it is listed last.
         */
        public static final int widgetinfo                      = 2130968580;
        public static final int small_widgetinfo                = 2130968579;
        public static final int large_widgetinfo                = 2130968576;
    }
}
