package com.draneto.CloudSee.customer;

/**
 * Holds only int constants, grouped under the nested class id, and nothing here reads or changes
 * them at run time. Every field is static final with a literal value, so each one is a
 * compile-time constant. javac copies the number into any class that uses it. If a value here
 * changes, code that was compiled against the old value keeps the old number until it is rebuilt.
 */
public final class R2 {
    /**
     * Every value in this table is distinct, and the table runs with no gaps from 0x1202 to
     * 0x1418. Because the fields are compile-time constants, they can be used as switch case
     * labels and annotation arguments. If two fields ever shared a value, a switch that named both
     * as labels would stop compiling with a duplicate case label error.
     */
    public static final class id {
        /**
         * This is the lowest value in the table. Each later field is exactly one more than the
         * field above it. The field two source lines down is therefore 0x1202 plus its position,
         * counted from zero.
         */
        public static final int alarm_device_content_more=0x1202;

        /**
         * 0x1203 is 4611 in decimal, one above alarm_device_content_more at 0x1202 (4610). Logs
         * and debuggers often print the decimal form, so the same id may appear either way.
         */
        public static final int alarm_device_name=0x1203;

        public static final int alarm_device_state=0x1204;

        public static final int alarm_edit_layout=0x1205;

        public static final int alarm_hor_layout=0x1206;

        /**
         * The fields are listed in plain character-code order of their names. Capital letters and
         * digits sort before the underscore, and the underscore sorts before lower-case letters.
         * The values rise in that same order, so a field's value follows from where its name falls
         * in the list.
         */
        public static final int alarmarea_tv1=0x1207;

        public static final int alarmarea_tv1_checked=0x1208;

        public static final int alarmarea_tv2=0x1209;

        public static final int alarmarea_tv2_checked=0x120a;

        public static final int alarmarea_tv3=0x120b;

        public static final int alarmarea_tv3_checked=0x120c;

        public static final int alarmarea_tv4=0x120d;

        public static final int alarmarea_tv4_checked=0x120e;

        public static final int alarmarea_tv_add=0x120f;

        public static final int alarmarea_tv_add_big=0x1210;

        public static final int alarmnet=0x1211;

        public static final int alarmpush_itemview=0x1212;

        public static final int album_capture_capture=0x1213;

        public static final int album_capture_check=0x1214;

        public static final int album_capture_check_flag=0x1215;

        public static final int album_capture_delete=0x1216;

        public static final int album_capture_show=0x1217;

        public static final int album_menu_file_info=0x1218;

        public static final int album_menu_info=0x1219;

        public static final int album_menu_listview=0x121a;

        public static final int album_menu_name=0x121b;

        public static final int album_menu_pic=0x121c;

        public static final int album_nofile=0x121d;

        public static final int album_nofile_info=0x121e;

        public static final int album_video_flag=0x121f;

        public static final int album_viewpager=0x1220;

        public static final int alertTitle=0x1221;

        public static final int aligned=0x1222;

        public static final int always=0x1223;

        public static final int animateToEnd=0x1224;

        public static final int animateToStart=0x1225;

        public static final int ap_device_recyclerview=0x1226;

        public static final int ap_next=0x1227;

        public static final int app_bar=0x1228;

        public static final int app_set_layout=0x1229;

        public static final int arc=0x122a;

        public static final int area_choose_layout=0x122b;

        public static final int arrow=0x122c;

        public static final int arrow_img=0x122d;

        public static final int asConfigured=0x122e;

        public static final int async=0x122f;

        public static final int auto=0x1230;

        public static final int autoComplete=0x1231;

        public static final int autoCompleteToEnd=0x1232;

        public static final int autoCompleteToStart=0x1233;

        public static final int auto_focus=0x1234;

        public static final int auto_img=0x1235;

        public static final int auto_img_land=0x1236;

        public static final int auto_time_set_layout=0x1237;

        public static final int autoselect=0x1238;

        public static final int autotest_infos=0x1239;

        public static final int autotest_scrollview=0x123a;

