/*
 * Holds fixed integer identifiers, sorted into nested holder classes by kind (animations,
 * attributes, colors, dimensions, drawables, view ids, layouts, xml, strings, styles, raw) plus
 * one class of attribute arrays and their indexes. There are no methods and no shared mutable
 * state; other code only reads these values by qualified name, such as R2.string.xlxl_ok. Every
 * group uses its own second byte after 0x7f, so numbers from two groups can never coincide. The
 * styleable arrays repeat values from attr, and their index constants only make sense while those
 * two stay in step.
 */
package com.galriria.base;

/**
 * The same simple name may appear in several nested classes, such as xlxl_toast_bg in both color
 * and drawable, or xlxl_nothing in both string and style. It always has to be qualified by its
 * group. Each int field here is static final with a literal initializer, so it is a compile-time
 * constant: javac copies the number into every class that reads it, and it can serve as a switch
 * case label. A changed value therefore only reaches callers once they are rebuilt.
 */
public final class R2 {
	/**
	 * Twelve values run from 0x7f040009 to 0x7f040014 without a gap. The six shake_ names take
	 * 0x09 to 0x0e and the other six take 0x0f to 0x14, so new entries would start at 0x7f040015.
	 */
	public static final class anim {
		public static final int shake_umeng_socialize_cycle_5 = 0x7f040009;
		public static final int shake_umeng_socialize_dlg_alpha = 0x7f04000a;
		public static final int shake_umeng_socialize_dlg_scale = 0x7f04000b;
		public static final int shake_umeng_socialize_edit_anim = 0x7f04000c;
		public static final int shake_umeng_socialize_imageview_rotate = 0x7f04000d;
		public static final int shake_umeng_socialize_scrshot_dlg = 0x7f04000e;
		/**
		 * The fade pair and the shareboard pair each sit on two neighbouring values, in-then-out:
		 * 0x0f/0x10 and 0x11/0x12. The bottom slide pair follows at 0x13/0x14.
		 */
		public static final int umeng_socialize_fade_in = 0x7f04000f;
		public static final int umeng_socialize_fade_out = 0x7f040010;
		public static final int umeng_socialize_shareboard_animation_in = 0x7f040011;
		public static final int umeng_socialize_shareboard_animation_out = 0x7f040012;
		public static final int umeng_socialize_slide_in_from_bottom = 0x7f040013;
		public static final int umeng_socialize_slide_out_from_bottom = 0x7f040014;
	}
	/**
	 * Seventeen values fill 0x7f010000 to 0x7f010010 with no gap. Fields are declared in
	 * alphabetical order, but the numbers follow a different order, the one the styleable arrays
	 * use. For example, src is 0x7f010000 even though it is declared near the end.
	 */
	public static final class attr {
		/**
		 * The thirteen values from key (0x7f010004) to valueRightDrawable (0x7f010010) are exactly
		 * the contents of styleable.KeyValueView, in numeric order. Changing any of them here
		 * without the matching array element breaks that pairing.
		 */
		public static final int key = 0x7f010004;
		public static final int keyBold = 0x7f010008;
		public static final int keyColor = 0x7f010005;
		public static final int keyDrawablePadding = 0x7f01000a;
		public static final int keyLeftDrawable = 0x7f010009;
		public static final int keyPaddingLeft = 0x7f010007;
		public static final int keySize = 0x7f010006;
		/**
		 * loop, paused, scale and src take 0x7f010000 to 0x7f010003, the four elements of
		 * styleable.GifView. Their numeric order is src, paused, scale, loop, and that order is
		 * what GifView_src = 0 through GifView_loop = 3 index.
		 */
		public static final int loop = 0x7f010003;
		public static final int paused = 0x7f010001;
		public static final int scale = 0x7f010002;
		public static final int src = 0x7f010000;
		public static final int value = 0x7f01000b;
		public static final int valueColor = 0x7f01000c;
		public static final int valueDrawablePadding = 0x7f01000f;
		public static final int valuePaddingRight = 0x7f01000e;
		public static final int valueRightDrawable = 0x7f010010;
		public static final int valueSize = 0x7f01000d;
	}
	/**
	 * Twenty-seven values cover 0x7f080000 to 0x7f08001a with no gap. The non-xlxl entries hold
	 * 0x00 to 0x0c, and the xlxl entries hold 0x0d to 0x1a. The next unused value in the group is
	 * 0x7f08001b.
	 */
	public static final class color {
		public static final int umeng_socialize_color_group = 0x7f080001;
		/**
		 * umeng_socialize_comments_bg is the lowest color at 0x7f080000, although it is declared
		 * second. Within this run the declaration order does not follow the numbers.
		 */
		public static final int umeng_socialize_comments_bg = 0x7f080000;
		public static final int umeng_socialize_divider = 0x7f080004;
		public static final int umeng_socialize_edit_bg = 0x7f08000b;
		public static final int umeng_socialize_grid_divider_line = 0x7f08000c;
		public static final int umeng_socialize_list_item_bgcolor = 0x7f080003;
		public static final int umeng_socialize_list_item_textcolor = 0x7f080002;
		public static final int umeng_socialize_text_friends_list = 0x7f080007;
		public static final int umeng_socialize_text_share_content = 0x7f080008;
		public static final int umeng_socialize_text_time = 0x7f080005;
		public static final int umeng_socialize_text_title = 0x7f080006;
		public static final int umeng_socialize_text_ucenter = 0x7f08000a;
		public static final int umeng_socialize_ucenter_bg = 0x7f080009;
		/**
		 * The xlxl colors are listed out of numeric order. xlxl_bg (0x0d) is the lowest and
		 * xlxl_dialog_bg (0x1a) the highest. The four actionbar entries at the bottom, 0x0e and
		 * 0x10 to 0x12, fill the gaps left by the lines above them.
		 */
		public static final int xlxl_actionbar_action_bg_active = 0x7f08000f;
		public static final int xlxl_bg = 0x7f08000d;
		public static final int xlxl_dialog_bg = 0x7f08001a;
		public static final int xlxl_dialog_text = 0x7f080017;
		public static final int xlxl_dialog_text_action = 0x7f080019;
		public static final int xlxl_dialog_text_title = 0x7f080018;
		public static final int xlxl_loading_reload_color = 0x7f080014;
		public static final int xlxl_progress_bar_bg = 0x7f080013;
		public static final int xlxl_toast_bg = 0x7f080015;
		public static final int xlxl_toast_text = 0x7f080016;
		/**
		 * With these four the xlxl colors fill 0x0d to 0x1a completely. 0x0f, the
		 * actionbar_action_bg_active value, sits between actionbar_bg (0x0e) and actionbar_color
		 * (0x10).
		 */
		public static final int xlxl_actionbar_bg = 0x7f08000e;
		public static final int xlxl_actionbar_color = 0x7f080010;
		public static final int xlxl_actionbar_title_color = 0x7f080011;
		public static final int xlxl_actionbar_divider_bg = 0x7f080012;
	}
	/**
	 * Eighteen values run from 0x7f0a0000 to 0x7f0a0011. Here, unlike most groups, declaration
	 * order matches numeric order line by line.
	 */
	public static final class dimen {
		public static final int alphabet_size = 0x7f0a0000;
		public static final int umeng_socialize_pad_window_height = 0x7f0a0001;
		public static final int umeng_socialize_pad_window_width = 0x7f0a0002;
		/**
		 * The xlxl dimensions take 0x03 to 0x11 in groups by purpose: padding and divider, then
		 * actionbar (0x05 to 0x09), loading reload (0x0a, 0x0b), toast (0x0c to 0x0e), and dialog
		 * (0x0f to 0x11).
		 */
		public static final int xlxl_padding = 0x7f0a0003;
		public static final int xlxl_divider = 0x7f0a0004;
		public static final int xlxl_actionbar_height = 0x7f0a0005;
		public static final int xlxl_actionbar_height_negative = 0x7f0a0006;
		public static final int xlxl_actionbar_action_padding_h = 0x7f0a0007;
		public static final int xlxl_actionbar_text = 0x7f0a0008;
		public static final int xlxl_actionbar_title_text = 0x7f0a0009;
		public static final int xlxl_loading_reload_drawable_padding = 0x7f0a000a;
		public static final int xlxl_loading_reload_text = 0x7f0a000b;
		public static final int xlxl_toast_text = 0x7f0a000c;
		public static final int xlxl_toast_padding = 0x7f0a000d;
		public static final int xlxl_toast_border_radius = 0x7f0a000e;
		public static final int xlxl_dialog_text = 0x7f0a000f;
		public static final int xlxl_dialog_text_title = 0x7f0a0010;
		public static final int xlxl_dialog_text_action = 0x7f0a0011;
	}
	/**
	 * The values form three separate runs with unused numbers between them. The eight shake_
	 * entries take 0x7f02015f to 0x7f020166. The next run takes 0x7f02017c to 0x7f0201fb, and the
	 * xlxl entries take 0x7f020200 to 0x7f020208. The gaps 0x167 to 0x17b and 0x1fc to 0x1ff are
	 * not taken by any field shown.
	 */
	public static final class drawable {
		public static final int shake_umeng_socialize_close = 0x7f02015f;
		public static final int shake_umeng_socialize_close_button_style = 0x7f020160;
		public static final int shake_umeng_socialize_close_pressed = 0x7f020161;
		public static final int shake_umeng_socialize_edittext_corner = 0x7f020162;
		public static final int shake_umeng_socialize_imgview_border = 0x7f020163;
		public static final int shake_umeng_socialize_preview_edit_corners_style = 0x7f020164;
		public static final int shake_umeng_socialize_shake_layout_corner = 0x7f020165;
		public static final int shake_umeng_socialize_share_btn_style = 0x7f020166;
		/**
		 * From here to ynote_gray, each name is one step above the one before. back is 0x17c,
		 * back_normal 0x17d and back_selected 0x17e, so a name's value follows from its
		 * alphabetical position in the run.
		 */
		public static final int umeng_socialize_action_back = 0x7f02017c;
		public static final int umeng_socialize_action_back_normal = 0x7f02017d;
		public static final int umeng_socialize_action_back_selected = 0x7f02017e;
		public static final int umeng_socialize_action_like = 0x7f02017f;
		public static final int umeng_socialize_action_personal_icon = 0x7f020180;
		public static final int umeng_socialize_action_personal_normal = 0x7f020181;
		public static final int umeng_socialize_action_personal_selected = 0x7f020182;
		public static final int umeng_socialize_action_share_icon = 0x7f020183;
		public static final int umeng_socialize_action_share_normal = 0x7f020184;
		public static final int umeng_socialize_action_share_selected = 0x7f020185;
		public static final int umeng_socialize_action_unlike = 0x7f020186;
		public static final int umeng_socialize_actionbar_bg = 0x7f020187;
		public static final int umeng_socialize_at_button = 0x7f020188;
		public static final int umeng_socialize_at_normal = 0x7f020189;
		public static final int umeng_socialize_at_selected = 0x7f02018a;
		public static final int umeng_socialize_bind_bg = 0x7f02018b;
		public static final int umeng_socialize_button_blue = 0x7f02018c;
		public static final int umeng_socialize_button_grey = 0x7f02018d;
		public static final int umeng_socialize_button_grey_blue = 0x7f02018e;
		public static final int umeng_socialize_button_login = 0x7f02018f;
		public static final int umeng_socialize_button_login_normal = 0x7f020190;
		public static final int umeng_socialize_button_login_pressed = 0x7f020191;
		public static final int umeng_socialize_button_red = 0x7f020192;
		public static final int umeng_socialize_button_red_blue = 0x7f020193;
		public static final int umeng_socialize_button_white = 0x7f020194;
		public static final int umeng_socialize_button_white_blue = 0x7f020195;
		public static final int umeng_socialize_checked = 0x7f020196;
		public static final int umeng_socialize_comment_bg = 0x7f020197;
		public static final int umeng_socialize_comment_icon = 0x7f020198;
		public static final int umeng_socialize_comment_item_bg_shape = 0x7f020199;
		public static final int umeng_socialize_comment_normal = 0x7f02019a;
		public static final int umeng_socialize_comment_selected = 0x7f02019b;
		public static final int umeng_socialize_commnet_header_bg = 0x7f02019c;
		public static final int umeng_socialize_default_avatar = 0x7f02019d;
		public static final int umeng_socialize_divider_line = 0x7f02019e;
		/**
		 * Most off/on pairs hold two neighbouring values with off first. For example douban_off is
		 * 0x19f and douban_on 0x1a0, and qq_off is 0x1c8 and qq_on 0x1c9.
		 */
		public static final int umeng_socialize_douban_off = 0x7f02019f;
		public static final int umeng_socialize_douban_on = 0x7f0201a0;
		public static final int umeng_socialize_evernote = 0x7f0201a1;
		public static final int umeng_socialize_evernote_gray = 0x7f0201a2;
		public static final int umeng_socialize_facebook = 0x7f0201a3;
		public static final int umeng_socialize_facebook_close = 0x7f0201a4;
		public static final int umeng_socialize_facebook_off = 0x7f0201a5;
		public static final int umeng_socialize_fetch_image = 0x7f0201a6;
		public static final int umeng_socialize_fetch_location_disabled = 0x7f0201a7;
		public static final int umeng_socialize_follow_check = 0x7f0201a8;
		public static final int umeng_socialize_follow_off = 0x7f0201a9;
		public static final int umeng_socialize_follow_on = 0x7f0201aa;
		public static final int umeng_socialize_gmail_off = 0x7f0201ab;
		public static final int umeng_socialize_gmail_on = 0x7f0201ac;
		public static final int umeng_socialize_google = 0x7f0201ad;
		public static final int umeng_socialize_instagram_off = 0x7f0201ae;
		public static final int umeng_socialize_instagram_on = 0x7f0201af;
		public static final int umeng_socialize_laiwang = 0x7f0201b0;
		public static final int umeng_socialize_laiwang_dynamic = 0x7f0201b1;
		public static final int umeng_socialize_laiwang_dynamic_gray = 0x7f0201b2;
		public static final int umeng_socialize_laiwang_gray = 0x7f0201b3;
		public static final int umeng_socialize_light_bar_bg = 0x7f0201b4;
		public static final int umeng_socialize_light_bar_bg_pad = 0x7f0201b5;
		public static final int umeng_socialize_linkedin = 0x7f0201b6;
		public static final int umeng_socialize_linkedin_gray = 0x7f0201b7;
		public static final int umeng_socialize_location_grey = 0x7f0201b8;
		public static final int umeng_socialize_location_ic = 0x7f0201b9;
		public static final int umeng_socialize_location_mark = 0x7f0201ba;
		public static final int umeng_socialize_location_off = 0x7f0201bb;
		public static final int umeng_socialize_location_on = 0x7f0201bc;
		public static final int umeng_socialize_nav_bar_bg = 0x7f0201bd;
		public static final int umeng_socialize_nav_bar_bg_pad = 0x7f0201be;
		public static final int umeng_socialize_oauth_check = 0x7f0201bf;
		public static final int umeng_socialize_oauth_check_off = 0x7f0201c0;
		public static final int umeng_socialize_oauth_check_on = 0x7f0201c1;
		public static final int umeng_socialize_pinterest = 0x7f0201c2;
		public static final int umeng_socialize_pinterest_gray = 0x7f0201c3;
		public static final int umeng_socialize_pocket = 0x7f0201c4;
		public static final int umeng_socialize_pocket_gray = 0x7f0201c5;
		public static final int umeng_socialize_pulltorefresh_arrow = 0x7f0201c6;
		public static final int umeng_socialize_pv = 0x7f0201c7;
		public static final int umeng_socialize_qq_off = 0x7f0201c8;
		public static final int umeng_socialize_qq_on = 0x7f0201c9;
		public static final int umeng_socialize_qzone_off = 0x7f0201ca;
		public static final int umeng_socialize_qzone_on = 0x7f0201cb;
		public static final int umeng_socialize_refersh = 0x7f0201cc;
		public static final int umeng_socialize_renren_off = 0x7f0201cd;
		public static final int umeng_socialize_renren_on = 0x7f0201ce;
		public static final int umeng_socialize_search_icon = 0x7f0201cf;
		public static final int umeng_socialize_shape_solid_black = 0x7f0201d0;
		public static final int umeng_socialize_shape_solid_grey = 0x7f0201d1;
		public static final int umeng_socialize_share_music = 0x7f0201d2;
		public static final int umeng_socialize_share_pic = 0x7f0201d3;
		public static final int umeng_socialize_share_to_button = 0x7f0201d4;
		public static final int umeng_socialize_share_transparent_corner = 0x7f0201d5;
		public static final int umeng_socialize_share_video = 0x7f0201d6;
		public static final int umeng_socialize_shareboard_item_background = 0x7f0201d7;
		public static final int umeng_socialize_sidebar_normal = 0x7f0201d8;
		public static final int umeng_socialize_sidebar_selected = 0x7f0201d9;
		public static final int umeng_socialize_sidebar_selector = 0x7f0201da;
		public static final int umeng_socialize_sina_off = 0x7f0201db;
		public static final int umeng_socialize_sina_on = 0x7f0201dc;
		public static final int umeng_socialize_sms_off = 0x7f0201dd;
		public static final int umeng_socialize_sms_on = 0x7f0201de;
		public static final int umeng_socialize_switchimage_choose = 0x7f0201df;
		public static final int umeng_socialize_switchimage_unchoose = 0x7f0201e0;
		public static final int umeng_socialize_title_back_bt = 0x7f0201e1;
		public static final int umeng_socialize_title_back_bt_normal = 0x7f0201e2;
		public static final int umeng_socialize_title_back_bt_selected = 0x7f0201e3;
		public static final int umeng_socialize_title_right_bt = 0x7f0201e4;
		public static final int umeng_socialize_title_right_bt_normal = 0x7f0201e5;
		public static final int umeng_socialize_title_right_bt_selected = 0x7f0201e6;
		public static final int umeng_socialize_title_tab_button_left = 0x7f0201e7;
		public static final int umeng_socialize_title_tab_button_right = 0x7f0201e8;
		public static final int umeng_socialize_title_tab_left_normal = 0x7f0201e9;
		public static final int umeng_socialize_title_tab_left_pressed = 0x7f0201ea;
		public static final int umeng_socialize_title_tab_right_normal = 0x7f0201eb;
		public static final int umeng_socialize_title_tab_right_pressed = 0x7f0201ec;
		/**
		 * twitter (0x1ed) has no neighbouring partner. The tx pair follows at 0x1ee/0x1ef, and
		 * wechat and wechat_gray follow at 0x1f0/0x1f1.
		 */
		public static final int umeng_socialize_twitter = 0x7f0201ed;
		public static final int umeng_socialize_tx_off = 0x7f0201ee;
		public static final int umeng_socialize_tx_on = 0x7f0201ef;
		public static final int umeng_socialize_wechat = 0x7f0201f0;
		public static final int umeng_socialize_wechat_gray = 0x7f0201f1;
		public static final int umeng_socialize_window_shadow_pad = 0x7f0201f2;
		public static final int umeng_socialize_wxcircle = 0x7f0201f3;
		public static final int umeng_socialize_wxcircle_gray = 0x7f0201f4;
		public static final int umeng_socialize_x_button = 0x7f0201f5;
		public static final int umeng_socialize_yixin = 0x7f0201f6;
		public static final int umeng_socialize_yixin_circle = 0x7f0201f7;
		public static final int umeng_socialize_yixin_circle_gray = 0x7f0201f8;
		public static final int umeng_socialize_yixin_gray = 0x7f0201f9;
		public static final int umeng_socialize_ynote = 0x7f0201fa;
		public static final int umeng_socialize_ynote_gray = 0x7f0201fb;
		/**
		 * The xlxl drawables fill 0x200 to 0x208. xlxl_back_light (0x202) is declared last but
		 * sits numerically between back_dark (0x201) and loading (0x203). share_dark and
		 * share_light are 0x206 and 0x207.
		 */
		public static final int xlxl_actionbar_action_bg = 0x7f020200;
		public static final int xlxl_back_dark = 0x7f020201;
		public static final int xlxl_loading = 0x7f020203;
		public static final int xlxl_network_error = 0x7f020204;
		public static final int xlxl_progress_bar_bg = 0x7f020205;
		public static final int xlxl_share_dark = 0x7f020206;
		public static final int xlxl_share_light = 0x7f020207;
		public static final int xlxl_toast_bg = 0x7f020208;
		public static final int xlxl_back_light = 0x7f020202;
	}
	/**
	 * The values lie between 0x7f0b0040 (title) and 0x7f0b0356 (xlxl_share). Fields are mostly in
	 * alphabetical order, not numeric order, so neighbouring lines can be far apart in value. Use
	 * a search to find the next free number rather than reading the last line.
	 */
	public static final class id {
		public static final int activity_container = 0x7f0b0058;
		public static final int browser = 0x7f0b0341;
		/**
		 * cancelBtn (0x276) sits just below the five platform buttons (0x277 to 0x27b), and
		 * sendBtn (0x27c) sits just above them. contentLayout (0x274) and contentBtnLayout (0x275)
		 * come right before.
		 */
		public static final int cancelBtn = 0x7f0b0276;
		public static final int com_facebook_login_activity_progress_bar = 0x7f0b02f2;
		public static final int contentBtnLayout = 0x7f0b0275;
		public static final int contentEdit = 0x7f0b027d;
		public static final int contentLayout = 0x7f0b0274;
		public static final int half_textview = 0x7f0b0273;
		public static final int header = 0x7f0b02f1;
		public static final int listView = 0x7f0b02d1;
		public static final int loading = 0x7f0b0115;
		/**
		 * The buttons are consecutive: platform_btnN equals 0x7f0b0276 + N. For example, N = 3
		 * gives 0x7f0b0279 and N = 5 gives 0x7f0b027b. Code that steps through them by value
		 * relies on there being no gap.
		 */
		public static final int platform_btn1 = 0x7f0b0277;
		public static final int platform_btn2 = 0x7f0b0278;
		public static final int platform_btn3 = 0x7f0b0279;
		public static final int platform_btn4 = 0x7f0b027a;
		public static final int platform_btn5 = 0x7f0b027b;
		/**
		 * The pull_to_refresh ids are consecutive but not in name order: progress 0x315, image
		 * 0x316, text 0x317, updated_at 0x318.
		 */
		public static final int progress_bar_parent = 0x7f0b02fd;
		public static final int pull_to_refresh_image = 0x7f0b0316;
		public static final int pull_to_refresh_progress = 0x7f0b0315;
		public static final int pull_to_refresh_text = 0x7f0b0317;
		public static final int pull_to_refresh_updated_at = 0x7f0b0318;
		public static final int reload = 0x7f0b0340;
		public static final int screen_snapshot_imageview = 0x7f0b0270;
		public static final int scrshot_previewImg = 0x7f0b0271;
		public static final int search_text = 0x7f0b02d0;
		public static final int section = 0x7f0b02ce;
		public static final int sendBtn = 0x7f0b027c;
		public static final int slideBar = 0x7f0b02d2;
		/**
		 * title, at 0x7f0b0040, is the lowest id in the group and far below the next, loading at
		 * 0x7f0b0115.
		 */
		public static final int title = 0x7f0b0040;
		public static final int toolbar_layout = 0x7f0b0272;
		/**
		 * The like-button family (0x2c1 to 0x2c5) and the share and user-center pairs (0x2c6 to
		 * 0x2cb) sit as one block. The comment button (0x2be) and comment image and text (0x2bf,
		 * 0x2c0) come just before it.
		 */
		public static final int umeng_socialize_action_comment_im = 0x7f0b02bf;
		public static final int umeng_socialize_action_comment_tv = 0x7f0b02c0;
		public static final int umeng_socialize_action_like_tv = 0x7f0b02c4;
		public static final int umeng_socialize_action_pv_im = 0x7f0b02cc;
		public static final int umeng_socialize_action_pv_tv = 0x7f0b02cd;
		public static final int umeng_socialize_action_share_im = 0x7f0b02c7;
		public static final int umeng_socialize_action_share_tv = 0x7f0b02c8;
		public static final int umeng_socialize_action_user_center_im = 0x7f0b02ca;
		public static final int umeng_socialize_action_user_center_tv = 0x7f0b02cb;
		public static final int umeng_socialize_alert_body = 0x7f0b02d5;
		public static final int umeng_socialize_alert_button = 0x7f0b02d7;
		public static final int umeng_socialize_alert_footer = 0x7f0b02d6;
		public static final int umeng_socialize_avatar_imv = 0x7f0b02b4;
		/**
		 * The bind ids take 0x2d8 to 0x2de, in the order qzone, tel, sina, renren, douban, no_tip,
		 * cancel, which is not the alphabetical order of these lines.
		 */
		public static final int umeng_socialize_bind_cancel = 0x7f0b02de;
		public static final int umeng_socialize_bind_douban = 0x7f0b02dc;
		public static final int umeng_socialize_bind_no_tip = 0x7f0b02dd;
		public static final int umeng_socialize_bind_qzone = 0x7f0b02d8;
		public static final int umeng_socialize_bind_renren = 0x7f0b02db;
		public static final int umeng_socialize_bind_sina = 0x7f0b02da;
		public static final int umeng_socialize_bind_tel = 0x7f0b02d9;
		public static final int umeng_socialize_comment_avatar = 0x7f0b02e1;
		public static final int umeng_socialize_comment_bt = 0x7f0b02be;
		public static final int umeng_socialize_comment_item = 0x7f0b02df;
		public static final int umeng_socialize_comment_item_content = 0x7f0b02e3;
		public static final int umeng_socialize_comment_item_has_location = 0x7f0b02e5;
		public static final int umeng_socialize_comment_item_name = 0x7f0b02e2;
		public static final int umeng_socialize_comment_item_profile_gp = 0x7f0b02e0;
		public static final int umeng_socialize_comment_item_time = 0x7f0b02e4;
		public static final int umeng_socialize_comment_list = 0x7f0b02ef;
		public static final int umeng_socialize_comment_list_progress = 0x7f0b02f0;
		public static final int umeng_socialize_comment_more_root = 0x7f0b02e9;
		public static final int umeng_socialize_comment_write = 0x7f0b02ee;
		public static final int umeng_socialize_content = 0x7f0b02ea;
		public static final int umeng_socialize_divider = 0x7f0b0332;
		public static final int umeng_socialize_first_area = 0x7f0b02f5;
		public static final int umeng_socialize_first_area_title = 0x7f0b02f4;
		public static final int umeng_socialize_follow = 0x7f0b02fa;
		public static final int umeng_socialize_follow_check = 0x7f0b02fb;
		public static final int umeng_socialize_follow_layout = 0x7f0b030c;
		public static final int umeng_socialize_full_alert_dialog_divider = 0x7f0b02f8;
		public static final int umeng_socialize_full_alert_dialog_item_icon = 0x7f0b02b6;
		public static final int umeng_socialize_full_alert_dialog_item_status = 0x7f0b02b8;
		public static final int umeng_socialize_full_alert_dialog_item_text = 0x7f0b02b7;
		public static final int umeng_socialize_funcation_area = 0x7f0b02bd;
		public static final int umeng_socialize_ic = 0x7f0b0326;
		public static final int umeng_socialize_icon = 0x7f0b032f;
		public static final int umeng_socialize_info = 0x7f0b02e8;
		public static final int umeng_socialize_like_bt = 0x7f0b02c1;
		public static final int umeng_socialize_like_bt_progress = 0x7f0b02c5;
		public static final int umeng_socialize_like_bt_show = 0x7f0b02c2;
		public static final int umeng_socialize_like_icon = 0x7f0b02c3;
		public static final int umeng_socialize_line_edit = 0x7f0b02ed;
		public static final int umeng_socialize_line_serach = 0x7f0b02cf;
		public static final int umeng_socialize_list_fds = 0x7f0b02b1;
		public static final int umeng_socialize_list_fds_root = 0x7f0b02b3;
		public static final int umeng_socialize_list_progress = 0x7f0b02b2;
		public static final int umeng_socialize_list_recently_fds_root = 0x7f0b02b0;
		public static final int umeng_socialize_load_error = 0x7f0b0324;
		public static final int umeng_socialize_location_ic = 0x7f0b0302;
		public static final int umeng_socialize_location_progressbar = 0x7f0b0303;
		public static final int umeng_socialize_loginAddr = 0x7f0b032b;
		public static final int umeng_socialize_loginButton = 0x7f0b032a;
		public static final int umeng_socialize_loginNm = 0x7f0b0328;
		public static final int umeng_socialize_login_switch = 0x7f0b0329;
		public static final int umeng_socialize_map = 0x7f0b02e6;
		public static final int umeng_socialize_map_invisable = 0x7f0b02e7;
		public static final int umeng_socialize_msg = 0x7f0b0330;
		public static final int umeng_socialize_pb = 0x7f0b02ec;
		public static final int umeng_socialize_platforms_lv = 0x7f0b02bb;
		public static final int umeng_socialize_platforms_lv_second = 0x7f0b02bc;
		public static final int umeng_socialize_post_comment_bottom_area = 0x7f0b02ff;
		public static final int umeng_socialize_post_comment_edittext = 0x7f0b0305;
		public static final int umeng_socialize_post_comment_fetch_img = 0x7f0b0306;
		public static final int umeng_socialize_post_comment_location = 0x7f0b0300;
		public static final int umeng_socialize_post_comment_previewImg = 0x7f0b0301;
		public static final int umeng_socialize_post_comment_titlebar = 0x7f0b02fe;
		public static final int umeng_socialize_post_cws_ic = 0x7f0b0307;
		public static final int umeng_socialize_post_cws_selected = 0x7f0b0308;
		public static final int umeng_socialize_post_fetch_image = 0x7f0b0314;
		public static final int umeng_socialize_post_ws_area = 0x7f0b0304;
		public static final int umeng_socialize_progress = 0x7f0b02d3;
		public static final int umeng_socialize_second_area = 0x7f0b02f7;
		public static final int umeng_socialize_second_area_title = 0x7f0b02f6;
		public static final int umeng_socialize_share_area = 0x7f0b032c;
		public static final int umeng_socialize_share_at = 0x7f0b030e;
		public static final int umeng_socialize_share_bottom_area = 0x7f0b030b;
		public static final int umeng_socialize_share_bt = 0x7f0b02c6;
		public static final int umeng_socialize_share_config_area = 0x7f0b032e;
		public static final int umeng_socialize_share_edittext = 0x7f0b0312;
		public static final int umeng_socialize_share_info = 0x7f0b02ba;
		public static final int umeng_socialize_share_location = 0x7f0b030d;
		public static final int umeng_socialize_share_previewImg = 0x7f0b030f;
		public static final int umeng_socialize_share_previewImg_progressbar = 0x7f0b0311;
		public static final int umeng_socialize_share_previewImg_remove = 0x7f0b0310;
		public static final int umeng_socialize_share_root = 0x7f0b0309;
		public static final int umeng_socialize_share_titlebar = 0x7f0b030a;
		public static final int umeng_socialize_share_tv = 0x7f0b032d;
		public static final int umeng_socialize_share_word_num = 0x7f0b0313;
		public static final int umeng_socialize_shareboard_image = 0x7f0b0319;
		public static final int umeng_socialize_shareboard_pltform_name = 0x7f0b031a;
		public static final int umeng_socialize_spinner_img = 0x7f0b031b;
		public static final int umeng_socialize_spinner_txt = 0x7f0b031c;
		public static final int umeng_socialize_switcher = 0x7f0b02af;
		public static final int umeng_socialize_text = 0x7f0b02eb;
		public static final int umeng_socialize_text_view = 0x7f0b02b5;
		public static final int umeng_socialize_tipinfo = 0x7f0b02d4;
		public static final int umeng_socialize_title = 0x7f0b02b9;
		/**
		 * The title bar ids run 0x31d to 0x323 in this order: leftBt, middleTv, middle_tab,
		 * middle_left, middle_right, rightBt, rightBt_progress. Two of them are declared after the
		 * rightBt pair.
		 */
		public static final int umeng_socialize_title_bar_leftBt = 0x7f0b031d;
		public static final int umeng_socialize_title_bar_middleTv = 0x7f0b031e;
		public static final int umeng_socialize_title_bar_middle_tab = 0x7f0b031f;
		public static final int umeng_socialize_title_bar_rightBt = 0x7f0b0322;
		public static final int umeng_socialize_title_bar_rightBt_progress = 0x7f0b0323;
		public static final int umeng_socialize_title_middle_left = 0x7f0b0320;
		public static final int umeng_socialize_title_middle_right = 0x7f0b0321;
		public static final int umeng_socialize_title_tv = 0x7f0b0327;
		public static final int umeng_socialize_titlebar = 0x7f0b02f9;
		public static final int umeng_socialize_toggle = 0x7f0b0331;
		public static final int umeng_socialize_ucenter_info = 0x7f0b0325;
		public static final int umeng_socialize_user_center_bt = 0x7f0b02c9;
		public static final int umeng_xp_ScrollView = 0x7f0b02f3;
		public static final int webView = 0x7f0b02fc;
		/**
		 * The six actionbar ids are consecutive from 0x33a: the bar, up, title, more, divider,
		 * close. They are followed directly by reload (0x340), browser (0x341), xlxl_web_view
		 * (0x342) and xlxl_progress_bar (0x343). xlxl_share is far above them at 0x356.
		 */
		public static final int xlxl_actionbar = 0x7f0b033a;
		public static final int xlxl_actionbar_close = 0x7f0b033f;
		public static final int xlxl_actionbar_divider = 0x7f0b033e;
		public static final int xlxl_actionbar_more = 0x7f0b033d;
		public static final int xlxl_actionbar_title = 0x7f0b033c;
		public static final int xlxl_actionbar_up = 0x7f0b033b;
		public static final int xlxl_progress_bar = 0x7f0b0343;
		public static final int xlxl_share = 0x7f0b0356;
		public static final int xlxl_web_view = 0x7f0b0342;
	}
	/**
	 * There are four runs: shake_ at 0x7f0300cc/0xcd, umeng_bak at 0xdf to 0xe2, umeng_socialize
	 * at 0xe3 to 0x100, and xlxl at 0x106 to 0x10d. In each run, the order of the lines follows
	 * the numbers.
	 */
	public static final class layout {
		public static final int shake_umeng_socialize_scrshot_snapshot = 0x7f0300cc;
		public static final int shake_umeng_socialize_share_dlg = 0x7f0300cd;
		public static final int umeng_bak_at_list = 0x7f0300df;
		public static final int umeng_bak_at_list_item = 0x7f0300e0;
		public static final int umeng_bak_platform_item_simple = 0x7f0300e1;
		public static final int umeng_bak_platform_selector_dialog = 0x7f0300e2;
		public static final int umeng_socialize_actionbar = 0x7f0300e3;
		public static final int umeng_socialize_at_item = 0x7f0300e4;
		public static final int umeng_socialize_at_overlay = 0x7f0300e5;
		public static final int umeng_socialize_at_view = 0x7f0300e6;
		public static final int umeng_socialize_base_alert_dialog = 0x7f0300e7;
		public static final int umeng_socialize_base_alert_dialog_button = 0x7f0300e8;
		public static final int umeng_socialize_bind_select_dialog = 0x7f0300e9;
		public static final int umeng_socialize_comment_content = 0x7f0300ea;
		public static final int umeng_socialize_comment_detail = 0x7f0300eb;
		public static final int umeng_socialize_comment_detail_nomap = 0x7f0300ec;
		public static final int umeng_socialize_comment_item = 0x7f0300ed;
		public static final int umeng_socialize_comment_more = 0x7f0300ee;
		public static final int umeng_socialize_comment_view = 0x7f0300ef;
		public static final int umeng_socialize_composer_header = 0x7f0300f0;
		public static final int umeng_socialize_facebook_login_activity_layout = 0x7f0300f1;
		public static final int umeng_socialize_failed_load_page = 0x7f0300f2;
		public static final int umeng_socialize_full_alert_dialog = 0x7f0300f3;
		public static final int umeng_socialize_full_alert_dialog_item = 0x7f0300f4;
		public static final int umeng_socialize_full_curtain = 0x7f0300f5;
		public static final int umeng_socialize_oauth_dialog = 0x7f0300f6;
		public static final int umeng_socialize_post_comment = 0x7f0300f7;
		public static final int umeng_socialize_post_comment_platform = 0x7f0300f8;
		public static final int umeng_socialize_post_share = 0x7f0300f9;
		public static final int umeng_socialize_pull_to_refresh_header = 0x7f0300fa;
		public static final int umeng_socialize_shareboard_item = 0x7f0300fb;
		public static final int umeng_socialize_simple_spinner_item = 0x7f0300fc;
		public static final int umeng_socialize_titile_bar = 0x7f0300fd;
		public static final int umeng_socialize_titile_bar_comment = 0x7f0300fe;
		public static final int umeng_socialize_ucenter = 0x7f0300ff;
		public static final int umeng_socialize_ucenter_platform_item = 0x7f030100;
		/**
		 * The double underscore in these names is part of the identifier and must be typed as is.
		 * xlxl_activity and xlxl_browser (0x10c, 0x10d) use a single underscore and close the run.
		 */
		public static final int xlxl__actionbar = 0x7f030106;
		public static final int xlxl__actionbar_browser = 0x7f030107;
		public static final int xlxl__actionbar_browser_dark = 0x7f030108;
		public static final int xlxl__loading = 0x7f030109;
		public static final int xlxl__loading_below_actionbar = 0x7f03010a;
		public static final int xlxl__toast = 0x7f03010b;
		public static final int xlxl_activity = 0x7f03010c;
		public static final int xlxl_browser = 0x7f03010d;
	}
	/**
	 * Its single entry shares the simple name xlxl_browser with layout.xlxl_browser but has a
	 * different value: 0x7f0e0000 against 0x7f03010d. A bare import of one of them would shadow
	 * the other.
	 */
	public static final class xml {
		public static final int xlxl_browser = 0x7f0e0000;
	}

