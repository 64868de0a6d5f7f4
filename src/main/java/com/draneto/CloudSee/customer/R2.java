/*
 * Declares nothing but integer constants, grouped by kind into eight static nested classes of R2,
 * so other code can write a value as R2.<kind>.<name> instead of a bare number. Nothing here runs:
 * there are no methods, no mutable fields and no work beyond the literal initializers. Each field
 * is a static final int set from a literal, so Java treats it as a constant variable and a
 * referencing class holds the number itself; a changed value reaches that class only when it is
 * compiled again. The value bands of the nested classes do not overlap, from 1 in anim up to 11844
 * in styleable.
 */
package com.draneto.CloudSee.customer;

/**
 * R2 declares no fields or methods of its own, only the nested classes, so every reference names
 * both a kind and a field, for example R2.color.black, which is 1441. By kind the values fall in
 * these bands: anim 1 to 82, array 83 to 171, attr 1067 to 1374, color 1382 to 1774, dimen 2502 to
 * 2556, id 4610 to 5150 (0x1202 to 0x141e), style 9208 to 9931 and styleable 10013 to 11844.
 * Because the bands are disjoint, one switch may mix labels from different kinds without a
 * duplicate label.
 */
public final class R2 {

    /**
     * The values of styleable come in four runs: 10013 to 10341, 10470 to 10578, 10762 to 11000
     * and 11687 to 11844. Declaration order does not follow the numbers, because the block
     * starting at 10762 is written before the block starting at 10470. Any code that walks or
     * compares these values by arithmetic has to work from the numbers, not from the position of a
     * line, and a new field must take a value outside every run already in use.
     */
    public static final class styleable {

        /**
         * AVLoadingIndicatorVerView_indicatorColor, at 10013, is the lowest styleable value. From
         * here each following field is one greater than the one above it, up to
         * BottomSheetBehavior_Layout_behavior_peekHeight at 10341, which makes 329 fields. The six
         * AVLoadingIndicatorVerView fields take 10013 to 10018, so ActionBar_background comes out
         * at 10019.
         */
        public static final int AVLoadingIndicatorVerView_indicatorColor = 10013;

        public static final int AVLoadingIndicatorVerView_indicatorName = 10014;

        public static final int AVLoadingIndicatorVerView_maxHeight = 10015;

        public static final int AVLoadingIndicatorVerView_maxWidth = 10016;

        public static final int AVLoadingIndicatorVerView_minHeight = 10017;

        public static final int AVLoadingIndicatorVerView_minWidth = 10018;

        /**
         * The ActionBar_ prefix covers 29 fields, ActionBar_background at 10019 through
         * ActionBar_titleTextStyle at 10047. The next value, 10048, belongs to
         * ActionBarLayout_android_layout_gravity, a different prefix. A test such as value >=
         * 10019 && value <= 10047 therefore matches only the ActionBar_ fields; raising the upper
         * bound by one would also let in ActionBarLayout.
         */
        public static final int ActionBar_background = 10019;

        public static final int ActionBar_backgroundSplit = 10020;

        public static final int ActionBar_backgroundStacked = 10021;

        public static final int ActionBar_contentInsetEnd = 10022;

        public static final int ActionBar_contentInsetEndWithActions = 10023;

        public static final int ActionBar_contentInsetLeft = 10024;

        public static final int ActionBar_contentInsetRight = 10025;

        public static final int ActionBar_contentInsetStart = 10026;

        public static final int ActionBar_contentInsetStartWithNavigation = 10027;

        public static final int ActionBar_customNavigationLayout = 10028;

        public static final int ActionBar_displayOptions = 10029;

        public static final int ActionBar_divider = 10030;

        /**
         * The elevation suffix recurs under several prefixes with unrelated values: ActionBar
         * 10031, AppBarLayout 10081, BottomAppBar 10313, BottomNavigationView 10323,
         * ExtendedFloatingActionButton 10826 and FloatingActionButton 10837. Each prefix needs its
         * own constant, and putting one in place of another silently yields a different number.
         */
        public static final int ActionBar_elevation = 10031;

        public static final int ActionBar_height = 10032;

        public static final int ActionBar_hideOnContentScroll = 10033;

        public static final int ActionBar_homeAsUpIndicator = 10034;

        public static final int ActionBar_homeLayout = 10035;

        public static final int ActionBar_icon = 10036;

        public static final int ActionBar_indeterminateProgressStyle = 10037;

        public static final int ActionBar_itemPadding = 10038;

        public static final int ActionBar_logo = 10039;

        public static final int ActionBar_navigationMode = 10040;

        public static final int ActionBar_popupTheme = 10041;

        public static final int ActionBar_progressBarPadding = 10042;

        public static final int ActionBar_progressBarStyle = 10043;

        public static final int ActionBar_subtitle = 10044;

        public static final int ActionBar_subtitleTextStyle = 10045;

        /**
         * ActionBar_title is 10046, while Toolbar_title is 11740 and attr.title is 1265. The same
         * bare suffix in three places gives three numbers, so a lookup keyed on the suffix alone
         * cannot stand in for the qualified field.
         */
        public static final int ActionBar_title = 10046;

        public static final int ActionBar_titleTextStyle = 10047;

        /**
         * This single-field prefix sits between ActionBar_titleTextStyle at 10047 and
         * ActionMenuItemView_android_minWidth at 10049.
         * CoordinatorLayout_Layout_android_layout_gravity, at 10784, ends in the same words but is
         * a separate constant 736 higher.
         */
        public static final int ActionBarLayout_android_layout_gravity = 10048;

        public static final int ActionMenuItemView_android_minWidth = 10049;

        /**
         * ActionMode_ has six fields, 10050 to 10055, several sharing suffixes with ActionBar_
         * fields. ActionMode_background (10050) and ActionBar_background (10019) differ by 31, but
         * ActionMode_height (10053) and ActionBar_height (10032) differ by 21, so no fixed offset
         * turns one group into the other.
         */
        public static final int ActionMode_background = 10050;

        public static final int ActionMode_backgroundSplit = 10051;

        public static final int ActionMode_closeItemLayout = 10052;

        public static final int ActionMode_height = 10053;

        public static final int ActionMode_subtitleTextStyle = 10054;

        public static final int ActionMode_titleTextStyle = 10055;

        /**
         * The two ActivityChooserView_ fields take 10056 and 10057, directly after the six
         * ActionMode_ values.
         */
        public static final int ActivityChooserView_expandActivityOverflowButtonDrawable = 10056;

        public static final int ActivityChooserView_initialActivityCount = 10057;

        /**
         * AlertDialog_ holds eight fields, 10058 to 10065. AlertDialog_showTitle, at 10064, has a
         * counterpart named showTitle in attr at 1112; the two live in different nested classes
         * and share no value. The style class also has AlertDialog_AppCompat at 9211, a third
         * distinct number under a similar name.
         */
        public static final int AlertDialog_android_layout = 10058;

        public static final int AlertDialog_buttonIconDimen = 10059;

        public static final int AlertDialog_buttonPanelSideLayout = 10060;

        public static final int AlertDialog_listItemLayout = 10061;

        public static final int AlertDialog_listLayout = 10062;

        public static final int AlertDialog_multiChoiceItemLayout = 10063;

        public static final int AlertDialog_showTitle = 10064;

        public static final int AlertDialog_singleChoiceItemLayout = 10065;

        /**
         * The three AnimatedStateListDrawable groups fill 10066 to 10077 between them: six Compat
         * fields from 10066 to 10071, two Item fields at 10072 and 10073, and four Transition
         * fields from 10074 to 10077. Only the full field name tells them apart, since several
         * suffixes, such as android_drawable at 10072 and 10074, repeat.
         */
        public static final int AnimatedStateListDrawableCompat_android_constantSize = 10066;

        public static final int AnimatedStateListDrawableCompat_android_dither = 10067;

        public static final int AnimatedStateListDrawableCompat_android_enterFadeDuration = 10068;

        public static final int AnimatedStateListDrawableCompat_android_exitFadeDuration = 10069;

        public static final int AnimatedStateListDrawableCompat_android_variablePadding = 10070;

        public static final int AnimatedStateListDrawableCompat_android_visible = 10071;

        public static final int AnimatedStateListDrawableItem_android_drawable = 10072;

        public static final int AnimatedStateListDrawableItem_android_id = 10073;

        public static final int AnimatedStateListDrawableTransition_android_drawable = 10074;

        public static final int AnimatedStateListDrawableTransition_android_fromId = 10075;

        public static final int AnimatedStateListDrawableTransition_android_reversible = 10076;

        public static final int AnimatedStateListDrawableTransition_android_toId = 10077;

        /**
         * AppBarLayout_ fields occupy 10078 to 10085, then AppBarLayoutStates_ takes 10086 to
         * 10089 and AppBarLayout_Layout_ takes 10090 and 10091. A bound test from 10078 to 10091
         * meant for everything starting with AppBarLayout_ would also admit the four
         * AppBarLayoutStates_ values, so each prefix needs its own band.
         */
        public static final int AppBarLayout_android_background = 10078;

        public static final int AppBarLayout_android_keyboardNavigationCluster = 10079;

        public static final int AppBarLayout_android_touchscreenBlocksFocus = 10080;

        public static final int AppBarLayout_elevation = 10081;

        public static final int AppBarLayout_expanded = 10082;

        public static final int AppBarLayout_liftOnScroll = 10083;

        public static final int AppBarLayout_liftOnScrollTargetViewId = 10084;

        public static final int AppBarLayout_statusBarForeground = 10085;

        /**
         * attr has bare state_ fields, such as state_collapsed at 1149.
         * AppBarLayoutStates_state_collapsed sits 8937 above it, but
         * AppBarLayoutStates_state_lifted (10089) sits only 8936 above attr.state_lifted (1153),
         * because attr.state_dragged at 1151 falls between them. The distance between related
         * fields is not fixed and cannot be used to convert one into the other.
         */
        public static final int AppBarLayoutStates_state_collapsed = 10086;

        public static final int AppBarLayoutStates_state_collapsible = 10087;

        public static final int AppBarLayoutStates_state_liftable = 10088;

        public static final int AppBarLayoutStates_state_lifted = 10089;

        public static final int AppBarLayout_Layout_layout_scrollFlags = 10090;

        public static final int AppBarLayout_Layout_layout_scrollInterpolator = 10091;

        /**
         * The four AppCompatImageView_ fields run from 10092 to 10095. AppCompatImageView_tint, at
         * 10094, and attr.tint, at 1261, are separate constants with no numeric relation.
         */
        public static final int AppCompatImageView_android_src = 10092;

        public static final int AppCompatImageView_srcCompat = 10093;

        public static final int AppCompatImageView_tint = 10094;

        public static final int AppCompatImageView_tintMode = 10095;

        /**
         * AppCompatSeekBar_ covers 10096 to 10099. Its three tick fields sit 8842 above
         * attr.tickMark (1255), attr.tickMarkTint (1256) and attr.tickMarkTintMode (1257), for
         * example 10097 minus 1255.
         */
        public static final int AppCompatSeekBar_android_thumb = 10096;

        public static final int AppCompatSeekBar_tickMark = 10097;

        public static final int AppCompatSeekBar_tickMarkTint = 10098;

        public static final int AppCompatSeekBar_tickMarkTintMode = 10099;

        /**
         * AppCompatTextHelper_ covers 10100 to 10106. Its last field, android_textAppearance at
         * 10106, is followed at once by AppCompatTextView_android_textAppearance at 10107, so two
         * fields with the same suffix are adjacent numbers and easy to mix up in a comparison.
         */
        public static final int AppCompatTextHelper_android_drawableBottom = 10100;

        public static final int AppCompatTextHelper_android_drawableEnd = 10101;

        public static final int AppCompatTextHelper_android_drawableLeft = 10102;

        public static final int AppCompatTextHelper_android_drawableRight = 10103;

        public static final int AppCompatTextHelper_android_drawableStart = 10104;

        public static final int AppCompatTextHelper_android_drawableTop = 10105;

        public static final int AppCompatTextHelper_android_textAppearance = 10106;

        /**
         * AppCompatTextView_ spans 21 values, 10107 to 10127, from android_textAppearance to
         * textLocale. attr.textLocale, at 1237, is an unrelated number with the same suffix.
         */
        public static final int AppCompatTextView_android_textAppearance = 10107;

        public static final int AppCompatTextView_autoSizeMaxTextSize = 10108;

        public static final int AppCompatTextView_autoSizeMinTextSize = 10109;

        public static final int AppCompatTextView_autoSizePresetSizes = 10110;

        public static final int AppCompatTextView_autoSizeStepGranularity = 10111;

        public static final int AppCompatTextView_autoSizeTextType = 10112;

        public static final int AppCompatTextView_drawableBottomCompat = 10113;

        public static final int AppCompatTextView_drawableEndCompat = 10114;

        public static final int AppCompatTextView_drawableLeftCompat = 10115;

        public static final int AppCompatTextView_drawableRightCompat = 10116;

        public static final int AppCompatTextView_drawableStartCompat = 10117;

        public static final int AppCompatTextView_drawableTint = 10118;

        public static final int AppCompatTextView_drawableTintMode = 10119;

        public static final int AppCompatTextView_drawableTopCompat = 10120;

        public static final int AppCompatTextView_firstBaselineToTopHeight = 10121;

        public static final int AppCompatTextView_fontFamily = 10122;

        public static final int AppCompatTextView_fontVariationSettings = 10123;

        public static final int AppCompatTextView_lastBaselineToBottomHeight = 10124;

        public static final int AppCompatTextView_lineHeight = 10125;

        public static final int AppCompatTextView_textAllCaps = 10126;

        public static final int AppCompatTextView_textLocale = 10127;

        /**
         * AppCompatTheme_ is the largest prefix in the first run, with 127 fields from 10128 to
         * 10254. As a worked offset, AppCompatTheme_searchViewStyle is 10223, 95 above the start
         * of the prefix, while attr.searchViewStyle is 1091, so the two differ by 9132.
         */
        public static final int AppCompatTheme_actionBarDivider = 10128;

        public static final int AppCompatTheme_actionBarItemBackground = 10129;

        public static final int AppCompatTheme_actionBarPopupTheme = 10130;

        public static final int AppCompatTheme_actionBarSize = 10131;