        public static final int autotest_sure=0x123b;

        /**
         * Here is the ordering rule at work. bannerContainer (0x123c) comes before
         * banner_container_line1 (0x1240) because 'C' sorts before '_'. A new name placed by that
         * rule would push every later value up by one.
         */
        public static final int bannerContainer=0x123c;

        public static final int bannerDefaultImage=0x123d;

        public static final int bannerTitle=0x123e;

        public static final int bannerViewPager=0x123f;

        public static final int banner_container_line1=0x1240;

        public static final int banner_container_line2=0x1241;

        public static final int barrier=0x1242;

        public static final int baseline=0x1243;

        public static final int bb_layout=0x1244;

        public static final int bbd_img=0x1245;

        public static final int bbx_img=0x1246;

        public static final int beginning=0x1247;

        public static final int bg_wave=0x1248;

        public static final int bind_phone_divider=0x1249;

        public static final int bj_bb_layout=0x124a;

        public static final int bj_layout=0x124b;

        public static final int bjd_img=0x124c;

        public static final int bjx_img=0x124d;

        public static final int blocking=0x124e;

        public static final int both_call_layout=0x124f;

        public static final int bottom=0x1250;

        public static final int bottom_bar=0x1251;

        public static final int bottom_bar_inner=0x1252;

        public static final int bottom_container=0x1253;

        public static final int bottom_func_layout=0x1254;

        public static final int bottom_func_vertical_layout=0x1255;

        public static final int bottom_gray_high_divider=0x1256;

        public static final int bottom_layout=0x1257;

        public static final int bottom_layout_cache_child=0x1258;

        public static final int bottom_layout_delete=0x1259;

        public static final int bottom_layout_delete_cancel=0x125a;

        public static final int bottom_line=0x125b;

        public static final int bottom_line_long=0x125c;

        public static final int bottom_line_short=0x125d;

        public static final int bottom_longline_img=0x125e;

        public static final int bottom_operate=0x125f;

        public static final int bottom_view=0x1260;

        public static final int bounce=0x1261;

        public static final int bt_setting_manualconnect=0x1262;

        public static final int btn_add=0x1263;

        public static final int btn_add_new=0x1264;

        public static final int btn_alarm_soundlight=0x1265;

        public static final int btn_album=0x1266;

        public static final int btn_all_day=0x1267;

        public static final int btn_apply_delete=0x1268;

        public static final int btn_audio=0x1269;

        public static final int btn_auto=0x126a;

        public static final int btn_bind=0x126b;

        public static final int btn_call=0x126c;

        public static final int btn_call_change_mode=0x126d;

        public static final int btn_calling=0x126e;

        public static final int btn_cancel=0x126f;

        public static final int btn_capture=0x1270;

        public static final int btn_click=0x1271;

        public static final int btn_close_ptz=0x1272;

        public static final int btn_cloudsee_clause=0x1273;

        public static final int btn_collection=0x1274;

        public static final int btn_commit=0x1275;

        public static final int btn_conn=0x1276;

        public static final int btn_del=0x1277;

        public static final int btn_delete=0x1278;

        public static final int btn_door=0x1279;

        public static final int btn_down=0x127a;

        public static final int btn_finish=0x127b;

        public static final int btn_fullscreen=0x127c;

        public static final int btn_guest=0x127d;

        public static final int btn_ipordomain=0x127e;

        public static final int btn_jump_wifi=0x127f;

        public static final int btn_land_album=0x1280;

        public static final int btn_land_audio=0x1281;

        public static final int btn_land_auto=0x1282;

        public static final int btn_land_call=0x1283;

        public static final int btn_land_call_breakdown=0x1284;

        public static final int btn_land_capture=0x1285;

        public static final int btn_land_down=0x1286;

        public static final int btn_land_hide_bottombar=0x1287;

        public static final int btn_land_left=0x1288;

        public static final int btn_land_lock=0x1289;

        public static final int btn_land_privacy_mask=0x128a;

