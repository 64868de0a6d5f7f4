/*
 * Wraps the alarm-settings screen layout so its views can be used without repeated lookups.
 * inflate builds the view tree from R.layout.activity_devsettings_alarm_setting and hands the root
 * to bind. bind resolves nineteen child views by id and passes them, with the root, to the private
 * constructor. Callers can call inflate, or call bind on a tree they already have; both paths end
 * in bind, so every built instance holds a reference for each field. A failed lookup stops at the
 * first missing id and throws instead of returning a partial binding.
 */
package com.draneto.CloudSee.play2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draneto.CloudSee.play2.R;
import com.dratelor.base.view.OptionItemView;

public final class ActivityDevsettingsAlarmSettingBinding implements ViewBinding {
  /**
   * The top LinearLayout; bind stores the very view it was given after casting it, so it is the
   * same object the children were searched under.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public field is final and assigned once in the constructor; since the constructor is
   * private and only bind calls it after checking each lookup, no field is null on a built
   * instance.
   */
  @NonNull
  public final LinearLayout ddcAlarmModeLayout;

  /**
   * ddc_move_area and oiv_move_area are separate ids, so ddcMoveArea and oivMoveArea are two
   * distinct views; the auto-trace and sensitiveness pairs are separate in the same way.
   */
  @NonNull
  public final OptionItemView ddcMoveArea;

  @NonNull
  public final OptionItemView ddcMoveAutoTrace;

  @NonNull
  public final OptionItemView ddcMoveSensitiveness;

  @NonNull
  public final LinearLayout devsetAlarmModeInvade;

  @NonNull
  public final LinearLayout devsetAlarmModeMove;

  @NonNull
  public final LinearLayout layoutCommonAlarmSettings;

  @NonNull
  public final OptionItemView oivAlarmLight;

  @NonNull
  public final OptionItemView oivAlarmModeFace;

  @NonNull
  public final OptionItemView oivAlarmModeSelect;

  @NonNull
  public final OptionItemView oivAlarmSound;

  @NonNull
  public final OptionItemView oivAlarmSoundSelect;

  @NonNull
  public final OptionItemView oivAlarmSoundVolume;

  @NonNull
  public final OptionItemView oivAlarmTime;

  @NonNull
  public final OptionItemView oivInvadeArea;

  @NonNull
  public final OptionItemView oivInvadeLine;

  @NonNull
  public final OptionItemView oivMoveArea;

  @NonNull
  public final OptionItemView oivMoveAutoTrace;

  @NonNull
  public final OptionItemView oivMoveSensitiveness;

