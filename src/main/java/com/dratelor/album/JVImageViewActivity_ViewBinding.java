/*
 * Fills the activity's seven view fields from the layout by id and clears them again on unbind.
 * The one-argument constructor searches the window's decor view, so the content view must already
 * be set when it runs.
 */
package com.dratelor.album;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draneto.CloudSee.customer.R;

public class JVImageViewActivity_ViewBinding implements Unbinder {
  private JVImageViewActivity target;

  public JVImageViewActivity_ViewBinding(JVImageViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public JVImageViewActivity_ViewBinding(JVImageViewActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when a view with the id is missing or has another type, naming
    // the field in its message.
    target.ll_image = Utils.findRequiredViewAsType(source, R.id.ll_image, "field 'll_image'", RelativeLayout.class);
    target.imagePager = Utils.findRequiredViewAsType(source, R.id.imagepager, "field 'imagePager'", ViewPager.class);
    target.text_bg = Utils.findRequiredViewAsType(source, R.id.text_bg, "field 'text_bg'", TextView.class);
    target.rl_bottom_operate = Utils.findRequiredViewAsType(source, R.id.bottom_operate, "field 'rl_bottom_operate'", RelativeLayout.class);
    target.btn_image_share = Utils.findRequiredViewAsType(source, R.id.btn_share, "field 'btn_image_share'", Button.class);
    target.btn_image_collection = Utils.findRequiredViewAsType(source, R.id.btn_collection, "field 'btn_image_collection'", Button.class);
    target.btn_image_delete = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'btn_image_delete'", Button.class);
  }

  @Override
  public void unbind() {
    JVImageViewActivity target = this.target;
    // target is nulled before the fields are cleared, so a second unbind throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_image = null;
    target.imagePager = null;
    target.text_bg = null;
    target.rl_bottom_operate = null;
    target.btn_image_share = null;
    target.btn_image_collection = null;
    target.btn_image_delete = null;
  }
}