        public static final int btn_land_ptz=0x128b;

        public static final int btn_land_record=0x128c;

        public static final int btn_land_remote=0x128d;

        public static final int btn_land_right=0x128e;

        public static final int btn_land_send_audio=0x128f;

        public static final int btn_land_sound=0x1290;

        public static final int btn_land_span=0x1291;

        public static final int btn_land_stream=0x1292;

        public static final int btn_land_up=0x1293;

        public static final int btn_land_video=0x1294;

        public static final int btn_left=0x1295;

        public static final int btn_lock=0x1296;

        public static final int btn_login=0x1297;

        /**
         * btn_login1 is a separate constant one above btn_login (0x1297). The trailing digit makes
         * it a distinct id with its own value, not an alias for btn_login.
         */
        public static final int btn_login1=0x1298;

        public static final int btn_logout=0x1299;

        public static final int btn_look=0x129a;

        public static final int btn_look_video=0x129b;

        public static final int btn_move=0x129c;

        public static final int btn_negative=0x129d;

        public static final int btn_next=0x129e;

        public static final int btn_next_for_checkview=0x129f;

        public static final int btn_ok=0x12a0;

        public static final int btn_positive=0x12a1;

        public static final int btn_privacy_mask=0x12a2;

        public static final int btn_read=0x12a3;

        public static final int btn_record=0x12a4;

        public static final int btn_register=0x12a5;

        public static final int btn_remote=0x12a6;

        public static final int btn_reset=0x12a7;

        public static final int btn_result=0x12a8;

        public static final int btn_right=0x12a9;

        public static final int btn_save=0x12aa;

        public static final int btn_search=0x12ab;

        public static final int btn_setting=0x12ac;

        public static final int btn_share=0x12ad;

        public static final int btn_start=0x12ae;

        public static final int btn_stream=0x12af;

        public static final int btn_submit=0x12b0;

        public static final int btn_submit_delete=0x12b1;

        public static final int btn_sure=0x12b2;

        public static final int btn_switch_net=0x12b3;

        public static final int btn_up=0x12b4;

        public static final int btn_wifi_reset=0x12b5;

        public static final int btn_wifi_save=0x12b6;

        public static final int btn_yt=0x12b7;

        public static final int buttonPanel=0x12b8;

        public static final int button_radius=0x12b9;

        public static final int calendarViewPager=0x12ba;

        public static final int calendar_layout=0x12bb;

        public static final int call_breakdown=0x12bc;

        public static final int call_close_img=0x12bd;

        public static final int call_himg=0x12be;

        public static final int call_layout=0x12bf;

        public static final int call_movebtn=0x12c0;

        public static final int call_status_bottom_layout=0x12c1;

        public static final int calling_textview=0x12c2;

        public static final int camera=0x12c3;

        public static final int can_choose_wifi=0x12c4;

        public static final int cancel_action=0x12c5;

        public static final int cancel_btn=0x12c6;

        public static final int cancel_button=0x12c7;

        public static final int caption=0x12c8;

        public static final int capture_himg=0x12c9;

        public static final int capture_img=0x12ca;

        public static final int capture_layout=0x12cb;

        public static final int capture_layout_and_share=0x12cc;

        public static final int capture_textview=0x12cd;

        public static final int card=0x12ce;

        public static final int card_view=0x12cf;

        /**
         * center, centerCrop and center_crop are three separate fields with three values (0x12d0,
         * 0x12d1, 0x12d3). Names that differ only in case or underscores are not interchangeable
         * here. Code that compares an id against one of them will not match the others.
         */
        public static final int center=0x12d0;

        /**
         * The same holds for centerInside (0x12d2) and center_inside (0x12d5): different names
         * give different values. Between the members of each pair sit other fields placed by the
         * sort order.
         */
        public static final int centerCrop=0x12d1;

        public static final int centerInside=0x12d2;

        public static final int center_crop=0x12d3;

        public static final int center_img=0x12d4;

        public static final int center_inside=0x12d5;

        public static final int center_title=0x12d6;