	/**
	 * The values fill every number from 0x7f090000 to 0x7f0900b3 without a gap, 180 values in all.
	 * Lines are grouped by prefix rather than by value, so values from one block can be far from
	 * their neighbours, such as com_facebook_loading at 0x5c.
	 */
	public static final class string {
		/**
		 * The first 25 fields here use 0x00 to 0x17 plus 0x5c. Inside the block they are not in
		 * numeric order: dialogloginactivity_ok_button is the lowest, at 0x000, and choose_friends
		 * is 0x00f.
		 */
		public static final int com_facebook_choose_friends = 0x7f09000f;
		public static final int com_facebook_dialogloginactivity_ok_button = 0x7f090000;
		public static final int com_facebook_internet_permission_error_message = 0x7f090012;
		public static final int com_facebook_internet_permission_error_title = 0x7f090011;
		public static final int com_facebook_loading = 0x7f09005c;
		public static final int com_facebook_loginview_cancel_action = 0x7f090006;
		public static final int com_facebook_loginview_log_in_button = 0x7f090002;
		public static final int com_facebook_loginview_log_out_action = 0x7f090005;
		public static final int com_facebook_loginview_log_out_button = 0x7f090001;
		public static final int com_facebook_loginview_logged_in_as = 0x7f090003;
		public static final int com_facebook_loginview_logged_in_using_facebook = 0x7f090004;
		public static final int com_facebook_logo_content_description = 0x7f090007;
		public static final int com_facebook_nearby = 0x7f090010;
		public static final int com_facebook_placepicker_subtitle_catetory_only_format = 0x7f09000c;
		public static final int com_facebook_placepicker_subtitle_format = 0x7f09000b;
		public static final int com_facebook_placepicker_subtitle_were_here_only_format = 0x7f09000d;
		public static final int com_facebook_picker_done_button_text = 0x7f09000e;
		public static final int com_facebook_requesterror_password_changed = 0x7f090015;
		public static final int com_facebook_requesterror_permissions = 0x7f090017;
		public static final int com_facebook_requesterror_reconnect = 0x7f090016;
		public static final int com_facebook_requesterror_relogin = 0x7f090014;
		public static final int com_facebook_requesterror_web_login = 0x7f090013;
		public static final int com_facebook_usersettingsfragment_log_in_button = 0x7f090008;
		public static final int com_facebook_usersettingsfragment_logged_in = 0x7f090009;
		public static final int com_facebook_usersettingsfragment_not_logged_in = 0x7f09000a;
		public static final int linkedin_content = 0x7f09001d;
		public static final int linkedin_no_client = 0x7f09001c;
		public static final int linkedin_showword = 0x7f09001b;
		public static final int pocket_content = 0x7f090020;
		public static final int pocket_no_client = 0x7f09001f;
		public static final int pocket_showword = 0x7f09001e;
		/**
		 * The four labels are consecutive, but declared out of order: pull 0x21, release 0x22,
		 * refreshing 0x23, tap 0x24.
		 */
		public static final int pull_to_refresh_pull_label = 0x7f090021;
		public static final int pull_to_refresh_refreshing_label = 0x7f090023;
		public static final int pull_to_refresh_release_label = 0x7f090022;
		public static final int pull_to_refresh_tap_label = 0x7f090024;
		/**
		 * These four take 0x5d to 0x60, right after com_facebook_loading (0x5c) and before the
		 * xlxl block that starts at 0x61.
		 */
		public static final int ynote_showword = 0x7f09005d;
		public static final int ynote_no_client = 0x7f09005e;
		public static final int ynote_content = 0x7f09005f;
		public static final int ynote_no_content = 0x7f090060;
		public static final int umeng_socialize_text_add_custom_platform = 0x7f090054;
		public static final int umeng_example_home_btn_plus = 0x7f090055;
		/**
		 * The three laiwang strings hold 0x18 to 0x1a, between the 0x17 that closes the first
		 * block and the linkedin strings at 0x1b to 0x1d. They are declared far from both.
		 */
		public static final int umeng_socialize_laiwang_default_content = 0x7f09001a;
		public static final int umeng_socialize_text_laiwang_key = 0x7f090018;
		public static final int umeng_socialize_text_laiwang_dynamic_key = 0x7f090019;
		public static final int umeng_socialize_network_break_alert = 0x7f090025;
		public static final int umeng_socialize_comment = 0x7f090026;
		public static final int umeng_socialize_comment_detail = 0x7f090027;
		public static final int umeng_socialize_back = 0x7f090028;
		public static final int umeng_socialize_near_At = 0x7f090029;
		public static final int umeng_socialize_friends = 0x7f09002a;
		public static final int umeng_socialize_send = 0x7f09002b;
		public static final int umeng_socialize_tip_blacklist = 0x7f09002c;
		public static final int umeng_socialize_tip_loginfailed = 0x7f09002d;
		public static final int umeng_socialize_msg_sec = 0x7f09002e;
		public static final int umeng_socialize_msg_min = 0x7f09002f;
		public static final int umeng_socialize_msg_hor = 0x7f090030;
		public static final int umeng_socialize_ucenter_login_title_guide = 0x7f090031;
		public static final int umeng_socialize_ucenter_login_title_platform = 0x7f090032;
		public static final int umeng_socialize_share_content = 0x7f090033;
		public static final int umeng_socialize_login_qq = 0x7f090034;
		public static final int umeng_socialize_login = 0x7f090035;
		public static final int umeng_socialize_text_choose_account = 0x7f090036;
		public static final int umeng_socialize_text_authorize = 0x7f090037;
		public static final int umeng_socialize_text_unauthorize = 0x7f090038;
		public static final int umeng_socialize_text_ucenter = 0x7f090039;
		public static final int umeng_socialize_text_login_fail = 0x7f09003a;
		public static final int umeng_socialize_text_comment_hint = 0x7f09003b;
		public static final int umeng_socialize_text_friend_list = 0x7f09003c;
		public static final int umeng_socialize_text_visitor = 0x7f09003d;
		public static final int umeng_socialize_text_tencent_no_connection = 0x7f09003e;
		public static final int umeng_socialize_text_tencent_oauth_login_fail = 0x7f09003f;
		public static final int umeng_socialize_text_tencent_version_no_match = 0x7f090040;
		public static final int umeng_socialize_text_tencent_no_install = 0x7f090041;
		public static final int umeng_socialize_text_waitting = 0x7f090042;
		public static final int umeng_socialize_text_waitting_weixin = 0x7f090043;
		public static final int umeng_socialize_text_waitting_weixin_circle = 0x7f090044;
		public static final int umeng_socialize_text_waitting_yixin = 0x7f090045;
		public static final int umeng_socialize_text_waitting_yixin_circle = 0x7f090046;
		public static final int umeng_socialize_text_waitting_qq = 0x7f090047;
		public static final int umeng_socialize_text_waitting_qzone = 0x7f090048;
		public static final int umeng_socialize_text_waitting_redirect = 0x7f090049;
		public static final int umeng_socialize_text_waitting_message = 0x7f09004a;
		public static final int umeng_socialize_text_loading_message = 0x7f09004b;
		public static final int umeng_socialize_text_tencent_key = 0x7f09004c;
		public static final int umeng_socialize_text_sina_key = 0x7f09004d;
		public static final int umeng_socialize_text_qq_key = 0x7f09004e;
		public static final int umeng_socialize_text_qq_zone_key = 0x7f09004f;
		public static final int umeng_socialize_text_renren_key = 0x7f090050;
		public static final int umeng_socialize_text_douban_key = 0x7f090051;
		public static final int umeng_socialize_text_weixin_key = 0x7f090052;
		public static final int umeng_socialize_text_weixin_circle_key = 0x7f090053;
		/**
		 * This line continues the umeng run at 0x56 to 0x5b, after the two lines above it took
		 * 0x54 and 0x55. The run 0x25 to 0x53 before it covers the rest of the block.
		 */
		public static final int umeng_socialize_text_waitting_share = 0x7f090056;
		public static final int umeng_socialize_content_hint = 0x7f090057;
		public static final int umeng_socialize_cancel_btn_str = 0x7f090058;
		public static final int umeng_socialize_send_btn_str = 0x7f090059;
		public static final int umeng_socialize_img_des = 0x7f09005a;
		public static final int umeng_socialize_share = 0x7f09005b;
		
