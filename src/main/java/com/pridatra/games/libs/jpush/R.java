package com.pridatra.games.libs.jpush;

public final class R {
    public static final class attr {
        public static final int font = 2130968737;
        public static final int fontProviderAuthority = 2130968739;
        public static final int fontProviderCerts = 2130968740;
        public static final int fontProviderFetchStrategy = 2130968741;
        public static final int fontProviderFetchTimeout = 2130968742;
        public static final int fontProviderPackage = 2130968743;
        public static final int fontProviderQuery = 2130968744;
        public static final int fontStyle = 2130968745;
        public static final int fontWeight = 2130968746;
    }
    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2131034112;
    }
    public static final class color {
        public static final int notification_action_color_filter = 2131099763;
        public static final int notification_icon_bg_color = 2131099764;
        public static final int notification_material_background_media_default_color = 2131099765;
        public static final int primary_text_default_material_dark = 2131099776;
        public static final int ripple_material_light = 2131099785;
        public static final int secondary_text_default_material_dark = 2131099786;
        public static final int secondary_text_default_material_light = 2131099787;
    }
    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131165262;
        public static final int compat_button_inset_vertical_material = 2131165263;
        public static final int compat_button_padding_horizontal_material = 2131165264;
        public static final int compat_button_padding_vertical_material = 2131165265;
        public static final int compat_control_corner_material = 2131165266;
        public static final int notification_action_icon_size = 2131165332;
        public static final int notification_action_text_size = 2131165333;
        public static final int notification_big_circle_margin = 2131165334;
        public static final int notification_content_margin_start = 2131165335;
        public static final int notification_large_icon_height = 2131165336;
        public static final int notification_large_icon_width = 2131165337;
        public static final int notification_main_column_padding_top = 2131165338;
        public static final int notification_media_narrow_margin = 2131165339;
        public static final int notification_right_icon_size = 2131165340;
        public static final int notification_right_side_padding_top = 2131165341;
        public static final int notification_small_icon_background_padding = 2131165342;
        public static final int notification_small_icon_size_as_large = 2131165343;
        public static final int notification_subtext_size = 2131165344;
        public static final int notification_top_pad = 2131165345;
        public static final int notification_top_pad_large_text = 2131165346;
    }
    public static final class drawable {
        public static final int jpush_ic_richpush_actionbar_back = 2131231066;
        public static final int jpush_ic_richpush_actionbar_divider = 2131231067;
        public static final int jpush_richpush_btn_selector = 2131231068;
        public static final int jpush_richpush_progressbar = 2131231069;
        public static final int notification_action_background = 2131231108;
        public static final int notification_bg = 2131231109;
        public static final int notification_bg_low = 2131231110;
        public static final int notification_bg_low_normal = 2131231111;
        public static final int notification_bg_low_pressed = 2131231112;
        public static final int notification_bg_normal = 2131231113;
        public static final int notification_bg_normal_pressed = 2131231114;
        public static final int notification_icon_background = 2131231115;
        public static final int notification_template_icon_bg = 2131231116;
        public static final int notification_template_icon_low_bg = 2131231117;
        public static final int notification_tile_bg = 2131231118;
        public static final int notify_panel_notification_icon_bg = 2131231119;
    }
    public static final class id {
        public static final int action0 = 2131296265;
        public static final int action_container = 2131296273;
        public static final int action_divider = 2131296275;
        public static final int action_image = 2131296276;
        public static final int action_text = 2131296282;
        public static final int actionbarLayoutId = 2131296283;
        public static final int actions = 2131296284;
        public static final int async = 2131296290;
        public static final int blocking = 2131296330;
        public static final int cancel_action = 2131296336;
        public static final int chronometer = 2131296415;
        public static final int end_padder = 2131296446;
        public static final int forever = 2131296459;
        public static final int fullWebView = 2131296464;
        public static final int icon = 2131296477;
        public static final int icon_group = 2131296478;
        public static final int imgRichpushBtnBack = 2131296481;
        public static final int imgView = 2131296482;
        public static final int info = 2131296486;
        public static final int italic = 2131296488;
        public static final int line1 = 2131296543;
        public static final int line3 = 2131296545;
        public static final int media_actions = 2131296570;
        public static final int normal = 2131296580;
        public static final int notification_background = 2131296582;
        public static final int notification_main_column = 2131296583;
        public static final int notification_main_column_container = 2131296584;
        public static final int popLayoutId = 2131296653;
        public static final int pushPrograssBar = 2131296658;
        public static final int push_notification_big_icon = 2131296659;
        public static final int push_notification_content = 2131296660;
        public static final int push_notification_content_one_line = 2131296661;
        public static final int push_notification_date = 2131296662;
        public static final int push_notification_dot = 2131296663;
        public static final int push_notification_layout_lefttop = 2131296664;
        public static final int push_notification_small_icon = 2131296665;
        public static final int push_notification_style_1 = 2131296666;
        public static final int push_notification_style_1_big_icon = 2131296667;
        public static final int push_notification_style_1_content = 2131296668;
        public static final int push_notification_style_1_date = 2131296669;
        public static final int push_notification_style_1_title = 2131296670;
        public static final int push_notification_style_default = 2131296671;
        public static final int push_notification_sub_title = 2131296672;
        public static final int push_notification_title = 2131296673;
        public static final int push_root_view = 2131296674;
        public static final int right_icon = 2131296691;
        public static final int right_side = 2131296692;
        public static final int rlRichpushTitleBar = 2131296693;
        public static final int status_bar_latest_event_content = 2131296772;
        public static final int text = 2131296779;
        public static final int text2 = 2131296780;
        public static final int time = 2131296791;
        public static final int title = 2131296797;
        public static final int tvRichpushTitle = 2131296810;
        public static final int v = 2131296824;
        public static final int v21 = 2131296825;
        public static final int wvPopwin = 2131296853;
    }
    public static final class integer {
        public static final int cancel_button_image_alpha = 2131361796;
        public static final int status_bar_notification_info_maxnum = 2131361801;
    }
    public static final class layout {
        public static final int jpush_popwin_layout = 2131427452;
        public static final int jpush_webview_layout = 2131427453;
        public static final int notification_action = 2131427456;
        public static final int notification_action_tombstone = 2131427457;
        public static final int notification_media_action = 2131427458;
        public static final int notification_media_cancel_action = 2131427459;
        public static final int notification_template_big_media = 2131427460;
        public static final int notification_template_big_media_custom = 2131427461;
        public static final int notification_template_big_media_narrow = 2131427462;
        public static final int notification_template_big_media_narrow_custom = 2131427463;
        public static final int notification_template_custom_big = 2131427464;
        public static final int notification_template_icon_group = 2131427465;
        public static final int notification_template_lines_media = 2131427466;
        public static final int notification_template_media = 2131427467;
        public static final int notification_template_media_custom = 2131427468;
        public static final int notification_template_part_chronometer = 2131427469;
        public static final int notification_template_part_time = 2131427470;
        public static final int push_notification = 2131427472;
    }
    public static final class string {
        public static final int jg_channel_name_p_default = 2131624240;
        public static final int jg_channel_name_p_high = 2131624241;
        public static final int jg_channel_name_p_low = 2131624242;
        public static final int jg_channel_name_p_min = 2131624243;
        public static final int status_bar_notification_info_overflow = 2131624413;
    }
    public static final class style {
        public static final int MyDialogStyle = 2131689645;
        public static final int TextAppearance_Compat_Notification = 2131689734;
        public static final int TextAppearance_Compat_Notification_Info = 2131689735;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131689736;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131689737;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131689738;
        public static final int TextAppearance_Compat_Notification_Media = 2131689739;
        public static final int TextAppearance_Compat_Notification_Time = 2131689740;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131689741;
        public static final int TextAppearance_Compat_Notification_Title = 2131689742;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131689743;
        public static final int Widget_Compat_NotificationActionContainer = 2131689860;
        public static final int Widget_Compat_NotificationActionText = 2131689861;
    }
    public static final class styleable {
        public static final int[] FontFamily = { 2130968739, 2130968740, 2130968741, 2130968742, 2130968743, 2130968744 };
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int[] FontFamilyFont = { 2130968737, 2130968745, 2130968746 };
        public static final int FontFamilyFont_font = 0;
        public static final int FontFamilyFont_fontStyle = 1;
        public static final int FontFamilyFont_fontWeight = 2;
    }
}