        public static final int center_title1=0x12d7;

        public static final int center_title2=0x12d8;

        public static final int chain=0x12d9;

        public static final int change_mode_recycler_view=0x12da;

        public static final int change_wifi=0x12db;

        public static final int changestream_close_img=0x12dc;

        public static final int changestream_gridview=0x12dd;

        public static final int changestream_himg=0x12de;

        public static final int changeto_picture_mode=0x12df;

        public static final int changeto_video_mode=0x12e0;

        public static final int changingstream_textview=0x12e1;

        public static final int channel_gridView=0x12e2;

        public static final int channel_id_btn=0x12e3;

        public static final int channel_listview=0x12e4;

        public static final int channel_name=0x12e5;

        public static final int channel_recycler_view=0x12e6;

        public static final int channel_switch=0x12e7;

        public static final int chart_layout=0x12e8;

        public static final int check=0x12e9;

        public static final int check_ap_textview=0x12ea;

        public static final int check_layout=0x12eb;

        public static final int check_video_gridview=0x12ec;

        public static final int check_video_layout=0x12ed;

        public static final int checkbox=0x12ee;

        public static final int checkbox_agree=0x12ef;

        public static final int checkbox_layout=0x12f0;

        public static final int checked=0x12f1;

        public static final int childview=0x12f2;

        public static final int chip=0x12f3;

        public static final int chip1=0x12f4;

        public static final int chip2=0x12f5;

        public static final int chip3=0x12f6;

        public static final int chip_group=0x12f7;

        public static final int chronometer=0x12f8;

        public static final int circleIndicator=0x12f9;

        public static final int circle_center=0x12fa;

        public static final int ck_all=0x12fb;

        public static final int ck_del_switch=0x12fc;

        public static final int ck_ip_conn=0x12fd;

        public static final int ck_not_prompt=0x12fe;

        public static final int ck_selected=0x12ff;

        public static final int ck_switch=0x1300;

        public static final int clear_text=0x1301;

        public static final int clock_img=0x1302;

        public static final int clockwise=0x1303;

        public static final int close_detail_imageview=0x1304;

        public static final int close_imageview=0x1305;

        public static final int cloud_protocol=0x1306;

        public static final int cloud_protocol_dropdown=0x1307;

        public static final int cloud_protocol_layout=0x1308;

        public static final int cloudseeidet=0x1309;

        public static final int collapseActionView=0x130a;

        public static final int collection_img=0x130b;

        public static final int collection_img_fullScreen=0x130c;

        public static final int common_watch_mode_layout=0x130d;

        public static final int confirm_button=0x130e;

        public static final int container=0x130f;

        public static final int container_top_id=0x1310;

        public static final int content=0x1311;

        public static final int contentPanel=0x1312;

        public static final int content_lyt=0x1313;

        public static final int content_lyt2=0x1314;

        public static final int content_set=0x1315;

        public static final int contiguous=0x1316;

        public static final int contractor_main_set_layout=0x1317;

        public static final int contractor_portrait_ptz_layout=0x1318;

        public static final int contractor_portrait_voice_call_layout=0x1319;

        public static final int coordinator=0x131a;

        public static final int cos=0x131b;

        public static final int counterclockwise=0x131c;

        public static final int country_listview=0x131d;

        public static final int cover_img=0x131e;

        public static final int crop_activity=0x131f;

        public static final int crop_close=0x1320;

        public static final int crop_sure=0x1321;

        public static final int cruiseline_setting=0x1322;

        public static final int csj_container=0x1323;

        public static final int current_pos_hor_textview=0x1324;

        public static final int current_pos_ver_textview=0x1325;

        public static final int current_time_textview=0x1326;

        public static final int current_time_textview_hor=0x1327;

        public static final int current_wifi=0x1328;

        public static final int current_wifi_name=0x1329;

        public static final int currentimage=0x132a;

        public static final int cursor=0x132b;

        public static final int custom=0x132c;

        public static final int customPanel=0x132d;

        public static final int cut=0x132e;

