package com.android.databinding.library;

public final class R {
    private R() {
    }

    public static final class attr {

        public static final int font = 2130968986;
        public static final int fontProviderAuthority = 2130968988;
        public static final int fontProviderCerts = 2130968989;
        public static final int fontProviderFetchStrategy = 2130968990;
        public static final int fontProviderFetchTimeout = 2130968991;
        public static final int fontProviderPackage = 2130968992;
        public static final int fontProviderQuery = 2130968993;
        public static final int fontStyle = 2130968994;
        public static final int fontWeight = 2130968996;

        private attr() {
        }
    }

    public static final class bool {

        public static final int abc_action_bar_embed_tabs = 2131034112;

        private bool() {
        }
    }

    public static final class color {

        public static final int notification_action_color_filter = 2131099917;
        public static final int notification_icon_bg_color = 2131099918;
        public static final int ripple_material_light = 2131099975;
        public static final int secondary_text_default_material_light = 2131099978;

        private color() {
        }
    }

    public static final class dimen {

        public static final int compat_button_inset_horizontal_material = 2131165264;
        public static final int compat_button_inset_vertical_material = 2131165265;
        public static final int compat_button_padding_horizontal_material = 2131165266;
        public static final int compat_button_padding_vertical_material = 2131165267;
        public static final int compat_control_corner_material = 2131165268;
        public static final int notification_action_icon_size = 2131165397;
        public static final int notification_action_text_size = 2131165398;
        public static final int notification_big_circle_margin = 2131165399;
        public static final int notification_content_margin_start = 2131165400;
        public static final int notification_large_icon_height = 2131165401;
        public static final int notification_large_icon_width = 2131165402;
        public static final int notification_main_column_padding_top = 2131165403;
        public static final int notification_media_narrow_margin = 2131165404;
        public static final int notification_right_icon_size = 2131165405;
        public static final int notification_right_side_padding_top = 2131165406;
        public static final int notification_small_icon_background_padding = 2131165407;
        public static final int notification_small_icon_size_as_large = 2131165408;
        public static final int notification_subtext_size = 2131165409;
        public static final int notification_top_pad = 2131165410;
        public static final int notification_top_pad_large_text = 2131165411;

        private dimen() {
        }
    }

    public static final class drawable {

        public static final int notification_action_background = 2131231697;
        public static final int notification_bg = 2131231698;
        public static final int notification_bg_low = 2131231699;
        public static final int notification_bg_low_normal = 2131231700;
        public static final int notification_bg_low_pressed = 2131231701;
        public static final int notification_bg_normal = 2131231702;
        public static final int notification_bg_normal_pressed = 2131231703;
        public static final int notification_icon_background = 2131231704;
        public static final int notification_template_icon_bg = 2131231705;
        public static final int notification_template_icon_low_bg = 2131231706;
        public static final int notification_tile_bg = 2131231707;
        public static final int notify_panel_notification_icon_bg = 2131231708;

        private drawable() {
        }
    }

    public static final class id {

        public static final int action_container = 2131296293;
        public static final int action_divider = 2131296299;
        public static final int action_image = 2131296303;
        public static final int action_text = 2131296327;
        public static final int actions = 2131296330;
        public static final int async = 2131296353;
        public static final int blocking = 2131296378;
        public static final int chronometer = 2131296543;
        public static final int dataBinding = 2131296577;
        public static final int forever = 2131296738;
        public static final int icon = 2131296788;
        public static final int icon_group = 2131296789;
        public static final int info = 2131296813;
        public static final int italic = 2131296817;
        public static final int line1 = 2131297005;
        public static final int line3 = 2131297007;
        public static final int normal = 2131297265;
        public static final int notification_background = 2131297266;
        public static final int notification_main_column = 2131297267;
        public static final int notification_main_column_container = 2131297268;
        public static final int right_icon = 2131297562;
        public static final int right_side = 2131297563;
        public static final int text = 2131297707;
        public static final int text2 = 2131297708;
        public static final int time = 2131297725;
        public static final int title = 2131297727;

        private id() {
        }
    }

    public static final class integer {

        public static final int status_bar_notification_info_maxnum = 2131361807;

        private integer() {
        }
    }

    public static final class layout {

        public static final int notification_action = 2131493415;
        public static final int notification_action_tombstone = 2131493416;
        public static final int notification_template_custom_big = 2131493423;
        public static final int notification_template_icon_group = 2131493424;
        public static final int notification_template_part_chronometer = 2131493428;
        public static final int notification_template_part_time = 2131493429;

        private layout() {
        }
    }

    public static final class string {

        public static final int status_bar_notification_info_overflow = 2131755789;

        private string() {
        }
    }

    public static final class style {

        public static final int TextAppearance_Compat_Notification = 2131820856;
        public static final int TextAppearance_Compat_Notification_Info = 2131820857;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131820859;
        public static final int TextAppearance_Compat_Notification_Time = 2131820862;
        public static final int TextAppearance_Compat_Notification_Title = 2131820864;
        public static final int Widget_Compat_NotificationActionContainer = 2131821041;
        public static final int Widget_Compat_NotificationActionText = 2131821042;

        private style() {
        }
    }

    public static final class styleable {

        public static final int[] FontFamily = new int[]{2130968988, 2130968989, 2130968990, 2130968991, 2130968992, 2130968993};
        public static final int[] FontFamilyFont = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130968986, 2130968994, 2130968995, 2130968996, 2130969548};
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;

        private styleable() {
        }
    }
}
