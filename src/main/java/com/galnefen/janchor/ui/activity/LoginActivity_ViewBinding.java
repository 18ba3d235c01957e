/*
 * Wires LoginActivity's annotated fields and its click handler to the views of its layout, and
 * undoes that wiring on unbind. The constructor looks up each id under a root view, casts it to
 * the field's type and stores it on the activity. The seven views that take clicks also get a
 * debouncing listener that forwards to onViewClicked, and each is kept in a field of its own.
 * unbind may run once: it nulls the activity's fields, then detaches and drops the listeners
 * through those saved references.
 */
package com.galnefen.janchor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnefen.janchor.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Kept apart from the activity's fields because unbind nulls those first and still needs these
   * views to remove the listeners, which hold the activity.
   */
  private View strAccountClickView;
  private View liveCodeClickView;
  private View btnLoginClickView;
  private View imgConnectClickView;
  private View rlDeleteClickView;
  private View liveCodeDeleteClickView;
  private View rlHideClickView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, with a message built from the description string, if the id is
    // absent. A layout missing any bound id therefore fails at bind time rather than at first use.
    view = Utils.findRequiredView(source, R.id.str_account, "field 'strAccount' and method 'onViewClicked'");
    target.strAccount = Utils.castView(view, R.id.str_account, "field 'strAccount'", TextView.class);
    strAccountClickView = view;
    // The debouncing listener filters a repeated click before calling doClick. doClick forwards
    // the clicked view so that onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_code, "field 'liveCode' and method 'onViewClicked'");
    target.liveCode = Utils.castView(view, R.id.live_code, "field 'liveCode'", TextView.class);
    liveCodeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click binding are found and cast in a single call.
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    btnLoginClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_connect, "field 'imgConnect' and method 'onViewClicked'");
    target.imgConnect = Utils.castView(view, R.id.img_connect, "field 'imgConnect'", ImageView.class);
    imgConnectClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_delete, "field 'rl_delete' and method 'onViewClicked'");
    target.rl_delete = Utils.castView(view, R.id.rl_delete, "field 'rl_delete'", RelativeLayout.class);
    rlDeleteClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_code_delete, "field 'live_code_delete' and method 'onViewClicked'");
    target.live_code_delete = Utils.castView(view, R.id.live_code_delete, "field 'live_code_delete'", RelativeLayout.class);
    liveCodeDeleteClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgHide = Utils.findRequiredViewAsType(source, R.id.img_hide, "field 'imgHide'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_hide, "field 'rl_hide' and method 'onViewClicked'");
    target.rl_hide = Utils.castView(view, R.id.rl_hide, "field 'rl_hide'", RelativeLayout.class);
    rlHideClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // line_account and line_code are declared as View, so no cast is needed.
    target.line_account = Utils.findRequiredView(source, R.id.line_account, "field 'line_account'");
    target.line_code = Utils.findRequiredView(source, R.id.line_code, "field 'line_code'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws instead of silently passing, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.strAccount = null;
    target.liveCode = null;
    target.etAccount = null;
    target.etPwd = null;
    target.btnLogin = null;
    target.imgConnect = null;
    target.rl_delete = null;
    target.live_code_delete = null;
    target.imgHide = null;
    target.rl_hide = null;
    target.line_account = null;
    target.line_code = null;

    // Removing each listener releases its captured reference to the activity, so the activity can
    // be collected even if these views outlive it.
    strAccountClickView.setOnClickListener(null);
    strAccountClickView = null;
    liveCodeClickView.setOnClickListener(null);
    liveCodeClickView = null;
    btnLoginClickView.setOnClickListener(null);
    btnLoginClickView = null;
    imgConnectClickView.setOnClickListener(null);
    imgConnectClickView = null;
    rlDeleteClickView.setOnClickListener(null);
    rlDeleteClickView = null;
    liveCodeDeleteClickView.setOnClickListener(null);
    liveCodeDeleteClickView = null;
    rlHideClickView.setOnClickListener(null);
    rlHideClickView = null;
  }
}