        public static final int AppCompatTheme_actionBarSplitStyle = 10132;

        public static final int AppCompatTheme_actionBarStyle = 10133;

        public static final int AppCompatTheme_actionBarTabBarStyle = 10134;

        public static final int AppCompatTheme_actionBarTabStyle = 10135;

        public static final int AppCompatTheme_actionBarTabTextStyle = 10136;

        public static final int AppCompatTheme_actionBarTheme = 10137;

        public static final int AppCompatTheme_actionBarWidgetTheme = 10138;

        public static final int AppCompatTheme_actionButtonStyle = 10139;

        public static final int AppCompatTheme_actionDropDownStyle = 10140;

        public static final int AppCompatTheme_actionMenuTextAppearance = 10141;

        public static final int AppCompatTheme_actionMenuTextColor = 10142;

        public static final int AppCompatTheme_actionModeBackground = 10143;

        public static final int AppCompatTheme_actionModeCloseButtonStyle = 10144;

        public static final int AppCompatTheme_actionModeCloseContentDescription = 10145;

        public static final int AppCompatTheme_actionModeCloseDrawable = 10146;

        public static final int AppCompatTheme_actionModeCopyDrawable = 10147;

        public static final int AppCompatTheme_actionModeCutDrawable = 10148;

        public static final int AppCompatTheme_actionModeFindDrawable = 10149;

        public static final int AppCompatTheme_actionModePasteDrawable = 10150;

        public static final int AppCompatTheme_actionModePopupWindowStyle = 10151;

        public static final int AppCompatTheme_actionModeSelectAllDrawable = 10152;

        public static final int AppCompatTheme_actionModeShareDrawable = 10153;

        public static final int AppCompatTheme_actionModeSplitBackground = 10154;

        public static final int AppCompatTheme_actionModeStyle = 10155;

        public static final int AppCompatTheme_actionModeTheme = 10156;

        public static final int AppCompatTheme_actionModeWebSearchDrawable = 10157;

        public static final int AppCompatTheme_actionOverflowButtonStyle = 10158;

        public static final int AppCompatTheme_actionOverflowMenuStyle = 10159;

        public static final int AppCompatTheme_activityChooserViewStyle = 10160;

        public static final int AppCompatTheme_alertDialogButtonGroupStyle = 10161;

        public static final int AppCompatTheme_alertDialogCenterButtons = 10162;

        public static final int AppCompatTheme_alertDialogStyle = 10163;

        public static final int AppCompatTheme_alertDialogTheme = 10164;

        /**
         * The two android_ fields of AppCompatTheme stand among the others, between
         * alertDialogTheme (10164) and autoCompleteTextViewStyle (10167), rather than at the start
         * of the prefix. FontFamilyFont_ is arranged differently: there its five android_ fields
         * come first.
         */
        public static final int AppCompatTheme_android_windowAnimationStyle = 10165;

        public static final int AppCompatTheme_android_windowIsFloating = 10166;

        public static final int AppCompatTheme_autoCompleteTextViewStyle = 10167;

        public static final int AppCompatTheme_borderlessButtonStyle = 10168;

        public static final int AppCompatTheme_buttonBarButtonStyle = 10169;

        public static final int AppCompatTheme_buttonBarNegativeButtonStyle = 10170;

        public static final int AppCompatTheme_buttonBarNeutralButtonStyle = 10171;

        public static final int AppCompatTheme_buttonBarPositiveButtonStyle = 10172;

        public static final int AppCompatTheme_buttonBarStyle = 10173;

        public static final int AppCompatTheme_buttonStyle = 10174;

        public static final int AppCompatTheme_buttonStyleSmall = 10175;

        public static final int AppCompatTheme_checkboxStyle = 10176;

        public static final int AppCompatTheme_checkedTextViewStyle = 10177;

        public static final int AppCompatTheme_colorAccent = 10178;

        public static final int AppCompatTheme_colorBackgroundFloating = 10179;

        public static final int AppCompatTheme_colorButtonNormal = 10180;

        public static final int AppCompatTheme_colorControlActivated = 10181;

        public static final int AppCompatTheme_colorControlHighlight = 10182;

        public static final int AppCompatTheme_colorControlNormal = 10183;

        public static final int AppCompatTheme_colorError = 10184;

        /**
         * AppCompatTheme_colorPrimary is 10185, while color.colorPrimary is 1471. Both fields
         * share one suffix but belong to different nested classes, so only the qualified name
         * picks the intended value.
         */
        public static final int AppCompatTheme_colorPrimary = 10185;

        public static final int AppCompatTheme_colorPrimaryDark = 10186;

        public static final int AppCompatTheme_colorSwitchThumbNormal = 10187;

        public static final int AppCompatTheme_controlBackground = 10188;

        public static final int AppCompatTheme_dialogCornerRadius = 10189;

        public static final int AppCompatTheme_dialogPreferredPadding = 10190;

        public static final int AppCompatTheme_dialogTheme = 10191;

        public static final int AppCompatTheme_dividerHorizontal = 10192;

        public static final int AppCompatTheme_dividerVertical = 10193;

        public static final int AppCompatTheme_dropDownListViewStyle = 10194;

        public static final int AppCompatTheme_dropdownListPreferredItemHeight = 10195;

        public static final int AppCompatTheme_editTextBackground = 10196;

        public static final int AppCompatTheme_editTextColor = 10197;

        public static final int AppCompatTheme_editTextStyle = 10198;

        public static final int AppCompatTheme_homeAsUpIndicator = 10199;

        public static final int AppCompatTheme_imageButtonStyle = 10200;

        public static final int AppCompatTheme_listChoiceBackgroundIndicator = 10201;

        public static final int AppCompatTheme_listChoiceIndicatorMultipleAnimated = 10202;

        public static final int AppCompatTheme_listChoiceIndicatorSingleAnimated = 10203;

        public static final int AppCompatTheme_listDividerAlertDialog = 10204;

        public static final int AppCompatTheme_listMenuViewStyle = 10205;

        public static final int AppCompatTheme_listPopupWindowStyle = 10206;

        public static final int AppCompatTheme_listPreferredItemHeight = 10207;

        public static final int AppCompatTheme_listPreferredItemHeightLarge = 10208;

        public static final int AppCompatTheme_listPreferredItemHeightSmall = 10209;

        public static final int AppCompatTheme_listPreferredItemPaddingEnd = 10210;

        public static final int AppCompatTheme_listPreferredItemPaddingLeft = 10211;

        public static final int AppCompatTheme_listPreferredItemPaddingRight = 10212;

        public static final int AppCompatTheme_listPreferredItemPaddingStart = 10213;

        public static final int AppCompatTheme_panelBackground = 10214;

        public static final int AppCompatTheme_panelMenuListTheme = 10215;

        public static final int AppCompatTheme_panelMenuListWidth = 10216;

        public static final int AppCompatTheme_popupMenuStyle = 10217;

        public static final int AppCompatTheme_popupWindowStyle = 10218;

        public static final int AppCompatTheme_radioButtonStyle = 10219;

        public static final int AppCompatTheme_ratingBarStyle = 10220;

        public static final int AppCompatTheme_ratingBarStyleIndicator = 10221;

        public static final int AppCompatTheme_ratingBarStyleSmall = 10222;

        public static final int AppCompatTheme_searchViewStyle = 10223;

        public static final int AppCompatTheme_seekBarStyle = 10224;

        /**
         * AppCompatTheme_selectableItemBackground (10225) and its Borderless variant (10226) sit
         * 9132 above attr.selectableItemBackground (1093) and
         * attr.selectableItemBackgroundBorderless (1094), the same distance as for
         * searchViewStyle. The window fields below show a different distance, so the 9132 does not
         * hold for the whole prefix.
         */
        public static final int AppCompatTheme_selectableItemBackground = 10225;

        public static final int AppCompatTheme_selectableItemBackgroundBorderless = 10226;

        public static final int AppCompatTheme_spinnerDropDownItemStyle = 10227;

        public static final int AppCompatTheme_spinnerStyle = 10228;

        public static final int AppCompatTheme_switchStyle = 10229;

        public static final int AppCompatTheme_textAppearanceLargePopupMenu = 10230;

        public static final int AppCompatTheme_textAppearanceListItem = 10231;

        public static final int AppCompatTheme_textAppearanceListItemSecondary = 10232;

        public static final int AppCompatTheme_textAppearanceListItemSmall = 10233;

        public static final int AppCompatTheme_textAppearancePopupMenuHeader = 10234;

        public static final int AppCompatTheme_textAppearanceSearchResultSubtitle = 10235;

        public static final int AppCompatTheme_textAppearanceSearchResultTitle = 10236;

        public static final int AppCompatTheme_textAppearanceSmallPopupMenu = 10237;

        public static final int AppCompatTheme_textColorAlertDialogListItem = 10238;

        public static final int AppCompatTheme_textColorSearchUrl = 10239;

        public static final int AppCompatTheme_toolbarNavigationButtonStyle = 10240;

        public static final int AppCompatTheme_toolbarStyle = 10241;

        public static final int AppCompatTheme_tooltipForegroundColor = 10242;

        public static final int AppCompatTheme_tooltipFrameBackground = 10243;

        public static final int AppCompatTheme_viewInflaterClass = 10244;

        /**
         * The ten AppCompatTheme_window fields, 10245 to 10254, sit exactly 8888 above the attr
         * fields of the same suffix, 1357 to 1366; for example 10245 minus 1357 is 8888. That
         * distance does not hold elsewhere in the prefix, since searchViewStyle gives 9132, so the
         * pairing is a fact about these numbers and not a rule to compute with.
         */
        public static final int AppCompatTheme_windowActionBar = 10245;

        public static final int AppCompatTheme_windowActionBarOverlay = 10246;

        public static final int AppCompatTheme_windowActionModeOverlay = 10247;

        public static final int AppCompatTheme_windowFixedHeightMajor = 10248;

        public static final int AppCompatTheme_windowFixedHeightMinor = 10249;

        public static final int AppCompatTheme_windowFixedWidthMajor = 10250;

        public static final int AppCompatTheme_windowFixedWidthMinor = 10251;

        public static final int AppCompatTheme_windowMinWidthMajor = 10252;

        public static final int AppCompatTheme_windowMinWidthMinor = 10253;

        /**
         * AppCompatTheme_windowNoTitle, at 10254, is the last AppCompatTheme_ value; the next
         * value, 10255, opens the Badge_ fields.
         */
        public static final int AppCompatTheme_windowNoTitle = 10254;

        /**
         * Badge_ has seven fields, 10255 to 10261. Badge_verticalOffset, at 10261, and
         * attr.verticalOffset, at 1345, are unrelated numbers with the same suffix.
         */
        public static final int Badge_backgroundColor = 10255;

        public static final int Badge_badgeGravity = 10256;

        public static final int Badge_badgeTextColor = 10257;

        public static final int Badge_horizontalOffset = 10258;

        public static final int Badge_maxCharacterCount = 10259;

        public static final int Badge_number = 10260;

        public static final int Badge_verticalOffset = 10261;

        /**
         * Banner_ covers 15 fields, 10262 to 10276. Two of its suffixes reappear in attr,
         * scroll_time at 1088 and title_background at 1279, with differences of 9184 and 8994, so
         * no single offset links the two classes.
         */
        public static final int Banner_banner_default_image = 10262;

        public static final int Banner_banner_layout = 10263;

        public static final int Banner_delay_time = 10264;

        public static final int Banner_image_scale_type = 10265;

        public static final int Banner_indicator_drawable_selected = 10266;

        public static final int Banner_indicator_drawable_unselected = 10267;

        public static final int Banner_indicator_height = 10268;

        public static final int Banner_indicator_margin = 10269;

        public static final int Banner_indicator_width = 10270;

        /**
         * Banner_is_auto_play, at 10271, and XBanner_isAutoPlay, at 11799, belong to different
         * prefixes and are written differently; they are 1528 apart.
         */
        public static final int Banner_is_auto_play = 10271;

        public static final int Banner_scroll_time = 10272;

        public static final int Banner_title_background = 10273;

        public static final int Banner_title_height = 10274;

        public static final int Banner_title_textcolor = 10275;

        public static final int Banner_title_textsize = 10276;

        /**
         * BarcodeScannerView_ has twelve fields, 10277 to 10288. roundedCorner (10286),
         * shouldScaleToFill (10287) and squaredFinder (10288) each have an attr field of the same
         * suffix, at 1078, 1104 and 1131, with no common distance between the pairs.
         */
        public static final int BarcodeScannerView_borderAlpha = 10277;

        public static final int BarcodeScannerView_borderColor = 10278;

        public static final int BarcodeScannerView_borderLength = 10279;

        public static final int BarcodeScannerView_borderWidth = 10280;

        public static final int BarcodeScannerView_cornerRadius = 10281;

        public static final int BarcodeScannerView_finderOffset = 10282;

        public static final int BarcodeScannerView_laserColor = 10283;

        public static final int BarcodeScannerView_laserEnabled = 10284;

        public static final int BarcodeScannerView_maskColor = 10285;

        public static final int BarcodeScannerView_roundedCorner = 10286;

        public static final int BarcodeScannerView_shouldScaleToFill = 10287;

        public static final int BarcodeScannerView_squaredFinder = 10288;

        /**
         * BaseProgressIndicator_ takes nine values, 10289 to 10297. Its indicatorColor is 10291,
         * 278 above AVLoadingIndicatorVerView_indicatorColor at 10013, so the shared suffix says
         * nothing about the value.
         */
        public static final int BaseProgressIndicator_android_indeterminate = 10289;

        public static final int BaseProgressIndicator_hideAnimationBehavior = 10290;

        public static final int BaseProgressIndicator_indicatorColor = 10291;

        public static final int BaseProgressIndicator_minHideDelay = 10292;

        public static final int BaseProgressIndicator_showAnimationBehavior = 10293;

        public static final int BaseProgressIndicator_showDelay = 10294;

        public static final int BaseProgressIndicator_trackColor = 10295;

        public static final int BaseProgressIndicator_trackCornerRadius = 10296;

        public static final int BaseProgressIndicator_trackThickness = 10297;

