/*
 * Connects a media player screen's layout to its activity: each required view is looked up by id
 * under a root view and stored in the matching activity field. Four views also get click listeners
 * that all call the activity's onClick. The two-argument constructor does the work, and the
 * one-argument form passes the window's decor view as the root. unbind reverses the work in a
 * fixed order: it nulls the activity's view fields, then detaches the four listeners through the
 * views saved in the view fields. An instance can be unbound only once.
 */
package com.galnefen.janchor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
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

public class SimplePlayerActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. unbind sets it to null, which is how a second unbind is
   * caught and rejected.
   */
  private SimplePlayerActivity target;

  /**
   * These four fields keep the views that got click listeners, in the order pause, full screen,
   * reload and finish. unbind needs them because the finish view has no field on the activity to
   * reach it by.
   */
  private View view2131297022;

  private View view2131296534;

  private View view2131296936;

  private View view2131296532;

  /**
   * Searches the decor view, so the activity's content view must already be set when this runs;
   * otherwise every required lookup fails.
   */
  @UiThread
  public SimplePlayerActivity_ViewBinding(SimplePlayerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SimplePlayerActivity_ViewBinding(final SimplePlayerActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: found once, cast into its field where it has one, saved for
    // unbind, then given a listener.
    View view;
    target.rlPlayer = Utils.findRequiredViewAsType(source, R.id.rl_player, "field 'rlPlayer'", RelativeLayout.class);
    target.ivLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'ivLoading'", ImageView.class);
    target.tvLoading = Utils.findRequiredViewAsType(source, R.id.tv_loading, "field 'tvLoading'", TextView.class);
    target.rlLoading = Utils.findRequiredViewAsType(source, R.id.rl_loading, "field 'rlLoading'", RelativeLayout.class);
    target.ivPlayerBack = Utils.findRequiredViewAsType(source, R.id.iv_player_back, "field 'ivPlayerBack'", ImageView.class);
    target.ivPlayerActionMore = Utils.findRequiredViewAsType(source, R.id.iv_player_action_more, "field 'ivPlayerActionMore'", ImageView.class);
    target.llRight = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'llRight'", LinearLayout.class);
    target.tvPlayerVideoName = Utils.findRequiredViewAsType(source, R.id.tv_player_video_name, "field 'tvPlayerVideoName'", TextView.class);
    target.tvPlayerTopAddr = Utils.findRequiredViewAsType(source, R.id.tv_player_top_addr, "field 'tvPlayerTopAddr'", TextView.class);
    target.llPlayerTopAddr = Utils.findRequiredViewAsType(source, R.id.ll_player_top_addr, "field 'llPlayerTopAddr'", LinearLayout.class);
    target.rlTopTitle = Utils.findRequiredViewAsType(source, R.id.rl_top_title, "field 'rlTopTitle'", RelativeLayout.class);
    // The description names both the field and the onClick method, so a missing pause view reports
    // both uses in its error.
    view = Utils.findRequiredView(source, R.id.vod_display_pause, "field 'vodDisplayPause' and method 'onClick'");
    target.vodDisplayPause = Utils.castView(view, R.id.vod_display_pause, "field 'vodDisplayPause'", ImageView.class);
    view2131297022 = view;
    // A DebouncingOnClickListener drops further clicks until its re-enable step, posted to the
    // main thread, has run, so a fast double tap reaches onClick once. All four views share
    // target.onClick, which must tell them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvPlayTime = Utils.findRequiredViewAsType(source, R.id.tv_player_play_time, "field 'tvPlayTime'", TextView.class);
    target.playerSeekbar = Utils.findRequiredViewAsType(source, R.id.player_seekbar, "field 'playerSeekbar'", SeekBar.class);
    target.seekLayout = Utils.findRequiredViewAsType(source, R.id.seek_layout, "field 'seekLayout'", RelativeLayout.class);
    target.tvTotalTime = Utils.findRequiredViewAsType(source, R.id.x1player_total_time, "field 'tvTotalTime'", TextView.class);
    target.rlTotalTime = Utils.findRequiredViewAsType(source, R.id.rl_total_time, "field 'rlTotalTime'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_full_screen, "field 'ivFullScreen' and method 'onClick'");
    target.ivFullScreen = Utils.castView(view, R.id.iv_full_screen, "field 'ivFullScreen'", ImageView.class);
    view2131296534 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlPlayerBottom = Utils.findRequiredViewAsType(source, R.id.rl_player_bottom, "field 'rlPlayerBottom'", RelativeLayout.class);
    target.rlController = Utils.findRequiredViewAsType(source, R.id.rl_controller, "field 'rlController'", RelativeLayout.class);
    target.tvErrorReason = Utils.findRequiredViewAsType(source, R.id.tv_error_reason, "field 'tvErrorReason'", TextView.class);
    target.tvErrorMsg = Utils.findRequiredViewAsType(source, R.id.tv_error_msg, "field 'tvErrorMsg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_reload, "field 'tvReload' and method 'onClick'");
    target.tvReload = Utils.castView(view, R.id.tv_reload, "field 'tvReload'", TextView.class);
    view2131296936 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlError = Utils.findRequiredViewAsType(source, R.id.rl_error, "field 'rlError'", RelativeLayout.class);
    target.rlPlayerTitle = Utils.findRequiredViewAsType(source, R.id.rl_player_title, "field 'rlPlayerTitle'", RelativeLayout.class);
    target.diaplayProgressBrightness = Utils.findRequiredViewAsType(source, R.id.diaplay_progress_brightness, "field 'diaplayProgressBrightness'", DisplayProgressBar.class);
    target.displayDialogBrightness = Utils.findRequiredViewAsType(source, R.id.display_dialog_brightness, "field 'displayDialogBrightness'", RelativeLayout.class);
    target.volumnText = Utils.findRequiredViewAsType(source, R.id.volumn_text, "field 'volumnText'", TextView.class);
    target.volumnImage = Utils.findRequiredViewAsType(source, R.id.volumn_image, "field 'volumnImage'", ImageView.class);
    target.diaplayProgressVolumn = Utils.findRequiredViewAsType(source, R.id.diaplay_progress_volumn, "field 'diaplayProgressVolumn'", DisplayProgressBar.class);
    target.displayDialogVolumn = Utils.findRequiredViewAsType(source, R.id.display_dialog_volumn, "field 'displayDialogVolumn'", RelativeLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.vod_content, "field 'content'", RelativeLayout.class);
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
    // The finish view is bound only for its click and has no activity field. That is why unbind
    // clears it through its saved view alone.
    view = Utils.findRequiredView(source, R.id.iv_finish, "method 'onClick'");
    view2131296532 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls every view field on the activity, then removes the four listeners. The order of those
   * two groups does not matter for the result. Overrides must call super.
   */
  @Override
  @CallSuper
  public void unbind() {
    SimplePlayerActivity target = this.target;
    // A second call finds target already null and throws, so double unbinding shows up at once
    // instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlPlayer = null;
    target.ivLoading = null;
    target.tvLoading = null;
    target.rlLoading = null;
    target.ivPlayerBack = null;
    target.ivPlayerActionMore = null;
    target.llRight = null;
    target.tvPlayerVideoName = null;
    target.tvPlayerTopAddr = null;
    target.llPlayerTopAddr = null;
    target.rlTopTitle = null;
    target.vodDisplayPause = null;
    target.tvPlayTime = null;
    target.playerSeekbar = null;
    target.seekLayout = null;
    target.tvTotalTime = null;
    target.rlTotalTime = null;
    target.ivFullScreen = null;
    target.rlPlayerBottom = null;
    target.rlController = null;
    target.tvErrorReason = null;
    target.tvErrorMsg = null;
    target.tvReload = null;
    target.rlError = null;
    target.rlPlayerTitle = null;
    target.diaplayProgressBrightness = null;
    target.displayDialogBrightness = null;
    target.volumnText = null;
    target.volumnImage = null;
    target.diaplayProgressVolumn = null;
    target.displayDialogVolumn = null;
    target.ivBack = null;
    target.content = null;
    target.ivPhoto = null;

    // Removing the listeners drops the anonymous listeners, each holding the activity, from views
    // that may outlive it. Nulling the saved views then lets them be collected.
    view2131297022.setOnClickListener(null);
    view2131297022 = null;
    view2131296534.setOnClickListener(null);
    view2131296534 = null;
    view2131296936.setOnClickListener(null);
    view2131296936 = null;
    view2131296532.setOnClickListener(null);
    view2131296532 = null;
  }
}
