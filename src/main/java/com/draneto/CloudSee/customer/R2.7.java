package com.draneto.CloudSee.customer;

/**
 * Every constant in this file is a compile-time constant (static final int with a literal value),
 * so the compiler copies its number into each class that refers to it. If a value here changes,
 * every class using that constant must be recompiled, or it keeps using the old number. The class
 * and its nested classes are final and hold only constants, so there is nothing to construct or
 * subclass.
 */
public final class R2 {
    /**
     * The values in this block run from 1 to 82 with no gaps, one per name, 82 entries in all.
     * Within the block, values rise in the ASCII order of the names, with digits before uppercase
     * letters, uppercase before underscore, and underscore before lowercase. To add a name in its
     * sorted place and keep the run unbroken, every later entry must be renumbered, and that
     * renumbering carries on into the array block.
     */
    public static final class anim {
        /**
         * Numbering starts at 1, so no constant in this file equals 0. A 0 stored where one of
         * these values is expected cannot match any entry.
         */
        public static final int a3 = 1;
        public static final int a5 = 2;
        public static final int abc_fade_in = 3;
        public static final int abc_fade_out = 4;
        public static final int abc_grow_fade_in_from_bottom = 5;
        public static final int abc_popup_enter = 6;
        public static final int abc_popup_exit = 7;
        public static final int abc_shrink_fade_out_from_bottom = 8;
        public static final int abc_slide_in_bottom = 9;
        public static final int abc_slide_in_top = 10;
        public static final int abc_slide_out_bottom = 11;
        public static final int abc_slide_out_top = 12;
        public static final int abc_tooltip_enter = 13;
        public static final int abc_tooltip_exit = 14;
        public static final int activity_close_in_anim = 15;
        public static final int activity_close_out_anim = 16;
        public static final int activity_open_in_anim = 17;
        public static final int activity_open_out_anim = 18;
        /**
         * Each long animation name has its own value, like every other entry in this block. A name
         * that shares a prefix with another, such as the checked and unchecked variants, still
         * gets a separate number one above the entry before it.
         */
        public static final int btn_checkbox_to_checked_box_inner_merged_animation = 19;
        public static final int btn_checkbox_to_checked_box_outer_merged_animation = 20;
        public static final int btn_checkbox_to_checked_icon_null_animation = 21;
        public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 22;
        public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 23;
        public static final int btn_checkbox_to_unchecked_icon_null_animation = 24;
        public static final int btn_radio_to_off_mtrl_dot_group_animation = 25;
        public static final int btn_radio_to_off_mtrl_ring_outer_animation = 26;
        public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 27;
        public static final int btn_radio_to_on_mtrl_dot_group_animation = 28;
        public static final int btn_radio_to_on_mtrl_ring_outer_animation = 29;
        public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 30;
        public static final int design_bottom_sheet_slide_in = 31;
        public static final int design_bottom_sheet_slide_out = 32;
        public static final int design_snackbar_in = 33;
        public static final int design_snackbar_out = 34;
        public static final int down_out = 35;
        public static final int down_to_up = 36;
        public static final int enter = 37;
        public static final int exit = 38;
        public static final int fade_in = 39;
        public static final int fade_out = 40;
        public static final int fragment_close_enter = 41;
        public static final int fragment_close_exit = 42;
        public static final int fragment_fade_enter = 43;
        public static final int fragment_fade_exit = 44;
        public static final int fragment_fast_out_extra_slow_in = 45;
        public static final int fragment_open_enter = 46;
        public static final int fragment_open_exit = 47;
        public static final int modal_in = 48;
        public static final int modal_out = 49;
        public static final int mtrl_bottom_sheet_slide_in = 50;
        public static final int mtrl_bottom_sheet_slide_out = 51;
        public static final int mtrl_card_lowers_interpolator = 52;
        public static final int photo_album_dismiss = 53;
        public static final int photo_album_show = 54;
        public static final int photo_anticipate_interpolator = 55;
        public static final int photo_overshoot_interpolator = 56;
        public static final int player_function_left_in = 57;
        public static final int player_function_left_out = 58;
        public static final int player_function_right_in = 59;
        public static final int player_function_right_out = 60;
        public static final int player_toolsbar_up_in = 61;
        public static final int player_toolsbar_up_out = 62;
        public static final int pop_top_in = 63;
        public static final int pop_top_out = 64;
        public static final int pophidden_anim = 65;
        public static final int popshow_anim = 66;
        public static final int popwindow_anim_alpha_in = 67;
        public static final int popwindow_anim_alpha_out = 68;
        public static final int popwindow_anim_bottom_in = 69;
        public static final int popwindow_anim_top_out = 70;
        public static final int rotate = 71;
        public static final int rotate_180 = 72;
        public static final int rotate_ccw_180 = 73;
        public static final int tooltip_enter = 74;
        public static final int tooltip_exit = 75;
        public static final int tranlate_bottom_dialog_in = 76;
        public static final int tranlate_bottom_dialog_out = 77;
        public static final int ucrop_close = 78;
        public static final int ucrop_loader_circle_path = 79;
        public static final int ucrop_loader_circle_scale = 80;
        public static final int up_in = 81;
        /**
         * This is the highest value in the anim block. The array block continues the count at 83,
         * so no anim value equals an array value.
         */
        public static final int up_to_hide = 82;
    }