        /**
         * BatteryView_ holds nine fields, 10298 to 10306. stroke_color (10305) and stroke_width
         * (10306) are adjacent here, but in attr their counterparts are 1159 and 1161 with
         * attr.stroke_wide at 1160 between them.
         */
        public static final int BatteryView_bat_height = 10298;

        public static final int BatteryView_bat_width = 10299;

        public static final int BatteryView_cap_height = 10300;

        public static final int BatteryView_cap_width = 10301;

        public static final int BatteryView_power_color = 10302;

        public static final int BatteryView_power_max = 10303;

        public static final int BatteryView_power_value = 10304;

        public static final int BatteryView_stroke_color = 10305;

        public static final int BatteryView_stroke_width = 10306;

        /**
         * BorderGridView_ covers 10307 to 10311. Its two vertical fields, 10310 and 10311, sit
         * 8967 above attr.verticalBorderColor (1343) and attr.verticalBorderWidth (1344).
         */
        public static final int BorderGridView_borderFlag = 10307;

        public static final int BorderGridView_horizontalBorderColor = 10308;

        public static final int BorderGridView_horizontalBorderWidth = 10309;

        public static final int BorderGridView_verticalBorderColor = 10310;

        public static final int BorderGridView_verticalBorderWidth = 10311;

        /**
         * BottomAppBar_ has eleven fields, 10312 to 10322. Its backgroundTint, at 10312, is one of
         * several backgroundTint constants, alongside BottomSheetBehavior_Layout at 10335,
         * FloatingActionButton at 10834, Tooltip at 11755 and ViewBackgroundHelper at 11789.
         */
        public static final int BottomAppBar_backgroundTint = 10312;

        public static final int BottomAppBar_elevation = 10313;

        public static final int BottomAppBar_fabAlignmentMode = 10314;

        public static final int BottomAppBar_fabAnimationMode = 10315;

        public static final int BottomAppBar_fabCradleMargin = 10316;

        public static final int BottomAppBar_fabCradleRoundedCornerRadius = 10317;

        public static final int BottomAppBar_fabCradleVerticalOffset = 10318;

        public static final int BottomAppBar_hideOnScroll = 10319;

        /**
         * The three padding*SystemWindowInsets fields of BottomAppBar_, 10320 to 10322, are each
         * 622 below the Insets_ field with the same suffix, 10942 to 10944. Insets_ also has
         * paddingTopSystemWindowInsets at 10945, which has no BottomAppBar_ partner in the code.
         */
        public static final int BottomAppBar_paddingBottomSystemWindowInsets = 10320;

        public static final int BottomAppBar_paddingLeftSystemWindowInsets = 10321;

        public static final int BottomAppBar_paddingRightSystemWindowInsets = 10322;

        /**
         * BottomNavigationView_ spans ten fields, 10323 to 10332, ending with
         * BottomNavigationView_menu at 10332; Toolbar_menu, at 11733, is a separate constant with
         * the same suffix.
         */
        public static final int BottomNavigationView_elevation = 10323;

        public static final int BottomNavigationView_itemBackground = 10324;

        public static final int BottomNavigationView_itemHorizontalTranslationEnabled = 10325;

        public static final int BottomNavigationView_itemIconSize = 10326;

        public static final int BottomNavigationView_itemIconTint = 10327;

        public static final int BottomNavigationView_itemTextAppearanceActive = 10328;

        public static final int BottomNavigationView_itemTextAppearanceInactive = 10329;

        public static final int BottomNavigationView_itemTextColor = 10330;

        public static final int BottomNavigationView_labelVisibilityMode = 10331;

        public static final int BottomNavigationView_menu = 10332;

        /**
         * BottomSheetBehavior_Layout_ takes 10333 to 10341, nine fields, and closes the first
         * styleable run.
         */
        public static final int BottomSheetBehavior_Layout_android_elevation = 10333;

        public static final int BottomSheetBehavior_Layout_android_maxWidth = 10334;

        public static final int BottomSheetBehavior_Layout_backgroundTint = 10335;

        public static final int BottomSheetBehavior_Layout_behavior_draggable = 10336;

        public static final int BottomSheetBehavior_Layout_behavior_expandedOffset = 10337;

        public static final int BottomSheetBehavior_Layout_behavior_fitToContents = 10338;

        public static final int BottomSheetBehavior_Layout_behavior_halfExpandedRatio = 10339;

        public static final int BottomSheetBehavior_Layout_behavior_hideable = 10340;

        /**
         * At 10341 this is the highest value of the first run. The next declared line jumps to
         * 10762, and the next higher value used anywhere in styleable is Constraint_android_alpha
         * at 10470, declared 24 lines further down. Adding a field right after this line does not
         * imply taking 10342; the value has to be chosen against every run.
         */
        public static final int BottomSheetBehavior_Layout_behavior_peekHeight = 10341;
    
    

