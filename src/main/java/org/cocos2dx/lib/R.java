package org.cocos2dx.lib;

public final class R {

	public static final class styleable {
		public static final int FontFamilyFont_font = 0;
		public static final int FontFamilyFont_fontStyle = 1;
		public static final int FontFamilyFont_fontWeight = 2;
		public static final int FontFamily_fontProviderAuthority = 0;
		public static final int FontFamily_fontProviderCerts = 1;
		public static final int FontFamily_fontProviderFetchStrategy = 2;
		public static final int FontFamily_fontProviderFetchTimeout = 3;
		public static final int FontFamily_fontProviderPackage = 4;
		public static final int FontFamily_fontProviderQuery = 5;
		public static final int[] FontFamily = { 0x7f0400a3, 0x7f0400a4,
				0x7f0400a5, 0x7f0400a6, 0x7f0400a7, 0x7f0400a8 };
		public static final int[] FontFamilyFont = { 0x7f0400a1, 0x7f0400a9,
				0x7f0400aa };
	}

	public static final class style {
		public static final int TextAppearance_Compat_Notification = 0x7f0f0106;
		public static final int TextAppearance_Compat_Notification_Info = 0x7f0f0107;
		public static final int TextAppearance_Compat_Notification_Info_Media = 0x7f0f0108;
		public static final int TextAppearance_Compat_Notification_Line2 = 0x7f0f0109;
		public static final int TextAppearance_Compat_Notification_Line2_Media = 0x7f0f010a;
		public static final int TextAppearance_Compat_Notification_Media = 0x7f0f010b;
		public static final int TextAppearance_Compat_Notification_Time = 0x7f0f010c;
		public static final int TextAppearance_Compat_Notification_Time_Media = 0x7f0f010d;
		public static final int TextAppearance_Compat_Notification_Title = 0x7f0f010e;
		public static final int TextAppearance_Compat_Notification_Title_Media = 0x7f0f010f;
		public static final int Widget_Compat_NotificationActionContainer = 0x7f0f0184;
		public static final int Widget_Compat_NotificationActionText = 0x7f0f0185;
	}

	public static final class string {
		public static final int input_finish_btn = 0x7f0e0122;
		public static final int input_hint = 0x7f0e0125;
		public static final int status_bar_notification_info_overflow = 0x7f0e01dd;
	}

	public static final class layout {
		public static final int notification_action = 0x7f0b0080;
		public static final int notification_action_tombstone = 0x7f0b0081;
		public static final int notification_media_action = 0x7f0b0082;
		public static final int notification_media_cancel_action = 0x7f0b0083;
		public static final int notification_template_big_media = 0x7f0b0084;
		public static final int notification_template_big_media_custom = 0x7f0b0085;
		public static final int notification_template_big_media_narrow = 0x7f0b0086;
		public static final int notification_template_big_media_narrow_custom = 0x7f0b0087;
		public static final int notification_template_custom_big = 0x7f0b0088;
		public static final int notification_template_icon_group = 0x7f0b0089;
		public static final int notification_template_lines_media = 0x7f0b008a;
		public static final int notification_template_media = 0x7f0b008b;
		public static final int notification_template_media_custom = 0x7f0b008c;
		public static final int notification_template_part_chronometer = 0x7f0b008d;
		public static final int notification_template_part_time = 0x7f0b008e;
	}

	public static final class integer {
		public static final int cancel_button_image_alpha = 0x7f0a0004;
		public static final int status_bar_notification_info_maxnum = 0x7f0a0009;
	}