    /**
     * The values in this block run from 83 to 171 without gaps, 89 entries in all, and rise in the
     * same ASCII name order as anim. The digit-before-underscore rule is why the array_devset2_
     * names (103 to 111) sort and number ahead of the array_devset_ names (112 to 119).
     */
    public static final class array {
        public static final int album_menu_name = 83;
        /**
         * The array_alarm_mode names come before array_alarmsound_detail because underscore sorts
         * before lowercase letters. That order decides their numbers, 84 to 88 and then 89.
         */
        public static final int array_alarm_mode = 84;
        public static final int array_alarm_mode_face_rcg = 85;
        public static final int array_alarm_mode_intro = 86;
        public static final int array_alarm_mode_short = 87;
        public static final int array_alarm_time = 88;
        public static final int array_alarmsound_detail = 89;
        public static final int array_alarmsound_title = 90;
        public static final int array_album_tabs = 91;
        public static final int array_ap_conn_explain = 92;
        public static final int array_ap_conn_name = 93;
        public static final int array_area_code = 94;
        public static final int array_area_country = 95;
        public static final int array_calendar_month = 96;
        public static final int array_calendar_week = 97;
        public static final int array_change_mode = 98;
        public static final int array_cloud_protocol = 99;
        public static final int array_continent_code = 100;
        public static final int array_continent_code_en = 101;
        public static final int array_devset2_deviceinfo = 102;
        public static final int array_devset2_deviceinfo_record_lenth = 103;
        public static final int array_devset2_deviceinfo_record_mode = 104;
        public static final int array_devset2_deviceinfo_record_stream = 105;
        public static final int array_devset2_ipset = 106;
        public static final int array_devset2_low_power_deviceinfo_record_lenth = 107;
        public static final int array_devset2_low_power_deviceinfo_record_mode = 108;
        public static final int array_devset2_main = 109;
        public static final int array_devset2_play_back_capture = 110;
        public static final int array_devset2_play_back_capture_list = 111;
        public static final int array_devset_alarm = 112;
        public static final int array_devset_alarm_other = 113;
        public static final int array_devset_card_status = 114;
        public static final int array_devset_main = 115;
        public static final int array_devset_others = 116;
        public static final int array_devset_storage = 117;
        public static final int array_devset_system = 118;
        public static final int array_devset_zone = 119;
        public static final int array_devversion_setting = 120;
        public static final int array_face_age_range = 121;
        public static final int array_face_date_check = 122;
        public static final int array_face_detect_time = 123;
        public static final int array_face_hour_end_check = 124;
        public static final int array_face_hour_start_check = 125;
        public static final int array_face_similarity = 126;
        public static final int array_fill_color = 127;
        public static final int array_guest_notice = 128;
        public static final int array_ipc_alarm = 129;
        public static final int array_lan_select_conn_explain = 130;
        public static final int array_lan_select_conn_name = 131;
        public static final int array_lan_select_guest_explain = 132;
        public static final int array_lan_select_guest_name = 133;
        public static final int array_layout = 134;
        public static final int array_left_func = 135;
        public static final int array_light_sensor = 136;
        public static final int array_mode_1 = 137;
        public static final int array_mode_2 = 138;
        public static final int array_no_alarm_filter = 139;
        public static final int array_nvr_alarm = 140;
        public static final int array_oct_error_method = 141;
        public static final int array_oct_error_title = 142;
        public static final int array_order = 143;
        public static final int array_others_option = 144;
        public static final int array_play_tab = 145;
        public static final int array_ptz_set_patrol_speed = 146;
        public static final int array_record_mode = 147;
        public static final int array_record_mode_unmixed = 148;
        public static final int array_stream = 149;
        public static final int array_stream_2 = 150;
        public static final int array_stream_3 = 151;
        public static final int array_tab_func = 152;
        public static final int array_tab_func_2 = 153;
        public static final int array_tab_func_en = 154;
        public static final int array_time_format = 155;
        public static final int array_time_setting = 156;
        public static final int array_time_zone = 157;
        public static final int array_week = 158;
        public static final int array_week_title = 159;
        public static final int array_week_title_short = 160;
        public static final int array_window_span = 161;
        public static final int c1_connect_state = 162;
        public static final int c2_connect_state = 163;
        /**
         * Two names differing only in a short suffix, _prefixes and _vendors, still take
         * consecutive values. Code that compares these numbers must use the constant, not an
         * offset from a neighbour.
         */
        public static final int crypto_fingerprint_fallback_prefixes = 164;
        public static final int crypto_fingerprint_fallback_vendors = 165;
        public static final int dev_share_permission_array = 166;
        public static final int hide_fingerprint_instantly_prefixes = 167;
        public static final int play_function_array = 168;
        public static final int play_function_check_video_array = 169;
        public static final int play_multiscreen_array = 170;
        /**
         * This is the highest value in the array block. The next block starts well above it, at
         * 1067.
         */
        public static final int rtmp_connect_state = 171;
    }

