package com.draneto.CloudSee.customer;

// Resource identifier constants.
public final class R2 {
    /**
     * Each field in this class is an int identifier, one higher than the field before it in
     * declaration order. The first name is 1382 and the last is 1774, so the class holds 393
     * values (1774 - 1382 + 1). Every field is static final with a literal value, which makes it a
     * compile-time constant that the Java compiler copies into each class that reads it. Changing
     * a number here has no effect on already compiled callers until they are rebuilt.
     */
    public static final class color {
        /**
         * Names are sorted by character code, and the numbers follow that order. Adding or
         * removing a name in the middle therefore shifts every later entry by one. That changes
         * values that callers may have stored or inlined.
         */
        public static final int abc_background_cache_hint_selector_material_dark = 1382;
        public static final int abc_background_cache_hint_selector_material_light = 1383;
        public static final int abc_btn_colored_borderless_text_material = 1384;
        public static final int abc_btn_colored_text_material = 1385;
        public static final int abc_color_highlight_material = 1386;
        public static final int abc_decor_view_status_guard = 1387;
        public static final int abc_decor_view_status_guard_light = 1388;
        public static final int abc_hint_foreground_material_dark = 1389;
        public static final int abc_hint_foreground_material_light = 1390;
        public static final int abc_input_method_navigation_guard = 1391;
        public static final int abc_primary_text_disable_only_material_dark = 1392;
        public static final int abc_primary_text_disable_only_material_light = 1393;
        public static final int abc_primary_text_material_dark = 1394;
        public static final int abc_primary_text_material_light = 1395;
        public static final int abc_search_url_text = 1396;
        public static final int abc_search_url_text_normal = 1397;
        public static final int abc_search_url_text_pressed = 1398;
        public static final int abc_search_url_text_selected = 1399;
        public static final int abc_secondary_text_material_dark = 1400;
        public static final int abc_secondary_text_material_light = 1401;
        public static final int abc_tint_btn_checkable = 1402;
        public static final int abc_tint_default = 1403;
        public static final int abc_tint_edittext = 1404;
        public static final int abc_tint_seek_thumb = 1405;
        public static final int abc_tint_spinner = 1406;
        public static final int abc_tint_switch_thumb = 1407;
        public static final int abc_tint_switch_track = 1408;
        public static final int accent_material_dark = 1409;
        public static final int accent_material_light = 1410;
        public static final int account_error = 1411;
        public static final int alarm = 1412;
        public static final int alarm_content_bg = 1413;
        public static final int alarm_content_grey = 1414;
        /**
         * alarm_kind1 to alarm_kind5 are consecutive (1415 to 1419) only because their names sort
         * next to each other. Arithmetic such as alarm_kind1 + n stays correct only while no other
         * name sorts between them.
         */
        public static final int alarm_kind1 = 1415;
        public static final int alarm_kind2 = 1416;
        public static final int alarm_kind3 = 1417;
        public static final int alarm_kind4 = 1418;
        public static final int alarm_kind5 = 1419;
        public static final int alarm_nofile = 1420;
        public static final int alarmdialog_btn_font_gray_selector = 1421;
        public static final int alarmdialog_btn_font_green_selector = 1422;
        public static final int androidx_core_ripple_material_light = 1423;
        public static final int androidx_core_secondary_text_default_material_light = 1424;
        public static final int back_color_click = 1425;
        public static final int back_color_noclick = 1426;
        public static final int background_floating_material_dark = 1427;
        public static final int background_floating_material_light = 1428;
        public static final int background_material_dark = 1429;
        public static final int background_material_light = 1430;
        public static final int bar_grey = 1431;
        public static final int bar_grey_90 = 1432;
        public static final int bg_layout = 1433;
        public static final int bg_not_dratelor_dev = 1434;
        public static final int bg_playlayout = 1435;
        public static final int bg_remoteplaylayout = 1436;
        public static final int bg_slidemenu_choose = 1437;
        public static final int bg_third_ad = 1438;
        public static final int bg_toast = 1439;
        public static final int biometric_error_color = 1440;
        public static final int black = 1441;
        public static final int black_50 = 1442;
        public static final int black_85 = 1443;
        public static final int black_90 = 1444;
        public static final int blue = 1445;
        public static final int blue_alarm = 1446;
        public static final int border_color = 1447;
        public static final int bright_foreground_disabled_material_dark = 1448;
        public static final int bright_foreground_disabled_material_light = 1449;
        public static final int bright_foreground_inverse_material_dark = 1450;
        public static final int bright_foreground_inverse_material_light = 1451;
        public static final int bright_foreground_material_dark = 1452;
        public static final int bright_foreground_material_light = 1453;
        public static final int button_material_dark = 1454;
        public static final int button_material_light = 1455;
        public static final int call_notification_answer_color = 1456;
        public static final int call_notification_decline_color = 1457;
        public static final int capture_pop_bg = 1458;
        public static final int capture_red_alpha_20_color = 1459;
        public static final int cardview_dark_background = 1460;
        public static final int cardview_light_background = 1461;
        public static final int cardview_shadow_end_color = 1462;
        public static final int cardview_shadow_start_color = 1463;
        public static final int channel_index = 1464;
        public static final int chart_line = 1465;
        public static final int checkbox_themeable_attribute_color = 1466;
        public static final int cloud_color = 1467;
        /**
         * Uppercase letters sort before the underscore, so the colorX names come first. colorRed
         * (1473) is followed directly by color_199F25's neighbour group starting at color_191F25
         * (1474).
         */
        public static final int colorAccent = 1468;
        public static final int colorBlack_30 = 1469;
        /**
         * The hex-like tail is only part of the name. The field holds 1470, so reading it as a
         * color yields that number, not the shade the name suggests.
         */
        public static final int colorEDEDEE = 1470;
        public static final int colorPrimary = 1471;
        public static final int colorPrimaryDark = 1472;
        public static final int colorRed = 1473;
        /**
         * This field holds 1474, an identifier, whatever the digits in its name suggest.
         */
        public static final int color_191F25 = 1474;
        public static final int color_4A4B5C = 1475;
        public static final int color_4d = 1476;
        public static final int color_53 = 1477;
        public static final int color_69 = 1478;
        public static final int color_999999 = 1479;
        public static final int color_F6F7FA = 1480;
        public static final int color_f0 = 1481;
        public static final int color_f2 = 1482;
        public static final int color_fa = 1483;
        public static final int color_orange = 1484;
        public static final int common_google_signin_btn_text_dark = 1485;
        public static final int common_google_signin_btn_text_dark_default = 1486;
        public static final int common_google_signin_btn_text_dark_disabled = 1487;
        public static final int common_google_signin_btn_text_dark_focused = 1488;
        public static final int common_google_signin_btn_text_dark_pressed = 1489;
        public static final int common_google_signin_btn_text_light = 1490;
        public static final int common_google_signin_btn_text_light_default = 1491;
        public static final int common_google_signin_btn_text_light_disabled = 1492;
        public static final int common_google_signin_btn_text_light_focused = 1493;
        public static final int common_google_signin_btn_text_light_pressed = 1494;
        public static final int common_google_signin_btn_tint = 1495;
        public static final int custom_btn_font_green_selector = 1496;
        public static final int custom_btn_font_red_selector = 1497;
        public static final int custom_btn_newwind_selector = 1498;
        /**
         * The underscore sorts after uppercase but before lowercase letters. That is why darkGray
         * (1499) precedes dark_white (1500), and dark_white precedes darkslategray (1501).
         */
        public static final int darkGray = 1499;
        public static final int dark_white = 1500;
        public static final int darkslategray = 1501;
        public static final int dash = 1502;
        public static final int deepDark = 1503;
        public static final int deepDarkTransparent = 1504;
        public static final int design_bottom_navigation_shadow_color = 1505;
        public static final int design_box_stroke_color = 1506;
        public static final int design_dark_default_color_background = 1507;
        public static final int design_dark_default_color_error = 1508;
        public static final int design_dark_default_color_on_background = 1509;
        public static final int design_dark_default_color_on_error = 1510;
        public static final int design_dark_default_color_on_primary = 1511;
        public static final int design_dark_default_color_on_secondary = 1512;
        public static final int design_dark_default_color_on_surface = 1513;
        public static final int design_dark_default_color_primary = 1514;
        public static final int design_dark_default_color_primary_dark = 1515;
        public static final int design_dark_default_color_primary_variant = 1516;
        public static final int design_dark_default_color_secondary = 1517;
        public static final int design_dark_default_color_secondary_variant = 1518;
        public static final int design_dark_default_color_surface = 1519;
        public static final int design_default_color_background = 1520;
        public static final int design_default_color_error = 1521;
        public static final int design_default_color_on_background = 1522;
        public static final int design_default_color_on_error = 1523;
        public static final int design_default_color_on_primary = 1524;
        public static final int design_default_color_on_secondary = 1525;
        public static final int design_default_color_on_surface = 1526;
        public static final int design_default_color_primary = 1527;
        public static final int design_default_color_primary_dark = 1528;
        public static final int design_default_color_primary_variant = 1529;
        public static final int design_default_color_secondary = 1530;
        public static final int design_default_color_secondary_variant = 1531;
        public static final int design_default_color_surface = 1532;
        public static final int design_error = 1533;
        public static final int design_fab_shadow_end_color = 1534;
        public static final int design_fab_shadow_mid_color = 1535;
        public static final int design_fab_shadow_start_color = 1536;
        public static final int design_fab_stroke_end_inner_color = 1537;
        public static final int design_fab_stroke_end_outer_color = 1538;
        public static final int design_fab_stroke_top_inner_color = 1539;
        public static final int design_fab_stroke_top_outer_color = 1540;
        public static final int design_icon_tint = 1541;
        public static final int design_snackbar_background_color = 1542;
        public static final int design_tint_password_toggle = 1543;
        public static final int dev_face_age_range_divider = 1544;
        public static final int dev_face_id_color = 1545;
        public static final int dev_face_list_time = 1546;
        public static final int dev_face_red = 1547;
        public static final int dev_list_shade = 1548;
        public static final int device_list_color = 1549;
        public static final int deviceitembgcolor_longclick = 1550;
        public static final int dialog_bg_color = 1551;
        public static final int dialog_positive_disable = 1552;
        public static final int dim_foreground_disabled_material_dark = 1553;
        public static final int dim_foreground_disabled_material_light = 1554;
        public static final int dim_foreground_material_dark = 1555;
        public static final int dim_foreground_material_light = 1556;
        public static final int divider_line = 1557;
        public static final int divider_line_dialog = 1558;
        public static final int doorbell_play_bg = 1559;
        public static final int doorbell_play_func_text = 1560;
        public static final int doorbell_play_func_text_half = 1561;
        public static final int doorbell_play_line = 1562;
        public static final int error_color_material = 1563;
        public static final int error_color_material_dark = 1564;
        public static final int error_color_material_light = 1565;
        public static final int face_statistic_divider = 1566;
        public static final int file_blue = 1567;
        public static final int file_orange = 1568;
        public static final int find_bg = 1569;
        public static final int find_underline_color = 1570;
        public static final int foreground_material_dark = 1571;
        public static final int foreground_material_light = 1572;
        public static final int gray = 1573;
        public static final int gray_bg = 1574;
        public static final int gray_bg_nofile = 1575;
        public static final int gray_dark = 1576;
        public static final int gray_dark_bg = 1577;
        public static final int gray_text = 1578;
        public static final int green_to_white_selector = 1579;
        public static final int guid1 = 1580;
        public static final int guid2 = 1581;
        public static final int guid3 = 1582;
        public static final int guid_selected = 1583;
        public static final int guid_unselected = 1584;
        public static final int half88_transparent = 1585;
        public static final int half_transparent = 1586;
        public static final int half_transparent_80 = 1587;
        public static final int half_white = 1588;
        public static final int has_read = 1589;
        public static final int highlighted_text_material_dark = 1590;
        public static final int highlighted_text_material_light = 1591;
        public static final int hint = 1592;
        public static final int image_checked_bg = 1593;
        public static final int image_overlay_false = 1594;
        public static final int image_overlay_true = 1595;
        public static final int info_content = 1596;
        public static final int info_divider = 1597;
        public static final int keyboardBackColor = 1598;
        public static final int keyboardDeep = 1599;
        public static final int keyboardKeyBack = 1600;
        public static final int keyboardNormal = 1601;
        public static final int keyboardPress = 1602;
        public static final int kindly_tip = 1603;
        public static final int kindly_tip_divider_color = 1604;
        public static final int kindly_tip_give_up_color = 1605;
        public static final int lan_add_failed = 1606;
        public static final int lan_add_success = 1607;
        public static final int layout_bg = 1608;
        public static final int lightGray = 1609;
        public static final int ligth_white = 1610;
        public static final int line_color = 1611;
        public static final int line_function_grid = 1612;
        public static final int line_gap_color = 1613;
        public static final int little_transparent = 1614;
        public static final int local_dev_text_color = 1615;
        public static final int login_line = 1616;
        public static final int main1 = 1617;
        public static final int main1_alpha = 1618;
        public static final int main2 = 1619;
        public static final int main2_4C = 1620;
        public static final int main2_alpha = 1621;
        public static final int main2_alpha_1 = 1622;
        public static final int main3 = 1623;
        public static final int main_color = 1624;
        public static final int main_hint_color = 1625;
        public static final int main_hint_color_a30 = 1626;
        public static final int main_menu_item_bg = 1627;
        public static final int material_blue_grey_800 = 1628;
        public static final int material_blue_grey_900 = 1629;
        public static final int material_blue_grey_950 = 1630;
        public static final int material_cursor_color = 1631;
        public static final int material_deep_teal_200 = 1632;
        public static final int material_deep_teal_500 = 1633;
        public static final int material_grey_100 = 1634;
        public static final int material_grey_300 = 1635;
        public static final int material_grey_50 = 1636;
        public static final int material_grey_600 = 1637;
        public static final int material_grey_800 = 1638;
        public static final int material_grey_850 = 1639;
        public static final int material_grey_900 = 1640;
        public static final int material_on_background_disabled = 1641;
        public static final int material_on_background_emphasis_high_type = 1642;
        public static final int material_on_background_emphasis_medium = 1643;
        public static final int material_on_primary_disabled = 1644;
        public static final int material_on_primary_emphasis_high_type = 1645;
        public static final int material_on_primary_emphasis_medium = 1646;
        public static final int material_on_surface_disabled = 1647;
        public static final int material_on_surface_emphasis_high_type = 1648;
        public static final int material_on_surface_emphasis_medium = 1649;
        public static final int material_on_surface_stroke = 1650;
        public static final int material_slider_active_tick_marks_color = 1651;
        public static final int material_slider_active_track_color = 1652;
        public static final int material_slider_halo_color = 1653;
        public static final int material_slider_inactive_tick_marks_color = 1654;
        public static final int material_slider_inactive_track_color = 1655;
        public static final int material_slider_thumb_color = 1656;
        public static final int material_timepicker_button_background = 1657;
        public static final int material_timepicker_button_stroke = 1658;
        public static final int material_timepicker_clock_text_color = 1659;
        public static final int material_timepicker_clockface = 1660;
        public static final int material_timepicker_modebutton_tint = 1661;
        public static final int mcv_text_date_dark = 1662;
        public static final int mcv_text_date_light = 1663;
        public static final int menu_unusable = 1664;
        public static final int menu_usable = 1665;
        public static final int more_fragment_color2 = 1666;
        public static final int more_fragment_color8 = 1667;
        public static final int mtrl_bottom_nav_colored_item_tint = 1668;
        public static final int mtrl_bottom_nav_item_tint = 1669;
        public static final int mtrl_btn_bg_color_disabled = 1670;
        public static final int mtrl_btn_bg_color_selector = 1671;
        public static final int mtrl_btn_ripple_color = 1672;
        public static final int mtrl_btn_stroke_color_selector = 1673;
        public static final int mtrl_btn_text_btn_bg_color_selector = 1674;
        public static final int mtrl_btn_text_btn_ripple_color = 1675;
        public static final int mtrl_btn_text_color_disabled = 1676;
        public static final int mtrl_btn_text_color_selector = 1677;
        public static final int mtrl_btn_transparent_bg_color = 1678;
        public static final int mtrl_calendar_item_stroke_color = 1679;
        public static final int mtrl_calendar_selected_range = 1680;
        public static final int mtrl_card_view_foreground = 1681;
        public static final int mtrl_card_view_ripple = 1682;
        public static final int mtrl_chip_background_color = 1683;
        public static final int mtrl_chip_close_icon_tint = 1684;
        public static final int mtrl_chip_ripple_color = 1685;
        public static final int mtrl_chip_surface_color = 1686;
        public static final int mtrl_chip_text_color = 1687;
        public static final int mtrl_choice_chip_background_color = 1688;
        public static final int mtrl_choice_chip_ripple_color = 1689;
        public static final int mtrl_choice_chip_text_color = 1690;
        public static final int mtrl_error = 1691;
        public static final int mtrl_fab_bg_color_selector = 1692;
        public static final int mtrl_fab_icon_text_color_selector = 1693;
        public static final int mtrl_fab_ripple_color = 1694;
        public static final int mtrl_filled_background_color = 1695;
        public static final int mtrl_filled_icon_tint = 1696;
        public static final int mtrl_filled_stroke_color = 1697;
        public static final int mtrl_indicator_text_color = 1698;
        public static final int mtrl_navigation_bar_colored_item_tint = 1699;
        public static final int mtrl_navigation_bar_colored_ripple_color = 1700;
        public static final int mtrl_navigation_bar_item_tint = 1701;
        public static final int mtrl_navigation_bar_ripple_color = 1702;
        public static final int mtrl_navigation_item_background_color = 1703;
        public static final int mtrl_navigation_item_icon_tint = 1704;
        public static final int mtrl_navigation_item_text_color = 1705;
        public static final int mtrl_on_primary_text_btn_text_color_selector = 1706;
        public static final int mtrl_on_surface_ripple_color = 1707;
        public static final int mtrl_outlined_icon_tint = 1708;
        public static final int mtrl_outlined_stroke_color = 1709;
        public static final int mtrl_popupmenu_overlay_color = 1710;
        public static final int mtrl_scrim_color = 1711;
        public static final int mtrl_tabs_colored_ripple_color = 1712;
        public static final int mtrl_tabs_icon_color_selector = 1713;
        public static final int mtrl_tabs_icon_color_selector_colored = 1714;
        public static final int mtrl_tabs_legacy_text_color_selector = 1715;
        public static final int mtrl_tabs_ripple_color = 1716;
        public static final int mtrl_text_btn_text_color_selector = 1717;
        public static final int mtrl_textinput_default_box_stroke_color = 1718;
        public static final int mtrl_textinput_disabled_color = 1719;
        public static final int mtrl_textinput_filled_box_default_background_color = 1720;
        public static final int mtrl_textinput_focused_box_stroke_color = 1721;
        public static final int mtrl_textinput_hovered_box_stroke_color = 1722;
        public static final int multi_halftransparent = 1723;
        public static final int multi_seekbar = 1724;
        public static final int multi_select_txt = 1725;
        public static final int multi_title = 1726;
        public static final int newwind_btn_font_white_selector = 1727;
        public static final int no_file = 1728;
        public static final int notification_action_color_filter = 1729;
        public static final int notification_icon_bg_color = 1730;
        public static final int notification_material_background_media_default_color = 1731;
        public static final int offline_color = 1732;
        public static final int permission_detail_tip = 1733;
        public static final int permission_intro = 1734;
        public static final int permission_tip = 1735;
        public static final int picture_list_text_color = 1736;
        public static final int picture_preview_text_color = 1737;
        /**
         * pie_chart_1 to pie_chart_6 run from 1738 to 1743, so pie_chart_1 + (n - 1) reaches entry
         * n. This holds only while nothing else sorts between them.
         */
        public static final int pie_chart_1 = 1738;
        public static final int pie_chart_2 = 1739;
        public static final int pie_chart_3 = 1740;
        public static final int pie_chart_4 = 1741;
        public static final int pie_chart_5 = 1742;
        public static final int pie_chart_6 = 1743;
        public static final int pie_chart_text = 1744;
        public static final int pir_text_normal_color = 1745;
        public static final int pir_text_pressed_color = 1746;
        public static final int primary_dark_material_dark = 1747;
        public static final int primary_dark_material_light = 1748;
        public static final int primary_material_dark = 1749;
        public static final int primary_material_light = 1750;
        public static final int primary_text_default_material_dark = 1751;
        public static final int primary_text_default_material_light = 1752;
        public static final int primary_text_disabled_material_dark = 1753;
        public static final int primary_text_disabled_material_light = 1754;
        public static final int progress_end = 1755;
        public static final int progress_start = 1756;
        public static final int radiobutton_themeable_attribute_color = 1757;
        public static final int red = 1758;
        public static final int red_alarm = 1759;
        public static final int red_alarm_light = 1760;
        public static final int red_alarm_light1 = 1761;
        public static final int red_alarm_light2 = 1762;
        public static final int red_color = 1763;
        public static final int result_points = 1764;
        public static final int rippelColor = 1765;
        public static final int rippelColor2 = 1766;
        public static final int rippelColor3 = 1767;
        public static final int ripple_material_dark = 1768;
        public static final int ripple_material_light = 1769;
        public static final int scale_border_line_color = 1770;
        public static final int scale_text_color = 1771;
        public static final int scale_vertical_line_color = 1772;
        public static final int scene_device_item = 1773;
        /**
         * The color values stop at 1774, well below the first dimen value (2502). A color
         * identifier and a dimen identifier therefore never compare equal.
         */
        public static final int secondary_text_default_material_dark = 1774;
    }