        public static final int dark=0x132f;

        public static final int data_layout=0x1330;

        public static final int date_imageview=0x1331;

        public static final int date_picker_actions=0x1332;

        public static final int date_recycler_view=0x1333;

        public static final int daywheel=0x1334;

        public static final int ddc_alarm_mode_layout=0x1335;

        public static final int ddc_move_area=0x1336;

        public static final int ddc_move_auto_trace=0x1337;

        public static final int ddc_move_sensitiveness=0x1338;

        public static final int debug_Txt=0x1339;

        public static final int decelerate=0x133a;

        public static final int decelerateAndComplete=0x133b;

        public static final int decode=0x133c;

        public static final int decode_failed=0x133d;

        public static final int decode_succeeded=0x133e;

        public static final int decor_content_parent=0x133f;

        public static final int default_activity_button=0x1340;

        public static final int delete_face_imageview=0x1341;

        public static final int delete_full=0x1342;

        public static final int delete_img=0x1343;

        public static final int delete_img_fullScreen=0x1344;

        public static final int deltaRelative=0x1345;

        public static final int deset_btn_neg=0x1346;

        public static final int deset_btn_pos=0x1347;

        public static final int design_bottom_sheet=0x1348;

        public static final int design_menu_item_action_area=0x1349;

        public static final int design_menu_item_action_area_stub=0x134a;

        public static final int design_menu_item_text=0x134b;

        public static final int design_navigation_view=0x134c;

        public static final int deswifieye=0x134d;

        public static final int deswifiname=0x134e;

        public static final int deswifipwd=0x134f;

        public static final int deswifistate=0x1350;

        public static final int detail=0x1351;

        public static final int detail_btn=0x1352;

        public static final int detail_info_layout=0x1353;

        public static final int detail_layout=0x1354;

        public static final int dev_share_state=0x1355;

        public static final int dev_type_icon=0x1356;

        public static final int devguid_textview=0x1357;

        public static final int device_current_wifi=0x1358;

        public static final int device_current_wifi_layout=0x1359;

        public static final int device_current_wifi_str=0x135a;

        public static final int device_info_img=0x135b;

        public static final int device_info_permission_layout=0x135c;

        public static final int device_name=0x135d;

        public static final int device_wifi_signal=0x135e;

        public static final int devlist_layout=0x135f;

        public static final int devnumber_textview=0x1360;

        public static final int devset_alarm_mode_invade=0x1361;

        public static final int devset_alarm_mode_move=0x1362;

        public static final int devset_alarmarea_delete=0x1363;

        public static final int devset_alarmarea_save=0x1364;

        public static final int devset_checkbox=0x1365;

        public static final int devset_divider_bottom=0x1366;

        public static final int devset_gray_bottom=0x1367;

        public static final int devset_img=0x1368;

        public static final int devset_itemview=0x1369;

        public static final int devset_osdchange_tip=0x136a;

        public static final int devset_rec_alarm=0x136b;

        public static final int devset_rec_alarm_check=0x136c;

        public static final int devset_rec_alarm_tv=0x136d;

        public static final int devset_rec_allday=0x136e;

        public static final int devset_rec_allday_check=0x136f;

        public static final int devset_rec_allday_tv=0x1370;

        public static final int devset_rec_stop=0x1371;

        public static final int devset_rec_stop_check=0x1372;

        public static final int devset_rec_stop_tv=0x1373;

        public static final int devset_resetpwd_eye=0x1374;

        public static final int devset_resetpwd_pwd=0x1375;

        public static final int devset_resetpwd_user=0x1376;

        public static final int devset_selected=0x1377;

        public static final int devset_sensity_progress=0x1378;

        public static final int devset_sensity_seek=0x1379;

        public static final int devset_system_resetpwd_pwd=0x137a;

        public static final int devset_system_resetpwd_user=0x137b;

        public static final int devset_zone_checkbox=0x137c;

        public static final int devset_zone_textview=0x137d;

        public static final int devset_zone_top=0x137e;

