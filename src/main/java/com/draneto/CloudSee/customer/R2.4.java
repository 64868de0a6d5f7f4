package com.draneto.CloudSee.customer;

// Resource identifiers; the style class holds theme and widget style ids.
public final class R2 {

    /**
     * The three blocks together use every int from 9653 to 9931 exactly once: 43 + 158 + 78 = 279
     * entries, and 9931 - 9653 + 1 = 279. Their order in the text is not their numeric order. The
     * values rise with the names sorted by character code. In that order an uppercase letter comes
     * before '_', and '_' comes before a lowercase letter. A new or renamed entry given a value
     * out of that sequence breaks the pattern, and a value shared by two names makes them
     * indistinguishable to anything that compares the ints.
     */
    public static final class style {
        /**
         * Every field is a static final int with a constant initializer, so Java treats it as a
         * compile-time constant. It can serve as a switch case label or an annotation value. It is
         * also copied into each class that reads it when that class is compiled, so changing a
         * number here has no effect on already compiled readers until they are rebuilt.
         * ThemeOverlay_* holds 9653..9695, 43 entries, the lowest ids here. It comes before every
         * Theme_* name because 'O' sorts before '_'.
         */
        public static final int ThemeOverlay_AppCompat_DayNight_ActionBar = 9653;
        public static final int ThemeOverlay_AppCompat_Dialog = 9654;
        public static final int ThemeOverlay_AppCompat_Dialog_Alert = 9655;
        public static final int ThemeOverlay_AppCompat_Light = 9656;
        public static final int ThemeOverlay_Design_TextInputEditText = 9657;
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
         * The next value, 9696, belongs to Theme_AppCompat in the last block, not to the block
         * that follows in the text.
         */
        public static final int ThemeOverlay_MaterialComponents_Toolbar_Surface = 9695;

        /**
         * This block holds 9774..9931, 158 entries. The four Trans* names take 9774..9777 because
         * 'r' sorts after the 'h' of every Theme* name and before "Widget". The Widget_* names
         * start at 9778.
         */
        public static final int TransDilaog = 9774;
        public static final int Transparent = 9775;
        public static final int TransparentDialog = 9776;
        public static final int TransparentStyle = 9777;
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
        public static final int Widget_AppCompat_Button = 9789;
        /**
         * The ButterBar entries ButtonBar (9790) and ButtonBar_AlertDialog (9791) come before
         * Button_Borderless (9792) because 'B' sorts before '_'.
         */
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
        /**
         * The Widget_AppCompat_Light_* entries, 9804..9825, sit between ImageButton and
         * ListMenuView because "Lig" sorts before "Lis".
         */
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
         * Widget_Compat_* comes after every Widget_AppCompat_* entry, since 'C' sorts after 'A'.
         */
        public static final int Widget_Compat_NotificationActionContainer = 9853;
        public static final int Widget_Compat_NotificationActionText = 9854;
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
         * Widget_GifView sorts after every Widget_Design_* entry and before
         * Widget_MaterialComponents_*, so it takes 9866 between them.
         */
        public static final int Widget_GifView = 9866;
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
        /**
         * This Light entry (9917) sits between FloatingActionButton and LinearProgressIndicator
         * because "Lig" sorts before "Lin".
         */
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
         * 9931 is the highest id in this class. No field here uses anything above it or below
         * 9653.
         */
        public static final int Widget_MaterialComponents_MaterialCalendar_HeaderSelection = 9931;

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
        /**
         * Theme_dialog takes the last Theme value, 9773, rather than a slot near Theme_Design,
         * because lowercase 'd' sorts after every uppercase letter. TransDilaog continues directly
         * at 9774.
         */
        public static final int Theme_dialog = 9773;
    }
}