	public static final class id {
		public static final int action0 = 0x7f090009;
		public static final int action_container = 0x7f090011;
		public static final int action_divider = 0x7f090013;
		public static final int action_image = 0x7f090014;
		public static final int action_text = 0x7f09001a;
		public static final int actions = 0x7f09001c;
		public static final int async = 0x7f090022;
		public static final int blocking = 0x7f09004a;
		public static final int cancel_action = 0x7f090050;
		public static final int chronometer = 0x7f09009f;
		public static final int end_padder = 0x7f0900be;
		public static final int forever = 0x7f0900cb;
		public static final int icon = 0x7f0900dd;
		public static final int icon_group = 0x7f0900de;
		public static final int info = 0x7f0900e6;
		public static final int italic = 0x7f0900e8;
		public static final int line1 = 0x7f09011f;
		public static final int line3 = 0x7f090121;
		public static final int media_actions = 0x7f09013a;
		public static final int normal = 0x7f090144;
		public static final int notification_background = 0x7f090146;
		public static final int notification_main_column = 0x7f090147;
		public static final int notification_main_column_container = 0x7f090148;
		public static final int right_icon = 0x7f0901b3;
		public static final int right_side = 0x7f0901b4;
		public static final int status_bar_latest_event_content = 0x7f090204;
		public static final int text = 0x7f09020b;
		public static final int text2 = 0x7f09020c;
		public static final int time = 0x7f090217;
		public static final int title = 0x7f09021d;
	}

	public static final class drawable {
		public static final int notification_action_background = 0x7f080184;
		public static final int notification_bg = 0x7f080185;
		public static final int notification_bg_low = 0x7f080186;
		public static final int notification_bg_low_normal = 0x7f080187;
		public static final int notification_bg_low_pressed = 0x7f080188;
		public static final int notification_bg_normal = 0x7f080189;
		public static final int notification_bg_normal_pressed = 0x7f08018a;
		public static final int notification_icon_background = 0x7f08018b;
		public static final int notification_template_icon_bg = 0x7f08018c;
		public static final int notification_template_icon_low_bg = 0x7f08018d;
		public static final int notification_tile_bg = 0x7f08018e;
		public static final int notify_panel_notification_icon_bg = 0x7f08018f;
	}

	public static final class dimen {
		public static final int compat_button_inset_horizontal_material = 0x7f07004e;
		public static final int compat_button_inset_vertical_material = 0x7f07004f;
		public static final int compat_button_padding_horizontal_material = 0x7f070050;
		public static final int compat_button_padding_vertical_material = 0x7f070051;
		public static final int compat_control_corner_material = 0x7f070052;
		public static final int notification_action_icon_size = 0x7f070094;
		public static final int notification_action_text_size = 0x7f070095;
		public static final int notification_big_circle_margin = 0x7f070096;
		public static final int notification_content_margin_start = 0x7f070097;
		public static final int notification_large_icon_height = 0x7f070098;
		public static final int notification_large_icon_width = 0x7f070099;
		public static final int notification_main_column_padding_top = 0x7f07009a;
		public static final int notification_media_narrow_margin = 0x7f07009b;
		public static final int notification_right_icon_size = 0x7f07009c;
		public static final int notification_right_side_padding_top = 0x7f07009d;
		public static final int notification_small_icon_background_padding = 0x7f07009e;
		public static final int notification_small_icon_size_as_large = 0x7f07009f;
		public static final int notification_subtext_size = 0x7f0700a0;
		public static final int notification_top_pad = 0x7f0700a1;
		public static final int notification_top_pad_large_text = 0x7f0700a2;
	}

	public static final class color {
		public static final int notification_action_color_filter = 0x7f060073;
		public static final int notification_icon_bg_color = 0x7f060074;
		public static final int notification_material_background_media_default_color = 0x7f060075;
		public static final int primary_text_default_material_dark = 0x7f060080;
		public static final int ripple_material_light = 0x7f060089;
		public static final int secondary_text_default_material_dark = 0x7f06008a;
		public static final int secondary_text_default_material_light = 0x7f06008b;
	}

	public static final class bool {
		public static final int abc_action_bar_embed_tabs = 0x7f050000;
	}

	public static final class attr {
		public static final int font = 0x7f0400a1;
		public static final int fontProviderAuthority = 0x7f0400a3;
		public static final int fontProviderCerts = 0x7f0400a4;
		public static final int fontProviderFetchStrategy = 0x7f0400a5;
		public static final int fontProviderFetchTimeout = 0x7f0400a6;
		public static final int fontProviderPackage = 0x7f0400a7;
		public static final int fontProviderQuery = 0x7f0400a8;
		public static final int fontStyle = 0x7f0400a9;
		public static final int fontWeight = 0x7f0400aa;
	}

	public R() {
	}
}
