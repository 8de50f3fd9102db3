package com.example.testlibrary;

public final class R {
    private R() {}

    public static final class attr {
        private attr() {}

        public static final int font = 2130968833;
        public static final int fontProviderAuthority = 2130968835;
        public static final int fontProviderCerts = 2130968836;
        public static final int fontProviderFetchStrategy = 2130968837;
        public static final int fontProviderFetchTimeout = 2130968838;
        public static final int fontProviderPackage = 2130968839;
        public static final int fontProviderQuery = 2130968840;
        public static final int fontStyle = 2130968841;
        public static final int fontWeight = 2130968842;
    }

    public static final class bool {
        private bool() {}

        public static final int abc_action_bar_embed_tabs = 2131034112;
    }

    public static final class color {
        private color() {}

        public static final int notification_action_color_filter = 2131099941;
        public static final int notification_icon_bg_color = 2131099943;
        public static final int ripple_material_light = 2131099996;
        public static final int secondary_text_default_material_light = 2131100014;
    }

    public static final class dimen {
        private dimen() {}

        public static final int compat_button_inset_horizontal_material = 2131165284;
        public static final int compat_button_inset_vertical_material = 2131165285;
        public static final int compat_button_padding_horizontal_material = 2131165286;
        public static final int compat_button_padding_vertical_material = 2131165287;
        public static final int compat_control_corner_material = 2131165288;
        public static final int notification_action_icon_size = 2131165415;
        public static final int notification_action_text_size = 2131165416;
        public static final int notification_big_circle_margin = 2131165417;
        public static final int notification_content_margin_start = 2131165418;
        public static final int notification_large_icon_height = 2131165419;
        public static final int notification_large_icon_width = 2131165420;
        public static final int notification_main_column_padding_top = 2131165421;
        public static final int notification_media_narrow_margin = 2131165422;
        public static final int notification_right_icon_size = 2131165423;
        public static final int notification_right_side_padding_top = 2131165424;
        public static final int notification_small_icon_background_padding = 2131165425;
        public static final int notification_small_icon_size_as_large = 2131165426;
        public static final int notification_subtext_size = 2131165427;
        public static final int notification_top_pad = 2131165428;
        public static final int notification_top_pad_large_text = 2131165429;
    }

    public static final class drawable {
        private drawable() {}

        public static final int notification_action_background = 2131231430;
        public static final int notification_bg = 2131231431;
        public static final int notification_bg_low = 2131231432;
        public static final int notification_bg_low_normal = 2131231433;
        public static final int notification_bg_low_pressed = 2131231434;
        public static final int notification_bg_normal = 2131231435;
        public static final int notification_bg_normal_pressed = 2131231436;
        public static final int notification_icon_background = 2131231437;
        public static final int notification_template_icon_bg = 2131231438;
        public static final int notification_template_icon_low_bg = 2131231439;
        public static final int notification_tile_bg = 2131231440;
        public static final int notify_panel_notification_icon_bg = 2131231441;
    }

    public static final class id {
        private id() {}

        public static final int action_container = 2131361825;
        public static final int action_divider = 2131361827;
        public static final int action_image = 2131361828;
        public static final int action_text = 2131361834;
        public static final int actions = 2131361836;
        public static final int async = 2131361899;
        public static final int blocking = 2131361930;
        public static final int chronometer = 2131362083;
        public static final int dataBinding = 2131362150;
        public static final int forever = 2131362294;
        public static final int icon = 2131362382;
        public static final int icon_group = 2131362386;
        public static final int info = 2131362453;
        public static final int italic = 2131362474;
        public static final int line1 = 2131362655;
        public static final int line3 = 2131362656;
        public static final int normal = 2131362819;
        public static final int notification_background = 2131362825;
        public static final int notification_main_column = 2131362828;
        public static final int notification_main_column_container = 2131362829;
        public static final int onAttachStateChangeListener = 2131362833;
        public static final int onDateChanged = 2131362834;
        public static final int right_icon = 2131363030;
        public static final int right_side = 2131363031;
        public static final int text = 2131363306;
        public static final int text2 = 2131363307;
        public static final int textWatcher = 2131363310;
        public static final int time = 2131363321;
        public static final int title = 2131363326;
    }

    public static final class integer {
        private integer() {}

        public static final int status_bar_notification_info_maxnum = 2131427343;
    }

    public static final class layout {
        private layout() {}

        public static final int notification_action = 2131493208;
        public static final int notification_action_tombstone = 2131493209;
        public static final int notification_template_custom_big = 2131493220;
        public static final int notification_template_icon_group = 2131493221;
        public static final int notification_template_part_chronometer = 2131493225;
        public static final int notification_template_part_time = 2131493226;
    }

    public static final class string {
        private string() {}

        public static final int status_bar_notification_info_overflow = 2131689915;
    }

    public static final class style {
        private style() {}

        public static final int TextAppearance_Compat_Notification = 2131755282;
        public static final int TextAppearance_Compat_Notification_Info = 2131755283;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131755285;
        public static final int TextAppearance_Compat_Notification_Time = 2131755288;
        public static final int TextAppearance_Compat_Notification_Title = 2131755290;
        public static final int Widget_Compat_NotificationActionContainer = 2131755415;
        public static final int Widget_Compat_NotificationActionText = 2131755416;
    }

    public static final class styleable {
        private styleable() {}

        public static final int[] FontFamily = new int[]{2130968835, 2130968836, 2130968837, 2130968838, 2130968839, 2130968840};
        public static final int[] FontFamilyFont = new int[]{2130968833, 2130968841, 2130968842};
        public static final int FontFamilyFont_font = 0;
        public static final int FontFamilyFont_fontStyle = 1;
        public static final int FontFamilyFont_fontWeight = 2;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
    }
}