        /**
         * The 20 ConstraintSet_ fields take 10762 to 10781 and are declared ahead of the 109
         * Constraint_ fields, even though those hold lower values, 10470 to 10578.
         */
        public static final int ConstraintSet_layout_constraintVertical_chainStyle = 10762;
        public static final int ConstraintSet_layout_constraintVertical_weight = 10763;
        public static final int ConstraintSet_layout_constraintWidth_default = 10764;
        public static final int ConstraintSet_layout_constraintWidth_max = 10765;
        public static final int ConstraintSet_layout_constraintWidth_min = 10766;
        public static final int ConstraintSet_layout_constraintWidth_percent = 10767;
        public static final int ConstraintSet_layout_editor_absoluteX = 10768;
        public static final int ConstraintSet_layout_editor_absoluteY = 10769;
        public static final int ConstraintSet_layout_goneMarginBottom = 10770;
        public static final int ConstraintSet_layout_goneMarginEnd = 10771;
        public static final int ConstraintSet_layout_goneMarginLeft = 10772;
        public static final int ConstraintSet_layout_goneMarginRight = 10773;
        public static final int ConstraintSet_layout_goneMarginStart = 10774;
        public static final int ConstraintSet_layout_goneMarginTop = 10775;
        /**
         * motionProgress is spread over four prefixes: ConstraintSet_ 10776, Constraint_ 10572,
         * KeyAttribute_ 10960 and KeyCycle_ 10976. A listener that must react to any of them has
         * to compare against all four constants.
         */
        public static final int ConstraintSet_motionProgress = 10776;
        public static final int ConstraintSet_motionStagger = 10777;
        public static final int ConstraintSet_pathMotionArc = 10778;
        public static final int ConstraintSet_pivotAnchor = 10779;
        public static final int ConstraintSet_transitionEasing = 10780;
        /**
         * The numeric successor of this field, 10782, is CoordinatorLayout_keylines, declared 110
         * lines later, after all of the Constraint_ fields. Code that steps from one value to the
         * next must follow the numbers and not the order of the lines.
         */
        public static final int ConstraintSet_transitionPathRotate = 10781;
        /**
         * Constraint_ holds 109 fields, 10470 to 10578. Each of the 20 ConstraintSet_ fields sits
         * exactly 204 above the Constraint_ field with the same suffix, for instance
         * ConstraintSet_motionProgress at 10776 against Constraint_motionProgress at 10572.
         * Nothing in the code ties the two groups together, so each reference still has to name
         * its own constant.
         */
        public static final int Constraint_android_alpha = 10470;
        public static final int Constraint_android_elevation = 10471;
        public static final int Constraint_android_id = 10472;
        public static final int Constraint_android_layout_height = 10473;
        public static final int Constraint_android_layout_marginBottom = 10474;
        public static final int Constraint_android_layout_marginEnd = 10475;
        public static final int Constraint_android_layout_marginLeft = 10476;
        public static final int Constraint_android_layout_marginRight = 10477;
        public static final int Constraint_android_layout_marginStart = 10478;
        public static final int Constraint_android_layout_marginTop = 10479;
        public static final int Constraint_android_layout_width = 10480;
        public static final int Constraint_android_maxHeight = 10481;
        public static final int Constraint_android_maxWidth = 10482;
        public static final int Constraint_android_minHeight = 10483;
        public static final int Constraint_android_minWidth = 10484;
        /**
         * Constraint_android_orientation is 10485, and ViewPager2_android_orientation is 11791;
         * the same suffix under two prefixes gives values 1306 apart.
         */
        public static final int Constraint_android_orientation = 10485;
        public static final int Constraint_android_rotation = 10486;
        public static final int Constraint_android_rotationX = 10487;
        public static final int Constraint_android_rotationY = 10488;
        public static final int Constraint_android_scaleX = 10489;
        public static final int Constraint_android_scaleY = 10490;
        public static final int Constraint_android_transformPivotX = 10491;
        public static final int Constraint_android_transformPivotY = 10492;
        public static final int Constraint_android_translationX = 10493;
        public static final int Constraint_android_translationY = 10494;
        public static final int Constraint_android_translationZ = 10495;
        public static final int Constraint_android_visibility = 10496;
        public static final int Constraint_animate_relativeTo = 10497;
        /**
         * The three barrier fields take 10498 to 10500, between animate_relativeTo at 10497 and
         * chainUseRtl at 10501.
         */
        public static final int Constraint_barrierAllowsGoneWidgets = 10498;
        public static final int Constraint_barrierDirection = 10499;
        public static final int Constraint_barrierMargin = 10500;
        public static final int Constraint_chainUseRtl = 10501;
        public static final int Constraint_constraint_referenced_ids = 10502;
        public static final int Constraint_drawPath = 10503;
        /**
         * The 18 Constraint_flow_ fields run from 10504 to 10521 without a break, from
         * firstHorizontalBias to wrapMode, so a test of 10504 to 10521 catches exactly the flow_
         * constants of this prefix.
         */
        public static final int Constraint_flow_firstHorizontalBias = 10504;
        public static final int Constraint_flow_firstHorizontalStyle = 10505;
        public static final int Constraint_flow_firstVerticalBias = 10506;
        public static final int Constraint_flow_firstVerticalStyle = 10507;
        public static final int Constraint_flow_horizontalAlign = 10508;
        public static final int Constraint_flow_horizontalBias = 10509;
        public static final int Constraint_flow_horizontalGap = 10510;
        public static final int Constraint_flow_horizontalStyle = 10511;
        public static final int Constraint_flow_lastHorizontalBias = 10512;
        public static final int Constraint_flow_lastHorizontalStyle = 10513;
        public static final int Constraint_flow_lastVerticalBias = 10514;
        public static final int Constraint_flow_lastVerticalStyle = 10515;
        public static final int Constraint_flow_maxElementsWrap = 10516;
        public static final int Constraint_flow_verticalAlign = 10517;
        public static final int Constraint_flow_verticalBias = 10518;
        public static final int Constraint_flow_verticalGap = 10519;
        public static final int Constraint_flow_verticalStyle = 10520;
        public static final int Constraint_flow_wrapMode = 10521;
        /**
         * Constraint_layout_ is the largest group inside Constraint_, 50 fields from 10522 to
         * 10571. Only its last 20 suffixes, from constraintVertical_chainStyle onward, also appear
         * among the ConstraintSet_ fields shown above.
         */
        public static final int Constraint_layout_constrainedHeight = 10522;
        public static final int Constraint_layout_constrainedWidth = 10523;
        public static final int Constraint_layout_constraintBaseline_creator = 10524;
        public static final int Constraint_layout_constraintBaseline_toBaselineOf = 10525;
        public static final int Constraint_layout_constraintBottom_creator = 10526;
        public static final int Constraint_layout_constraintBottom_toBottomOf = 10527;
        public static final int Constraint_layout_constraintBottom_toTopOf = 10528;
        public static final int Constraint_layout_constraintCircle = 10529;
        public static final int Constraint_layout_constraintCircleAngle = 10530;
        public static final int Constraint_layout_constraintCircleRadius = 10531;
        public static final int Constraint_layout_constraintDimensionRatio = 10532;
        public static final int Constraint_layout_constraintEnd_toEndOf = 10533;
        public static final int Constraint_layout_constraintEnd_toStartOf = 10534;
        public static final int Constraint_layout_constraintGuide_begin = 10535;
        public static final int Constraint_layout_constraintGuide_end = 10536;
        /**
         * Constraint_layout_constraintGuide_percent (10537) and
         * Constraint_layout_constraintHeight_percent (10541) differ only in the middle of their
         * names; a mistaken reference would still compile and pass a different number.
         */
        public static final int Constraint_layout_constraintGuide_percent = 10537;
        public static final int Constraint_layout_constraintHeight_default = 10538;
        public static final int Constraint_layout_constraintHeight_max = 10539;
        public static final int Constraint_layout_constraintHeight_min = 10540;
        public static final int Constraint_layout_constraintHeight_percent = 10541;
        public static final int Constraint_layout_constraintHorizontal_bias = 10542;
        public static final int Constraint_layout_constraintHorizontal_chainStyle = 10543;
        public static final int Constraint_layout_constraintHorizontal_weight = 10544;
        public static final int Constraint_layout_constraintLeft_creator = 10545;
        public static final int Constraint_layout_constraintLeft_toLeftOf = 10546;
        public static final int Constraint_layout_constraintLeft_toRightOf = 10547;
        public static final int Constraint_layout_constraintRight_creator = 10548;
        public static final int Constraint_layout_constraintRight_toLeftOf = 10549;
        public static final int Constraint_layout_constraintRight_toRightOf = 10550;
        public static final int Constraint_layout_constraintStart_toEndOf = 10551;
        public static final int Constraint_layout_constraintStart_toStartOf = 10552;
        public static final int Constraint_layout_constraintTag = 10553;
        public static final int Constraint_layout_constraintTop_creator = 10554;
        public static final int Constraint_layout_constraintTop_toBottomOf = 10555;
        public static final int Constraint_layout_constraintTop_toTopOf = 10556;
        /**
         * From this field onward the 204 distance to ConstraintSet_ applies:
         * Constraint_layout_constraintVertical_bias is 10557, and the first ConstraintSet_ value,
         * 10762, belongs to constraintVertical_chainStyle, whose Constraint_ counterpart is 10558
         * on the next line.
         */
        public static final int Constraint_layout_constraintVertical_bias = 10557;
        public static final int Constraint_layout_constraintVertical_chainStyle = 10558;
        public static final int Constraint_layout_constraintVertical_weight = 10559;
        public static final int Constraint_layout_constraintWidth_default = 10560;
        public static final int Constraint_layout_constraintWidth_max = 10561;
        public static final int Constraint_layout_constraintWidth_min = 10562;
        public static final int Constraint_layout_constraintWidth_percent = 10563;
        public static final int Constraint_layout_editor_absoluteX = 10564;
        public static final int Constraint_layout_editor_absoluteY = 10565;
        public static final int Constraint_layout_goneMarginBottom = 10566;
        public static final int Constraint_layout_goneMarginEnd = 10567;
        public static final int Constraint_layout_goneMarginLeft = 10568;
        public static final int Constraint_layout_goneMarginRight = 10569;
        public static final int Constraint_layout_goneMarginStart = 10570;
        public static final int Constraint_layout_goneMarginTop = 10571;
        public static final int Constraint_motionProgress = 10572;
        public static final int Constraint_motionStagger = 10573;
        /**
         * Constraint_pathMotionArc (10574) has namesakes in ConstraintSet_ (10778), KeyPosition_
         * (10989) and Transition_ (11774); the four values spread over 1200 numbers with no shared
         * step.
         */
        public static final int Constraint_pathMotionArc = 10574;
        public static final int Constraint_pivotAnchor = 10575;
        public static final int Constraint_transitionEasing = 10576;
        public static final int Constraint_transitionPathRotate = 10577;
        /**
         * Constraint_visibilityMode, at 10578, is the last Constraint_ field. No ConstraintSet_
         * field with this suffix appears, and 10578 plus 204 is 10782, which is
         * CoordinatorLayout_keylines, so the 204 pairing ends one field earlier.
         * attr.visibilityMode, at 1349, is yet another constant.
         */
        public static final int Constraint_visibilityMode = 10578;
        /**
         * CoordinatorLayout_ takes 10782 and 10783, and CoordinatorLayout_Layout_ continues at
         * 10784 to 10790. These values carry on directly from ConstraintSet_transitionPathRotate
         * at 10781, which makes 10762 to 11000 one unbroken run.
         */
        public static final int CoordinatorLayout_keylines = 10782;
        public static final int CoordinatorLayout_statusBarBackground = 10783;
        /**
         * CoordinatorLayout_Layout_android_layout_gravity, at 10784, is 736 above
         * ActionBarLayout_android_layout_gravity at 10048; the repeated suffix is not a shared
         * value.
         */
        public static final int CoordinatorLayout_Layout_android_layout_gravity = 10784;
        public static final int CoordinatorLayout_Layout_layout_anchor = 10785;
        public static final int CoordinatorLayout_Layout_layout_anchorGravity = 10786;
        public static final int CoordinatorLayout_Layout_layout_behavior = 10787;
        public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 10788;
        public static final int CoordinatorLayout_Layout_layout_insetEdge = 10789;
        public static final int CoordinatorLayout_Layout_layout_keyline = 10790;
        /**
         * The nine CustomAttribute_ fields run from 10791 to 10799 and are followed by
         * single-field prefixes: CustomTheme_gifViewStyle at 10800, then the two DesignTheme_
         * fields and DeviceStateTextView_degree at 10803.
         */
        public static final int CustomAttribute_attributeName = 10791;
        public static final int CustomAttribute_customBoolean = 10792;
        public static final int CustomAttribute_customColorDrawableValue = 10793;
        public static final int CustomAttribute_customColorValue = 10794;
        public static final int CustomAttribute_customDimension = 10795;
        public static final int CustomAttribute_customFloatValue = 10796;
        public static final int CustomAttribute_customIntegerValue = 10797;
        public static final int CustomAttribute_customPixelDimension = 10798;
        public static final int CustomAttribute_customStringValue = 10799;
        public static final int CustomTheme_gifViewStyle = 10800;
        public static final int DesignTheme_bottomSheetDialogTheme = 10801;
        public static final int DesignTheme_bottomSheetStyle = 10802;
        public static final int DeviceStateTextView_degree = 10803;
        /**
         * DotView_ has seven fields, 10804 to 10810. The selected and unselected fields come in
         * pairs: dot_selected_color (10805) and dot_unselected_color (10808) are three apart, and
         * so are dot_selected_src (10806) and dot_unselected_src (10809).
         */
        public static final int DotView_dot_radius = 10804;
        public static final int DotView_dot_selected_color = 10805;
        public static final int DotView_dot_selected_src = 10806;
        public static final int DotView_dot_span = 10807;
        public static final int DotView_dot_unselected_color = 10808;
        public static final int DotView_dot_unselected_src = 10809;
        public static final int DotView_dot_use_color = 10810;
        /**
         * DragTopLayout_ takes six values, 10811 to 10816, all with the dtl prefix inside the
         * name.
         */
        public static final int DragTopLayout_dtlCaptureTop = 10811;
        public static final int DragTopLayout_dtlCollapseOffset = 10812;
        public static final int DragTopLayout_dtlDragContentView = 10813;
        public static final int DragTopLayout_dtlOpen = 10814;
        public static final int DragTopLayout_dtlOverDrag = 10815;
        public static final int DragTopLayout_dtlTopView = 10816;
        /**
         * DrawerArrowToggle_ spans 10817 to 10824. DrawerArrowToggle_spinBars (10823) and
         * DrawerArrowToggle_thickness (10824) have attr namesakes at 1127 and 1243, so the pairs
         * are 9696 and 9581 apart.
         */
        public static final int DrawerArrowToggle_arrowHeadLength = 10817;
        public static final int DrawerArrowToggle_arrowShaftLength = 10818;
        public static final int DrawerArrowToggle_barLength = 10819;
        public static final int DrawerArrowToggle_color = 10820;
        public static final int DrawerArrowToggle_drawableSize = 10821;
        public static final int DrawerArrowToggle_gapBetweenBars = 10822;
        public static final int DrawerArrowToggle_spinBars = 10823;
        public static final int DrawerArrowToggle_thickness = 10824;
        /**
         * ExtendedFloatingActionButton_ has six fields, 10825 to 10830, and its Behavior_Layout_
         * subgroup two more, 10831 and 10832.
         */
        public static final int ExtendedFloatingActionButton_collapsedSize = 10825;
        public static final int ExtendedFloatingActionButton_elevation = 10826;
        public static final int ExtendedFloatingActionButton_extendMotionSpec = 10827;
        public static final int ExtendedFloatingActionButton_hideMotionSpec = 10828;
        public static final int ExtendedFloatingActionButton_showMotionSpec = 10829;
        public static final int ExtendedFloatingActionButton_shrinkMotionSpec = 10830;
        /**
         * ExtendedFloatingActionButton_Behavior_Layout_behavior_autoHide is 10831 and
         * FloatingActionButton_Behavior_Layout_behavior_autoHide is 10850, 19 apart; the shorter
         * name is not a prefix-free abbreviation of the longer one, so each needs its own
         * reference.
         */
        public static final int ExtendedFloatingActionButton_Behavior_Layout_behavior_autoHide = 10831;
        public static final int ExtendedFloatingActionButton_Behavior_Layout_behavior_autoShrink = 10832;
        /**
         * FloatingActionButton_ holds 17 fields, 10833 to 10849, then its Behavior_Layout_ field
         * at 10850. Its shapeAppearance, at 10846, is one of three constants with that suffix,
         * with TextInputLayout_shapeAppearance at 11706 and attr.shapeAppearance at 1098.
         */
        public static final int FloatingActionButton_android_enabled = 10833;
        public static final int FloatingActionButton_backgroundTint = 10834;
        public static final int FloatingActionButton_backgroundTintMode = 10835;
        public static final int FloatingActionButton_borderWidth = 10836;
        public static final int FloatingActionButton_elevation = 10837;
        public static final int FloatingActionButton_ensureMinTouchTargetSize = 10838;
        public static final int FloatingActionButton_fabCustomSize = 10839;
        public static final int FloatingActionButton_fabSize = 10840;
        public static final int FloatingActionButton_hideMotionSpec = 10841;
        public static final int FloatingActionButton_hoveredFocusedTranslationZ = 10842;
        public static final int FloatingActionButton_maxImageSize = 10843;
        public static final int FloatingActionButton_pressedTranslationZ = 10844;
        public static final int FloatingActionButton_rippleColor = 10845;
        public static final int FloatingActionButton_shapeAppearance = 10846;
        public static final int FloatingActionButton_shapeAppearanceOverlay = 10847;
        public static final int FloatingActionButton_showMotionSpec = 10848;
        public static final int FloatingActionButton_useCompatPadding = 10849;
        public static final int FloatingActionButton_Behavior_Layout_behavior_autoHide = 10850;
        /**
         * FlowLayout_ takes 10851 and 10852; FontFamily_ follows with seven fields, 10853 to
         * 10859.
         */
        public static final int FlowLayout_itemSpacing = 10851;
        public static final int FlowLayout_lineSpacing = 10852;
        public static final int FontFamily_fontProviderAuthority = 10853;
        public static final int FontFamily_fontProviderCerts = 10854;
        public static final int FontFamily_fontProviderFetchStrategy = 10855;
        public static final int FontFamily_fontProviderFetchTimeout = 10856;
        public static final int FontFamily_fontProviderPackage = 10857;
        public static final int FontFamily_fontProviderQuery = 10858;
        public static final int FontFamily_fontProviderSystemFontFamily = 10859;
        /**
         * FontFamilyFont_ has ten fields, 10860 to 10869: five with android_ in the name first,
         * then five without. Each plain field is exactly 5 above its android_ partner, for example
         * FontFamilyFont_font at 10865 against FontFamilyFont_android_font at 10860.
         */
        public static final int FontFamilyFont_android_font = 10860;
        public static final int FontFamilyFont_android_fontStyle = 10861;
        public static final int FontFamilyFont_android_fontVariationSettings = 10862;
        public static final int FontFamilyFont_android_fontWeight = 10863;
        public static final int FontFamilyFont_android_ttcIndex = 10864;
        public static final int FontFamilyFont_font = 10865;
        public static final int FontFamilyFont_fontStyle = 10866;
        public static final int FontFamilyFont_fontVariationSettings = 10867;
        public static final int FontFamilyFont_fontWeight = 10868;
        public static final int FontFamilyFont_ttcIndex = 10869;
        /**
         * ForegroundLinearLayout_ covers 10870 to 10872, and Fragment_ follows with three fields,
         * 10873 to 10875.
         */
        public static final int ForegroundLinearLayout_android_foreground = 10870;
        public static final int ForegroundLinearLayout_android_foregroundGravity = 10871;
        public static final int ForegroundLinearLayout_foregroundInsidePadding = 10872;
        public static final int Fragment_android_id = 10873;
        public static final int Fragment_android_name = 10874;
        public static final int Fragment_android_tag = 10875;
        /**
         * FragmentContainerView_android_name, at 10876, is two above Fragment_android_name at
         * 10874; likewise the two android_tag fields are 10877 and 10875.
         */
        public static final int FragmentContainerView_android_name = 10876;
        public static final int FragmentContainerView_android_tag = 10877;
        /**
         * GenericDraweeHierarchy_ is the largest group in this part, 29 fields from 10878 to
         * 10906, ending with viewAspectRatio at 10906; attr.viewAspectRatio is 1346.
         */
        public static final int GenericDraweeHierarchy_actualImageScaleType = 10878;
        public static final int GenericDraweeHierarchy_backgroundImage = 10879;
        public static final int GenericDraweeHierarchy_fadeDuration = 10880;
        public static final int GenericDraweeHierarchy_failureImage = 10881;
        public static final int GenericDraweeHierarchy_failureImageScaleType = 10882;
        public static final int GenericDraweeHierarchy_overlayImage = 10883;
        public static final int GenericDraweeHierarchy_placeholderImage = 10884;
        public static final int GenericDraweeHierarchy_placeholderImageScaleType = 10885;
        public static final int GenericDraweeHierarchy_pressedStateOverlayImage = 10886;
        public static final int GenericDraweeHierarchy_progressBarAutoRotateInterval = 10887;
        public static final int GenericDraweeHierarchy_progressBarImage = 10888;
        public static final int GenericDraweeHierarchy_progressBarImageScaleType = 10889;
        public static final int GenericDraweeHierarchy_retryImage = 10890;
        public static final int GenericDraweeHierarchy_retryImageScaleType = 10891;
        /**
         * GenericDraweeHierarchy_roundAsCircle is 10892, 9825 above attr.roundAsCircle at 1067,
         * and the next four round fields keep that distance. roundTopEnd breaks it: 10897 minus
         * attr.roundTopEnd 1073 is 9824, because attr holds roundPercent at 1072 between them.
         * Related fields in two classes therefore cannot be converted by adding a constant.
         */
        public static final int GenericDraweeHierarchy_roundAsCircle = 10892;
        public static final int GenericDraweeHierarchy_roundBottomEnd = 10893;
        public static final int GenericDraweeHierarchy_roundBottomLeft = 10894;
        public static final int GenericDraweeHierarchy_roundBottomRight = 10895;
        public static final int GenericDraweeHierarchy_roundBottomStart = 10896;
        public static final int GenericDraweeHierarchy_roundTopEnd = 10897;
        public static final int GenericDraweeHierarchy_roundTopLeft = 10898;
        public static final int GenericDraweeHierarchy_roundTopRight = 10899;
        public static final int GenericDraweeHierarchy_roundTopStart = 10900;
        public static final int GenericDraweeHierarchy_roundWithOverlayColor = 10901;
        public static final int GenericDraweeHierarchy_roundedCornerRadius = 10902;
        public static final int GenericDraweeHierarchy_roundingBorderColor = 10903;
        public static final int GenericDraweeHierarchy_roundingBorderPadding = 10904;
        public static final int GenericDraweeHierarchy_roundingBorderWidth = 10905;
        public static final int GenericDraweeHierarchy_viewAspectRatio = 10906;
        /**
         * GestureLockViewGroup_ spans six values, 10907 to 10912. Its tryTimes, at 10912, and
         * attr.tryTimes, at 1321, are separate constants.
         */
        public static final int GestureLockViewGroup_color_finger_on = 10907;
        public static final int GestureLockViewGroup_color_finger_up = 10908;
        public static final int GestureLockViewGroup_color_no_finger_inner_circle = 10909;
        public static final int GestureLockViewGroup_color_no_finger_outer_circle = 10910;
        public static final int GestureLockViewGroup_count = 10911;
        public static final int GestureLockViewGroup_tryTimes = 10912;
        /**
         * GifTextureView_ holds two values, 10913 and 10914, and GifView_ four, 10915 to 10918.
         * The style class has Widget_GifView at 9866, which belongs to a different band
         * altogether.
         */
        public static final int GifTextureView_gifSource = 10913;
        public static final int GifTextureView_isOpaque = 10914;
        public static final int GifView_freezesAnimation = 10915;
        public static final int GifView_gif = 10916;
        public static final int GifView_loopCount = 10917;
        public static final int GifView_paused = 10918;
        /**
         * GradientColor_ covers twelve fields, 10919 to 10930, each with android_ in the name;
         * GradientColorItem_ continues with its two fields at 10931 and 10932.
         */
        public static final int GradientColor_android_centerColor = 10919;
        public static final int GradientColor_android_centerX = 10920;
        public static final int GradientColor_android_centerY = 10921;
        public static final int GradientColor_android_endColor = 10922;
        public static final int GradientColor_android_endX = 10923;
        public static final int GradientColor_android_endY = 10924;
        public static final int GradientColor_android_gradientRadius = 10925;
        public static final int GradientColor_android_startColor = 10926;
        public static final int GradientColor_android_startX = 10927;
        public static final int GradientColor_android_startY = 10928;
        public static final int GradientColor_android_tileMode = 10929;
        public static final int GradientColor_android_type = 10930;
        public static final int GradientColorItem_android_color = 10931;
        public static final int GradientColorItem_android_offset = 10932;
        /**
         * ImageFilterView_ takes nine values, 10933 to 10941. saturation (10940) and warmth
         * (10941) are adjacent here, while their attr namesakes are 1083 and 1351, far apart.
         */
        public static final int ImageFilterView_altSrc = 10933;
        public static final int ImageFilterView_brightness = 10934;
        public static final int ImageFilterView_contrast = 10935;
        public static final int ImageFilterView_crossfade = 10936;
        public static final int ImageFilterView_overlay = 10937;
        public static final int ImageFilterView_round = 10938;
        public static final int ImageFilterView_roundPercent = 10939;
        public static final int ImageFilterView_saturation = 10940;
        public static final int ImageFilterView_warmth = 10941;
        /**
         * Insets_ holds four values, 10942 to 10945. Three of them are 622 above BottomAppBar_
         * fields with the same suffix; the fourth, paddingTopSystemWindowInsets, has no such
         * partner.
         */
        public static final int Insets_paddingBottomSystemWindowInsets = 10942;
        public static final int Insets_paddingLeftSystemWindowInsets = 10943;
        public static final int Insets_paddingRightSystemWindowInsets = 10944;
        public static final int Insets_paddingTopSystemWindowInsets = 10945;
        /**
         * KeyAttribute_ has 18 fields, 10946 to 10963. Twelve of them carry android_, from alpha
         * to translationZ, and Transform_ below repeats eleven of those suffixes, all except
         * alpha, at a distance of 809.
         */
        public static final int KeyAttribute_android_alpha = 10946;
        public static final int KeyAttribute_android_elevation = 10947;
        public static final int KeyAttribute_android_rotation = 10948;
        public static final int KeyAttribute_android_rotationX = 10949;
        public static final int KeyAttribute_android_rotationY = 10950;
        public static final int KeyAttribute_android_scaleX = 10951;
        public static final int KeyAttribute_android_scaleY = 10952;
        public static final int KeyAttribute_android_transformPivotX = 10953;
        public static final int KeyAttribute_android_transformPivotY = 10954;
        public static final int KeyAttribute_android_translationX = 10955;
        public static final int KeyAttribute_android_translationY = 10956;
        public static final int KeyAttribute_android_translationZ = 10957;
        public static final int KeyAttribute_curveFit = 10958;
        public static final int KeyAttribute_framePosition = 10959;
        public static final int KeyAttribute_motionProgress = 10960;
        public static final int KeyAttribute_motionTarget = 10961;
        public static final int KeyAttribute_transitionEasing = 10962;
        public static final int KeyAttribute_transitionPathRotate = 10963;
        /**
         * KeyCycle_ spans 20 fields, 10964 to 10983. KeyCycle_android_alpha is 18 above
         * KeyAttribute_android_alpha (10964 against 10946), but KeyCycle_android_translationZ is
         * only 16 above KeyAttribute_android_translationZ (10973 against 10957), since
         * KeyAttribute also has the two transformPivot fields. The distance between groups changes
         * inside them.
         */
        public static final int KeyCycle_android_alpha = 10964;
        public static final int KeyCycle_android_elevation = 10965;
        public static final int KeyCycle_android_rotation = 10966;
        public static final int KeyCycle_android_rotationX = 10967;
        public static final int KeyCycle_android_rotationY = 10968;
        public static final int KeyCycle_android_scaleX = 10969;
        public static final int KeyCycle_android_scaleY = 10970;
        public static final int KeyCycle_android_translationX = 10971;
        public static final int KeyCycle_android_translationY = 10972;
        public static final int KeyCycle_android_translationZ = 10973;
        public static final int KeyCycle_curveFit = 10974;
        public static final int KeyCycle_framePosition = 10975;
        public static final int KeyCycle_motionProgress = 10976;
        public static final int KeyCycle_motionTarget = 10977;
        public static final int KeyCycle_transitionEasing = 10978;
        public static final int KeyCycle_transitionPathRotate = 10979;
        /**
         * The four KeyCycle_wave fields, 10980 to 10983, are each 9627 above attr.waveOffset,
         * wavePeriod, waveShape and waveVariesBy, 1353 to 1356. attr.waveDecay, at 1352, has no
         * KeyCycle_ counterpart in the code.
         */
        public static final int KeyCycle_waveOffset = 10980;
        public static final int KeyCycle_wavePeriod = 10981;
        public static final int KeyCycle_waveShape = 10982;
        public static final int KeyCycle_waveVariesBy = 10983;
        /**
         * KeyPosition_ takes twelve values, 10984 to 10995. KeyPosition_drawPath, at 10985, and
         * Constraint_drawPath, at 10503, are unrelated numbers.
         */
        public static final int KeyPosition_curveFit = 10984;
        public static final int KeyPosition_drawPath = 10985;
        public static final int KeyPosition_framePosition = 10986;
        public static final int KeyPosition_keyPositionType = 10987;
        public static final int KeyPosition_motionTarget = 10988;
        public static final int KeyPosition_pathMotionArc = 10989;
        public static final int KeyPosition_percentHeight = 10990;
        public static final int KeyPosition_percentWidth = 10991;
        public static final int KeyPosition_percentX = 10992;
        public static final int KeyPosition_percentY = 10993;
        public static final int KeyPosition_sizePercent = 10994;
        public static final int KeyPosition_transitionEasing = 10995;
        /**
         * KeyTimeCycle_ begins at 10996, 32 above KeyCycle_android_alpha at 10964.
         */
        public static final int KeyTimeCycle_android_alpha = 10996;
        public static final int KeyTimeCycle_android_elevation = 10997;
        public static final int KeyTimeCycle_android_rotation = 10998;
        public static final int KeyTimeCycle_android_rotationX = 10999;
        /**
         * KeyTimeCycle_android_rotationY, at 11000, is the highest value of the 10762 to 11000
         * run. The next declared line holds 11687.
         */
        public static final int KeyTimeCycle_android_rotationY = 11000;
    

