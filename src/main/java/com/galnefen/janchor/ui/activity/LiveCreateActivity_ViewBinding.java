/*
 * Wires LiveCreateActivity's annotated fields to the views of its layout and sends taps on the six
 * clickable views to onViewClicked. The constructor looks up each view by id, failing if it is
 * absent or of the wrong type. It keeps its own reference to each clickable view so unbind can
 * detach the listeners later. unbind nulls every field it set on the activity and clears those
 * listeners, and it may run only once per binding.
 */
package com.galnefen.janchor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnefen.janchor.R;

public class LiveCreateActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind, so a null here marks the binding as already released.
   */
  private LiveCreateActivity target;

  /**
   * Held only so unbind can remove the click listener. The same holds for the five view fields
   * below.
   */
  private View rlCoverView;

  private View csLiveModelView;

  private View csResolutionRatioView;

  private View csBitRateView;

  private View csFrameRateView;

  private View txtEnterLiveView;

  @UiThread
  public LiveCreateActivity_ViewBinding(LiveCreateActivity target) {
    // Binds against the window's decor view, so the activity's layout must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveCreateActivity_ViewBinding(final LiveCreateActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: found generically, cast to the field's type, stored, and
    // given a listener.
    View view;
    // Each required lookup throws when the id is missing or the view has another type, and the
    // message includes the quoted field name.
    target.imgCoverDefault = Utils.findRequiredViewAsType(source, R.id.img_cover_default, "field 'imgCoverDefault'", ImageView.class);
    target.txtCover = Utils.findRequiredViewAsType(source, R.id.txt_cover, "field 'txtCover'", TextView.class);
    target.imgCover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'imgCover'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_cover, "field 'rlCover' and method 'onViewClicked'");
    target.rlCover = Utils.castView(view, R.id.rl_cover, "field 'rlCover'", RelativeLayout.class);
    rlCoverView = view;
    // DebouncingOnClickListener drops a click that arrives too soon after one it already passed
    // on. Otherwise it forwards the view to onViewClicked, which switches on the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edName = Utils.findRequiredViewAsType(source, R.id.ed_name, "field 'edName'", EditText.class);
    target.viewName = Utils.findRequiredView(source, R.id.view_name, "field 'viewName'");
    target.txtLiveMode = Utils.findRequiredViewAsType(source, R.id.txt_live_mode, "field 'txtLiveMode'", TextView.class);
    target.txtLiveModeContent = Utils.findRequiredViewAsType(source, R.id.txt_live_mode_content, "field 'txtLiveModeContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cs_live_model, "field 'csLiveModel' and method 'onViewClicked'");
    target.csLiveModel = Utils.castView(view, R.id.cs_live_model, "field 'csLiveModel'", ConstraintLayout.class);
    csLiveModelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewLiveMode = Utils.findRequiredView(source, R.id.view_live_mode, "field 'viewLiveMode'");
    target.txtResolutionRatio = Utils.findRequiredViewAsType(source, R.id.txt_resolution_ratio, "field 'txtResolutionRatio'", TextView.class);
    target.txtResolutionRatioContent = Utils.findRequiredViewAsType(source, R.id.txt_resolution_ratio_content, "field 'txtResolutionRatioContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cs_resolution_ratio, "field 'csResolutionRatio' and method 'onViewClicked'");
    target.csResolutionRatio = Utils.castView(view, R.id.cs_resolution_ratio, "field 'csResolutionRatio'", ConstraintLayout.class);
    csResolutionRatioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewResolutionRatio = Utils.findRequiredView(source, R.id.view_resolution_ratio, "field 'viewResolutionRatio'");
    target.txtBitRate = Utils.findRequiredViewAsType(source, R.id.txt_bit_rate, "field 'txtBitRate'", TextView.class);
    target.txtBitRateContent = Utils.findRequiredViewAsType(source, R.id.txt_bit_rate_content, "field 'txtBitRateContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cs_bit_rate, "field 'csBitRate' and method 'onViewClicked'");
    target.csBitRate = Utils.castView(view, R.id.cs_bit_rate, "field 'csBitRate'", ConstraintLayout.class);
    csBitRateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewBitRate = Utils.findRequiredView(source, R.id.view_bit_rate, "field 'viewBitRate'");
    target.txtFrameRate = Utils.findRequiredViewAsType(source, R.id.txt_frame_rate, "field 'txtFrameRate'", TextView.class);
    target.txtLiveFrameRate = Utils.findRequiredViewAsType(source, R.id.txt_live_frame_rate, "field 'txtLiveFrameRate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cs_frame_rate, "field 'csFrameRate' and method 'onViewClicked'");
    target.csFrameRate = Utils.castView(view, R.id.cs_frame_rate, "field 'csFrameRate'", ConstraintLayout.class);
    csFrameRateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The enter button is both a field that the activity enables and disables and a click target
    // handled by onViewClicked.
    view = Utils.findRequiredView(source, R.id.txt_enter_live, "field 'txtEnterLive' and method 'onViewClicked'");
    target.txtEnterLive = Utils.castView(view, R.id.txt_enter_live, "field 'txtEnterLive'", TextView.class);
    txtEnterLiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveCreateActivity target = this.target;
    // A second call throws because target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity's null checks, such as the one in setTitleImg, detect
    // that the layout has been released.
    target.imgCoverDefault = null;
    target.txtCover = null;
    target.imgCover = null;
    target.rlCover = null;
    target.edName = null;
    target.viewName = null;
    target.txtLiveMode = null;
    target.txtLiveModeContent = null;
    target.csLiveModel = null;
    target.viewLiveMode = null;
    target.txtResolutionRatio = null;
    target.txtResolutionRatioContent = null;
    target.csResolutionRatio = null;
    target.viewResolutionRatio = null;
    target.txtBitRate = null;
    target.txtBitRateContent = null;
    target.csBitRate = null;
    target.viewBitRate = null;
    target.txtFrameRate = null;
    target.txtLiveFrameRate = null;
    target.csFrameRate = null;
    target.txtEnterLive = null;

    // Removing the listeners stops the views from holding the anonymous listeners, each of which
    // captures the activity.
    rlCoverView.setOnClickListener(null);
    rlCoverView = null;
    csLiveModelView.setOnClickListener(null);
    csLiveModelView = null;
    csResolutionRatioView.setOnClickListener(null);
    csResolutionRatioView = null;
    csBitRateView.setOnClickListener(null);
    csBitRateView = null;
    csFrameRateView.setOnClickListener(null);
    csFrameRateView = null;
    txtEnterLiveView.setOnClickListener(null);
    txtEnterLiveView = null;
  }
}