  /**
   * Only stores references and does no lookups or checks, so the non-null guarantee holds only
   * because bind is the sole caller.
   */
  private ActivityDevsettingsAlarmSettingBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout ddcAlarmModeLayout, @NonNull OptionItemView ddcMoveArea,
      @NonNull OptionItemView ddcMoveAutoTrace, @NonNull OptionItemView ddcMoveSensitiveness,
      @NonNull LinearLayout devsetAlarmModeInvade, @NonNull LinearLayout devsetAlarmModeMove,
      @NonNull LinearLayout layoutCommonAlarmSettings, @NonNull OptionItemView oivAlarmLight,
      @NonNull OptionItemView oivAlarmModeFace, @NonNull OptionItemView oivAlarmModeSelect,
      @NonNull OptionItemView oivAlarmSound, @NonNull OptionItemView oivAlarmSoundSelect,
      @NonNull OptionItemView oivAlarmSoundVolume, @NonNull OptionItemView oivAlarmTime,
      @NonNull OptionItemView oivInvadeArea, @NonNull OptionItemView oivInvadeLine,
      @NonNull OptionItemView oivMoveArea, @NonNull OptionItemView oivMoveAutoTrace,
      @NonNull OptionItemView oivMoveSensitiveness) {
    this.rootView = rootView;
    this.ddcAlarmModeLayout = ddcAlarmModeLayout;
    this.ddcMoveArea = ddcMoveArea;
    this.ddcMoveAutoTrace = ddcMoveAutoTrace;
    this.ddcMoveSensitiveness = ddcMoveSensitiveness;
    this.devsetAlarmModeInvade = devsetAlarmModeInvade;
    this.devsetAlarmModeMove = devsetAlarmModeMove;
    this.layoutCommonAlarmSettings = layoutCommonAlarmSettings;
    this.oivAlarmLight = oivAlarmLight;
    this.oivAlarmModeFace = oivAlarmModeFace;
    this.oivAlarmModeSelect = oivAlarmModeSelect;
    this.oivAlarmSound = oivAlarmSound;
    this.oivAlarmSoundSelect = oivAlarmSoundSelect;
    this.oivAlarmSoundVolume = oivAlarmSoundVolume;
    this.oivAlarmTime = oivAlarmTime;
    this.oivInvadeArea = oivInvadeArea;
    this.oivInvadeLine = oivInvadeLine;
    this.oivMoveArea = oivMoveArea;
    this.oivMoveAutoTrace = oivMoveAutoTrace;
    this.oivMoveSensitiveness = oivMoveSensitiveness;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout passed to bind, never a new view, so repeated calls give one
    // object.
    return rootView;
  }

  @NonNull
  public static ActivityDevsettingsAlarmSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root gets no parent-derived layout params and is left
    // unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDevsettingsAlarmSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed so the inflater can build layout params suited to it, but attach is always
    // false so inflate returns the layout root rather than the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.activity_devsettings_alarm_setting, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDevsettingsAlarmSettingBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; on the first missing one, leaves the block
    // with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.ddc_alarm_mode_layout;
      // findChildViewById searches the root's children and their descendants, not the root itself,
      // so an id on the root would not be found here.
      LinearLayout ddcAlarmModeLayout = ViewBindings.findChildViewById(rootView, id);
      if (ddcAlarmModeLayout == null) {
        break missingId;
      }

      id = R.id.ddc_move_area;
      OptionItemView ddcMoveArea = ViewBindings.findChildViewById(rootView, id);
      if (ddcMoveArea == null) {
        break missingId;
      }

      id = R.id.ddc_move_auto_trace;
      OptionItemView ddcMoveAutoTrace = ViewBindings.findChildViewById(rootView, id);
      if (ddcMoveAutoTrace == null) {
        break missingId;
      }

      id = R.id.ddc_move_sensitiveness;
      OptionItemView ddcMoveSensitiveness = ViewBindings.findChildViewById(rootView, id);
      if (ddcMoveSensitiveness == null) {
        break missingId;
      }

      id = R.id.devset_alarm_mode_invade;
      LinearLayout devsetAlarmModeInvade = ViewBindings.findChildViewById(rootView, id);
      if (devsetAlarmModeInvade == null) {
        break missingId;
      }

      id = R.id.devset_alarm_mode_move;
      LinearLayout devsetAlarmModeMove = ViewBindings.findChildViewById(rootView, id);
      if (devsetAlarmModeMove == null) {
        break missingId;
      }

      id = R.id.layout_common_alarm_settings;
      LinearLayout layoutCommonAlarmSettings = ViewBindings.findChildViewById(rootView, id);
      if (layoutCommonAlarmSettings == null) {
        break missingId;
      }

      id = R.id.oiv_alarm_light;
      OptionItemView oivAlarmLight = ViewBindings.findChildViewById(rootView, id);
      if (oivAlarmLight == null) {
        break missingId;
      }

      id = R.id.oiv_alarm_mode_face;
      OptionItemView oivAlarmModeFace = ViewBindings.findChildViewById(rootView, id);
      if (oivAlarmModeFace == null) {
        break missingId;
      }

      id = R.id.oiv_alarm_mode_select;
      OptionItemView oivAlarmModeSelect = ViewBindings.findChildViewById(rootView, id);
      if (oivAlarmModeSelect == null) {
        break missingId;
      }

      id = R.id.oiv_alarm_sound;
      OptionItemView oivAlarmSound = ViewBindings.findChildViewById(rootView, id);
      if (oivAlarmSound == null) {
        break missingId;
      }

      id = R.id.oiv_alarm_sound_select;
      OptionItemView oivAlarmSoundSelect = ViewBindings.findChildViewById(rootView, id);
      if (oivAlarmSoundSelect == null) {
        break missingId;
      }

      id = R.id.oiv_alarm_sound_volume;
      OptionItemView oivAlarmSoundVolume = ViewBindings.findChildViewById(rootView, id);
      if (oivAlarmSoundVolume == null) {
        break missingId;
      }

      id = R.id.oiv_alarm_time;
      OptionItemView oivAlarmTime = ViewBindings.findChildViewById(rootView, id);
      if (oivAlarmTime == null) {
        break missingId;
      }

      id = R.id.oiv_invade_area;
      OptionItemView oivInvadeArea = ViewBindings.findChildViewById(rootView, id);
      if (oivInvadeArea == null) {
        break missingId;
      }

      id = R.id.oiv_invade_line;
      OptionItemView oivInvadeLine = ViewBindings.findChildViewById(rootView, id);
      if (oivInvadeLine == null) {
        break missingId;
      }

      id = R.id.oiv_move_area;
      OptionItemView oivMoveArea = ViewBindings.findChildViewById(rootView, id);
      if (oivMoveArea == null) {
        break missingId;
      }

      id = R.id.oiv_move_auto_trace;
      OptionItemView oivMoveAutoTrace = ViewBindings.findChildViewById(rootView, id);
      if (oivMoveAutoTrace == null) {
        break missingId;
      }

      id = R.id.oiv_move_sensitiveness;
      OptionItemView oivMoveSensitiveness = ViewBindings.findChildViewById(rootView, id);
      if (oivMoveSensitiveness == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeed; the LinearLayout cast runs here, so a root
      // of another type throws ClassCastException after every child was found, not the
      // missing-view error.
      return new ActivityDevsettingsAlarmSettingBinding((LinearLayout) rootView, ddcAlarmModeLayout,
          ddcMoveArea, ddcMoveAutoTrace, ddcMoveSensitiveness, devsetAlarmModeInvade,
          devsetAlarmModeMove, layoutCommonAlarmSettings, oivAlarmLight, oivAlarmModeFace,
          oivAlarmModeSelect, oivAlarmSound, oivAlarmSoundSelect, oivAlarmSoundVolume, oivAlarmTime,
          oivInvadeArea, oivInvadeLine, oivMoveArea, oivMoveAutoTrace, oivMoveSensitiveness);
    }
    // Reached by any break; id still holds the constant of the lookup that failed, so only the
    // first missing view is named. Example: if oiv_invade_area and oiv_move_area are both absent,
    // the block breaks at oiv_invade_area and the message ends with :id/oiv_invade_area.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here rather than returning null means callers never receive a binding with an
    // unresolved field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