    /**
     * TextInputLayout_helperText, at 11687, opens the last styleable run, 158 fields up to 11844.
     * These lines are indented less than the ones above but still belong to styleable: Java
     * ignores indentation, and the class ends only at the closing brace after the last ucrop_
     * field.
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
    /**
     * TextInputLayout_shapeAppearance (11706) and TextInputLayout_shapeAppearanceOverlay (11707)
     * are adjacent, as are their attr namesakes, 1098 and 1101, but those are three apart because
     * of the two shapeAppearance component fields between them.
     */
    public static final int TextInputLayout_shapeAppearance = 11706;
    public static final int TextInputLayout_shapeAppearanceOverlay = 11707;
    public static final int TextInputLayout_startIconCheckable = 11708;
    public static final int TextInputLayout_startIconContentDescription = 11709;
    public static final int TextInputLayout_startIconDrawable = 11710;
    public static final int TextInputLayout_startIconTint = 11711;
    public static final int TextInputLayout_startIconTintMode = 11712;
    /**
     * The three suffix fields, 11713 to 11715, are each 10543 above attr.suffixText,
     * suffixTextAppearance and suffixTextColor, 1170 to 1172, a distance 22 lower than that of the
     * startIcon fields two lines up.
     */
    public static final int TextInputLayout_suffixText = 11713;
    public static final int TextInputLayout_suffixTextAppearance = 11714;
    public static final int TextInputLayout_suffixTextColor = 11715;
    /**
     * ThemeEnforcement_ takes three values, 11716 to 11718, directly after
     * TextInputLayout_suffixTextColor at 11715.
     */
    public static final int ThemeEnforcement_android_textAppearance = 11716;
    public static final int ThemeEnforcement_enforceMaterialTheme = 11717;
    public static final int ThemeEnforcement_enforceTextAppearance = 11718;
    /**
     * Toolbar_ covers 30 fields, 11719 to 11748. Against ActionBar_ the distance varies:
     * Toolbar_contentInsetStart (11728) is 1702 above ActionBar_contentInsetStart (10026), but
     * Toolbar_popupTheme (11736) is 1695 above ActionBar_popupTheme (10041).
     */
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
    /**
     * Toolbar_title is 11740, 1694 above ActionBar_title at 10046, a third distance between these
     * two groups after 1702 and 1695.
     */
    public static final int Toolbar_title = 11740;
    /**
     * The six titleMargin fields, 11741 to 11746, are each 10472 above their attr namesakes, 1269
     * to 1274. The next two, titleTextAppearance (11747) and titleTextColor (11748), are 10471
     * above theirs, because attr.titleText at 1275 lies in between.
     */
    public static final int Toolbar_titleMargin = 11741;
    public static final int Toolbar_titleMarginBottom = 11742;
    public static final int Toolbar_titleMarginEnd = 11743;
    public static final int Toolbar_titleMarginStart = 11744;
    public static final int Toolbar_titleMarginTop = 11745;
    public static final int Toolbar_titleMargins = 11746;
    public static final int Toolbar_titleTextAppearance = 11747;
    public static final int Toolbar_titleTextColor = 11748;
    /**
     * Tooltip_ has seven fields, 11749 to 11755. Tooltip_android_minHeight (11750) and
     * Toolbar_android_minHeight (11720) are 30 apart, though their names differ in a single letter
     * of the prefix.
     */
    public static final int Tooltip_android_layout_margin = 11749;
    public static final int Tooltip_android_minHeight = 11750;
    public static final int Tooltip_android_minWidth = 11751;
    public static final int Tooltip_android_padding = 11752;
    public static final int Tooltip_android_text = 11753;
    public static final int Tooltip_android_textAppearance = 11754;
    public static final int Tooltip_backgroundTint = 11755;
    /**
     * Transform_ has eleven fields, 11756 to 11766, each 809 above the KeyAttribute_ field with
     * the same android_ suffix, for example 11756 against KeyAttribute_android_elevation at 10947.
     * Transform_ has no alpha field, so KeyAttribute_android_alpha (10946) has no partner here.
     */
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
     * Transition_ spans eleven values, 11767 to 11777. Transition_transitionDisable (11776) and
     * Transition_transitionFlags (11777) have attr namesakes at 1302 and 1304, again not adjacent
     * there.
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
    /**
     * Variant_ takes five values, 11778 to 11782: one constraints field and four region fields.
     */
    public static final int Variant_constraints = 11778;
    public static final int Variant_region_heightLessThan = 11779;
    public static final int Variant_region_heightMoreThan = 11780;
    public static final int Variant_region_widthLessThan = 11781;
    public static final int Variant_region_widthMoreThan = 11782;
    /**
     * View_android_theme (11784) and View_theme (11787) are separate constants in the same prefix,
     * three apart, and attr.theme, at 1241, is a third number with that suffix.
     */
    public static final int View_android_focusable = 11783;
    public static final int View_android_theme = 11784;
    public static final int View_paddingEnd = 11785;
    public static final int View_paddingStart = 11786;
    public static final int View_theme = 11787;
    /**
     * ViewBackgroundHelper_ covers 11788 to 11790; ViewPager2_android_orientation then takes
     * 11791, and ViewStubCompat_ 11792 to 11794.
     */
    public static final int ViewBackgroundHelper_android_background = 11788;
    public static final int ViewBackgroundHelper_backgroundTint = 11789;
    public static final int ViewBackgroundHelper_backgroundTintMode = 11790;
    public static final int ViewPager2_android_orientation = 11791;
    public static final int ViewStubCompat_android_id = 11792;
    public static final int ViewStubCompat_android_inflatedId = 11793;
    public static final int ViewStubCompat_android_layout = 11794;
    /**
     * XBanner_ holds 25 fields, 11795 to 11819. Its isAutoPlay, at 11799, is distinct from
     * Banner_is_auto_play at 10271.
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
    /**
     * XBanner_tipTextColor (11817) and XBanner_tipTextSize (11818) are each 10554 above
     * attr.tipTextColor (1263) and attr.tipTextSize (1264).
     */
    public static final int XBanner_tipTextColor = 11817;
    public static final int XBanner_tipTextSize = 11818;
    /**
     * XBanner_viewpagerMargin, at 11819, is the last XBanner_ field; attr.viewpagerMargin is 1348.
     */
    public static final int XBanner_viewpagerMargin = 11819;
    /**
     * The nine recordView_ fields, 11820 to 11828, start with a lower-case letter and come after
     * XBanner_ both in the text and in value. recordView_timeTextColor (11827) and recordView_unit
     * (11828) have attr namesakes at 1260 and 1339.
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
     * The 16 ucrop_ fields, 11829 to 11844, are each 10506 above the 16 ucrop_ fields of attr,
     * 1323 to 1338, matched by their final name part; for example 11829 minus 1323 is 10506, and
     * 11844 minus 1338 is 10506 as well.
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
     * At 11844 this is the highest value in R2. A field added after it, in styleable or any other
     * class, has to avoid every band listed for R2 to keep values unique across the nested
     * classes.
     */
    public static final int ucrop_UCropView_ucrop_show_oval_crop_frame = 11844;
  }