    /**
     * The values in this block run from 1067 to 1374 without gaps, 308 entries in all. They sit
     * above every anim and array value, so each number in the file identifies exactly one name
     * across all three blocks. A switch statement can therefore take constants from more than one
     * block as case labels without duplicate labels.
     */
    public static final class attr {
        /**
         * The lowest value in the attr block. Names here follow the same ASCII order as the other
         * blocks: uppercase letters sort before underscore, and underscore before lowercase.
         */
        public static final int roundAsCircle = 1067;
        public static final int roundBottomEnd = 1068;
        public static final int roundBottomLeft = 1069;
        public static final int roundBottomRight = 1070;
        public static final int roundBottomStart = 1071;
        public static final int roundPercent = 1072;
        public static final int roundTopEnd = 1073;
        public static final int roundTopLeft = 1074;
        public static final int roundTopRight = 1075;
        public static final int roundTopStart = 1076;
        public static final int roundWithOverlayColor = 1077;
        public static final int roundedCorner = 1078;
        public static final int roundedCornerRadius = 1079;
        public static final int roundingBorderColor = 1080;
        public static final int roundingBorderPadding = 1081;
        public static final int roundingBorderWidth = 1082;
        public static final int saturation = 1083;
        public static final int scopeUris = 1084;
        public static final int scrimAnimationDuration = 1085;
        public static final int scrimBackground = 1086;
        public static final int scrimVisibleHeightTrigger = 1087;
        public static final int scroll_time = 1088;
        public static final int searchHintIcon = 1089;
        public static final int searchIcon = 1090;
        public static final int searchViewStyle = 1091;
        public static final int seekBarStyle = 1092;
        public static final int selectableItemBackground = 1093;
        public static final int selectableItemBackgroundBorderless = 1094;
        public static final int selectedTabTextColor = 1095;
        public static final int selectionRequired = 1096;
        public static final int selectorSize = 1097;
        public static final int shapeAppearance = 1098;
        public static final int shapeAppearanceLargeComponent = 1099;
        public static final int shapeAppearanceMediumComponent = 1100;
        public static final int shapeAppearanceOverlay = 1101;
        public static final int shapeAppearanceSmallComponent = 1102;
        public static final int shortcutMatchRequired = 1103;
        public static final int shouldScaleToFill = 1104;
        public static final int showAnimationBehavior = 1105;
        public static final int showAsAction = 1106;
        public static final int showDelay = 1107;
        public static final int showDividers = 1108;
        public static final int showMotionSpec = 1109;
        public static final int showPaths = 1110;
        public static final int showText = 1111;
        public static final int showTitle = 1112;
        public static final int shrinkMotionSpec = 1113;
        public static final int singleChoiceItemLayout = 1114;
        public static final int singleLine = 1115;
        public static final int singleSelection = 1116;
        public static final int size = 1117;
        public static final int sizePercent = 1118;
        public static final int sliderStyle = 1119;
        public static final int slider_banner_indicator = 1120;
        public static final int slider_banner_pager = 1121;
        public static final int slider_banner_time_interval = 1122;
        public static final int snackbarButtonStyle = 1123;
        public static final int snackbarStyle = 1124;
        public static final int snackbarTextViewStyle = 1125;
        public static final int spanCount = 1126;
        public static final int spinBars = 1127;
        public static final int spinnerDropDownItemStyle = 1128;
        public static final int spinnerStyle = 1129;
        public static final int splitTrack = 1130;
        public static final int squaredFinder = 1131;
        public static final int src = 1132;
        public static final int srcCompat = 1133;
        public static final int sriv_border_color = 1134;
        public static final int sriv_border_width = 1135;
        public static final int sriv_left_bottom_corner_radius = 1136;
        public static final int sriv_left_top_corner_radius = 1137;
        public static final int sriv_oval = 1138;
        public static final int sriv_right_bottom_corner_radius = 1139;
        public static final int sriv_right_top_corner_radius = 1140;
        public static final int stackFromEnd = 1141;
        public static final int staggered = 1142;
        public static final int startIconCheckable = 1143;
        public static final int startIconContentDescription = 1144;
        public static final int startIconDrawable = 1145;
        public static final int startIconTint = 1146;
        public static final int startIconTintMode = 1147;
        public static final int state_above_anchor = 1148;
        public static final int state_collapsed = 1149;
        public static final int state_collapsible = 1150;
        public static final int state_dragged = 1151;
        public static final int state_liftable = 1152;
        public static final int state_lifted = 1153;
        public static final int statusBarBackground = 1154;
        public static final int statusBarForeground = 1155;
        public static final int statusBarScrim = 1156;
        /**
         * strokeColor, strokeWidth, stroke_color, stroke_wide and stroke_width are five separate
         * names with five separate values, 1157 to 1161. Swapping one for a near-identical
         * spelling silently selects a different entry.
         */
        public static final int strokeColor = 1157;
        public static final int strokeWidth = 1158;
        /**
         * The underscore names follow the camel-case ones because underscore sorts after uppercase
         * letters in ASCII.
         */
        public static final int stroke_color = 1159;
        public static final int stroke_wide = 1160;
        public static final int stroke_width = 1161;
        public static final int subMenuArrow = 1162;
        public static final int submitBackground = 1163;
        public static final int subtitle = 1164;
        public static final int subtitleCentered = 1165;
        public static final int subtitleText = 1166;
        public static final int subtitleTextAppearance = 1167;
        public static final int subtitleTextColor = 1168;
        public static final int subtitleTextStyle = 1169;
        public static final int suffixText = 1170;
        public static final int suffixTextAppearance = 1171;
        public static final int suffixTextColor = 1172;
        public static final int suggestionRowLayout = 1173;
        public static final int switchMinWidth = 1174;
        public static final int switchPadding = 1175;
        public static final int switchStyle = 1176;
        public static final int switchTextAppearance = 1177;
        public static final int tabBackground = 1178;
        public static final int tabContentStart = 1179;
        public static final int tabGravity = 1180;
        public static final int tabIconTint = 1181;
        public static final int tabIconTintMode = 1182;
        public static final int tabIndicator = 1183;
        public static final int tabIndicatorAnimationDuration = 1184;
        public static final int tabIndicatorAnimationMode = 1185;
        public static final int tabIndicatorColor = 1186;
        public static final int tabIndicatorFullWidth = 1187;
        public static final int tabIndicatorGravity = 1188;
        public static final int tabIndicatorHeight = 1189;
        public static final int tabInlineLabel = 1190;
        public static final int tabMaxWidth = 1191;
        public static final int tabMinWidth = 1192;
        public static final int tabMode = 1193;
        public static final int tabPadding = 1194;
        public static final int tabPaddingBottom = 1195;
        public static final int tabPaddingEnd = 1196;
        public static final int tabPaddingStart = 1197;
        public static final int tabPaddingTop = 1198;
        public static final int tabRippleColor = 1199;
        public static final int tabSelectedTextColor = 1200;
        public static final int tabStyle = 1201;
        public static final int tabTextAppearance = 1202;
        public static final int tabTextColor = 1203;
        public static final int tabUnboundedRipple = 1204;
        public static final int targetId = 1205;
        public static final int telltales_tailColor = 1206;
        public static final int telltales_tailScale = 1207;
        public static final int telltales_velocityMode = 1208;
        public static final int textAllCaps = 1209;
        public static final int textAppearanceBody1 = 1210;
        public static final int textAppearanceBody2 = 1211;
        public static final int textAppearanceButton = 1212;
        public static final int textAppearanceCaption = 1213;
        public static final int textAppearanceHeadline1 = 1214;
        public static final int textAppearanceHeadline2 = 1215;
        public static final int textAppearanceHeadline3 = 1216;
        public static final int textAppearanceHeadline4 = 1217;
        public static final int textAppearanceHeadline5 = 1218;
        public static final int textAppearanceHeadline6 = 1219;
        public static final int textAppearanceLargePopupMenu = 1220;
        public static final int textAppearanceLineHeightEnabled = 1221;
        public static final int textAppearanceListItem = 1222;
        public static final int textAppearanceListItemSecondary = 1223;
        public static final int textAppearanceListItemSmall = 1224;
        public static final int textAppearanceOverline = 1225;
        public static final int textAppearancePopupMenuHeader = 1226;
        public static final int textAppearanceSearchResultSubtitle = 1227;
        public static final int textAppearanceSearchResultTitle = 1228;
        public static final int textAppearanceSmallPopupMenu = 1229;
        public static final int textAppearanceSubtitle1 = 1230;
        public static final int textAppearanceSubtitle2 = 1231;
        public static final int textColorAlertDialogListItem = 1232;
        public static final int textColorSearchUrl = 1233;
        public static final int textEndPadding = 1234;
        public static final int textInputLayoutFocusedRectEnabled = 1235;
        public static final int textInputStyle = 1236;
        public static final int textLocale = 1237;
        public static final int textStartPadding = 1238;
        /**
         * text_color and text_size come after textStartPadding for the same ASCII reason. Their
         * numbers, 1239 and 1240, depend on that placement.
         */
        public static final int text_color = 1239;
        public static final int text_size = 1240;
        public static final int theme = 1241;
        public static final int themeLineHeight = 1242;
        public static final int thickness = 1243;
        public static final int thumbColor = 1244;
        public static final int thumbElevation = 1245;
        public static final int thumbRadius = 1246;
        public static final int thumbStrokeColor = 1247;
        public static final int thumbStrokeWidth = 1248;
        public static final int thumbTextPadding = 1249;
        public static final int thumbTint = 1250;
        public static final int thumbTintMode = 1251;
        public static final int tickColor = 1252;
        public static final int tickColorActive = 1253;
        public static final int tickColorInactive = 1254;
        public static final int tickMark = 1255;
        public static final int tickMarkTint = 1256;
        public static final int tickMarkTintMode = 1257;
        public static final int tickVisible = 1258;
        public static final int tileBackgroundColor = 1259;
        public static final int timeTextColor = 1260;
        public static final int tint = 1261;
        public static final int tintMode = 1262;
        public static final int tipTextColor = 1263;
        public static final int tipTextSize = 1264;
        public static final int title = 1265;
        public static final int titleCentered = 1266;
        public static final int titleCollapseMode = 1267;
        public static final int titleEnabled = 1268;
        public static final int titleMargin = 1269;
        public static final int titleMarginBottom = 1270;
        public static final int titleMarginEnd = 1271;
        public static final int titleMarginStart = 1272;
        public static final int titleMarginTop = 1273;
        public static final int titleMargins = 1274;
        public static final int titleText = 1275;
        public static final int titleTextAppearance = 1276;
        public static final int titleTextColor = 1277;
        public static final int titleTextStyle = 1278;
        /**
         * title_background to title_textsize, 1279 to 1282, follow titleTextStyle because
         * underscore sorts after uppercase. A new camel-case title name inserted in order would
         * push these four up by one.
         */
        public static final int title_background = 1279;
        public static final int title_height = 1280;
        public static final int title_textcolor = 1281;
        public static final int title_textsize = 1282;
        public static final int toolbarId = 1283;
        public static final int toolbarNavigationButtonStyle = 1284;
        public static final int toolbarStyle = 1285;
        public static final int tooltipForegroundColor = 1286;
        public static final int tooltipFrameBackground = 1287;
        public static final int tooltipStyle = 1288;
        public static final int tooltipText = 1289;
        public static final int touchAnchorId = 1290;
        public static final int touchAnchorSide = 1291;
        public static final int touchRegionId = 1292;
        public static final int track = 1293;
        public static final int trackColor = 1294;
        public static final int trackColorActive = 1295;
        public static final int trackColorInactive = 1296;
        public static final int trackCornerRadius = 1297;
        public static final int trackHeight = 1298;
        public static final int trackThickness = 1299;
        public static final int trackTint = 1300;
        public static final int trackTintMode = 1301;
        public static final int transitionDisable = 1302;
        public static final int transitionEasing = 1303;
        public static final int transitionFlags = 1304;
        public static final int transitionPathRotate = 1305;
        public static final int transitionShapeAppearance = 1306;
        public static final int triggerId = 1307;
        public static final int triggerReceiver = 1308;
        public static final int triggerSlack = 1309;
        /**
         * The trv_ names, 1310 to 1320, form one consecutive run ordered by the text after the
         * prefix. Only the named constants should be used, never arithmetic across the run.
         */
        public static final int trv_currentTime = 1310;
        public static final int trv_gradationTextColor = 1311;
        public static final int trv_gradationTextGap = 1312;
        public static final int trv_gradationTextSize = 1313;
        public static final int trv_gradationWidth = 1314;
        public static final int trv_hourLen = 1315;
        public static final int trv_indicatorTriangleSideLen = 1316;
        public static final int trv_minuteLen = 1317;
        public static final int trv_partColor = 1318;
        public static final int trv_partHeight = 1319;
        public static final int trv_secondLen = 1320;
        public static final int tryTimes = 1321;
        public static final int ttcIndex = 1322;
        /**
         * The ucrop_ names, 1323 to 1338, are consecutive. Here ucrop_artv_ sorts before
         * ucrop_aspect_ because "r" comes before "s".
         */
        public static final int ucrop_artv_ratio_title = 1323;
        public static final int ucrop_artv_ratio_x = 1324;
        public static final int ucrop_artv_ratio_y = 1325;
        public static final int ucrop_aspect_ratio_x = 1326;
        public static final int ucrop_aspect_ratio_y = 1327;
        public static final int ucrop_circle_dimmed_layer = 1328;
        public static final int ucrop_dimmed_color = 1329;
        public static final int ucrop_frame_color = 1330;
        public static final int ucrop_frame_stroke_size = 1331;
        public static final int ucrop_grid_color = 1332;
        public static final int ucrop_grid_column_count = 1333;
        public static final int ucrop_grid_row_count = 1334;
        public static final int ucrop_grid_stroke_size = 1335;
        public static final int ucrop_show_frame = 1336;
        public static final int ucrop_show_grid = 1337;
        public static final int ucrop_show_oval_crop_frame = 1338;
        public static final int unit = 1339;
        public static final int useCompatPadding = 1340;
        public static final int useMaterialThemeColors = 1341;
        public static final int values = 1342;
        public static final int verticalBorderColor = 1343;
        public static final int verticalBorderWidth = 1344;
        public static final int verticalOffset = 1345;
        public static final int viewAspectRatio = 1346;
        public static final int viewInflaterClass = 1347;
        public static final int viewpagerMargin = 1348;
        public static final int visibilityMode = 1349;
        public static final int voiceIcon = 1350;
        public static final int warmth = 1351;
        public static final int waveDecay = 1352;
        public static final int waveOffset = 1353;
        public static final int wavePeriod = 1354;
        public static final int waveShape = 1355;
        public static final int waveVariesBy = 1356;
        public static final int windowActionBar = 1357;
        public static final int windowActionBarOverlay = 1358;
        public static final int windowActionModeOverlay = 1359;
        public static final int windowFixedHeightMajor = 1360;
        public static final int windowFixedHeightMinor = 1361;
        public static final int windowFixedWidthMajor = 1362;
        public static final int windowFixedWidthMinor = 1363;
        public static final int windowMinWidthMajor = 1364;
        public static final int windowMinWidthMinor = 1365;
        public static final int windowNoTitle = 1366;
        public static final int yearSelectedStyle = 1367;
        public static final int yearStyle = 1368;
        public static final int yearTodayStyle = 1369;
        /**
         * The zjun_ names come after yearTodayStyle and before zoomEnabled because "j" sorts
         * before "o".
         */
        public static final int zjun_bgColor = 1370;
        public static final int zjun_gradationColor = 1371;
        public static final int zjun_indicatorLineColor = 1372;
        public static final int zjun_indicatorLineWidth = 1373;
        /**
         * This is the highest value in the file. Values in this block stay inside 1067 to 1374, so
         * any number outside that range does not belong to attr.
         */
        public static final int zoomEnabled = 1374;
    }
}