		/**
		 * The xlxl strings take 0x61 to 0xb3, the top of the group. The first six values are not
		 * in declared order: share 0x62, close 0x63, nothing 0x64, ok 0x65, cancel 0x66.
		 */
		public static final int xlxl_loading_failed_and_click_to_reload = 0x7f090061;
	    public static final int xlxl_cancel = 0x7f090066;
		public static final int xlxl_ok = 0x7f090065;
		public static final int xlxl_share = 0x7f090062;
		public static final int xlxl_close = 0x7f090063;
		public static final int xlxl_nothing = 0x7f090064;
		/**
		 * The weekdays run Sunday first in steps of one. A day numbered d from 0 for Sunday is
		 * 0x7f090067 + d; for example, Wednesday, d = 3, gives 0x7f09006a and Saturday, d = 6,
		 * gives 0x7f09006d.
		 */
		public static final int xlxl_sunday= 0x7f090067;
		public static final int xlxl_monday	= 0x7f090068;
		public static final int xlxl_tuesday = 0x7f090069;
		public static final int xlxl_wednesday = 0x7f09006a;
		public static final int xlxl_thursday = 0x7f09006b;
		public static final int xlxl_friday = 0x7f09006c;
		public static final int xlxl_saturday = 0x7f09006d;
		/**
		 * The relative days take 0x6e to 0x72 with forward days before backward ones: today,
		 * tomorrow, the day after, then yestoday and the day before yestoday. The spelling is kept
		 * as written.
		 */
		public static final int xlxl_today = 0x7f09006e;
		public static final int xlxl_tomorrow = 0x7f09006f;
		public static final int xlxl_the_day_after_tomorrow = 0x7f090070;
		public static final int xlxl_yestoday = 0x7f090071;
		public static final int xlxl_the_day_before_yestoday = 0x7f090072;
		/**
		 * The two yue_ri entries are 0x73 (full) and 0x74 (short), so the short form is always one
		 * above the full one.
		 */
		public static final int xlxl_yue_ri = 0x7f090073;
		public static final int xlxl_yue_ri_short = 0x7f090074;
		/**
		 * right_now (0x75), declared further down, comes just below ago (0x76) and later (0x77) in
		 * value.
		 */
		public static final int xlxl_ago = 0x7f090076;
		public static final int xlxl_later = 0x7f090077;
		/**
		 * Each time unit has a singular and a plural with the plural one above. The singulars land
		 * on even values: year 0x78, month 0x7a, day 0x7c, hour 0x7e, minute 0x80, second 0x82.
		 * Here years is declared before year, but the values still follow that rule.
		 */
		public static final int xlxl_years = 0x7f090079;
		public static final int xlxl_year = 0x7f090078;
		public static final int xlxl_month = 0x7f09007a;
		public static final int xlxl_months = 0x7f09007b;
		public static final int xlxl_day = 0x7f09007c;
		public static final int xlxl_days = 0x7f09007d;
		public static final int xlxl_hour = 0x7f09007e;
		public static final int xlxl_hours = 0x7f09007f;
		public static final int xlxl_minute = 0x7f090080;
		public static final int xlxl_minutes = 0x7f090081;
		public static final int xlxl_second = 0x7f090082;
		public static final int xlxl_seconds = 0x7f090083;
		public static final int xlxl_right_now = 0x7f090075;
		/**
		 * Month N (1 to 12) is 0x7f090084 + N - 1. For example, N = 1 gives 0x84 and N = 12 gives
		 * 0x8f, which is directly below the first short month.
		 */
		public static final int xlxl_month_1 = 0x7f090084;
		public static final int xlxl_month_2 = 0x7f090085;
		public static final int xlxl_month_3 = 0x7f090086;
		public static final int xlxl_month_4 = 0x7f090087;
		public static final int xlxl_month_5 = 0x7f090088;
		public static final int xlxl_month_6 = 0x7f090089;
		public static final int xlxl_month_7 = 0x7f09008a;
		public static final int xlxl_month_8 = 0x7f09008b;
		public static final int xlxl_month_9 = 0x7f09008c;
		public static final int xlxl_month_10 = 0x7f09008d;
		public static final int xlxl_month_11 = 0x7f09008e;
		public static final int xlxl_month_12 = 0x7f09008f;
		/**
		 * The short month N is 0x7f090090 + N - 1. For example, N = 5 gives 0x94, and N = 12 gives
		 * 0x9b, right before the traditional names begin.
		 */
		public static final int xlxl_month_1_short = 0x7f090090;
		public static final int xlxl_month_2_short = 0x7f090091;
		public static final int xlxl_month_3_short = 0x7f090092;
		public static final int xlxl_month_4_short = 0x7f090093;
		public static final int xlxl_month_5_short = 0x7f090094;
		public static final int xlxl_month_6_short = 0x7f090095;
		public static final int xlxl_month_7_short = 0x7f090096;
		public static final int xlxl_month_8_short = 0x7f090097;
		public static final int xlxl_month_9_short = 0x7f090098;
		public static final int xlxl_month_10_short = 0x7f090099;
		public static final int xlxl_month_11_short = 0x7f09009a;
		public static final int xlxl_month_12_short = 0x7f09009b;
		/**
		 * The traditional month N is 0x7f09009c + N - 1. For example, N = 12 gives 0x9c + 11 =
		 * 0xa7. Each month number thus has three values exactly 12 apart: N = 1 maps to 0x84, 0x90
		 * and 0x9c.
		 */
		public static final int xlxl_month_1_traditional = 0x7f09009c;
		public static final int xlxl_month_2_traditional = 0x7f09009d;
		public static final int xlxl_month_3_traditional = 0x7f09009e;
		public static final int xlxl_month_4_traditional = 0x7f09009f;
		public static final int xlxl_month_5_traditional = 0x7f0900a0;
		public static final int xlxl_month_6_traditional = 0x7f0900a1;
		public static final int xlxl_month_7_traditional = 0x7f0900a2;
		public static final int xlxl_month_8_traditional = 0x7f0900a3;
		public static final int xlxl_month_9_traditional = 0x7f0900a4;
		public static final int xlxl_month_10_traditional = 0x7f0900a5;
		public static final int xlxl_month_11_traditional = 0x7f0900a6;
		public static final int xlxl_month_12_traditional = 0x7f0900a7;
		/**
		 * The number words one to twelve are 0x7f0900a8 + N - 1, with twelve at 0xb3, the highest
		 * string value in the group. Traditional month 12 (0xa7) sits just below one.
		 */
		public static final int xlxl_one = 0x7f0900a8;
		public static final int xlxl_two = 0x7f0900a9;
		public static final int xlxl_three = 0x7f0900aa;
		public static final int xlxl_four = 0x7f0900ab;
		public static final int xlxl_five = 0x7f0900ac;
		public static final int xlxl_six = 0x7f0900ad;
		public static final int xlxl_seven = 0x7f0900ae;
		public static final int xlxl_eight = 0x7f0900af;
		public static final int xlxl_nine = 0x7f0900b0;
		public static final int xlxl_ten = 0x7f0900b1;
		public static final int xlxl_eleven = 0x7f0900b2;
		public static final int xlxl_twelve = 0x7f0900b3;
	}
	