  /**
   * The values of style come in four runs: 9208 to 9364, 9653 to 9695, 9696 to 9773 and 9774 to
   * 9931. The 9696 run, the Theme_ fields, is declared last, after the Widget_ fields at 9778 and
   * above, so the order of the lines is not the order of the values.
   */
  public static final class style {
    /**
     * AVLoadingIndicatorView, at 9208, is the lowest style value; Large and Small follow at 9209
     * and 9210. The styleable fields for a similar name use the prefix AVLoadingIndicatorVerView
     * and start at 10013, so none of them shares a value with these.
     */
    public static final int AVLoadingIndicatorView = 9208;
    public static final int AVLoadingIndicatorView_Large = 9209;
    public static final int AVLoadingIndicatorView_Small = 9210;
    /**
     * AlertDialog_AppCompat (9211) and AlertDialog_AppCompat_Light (9212) are adjacent;
     * Base_AlertDialog_AppCompat and its Light form repeat the pair at 9221 and 9222, ten higher.
     */
    public static final int AlertDialog_AppCompat = 9211;
    public static final int AlertDialog_AppCompat_Light = 9212;
    public static final int AndroidThemeColorAccentYellow = 9213;
    public static final int Animation_AppCompat_Dialog = 9214;
    public static final int Animation_AppCompat_DropDownUp = 9215;
    public static final int Animation_AppCompat_Tooltip = 9216;
    public static final int Animation_Design_BottomSheetDialog = 9217;
    public static final int Animation_MaterialComponents_BottomSheetDialog = 9218;
    /**
     * AppOverlayTheme is 9219 and AppTheme is 9220, the only two style fields shown here without
     * an underscore in their names besides the Trans ones further down.
     */
    public static final int AppOverlayTheme = 9219;
    public static final int AppTheme = 9220;
    /**
     * The Base_ prefix covers 144 fields, 9221 to 9364, and makes up the whole rest of the first
     * style run.
     */
    public static final int Base_AlertDialog_AppCompat = 9221;
    public static final int Base_AlertDialog_AppCompat_Light = 9222;
    public static final int Base_Animation_AppCompat_Dialog = 9223;
    public static final int Base_Animation_AppCompat_DropDownUp = 9224;
    public static final int Base_Animation_AppCompat_Tooltip = 9225;
    /**
     * Base_CardView, at 9226, is a single field in the middle of Base_ fields, between
     * Base_Animation_AppCompat_Tooltip at 9225 and Base_DialogWindowTitleBackground_AppCompat at
     * 9227.
     */
    public static final int Base_CardView = 9226;
    public static final int Base_DialogWindowTitleBackground_AppCompat = 9227;
    public static final int Base_DialogWindowTitle_AppCompat = 9228;
    public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Icon = 9229;
    public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Panel = 9230;
    public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Text = 9231;
    /**
     * Base_TextAppearance_ spans 52 fields, 9232 to 9283. Base_TextAppearance_AppCompat_Display1
     * through Display4 take four consecutive values, 9237 to 9240, so the digit in each name is
     * not its distance from anything.
     */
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
    /**
     * Base_ThemeOverlay_ holds twelve values, 9284 to 9295, and Base_Theme_ thirty-three, 9296 to
     * 9328; the shorter prefix takes the higher values here.
     */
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
     * Digits inside these names do not track the values: Base_V11_ThemeOverlay_AppCompat_Dialog is
     * 9329, while Base_V28_Theme_AppCompat is 9364. A value must always be read from the field,
     * never worked out from its name.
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
    /**
     * Base_V14_Theme_MaterialComponents is 9338; the same words appear under other prefixes as
     * Base_Theme_MaterialComponents (9310), Base_V21_Theme_MaterialComponents (9353) and
     * Theme_MaterialComponents (9724), four different values.
     */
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
     * Base_V28_Theme_AppCompat, at 9364, closes the first style run; the next value in use is
     * ThemeOverlay_AppCompat_DayNight_ActionBar at 9653, declared after the comment below.
     */
    public static final int Base_V28_Theme_AppCompat = 9364;
  
        // Resource identifiers; the style class holds theme and widget style ids.
    
    

        public static final int ThemeOverlay_AppCompat_DayNight_ActionBar = 9653;
        /**
         * The ThemeOverlay_ run begins one line earlier with
         * ThemeOverlay_AppCompat_DayNight_ActionBar at 9653 and holds 43 fields up to 9695.
         */
        public static final int ThemeOverlay_AppCompat_Dialog = 9654;
        public static final int ThemeOverlay_AppCompat_Dialog_Alert = 9655;
        public static final int ThemeOverlay_AppCompat_Light = 9656;
        public static final int ThemeOverlay_Design_TextInputEditText = 9657;
        /**
         * ThemeOverlay_MaterialComponents, at 9658, and
         * Base_ThemeOverlay_MaterialComponents_Dialog, at 9291, differ in both prefix and suffix;
         * no field here is derived from another.
         */
        public static final int ThemeOverlay_MaterialComponents = 9658;
        public static final int ThemeOverlay_MaterialComponents_ActionBar = 9659;
        public static final int ThemeOverlay_MaterialComponents_ActionBar_Primary = 9660;
        public static final int ThemeOverlay_MaterialComponents_ActionBar_Surface = 9661;
        public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView = 9662;
        public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView_FilledBox = 9663;
        public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView_FilledBox_Dense = 9664;
        public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView_OutlinedBox = 9665;
        public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView_OutlinedBox_Dense = 9666;
        public static final int ThemeOverlay_MaterialComponents_BottomAppBar_Primary = 9667;
        public static final int ThemeOverlay_MaterialComponents_BottomAppBar_Surface = 9668;
        public static final int ThemeOverlay_MaterialComponents_BottomSheetDialog = 9669;
        public static final int ThemeOverlay_MaterialComponents_Dark = 9670;
        public static final int ThemeOverlay_MaterialComponents_Dark_ActionBar = 9671;
        public static final int ThemeOverlay_MaterialComponents_DayNight_BottomSheetDialog = 9672;
        /**
         * ThemeOverlay_MaterialComponents_Dialog (9673) and
         * ThemeOverlay_MaterialComponents_Dialog_Alert (9674) are 382 above their Base_
         * counterparts (9291 and 9292), but ThemeOverlay_MaterialComponents_MaterialAlertDialog
         * (9678) is 383 above Base_ThemeOverlay_MaterialComponents_MaterialAlertDialog (9295). The
         * gap between a field and its Base_ form changes from pair to pair.
         */
        public static final int ThemeOverlay_MaterialComponents_Dialog = 9673;
        public static final int ThemeOverlay_MaterialComponents_Dialog_Alert = 9674;
        public static final int ThemeOverlay_MaterialComponents_Dialog_Alert_Framework = 9675;
        public static final int ThemeOverlay_MaterialComponents_Light = 9676;
        public static final int ThemeOverlay_MaterialComponents_Light_Dialog_Alert_Framework = 9677;
        public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog = 9678;
        public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Centered = 9679;
        public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date = 9680;
        public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date_Calendar = 9681;
        public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date_Header_Text = 9682;
        public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date_Header_Text_Day = 9683;
        public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date_Spinner = 9684;
        public static final int ThemeOverlay_MaterialComponents_MaterialCalendar = 9685;
        public static final int ThemeOverlay_MaterialComponents_MaterialCalendar_Fullscreen = 9686;
        public static final int ThemeOverlay_MaterialComponents_TextInputEditText = 9687;
        public static final int ThemeOverlay_MaterialComponents_TextInputEditText_FilledBox = 9688;
        public static final int ThemeOverlay_MaterialComponents_TextInputEditText_FilledBox_Dense = 9689;
        public static final int ThemeOverlay_MaterialComponents_TextInputEditText_OutlinedBox = 9690;
        public static final int ThemeOverlay_MaterialComponents_TextInputEditText_OutlinedBox_Dense = 9691;
        public static final int ThemeOverlay_MaterialComponents_TimePicker = 9692;
        public static final int ThemeOverlay_MaterialComponents_TimePicker_Display = 9693;
        public static final int ThemeOverlay_MaterialComponents_Toolbar_Primary = 9694;
        /**
         * ThemeOverlay_MaterialComponents_Toolbar_Surface, at 9695, is the numeric predecessor of
         * Theme_AppCompat at 9696, which is declared 161 lines further down.
         */
        public static final int ThemeOverlay_MaterialComponents_Toolbar_Surface = 9695;

