/*
 * Connects ConnectingActivity's view fields to the views with matching ids under a root view.
 * Clicks on the hang-up button go to onViewClicked through a debouncing listener. unbind reverses
 * this: it clears the fields, detaches the listener and marks the binding as used, so a second
 * call throws.
 */
package com.galnefen.janchor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnefen.janchor.R;

public class ConnectingActivity_ViewBinding implements Unbinder {
  private ConnectingActivity target;

  private View ibtnHangupView;

  @UiThread
  public ConnectingActivity_ViewBinding(ConnectingActivity target) {
    // Searches the window's decor view, so the activity's layout must already be set. A missing id
    // makes findRequiredView throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConnectingActivity_ViewBinding(final ConnectingActivity target, View source) {
    this.target = target;

    View view;
    // If the view is missing, the description string names the field and the method in the
    // exception.
    view = Utils.findRequiredView(source, R.id.ibtn_hangup, "field 'ibtnHangup' and method 'onViewClicked'");
    target.ibtnHangup = Utils.castView(view, R.id.ibtn_hangup, "field 'ibtnHangup'", ImageButton.class);
    // Kept only so unbind can detach the listener later.
    ibtnHangupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.iv_loadding = Utils.findRequiredViewAsType(source, R.id.iv_loadding, "field 'iv_loadding'", ImageView.class);
    target.iv_call_failue = Utils.findRequiredViewAsType(source, R.id.iv_call_failue, "field 'iv_call_failue'", ImageView.class);
    target.tv_connect_tip = Utils.findRequiredViewAsType(source, R.id.tv_connect_tip, "field 'tv_connect_tip'", TextView.class);
    target.tv_countdown = Utils.findRequiredViewAsType(source, R.id.tv_countdown, "field 'tv_countdown'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConnectingActivity target = this.target;
    // target goes null after the first unbind, so a second call lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibtnHangup = null;
    target.iv_loadding = null;
    target.iv_call_failue = null;
    target.tv_connect_tip = null;
    target.tv_countdown = null;

    // Removing the listener ends the button's reference to the activity through the anonymous
    // class.
    ibtnHangupView.setOnClickListener(null);
    ibtnHangupView = null;
  }
}
