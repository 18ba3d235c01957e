/*
 * Binds the views of the live-player screen into a ManageLiveActivity's fields and routes taps on
 * seven of them to its single onClick method. The constructor looks up each view by resource id
 * under a root view, casts it to the field's type and stores it on the target. unbind reverses
 * this: it nulls those fields and removes every click listener it attached. Construction has to
 * come first, because unbind relies on the saved references, and unbind may run only once.
 */
package com.galnefen.janchor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnefen.janchor.R;
import com.galnefen.janchor.view.DisplayProgressBar;
import com.tencent.smtt.sdk.WebView;

public class ManageLiveActivity_ViewBinding implements Unbinder {
  /**
   * Stays set until unbind runs, and a null value here marks the bindings as cleared.
   */
  private ManageLiveActivity target;

  /**
   * The clickable views are kept here so that unbind can detach their listeners, including the two
   * views that have no field on the target.
   */
  private View vodDisplayPauseView;

  private View ivFullScreenView;

  private View tvReloadView;

  private View ivBackView;

  private View tvBackToLiveView;

  private View ivPlayerBackView;

  private View ivPlayerActionMoreView;

  @UiThread
  public ManageLiveActivity_ViewBinding(ManageLiveActivity target) {
    // The window's decor view serves as the lookup root, so the activity's layout must already be
    // set; otherwise the required lookups fail on the first missing id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ManageLiveActivity_ViewBinding(final ManageLiveActivity target, View source) {
    this.target = target;

    // Each clickable view passes through this scratch variable in turn: it is found, cast into its
    // field, saved in a member and given a listener.
    View view;
    target.rlPlayer = Utils.findRequiredViewAsType(source, R.id.rl_player, "field 'rlPlayer'", RelativeLayout.class);
    target.flComment = Utils.findRequiredViewAsType(source, R.id.fl_comment, "field 'flComment'", FrameLayout.class);
    target.ivLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'ivLoading'", ImageView.class);
    target.tvLoading = Utils.findRequiredViewAsType(source, R.id.tv_loading, "field 'tvLoading'", TextView.class);
    target.rlLoading = Utils.findRequiredViewAsType(source, R.id.rl_loading, "field 'rlLoading'", RelativeLayout.class);
    target.tvPlayerVideoName = Utils.findRequiredViewAsType(source, R.id.tv_player_video_name, "field 'tvPlayerVideoName'", TextView.class);
    target.tvPlayerTopAddr = Utils.findRequiredViewAsType(source, R.id.tv_player_top_addr, "field 'tvPlayerTopAddr'", TextView.class);
    target.llPlayerTopAddr = Utils.findRequiredViewAsType(source, R.id.ll_player_top_addr, "field 'llPlayerTopAddr'", LinearLayout.class);
    // The lookup and the cast are two separate steps so the raw View can also be saved for
    // listener removal. The description string names both the field and the method, and it is used
    // only in the error message if the id is missing.
    view = Utils.findRequiredView(source, R.id.vod_display_pause, "field 'vodDisplayPause' and method 'onClick'");
    target.vodDisplayPause = Utils.castView(view, R.id.vod_display_pause, "field 'vodDisplayPause'", ImageView.class);
    vodDisplayPauseView = view;
    // ButterKnife's debouncing listener drops rapid repeated taps, so one burst of taps reaches
    // the activity as a single onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All seven click targets share this one handler, so onClick must tell them apart by the
        // view passed in, for example by its id.
        target.onClick(p0);
      }
    });
    target.tvPlayTime = Utils.findRequiredViewAsType(source, R.id.tv_player_play_time, "field 'tvPlayTime'", TextView.class);
    target.playerSeekbar = Utils.findRequiredViewAsType(source, R.id.player_seekbar, "field 'playerSeekbar'", SeekBar.class);
    target.seekLayout = Utils.findRequiredViewAsType(source, R.id.seek_layout, "field 'seekLayout'", RelativeLayout.class);
    // The id is x1player_total_time rather than a tv_ name, but the code binds it the same way.
    target.tvTotalTime = Utils.findRequiredViewAsType(source, R.id.x1player_total_time, "field 'tvTotalTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_full_screen, "field 'ivFullScreen' and method 'onClick'");
    target.ivFullScreen = Utils.castView(view, R.id.iv_full_screen, "field 'ivFullScreen'", ImageView.class);
    ivFullScreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlController = Utils.findRequiredViewAsType(source, R.id.rl_controller, "field 'rlController'", RelativeLayout.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.rl_player_layout, "field 'content'", RelativeLayout.class);
    target.rlPlayerBottom = Utils.findRequiredViewAsType(source, R.id.rl_player_bottom, "field 'rlPlayerBottom'", RelativeLayout.class);
    target.diaplayProgressBrightness = Utils.findRequiredViewAsType(source, R.id.diaplay_progress_brightness, "field 'diaplayProgressBrightness'", DisplayProgressBar.class);
    target.displayDialogBrightness = Utils.findRequiredViewAsType(source, R.id.display_dialog_brightness, "field 'displayDialogBrightness'", RelativeLayout.class);
    target.volumnText = Utils.findRequiredViewAsType(source, R.id.volumn_text, "field 'volumnText'", TextView.class);
    target.volumnImage = Utils.findRequiredViewAsType(source, R.id.volumn_image, "field 'volumnImage'", ImageView.class);
    target.diaplayProgressVolumn = Utils.findRequiredViewAsType(source, R.id.diaplay_progress_volumn, "field 'diaplayProgressVolumn'", DisplayProgressBar.class);
    target.displayDialogVolumn = Utils.findRequiredViewAsType(source, R.id.display_dialog_volumn, "field 'displayDialogVolumn'", RelativeLayout.class);
    target.tvErrorReason = Utils.findRequiredViewAsType(source, R.id.tv_error_reason, "field 'tvErrorReason'", TextView.class);
    target.tvErrorMsg = Utils.findRequiredViewAsType(source, R.id.tv_error_msg, "field 'tvErrorMsg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_reload, "field 'tvReload' and method 'onClick'");
    target.tvReload = Utils.castView(view, R.id.tv_reload, "field 'tvReload'", TextView.class);
    tvReloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlError = Utils.findRequiredViewAsType(source, R.id.rl_error, "field 'rlError'", RelativeLayout.class);
    target.rlPlayerTitle = Utils.findRequiredViewAsType(source, R.id.rl_player_title, "field 'rlPlayerTitle'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlTotalTime = Utils.findRequiredViewAsType(source, R.id.rl_total_time, "field 'rlTotalTime'", RelativeLayout.class);
    target.rvMultiStream = Utils.findRequiredViewAsType(source, R.id.rv_multi_stream, "field 'rvMultiStream'", RecyclerView.class);
    // This field is bound as a plain View, so no cast is needed.
    target.line = Utils.findRequiredView(source, R.id.view_line, "field 'line'");
    view = Utils.findRequiredView(source, R.id.tv_backToLive, "field 'tvBackToLive' and method 'onClick'");
    target.tvBackToLive = Utils.castView(view, R.id.tv_backToLive, "field 'tvBackToLive'", TextView.class);
    tvBackToLiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mCommentView = Utils.findRequiredViewAsType(source, R.id.web_chat, "field 'mCommentView'", WebView.class);
    // This view and iv_player_action_more are bound only for clicks and get no field on the
    // target. That is why they appear in the listener cleanup but not in the field cleanup.
    view = Utils.findRequiredView(source, R.id.iv_player_back, "method 'onClick'");
    ivPlayerBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_player_action_more, "method 'onClick'");
    ivPlayerActionMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ManageLiveActivity target = this.target;
    // A second call to unbind throws here instead of running the cleanup twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields are nulled, so a repeated call is caught by the
    // check above even if the rest of the cleanup were interrupted.
    this.target = null;

    // Nulling the fields leaves the activity with no view references after unbind, so code that
    // touches these fields afterwards gets a NullPointerException.
    target.rlPlayer = null;
    target.flComment = null;
    target.ivLoading = null;
    target.tvLoading = null;
    target.rlLoading = null;
    target.tvPlayerVideoName = null;
    target.tvPlayerTopAddr = null;
    target.llPlayerTopAddr = null;
    target.vodDisplayPause = null;
    target.tvPlayTime = null;
    target.playerSeekbar = null;
    target.seekLayout = null;
    target.tvTotalTime = null;
    target.ivFullScreen = null;
    target.rlController = null;
    target.content = null;
    target.rlPlayerBottom = null;
    target.diaplayProgressBrightness = null;
    target.displayDialogBrightness = null;
    target.volumnText = null;
    target.volumnImage = null;
    target.diaplayProgressVolumn = null;
    target.displayDialogVolumn = null;
    target.tvErrorReason = null;
    target.tvErrorMsg = null;
    target.tvReload = null;
    target.rlError = null;
    target.rlPlayerTitle = null;
    target.ivBack = null;
    target.rlTotalTime = null;
    target.rvMultiStream = null;
    target.line = null;
    target.tvBackToLive = null;
    target.mCommentView = null;

    // Each anonymous listener holds the target, so clearing it detaches the views from the
    // activity; the saved references are then dropped as well.
    vodDisplayPauseView.setOnClickListener(null);
    vodDisplayPauseView = null;
    ivFullScreenView.setOnClickListener(null);
    ivFullScreenView = null;
    tvReloadView.setOnClickListener(null);
    tvReloadView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvBackToLiveView.setOnClickListener(null);
    tvBackToLiveView = null;
    ivPlayerBackView.setOnClickListener(null);
    ivPlayerBackView = null;
    ivPlayerActionMoreView.setOnClickListener(null);
    ivPlayerActionMoreView = null;
  }
}