        public static final int devsetname_textview=0x137f;

        public static final int devsetright_img=0x1380;

        public static final int devsetright_text=0x1381;

        public static final int devsettings_alarm_sound_listview=0x1382;

        public static final int devsettings_listview_layout2=0x1383;

        public static final int devsettings_main_listview=0x1384;

        public static final int devsetvalue_textview=0x1385;

        public static final int dialog_button=0x1386;

        public static final int dialog_cancel=0x1387;

        public static final int dialog_divider=0x1388;

        public static final int dialog_input_pwd=0x1389;

        public static final int dialog_select=0x138a;

        public static final int dialog_submit=0x138b;

        public static final int dialog_sure=0x138c;

        public static final int dialog_title=0x138d;

        public static final int dialog_view=0x138e;

        public static final int disableHome=0x138f;

        public static final int disjoint=0x1390;

        public static final int divider=0x1391;

        public static final int divider_bottom_long=0x1392;

        /**
         * divider_bottom_short (0x1393) and divider_short_0 (0x1395) are kept apart by the name
         * order, not by any grouping by meaning. Fields with related names are only adjacent when
         * their spellings sort together.
         */
        public static final int divider_bottom_short=0x1393;

        public static final int divider_feedback=0x1394;

        public static final int divider_short_0=0x1395;

        public static final int divider_short_1=0x1396;

        public static final int divider_top=0x1397;

        public static final int divider_vertical=0x1398;

        public static final int dnset=0x1399;

        public static final int double_call_layout=0x139a;

        public static final int double_call_textview_layout=0x139b;

        public static final int double_calling_btn=0x139c;

        public static final int double_calling_tv=0x139d;

        public static final int double_tv=0x139e;

        public static final int doublecall_close_img=0x139f;

        public static final int doublecall_layout=0x13a0;

        public static final int doublecall_ver_btn=0x13a1;

        public static final int doublecall_ver_tv=0x13a2;

        public static final int down_img=0x13a3;

        public static final int down_img_land=0x13a4;

        public static final int down_trangle=0x13a5;

        public static final int download_bg_hor_img=0x13a6;

        public static final int download_bg_ver_img=0x13a7;

        public static final int download_himg=0x13a8;

        public static final int download_img=0x13a9;

        public static final int download_layout=0x13aa;

        public static final int dragDown=0x13ab;

        public static final int dragEnd=0x13ac;

        public static final int dragLeft=0x13ad;

        public static final int dragRight=0x13ae;

        public static final int dragStart=0x13af;

        public static final int dragUp=0x13b0;

        public static final int drag_content_view=0x13b1;

        public static final int dropdown_menu=0x13b2;

        public static final int duiba_image_id=0x13b3;

        public static final int easeIn=0x13b4;

        public static final int easeInOut=0x13b5;

        public static final int easeOut=0x13b6;

        public static final int edit_imageview=0x13b7;

        public static final int edit_query=0x13b8;

        public static final int edit_text_id=0x13b9;

        public static final int edit_verity=0x13ba;

        public static final int edittext1=0x13bb;

        public static final int edittext2=0x13bc;

        public static final int elastic=0x13bd;

        public static final int empty=0x13be;

        public static final int empty_iv=0x13bf;

        public static final int empty_tv=0x13c0;

        public static final int empty_view=0x13c1;

        public static final int encode_failed=0x13c2;

        public static final int encode_succeeded=0x13c3;

        public static final int end=0x13c4;

        public static final int endToStart=0x13c5;

        public static final int end_padder=0x13c6;

        public static final int end_time=0x13c7;

        public static final int endwheel=0x13c8;

        public static final int enter_app=0x13c9;

        public static final int error=0x13ca;

        public static final int et_add_device=0x13cb;

        public static final int et_add_device_new=0x13cc;

        public static final int et_channel=0x13cd;

        public static final int et_channel_nickname=0x13ce;

        public static final int et_company=0x13cf;

        public static final int et_fb_name=0x13d0;