        /**
         * TransDilaog, at 9774, opens the fourth style run; the four fields up to TransparentStyle
         * at 9777 come before the Widget_ fields. It is the numeric successor of Theme_dialog at
         * 9773, declared near the end of the class.
         */
        public static final int TransDilaog = 9774;
        public static final int Transparent = 9775;
        public static final int TransparentDialog = 9776;
        public static final int TransparentStyle = 9777;
        /**
         * The Widget_ fields run from 9778 to 9931 in this class, 154 in all, with the AppCompat,
         * Compat, Design, GifView and MaterialComponents groups following one another.
         */
        public static final int Widget_AppCompat_ActionBar = 9778;
        public static final int Widget_AppCompat_ActionBar_Solid = 9779;
        public static final int Widget_AppCompat_ActionBar_TabBar = 9780;
        public static final int Widget_AppCompat_ActionBar_TabText = 9781;
        public static final int Widget_AppCompat_ActionBar_TabView = 9782;
        public static final int Widget_AppCompat_ActionButton = 9783;
        public static final int Widget_AppCompat_ActionButton_CloseMode = 9784;
        public static final int Widget_AppCompat_ActionButton_Overflow = 9785;
        public static final int Widget_AppCompat_ActionMode = 9786;
        public static final int Widget_AppCompat_ActivityChooserView = 9787;
        public static final int Widget_AppCompat_AutoCompleteTextView = 9788;
        /**
         * Widget_AppCompat_Button is 9789 and Widget_MaterialComponents_Button is 9887; the names
         * share a tail but the values are 98 apart.
         */
        public static final int Widget_AppCompat_Button = 9789;
        public static final int Widget_AppCompat_ButtonBar = 9790;
        public static final int Widget_AppCompat_ButtonBar_AlertDialog = 9791;
        public static final int Widget_AppCompat_Button_Borderless = 9792;
        public static final int Widget_AppCompat_Button_Borderless_Colored = 9793;
        public static final int Widget_AppCompat_Button_ButtonBar_AlertDialog = 9794;
        public static final int Widget_AppCompat_Button_Colored = 9795;
        public static final int Widget_AppCompat_Button_Small = 9796;
        public static final int Widget_AppCompat_CompoundButton_CheckBox = 9797;
        public static final int Widget_AppCompat_CompoundButton_RadioButton = 9798;
        public static final int Widget_AppCompat_CompoundButton_Switch = 9799;
        public static final int Widget_AppCompat_DrawerArrowToggle = 9800;
        public static final int Widget_AppCompat_DropDownItem_Spinner = 9801;
        public static final int Widget_AppCompat_EditText = 9802;
        public static final int Widget_AppCompat_ImageButton = 9803;
        public static final int Widget_AppCompat_Light_ActionBar = 9804;
        public static final int Widget_AppCompat_Light_ActionBar_Solid = 9805;
        public static final int Widget_AppCompat_Light_ActionBar_Solid_Inverse = 9806;
        public static final int Widget_AppCompat_Light_ActionBar_TabBar = 9807;
        public static final int Widget_AppCompat_Light_ActionBar_TabBar_Inverse = 9808;
        public static final int Widget_AppCompat_Light_ActionBar_TabText = 9809;
        public static final int Widget_AppCompat_Light_ActionBar_TabText_Inverse = 9810;
        public static final int Widget_AppCompat_Light_ActionBar_TabView = 9811;
        public static final int Widget_AppCompat_Light_ActionBar_TabView_Inverse = 9812;
        public static final int Widget_AppCompat_Light_ActionButton = 9813;
        public static final int Widget_AppCompat_Light_ActionButton_CloseMode = 9814;
        public static final int Widget_AppCompat_Light_ActionButton_Overflow = 9815;
        public static final int Widget_AppCompat_Light_ActionMode_Inverse = 9816;
        public static final int Widget_AppCompat_Light_ActivityChooserView = 9817;
        public static final int Widget_AppCompat_Light_AutoCompleteTextView = 9818;
        public static final int Widget_AppCompat_Light_DropDownItem_Spinner = 9819;
        public static final int Widget_AppCompat_Light_ListPopupWindow = 9820;
        public static final int Widget_AppCompat_Light_ListView_DropDown = 9821;
        public static final int Widget_AppCompat_Light_PopupMenu = 9822;
        public static final int Widget_AppCompat_Light_PopupMenu_Overflow = 9823;
        public static final int Widget_AppCompat_Light_SearchView = 9824;
        public static final int Widget_AppCompat_Light_Spinner_DropDown_ActionBar = 9825;
        public static final int Widget_AppCompat_ListMenuView = 9826;
        public static final int Widget_AppCompat_ListPopupWindow = 9827;
        public static final int Widget_AppCompat_ListView = 9828;
        public static final int Widget_AppCompat_ListView_DropDown = 9829;
        public static final int Widget_AppCompat_ListView_Menu = 9830;
        public static final int Widget_AppCompat_NotificationActionContainer = 9831;
        public static final int Widget_AppCompat_NotificationActionText = 9832;
        public static final int Widget_AppCompat_PopupMenu = 9833;
        public static final int Widget_AppCompat_PopupMenu_Overflow = 9834;
        public static final int Widget_AppCompat_PopupWindow = 9835;
        public static final int Widget_AppCompat_ProgressBar = 9836;
        public static final int Widget_AppCompat_ProgressBar_Horizontal = 9837;
        public static final int Widget_AppCompat_RatingBar = 9838;
        public static final int Widget_AppCompat_RatingBar_Indicator = 9839;
        public static final int Widget_AppCompat_RatingBar_Small = 9840;
        public static final int Widget_AppCompat_SearchView = 9841;
        public static final int Widget_AppCompat_SearchView_ActionBar = 9842;
        public static final int Widget_AppCompat_SeekBar = 9843;
        public static final int Widget_AppCompat_SeekBar_Discrete = 9844;
        public static final int Widget_AppCompat_Spinner = 9845;
        public static final int Widget_AppCompat_Spinner_DropDown = 9846;
        public static final int Widget_AppCompat_Spinner_DropDown_ActionBar = 9847;
        public static final int Widget_AppCompat_Spinner_Underlined = 9848;
        public static final int Widget_AppCompat_TextView = 9849;
        public static final int Widget_AppCompat_TextView_SpinnerItem = 9850;
        public static final int Widget_AppCompat_Toolbar = 9851;
        public static final int Widget_AppCompat_Toolbar_Button_Navigation = 9852;
        /**
         * The two Widget_Compat_ fields, 9853 and 9854, sit right after
         * Widget_AppCompat_Toolbar_Button_Navigation at 9852, even though their names differ from
         * Widget_AppCompat_ by only two letters.
         */
        public static final int Widget_Compat_NotificationActionContainer = 9853;
        public static final int Widget_Compat_NotificationActionText = 9854;
        /**
         * Widget_Design_ covers eleven fields, 9855 to 9865.
         */
        public static final int Widget_Design_AppBarLayout = 9855;
        public static final int Widget_Design_BottomNavigationView = 9856;
        public static final int Widget_Design_BottomSheet_Modal = 9857;
        public static final int Widget_Design_CollapsingToolbar = 9858;
        public static final int Widget_Design_FloatingActionButton = 9859;
        public static final int Widget_Design_NavigationView = 9860;
        public static final int Widget_Design_ScrimInsetsFrameLayout = 9861;
        public static final int Widget_Design_Snackbar = 9862;
        public static final int Widget_Design_TabLayout = 9863;
        public static final int Widget_Design_TextInputEditText = 9864;
        public static final int Widget_Design_TextInputLayout = 9865;
        /**
         * Widget_GifView, at 9866, lies between the Widget_Design_ and Widget_MaterialComponents_
         * groups. It is unrelated in value to the styleable GifView_ fields, 10915 to 10918.
         */
        public static final int Widget_GifView = 9866;
        /**
         * Widget_MaterialComponents_ holds 65 fields, 9867 to 9931.
         */
        public static final int Widget_MaterialComponents_ActionBar_Primary = 9867;
        public static final int Widget_MaterialComponents_ActionBar_PrimarySurface = 9868;
        public static final int Widget_MaterialComponents_ActionBar_Solid = 9869;
        public static final int Widget_MaterialComponents_ActionBar_Surface = 9870;
        public static final int Widget_MaterialComponents_AppBarLayout_Primary = 9871;
        public static final int Widget_MaterialComponents_AppBarLayout_PrimarySurface = 9872;
        public static final int Widget_MaterialComponents_AppBarLayout_Surface = 9873;
        public static final int Widget_MaterialComponents_AutoCompleteTextView_FilledBox = 9874;
        public static final int Widget_MaterialComponents_AutoCompleteTextView_FilledBox_Dense = 9875;
        public static final int Widget_MaterialComponents_AutoCompleteTextView_OutlinedBox = 9876;
        public static final int Widget_MaterialComponents_AutoCompleteTextView_OutlinedBox_Dense = 9877;
        public static final int Widget_MaterialComponents_Badge = 9878;
        public static final int Widget_MaterialComponents_BottomAppBar = 9879;
        public static final int Widget_MaterialComponents_BottomAppBar_Colored = 9880;
        public static final int Widget_MaterialComponents_BottomAppBar_PrimarySurface = 9881;
        public static final int Widget_MaterialComponents_BottomNavigationView = 9882;
        public static final int Widget_MaterialComponents_BottomNavigationView_Colored = 9883;
        public static final int Widget_MaterialComponents_BottomNavigationView_PrimarySurface = 9884;
        public static final int Widget_MaterialComponents_BottomSheet = 9885;
        public static final int Widget_MaterialComponents_BottomSheet_Modal = 9886;
        public static final int Widget_MaterialComponents_Button = 9887;
        public static final int Widget_MaterialComponents_Button_Icon = 9888;
        public static final int Widget_MaterialComponents_Button_OutlinedButton = 9889;
        public static final int Widget_MaterialComponents_Button_OutlinedButton_Icon = 9890;
        public static final int Widget_MaterialComponents_Button_TextButton = 9891;
        public static final int Widget_MaterialComponents_Button_TextButton_Dialog = 9892;
        public static final int Widget_MaterialComponents_Button_TextButton_Dialog_Flush = 9893;
        public static final int Widget_MaterialComponents_Button_TextButton_Dialog_Icon = 9894;
        public static final int Widget_MaterialComponents_Button_TextButton_Icon = 9895;
        public static final int Widget_MaterialComponents_Button_TextButton_Snackbar = 9896;
        public static final int Widget_MaterialComponents_Button_UnelevatedButton = 9897;
        public static final int Widget_MaterialComponents_Button_UnelevatedButton_Icon = 9898;
        public static final int Widget_MaterialComponents_CardView = 9899;
        public static final int Widget_MaterialComponents_CheckedTextView = 9900;
        public static final int Widget_MaterialComponents_ChipGroup = 9901;
        public static final int Widget_MaterialComponents_Chip_Action = 9902;
        public static final int Widget_MaterialComponents_Chip_Choice = 9903;
        public static final int Widget_MaterialComponents_Chip_Entry = 9904;
        public static final int Widget_MaterialComponents_Chip_Filter = 9905;
        /**
         * The four CircularProgressIndicator styles take 9906 to 9909, with the plain name first
         * and the ExtraSmall, Medium and Small variants after it.
         */
        public static final int Widget_MaterialComponents_CircularProgressIndicator = 9906;
        public static final int Widget_MaterialComponents_CircularProgressIndicator_ExtraSmall = 9907;
        public static final int Widget_MaterialComponents_CircularProgressIndicator_Medium = 9908;
        public static final int Widget_MaterialComponents_CircularProgressIndicator_Small = 9909;
        public static final int Widget_MaterialComponents_CollapsingToolbar = 9910;
        public static final int Widget_MaterialComponents_CompoundButton_CheckBox = 9911;
        public static final int Widget_MaterialComponents_CompoundButton_RadioButton = 9912;
        public static final int Widget_MaterialComponents_CompoundButton_Switch = 9913;
        public static final int Widget_MaterialComponents_ExtendedFloatingActionButton = 9914;
        public static final int Widget_MaterialComponents_ExtendedFloatingActionButton_Icon = 9915;
        public static final int Widget_MaterialComponents_FloatingActionButton = 9916;
        public static final int Widget_MaterialComponents_Light_ActionBar_Solid = 9917;
        public static final int Widget_MaterialComponents_LinearProgressIndicator = 9918;
        public static final int Widget_MaterialComponents_MaterialButtonToggleGroup = 9919;
        public static final int Widget_MaterialComponents_MaterialCalendar = 9920;
        public static final int Widget_MaterialComponents_MaterialCalendar_Day = 9921;
        public static final int Widget_MaterialComponents_MaterialCalendar_DayTextView = 9922;
        public static final int Widget_MaterialComponents_MaterialCalendar_Day_Invalid = 9923;
        public static final int Widget_MaterialComponents_MaterialCalendar_Day_Selected = 9924;
        public static final int Widget_MaterialComponents_MaterialCalendar_Day_Today = 9925;
        public static final int Widget_MaterialComponents_MaterialCalendar_Fullscreen = 9926;
        public static final int Widget_MaterialComponents_MaterialCalendar_HeaderCancelButton = 9927;
        public static final int Widget_MaterialComponents_MaterialCalendar_HeaderConfirmButton = 9928;
        public static final int Widget_MaterialComponents_MaterialCalendar_HeaderDivider = 9929;
        public static final int Widget_MaterialComponents_MaterialCalendar_HeaderLayout = 9930;
        /**
         * Widget_MaterialComponents_MaterialCalendar_HeaderSelection, at 9931, is the highest
         * value in style.
         */
        public static final int Widget_MaterialComponents_MaterialCalendar_HeaderSelection = 9931;

        /**
         * Theme_AppCompat, at 9696, starts the Theme_ run of 78 fields up to Theme_dialog at 9773.
         * Though declared after the Widget_ fields, these values fall between the ThemeOverlay_
         * run, which ends at 9695, and TransDilaog at 9774.
         */
        public static final int Theme_AppCompat = 9696;
        public static final int Theme_AppCompat_CompactMenu = 9697;
        public static final int Theme_AppCompat_DayNight = 9698;
        public static final int Theme_AppCompat_DayNight_DarkActionBar = 9699;
        public static final int Theme_AppCompat_DayNight_Dialog = 9700;
        public static final int Theme_AppCompat_DayNight_DialogWhenLarge = 9701;
        public static final int Theme_AppCompat_DayNight_Dialog_Alert = 9702;
        public static final int Theme_AppCompat_DayNight_Dialog_MinWidth = 9703;
        public static final int Theme_AppCompat_DayNight_NoActionBar = 9704;
        public static final int Theme_AppCompat_Dialog = 9705;
        public static final int Theme_AppCompat_DialogWhenLarge = 9706;
        public static final int Theme_AppCompat_Dialog_Alert = 9707;
        public static final int Theme_AppCompat_Dialog_MinWidth = 9708;
        public static final int Theme_AppCompat_Empty = 9709;
        public static final int Theme_AppCompat_Light = 9710;
        public static final int Theme_AppCompat_Light_DarkActionBar = 9711;
        public static final int Theme_AppCompat_Light_Dialog = 9712;
        public static final int Theme_AppCompat_Light_DialogWhenLarge = 9713;
        public static final int Theme_AppCompat_Light_Dialog_Alert = 9714;
        public static final int Theme_AppCompat_Light_Dialog_MinWidth = 9715;
        public static final int Theme_AppCompat_Light_NoActionBar = 9716;
        public static final int Theme_AppCompat_NoActionBar = 9717;
        public static final int Theme_Design = 9718;
        public static final int Theme_Design_BottomSheetDialog = 9719;
        public static final int Theme_Design_Light = 9720;
        public static final int Theme_Design_Light_BottomSheetDialog = 9721;
        public static final int Theme_Design_Light_NoActionBar = 9722;
        public static final int Theme_Design_NoActionBar = 9723;
        /**
         * Theme_MaterialComponents is 9724. Fields ending in _Bridge, such as
         * Theme_MaterialComponents_Bridge at 9726, are separate constants and not offsets of their
         * plain names.
         */
        public static final int Theme_MaterialComponents = 9724;
        public static final int Theme_MaterialComponents_BottomSheetDialog = 9725;
        public static final int Theme_MaterialComponents_Bridge = 9726;
        public static final int Theme_MaterialComponents_CompactMenu = 9727;
        public static final int Theme_MaterialComponents_DayNight = 9728;
        public static final int Theme_MaterialComponents_DayNight_BottomSheetDialog = 9729;
        public static final int Theme_MaterialComponents_DayNight_Bridge = 9730;
        public static final int Theme_MaterialComponents_DayNight_DarkActionBar = 9731;
        public static final int Theme_MaterialComponents_DayNight_DarkActionBar_Bridge = 9732;
        public static final int Theme_MaterialComponents_DayNight_Dialog = 9733;
        public static final int Theme_MaterialComponents_DayNight_DialogWhenLarge = 9734;
        public static final int Theme_MaterialComponents_DayNight_Dialog_Alert = 9735;
        public static final int Theme_MaterialComponents_DayNight_Dialog_Alert_Bridge = 9736;
        public static final int Theme_MaterialComponents_DayNight_Dialog_Bridge = 9737;
        public static final int Theme_MaterialComponents_DayNight_Dialog_FixedSize = 9738;
        public static final int Theme_MaterialComponents_DayNight_Dialog_FixedSize_Bridge = 9739;
        public static final int Theme_MaterialComponents_DayNight_Dialog_MinWidth = 9740;
        public static final int Theme_MaterialComponents_DayNight_Dialog_MinWidth_Bridge = 9741;
        public static final int Theme_MaterialComponents_DayNight_NoActionBar = 9742;
        public static final int Theme_MaterialComponents_DayNight_NoActionBar_Bridge = 9743;
        public static final int Theme_MaterialComponents_Dialog = 9744;
        public static final int Theme_MaterialComponents_DialogWhenLarge = 9745;
        public static final int Theme_MaterialComponents_Dialog_Alert = 9746;
        public static final int Theme_MaterialComponents_Dialog_Alert_Bridge = 9747;
        public static final int Theme_MaterialComponents_Dialog_Bridge = 9748;
        public static final int Theme_MaterialComponents_Dialog_FixedSize = 9749;
        public static final int Theme_MaterialComponents_Dialog_FixedSize_Bridge = 9750;
        public static final int Theme_MaterialComponents_Dialog_MinWidth = 9751;
        public static final int Theme_MaterialComponents_Dialog_MinWidth_Bridge = 9752;
        /**
         * Theme_MaterialComponents_Light is 9753; its Light_Bridge, Light_DarkActionBar and
         * Light_Dialog variants follow in the range 9754 to 9767, each with its own value.
         */
        public static final int Theme_MaterialComponents_Light = 9753;
        public static final int Theme_MaterialComponents_Light_BarSize = 9754;
        public static final int Theme_MaterialComponents_Light_BottomSheetDialog = 9755;
        public static final int Theme_MaterialComponents_Light_Bridge = 9756;
        public static final int Theme_MaterialComponents_Light_DarkActionBar = 9757;
        public static final int Theme_MaterialComponents_Light_DarkActionBar_Bridge = 9758;
        public static final int Theme_MaterialComponents_Light_Dialog = 9759;
        public static final int Theme_MaterialComponents_Light_DialogWhenLarge = 9760;
        public static final int Theme_MaterialComponents_Light_Dialog_Alert = 9761;
        public static final int Theme_MaterialComponents_Light_Dialog_Alert_Bridge = 9762;
        public static final int Theme_MaterialComponents_Light_Dialog_Bridge = 9763;
        public static final int Theme_MaterialComponents_Light_Dialog_FixedSize = 9764;
        public static final int Theme_MaterialComponents_Light_Dialog_FixedSize_Bridge = 9765;
        public static final int Theme_MaterialComponents_Light_Dialog_MinWidth = 9766;
        public static final int Theme_MaterialComponents_Light_Dialog_MinWidth_Bridge = 9767;
        public static final int Theme_MaterialComponents_Light_LargeTouch = 9768;
        public static final int Theme_MaterialComponents_Light_NoActionBar = 9769;
        public static final int Theme_MaterialComponents_Light_NoActionBar_Bridge = 9770;
        public static final int Theme_MaterialComponents_NoActionBar = 9771;
        public static final int Theme_MaterialComponents_NoActionBar_Bridge = 9772;
        public static final int Theme_dialog = 9773;
    }