    /**
     * This class uses the same scheme as color: consecutive ints starting at 2502, in character
     * order of the names. Its range does not overlap the color range, so one switch can test
     * identifiers of both kinds without duplicate case labels. Duplicate labels would fail to
     * compile.
     */
    public static final class dimen {
        public static final int ucrop_default_crop_rect_corner_touch_area_line_length = 2502;
        public static final int ucrop_default_crop_rect_corner_touch_threshold = 2503;
        public static final int ucrop_default_crop_rect_min_size = 2504;
        public static final int ucrop_height_crop_aspect_ratio_text = 2505;
        public static final int ucrop_height_divider_shadow = 2506;
        public static final int ucrop_height_horizontal_wheel_progress_line = 2507;
        public static final int ucrop_height_wrapper_controls = 2508;
        public static final int ucrop_height_wrapper_states = 2509;
        public static final int ucrop_margin_horizontal_wheel_progress_line = 2510;
        public static final int ucrop_margit_top_widget_text = 2511;
        public static final int ucrop_padding_crop_frame = 2512;
        public static final int ucrop_progress_size = 2513;
        public static final int ucrop_size_dot_scale_text_view = 2514;
        public static final int ucrop_size_wrapper_rotate_button = 2515;
        public static final int ucrop_text_size_widget_text = 2516;
        public static final int ucrop_width_horizontal_wheel_progress_line = 2517;
        public static final int update_icon = 2518;
        public static final int viewfinder_border_length = 2519;
        public static final int viewfinder_border_width = 2520;
        public static final int warn_height = 2521;
        public static final int welcome_bottom_height = 2522;
        /**
         * The number in a width_ name is not the stored value. width_1 holds 2523 and width_100
         * holds 2524. Nothing here states a size; each field is only a key.
         */
        public static final int width_1 = 2523;
        public static final int width_100 = 2524;
        public static final int width_110 = 2525;
        public static final int width_115 = 2526;
        public static final int width_125 = 2527;
        public static final int width_150 = 2528;
        public static final int width_170 = 2529;
        public static final int width_180 = 2530;
        /**
         * Ordering is textual, not numeric. width_2 (2531) comes after width_180 (2530) and before
         * width_20 (2532). A new width_3 would land between width_280 and width_30 and renumber
         * every entry after it.
         */
        public static final int width_2 = 2531;
        public static final int width_20 = 2532;
        public static final int width_211 = 2533;
        public static final int width_230 = 2534;
        public static final int width_240 = 2535;
        public static final int width_25 = 2536;
        public static final int width_250 = 2537;
        public static final int width_255 = 2538;
        public static final int width_280 = 2539;
        public static final int width_30 = 2540;
        public static final int width_300 = 2541;
        public static final int width_320 = 2542;
        public static final int width_35 = 2543;
        public static final int width_40 = 2544;
        public static final int width_44 = 2545;
        public static final int width_45 = 2546;
        public static final int width_50 = 2547;
        public static final int width_55 = 2548;
        public static final int width_60 = 2549;
        public static final int width_65 = 2550;
        public static final int width_70 = 2551;
        public static final int width_78 = 2552;
        public static final int width_80 = 2553;
        public static final int width_84 = 2554;
        public static final int width_87 = 2555;
        /**
         * This is the last dimen entry, at 2556, giving 2556 - 2502 + 1 = 55 fields in this class.
         */
        public static final int width_90 = 2556;
    }
}
