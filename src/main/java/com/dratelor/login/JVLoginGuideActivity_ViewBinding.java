/*
 * Connects a JVLoginGuideActivity to its layout. The constructor finds each required view under a
 * root view and fills the activity's fields. It attaches listeners that forward clicks to doClick
 * and the guest button's long press to doLongClick. Views with handlers are also kept in private
 * fields for unbind. unbind clears the activity fields and removes the listeners, and it throws if
 * run a second time.
 */
package com.dratelor.login;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draneto.CloudSee.customer.R;
import com.dratelor.base.view.JVCheckBox;

public class JVLoginGuideActivity_ViewBinding implements Unbinder {
  private JVLoginGuideActivity target;

  /**
   * The register view has no activity field, so viewRegister is the only reference through which
   * unbind can clear its listener. The activity looks that view up again by itself.
   */
  private View viewIpOrDomain;

  private View viewGuest;

  private View viewCloudseeClause;

  private View viewLogin;

  private View viewRegister;

  public JVLoginGuideActivity_ViewBinding(JVLoginGuideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public JVLoginGuideActivity_ViewBinding(final JVLoginGuideActivity target, View source) {
    this.target = target;

    View view;
    // content is bound as a plain View with no type check, since the activity only sets its
    // background.
    target.mContent = Utils.findRequiredView(source, R.id.content, "field 'mContent'");
    target.mLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'mLogo'", ImageView.class);
    target.mLogoZh = Utils.findRequiredViewAsType(source, R.id.iv_logo_zh, "field 'mLogoZh'", ImageView.class);
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'mVideoView'", VideoView.class);
    view = Utils.findRequiredView(source, R.id.btn_ipordomain, "field 'mIpOrDomainBtn' and method 'doClick'");
    target.mIpOrDomainBtn = Utils.castView(view, R.id.btn_ipordomain, "field 'mIpOrDomainBtn'", Button.class);
    viewIpOrDomain = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doClick(v);
      }
    });
    // The guest button carries a field, a debounced click and a long-press handler, so one lookup
    // feeds all three.
    view = Utils.findRequiredView(source, R.id.btn_guest, "field 'mGuestBtn', method 'doClick', and method 'doLongClick'");
    target.mGuestBtn = Utils.castView(view, R.id.btn_guest, "field 'mGuestBtn'", Button.class);
    viewGuest = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doClick(v);
      }
    });
    // The long-press listener is not debounced and returns doLongClick's result directly.
    // doLongClick returns true on every path, which marks each long press as consumed.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        return target.doLongClick(v);
      }
    });
    target.checkboxAgree = Utils.findRequiredViewAsType(source, R.id.checkbox_agree, "field 'checkboxAgree'", JVCheckBox.class);
    view = Utils.findRequiredView(source, R.id.btn_cloudsee_clause, "field 'btnCloudseeClause' and method 'doClick'");
    target.btnCloudseeClause = Utils.castView(view, R.id.btn_cloudsee_clause, "field 'btnCloudseeClause'", TextView.class);
    viewCloudseeClause = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doClick(v);
      }
    });
    target.tvAgree = Utils.findRequiredViewAsType(source, R.id.txt_agree, "field 'tvAgree'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'doClick'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", TextView.class);
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_register, "method 'doClick'");
    viewRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    JVLoginGuideActivity target = this.target;
    // A null target means unbind already ran; throwing here stops a second pass from touching the
    // views nulled below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContent = null;
    target.mLogo = null;
    target.mLogoZh = null;
    target.mVideoView = null;
    target.mIpOrDomainBtn = null;
    target.mGuestBtn = null;
    target.checkboxAgree = null;
    target.btnCloudseeClause = null;
    target.tvAgree = null;
    target.btnLogin = null;

    viewIpOrDomain.setOnClickListener(null);
    viewIpOrDomain = null;
    viewGuest.setOnClickListener(null);
    // The guest view has two listeners, and both are cleared so neither keeps a reference back to
    // the activity.
    viewGuest.setOnLongClickListener(null);
    viewGuest = null;
    viewCloudseeClause.setOnClickListener(null);
    viewCloudseeClause = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewRegister.setOnClickListener(null);
    viewRegister = null;
  }
}
