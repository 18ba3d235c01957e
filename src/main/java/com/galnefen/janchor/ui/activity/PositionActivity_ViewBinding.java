/*
 * Binds the position screen's views into PositionActivity's fields and connects taps on
 * reset_position to onViewClicked. unbind reverses this and may run only once.
 */
package com.galnefen.janchor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnefen.janchor.R;
import com.galnefen.janchor.view.SwitchButton;

public class PositionActivity_ViewBinding implements Unbinder {
  private PositionActivity target;

  /**
   * Kept so that unbind can remove the click listener from this view.
   */
  private View resetPositionView;

  @UiThread
  public PositionActivity_ViewBinding(PositionActivity target) {
    // The decor view is the lookup root, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PositionActivity_ViewBinding(final PositionActivity target, View source) {
    this.target = target;

    View view;
    target.switchPosition = Utils.findRequiredViewAsType(source, R.id.switch_position, "field 'switchPosition'", SwitchButton.class);
    // One view serves both as the resetPosition field and as the click target. Its handler calls
    // onViewClicked, which takes no view argument.
    view = Utils.findRequiredView(source, R.id.reset_position, "field 'resetPosition' and method 'onViewClicked'");
    target.resetPosition = Utils.castView(view, R.id.reset_position, "field 'resetPosition'", TextView.class);
    resetPositionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tvPosition'", TextView.class);
    target.tvPositionDetails = Utils.findRequiredViewAsType(source, R.id.tv_position_details, "field 'tvPositionDetails'", TextView.class);
    target.ll_position = Utils.findRequiredViewAsType(source, R.id.ll_position, "field 'll_position'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PositionActivity target = this.target;
    // Calling unbind a second time throws, because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.switchPosition = null;
    target.resetPosition = null;
    target.tvPosition = null;
    target.tvPositionDetails = null;
    target.ll_position = null;

    resetPositionView.setOnClickListener(null);
    resetPositionView = null;
  }
}
