package com.draneto.CloudSee.customer;

/**
 * Every field is a public static final int set from a literal, so each one is a compile-time
 * constant. javac copies the number into any class that uses it, and the constant may be used in
 * switch case labels and annotation arguments. Editing a number here does not reach already
 * compiled users until they are rebuilt. Renaming a field, by contrast, fails at compile time in
 * every user. No two fields in this class share a value, so a number maps back to exactly one
 * name.
 */
public final class R2 {
  /**
   * Style values rise by exactly one per line, from 9208 to 9364, with no gap or repeat: 9364 -
   * 9208 + 1 = 157 entries. An entry inserted mid-run without renumbering the later ones would
   * repeat a value that is already taken.
   */
  public static final class style {
    /**
     * The names read as Android style names with each dot written as an underscore, so
     * Base_Theme_AppCompat_Light stands for Base.Theme.AppCompat.Light. Callers must use the
     * underscore form exactly as spelled.
     */
    public static final int AVLoadingIndicatorView = 9208;
    public static final int AVLoadingIndicatorView_Large = 9209;
    public static final int AVLoadingIndicatorView_Small = 9210;
    public static final int AlertDialog_AppCompat = 9211;
    public static final int AlertDialog_AppCompat_Light = 9212;
    public static final int AndroidThemeColorAccentYellow = 9213;
    public static final int Animation_AppCompat_Dialog = 9214;
    public static final int Animation_AppCompat_DropDownUp = 9215;
    public static final int Animation_AppCompat_Tooltip = 9216;
    public static final int Animation_Design_BottomSheetDialog = 9217;
    public static final int Animation_MaterialComponents_BottomSheetDialog = 9218;
    public static final int AppOverlayTheme = 9219;
    public static final int AppTheme = 9220;
    public static final int Base_AlertDialog_AppCompat = 9221;
    public static final int Base_AlertDialog_AppCompat_Light = 9222;
    public static final int Base_Animation_AppCompat_Dialog = 9223;
    public static final int Base_Animation_AppCompat_DropDownUp = 9224;
    public static final int Base_Animation_AppCompat_Tooltip = 9225;
    public static final int Base_CardView = 9226;
    public static final int Base_DialogWindowTitleBackground_AppCompat = 9227;
    public static final int Base_DialogWindowTitle_AppCompat = 9228;
    public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Icon = 9229;
    public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Panel = 9230;
    public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Text = 9231;
    public static final int Base_TextAppearance_AppCompat = 9232;
    public static final int Base_TextAppearance_AppCompat_Body1 = 9233;
    public static final int Base_TextAppearance_AppCompat_Body2 = 9234;
    public static final int Base_TextAppearance_AppCompat_Button = 9235;
    public static final int Base_TextAppearance_AppCompat_Caption = 9236;
    public static final int Base_TextAppearance_AppCompat_Display1 = 9237;
    public static final int Base_TextAppearance_AppCompat_Display2 = 9238;
    public static final int Base_TextAppearance_AppCompat_Display3 = 9239;
    public static final int Base_TextAppearance_AppCompat_Display4 = 9240;
    public static final int Base_TextAppearance_AppCompat_Headline = 9241;
    public static final int Base_TextAppearance_AppCompat_Inverse = 9242;
    public static final int Base_TextAppearance_AppCompat_Large = 9243;
    public static final int Base_TextAppearance_AppCompat_Large_Inverse = 9244;
    public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 9245;
    public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 9246;
    public static final int Base_TextAppearance_AppCompat_Medium = 9247;
    public static final int Base_TextAppearance_AppCompat_Medium_Inverse = 9248;
    public static final int Base_TextAppearance_AppCompat_Menu = 9249;
    public static final int Base_TextAppearance_AppCompat_SearchResult = 9250;
    public static final int Base_TextAppearance_AppCompat_SearchResult_Subtitle = 9251;
    public static final int Base_TextAppearance_AppCompat_SearchResult_Title = 9252;
    public static final int Base_TextAppearance_AppCompat_Small = 9253;
    public static final int Base_TextAppearance_AppCompat_Small_Inverse = 9254;
    public static final int Base_TextAppearance_AppCompat_Subhead = 9255;
    public static final int Base_TextAppearance_AppCompat_Subhead_Inverse = 9256;
    public static final int Base_TextAppearance_AppCompat_Title = 9257;
    public static final int Base_TextAppearance_AppCompat_Title_Inverse = 9258;
    public static final int Base_TextAppearance_AppCompat_Tooltip = 9259;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Menu = 9260;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 9261;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 9262;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title = 9263;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 9264;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 9265;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Title = 9266;
    public static final int Base_TextAppearance_AppCompat_Widget_Button = 9267;
    public static final int Base_TextAppearance_AppCompat_Widget_Button_Borderless_Colored = 9268;
    public static final int Base_TextAppearance_AppCompat_Widget_Button_Colored = 9269;
    public static final int Base_TextAppearance_AppCompat_Widget_Button_Inverse = 9270;
    public static final int Base_TextAppearance_AppCompat_Widget_DropDownItem = 9271;
    public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Header = 9272;
    public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Large = 9273;
    public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Small = 9274;
    public static final int Base_TextAppearance_AppCompat_Widget_Switch = 9275;
    public static final int Base_TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 9276;
    public static final int Base_TextAppearance_MaterialComponents_Badge = 9277;
    public static final int Base_TextAppearance_MaterialComponents_Button = 9278;
    public static final int Base_TextAppearance_MaterialComponents_Headline6 = 9279;
    public static final int Base_TextAppearance_MaterialComponents_Subtitle2 = 9280;
    public static final int Base_TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 9281;
    public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 9282;
    public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Title = 9283;
    public static final int Base_ThemeOverlay_AppCompat = 9284;
    public static final int Base_ThemeOverlay_AppCompat_ActionBar = 9285;
    public static final int Base_ThemeOverlay_AppCompat_Dark = 9286;
    public static final int Base_ThemeOverlay_AppCompat_Dark_ActionBar = 9287;
    public static final int Base_ThemeOverlay_AppCompat_Dialog = 9288;
    public static final int Base_ThemeOverlay_AppCompat_Dialog_Alert = 9289;
    public static final int Base_ThemeOverlay_AppCompat_Light = 9290;
    public static final int Base_ThemeOverlay_MaterialComponents_Dialog = 9291;
    public static final int Base_ThemeOverlay_MaterialComponents_Dialog_Alert = 9292;
    public static final int Base_ThemeOverlay_MaterialComponents_Dialog_Alert_Framework = 9293;
    public static final int Base_ThemeOverlay_MaterialComponents_Light_Dialog_Alert_Framework = 9294;
    public static final int Base_ThemeOverlay_MaterialComponents_MaterialAlertDialog = 9295;
    public static final int Base_Theme_AppCompat = 9296;
    public static final int Base_Theme_AppCompat_CompactMenu = 9297;
    public static final int Base_Theme_AppCompat_Dialog = 9298;
    public static final int Base_Theme_AppCompat_DialogWhenLarge = 9299;
    public static final int Base_Theme_AppCompat_Dialog_Alert = 9300;
    public static final int Base_Theme_AppCompat_Dialog_FixedSize = 9301;
    public static final int Base_Theme_AppCompat_Dialog_MinWidth = 9302;
    public static final int Base_Theme_AppCompat_Light = 9303;
    public static final int Base_Theme_AppCompat_Light_DarkActionBar = 9304;
    public static final int Base_Theme_AppCompat_Light_Dialog = 9305;
    public static final int Base_Theme_AppCompat_Light_DialogWhenLarge = 9306;
    public static final int Base_Theme_AppCompat_Light_Dialog_Alert = 9307;
    public static final int Base_Theme_AppCompat_Light_Dialog_FixedSize = 9308;
    public static final int Base_Theme_AppCompat_Light_Dialog_MinWidth = 9309;
    public static final int Base_Theme_MaterialComponents = 9310;
    public static final int Base_Theme_MaterialComponents_Bridge = 9311;
    public static final int Base_Theme_MaterialComponents_CompactMenu = 9312;
    public static final int Base_Theme_MaterialComponents_Dialog = 9313;
    public static final int Base_Theme_MaterialComponents_DialogWhenLarge = 9314;
    public static final int Base_Theme_MaterialComponents_Dialog_Alert = 9315;
    public static final int Base_Theme_MaterialComponents_Dialog_Bridge = 9316;
    public static final int Base_Theme_MaterialComponents_Dialog_FixedSize = 9317;
    public static final int Base_Theme_MaterialComponents_Dialog_MinWidth = 9318;
    public static final int Base_Theme_MaterialComponents_Light = 9319;
    public static final int Base_Theme_MaterialComponents_Light_Bridge = 9320;
    public static final int Base_Theme_MaterialComponents_Light_DarkActionBar = 9321;
    public static final int Base_Theme_MaterialComponents_Light_DarkActionBar_Bridge = 9322;
    public static final int Base_Theme_MaterialComponents_Light_Dialog = 9323;
    public static final int Base_Theme_MaterialComponents_Light_DialogWhenLarge = 9324;
    public static final int Base_Theme_MaterialComponents_Light_Dialog_Alert = 9325;
    public static final int Base_Theme_MaterialComponents_Light_Dialog_Bridge = 9326;
    public static final int Base_Theme_MaterialComponents_Light_Dialog_FixedSize = 9327;
    public static final int Base_Theme_MaterialComponents_Light_Dialog_MinWidth = 9328;
    /**
     * The V11, V12, V14, V21 and later segments are part of the name only. Nothing in this class
     * picks a constant by platform level, and each variant is a separate number, so
     * Base_V21_Theme_AppCompat (9349) and Base_Theme_AppCompat (9296) never compare equal.
     */
    public static final int Base_V11_ThemeOverlay_AppCompat_Dialog = 9329;
    public static final int Base_V11_Theme_AppCompat_Dialog = 9330;
    public static final int Base_V11_Theme_AppCompat_Light_Dialog = 9331;
    public static final int Base_V12_Widget_AppCompat_AutoCompleteTextView = 9332;
    public static final int Base_V12_Widget_AppCompat_EditText = 9333;
    public static final int Base_V14_ThemeOverlay_MaterialComponents_BottomSheetDialog = 9334;
    public static final int Base_V14_ThemeOverlay_MaterialComponents_Dialog = 9335;
    public static final int Base_V14_ThemeOverlay_MaterialComponents_Dialog_Alert = 9336;
    public static final int Base_V14_ThemeOverlay_MaterialComponents_MaterialAlertDialog = 9337;
    public static final int Base_V14_Theme_MaterialComponents = 9338;
    public static final int Base_V14_Theme_MaterialComponents_Bridge = 9339;
    public static final int Base_V14_Theme_MaterialComponents_Dialog = 9340;
    public static final int Base_V14_Theme_MaterialComponents_Dialog_Bridge = 9341;
    public static final int Base_V14_Theme_MaterialComponents_Light = 9342;
    public static final int Base_V14_Theme_MaterialComponents_Light_Bridge = 9343;
    public static final int Base_V14_Theme_MaterialComponents_Light_DarkActionBar_Bridge = 9344;
    public static final int Base_V14_Theme_MaterialComponents_Light_Dialog = 9345;
    public static final int Base_V14_Theme_MaterialComponents_Light_Dialog_Bridge = 9346;
    public static final int Base_V21_ThemeOverlay_AppCompat_Dialog = 9347;
    public static final int Base_V21_ThemeOverlay_MaterialComponents_BottomSheetDialog = 9348;
    public static final int Base_V21_Theme_AppCompat = 9349;
    public static final int Base_V21_Theme_AppCompat_Dialog = 9350;
    public static final int Base_V21_Theme_AppCompat_Light = 9351;
    public static final int Base_V21_Theme_AppCompat_Light_Dialog = 9352;
    public static final int Base_V21_Theme_MaterialComponents = 9353;
    public static final int Base_V21_Theme_MaterialComponents_Dialog = 9354;
    public static final int Base_V21_Theme_MaterialComponents_Light = 9355;
    public static final int Base_V21_Theme_MaterialComponents_Light_Dialog = 9356;
    public static final int Base_V22_Theme_AppCompat = 9357;
    public static final int Base_V22_Theme_AppCompat_Light = 9358;
    public static final int Base_V23_Theme_AppCompat = 9359;
    public static final int Base_V23_Theme_AppCompat_Light = 9360;
    public static final int Base_V26_Theme_AppCompat = 9361;
    public static final int Base_V26_Theme_AppCompat_Light = 9362;
    public static final int Base_V26_Widget_AppCompat_Toolbar = 9363;
    /**
     * This is the last style value. The next free number in this run would be 9365, which is still
     * below the first styleable value of 11687, so extending the run does not collide with the
     * block below.
     */
    public static final int Base_V28_Theme_AppCompat = 9364;
  }
  /**
   * Styleable values rise by one per line, from 11687 to 11844: 11844 - 11687 + 1 = 158 entries.
   * The class holds only these numbers and no arrays, so nothing here ties an attribute to a
   * position in any array. The number is just the value stored for that name.
   */
  public static final class styleable {
    /**
     * The text before the first underscore groups the entries: TextInputLayout, ThemeEnforcement,
     * Toolbar, Tooltip, Transform, Transition, Variant, View and so on. Entries whose middle
     * segment is android follow the Android naming for framework attributes, so
     * Toolbar_android_gravity stands for android:gravity under Toolbar.
     */
    public static final int TextInputLayout_helperText = 11687;
    public static final int TextInputLayout_helperTextEnabled = 11688;
    public static final int TextInputLayout_helperTextTextAppearance = 11689;
    public static final int TextInputLayout_helperTextTextColor = 11690;
    public static final int TextInputLayout_hintAnimationEnabled = 11691;
    public static final int TextInputLayout_hintEnabled = 11692;
    public static final int TextInputLayout_hintTextAppearance = 11693;
    public static final int TextInputLayout_hintTextColor = 11694;
    public static final int TextInputLayout_passwordToggleContentDescription = 11695;
    public static final int TextInputLayout_passwordToggleDrawable = 11696;
    public static final int TextInputLayout_passwordToggleEnabled = 11697;
    public static final int TextInputLayout_passwordToggleTint = 11698;
    public static final int TextInputLayout_passwordToggleTintMode = 11699;
    public static final int TextInputLayout_placeholderText = 11700;
    public static final int TextInputLayout_placeholderTextAppearance = 11701;
    public static final int TextInputLayout_placeholderTextColor = 11702;
    public static final int TextInputLayout_prefixText = 11703;
    public static final int TextInputLayout_prefixTextAppearance = 11704;
    public static final int TextInputLayout_prefixTextColor = 11705;
    public static final int TextInputLayout_shapeAppearance = 11706;
    public static final int TextInputLayout_shapeAppearanceOverlay = 11707;
    public static final int TextInputLayout_startIconCheckable = 11708;
    public static final int TextInputLayout_startIconContentDescription = 11709;
    public static final int TextInputLayout_startIconDrawable = 11710;
    public static final int TextInputLayout_startIconTint = 11711;
    public static final int TextInputLayout_startIconTintMode = 11712;
    public static final int TextInputLayout_suffixText = 11713;
    public static final int TextInputLayout_suffixTextAppearance = 11714;
    public static final int TextInputLayout_suffixTextColor = 11715;
    public static final int ThemeEnforcement_android_textAppearance = 11716;
    public static final int ThemeEnforcement_enforceMaterialTheme = 11717;
    public static final int ThemeEnforcement_enforceTextAppearance = 11718;
    public static final int Toolbar_android_gravity = 11719;
    public static final int Toolbar_android_minHeight = 11720;
    public static final int Toolbar_buttonGravity = 11721;
    public static final int Toolbar_collapseContentDescription = 11722;
    public static final int Toolbar_collapseIcon = 11723;
    public static final int Toolbar_contentInsetEnd = 11724;
    public static final int Toolbar_contentInsetEndWithActions = 11725;
    public static final int Toolbar_contentInsetLeft = 11726;
    public static final int Toolbar_contentInsetRight = 11727;
    public static final int Toolbar_contentInsetStart = 11728;
    public static final int Toolbar_contentInsetStartWithNavigation = 11729;
    public static final int Toolbar_logo = 11730;
    public static final int Toolbar_logoDescription = 11731;
    public static final int Toolbar_maxButtonHeight = 11732;
    public static final int Toolbar_menu = 11733;
    public static final int Toolbar_navigationContentDescription = 11734;
    public static final int Toolbar_navigationIcon = 11735;
    public static final int Toolbar_popupTheme = 11736;
    public static final int Toolbar_subtitle = 11737;
    public static final int Toolbar_subtitleTextAppearance = 11738;
    public static final int Toolbar_subtitleTextColor = 11739;
    public static final int Toolbar_title = 11740;
    public static final int Toolbar_titleMargin = 11741;
    public static final int Toolbar_titleMarginBottom = 11742;
    public static final int Toolbar_titleMarginEnd = 11743;
    public static final int Toolbar_titleMarginStart = 11744;
    public static final int Toolbar_titleMarginTop = 11745;
    public static final int Toolbar_titleMargins = 11746;
    public static final int Toolbar_titleTextAppearance = 11747;
    public static final int Toolbar_titleTextColor = 11748;
    public static final int Tooltip_android_layout_margin = 11749;
    public static final int Tooltip_android_minHeight = 11750;
    public static final int Tooltip_android_minWidth = 11751;
    public static final int Tooltip_android_padding = 11752;
    public static final int Tooltip_android_text = 11753;
    public static final int Tooltip_android_textAppearance = 11754;
    public static final int Tooltip_backgroundTint = 11755;
    public static final int Transform_android_elevation = 11756;
    public static final int Transform_android_rotation = 11757;
    public static final int Transform_android_rotationX = 11758;
    public static final int Transform_android_rotationY = 11759;
    public static final int Transform_android_scaleX = 11760;
    public static final int Transform_android_scaleY = 11761;
    public static final int Transform_android_transformPivotX = 11762;
    public static final int Transform_android_transformPivotY = 11763;
    public static final int Transform_android_translationX = 11764;
    public static final int Transform_android_translationY = 11765;
    public static final int Transform_android_translationZ = 11766;
    /**
     * Transition_android_id and ViewStubCompat_android_id (11792) are different constants with
     * different values. Code that tests one of them will not match the other, even though both end
     * in android_id.
     */
    public static final int Transition_android_id = 11767;
    public static final int Transition_autoTransition = 11768;
    public static final int Transition_constraintSetEnd = 11769;
    public static final int Transition_constraintSetStart = 11770;
    public static final int Transition_duration = 11771;
    public static final int Transition_layoutDuringTransition = 11772;
    public static final int Transition_motionInterpolator = 11773;
    public static final int Transition_pathMotionArc = 11774;
    public static final int Transition_staggered = 11775;
    public static final int Transition_transitionDisable = 11776;
    public static final int Transition_transitionFlags = 11777;
    public static final int Variant_constraints = 11778;
    public static final int Variant_region_heightLessThan = 11779;
    public static final int Variant_region_heightMoreThan = 11780;
    public static final int Variant_region_widthLessThan = 11781;
    public static final int Variant_region_widthMoreThan = 11782;
    /**
     * The View entries come before ViewBackgroundHelper and ViewPager2 here. The values follow
     * declaration order, not strict character order, so the position of a name does not let a
     * reader compute its number.
     */
    public static final int View_android_focusable = 11783;
    public static final int View_android_theme = 11784;
    public static final int View_paddingEnd = 11785;
    public static final int View_paddingStart = 11786;
    public static final int View_theme = 11787;
    public static final int ViewBackgroundHelper_android_background = 11788;
    public static final int ViewBackgroundHelper_backgroundTint = 11789;
    public static final int ViewBackgroundHelper_backgroundTintMode = 11790;
    public static final int ViewPager2_android_orientation = 11791;
    public static final int ViewStubCompat_android_id = 11792;
    public static final int ViewStubCompat_android_inflatedId = 11793;
    public static final int ViewStubCompat_android_layout = 11794;
    /**
     * The XBanner names are used exactly as spelled, including numberIndicatorBacgroud. Any caller
     * must spell the identifier the same way or it will not compile.
     */
    public static final int XBanner_AutoPlayTime = 11795;
    public static final int XBanner_clipChildrenLeftRightMargin = 11796;
    public static final int XBanner_clipChildrenTopBottomMargin = 11797;
    public static final int XBanner_indicatorDrawable = 11798;
    public static final int XBanner_isAutoPlay = 11799;
    public static final int XBanner_isClipChildrenMode = 11800;
    public static final int XBanner_isHandLoop = 11801;
    public static final int XBanner_isShowIndicatorOnlyOne = 11802;
    public static final int XBanner_isShowNumberIndicator = 11803;
    public static final int XBanner_isTipsMarquee = 11804;
    public static final int XBanner_numberIndicatorBacgroud = 11805;
    public static final int XBanner_pageChangeDuration = 11806;
    public static final int XBanner_placeholderDrawable = 11807;
    public static final int XBanner_pointContainerLeftRightPadding = 11808;
    public static final int XBanner_pointContainerPosition = 11809;
    public static final int XBanner_pointLeftRightPadding = 11810;
    public static final int XBanner_pointNormal = 11811;
    public static final int XBanner_pointSelect = 11812;
    public static final int XBanner_pointTopBottomPadding = 11813;
    public static final int XBanner_pointsContainerBackground = 11814;
    public static final int XBanner_pointsPosition = 11815;
    public static final int XBanner_pointsVisibility = 11816;
    public static final int XBanner_tipTextColor = 11817;
    public static final int XBanner_tipTextSize = 11818;
    public static final int XBanner_viewpagerMargin = 11819;
    /**
     * The recordView and ucrop groups begin with a lowercase letter and are kept that way.
     * Identifiers are case-sensitive, so recordView_model and a capitalised spelling would be
     * different names.
     */
    public static final int recordView_hintText = 11820;
    public static final int recordView_hintTextSize = 11821;
    public static final int recordView_middleLineColor = 11822;
    public static final int recordView_middleLineHeight = 11823;
    public static final int recordView_model = 11824;
    public static final int recordView_playHintText = 11825;
    public static final int recordView_progressSrc = 11826;
    public static final int recordView_timeTextColor = 11827;
    public static final int recordView_unit = 11828;
    /**
     * In the ucrop entries the ucrop prefix appears both before and after the middle segment, as
     * in ucrop_UCropView_ucrop_grid_row_count. The full identifier is one name, and no part of it
     * can be dropped when referring to it.
     */
    public static final int ucrop_AspectRatioTextView_ucrop_artv_ratio_title = 11829;
    public static final int ucrop_AspectRatioTextView_ucrop_artv_ratio_x = 11830;
    public static final int ucrop_AspectRatioTextView_ucrop_artv_ratio_y = 11831;
    public static final int ucrop_UCropView_ucrop_aspect_ratio_x = 11832;
    public static final int ucrop_UCropView_ucrop_aspect_ratio_y = 11833;
    public static final int ucrop_UCropView_ucrop_circle_dimmed_layer = 11834;
    public static final int ucrop_UCropView_ucrop_dimmed_color = 11835;
    public static final int ucrop_UCropView_ucrop_frame_color = 11836;
    public static final int ucrop_UCropView_ucrop_frame_stroke_size = 11837;
    public static final int ucrop_UCropView_ucrop_grid_color = 11838;
    public static final int ucrop_UCropView_ucrop_grid_column_count = 11839;
    public static final int ucrop_UCropView_ucrop_grid_row_count = 11840;
    public static final int ucrop_UCropView_ucrop_grid_stroke_size = 11841;
    public static final int ucrop_UCropView_ucrop_show_frame = 11842;
    public static final int ucrop_UCropView_ucrop_show_grid = 11843;
    /**
     * This is the last styleable value. The two blocks together cover 157 + 158 = 315 constants
     * with no shared value.
     */
    public static final int ucrop_UCropView_ucrop_show_oval_crop_frame = 11844;
  }
}
