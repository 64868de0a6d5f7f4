package com.draneto.CloudSee.customer;

/**
 * Every member here is a static final int set to a literal, which makes it a compile-time
 * constant. Code that reads one gets the number copied into its own class file. Changing a value
 * here therefore has no effect on callers that are already compiled until they are rebuilt as
 * well. Because the members are constant expressions, they can be used wherever Java requires one,
 * such as switch case labels and annotation element values.
 */
public final class R2 {

    /**
     * Each value in this class is unique. The values run without gaps from 10013 to 10341, rising
     * by one per declaration, for 329 entries in all. A new entry must take an unused value. If it
     * reuses one, two names can no longer be told apart, and any switch that lists both as case
     * labels stops compiling. Inserting in the middle and renumbering would shift every later
     * value, and with it every inlined copy in other classes.
     */
    public static final class styleable {

        /**
         * Names take the form Group_attribute. The same attribute name can appear under several
         * groups with different values, so a value identifies the pair, not the attribute on its
         * own. For example, indicatorColor is 10013 here but 10291 under BaseProgressIndicator.
         */
        public static final int AVLoadingIndicatorVerView_indicatorColor = 10013;

        public static final int AVLoadingIndicatorVerView_indicatorName = 10014;

        public static final int AVLoadingIndicatorVerView_maxHeight = 10015;

        public static final int AVLoadingIndicatorVerView_maxWidth = 10016;

        public static final int AVLoadingIndicatorVerView_minHeight = 10017;

        public static final int AVLoadingIndicatorVerView_minWidth = 10018;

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
         * elevation has four separate values in this class: 10031 for ActionBar, 10081 for
         * AppBarLayout, 10313 for BottomAppBar and 10323 for BottomNavigationView. Always use the
         * constant whose prefix matches the group being read; a value from another group names a
         * different entry.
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

        public static final int ActionBar_title = 10046;

        public static final int ActionBar_titleTextStyle = 10047;

        /**
         * A constant's group cannot be found by splitting its name at the first underscore. This
         * name begins with ActionBarLayout and carries further underscores inside
         * android_layout_gravity. Treat each name as a whole identifier, not as parts to be taken
         * apart.
         */
        public static final int ActionBarLayout_android_layout_gravity = 10048;

        public static final int ActionMenuItemView_android_minWidth = 10049;

        /**
         * ActionMode repeats several ActionBar attribute names with its own values, 10050 through
         * 10055. For example, ActionBar_height is 10032 but ActionMode_height is 10053, and
         * ActionBar_backgroundSplit is 10020 but ActionMode_backgroundSplit is 10051.
         */
        public static final int ActionMode_background = 10050;

        public static final int ActionMode_backgroundSplit = 10051;

        public static final int ActionMode_closeItemLayout = 10052;

        public static final int ActionMode_height = 10053;

        public static final int ActionMode_subtitleTextStyle = 10054;

        public static final int ActionMode_titleTextStyle = 10055;

        public static final int ActivityChooserView_expandActivityOverflowButtonDrawable = 10056;

        public static final int ActivityChooserView_initialActivityCount = 10057;

        public static final int AlertDialog_android_layout = 10058;

        public static final int AlertDialog_buttonIconDimen = 10059;

        public static final int AlertDialog_buttonPanelSideLayout = 10060;

        public static final int AlertDialog_listItemLayout = 10061;

        public static final int AlertDialog_listLayout = 10062;

        public static final int AlertDialog_multiChoiceItemLayout = 10063;

        public static final int AlertDialog_showTitle = 10064;

        public static final int AlertDialog_singleChoiceItemLayout = 10065;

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

        public static final int AppBarLayout_android_background = 10078;

        public static final int AppBarLayout_android_keyboardNavigationCluster = 10079;

        public static final int AppBarLayout_android_touchscreenBlocksFocus = 10080;

        public static final int AppBarLayout_elevation = 10081;

        public static final int AppBarLayout_expanded = 10082;

        public static final int AppBarLayout_liftOnScroll = 10083;

        public static final int AppBarLayout_liftOnScrollTargetViewId = 10084;

        public static final int AppBarLayout_statusBarForeground = 10085;

        public static final int AppBarLayoutStates_state_collapsed = 10086;

        public static final int AppBarLayoutStates_state_collapsible = 10087;

        public static final int AppBarLayoutStates_state_liftable = 10088;

        public static final int AppBarLayoutStates_state_lifted = 10089;

        /**
         * Names beginning with AppBarLayout_Layout_ do not continue the AppBarLayout_ run at 10078
         * through 10085. The AppBarLayoutStates_ entries, 10086 through 10089, sit between them.
         * Code that picks out values by numeric range must not assume that one name prefix maps to
         * one unbroken block.
         */
        public static final int AppBarLayout_Layout_layout_scrollFlags = 10090;

        public static final int AppBarLayout_Layout_layout_scrollInterpolator = 10091;

        public static final int AppCompatImageView_android_src = 10092;

        public static final int AppCompatImageView_srcCompat = 10093;

        public static final int AppCompatImageView_tint = 10094;

        public static final int AppCompatImageView_tintMode = 10095;

