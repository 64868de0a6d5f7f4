/*
 * Binds nineteen views of JVSetActivity from its layout into package-visible fields and clears
 * them again. The one-argument constructor searches the activity's decor view, while the
 * two-argument one searches any given root. Each lookup uses findRequiredViewAsType, so a missing
 * id or a view of another type makes the constructor throw rather than leave a null field. unbind
 * sets every field back to null and may run only once per binding.
 */
package com.dratelor.set;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draneto.CloudSee.customer.R;

public class JVSetActivity_ViewBinding implements Unbinder {
  private JVSetActivity target;

  public JVSetActivity_ViewBinding(JVSetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public JVSetActivity_ViewBinding(JVSetActivity target, View source) {
    this.target = target;

    // The LinearLayout fields are row containers and the TextView fields are labels; a field's
    // type here must match the view type in the layout or binding fails.
    target.mPush = Utils.findRequiredViewAsType(source, R.id.set_push, "field 'mPush'", LinearLayout.class);
    target.mWatch = Utils.findRequiredViewAsType(source, R.id.set_watch, "field 'mWatch'", LinearLayout.class);
    target.mSlide = Utils.findRequiredViewAsType(source, R.id.set_slide, "field 'mSlide'", LinearLayout.class);
    target.mScene = Utils.findRequiredViewAsType(source, R.id.set_scene, "field 'mScene'", LinearLayout.class);
    target.mMtu = Utils.findRequiredViewAsType(source, R.id.set_mtu, "field 'mMtu'", LinearLayout.class);
    target.mScreen = Utils.findRequiredViewAsType(source, R.id.set_screen, "field 'mScreen'", LinearLayout.class);
    target.mClearCache = Utils.findRequiredViewAsType(source, R.id.set_clear_cache, "field 'mClearCache'", LinearLayout.class);
    target.mUnlock = Utils.findRequiredViewAsType(source, R.id.set_unlock, "field 'mUnlock'", LinearLayout.class);
    target.mDeleteAccount = Utils.findRequiredViewAsType(source, R.id.set_remove_account, "field 'mDeleteAccount'", LinearLayout.class);
    target.mSceneCheck = Utils.findRequiredViewAsType(source, R.id.set_scene_check, "field 'mSceneCheck'", TextView.class);
    target.mSlideCheck = Utils.findRequiredViewAsType(source, R.id.set_slide_check, "field 'mSlideCheck'", TextView.class);
    // These two ids use a screen_ prefix unlike the set_ ids around them, so renaming either in
    // the layout must be matched here.
    target.mScreenCheck = Utils.findRequiredViewAsType(source, R.id.screen_slide_check, "field 'mScreenCheck'", TextView.class);
    target.mUnlockText = Utils.findRequiredViewAsType(source, R.id.screen_unlock_text, "field 'mUnlockText'", TextView.class);
    target.mWatchInfo = Utils.findRequiredViewAsType(source, R.id.set_watch_info_detail, "field 'mWatchInfo'", TextView.class);
    target.mMtuInfo = Utils.findRequiredViewAsType(source, R.id.set_mtu_info, "field 'mMtuInfo'", TextView.class);
    target.mtuValue = Utils.findRequiredViewAsType(source, R.id.set_mtu_value, "field 'mtuValue'", TextView.class);
    target.mCacheValue = Utils.findRequiredViewAsType(source, R.id.tv_cache_info, "field 'mCacheValue'", TextView.class);
    target.areaValue = Utils.findRequiredViewAsType(source, R.id.set_area_value, "field 'areaValue'", TextView.class);
    // mArea is bound last but, like the first nine fields, is a LinearLayout row.
    target.mArea = Utils.findRequiredViewAsType(source, R.id.set_area, "field 'mArea'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    JVSetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields makes any repeated unbind throw instead of running twice.
    this.target = null;

    target.mPush = null;
    target.mWatch = null;
    target.mSlide = null;
    target.mScene = null;
    target.mMtu = null;
    target.mScreen = null;
    target.mClearCache = null;
    target.mUnlock = null;
    target.mDeleteAccount = null;
    target.mSceneCheck = null;
    target.mSlideCheck = null;
    target.mScreenCheck = null;
    target.mUnlockText = null;
    target.mWatchInfo = null;
    target.mMtuInfo = null;
    target.mtuValue = null;
    target.mCacheValue = null;
    target.areaValue = null;
    target.mArea = null;
  }
}
