package android.support.viewpager;

public final class R {
	public static final class attr {
		public static final int font = 2130968825;
		public static final int fontProviderAuthority = 2130968827;
		public static final int fontProviderCerts = 2130968828;
		public static final int fontProviderFetchStrategy = 2130968829;
		public static final int fontProviderFetchTimeout = 2130968830;
		public static final int fontProviderPackage = 2130968831;
		public static final int fontProviderQuery = 2130968832;
		public static final int fontStyle = 2130968833;
		public static final int fontVariationSettings = 2130968834;
		public static final int fontWeight = 2130968835;
		public static final int ttcIndex = 2130969101;
	}

	public static final class bool {
		public static final int abc_action_bar_embed_tabs = 2131034112;
	}

	public static final class color {
		public static final int notification_action_color_filter = 2131099954;
		public static final int notification_icon_bg_color = 2131099955;
		public static final int ripple_material_light = 2131100024;
		public static final int secondary_text_default_material_light = 2131100027;
	}

	public static final class dimen {
		public static final int compat_button_inset_horizontal_material = 2131165272;
		public static final int compat_button_inset_vertical_material = 2131165273;
		public static final int compat_button_padding_horizontal_material = 2131165274;
		public static final int compat_button_padding_vertical_material = 2131165275;
		public static final int compat_control_corner_material = 2131165276;
		public static final int notification_action_icon_size = 2131165404;
		public static final int notification_action_text_size = 2131165405;
		public static final int notification_big_circle_margin = 2131165406;
		public static final int notification_content_margin_start = 2131165407;
		public static final int notification_large_icon_height = 2131165408;
		public static final int notification_large_icon_width = 2131165409;
		public static final int notification_main_column_padding_top = 2131165410;
		public static final int notification_media_narrow_margin = 2131165411;
		public static final int notification_right_icon_size = 2131165412;
		public static final int notification_right_side_padding_top = 2131165413;
		public static final int notification_small_icon_background_padding = 2131165414;
		public static final int notification_small_icon_size_as_large = 2131165415;
		public static final int notification_subtext_size = 2131165416;
		public static final int notification_top_pad = 2131165417;
		public static final int notification_top_pad_large_text = 2131165418;
	}

	public static final class drawable {
		public static final int notification_action_background = 2131231004;
		public static final int notification_bg = 2131231005;
		public static final int notification_bg_low = 2131231006;
		public static final int notification_bg_low_normal = 2131231007;
		public static final int notification_bg_low_pressed = 2131231008;
		public static final int notification_bg_normal = 2131231009;
		public static final int notification_bg_normal_pressed = 2131231010;
		public static final int notification_icon_background = 2131231011;
		public static final int notification_template_icon_bg = 2131231012;
		public static final int notification_template_icon_low_bg = 2131231013;
		public static final int notification_tile_bg = 2131231014;
		public static final int notify_panel_notification_icon_bg = 2131231015;
	}

	public static final class id {
		public static final int action_container = 2131296287;
		public static final int action_divider = 2131296291;
		public static final int action_image = 2131296301;
		public static final int action_text = 2131296325;
		public static final int actions = 2131296326;
		public static final int async = 2131296337;
		public static final int blocking = 2131296340;
		public static final int chronometer = 2131296378;
		public static final int forever = 2131296548;
		public static final int icon = 2131296575;
		public static final int icon_group = 2131296586;
		public static final int info = 2131296594;
		public static final int italic = 2131296602;
		public static final int line1 = 2131296700;
		public static final int line3 = 2131296701;
		public static final int normal = 2131296842;
		public static final int notification_background = 2131296843;
		public static final int notification_main_column = 2131296844;
		public static final int notification_main_column_container = 2131296845;
		public static final int right_icon = 2131296874;
		public static final int right_side = 2131296875;
		public static final int tag_transition_group = 2131296954;
		public static final int text = 2131296955;
		public static final int text2 = 2131296957;
		public static final int time = 2131296974;
		public static final int title = 2131296975;
	}

	public static final class integer {
		public static final int status_bar_notification_info_maxnum = 2131361805;
	}

	public static final class layout {
		public static final int notification_action = 2131493011;
		public static final int notification_action_tombstone = 2131493012;
		public static final int notification_template_custom_big = 2131493019;
		public static final int notification_template_icon_group = 2131493020;
		public static final int notification_template_part_chronometer = 2131493024;
		public static final int notification_template_part_time = 2131493025;
	}

	public static final class string {
		public static final int status_bar_notification_info_overflow = 2131691971;
	}

	public static final class style {
		public static final int TextAppearance_Compat_Notification = 2131755297;
		public static final int TextAppearance_Compat_Notification_Info = 2131755298;
		public static final int TextAppearance_Compat_Notification_Line2 = 2131755300;
		public static final int TextAppearance_Compat_Notification_Time = 2131755303;
		public static final int TextAppearance_Compat_Notification_Title = 2131755305;
		public static final int Widget_Compat_NotificationActionContainer = 2131755475;
		public static final int Widget_Compat_NotificationActionText = 2131755476;
	}

	public static final class styleable {
		public static final int[] FontFamily = { 2130968827, 2130968828, 2130968829, 2130968830, 2130968831, 2130968832 };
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
		public static final int[] FontFamilyFont = { 16844082, 16844083, 16844095, 16844143, 16844144, 2130968825, 2130968833, 2130968834, 2130968835, 2130969101 };
	}
}