        public static final int AppCompatSeekBar_android_thumb = 10096;

        public static final int AppCompatSeekBar_tickMark = 10097;

        public static final int AppCompatSeekBar_tickMarkTint = 10098;

        public static final int AppCompatSeekBar_tickMarkTintMode = 10099;

        public static final int AppCompatTextHelper_android_drawableBottom = 10100;

        public static final int AppCompatTextHelper_android_drawableEnd = 10101;

        public static final int AppCompatTextHelper_android_drawableLeft = 10102;

        public static final int AppCompatTextHelper_android_drawableRight = 10103;

        public static final int AppCompatTextHelper_android_drawableStart = 10104;

        public static final int AppCompatTextHelper_android_drawableTop = 10105;

        public static final int AppCompatTextHelper_android_textAppearance = 10106;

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
         * AppCompatTheme is the longest run, 10128 through 10254, with 127 entries. Within a
         * group, entries appear in order of the attribute part of the name. Those whose attribute
         * begins with android_ are sorted in with the rest, here between alertDialogTheme and
         * autoCompleteTextViewStyle, rather than placed at the start of the group.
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

        /**
         * homeAsUpIndicator here is 10199, which differs from the ActionBar value of 10034.
         */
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

        public static final int AppCompatTheme_windowActionBar = 10245;

        public static final int AppCompatTheme_windowActionBarOverlay = 10246;

        public static final int AppCompatTheme_windowActionModeOverlay = 10247;

        public static final int AppCompatTheme_windowFixedHeightMajor = 10248;

        public static final int AppCompatTheme_windowFixedHeightMinor = 10249;

        public static final int AppCompatTheme_windowFixedWidthMajor = 10250;

        public static final int AppCompatTheme_windowFixedWidthMinor = 10251;

        public static final int AppCompatTheme_windowMinWidthMajor = 10252;

        public static final int AppCompatTheme_windowMinWidthMinor = 10253;

        public static final int AppCompatTheme_windowNoTitle = 10254;

        public static final int Badge_backgroundColor = 10255;

        public static final int Badge_badgeGravity = 10256;

        public static final int Badge_badgeTextColor = 10257;

        public static final int Badge_horizontalOffset = 10258;

        public static final int Badge_maxCharacterCount = 10259;

        public static final int Badge_number = 10260;

        public static final int Badge_verticalOffset = 10261;

        /**
         * Banner attribute names contain underscores of their own, as in banner_default_image and
         * indicator_drawable_selected. So the underscore after the group name is not the last one
         * in the identifier.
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

        public static final int Banner_is_auto_play = 10271;

        public static final int Banner_scroll_time = 10272;

        public static final int Banner_title_background = 10273;

        public static final int Banner_title_height = 10274;

        public static final int Banner_title_textcolor = 10275;

        public static final int Banner_title_textsize = 10276;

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
         * BaseProgressIndicator runs from 10289 to 10297. Its indicatorColor, at 10291, is not the
         * AVLoadingIndicatorVerView value of 10013, even though the attribute part is spelled the
         * same.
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

        public static final int BatteryView_bat_height = 10298;

        public static final int BatteryView_bat_width = 10299;

        public static final int BatteryView_cap_height = 10300;

        public static final int BatteryView_cap_width = 10301;

        public static final int BatteryView_power_color = 10302;

        public static final int BatteryView_power_max = 10303;

        public static final int BatteryView_power_value = 10304;

        public static final int BatteryView_stroke_color = 10305;

        public static final int BatteryView_stroke_width = 10306;

        public static final int BorderGridView_borderFlag = 10307;

        public static final int BorderGridView_horizontalBorderColor = 10308;

        public static final int BorderGridView_horizontalBorderWidth = 10309;

        public static final int BorderGridView_verticalBorderColor = 10310;

        public static final int BorderGridView_verticalBorderWidth = 10311;

        public static final int BottomAppBar_backgroundTint = 10312;

        public static final int BottomAppBar_elevation = 10313;

        public static final int BottomAppBar_fabAlignmentMode = 10314;

        public static final int BottomAppBar_fabAnimationMode = 10315;

        public static final int BottomAppBar_fabCradleMargin = 10316;

        public static final int BottomAppBar_fabCradleRoundedCornerRadius = 10317;

        public static final int BottomAppBar_fabCradleVerticalOffset = 10318;

        public static final int BottomAppBar_hideOnScroll = 10319;

        public static final int BottomAppBar_paddingBottomSystemWindowInsets = 10320;

        public static final int BottomAppBar_paddingLeftSystemWindowInsets = 10321;

        public static final int BottomAppBar_paddingRightSystemWindowInsets = 10322;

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
         * As with AppBarLayout_Layout, the group part of these names contains an underscore. Its
         * values, 10333 through 10341, are distinct from the BottomAppBar and BottomNavigationView
         * runs just before it.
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
         * This is the last entry, at 10341. Appending the next constant after it with 10342 keeps
         * the run unbroken and in order without changing any existing value.
         */
        public static final int BottomSheetBehavior_Layout_behavior_peekHeight = 10341;
    }
}