	/**
	 * Thirty-nine values fill 0x7f070000 to 0x7f070026 with no gap. The lines are sorted by name
	 * with capitals first, not by value, so scrshot_dlg_style (0x00) appears in the middle of the
	 * list.
	 */
	public static final class style {
		/**
		 * AppBaseTheme (0x1e) is placed numerically between the xlxl actionbar styles (0x13 to
		 * 0x1d) and the xlxl dialog styles (0x1f to 0x26). It splits the xlxl values into two
		 * runs.
		 */
		public static final int AppBaseTheme = 0x7f07001e;
		public static final int Dialog_Fullscreen = 0x7f070004;
		public static final int Notitle_Fullscreen = 0x7f070005;
		public static final int Theme_UMDefault = 0x7f07000f;
		public static final int Theme_UMDialog = 0x7f07000e;
		public static final int lan_DialogWindowAnim = 0x7f070001;
		public static final int notitleDialog = 0x7f070003;
		public static final int scrshot_dlg_style = 0x7f070000;
		public static final int snapshotDialogWindowAnim = 0x7f070002;
		public static final int umeng_socialize_action_bar_item_im = 0x7f070007;
		public static final int umeng_socialize_action_bar_item_tv = 0x7f070008;
		public static final int umeng_socialize_action_bar_itemlayout = 0x7f070006;
		public static final int umeng_socialize_dialog_anim_fade = 0x7f07000c;
		public static final int umeng_socialize_dialog_animations = 0x7f07000b;
		public static final int umeng_socialize_divider = 0x7f070010;
		public static final int umeng_socialize_edit_padding = 0x7f070012;
		public static final int umeng_socialize_list_item = 0x7f070011;
		public static final int umeng_socialize_popup_dialog = 0x7f07000a;
		public static final int umeng_socialize_popup_dialog_anim = 0x7f070009;
		public static final int umeng_socialize_shareboard_animation = 0x7f07000d;
		/**
		 * The dialog styles take 0x1f to 0x26, in the value order holo_light_dialog, light_dialog,
		 * window, title, text, action, text_action, action_bg. This order differs from the
		 * alphabetical order of the lines.
		 */
		public static final int xlxl_app_holo_light_dialog = 0x7f07001f;
		public static final int xlxl_app_light_dialog = 0x7f070020;
		/**
		 * These xlxl styles take 0x13 to 0x1d. The plain and dark text variants of an action or
		 * title sit on neighbouring values: 0x19/0x1a and 0x1b/0x1c.
		 */
		public static final int xlxl_app_no_actionbar = 0x7f070013;
		public static final int xlxl_app_with_actionbar = 0x7f070014;
		public static final int xlxl_dialog_action = 0x7f070024;
		public static final int xlxl_dialog_action_bg = 0x7f070026;
		public static final int xlxl_dialog_text = 0x7f070023;
		public static final int xlxl_dialog_text_action = 0x7f070025;
		public static final int xlxl_dialog_title = 0x7f070022;
		public static final int xlxl_dialog_window = 0x7f070021;
		public static final int xlxl_nothing = 0x7f070017;
		public static final int xlxl_view_actionbar = 0x7f070015;
		public static final int xlxl_view_divider_actionbar = 0x7f07001d;
		public static final int xlxl_view_text_action_actionbar = 0x7f070019;
		public static final int xlxl_view_text_action_actionbar_dark = 0x7f07001a;
		public static final int xlxl_view_text_actionbar = 0x7f070016;
		public static final int xlxl_view_text_title_actionbar = 0x7f07001b;
		public static final int xlxl_view_text_title_actionbar_dark = 0x7f07001c;
		public static final int xlxl_wrap_match = 0x7f070018;
	}
	/**
	 * The group has one entry. Its second byte, 0x06, is used by no other group here.
	 */
	public static final class raw {
		public static final int shake_sound=0x7f060000;
	}
	/**
	 * Each int[] lists attr values, and the int fields after it give the position of one attribute
	 * inside that array. Unlike the int fields, the arrays are not compile-time constants, so
	 * callers read them at run time. Reordering an array without renumbering its indexes would
	 * make every index point to a different attribute.
	 */
	public static final class styleable {
		/**
		 * The four elements are attr.src, attr.paused, attr.scale and attr.loop, in ascending
		 * value order. Valid indexes are 0 to 3.
		 */
		public static final int[] GifView = {
			0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003 };
			/**
			 * GifView[GifView_src] is GifView[0] = 0x7f010000, which equals attr.src. Likewise,
			 * GifView[GifView_loop] is GifView[3] = 0x7f010003, which equals attr.loop.
			 */
			public static final int GifView_src = 0;
			public static final int GifView_paused = 1;
			public static final int GifView_scale = 2;
			public static final int GifView_loop = 3;
			/**
			 * The thirteen elements are attr.key through attr.valueRightDrawable, 0x7f010004 to
			 * 0x7f010010 ascending, so valid indexes are 0 to 12. They continue directly after the
			 * four GifView values, so the two arrays share no element.
			 */
			public static final int[] KeyValueView = {
				0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f, 0x7f010010 };
				/**
				 * Index i points to value 0x7f010004 + i. For example, KeyValueView_key = 0
				 * selects 0x7f010004, which equals attr.key, and KeyValueView_keySize = 2 selects
				 * 0x7f010006, which equals attr.keySize.
				 */
				public static final int KeyValueView_key = 0;
				public static final int KeyValueView_keyColor = 1;
				public static final int KeyValueView_keySize = 2;
				public static final int KeyValueView_keyPaddingLeft = 3;
				public static final int KeyValueView_keyBold = 4;
				/**
				 * KeyValueView_keyLeftDrawable = 5 selects 0x7f010009, which equals
				 * attr.keyLeftDrawable. KeyValueView_keyDrawablePadding = 6 selects 0x7f01000a,
				 * one step above it.
				 */
				public static final int KeyValueView_keyLeftDrawable = 5;
				public static final int KeyValueView_keyDrawablePadding = 6;
				/**
				 * The value-side attributes start at index 7: KeyValueView_value is 7, which
				 * selects 0x7f01000b, and KeyValueView_valueSize is 9, which selects 0x7f01000d,
				 * equal to attr.valueSize.
				 */
				public static final int KeyValueView_value = 7;
				public static final int KeyValueView_valueColor = 8;
				public static final int KeyValueView_valueSize = 9;
				public static final int KeyValueView_valuePaddingRight = 10;
				public static final int KeyValueView_valueDrawablePadding = 11;
				/**
				 * 12 is the last valid index, selecting 0x7f010010, which equals
				 * attr.valueRightDrawable. A new attribute added to the array would need index 13
				 * and an array of length 14.
				 */
				public static final int KeyValueView_valueRightDrawable = 12;

	}

}
