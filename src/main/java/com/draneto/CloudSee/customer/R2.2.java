package com.draneto.CloudSee.customer;

/**
 * This holds int constants only, reached through the nested styleable class. It is final, so it
 * cannot be subclassed. The implicit public constructor still lets code create an instance, but
 * that instance has no state of its own.
 */
public final class R2 {
    /**
     * Every field here is a static final int with a literal initializer, so each is a compile-time
     * constant. Java copies the value into every class that reads it, so changing a number here
     * has no effect on callers until they are recompiled too. Because they are constant
     * expressions, these fields can also serve as switch case labels and annotation arguments. Two
     * equal values in one switch would not compile, and all the values shown are distinct.
     */
    public static final class styleable {
        /**
         * The ConstraintSet_ entries take 10762 to 10781 and run on with no gap into
         * CoordinatorLayout_keylines at 10782. A field added between them needs a number not
         * already used; taking the next one up would collide with 10782.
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
        public static final int ConstraintSet_motionProgress = 10776;
        public static final int ConstraintSet_motionStagger = 10777;
        public static final int ConstraintSet_pathMotionArc = 10778;
        public static final int ConstraintSet_pivotAnchor = 10779;
        public static final int ConstraintSet_transitionEasing = 10780;
        public static final int ConstraintSet_transitionPathRotate = 10781;
        /**
         * The Constraint_ block is declared after the ConstraintSet_ block but holds lower
         * numbers, 10470 to 10578. Declaration order therefore does not follow numeric order, and
         * nothing should rely on it. Inside the block the values rise by one per line: there are
         * 109 fields, since 10578 - 10470 + 1 = 109. For example, Constraint_android_id sits two
         * above Constraint_android_alpha (10472 - 10470).
         */
        public static final int Constraint_android_alpha = 10470;
        public static final int Constraint_android_elevation = 10471;
        /**
         * Constraint_android_id (10472) and Fragment_android_id (10873) share a suffix but are 401
         * apart. One cannot stand in for the other.
         */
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
        public static final int Constraint_barrierAllowsGoneWidgets = 10498;
        public static final int Constraint_barrierDirection = 10499;
        public static final int Constraint_barrierMargin = 10500;
        public static final int Constraint_chainUseRtl = 10501;
        public static final int Constraint_constraint_referenced_ids = 10502;
        public static final int Constraint_drawPath = 10503;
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
        /**
         * The same suffix under different prefixes gives separate constants.
         * Constraint_motionProgress is 10572, ConstraintSet_motionProgress 10776,
         * KeyAttribute_motionProgress 10960 and KeyCycle_motionProgress 10976. The prefix, not the
         * suffix, decides which value is read, so mixing prefixes silently picks a different
         * number.
         */
        public static final int Constraint_motionProgress = 10572;
        public static final int Constraint_motionStagger = 10573;
        public static final int Constraint_pathMotionArc = 10574;
        public static final int Constraint_pivotAnchor = 10575;
        public static final int Constraint_transitionEasing = 10576;
        public static final int Constraint_transitionPathRotate = 10577;
        /**
         * This is the last of the Constraint_ run, at 10578. Among the fields shown, the next
         * higher value is 10762, at the start of the ConstraintSet_ block.
         */
        public static final int Constraint_visibilityMode = 10578;
        /**
         * From here to the end the numbers climb by one in declaration order, from 10782 to 11000,
         * across 219 fields. Nested names such as CoordinatorLayout_Layout_ share the run with
         * their outer prefix (10783, then 10784) rather than starting a range of their own.
         * Inserting a field mid-run without renumbering everything after it would break the step
         * of one and clash with the following value.
         */
        public static final int CoordinatorLayout_keylines = 10782;
        public static final int CoordinatorLayout_statusBarBackground = 10783;
        public static final int CoordinatorLayout_Layout_android_layout_gravity = 10784;
        public static final int CoordinatorLayout_Layout_layout_anchor = 10785;
        public static final int CoordinatorLayout_Layout_layout_anchorGravity = 10786;
        public static final int CoordinatorLayout_Layout_layout_behavior = 10787;
        public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 10788;
        public static final int CoordinatorLayout_Layout_layout_insetEdge = 10789;
        public static final int CoordinatorLayout_Layout_layout_keyline = 10790;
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
        public static final int DotView_dot_radius = 10804;
        public static final int DotView_dot_selected_color = 10805;
        public static final int DotView_dot_selected_src = 10806;
        public static final int DotView_dot_span = 10807;
        public static final int DotView_dot_unselected_color = 10808;
        public static final int DotView_dot_unselected_src = 10809;
        public static final int DotView_dot_use_color = 10810;
        public static final int DragTopLayout_dtlCaptureTop = 10811;
        public static final int DragTopLayout_dtlCollapseOffset = 10812;
        public static final int DragTopLayout_dtlDragContentView = 10813;
        public static final int DragTopLayout_dtlOpen = 10814;
        public static final int DragTopLayout_dtlOverDrag = 10815;
        public static final int DragTopLayout_dtlTopView = 10816;
        public static final int DrawerArrowToggle_arrowHeadLength = 10817;
        public static final int DrawerArrowToggle_arrowShaftLength = 10818;
        public static final int DrawerArrowToggle_barLength = 10819;
        public static final int DrawerArrowToggle_color = 10820;
        public static final int DrawerArrowToggle_drawableSize = 10821;
        public static final int DrawerArrowToggle_gapBetweenBars = 10822;
        public static final int DrawerArrowToggle_spinBars = 10823;
        public static final int DrawerArrowToggle_thickness = 10824;
        public static final int ExtendedFloatingActionButton_collapsedSize = 10825;
        /**
         * ExtendedFloatingActionButton_elevation (10826) and FloatingActionButton_elevation
         * (10837) are distinct values despite the shared suffix. Each holds only under its own
         * prefix.
         */
        public static final int ExtendedFloatingActionButton_elevation = 10826;
        public static final int ExtendedFloatingActionButton_extendMotionSpec = 10827;
        public static final int ExtendedFloatingActionButton_hideMotionSpec = 10828;
        public static final int ExtendedFloatingActionButton_showMotionSpec = 10829;
        public static final int ExtendedFloatingActionButton_shrinkMotionSpec = 10830;
        /**
         * Behavior_Layout entries follow straight after their outer prefix's last field, 10830
         * then 10831, so they take no range of their own. The same holds for
         * FloatingActionButton_Behavior_Layout_behavior_autoHide, which follows useCompatPadding,
         * 10849 then 10850.
         */
        public static final int ExtendedFloatingActionButton_Behavior_Layout_behavior_autoHide = 10831;
        public static final int ExtendedFloatingActionButton_Behavior_Layout_behavior_autoShrink = 10832;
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
         * The android_ and plain variants in this group are separate constants.
         * FontFamilyFont_android_fontWeight is 10863 and FontFamilyFont_fontWeight is 10868. The
         * gap of 5 equals the five android_ fields declared before the plain ones, so reading one
         * for the other gives a wrong but valid-looking value rather than an error.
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
        public static final int ForegroundLinearLayout_android_foreground = 10870;
        public static final int ForegroundLinearLayout_android_foregroundGravity = 10871;
        public static final int ForegroundLinearLayout_foregroundInsidePadding = 10872;
        public static final int Fragment_android_id = 10873;
        public static final int Fragment_android_name = 10874;
        public static final int Fragment_android_tag = 10875;
        public static final int FragmentContainerView_android_name = 10876;
        public static final int FragmentContainerView_android_tag = 10877;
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
        public static final int GestureLockViewGroup_color_finger_on = 10907;
        public static final int GestureLockViewGroup_color_finger_up = 10908;
        public static final int GestureLockViewGroup_color_no_finger_inner_circle = 10909;
        public static final int GestureLockViewGroup_color_no_finger_outer_circle = 10910;
        public static final int GestureLockViewGroup_count = 10911;
        public static final int GestureLockViewGroup_tryTimes = 10912;
        /**
         * GifTextureView_ and GifView_ are separate groups with adjacent values: 10913–10914, then
         * 10915–10918. A field with the same suffix in each would still get two different numbers.
         */
        public static final int GifTextureView_gifSource = 10913;
        public static final int GifTextureView_isOpaque = 10914;
        public static final int GifView_freezesAnimation = 10915;
        public static final int GifView_gif = 10916;
        public static final int GifView_loopCount = 10917;
        public static final int GifView_paused = 10918;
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
        public static final int ImageFilterView_altSrc = 10933;
        public static final int ImageFilterView_brightness = 10934;
        public static final int ImageFilterView_contrast = 10935;
        public static final int ImageFilterView_crossfade = 10936;
        public static final int ImageFilterView_overlay = 10937;
        public static final int ImageFilterView_round = 10938;
        public static final int ImageFilterView_roundPercent = 10939;
        public static final int ImageFilterView_saturation = 10940;
        public static final int ImageFilterView_warmth = 10941;
        public static final int Insets_paddingBottomSystemWindowInsets = 10942;
        public static final int Insets_paddingLeftSystemWindowInsets = 10943;
        public static final int Insets_paddingRightSystemWindowInsets = 10944;
        public static final int Insets_paddingTopSystemWindowInsets = 10945;
        /**
         * KeyAttribute_ has 18 fields, 10946 to 10963. KeyCycle_android_alpha therefore sits 18
         * above KeyAttribute_android_alpha (10964 - 10946). The offset between same-named fields
         * of neighbouring groups depends on how many fields the earlier group holds. Adding or
         * removing one shifts every later value.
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
         * KeyCycle_ spans 20 fields, 10964 to 10983. KeyPosition_ continues at 10984 with no gap,
         * and KeyTimeCycle_ follows at 10996.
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
        public static final int KeyCycle_waveOffset = 10980;
        public static final int KeyCycle_wavePeriod = 10981;
        public static final int KeyCycle_waveShape = 10982;
        public static final int KeyCycle_waveVariesBy = 10983;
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
        public static final int KeyTimeCycle_android_alpha = 10996;
        public static final int KeyTimeCycle_android_elevation = 10997;
        public static final int KeyTimeCycle_android_rotation = 10998;
        public static final int KeyTimeCycle_android_rotationX = 10999;
        /**
         * At 11000 this is the highest value in the class. The run stays unbroken only if a field
         * appended after it takes 11001.
         */
        public static final int KeyTimeCycle_android_rotationY = 11000;
    }
}