    /**
     * Every value in this table is distinct, and the table runs with no gaps from 0x1202 to
     * 0x141e. Because the fields are compile-time constants, they can be used as switch case
     * labels and annotation arguments. If two fields ever shared a value, a switch that named both
     * as labels would stop compiling with a duplicate case label error.
     */
    public static final class id {
        /**
         * The id values are written in hexadecimal, while the other nested classes use decimal;
         * both are the same int type, so 0x1202 and 4610 are one number and
         * R2.id.alarm_device_content_more == 4610 holds.
         */
        public static final int alarm_device_content_more=0x1202;

        public static final int alarm_device_name=0x1203;

        public static final int alarm_device_state=0x1204;

        public static final int alarm_edit_layout=0x1205;

        public static final int alarm_hor_layout=0x1206;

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

        /**
         * The six album_capture_ fields take 0x1213 to 0x1218, which is 4627 to 4632 in decimal.
         */
        public static final int album_capture_capture=0x1213;

        public static final int album_capture_check=0x1214;

        public static final int album_capture_check_flag=0x1215;

        public static final int album_capture_delete=0x1216;

        public static final int album_capture_show=0x1217;

        public static final int album_menu_file_info=0x1218;

        public static final int album_menu_info=0x1219;

        public static final int album_menu_listview=0x121a;

        /**
         * album_menu_name is 0x121b, 4635 in decimal, and array.album_menu_name is 83. The simple
         * name occurs in two nested classes, so an unqualified or statically imported name must
         * resolve to the intended class.
         */
        public static final int album_menu_name=0x121b;

        public static final int album_menu_pic=0x121c;

        public static final int album_nofile=0x121d;

        public static final int album_nofile_info=0x121e;

        public static final int album_video_flag=0x121f;

        public static final int album_viewpager=0x1220;

        public static final int alertTitle=0x1221;

        public static final int aligned=0x1222;

        public static final int always=0x1223;

        /**
         * animateToEnd (0x1224, 4644) and animateToStart (0x1225, 4645) differ by one, so swapping
         * them in a comparison changes the result silently.
         */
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
         * bannerContainer, at 0x123c, shares no value with the Banner_ fields of styleable, which
         * lie between 10262 and 10276.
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

        /**
         * bottom is 0x1250, 4688 in decimal, 78 above the first id value 4610.
         */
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

        /**
         * The btn_ fields run from btn_add at 0x1263 (4707) to btn_yt at 0x12b7 (4791): 0x12b7
         * minus 0x1263 is 0x54, or 84, so the prefix holds 85 values with nothing of another
         * prefix among them.
         */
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

        /**
         * The 21 btn_land_ fields take 0x1280 to 0x1294, 4736 to 4756. btn_land_left at 0x1288 and
         * btn_left at 0x1295 are different constants 13 apart.
         */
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

        /**
         * btn_login (0x1297) and btn_login1 (0x1298) are adjacent values; the digit 1 is part of
         * the name, not a value.
         */
        public static final int btn_login=0x1297;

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
         * center is 0x12d0, 4816, and the nearby centerCrop (0x12d1) and center_crop (0x12d3) are
         * separate fields with different values although their names differ only in the case of
         * one letter and an underscore.
         */
        public static final int center=0x12d0;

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

        /**
         * ck_switch is 0x1300, 4864 in decimal, 254 above 0x1202; switch with a two-digit lower
         * byte only flips here because 0x12ff plus one carries into the next hex digit.
         */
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

        /**
         * container is 0x130f (4879) and container_top_id on the next line is 0x1310 (4880):
         * adding one to a value whose last hex digit is f carries into the next digit, so
         * consecutive fields can look far apart in hex.
         */
        public static final int container=0x130f;

        public static final int container_top_id=0x1310;

        /**
         * content is 0x1311, 4881 in decimal; content_lyt, content_lyt2 and content_set follow at
         * 0x1313 to 0x1315, after contentPanel at 0x1312.
         */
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

        /**
         * The 30 devset_ fields take 0x1361 to 0x137e, 4961 to 4990. The fields right after them,
         * such as devsetname_textview at 0x137f, start with devset but have no underscore after
         * it, so they sit outside that band.
         */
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

        /**
         * dialog_button is 0x1386, 4998 in decimal; the dialog_ fields continue to dialog_view at
         * 0x138e, nine values.
         */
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

        /**
         * divider is 0x1391, 5009; the eight divider fields from here to divider_vertical at
         * 0x1398 are consecutive.
         */
        public static final int divider=0x1391;

        public static final int divider_bottom_long=0x1392;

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

        /**
         * end is 0x13c4, 5060 in decimal; endToStart, end_padder, end_time and endwheel follow at
         * 0x13c5 to 0x13c8.
         */
        public static final int end=0x13c4;

        public static final int endToStart=0x13c5;

        public static final int end_padder=0x13c6;

        public static final int end_time=0x13c7;

        public static final int endwheel=0x13c8;

        public static final int enter_app=0x13c9;

        public static final int error=0x13ca;

        /**
         * The 28 et_ fields take 0x13cb to 0x13e6, 5067 to 5094.
         */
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

        /**
         * The twelve face_ fields run from face_check at 0x13e9 (5097) to face_upload_layout at
         * 0x13f4 (5108).
         */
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

        public static final int fgelv_tag_changed_visibility=0x13f9;

        public static final int fileCollection=0x13fa;

        public static final int file_bottom=0x13fb;

        public static final int file_cancel=0x13fc;

        public static final int file_completed=0x13fd;

        public static final int file_number=0x13fe;

        public static final int file_select=0x13ff;

        /**
         * file_selectall is 0x1400, 5120 in decimal, 510 above the first id value.
         */
        public static final int file_selectall=0x1400;

        public static final int file_selectnum=0x1401;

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

        /**
         * fingerprint_description, at 0x1417 (5143), is one below fingerprint_error, which the
         * comment below covers.
         */
        public static final int fingerprint_description=0x1417;

        /**
         * This is the highest value of the first run, 0x1418 or 5144 in decimal. 0x1418 minus 0x1202
         * is 0x216, which is 534. So that run holds 535 constants, one for each value in that
         * range, with none skipped or repeated; the ids below follow it.
         */
        public static final int fingerprint_error=0x1418;

        // The ids the bindings name besides, continuing the table from 0x1419.
        public static final int flyt_content=0x1419;
        /**
         * icon is 0x141a, 5146 in decimal, the second of the six fields after 0x1418.
         */
        public static final int icon=0x141a;
        public static final int listview=0x141b;
        public static final int ptr_frame=0x141c;
        public static final int text=0x141d;
        /**
         * tv_no_data, at 0x141e (5150), is the highest id value: 540 above 0x1202, which makes 541
         * id fields. The whole id band stays above dimen's highest value, 2556, and below style's
         * lowest, 9208.
         */
        public static final int tv_no_data=0x141e;

    }
    // Resource identifier constants.

    public static final class color {
        /**
         * color holds 393 fields, 1382 to 1774, each one above the line before it.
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
        /**
         * account_error is 1411. Other error colors are separate constants with unrelated values,
         * such as design_error at 1533, error_color_material at 1563 and mtrl_error at 1691.
         */
        public static final int account_error = 1411;
        public static final int alarm = 1412;
        public static final int alarm_content_bg = 1413;
        public static final int alarm_content_grey = 1414;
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
        /**
         * black is 1441 and black_50, black_85 and black_90 follow at 1442 to 1444; the number in
         * each name is not the value and is not its distance from black.
         */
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
         * colorAccent is 1468 here, while AppCompatTheme_colorAccent in styleable is 10178; the
         * two are different constants with the same suffix.
         */
        public static final int colorAccent = 1468;
        public static final int colorBlack_30 = 1469;
        public static final int colorEDEDEE = 1470;
        public static final int colorPrimary = 1471;
        public static final int colorPrimaryDark = 1472;
        public static final int colorRed = 1473;
        /**
         * The hex-like digits in names such as color_191F25 (1474) and color_999999 (1479) are
         * only part of the name; each field's value is the plain decimal number after the equals
         * sign.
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
        public static final int darkGray = 1499;
        public static final int dark_white = 1500;
        public static final int darkslategray = 1501;
        public static final int dash = 1502;
        public static final int deepDark = 1503;
        public static final int deepDarkTransparent = 1504;
        public static final int design_bottom_navigation_shadow_color = 1505;
        public static final int design_box_stroke_color = 1506;
        /**
         * The 13 design_dark_default_color_ fields, 1507 to 1519, are each exactly 13 below the
         * design_default_color_ field with the same ending, 1520 to 1532, for example background
         * at 1507 against 1520.
         */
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
        /**
         * design_error is 1533; it is not part of the design_default_color_ group, whose error
         * field is 1521.
         */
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
        /**
         * material_ holds 34 fields, 1628 to 1661, from material_blue_grey_800 to
         * material_timepicker_modebutton_tint; the digits in names such as material_grey_100
         * (1634) are not values.
         */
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
        /**
         * mtrl_ covers 55 fields, 1668 to 1722.
         */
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
         * pie_chart_1 through pie_chart_6 take 1738 to 1743, so pie_chart_n is 1737 plus n for n
         * from 1 to 6; pie_chart_text follows at 1744.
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
        /**
         * red is 1758 and red_color is 1763, five apart, with the four red_alarm fields between
         * them.
         */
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
         * secondary_text_default_material_dark, at 1774, is the highest color value.
         */
        public static final int secondary_text_default_material_dark = 1774;
    }

    /**
     * dimen holds 55 fields, 2502 to 2556. Here the values rise in the character order of the
     * names, so width_2 (2531) comes after width_180 (2530) and before width_20 (2532).
     */
    public static final class dimen {
        /**
         * ucrop_default_crop_rect_corner_touch_area_line_length, at 2502, is the lowest dimen
         * value, and the 16 ucrop_ fields run up to 2517.
         */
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
        /**
         * update_icon, at 2518, follows the ucrop_ fields and comes before
         * viewfinder_border_length at 2519.
         */
        public static final int update_icon = 2518;
        public static final int viewfinder_border_length = 2519;
        public static final int viewfinder_border_width = 2520;
        public static final int warn_height = 2521;
        public static final int welcome_bottom_height = 2522;
        /**
         * width_1 is 2523 and width_100 is 2524; the number in the name is not the value, so any
         * computation needs the field itself.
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
         * width_2 is 2531, eight above width_1, because the seven fields width_100 to width_180
         * sort between them.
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
         * width_90, at 2556, is the highest dimen value.
         */
        public static final int width_90 = 2556;
    }

    /**
     * anim holds 82 fields with values 1 to 82, and array picks up at 83, so the two classes
     * together cover 1 to 171 with no number used twice.
     */
    public static final class anim {
        /**
         * a3 is 1, the lowest value in R2; a5 follows at 2.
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
        /**
         * rotate (71), rotate_180 (72) and rotate_ccw_180 (73) are consecutive; the digits in the
         * names have no tie to the values.
         */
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
         * up_to_hide, at 82, is the last anim value, directly below array.album_menu_name at 83.
         */
        public static final int up_to_hide = 82;
    }

    /**
     * array holds 89 fields, 83 to 171, carrying on from the anim values.
     */
    public static final class array {
        /**
         * array.album_menu_name is 83, while id.album_menu_name is 0x121b, 4635 in decimal; each
         * class keeps its own value for the shared name.
         */
        public static final int album_menu_name = 83;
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
        /**
         * array_continent_code (100) and array_continent_code_en (101) are separate fields with
         * adjacent values.
         */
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
        public static final int crypto_fingerprint_fallback_prefixes = 164;
        public static final int crypto_fingerprint_fallback_vendors = 165;
        public static final int dev_share_permission_array = 166;
        public static final int hide_fingerprint_instantly_prefixes = 167;
        public static final int play_function_array = 168;
        public static final int play_function_check_video_array = 169;
        public static final int play_multiscreen_array = 170;
        /**
         * rtmp_connect_state, at 171, is the highest array value; c1_connect_state and
         * c2_connect_state are 162 and 163.
         */
        public static final int rtmp_connect_state = 171;
    }

    /**
     * attr holds 308 fields, 1067 to 1374. Many of its names recur as suffixes in styleable, but
     * the distance between the two values changes from group to group, as the styleable comments
     * show, so neither class can be derived from the other.
     */
    public static final class attr {
        /**
         * roundAsCircle is 1067, the lowest attr value; GenericDraweeHierarchy_roundAsCircle in
         * styleable is 10892.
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
        /**
         * src is 1132 and srcCompat is 1133; AppCompatImageView_srcCompat in styleable is 10093.
         */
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
        public static final int strokeColor = 1157;
        public static final int strokeWidth = 1158;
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
        public static final int text_color = 1239;
        public static final int text_size = 1240;
        /**
         * theme is 1241; View_theme in styleable is 11787 and View_android_theme 11784, three
         * different numbers.
         */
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
        /**
         * title is 1265, apart from ActionBar_title (10046) and Toolbar_title (11740) in
         * styleable.
         */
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
         * The 16 ucrop_ fields here, 1323 to 1338, are each 10506 below the ucrop_ field of
         * styleable that ends with the same name part.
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
        /**
         * The ten window fields, 1357 to 1366, are each 8888 below the AppCompatTheme_ field of
         * the same suffix in styleable.
         */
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
        public static final int zjun_bgColor = 1370;
        public static final int zjun_gradationColor = 1371;
        public static final int zjun_indicatorLineColor = 1372;
        public static final int zjun_indicatorLineWidth = 1373;
        /**
         * zoomEnabled, at 1374, is the highest attr value.
         */
        public static final int zoomEnabled = 1374;
    }
}