        public static final int et_guid=0x13d1;

        public static final int et_ip=0x13d2;

        public static final int et_keywords=0x13d3;

        public static final int et_login_pwd=0x13d4;

        public static final int et_name=0x13d5;

        public static final int et_new_id=0x13d6;

        public static final int et_new_pwd=0x13d7;

        public static final int et_nickname=0x13d8;

        public static final int et_number=0x13d9;

        public static final int et_password=0x13da;

        public static final int et_phone=0x13db;

        public static final int et_port=0x13dc;

        public static final int et_pwd=0x13dd;

        public static final int et_pwd_confirm=0x13de;

        public static final int et_reason=0x13df;

        public static final int et_ssid=0x13e0;

        public static final int et_ssid_pwd=0x13e1;

        public static final int et_user=0x13e2;

        public static final int et_username=0x13e3;

        public static final int et_verify_code=0x13e4;

        public static final int et_wifi=0x13e5;

        public static final int et_wifi_pwd=0x13e6;

        public static final int expand_activities_button=0x13e7;

        public static final int expanded_menu=0x13e8;

        public static final int face_check=0x13e9;

        public static final int face_check_flag=0x13ea;

        public static final int face_function_layout=0x13eb;

        public static final int face_imageview=0x13ec;

        public static final int face_path=0x13ed;

        public static final int face_play_seekbar=0x13ee;

        public static final int face_play_seekbar_hor=0x13ef;

        public static final int face_recycler_view=0x13f0;

        public static final int face_search_button=0x13f1;

        public static final int face_search_button_hor=0x13f2;

        public static final int face_textview=0x13f3;

        public static final int face_upload_layout=0x13f4;

        public static final int fade=0x13f5;

        public static final int failed_layout=0x13f6;

        public static final int failed_reason=0x13f7;

        public static final int female_count_textview=0x13f8;

        /**
         * The names keep their spelling exactly as written, including mixed case and short forms.
         * Code that looks a field up by its name string has to use this exact spelling.
         */
        public static final int fgelv_tag_changed_visibility=0x13f9;

        public static final int fileCollection=0x13fa;

        public static final int file_bottom=0x13fb;

        public static final int file_cancel=0x13fc;

        public static final int file_completed=0x13fd;

        public static final int file_number=0x13fe;

        public static final int file_select=0x13ff;

        /**
         * file_selectall (0x1400) is one above file_select (0x13ff). It is also the first field
         * whose value reaches 0x1400, which is 5120 in decimal.
         */
        public static final int file_selectall=0x1400;

        public static final int file_selectnum=0x1401;

        /**
         * filegridview (0x1402) sorts after the file_ entries because 'g' comes after '_' in
         * character order. That is why it sits below file_selectnum rather than next to
         * fileCollection.
         */
        public static final int filegridview=0x1402;

        public static final int fileimage=0x1403;

        public static final int filelayout=0x1404;

        public static final int filelistview=0x1405;

        public static final int filename=0x1406;

        public static final int fileqr=0x1407;

        public static final int fileselect=0x1408;

        public static final int fill=0x1409;

        public static final int fillRipple=0x140a;

        public static final int fill_light_layout=0x140b;

        public static final int fill_light_recycler_view=0x140c;

        public static final int filled=0x140d;

        public static final int find_account_wrong=0x140e;

        public static final int find_divider_1=0x140f;

        public static final int find_divider_2=0x1410;

        public static final int find_input_account=0x1411;

        public static final int find_layout=0x1412;

        public static final int find_next_btn=0x1413;

        public static final int finger_layout=0x1414;

        public static final int finger_login_layout=0x1415;

        public static final int finger_way_to_login=0x1416;

        public static final int fingerprint_description=0x1417;

        /**
         * This is the highest value in the table, 0x1418 or 5144 in decimal. 0x1418 minus 0x1202
         * is 0x216, which is 534. So the class holds 535 constants, one for each value in that
         * range, with none skipped or repeated.
         */
        public static final int fingerprint_error=0x1418;

    }

}
